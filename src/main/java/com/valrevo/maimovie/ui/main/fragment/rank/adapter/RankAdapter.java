/*
 * Shows the rank rows in a RecyclerView and supplies the fast scroller's bubble text. Position 0
 * is always the header type and every later position is a rank row, and each row is bound by
 * handing its JsonObject to the holder. vertical and title are read when a row holder is created,
 * so they must be set before the list is refreshed.
 */
package com.valrevo.maimovie.ui.main.fragment.rank.adapter;

import android.view.ViewGroup;

import com.futuremind.recyclerviewfastscroll.SectionTitleProvider;
import com.google.gson.JsonObject;
import com.valrevo.maimovie.base.adapter.BaseListAdapter;
import com.valrevo.maimovie.base.viewholder.BaseViewHolder;
import com.valrevo.maimovie.ui.main.fragment.rank.viewholder.RankItemHeaderViewHolder;
import com.valrevo.maimovie.ui.main.fragment.rank.viewholder.RankItemViewHolder;
import com.valrevo.maimovie.util.CountFormatter;
import com.valrevo.maimovie.util.JsonUtils;

public class RankAdapter extends BaseListAdapter<JsonObject, BaseViewHolder> implements SectionTitleProvider, RankAdapterContract {

    private String vertical;

    @Override
    public void setVertical(String vertical) {
        this.vertical = vertical;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.setItem(get(position));
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 gets the header holder, and any other type gets a row holder built with the
        // current vertical and title.
        return viewType == 0
                ? RankItemHeaderViewHolder.create(parent)
                : RankItemViewHolder.create(parent, vertical, title);
    }

    private String title;

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public String getSectionTitle(int position) {
        String sectionTitle;
        if (getItemViewType(position) == 0) {
            // the header borrows the rank of the row below it
            sectionTitle = "";
            int adjacentPosition = position + 1;
            // When the list holds only the header, the next position is out of range and the
            // header's title stays empty.
            if (adjacentPosition < items.size() && 1 == getItemViewType(adjacentPosition)) {
                int rank = JsonUtils.getInt(items.get(adjacentPosition), "rank");
                sectionTitle = String.format("#%s", CountFormatter.formatCount(rank));
            }
        } else {
            // Example: a row with rank 5 gives "#" followed by CountFormatter's text for 5.
            int rank = JsonUtils.getInt(items.get(position), "rank");
            sectionTitle = String.format("#%s", CountFormatter.formatCount(rank));
        }
        return sectionTitle;
    }
}
