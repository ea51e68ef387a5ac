/*
 * Supplies the search-result list rows. Each row gets a SearchResultViewHolder, which is bound to
 * the JsonObject at its position in the base list adapter's data.
 */
package com.valrevo.maimovie.ui.main.fragment.search.result.adapter;

import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.base.adapter.BaseListAdapter;
import com.valrevo.maimovie.ui.main.fragment.search.result.viewholder.SearchResultViewHolder;

public class SearchResultAdapter extends BaseListAdapter<JsonObject, SearchResultViewHolder> {

    @Override
    public void onBindViewHolder(SearchResultViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The base binding runs first, then the holder receives the row's JSON and its index.
        holder.bind(get(position), position);
    }

    @Override
    public SearchResultViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        return SearchResultViewHolder.create(parent);
    }
}
