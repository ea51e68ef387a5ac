/*
 * Turns a list of Gson JsonObject rows into three kinds of streaming rows. Each row's integer
 * "viewType" member picks the holder kind by ViewType ordinal, and onCreateViewHolder builds that
 * holder with the current source and target strings. onBindViewHolder then hands the row to the
 * holder's setItem. setSource and setTarget must be called before holders are created, because
 * each holder keeps the strings it was built with.
 */
package com.valrevo.maimovie.ui.main.fragment.streaming.adapter;

import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.base.adapter.BaseListAdapter;
import com.valrevo.maimovie.base.viewholder.BaseViewHolder;
import com.valrevo.maimovie.ui.main.fragment.streaming.viewholder.StreamingItemProgressViewHolder;
import com.valrevo.maimovie.ui.main.fragment.streaming.viewholder.StreamingItemViewHolder;
import com.valrevo.maimovie.ui.main.fragment.streaming.viewholder.StreamingRequestViewHolder;

public class StreamingAdapter extends BaseListAdapter<JsonObject, BaseViewHolder> implements StreamingAdapterSetter {

    /**
     * Ordinals 0, 1 and 2 are the values that rows must put in "viewType".
     */
    public enum ViewType {
        STREAMING_ITEM,
        STREAMING_PROGRESS,
        STREAMING_REQUEST
    }

    private String source;
    private String target;

    @Override
    public int getItemViewType(int position) {
        JsonObject itemData = items.get(position);
        return itemData.get("viewType").getAsInt();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.setItem(get(position));
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ViewType.STREAMING_ITEM.ordinal()) {
            return StreamingItemViewHolder.create(parent, source, target);
        }
        else if (viewType == ViewType.STREAMING_PROGRESS.ordinal()) {
            return StreamingItemProgressViewHolder.create(parent, source);
        }
        else {
            return StreamingRequestViewHolder.create(parent, source, target);
        }
    }

    @Override
    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public void setTarget(String target) {
        this.target = target;
    }
}
