/*
 * Feeds JSON result items into grid view holders: ResultContentGridViewHolder.create inflates each
 * new holder, and each bind hands the holder its item and adapter position.
 */
package com.valrevo.maimovie.ui.result.adapter;

import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.base.adapter.BaseListAdapter;
import com.valrevo.maimovie.ui.result.viewholder.ResultContentGridViewHolder;

public class ResultContentGridAdapter extends BaseListAdapter<JsonObject, ResultContentGridViewHolder> {

    @Override
    public void onBindViewHolder(ResultContentGridViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        JsonObject item = get(position);
        // The position is passed along because the holder reports it when tracking profile and
        // like taps.
        holder.bind(item, position);
    }

    @Override
    public ResultContentGridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ResultContentGridViewHolder.create(parent);
    }
}
