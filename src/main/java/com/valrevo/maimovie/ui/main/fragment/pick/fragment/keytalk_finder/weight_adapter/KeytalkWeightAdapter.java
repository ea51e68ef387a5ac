/*
 * Lists weighted keytalks, binding each KeytalkModel into a KeytalkFinderWeightKeytalkViewHolder
 * along with the keyword given at construction.
 */
package com.valrevo.maimovie.ui.main.fragment.pick.fragment.keytalk_finder.weight_adapter;

import android.view.ViewGroup;

import com.valrevo.maimovie.base.adapter.BaseListAdapter;
import com.valrevo.maimovie.core.base.adapter.BaseRecyclerAdapter;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.ui.main.fragment.pick.fragment.keytalk_finder.viewholder.weight_keytalk.KeytalkFinderWeightKeytalkViewHolder;

public class KeytalkWeightAdapter extends BaseListAdapter<KeytalkModel, KeytalkFinderWeightKeytalkViewHolder> implements BaseRecyclerAdapter {

    private String keyword;

    public KeytalkWeightAdapter(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public KeytalkFinderWeightKeytalkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return KeytalkFinderWeightKeytalkViewHolder.create(parent);
    }

    /**
     * Each row gets the model at its position plus the fixed keyword. Nothing else varies per row,
     * so every row is bound the same way.
     */
    @Override
    public void onBindViewHolder(KeytalkFinderWeightKeytalkViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        KeytalkModel item = get(position);
        holder.bind(item, keyword);
    }
}
