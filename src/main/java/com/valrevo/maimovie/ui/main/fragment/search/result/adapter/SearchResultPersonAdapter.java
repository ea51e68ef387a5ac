/*
 * Supplies the person rows of the search results. Each row gets a SearchResultPersonViewHolder,
 * which is bound to the JsonObject at its position in the base list adapter's data.
 */
package com.valrevo.maimovie.ui.main.fragment.search.result.adapter;

import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.base.adapter.BaseListAdapter;
import com.valrevo.maimovie.ui.main.fragment.search.result.viewholder.SearchResultPersonViewHolder;

public class SearchResultPersonAdapter extends BaseListAdapter<JsonObject, SearchResultPersonViewHolder> {

    @Override
    public void onBindViewHolder(SearchResultPersonViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The base binding runs first, then the holder receives the row's JSON and its index.
        holder.bind(get(position), position);
    }

    @Override
    public SearchResultPersonViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        return SearchResultPersonViewHolder.create(parent);
    }
}
