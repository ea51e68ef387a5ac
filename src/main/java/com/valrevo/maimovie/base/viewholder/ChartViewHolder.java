/*
 * A DisposableViewHolder that, on each attach, subscribes to EventBus and routes ValueEvent and
 * PositionEvent objects to overridable hooks. The subscription ends on detach or recycle. The
 * holder also carries a category string that shouldShow maps to preference flags.
 */
package com.valrevo.maimovie.base.viewholder;

import android.view.View;

import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.cache.LoadingFlags;
import com.valrevo.maimovie.storage.prefs.AppPreferences;

public class ChartViewHolder<T> extends DisposableViewHolder<T> {

    protected String category;

    public ChartViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onAttach() {
        super.onAttach();
        // Unlike the activity and fragment bases, no observeOn is applied here. The hooks receive
        // the event's position as it is, with no check against this holder's own position.
        addDisposable(EventBus.getEvents().subscribe(this::handleEvent));
    }

    private void handleEvent(Object event) {
        if (event instanceof ValueEvent) {
            ValueEvent valueEvent = (ValueEvent) event;
            onValueChanged(valueEvent.getPosition(), valueEvent.getValue());
        }
        else if (event instanceof PositionEvent) {
            PositionEvent positionEvent = (PositionEvent) event;
            onPositionChanged(positionEvent.getPosition());
        }
    }

    protected void onValueChanged(int position, String value) {

    }

    protected void onPositionChanged(int position) {

    }

    public void onReset() {

    }

    public String getCategory() {
        return category;
    }

    /**
     * category must be set first, since a null category throws NullPointerException in the switch.
     * Unknown categories return true. For crowd_taste the result is true while LoadingFlags is off
     * and follows isCrowdTasteEnabled while it is on.
     */
    protected boolean shouldShow() {
        boolean result = true;

        switch (category) {
            case "your_taste":
                result = AppPreferences.isYourTasteEnabled();
                break;
            case "crowd_taste":
                result = !LoadingFlags.isEnabled() || LoadingFlags.isEnabled() && AppPreferences.isCrowdTasteEnabled();
                break;
            case "rankings":
                result = AppPreferences.isRankingsEnabled();
                break;
        }

        return result;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public static final class PositionEvent {
        int position;

        public PositionEvent(int position) {
            this.position = position;
        }

        public int getPosition() {
            return position;
        }
    }

    public static final class ValueEvent {
        int position;
        String value;

        public ValueEvent(int position, String value) {
            this.position = position;
            this.value = value;
        }

        public int getPosition() {
            return position;
        }

        public String getValue() {
            return value;
        }
    }
}
