/*
 * Contract between the recommended-list screen and its presenter. The presenter is also a
 * lifecycle observer: it drives the nested view through show, hide and list-update callbacks, and
 * the screen passes start, tab changes, filter toggles, scroll depth and button clicks back to it
 * as calls.
 */
package com.valrevo.maimovie.ui.your_page.recommended.fragment;

import androidx.lifecycle.LifecycleObserver;

import com.valrevo.maimovie.data.model.KeytalkModel;

import java.util.List;

public interface RecommendedPresenter extends LifecycleObserver {

    interface RecommendedView {
        void showEmptyState(String vertical);

        void addTab(String label, int index);

        void showTvUserScore();

        void hideTvUserScore();

        void showMovieUserScore();

        void hideMovieUserScore();

        void showServiceFilters();

        void showNoServiceFilters();

        void showLoading();

        void hideLoading();

        void showFilterList();

        void refreshList();

        /**
         * count is the number of rows already shown before the insert, and size is how many new
         * rows follow them.
         */
        void insertItems(int count, int size);

        void showContent();

        void showDefaultKeytalks(String vertical, List<KeytalkModel> keytalks);

        boolean isFirstPageShown();
    }

    void start();

    void loadMore();

    void detach();

    void onStreamingServiceToggled(KeytalkModel model, int position);

    void trackScroll(int depth);

    void trackScrollToTop();

    void onTabSelected(int position);

    void onFindMoviesToLikeClicked();

    void onResetSelection();
}
