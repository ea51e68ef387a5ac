/*
 * Shows JSON results as thumbnail rows in a RecyclerView on top of BaseListAdapter.
 * onCreateViewHolder inflates a HomeVoiceMultiResultViewHolder for each row. onBindViewHolder lets
 * the base class bind first, then hands the row's JSON and position to the holder.
 */
package com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.voice_multi.adapter;

import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.base.adapter.BaseListAdapter;
import com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.voice_multi.viewholder.HomeVoiceMultiResultViewHolder;

public class HomeVoiceMultiResultAdapter extends BaseListAdapter<JsonObject, HomeVoiceMultiResultViewHolder> {

    @Override
    public void onBindViewHolder(HomeVoiceMultiResultViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.bind(get(position), position);
    }

    @Override
    public HomeVoiceMultiResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return HomeVoiceMultiResultViewHolder.create(parent);
    }
}
