/*
 * Adapter for the horizontal movie strip inside one recommendation row, binding JsonObject movies
 * through RecommendedMovieViewHolder. The owning row sets the selected index and the main label
 * before it notifies. onBindViewHolder then pushes those values and the constructor's sourceType
 * into each holder before bind, so the click and like events that holder posts carry them.
 */
package com.valrevo.maimovie.ui.your_page.recommended.fragment.adapter;

import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.base.adapter.BaseListAdapter;
import com.valrevo.maimovie.ui.your_page.recommended.fragment.viewholder.RecommendedMovieViewHolder;

public class RecommendedMovieAdapter extends BaseListAdapter<JsonObject, RecommendedMovieViewHolder> {

    private int sourceType;
    private int selectedIndex;
    private String mainLabel;

    public RecommendedMovieAdapter(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setMainLabel(String mainLabel) {
        this.mainLabel = mainLabel;
    }

    @Override
    public void onBindViewHolder(RecommendedMovieViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.onPosterBound(this.mainLabel);
        // selectedIndex becomes the holder's sourceIndex and sourceType becomes its sectionIndex;
        // the names cross here, so keep this mapping when editing.
        holder.setSourceIndex(this.selectedIndex);
        holder.setSectionIndex(this.sourceType);
        holder.bind(get(position), position);
    }

    @Override
    public RecommendedMovieViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return RecommendedMovieViewHolder.create(parent);
    }
}
