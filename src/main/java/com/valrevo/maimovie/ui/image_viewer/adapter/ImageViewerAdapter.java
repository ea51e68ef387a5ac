/*
 * Feeds a list of image strings into ImageViewerViewHolder rows, with each row showing the string
 * at its position; the base adapter supplies the storage behind get.
 */
package com.valrevo.maimovie.ui.image_viewer.adapter;

import android.view.ViewGroup;

import com.valrevo.maimovie.base.adapter.BaseListAdapter;
import com.valrevo.maimovie.ui.image_viewer.viewholder.ImageViewerViewHolder;

public class ImageViewerAdapter extends BaseListAdapter<String, ImageViewerViewHolder> {
    @Override
    public ImageViewerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ImageViewerViewHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(ImageViewerViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // get(position) is read at bind time, so a recycled holder is reloaded with its new
        // position's string.
        holder.setItem(get(position));
    }
}
