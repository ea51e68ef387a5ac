/*
 * Adapter for the outer list of recommendation rows, where each JsonObject row is drawn by a
 * RecommendedViewHolder. The contract setters store a keytalk movie list and a vertical string.
 * onBindViewHolder passes whatever values they hold at bind time, so call them before binding or
 * rebind afterwards. sourceType is fixed in the constructor and handed to every holder it creates.
 */
package com.valrevo.maimovie.ui.your_page.recommended.fragment.adapter;

import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.base.adapter.BaseListAdapter;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.ui.your_page.recommended.fragment.viewholder.RecommendedViewHolder;

import java.util.ArrayList;
import java.util.List;

public class RecommendedAdapter extends BaseListAdapter<JsonObject, RecommendedViewHolder> implements RecommendedAdapterContract {

    private String vertical;
    private List<KeytalkModel> movies = new ArrayList<>();
    private int sourceType;

    public RecommendedAdapter(int sourceType) {
        this.sourceType = sourceType;
    }

    @Override
    public void setMovies(List<KeytalkModel> movies) {
        this.movies.clear();
        this.movies = new ArrayList<>();
        // Copies into a new list, so later changes to the caller's list do not reach this adapter.
        this.movies.addAll(movies);
    }

    @Override
    public void setVertical(String vertical) {
        this.vertical = vertical;
    }

    @Override
    public void onBindViewHolder(RecommendedViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Every row receives the same movies list, which the holder keeps as its extra keytalks.
        holder.bindKeytalk(get(position), position, this.movies, this.vertical);
    }

    @Override
    public RecommendedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return RecommendedViewHolder.create(parent, sourceType);
    }
}
