/*
 * Feeds a horizontal list of movie entries followed by exactly one extra trailing "more" cell.
 * getItemCount reports one more than the base list, getItemViewType gives that last slot type 1,
 * and onCreateViewHolder turns each type into a movie or a more holder. onBindViewHolder hands
 * every holder the shared count and data, so setData and setCount should be called before the list
 * binds.
 */
package com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.awards.adapter;

import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.base.adapter.BaseListAdapter;
import com.valrevo.maimovie.base.viewholder.BaseViewHolder;
import com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.awards.HomeAwardsMoreViewHolder;
import com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.awards.HomeAwardsMovieViewHolder;

public class HomeAwardsAdapter extends BaseListAdapter<JsonObject, BaseViewHolder> {

    private int awardsCount;
    private JsonObject awardsData;

    @Override
    public int getItemViewType(int position) {
        // With three list entries getItemCount returns 4, so positions 0 to 2 are type 0 (movie)
        // and position 3 is type 1 (more).
        if(position < getItemCount() -1 ) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        // Only the movie holder reads get(position); the trailing more cell sits one past the last
        // list index and gets only the shared count and data.
        if(holder instanceof HomeAwardsMovieViewHolder) {
            ((HomeAwardsMovieViewHolder) holder)
                .bindMovie(get(position), position, awardsCount, awardsData);
        } else if (holder instanceof HomeAwardsMoreViewHolder) {
            ((HomeAwardsMoreViewHolder) holder).bind(awardsCount, awardsData);
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == 0) {
            return HomeAwardsMovieViewHolder.create(parent);
        } else {
            return HomeAwardsMoreViewHolder.create(parent);
        }
    }

    public void setData(JsonObject awardsData) {
        this.awardsData = awardsData;
    }

    public void setCount(int awardsCount) {
        this.awardsCount = awardsCount;
    }

    // One extra trailing item for the "more" cell
    @Override
    public int getItemCount() {
        return super.getItemCount() + 1;
    }
}
