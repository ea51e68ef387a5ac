/*
 * Feeds keytalk models into slider rows and gives each row the single weight-change listener
 * passed in at construction.
 */
package com.valrevo.maimovie.ui.filter.fragment.filter_weight.adapter;

import android.view.ViewGroup;

import com.valrevo.maimovie.base.adapter.BaseListAdapter;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.ui.filter.fragment.filter_weight.viewholder.FilterWeightKeytalkViewHolder;

public class FilterWeightAdapter extends BaseListAdapter<KeytalkModel, FilterWeightKeytalkViewHolder> {
    private FilterWeightKeytalkViewHolder.OnWeightChangedListener listener;

    public FilterWeightAdapter(FilterWeightKeytalkViewHolder.OnWeightChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public FilterWeightKeytalkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return FilterWeightKeytalkViewHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(FilterWeightKeytalkViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The listener must be set before setItem, because setItem configures the slider, and a
        // progress change fired there already reports through this listener.
        holder.setListener(listener);
        holder.setItem(get(position));
    }
}
