/*
 * Shows the retry row in the home list. A tap anywhere on the row posts an empty RetryEvent to the
 * event bus so that subscribers can reload.
 */
package com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.viewholder.ChartViewHolder;
import com.valrevo.maimovie.events.EventBus;

public class RetryViewHolder extends ChartViewHolder<JsonObject> {

    private RetryViewHolder(View itemView) {
        super(itemView);

        itemView.setOnClickListener(view -> {
            EventBus.post(new RetryEvent());
        });
    }

    public static RetryViewHolder create(ViewGroup parent) {
        return new RetryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_main_home_retry, parent, false));
    }

    /**
     * Carries no data; its type alone signals that the user asked to retry.
     */
    public final static class RetryEvent {

    }
}
