/*
 * Adapts a list of JSON movie objects plus one trailing view-all cell for a RecyclerView. Row data
 * lives in the base list, read through size() and items. Title, keytalks, movie count and view-all
 * count are set separately and read only during binding, so changes show after the next rebind.
 * Movie positions get a HomeMovieViewHolder filled with the item, tag, count, title, keytalks and
 * a 1-based rank. The last position gets the view-all holder, which shows viewAllCount.
 */
package com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.luac.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.base.adapter.BaseListAdapter;
import com.valrevo.maimovie.base.viewholder.BaseViewHolder;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.common.HomeMovieViewHolder;

import java.util.List;

public class HomeLuacAdapter extends BaseListAdapter<JsonObject, BaseViewHolder> {

    private String tag;

    private String title;

    private int movieCount;

    private int viewAllCount;

    private View.OnClickListener viewAllListener;

    private List<KeytalkModel> keytalks;

    public HomeLuacAdapter(String tag, View.OnClickListener listener) {
        this.tag = tag;
        this.viewAllListener = listener;
    }

    // Movie items come first; the extra last position is the view-all item.
    @Override
    public int getItemViewType(int position) {
        return position < size() ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        // Dispatch on holder class; any holder that is not a movie holder is cast to the view-all
        // type, matching onCreateViewHolder.
        if (holder instanceof HomeMovieViewHolder) {

            HomeMovieViewHolder homeMovieViewHolder = (HomeMovieViewHolder) holder;
            homeMovieViewHolder.bind(items.get(position), position, tag, movieCount);
            homeMovieViewHolder.onVerticalChanged(title);
            homeMovieViewHolder.setKeytalks(keytalks);
            // Rank is 1-based: position 0 shows rank 1.
            homeMovieViewHolder.setRank(position + 1);
        } else {

            HomeLuacViewAllViewHolder homeLuacViewAllViewHolder = (HomeLuacViewAllViewHolder) holder;
            homeLuacViewAllViewHolder.setCount(viewAllCount);
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) return HomeMovieViewHolder.create(parent);

        return HomeLuacViewAllViewHolder.create(parent, viewAllListener);
    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        super.onViewRecycled(holder);

        // Only movie holders carry keytalks, so only they are paused when their view is recycled.
        if (holder instanceof HomeMovieViewHolder) {
            ((HomeMovieViewHolder) holder).pauseKeytalks();
        }
    }

    /**
     * Stores the reference only; bound holders keep the old list until they are bound again.
     */
    public void setKeytalks(List<KeytalkModel> keytalks) {
        this.keytalks = keytalks;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMovieCount(int movieCount) {
        this.movieCount = movieCount;
    }

    public void setViewAllCount(int viewAllCount) {
        this.viewAllCount = viewAllCount;
    }

    @Override
    public int getItemCount() {
        // With 5 movies the count is 6: positions 0 to 4 are movies, and position 5, type 1, is
        // view-all. An empty list still shows the view-all cell.
        return size() + 1;
    }
}
