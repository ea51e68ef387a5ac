/*
 * Holds the list of recommended movie JSON objects for one keytalk row and binds each one into a
 * MainRecommendMainMovieViewHolder. The row's keytalk name and position are stored here and passed
 * into every holder on bind. updateLikeState changes one item's is_like flag in place and redraws
 * only that row.
 */
package com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.recommend_main;

import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.base.adapter.BaseListAdapter;
import com.valrevo.maimovie.util.JsonUtils;

public class MainRecommendMainMovieAdapter extends BaseListAdapter<JsonObject, MainRecommendMainMovieViewHolder> {
    private String keytalkName;
    private int keytalkPosition;

    /**
     * Finds the first item whose id equals str, writes is_like on that object and redraws only its
     * row. Later duplicates are left alone, and when nothing matches, nothing changes.
     */
    public void updateLikeState(String str, boolean z) {
        for (int i = 0; i < this.items.size(); i++) {
            JsonObject movie = this.items.get(i);
            if (JsonUtils.getString(movie, "id").equals(str)) {
                movie.addProperty("is_like", z);
                notifyItemChanged(i);
                return;
            }
        }
    }

    @Override
    public void onBindViewHolder(MainRecommendMainMovieViewHolder mainRecommendMainMovieViewHolder, int i) {
        super.onBindViewHolder(mainRecommendMainMovieViewHolder, i);
        mainRecommendMainMovieViewHolder.setKeytalkName(this.keytalkName);
        mainRecommendMainMovieViewHolder.bindWithPosition(get(i), i, this.keytalkPosition);
    }

    @Override
    public MainRecommendMainMovieViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return MainRecommendMainMovieViewHolder.create(viewGroup);
    }

    public void setKeytalkName(String str) {
        this.keytalkName = str;
    }

    public void setKeytalkPosition(int i) {
        this.keytalkPosition = i;
    }
}
