/*
 * Binds JSON person suggestions to list rows. Rows come from
 * SearchAutoCompletePersonViewHolder.create. Each bind runs the base adapter's binding first, then
 * passes the holder the object at that position together with its index.
 */
package com.valrevo.maimovie.ui.main.fragment.search.auto_complete.adapter;

import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.base.adapter.BaseListAdapter;
import com.valrevo.maimovie.ui.main.fragment.search.auto_complete.viewholder.SearchAutoCompletePersonViewHolder;

public class SearchAutoCompletePersonAdapter extends BaseListAdapter<JsonObject, SearchAutoCompletePersonViewHolder> {

    @Override
    public SearchAutoCompletePersonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return SearchAutoCompletePersonViewHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(SearchAutoCompletePersonViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.bind(get(position), position);
    }
}
