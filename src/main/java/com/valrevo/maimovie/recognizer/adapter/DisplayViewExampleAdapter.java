/*
 * Adapter for JsonObject items whose holders come from DisplayViewExampleViewHolder.create with
 * the current click listener.
 */
package com.valrevo.maimovie.recognizer.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.base.adapter.BaseListAdapter;
import com.valrevo.maimovie.manager.recognizer.view.DisplayView;
import com.valrevo.maimovie.manager.recognizer.viewholder.DisplayViewExampleViewHolder;

public class DisplayViewExampleAdapter extends BaseListAdapter<JsonObject, DisplayViewExampleViewHolder> {

    private DisplayView.OnExampleViewClickListener listener;

    @Override
    public DisplayViewExampleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The listener is read only when a holder is created, so holders made before setListener
        // were given the earlier value.
        return DisplayViewExampleViewHolder.create(parent, listener);
    }

    public void setListener(DisplayView.OnExampleViewClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull DisplayViewExampleViewHolder holder, int position) {
        // super attaches the holder, and get returns null for positions past the end.
        super.onBindViewHolder(holder, position);

        holder.setItem(get(position));
    }
}
