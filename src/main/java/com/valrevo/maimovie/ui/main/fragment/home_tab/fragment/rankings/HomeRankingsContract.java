/*
 * Declares the rankings tab's presenter operations (lifecycle, reload, paging and selection
 * callbacks, and actions for detail, list, filter and settings) plus the nested view interface
 * that the presenter drives. It extends LifecycleObserver so an implementation can be attached to
 * a lifecycle.
 */
package com.valrevo.maimovie.ui.main.fragment.home_tab.fragment.rankings;

import com.google.gson.JsonArray;
import com.valrevo.maimovie.data.model.KeytalkModel;

import java.util.List;

public interface HomeRankingsContract extends androidx.lifecycle.LifecycleObserver {
    void onStart();

    void reloadList();

    void onDestroy();

    void openMovieDetail(String category, String id, boolean isMovie, Class target);

    void openFilter();

    void openMovieList(JsonArray list, boolean isMovie, Class target);

    void openRankingsSettings();

    void onTabReselected();

    void onViewRefresh();

    void onPageSelected(int position);

    void onSelectionChanged(boolean isVisible, String type);

    /**
     * Screen callbacks driven by the presenter. HomeRankingsPresenterImpl wraps full list
     * replacement in beginUpdate/endUpdate and reports appended chunks through
     * notifyItemRangeInserted.
     */
    interface HomeRankingsView {
        void showLoadingIndicator();
        void hideProgress();
        void endUpdate();
        void refreshTabs();
        void scrollToTop();
        void showKeytalkSheet(String vertical, List<KeytalkModel> keytalks);
        void notifyItemRangeInserted(int start, int count);
        void clearList();
        void onActionRequested(int actionId);
        void showLoginRequired();
        void beginUpdate();
        void resetScrollState();
        void hideLoadingMore();
        void markUnavailable();
        void markAvailable();
        void resetList();
        void showHeaderShadow();
    }
}
