/*
 * Lists KeytalkModel entries as sort options and gives every holder it creates the one click
 * listener passed to the constructor; binding then only sets the shown model.
 */
package com.valrevo.maimovie.ui.result.adapter;

import android.view.ViewGroup;

import com.valrevo.maimovie.base.adapter.BaseListAdapter;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.ui.result.viewholder.ResultSortViewHolder;

public class ResultSortAdapter extends BaseListAdapter<KeytalkModel, ResultSortViewHolder> {

    private ResultSortViewHolder.OnSortClickListener listener;

    public ResultSortAdapter(ResultSortViewHolder.OnSortClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(ResultSortViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        KeytalkModel item = get(position);
        holder.setItem(item);
    }

    @Override
    public ResultSortViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ResultSortViewHolder holder = ResultSortViewHolder.create(parent);
        // The listener is attached at creation rather than on bind, so a recycled holder keeps the
        // same listener and never has it set twice.
        holder.setOnSortClickListener(listener);
        return holder;
    }
}
