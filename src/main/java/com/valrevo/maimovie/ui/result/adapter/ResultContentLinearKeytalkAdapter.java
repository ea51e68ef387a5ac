/*
 * Shows a list of keytalk strings, one text row per string, and serves as the nested keytalk list
 * of each linear result card.
 */
package com.valrevo.maimovie.ui.result.adapter;

import android.view.ViewGroup;

import com.valrevo.maimovie.base.adapter.BaseListAdapter;
import com.valrevo.maimovie.ui.result.viewholder.ResultContentLinearKeytalkViewHolder;

public class ResultContentLinearKeytalkAdapter extends BaseListAdapter<String, ResultContentLinearKeytalkViewHolder> {

    @Override
    public void onBindViewHolder(ResultContentLinearKeytalkViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        String item = get(position);
        // Binding goes through setItem rather than bind, so the holder never receives a position;
        // the base onBindViewHolder still runs first.
        holder.setItem(item);
    }

    @Override
    public ResultContentLinearKeytalkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ResultContentLinearKeytalkViewHolder.create(parent);
    }
}
