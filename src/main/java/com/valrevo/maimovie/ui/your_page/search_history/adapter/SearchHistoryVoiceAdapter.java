/*
 * Adapter for the search history list whose rows show voice searches. It creates a
 * SearchHistoryVoiceViewHolder for each row and passes it the item at that position plus a single
 * selection-mode flag shared by the whole list.
 */
package com.valrevo.maimovie.ui.your_page.search_history.adapter;

import android.view.ViewGroup;

import com.valrevo.maimovie.base.adapter.BaseListAdapter;
import com.valrevo.maimovie.ui.your_page.search_history.model.SearchHistoryItem;
import com.valrevo.maimovie.ui.your_page.search_history.viewholder.SearchHistoryVoiceViewHolder;

public class SearchHistoryVoiceAdapter extends BaseListAdapter<SearchHistoryItem, SearchHistoryVoiceViewHolder> {

    boolean selectable;

    @Override
    public void onBindViewHolder(SearchHistoryVoiceViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.bindItem(get(position), selectable);
    }

    @Override
    public SearchHistoryVoiceViewHolder onCreateViewHolder(ViewGroup parent,
            int viewType) {
        return SearchHistoryVoiceViewHolder.create(parent);
    }

    /**
     * Only assigns the field that onBindViewHolder reads, so the new mode reaches a row only when
     * that row is next bound; this method triggers no rebind itself.
     */
    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }
}
