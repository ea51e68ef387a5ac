/*
 * Displays keyword strings as rows, creating each holder through its factory and binding it with
 * the keyword and the adapter position current at bind time.
 */
package com.valrevo.maimovie.ui.main.fragment.search.recently_keywords.adapter;

import android.view.ViewGroup;

import com.valrevo.maimovie.base.adapter.BaseListAdapter;
import com.valrevo.maimovie.ui.main.fragment.search.recently_keywords.viewholder.SearchRecentlyKeywordsViewHolder;

public class SearchRecentlyKeywordsAdapter extends BaseListAdapter<String, SearchRecentlyKeywordsViewHolder> {

    @Override
    public void onBindViewHolder(SearchRecentlyKeywordsViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.bind(get(position), position);
    }

    @Override
    public SearchRecentlyKeywordsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return SearchRecentlyKeywordsViewHolder.create(parent);
    }
}
