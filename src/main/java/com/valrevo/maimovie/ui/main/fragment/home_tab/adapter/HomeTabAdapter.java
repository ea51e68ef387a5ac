/*
 * Feeds a RecyclerView with home-tab sections, each a Gson JsonObject whose "view_type" string
 * picks a HomeSectionType. Incoming items pass through add, setAll or addAll, which drop any item
 * whose type resolves to UNKNOWN. getItemViewType turns a stored item's type into the enum
 * ordinal, and onCreateViewHolder maps that ordinal back to a holder class. Binding hands the
 * whole JsonObject and its position to the holder. Loading and retry rows are synthetic items
 * holding only a view_type, appended and removed at the tail through the HomeTabLoadStates
 * methods.
 */
package com.valrevo.maimovie.ui.main.fragment.home_tab.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.adapter.BaseListAdapter;
import com.valrevo.maimovie.base.viewholder.ChartViewHolder;
import com.valrevo.maimovie.ui.main.fragment.home_tab.sections.HomeSectionType;
import com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.HomeFooterViewHolder;
import com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.LoadingViewHolder;
import com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.RetryViewHolder;
import com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.awards.HomeAwardsViewHolder;
import com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.config.HomeKeytalkConfigViewHolder;
import com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.keytalk_theme_ranking.HomeKeytalkThemeRankingViewHolder;
import com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.luac.HomeLuacViewHolder;
import com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.picture.HomePictureViewHolder;
import com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.recommend_main.MainRecommendMainViewHolder;
import com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.taste_exploration.HomeTasteExplorationViewHolder;
import com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.taste_ranking.HomeTasteRankingViewHolder;
import com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.top_streaming_request.HomeTopStreamingRequestSingleViewHolder;
import com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.top_streaming_request.HomeTopStreamingRequestViewHolder;
import com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.voice_multi.HomeVoiceMultiViewHolder;
import com.valrevo.maimovie.util.JsonUtils;

import java.util.List;

public class HomeTabAdapter extends BaseListAdapter<JsonObject, ChartViewHolder> implements HomeTabLoadStates {

    /**
     * Category string passed to every holder in onCreateViewHolder; it is fixed for the adapter's
     * lifetime.
     */
    private final String vertical;

    public HomeTabAdapter(String vertical) {
        this.vertical = vertical;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the enum ordinal, recomputed from the item's view_type on each call, so
        // onCreateViewHolder must decode it by comparing ordinals, not labels.
        return getViewTypeAt(position).ordinal();
    }

    @Override
    public void add(JsonObject item) {
        // Items whose view_type does not resolve to a known section are dropped, so the list holds
        // no row that lacks a section type. This append does not notify the RecyclerView.
        HomeSectionType homeSectionType = getSectionType(item);
        if (homeSectionType.equals(HomeSectionType.UNKNOWN)) {
            return;
        }
        items.add(item);
    }

    /**
     * Reads the item at position, so position must be within 0..size()-1.
     */
    public HomeSectionType getViewTypeAt(int position) {
        return getSectionType(get(position));
    }

    public HomeSectionType getSectionType(JsonObject item) {
        String viewType = JsonUtils.getString(item, "view_type");

        return HomeSectionType.fromLabel(viewType);
    }

    @Override
    public void onBindViewHolder(ChartViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The base class handling runs first; then the holder gets the raw JsonObject and its
        // position to fill its own views.
        holder.bind(get(position), position);
    }

