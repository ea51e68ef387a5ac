/*
 * Maps VoiceFilterItem lists to rows. It creates each holder from the item layout and passes the
 * item at the bound position to that holder, which draws the row and handles its clicks.
 */
package com.valrevo.maimovie.ui.view.voice_filter_view.adapter;

import android.view.ViewGroup;

import com.valrevo.maimovie.base.adapter.BaseListAdapter;
import com.valrevo.maimovie.ui.view.voice_filter_view.model.VoiceFilterItem;
import com.valrevo.maimovie.ui.view.voice_filter_view.viewholder.VoiceFilterItemViewHolder;

public class VoiceFilterAdapter extends BaseListAdapter<VoiceFilterItem, VoiceFilterItemViewHolder> {
    @Override
    public void onBindViewHolder(VoiceFilterItemViewHolder holder, int position) {
        // The base binding runs first, and then setItem draws the row from the item at this
        // position.
        super.onBindViewHolder(holder, position);
        holder.setItem(get(position));
    }

    @Override
    public VoiceFilterItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return VoiceFilterItemViewHolder.create(parent);
    }
}
