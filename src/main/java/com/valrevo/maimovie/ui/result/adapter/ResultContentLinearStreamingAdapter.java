/*
 * Shows a list of streaming provider image strings, one image row per string, and serves as the
 * nested provider list of each linear result card.
 */
package com.valrevo.maimovie.ui.result.adapter;

import android.view.ViewGroup;

import com.valrevo.maimovie.base.adapter.BaseListAdapter;
import com.valrevo.maimovie.ui.result.viewholder.ResultContentLinearStreamingViewHolder;

public class ResultContentLinearStreamingAdapter extends BaseListAdapter<String, ResultContentLinearStreamingViewHolder> {

    @Override
    public void onBindViewHolder(ResultContentLinearStreamingViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        String item = get(position);
        // Each string becomes the image source of its row, so it has to be something the image
        // loader can load.
        holder.setItem(item);
    }

    @Override
    public ResultContentLinearStreamingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ResultContentLinearStreamingViewHolder.create(parent);
    }
}
