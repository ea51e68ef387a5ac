/*
 * Reports named conversion events to AppsFlyer and mirrors each one to the debug log. Every public
 * method sends one event through the private send(), with a parameter map from createEventParams
 * that holds a single entry whose key and value are both the event name. af_web_event takes that
 * name from the caller instead of a constant. send() hands the event to the library with the
 * application context before tracing it, so the trace appears only after that call returns.
 */
package com.valrevo.maimovie.utils.ga;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;
import com.valrevo.maimovie.App;
import com.valrevo.maimovie.util.NullChecks;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyTrackerAppsFlyer {
    private MyTrackerAppsFlyer() {}

    /**
     * A fresh map is built on every call, so no two events share or mutate one parameter map.
     */
    private static Map<String, Object> createEventParams(String key, Object value) {
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put(key, value);
        return eventValue;
    }

    /**
     * Example: "af_share" yields the map {af_share=af_share}.
     */
    private static Map<String, Object> createEventParams(String name) {
        return createEventParams(name, name);
    }

    /**
     * Logs to AppsFlyer first, then traces the parameters in descending key order, skipping null
     * values; with the single-entry maps built here, that is one line between START and END.
     */
    private static void send(final String eventName, Map<String, Object> eventValue) {
        Context context = App.getInstance();

        AppsFlyerLib appsFlyerInstance = AppsFlyerLib.getInstance();
        appsFlyerInstance.logEvent(context, eventName, eventValue);

        Timber.d("--> START %s", eventName);

        // Sorting a copy of the key set leaves the caller's map untouched.
        List<String> keys = new ArrayList<>(eventValue.keySet());
        Collections.sort(keys);
        Collections.reverse(keys);

        for (String key : keys) {
            //noinspection ConstantConditions
            Object value = eventValue.get(key);
            if (NullChecks.isNotNull(value)) {
                //noinspection StringFormatWithLiteralString
                Timber.d("%-10s : %s", key, value);
            }
        }

        Timber.d("--> END %s", eventName);
    }

    public static void af_tutorial_completion() {
        send("af_tutorial_completion", createEventParams("af_tutorial_completion"));
    }

    public static void af_pick_completion() {
        send("af_pick_completion", createEventParams("af_pick_completion"));
    }

    public static void af_movie_request_completion() {
        send("af_movie_request_completion", createEventParams("af_movie_request_completion"));
    }

    public static void af_keyword_search_completion() {
        send("af_keyword_search_completion", createEventParams("af_keyword_search_completion"));
    }

    public static void af_keyword_search_click() {
        send("af_keyword_search_click", createEventParams("af_keyword_search_click"));
    }

    public static void af_voice_completion() {
        send("af_voice_completion", createEventParams("af_voice_completion"));
    }

    public static void af_voice_click() {
        send("af_voice_click", createEventParams("af_voice_click"));
    }

    public static void af_fillter_apply_crowd() {
        send("af_fillter_apply_crowd", createEventParams("af_fillter_apply_crowd"));
    }

    public static void af_fillter_apply_your() {
        send("af_fillter_apply_your", createEventParams("af_fillter_apply_your"));
    }

    public static void af_fillter_apply_rankings() {
        send("af_fillter_apply_rankings", createEventParams("af_fillter_apply_rankings"));
    }

    public static void af_theater_out() {
        send("af_theater_out", createEventParams("af_theater_out"));
    }

    public static void af_streaming_out() {
        send("af_streaming_out", createEventParams("af_streaming_out"));
    }

    public static void af_pick_click() {
        send("af_pick_click", createEventParams("af_pick_click"));
    }

    /**
     * The caller's name serves as the event name and as the only parameter's key and value, so the
     * name must not be null for the trace and the map to be meaningful.
     */
    public static void af_web_event(String eventName) {
        send(eventName, createEventParams(eventName));
    }

    public static void af_complete_registration() {
        send("af_complete_registration", createEventParams("af_complete_registration"));
    }

    public static void af_content_view() {
        send("af_content_view", createEventParams("af_content_view"));
    }

    public static void af_add_to_wishlist() {
        send("af_add_to_wishlist", createEventParams("af_add_to_wishlist"));
    }

    public static void af_share() {
        send("af_share", createEventParams("af_share"));
    }

    public static void af_awards() {
        send("af_awards", createEventParams("af_awards"));
    }
}
