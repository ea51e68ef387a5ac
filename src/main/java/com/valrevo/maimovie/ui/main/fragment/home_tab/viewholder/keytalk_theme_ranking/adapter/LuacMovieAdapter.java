/*
 * Adapts a list of movie JSON objects to HomeMovieViewHolder rows. The source tag is fixed at
 * construction. Title, index and the selected keytalk are set later and pushed into every row on
 * each bind, together with a rank. The setters do not notify the adapter, so a new value reaches
 * visible rows only when they are bound again. Recycled rows have their keytalks paused.
 */
package com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.keytalk_theme_ranking.adapter;

import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.base.adapter.BaseListAdapter;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.common.HomeMovieViewHolder;

public class LuacMovieAdapter extends BaseListAdapter<JsonObject, HomeMovieViewHolder> {
    private String source;
    private String title;
    private int index;
    private KeytalkModel keytalkModel;

    public LuacMovieAdapter(String source) {
        this.source = source;
    }

    @Override
    public void onBindViewHolder(HomeMovieViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        JsonObject item = get(position);

        holder.bind(item, position, source, index);
        holder.onVerticalChanged(title);
        holder.setSelectedKeytalk(keytalkModel);
        // Rank is one-based: the item at position 0 shows rank 1.
        holder.setRank(position + 1);
    }

    @Override
    public HomeMovieViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return HomeMovieViewHolder.create(parent);
    }

    @Override
    public void onViewRecycled(HomeMovieViewHolder holder) {
        super.onViewRecycled(holder);

        holder.pauseKeytalks();
    }

    public void setKeytalkModel(KeytalkModel keytalkModel) {
        this.keytalkModel = keytalkModel;
    }

    @Override
    public int getItemCount() {
        return size();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
