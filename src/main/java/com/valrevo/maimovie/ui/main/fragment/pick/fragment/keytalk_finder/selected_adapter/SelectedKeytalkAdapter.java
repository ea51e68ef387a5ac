/*
 * Lists selected keytalks, binding each KeytalkModel into a KeytalkFinderSelectedKeytalkViewHolder
 * together with the adapter's keyword and a selectable flag.
 */
package com.valrevo.maimovie.ui.main.fragment.pick.fragment.keytalk_finder.selected_adapter;

import android.view.ViewGroup;

import com.valrevo.maimovie.base.adapter.BaseListAdapter;
import com.valrevo.maimovie.core.base.adapter.BaseRecyclerAdapter;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.ui.main.fragment.pick.fragment.keytalk_finder.viewholder.selected_keytalk.KeytalkFinderSelectedKeytalkViewHolder;

public class SelectedKeytalkAdapter extends BaseListAdapter<KeytalkModel, KeytalkFinderSelectedKeytalkViewHolder> implements BaseRecyclerAdapter {

    private String keyword;
    /**
     * False until setDarkMode is called; it is passed as the third argument of every bind.
     */
    private boolean selectable;

    public SelectedKeytalkAdapter(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public KeytalkFinderSelectedKeytalkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return KeytalkFinderSelectedKeytalkViewHolder.create(parent);
    }

    /**
     * The flag is read at bind time, so a change reaches only rows bound afterwards.
     */
    @Override
    public void onBindViewHolder(KeytalkFinderSelectedKeytalkViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        KeytalkModel item = get(position);
        holder.bind(item, keyword, selectable);
    }

    /**
     * Stores its argument as the selectable flag that bind receives.
     */
    public void setDarkMode(boolean selectable) {
        this.selectable = selectable;
    }
}