    @Override
    public ChartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ChartViewHolder holder;
        // Each branch pairs one section type with its holder. A section type with no branch here
        // falls through to the default below.
        if (viewType == HomeSectionType.PICTURE.ordinal()) {
            holder = HomePictureViewHolder.create(parent);
        } else if (viewType == HomeSectionType.VOICE_MULTI.ordinal()) {
            holder = HomeVoiceMultiViewHolder.create(parent);
        } else if (viewType == HomeSectionType.KEYTALKS_CONFIG.ordinal()) {
            holder = HomeKeytalkConfigViewHolder.create(parent);
        } else if (viewType == HomeSectionType.RANKING.ordinal()) {
            holder = HomeTasteRankingViewHolder.create(parent);
        } else if (viewType == HomeSectionType.TOP_STREAMING_REQUEST.ordinal()) {
            holder = HomeTopStreamingRequestViewHolder.create(parent);
        } else if (viewType == HomeSectionType.TOP_SINGLE_STREAMING_REQUEST.ordinal()) {
            holder = HomeTopStreamingRequestSingleViewHolder.create(parent);
        } else if (viewType == HomeSectionType.TASTE_EXPLORATION.ordinal()) {
            holder = HomeTasteExplorationViewHolder.create(parent);
        } else if (viewType == HomeSectionType.KEYTALK_THEME_RANKING.ordinal()) {
            holder = HomeKeytalkThemeRankingViewHolder.create(parent);
        } else if (viewType == HomeSectionType.LUAC.ordinal()) {
            holder = HomeLuacViewHolder.newInstance(parent);
        } else if (viewType == HomeSectionType.RECOMMEND_MAIN.ordinal()) {
            holder = MainRecommendMainViewHolder.create(parent);
        } else if (viewType == HomeSectionType.AWARDS.ordinal()) {
            holder = HomeAwardsViewHolder.create(parent);
        } else if (viewType == HomeSectionType.FOOTER.ordinal()) {
            holder = HomeFooterViewHolder.create(parent);
        } else if (viewType == HomeSectionType.LOADING.ordinal()) {
            holder = LoadingViewHolder.create(parent);
        } else if (viewType == HomeSectionType.RETRY.ordinal()) {
            holder = RetryViewHolder.create(parent);
        } else {
            // Fallback for any ordinal not matched above: a plain ChartViewHolder on the picture
            // layout, so an unhandled type still gets a view.
            holder = new ChartViewHolder<>(LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_main_home_picture, parent, false));
        }

        // Every holder, including the fallback, receives the vertical before it is bound.
        holder.setCategory(vertical);
        return holder;
    }

    @Override
    public void onViewRecycled(ChartViewHolder holder) {
        super.onViewRecycled(holder);
        // onReset runs after the base recycling step and before the holder can be bound to another
        // position.
        holder.onReset();
    }

    @Override
    public void setAll(List<JsonObject> items) {
        // Clears the backing list directly, then refills it with the same UNKNOWN filter that add
        // uses. Neither step notifies the RecyclerView.
        super.items.clear();
        addFiltered(items);
    }

    @Override
    public void addAll(List<JsonObject> items) {
        addFiltered(items);
    }

    /**
     * Shared filter for setAll and addAll. It keeps input order and skips UNKNOWN items one by
     * one, so an empty list adds nothing and duplicates are kept.
     */
    private void addFiltered(List<JsonObject> items) {
        for (JsonObject item : items) {
            HomeSectionType homeSectionType = getSectionType(item);
            if (homeSectionType.equals(HomeSectionType.UNKNOWN)) {
                continue;
            }
            this.items.add(item);
        }
    }

    @Override
    public int removeLoadingItem() {
        // Only the last row is examined. With rows [PICTURE, RANKING, LOADING], lastPosition is 2
        // and its label matches LOADING, so that row is removed, the removal is notified at 2, and
        // 2 is returned. With [PICTURE], the method returns -1 and changes nothing.
        int lastPosition = size() - 1;
        String viewType = JsonUtils.getString(get(lastPosition), "view_type");

        // Compares the raw view_type string with the LOADING label instead of resolving the enum.
        if (viewType.equals(HomeSectionType.LOADING.getLabel())) {
            remove(lastPosition);
            notifyItemRemoved(lastPosition);
            return lastPosition;
        }
        return -1;
    }

    @Override
    public int removeRetryItem() {
        // Same tail check as removeLoadingItem, but for the RETRY label; it returns the removed
        // position or -1.
        int lastPosition = size() - 1;

        String viewType = JsonUtils.getString(get(lastPosition), "view_type");

        if (viewType.equals(HomeSectionType.RETRY.getLabel())) {
            remove(lastPosition);
            notifyItemRemoved(lastPosition);
            return lastPosition;
        }

        return -1;
    }

    @Override
    public void addLoadingItem() {
        int lastPosition = size() - 1;
        // Skips the append when the last row is already a loading row, so repeated calls leave a
        // single loading item at the tail.
        if (getItemViewType(lastPosition) == HomeSectionType.LOADING.ordinal()) {
            return;
        }

        // The synthetic row carries only view_type, and its holder receives this object in bind
        // like any other item.
        JsonObject loadingItem = new JsonObject();
        loadingItem.addProperty("view_type", HomeSectionType.LOADING.getLabel());
        // Goes through add, so the row is kept only if the LOADING label resolves back to a known
        // section type. add does not notify the RecyclerView.
        add(loadingItem);
    }

    @Override
    public void addRetryItem() {
        int lastPosition = size() - 1;
        // As in addLoadingItem, no second retry row is added when one is already last.
        if (getItemViewType(lastPosition) == HomeSectionType.RETRY.ordinal()) {
            return;
        }

        JsonObject retryItem = new JsonObject();
        retryItem.addProperty("view_type", HomeSectionType.RETRY.getLabel());

        add(retryItem);
    }
}
