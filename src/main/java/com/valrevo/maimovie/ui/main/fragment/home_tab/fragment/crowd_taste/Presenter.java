/*
 * Contract between the list screen and its presenter. The screen drives start, tab selection,
 * paging and destroy, and the presenter calls back through View to change loading, empty, filter
 * and list state. Extending LifecycleObserver lets a presenter be registered with an Android
 * lifecycle.
 */
package com.valrevo.maimovie.ui.main.fragment.home_tab.fragment.crowd_taste;

import androidx.lifecycle.LifecycleObserver;

import com.google.gson.JsonArray;
import com.valrevo.maimovie.data.model.KeytalkModel;

import java.util.List;

public interface Presenter extends LifecycleObserver {
    void start();

    void refresh();

    void postTabRefresh();
    void openKeytalks(String vertical, String keytalkId, boolean isLiked, Class activityClass);
    void requestFilter();
    void openKeytalkList(JsonArray keytalks, boolean isLiked, Class activityClass);
    void onPageSelected(boolean isVisible, String vertical);

    void selectTab(int index);
    void scrollToTop();

    /**
     * HomeCrowdTastePresenterImpl nulls its view, list model and subscriptions here.
     */
    void destroy();

    /**
     * Implemented by the screen. insertItems receives the first new index and the count of items
     * already appended to the shared list model.
     */
    interface View {
        void showLoading();

        void hideLoading();

        void showTopBar();

        void showDefaultTab();

        void clearList();

        void showEmpty();

        void hideEmpty();

        void showKeytalks(String vertical, List<KeytalkModel> list);

        void insertItems(int position, int size);

        void hideFooter();

        void scrollToTop();

        void showFilterBar();

        void showNetworkError();

        void showRetry();

        void showTabAt(int position);
        void showLoadingMore();
        void hideLoadingMore();

        void showContent();
    }
}
