/*
 * Adapter for a list of selectable KeytalkModel chips drawn by RecommendedStreamingSortViewHolder.
 * The listener given to the constructor is attached once per holder when it is created, not on
 * each bind, so the same listener serves every recycled holder. onBindViewHolder only hands the
 * current item over through setItem.
 */
package com.valrevo.maimovie.ui.your_page.recommended.fragment.adapter;

import android.view.ViewGroup;

import com.valrevo.maimovie.base.adapter.BaseListAdapter;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.ui.your_page.recommended.fragment.viewholder.RecommendedStreamingSortViewHolder;

public class RecommendedStreamingSortAdapter extends BaseListAdapter<KeytalkModel, RecommendedStreamingSortViewHolder> {


    private RecommendedStreamingSortViewHolder.OnSortSelectedListener listener;

    public RecommendedStreamingSortAdapter(RecommendedStreamingSortViewHolder.OnSortSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecommendedStreamingSortViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.setItem(get(position));
    }

    @Override
    public RecommendedStreamingSortViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecommendedStreamingSortViewHolder holder = RecommendedStreamingSortViewHolder.create(parent);
        holder.setListener(this.listener);

        return holder;
    }
}
