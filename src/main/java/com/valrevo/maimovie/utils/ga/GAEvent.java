/*
 * Wraps one Google Analytics hit as a map of fields, together with the screen title and location
 * it is reported under, and sends it through the app's shared tracker. Instances come only from
 * ScreenViewBuilder, which marks the hit as a pageview, or from Builder, which produces an event
 * hit with optional category, action and label. send() fills a missing title or location from the
 * main-module values that MyScreenTracker keeps in static fields. It also reads and writes
 * MyScreenTracker.last_screen_location so that a pageview whose location repeats the previous one
 * is dropped.
 */
package com.valrevo.maimovie.utils.ga;

import android.util.Pair;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.valrevo.maimovie.App;
import com.valrevo.maimovie.util.NullChecks;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.Map;

public class GAEvent {
    /**
     * Prefix joined to every location before it is set on the tracker, so a location such as
     * "search/input" is reported as this base followed by that path.
     */
    private static final String GA_BASE_URL = "https://app.maimovie.valrevo.com/";

    private String title;
    private String location;
    private String eventName;
    private Map<String, String> event;
    /**
     * Taken from the application object when the event is constructed, so every instance shares
     * one tracker, and the application instance must already exist by then.
     */
    private Tracker tracker = App.getInstance().getTracker();

    /**
     * Debug trace of a sent hit. It prints the resolved title and location, then every hit field
     * with a non-empty value in descending key order (the sort followed by the reverse), so "&t"
     * prints before "&cd20".
     */
    private void logging(String title, String location) {
        Timber.d("--> START %s", eventName);

        Timber.d("%-10s : %s", "title", title);
        Timber.d("%-10s : %s", "location", location);

        List<String> keys = new ArrayList<>(event.keySet());
        Collections.sort(keys);
        Collections.reverse(keys);

        for (String key : keys) {
            String value = event.get(key);
            if (NullChecks.isStringNotEmpty(value)) {
                //noinspection StringFormatWithLiteralString
                Timber.d("%-10s : %s", key, value);
            }
        }

        Timber.d("--> END %s", eventName);
    }

    public void send() {
        // Only null triggers the fallback: an instance built without setTitle takes the current
        // main-module title, while an explicit empty string is kept as is.
        String _title = this.title;
        if (_title == null) {
            //noinspection ConstantConditions
            _title = MyScreenTracker.main_module_title;
        }
        String _location = this.location;
        if (_location == null) {
            _location = MyScreenTracker.main_module_location;
        }

        // Only hits from ScreenViewBuilder carry "&t" = "pageview"; event hits from Builder skip
        // the duplicate check and leave last_screen_location unchanged.
        if ("pageview".equals(event.get("&t"))) {
            // 같은 location의 pageview는 연속으로 보내지 않습니다.
            if (_location.equals(MyScreenTracker.last_screen_location)) {
                // Returning here sends nothing and writes no log, so two screen_view_search()
                // calls in a row produce one hit unless another pageview went out in between or
                // last_screen_location was cleared.
                return;
            }

            // Recorded before sending, so this location counts as sent even if tracker.send below
            // throws and the exception is caught.
            MyScreenTracker.last_screen_location = _location;
        }

        tracker.setTitle(_title);
        tracker.setLocation(GA_BASE_URL + _location);

        // Locking on the class serializes sends from all instances across threads. A
        // ConcurrentModificationException from the tracker is reported to Crashlytics instead of
        // propagating; that hit is lost, and the logging below still runs.
        synchronized (GAEvent.class) {
            try {
                tracker.send(event);
            } catch (ConcurrentModificationException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
        // GA 이벤트 발송시 로깅하여 확인할 수 있습니다.
        logging(_title, _location);
    }

    /**
     * Private, so hits are built only through the two builders; the event map is stored as passed
     * in.
     */
    private GAEvent(String eventName, String title, String location, Map<String, String> event) {
        this.eventName = eventName;
        this.title = title;
        this.location = location;
        this.event = event;
    }

    /**
     * Collects a title, location and custom dimensions for a pageview hit; a title or location
     * never set stays null, so send() falls back to the main-module values.
     */
    public static class ScreenViewBuilder {
        private String eventName;
        private String title;
        private String location;
        private List<Pair<Integer, String>> customDimensions;
        private HitBuilders.ScreenViewBuilder eventBuilder;

        public ScreenViewBuilder(String eventName) {
            this.eventName = eventName;
            eventBuilder = new HitBuilders.ScreenViewBuilder();
            customDimensions = new ArrayList<>();
        }

        public GAEvent build() {
            if (!customDimensions.isEmpty()) {
                for (Pair<Integer, String> customDimension : customDimensions) {
                    eventBuilder.setCustomDimension(customDimension.first, customDimension.second);
                }
            }

            // Set after the dimensions, replacing the hit type that the HitBuilders screen-view
            // builder uses by default; send() looks for exactly this value to apply its
            // duplicate-location check.
            eventBuilder.set("&t", "pageview");

            Map<String, String> event = ((HitBuilders.ScreenViewBuilder) eventBuilder).build();
            return new GAEvent(eventName, title, location, event);
        }

        public ScreenViewBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public ScreenViewBuilder setLocation(String location) {
            this.location = location;
            return this;
        }

        public ScreenViewBuilder addCustomDimension(Integer index, String name) {
            customDimensions.add(new Pair<>(index, name));
            return this;
        }
    }

    /**
     * Builds an event hit rather than a pageview, so its sends are never suppressed as repeats.
     */
    public static class Builder {
        private String eventName;
        private String title;
        private String location;
        private String category;
        private String action;
        private String label;
        private List<Pair<Integer, String>> customDimensions;
        private HitBuilders.EventBuilder eventBuilder;

        public Builder(String eventName) {
            this.eventName = eventName;
            eventBuilder = new HitBuilders.EventBuilder();
            customDimensions = new ArrayList<>();
        }

        public GAEvent build() {
            // Null or empty category, action and label are left out of the hit map entirely
            // instead of being sent as blank fields.
            if (NullChecks.isStringNotEmpty(category)) {
                eventBuilder.setCategory(category);
            }
            if (NullChecks.isStringNotEmpty(action)) {
                eventBuilder.setAction(action);
            }
            if (NullChecks.isStringNotEmpty(label)) {
                eventBuilder.setLabel(label);
            }

            // Dimensions are applied in the order they were added, each under the index the caller
            // gave.
            if (!customDimensions.isEmpty()) {
                for (Pair<Integer, String> customDimension : customDimensions) {
                    eventBuilder.setCustomDimension(customDimension.first, customDimension.second);
                }
            }

            Map<String, String> event = eventBuilder.build();
            return new GAEvent(eventName, title, location, event);
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setLocation(String location) {
            this.location = location;
            return this;
        }

        public Builder setCategory(String category) {
            this.category = category;
            return this;
        }

        public Builder setAction(String action) {
            this.action = action;
            return this;
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder addCustomDimension(Integer index, String name) {
            customDimensions.add(new Pair<>(index, name));
            return this;
        }
    }
}
