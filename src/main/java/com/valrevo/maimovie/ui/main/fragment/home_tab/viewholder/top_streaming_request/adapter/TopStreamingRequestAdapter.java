/*
 * Feeds the home carousel: every position except the last shows a ranked content card, and the
 * last shows the "more" card. Content cards get the item at their position plus a shared width,
 * while the footer gets footerItem, an empty JSON object until setFooterItem replaces it.
 */
package com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.top_streaming_request.adapter;

import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.base.adapter.BaseListAdapter;
import com.valrevo.maimovie.base.viewholder.BaseViewHolder;

public class TopStreamingRequestAdapter extends BaseListAdapter<JsonObject, BaseViewHolder> {

    private int itemWidth;
    public boolean showAll = false;
    private JsonObject footerItem = new JsonObject();

    // The last position is the "more" footer
    @Override
    public int getItemViewType(int position) {
        // With a count of 6, positions 0 to 4 return 0 and position 5 returns 1; with a count of
        // 1, the only position is the footer.
        return (position < getItemCount() - 1) ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Base binding runs first, then each holder type gets its own data.
        super.onBindViewHolder(holder, position);

        if(holder instanceof HomeTopStreamingRequestMoreContentItemViewHolder){
            ((HomeTopStreamingRequestMoreContentItemViewHolder)holder).setItem(footerItem);
        }else if (holder instanceof HomeTopStreamingRequestContentItemViewHolder) {
            ((HomeTopStreamingRequestContentItemViewHolder)holder).bindItem(items.get(position), itemWidth, position);
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if(viewType == 0){
            return HomeTopStreamingRequestContentItemViewHolder.create(parent);
        }
        else {
            HomeTopStreamingRequestMoreContentItemViewHolder with = HomeTopStreamingRequestMoreContentItemViewHolder.create(parent);
            // showAll is copied only at creation, so setShowAll affects only footers created
            // afterwards.
            with.setShowAll(showAll);
            return with;
        }
    }

    public void setFooterItem(JsonObject footerItem) {
        this.footerItem = footerItem;
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
    }
}
