/*
 * Lists keytalk sort options, binding each KeytalkSortModel into a KeytalkFinderSortViewHolder
 * along with the keyword given at construction.
 */
package com.valrevo.maimovie.ui.main.fragment.pick.fragment.keytalk_finder.sort_adapter;

import android.view.ViewGroup;

import com.valrevo.maimovie.base.adapter.BaseListAdapter;
import com.valrevo.maimovie.data.model.KeytalkSortModel;
import com.valrevo.maimovie.ui.main.fragment.pick.fragment.keytalk_finder.viewholder.sort.KeytalkFinderSortViewHolder;

public class KeytalkSortAdapter extends BaseListAdapter<KeytalkSortModel, KeytalkFinderSortViewHolder> {

    private String keyword;

    public KeytalkSortAdapter(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public KeytalkFinderSortViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return KeytalkFinderSortViewHolder.create(parent);
    }

    /**
     * The keyword is fixed for the adapter's lifetime, so every row is bound with the same value.
     */
    @Override
    public void onBindViewHolder(KeytalkFinderSortViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        KeytalkSortModel item = get(position);
        holder.bind(item, keyword);
    }
}
