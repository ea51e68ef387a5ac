/*
 * Renders one showtime as a card that is disabled, normal or selected, and keeps selection
 * exclusive across cells through the event bus. A click flips the local flag, restyles the card
 * and posts a TheaterSelectionEvent with the href, theater name and local time. Every attached
 * holder, the sender included, receives that event and stays selected only when the href matches
 * and the event is a selection. A TheaterFragment.RefreshEvent clears selection, and setItem
 * resets all state from the JSON object.
 */
package com.valrevo.maimovie.ui.main.fragment.theater.viewholder;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.card.MaterialCardView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.viewholder.DisposableViewHolder;
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.ui.main.fragment.theater.TheaterFragment;
import com.valrevo.maimovie.util.JsonUtils;

public class TheaterTimeViewHolder extends DisposableViewHolder<JsonObject> {

    @BindView(R.id.tv_theater_time_time)
    TextView tv_theater_time_time;
    @BindView(R.id.cv_theater_time_container)
    MaterialCardView cv_theater_time_container;

    private String theaterName;

    private boolean selected = false;
    private boolean available = false;
    private String href = "";
    private String localTime = "";

    public TheaterTimeViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        cv_theater_time_container.setOnClickListener(this::onItemClick);
    }

    private void onItemClick(View view) {
        // Toggling means a second click on a selected cell posts selected false, which deselects
        // it in every holder with that href.
        selected = !selected;
        updateStyle();
        EventBus.post(new TheaterSelectionEvent(selected, href, theaterName, localTime));
    }

    private void onSelectionEvent(Object event) {
        if (event instanceof TheaterSelectionEvent) {
            // Example: selecting cell A posts href A. Cell B with href B sets selected to false
            // and cell A sets it to true, so one href shows as selected.
            selected = href.equals(((TheaterSelectionEvent) event).href) && ((TheaterSelectionEvent) event).selected;
        } else {
            // The filter in onAttach lets only two event types through, so this branch handles
            // RefreshEvent.
            selected = false;
        }
        updateStyle();
    }

    /**
     * Availability outranks selection: an unavailable cell shows the disabled colors even when
     * selected is true.
     */
    private void updateStyle() {
        if (available) {
            if (selected) {
                applySelectedStyle();
            } else {
                applyNormalStyle();
            }
        } else {
            applyDisabledStyle();
        }
    }

    private void applyDisabledStyle() {
        cv_theater_time_container.setCardBackgroundColor(Color.parseColor("#E9ECEF"));
        cv_theater_time_container.setStrokeColor(Color.parseColor("#CED4DA"));
        tv_theater_time_time.setTextColor(Color.parseColor("#ADB5BD"));
    }

    private void applyNormalStyle() {
        cv_theater_time_container.setCardBackgroundColor(Color.parseColor("#E5DBFF"));
        cv_theater_time_container.setStrokeColor(Color.parseColor("#7048E8"));
        tv_theater_time_time.setTextColor(Color.parseColor("#7048E8"));
    }

    private void applySelectedStyle() {
        cv_theater_time_container.setCardBackgroundColor(Color.parseColor("#7048E8"));
        cv_theater_time_container.setStrokeColor(Color.parseColor("#7048E8"));
        tv_theater_time_time.setTextColor(Color.parseColor("#FFFFFF"));
    }

    @Override
    public void onAttach() {
        super.onAttach();
        // Subscribing on attach means only attached cells follow selection changes; the
        // subscription is handed to addDisposable.
        addDisposable(EventBus.getEvents()
                .filter(event -> event instanceof TheaterSelectionEvent || event instanceof TheaterFragment.RefreshEvent)
                .subscribe(this::onSelectionEvent, Throwable::printStackTrace));
    }

    @Override
    public void setItem(JsonObject item) {
        super.setItem(item);
        // Any is_available value other than 1 marks the time unavailable.
        available = JsonUtils.getInt(item, "is_available") == 1;
        // Selection is cleared on every rebind, so a recycled cell does not carry the previous
        // item's selection.
        selected = false;
        localTime = JsonUtils.getString(item, "local_time");

        JsonArray tokens = JsonUtils.getJsonArray(item, "links");
        // Only the first entry of links supplies the href; an empty array leaves href empty.
        if (tokens.size() != 0) {
            JsonObject first = JsonUtils.getJsonObject(tokens.get(0));
            href = JsonUtils.getString(first, "href");
        } else {
            href = "";
        }

        tv_theater_time_time.setText(localTime);
        // Unavailable cards are not clickable, so onItemClick fires only for available times.
        cv_theater_time_container.setClickable(available);

        updateStyle();
    }

    public void setTheaterName(String theaterName) {
        this.theaterName = theaterName;
    }

    /**
     * Payload read by every subscribed holder; its fields are package-visible, so onSelectionEvent
     * reads href and selected directly.
     */
    public final static class TheaterSelectionEvent {
        boolean selected;
        String href;
        String theaterName;
        String localTime;

        public TheaterSelectionEvent(boolean selected, String href, String theaterName, String localTime) {
            this.selected = selected;
            this.href = href;
            this.theaterName = theaterName;
            this.localTime = localTime;
        }

        public String getHref() {
            return href;
        }

        public String getTheaterName() {
            return theaterName;
        }

        public String getLocalTime() {
            return localTime;
        }

        public boolean isSelected() {
            return selected;
        }
    }
}
