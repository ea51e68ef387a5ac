/*
 * Holds the request row; it shows only its inflated layout, and binding just stores the row. A tap
 * logs the stored row through MyTracker.click_streaming_request. It then posts the row on the
 * EventBus, wrapped in this class's own Payload.
 */
package com.valrevo.maimovie.ui.main.fragment.streaming.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.base.viewholder.BaseViewHolder;
import com.valrevo.maimovie.utils.ga.MyTracker;

public class StreamingRequestViewHolder extends BaseViewHolder<JsonObject> {

    public StreamingRequestViewHolder(final View itemView, final String source, final String target) {
        super(itemView);
        // The method reference reads item at tap time, so the event carries the row that is
        // currently bound.
        itemView.setOnClickListener(this::onItemClicked);
    }

    public static StreamingRequestViewHolder create(final ViewGroup parent, final String source, final String target) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_streaming_request_item, parent, false);
        return new StreamingRequestViewHolder(view, source, target);
    }

    private void onItemClicked(final View view) {
        MyTracker.click_streaming_request(item);
        EventBus.post(new Payload(item));
    }

    @Override
    public void setItem(JsonObject item) {
        super.setItem(item);
    }

    /**
     * A type separate from StreamingItemViewHolder.Payload, so posted request taps and service
     * taps arrive as different classes.
     */
    public static final class Payload {
        private JsonObject data;

        public Payload(final JsonObject data) {
            this.data = data;
        }

        public JsonObject getData() {
            return data;
        }
    }
}
