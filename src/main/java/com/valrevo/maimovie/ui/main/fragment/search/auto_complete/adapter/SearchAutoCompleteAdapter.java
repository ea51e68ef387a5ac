/*
 * Binds JSON search suggestions to list rows. Each new row gets a view holder from
 * SearchAutoCompleteViewHolder.create. Each bind runs the base adapter's binding first, then gives
 * the holder the object at that position and its index.
 */
package com.valrevo.maimovie.ui.main.fragment.search.auto_complete.adapter;

import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.base.adapter.BaseListAdapter;
import com.valrevo.maimovie.ui.main.fragment.search.auto_complete.viewholder.SearchAutoCompleteViewHolder;

public class SearchAutoCompleteAdapter extends BaseListAdapter<JsonObject, SearchAutoCompleteViewHolder> {

    @Override
    public void onBindViewHolder(SearchAutoCompleteViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.bind(get(position), position);
    }

    @Override
    public SearchAutoCompleteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return SearchAutoCompleteViewHolder.create(parent);
    }
}
