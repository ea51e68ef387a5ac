/*
 * Feeds JSON result items into full-width linear view holders, which refill their own nested
 * provider and keytalk lists from the item on every bind.
 */
package com.valrevo.maimovie.ui.result.adapter;

import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.base.adapter.BaseListAdapter;
import com.valrevo.maimovie.ui.result.viewholder.ResultContentLinearViewHolder;

public class ResultContentLinearAdapter extends BaseListAdapter<JsonObject, ResultContentLinearViewHolder> {

    @Override
    public void onBindViewHolder(ResultContentLinearViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        JsonObject item = get(position);
        // The position is passed so the holder can report it when tracking profile, like and share
        // taps.
        holder.bind(item, position);
    }

    @Override
    public ResultContentLinearViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ResultContentLinearViewHolder.create(parent);
    }
}
