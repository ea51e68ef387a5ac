/*
 * Defines the presenter and view pair for a paged, weighted recommendation list with movie and TV
 * types. The outer interface takes user actions, tab changes and activity results, and the nested
 * View receives display commands back. In the shown implementation, loading waits until
 * onVisibilityChanged reports visible, and destroy releases the view.
 */
package com.valrevo.maimovie.ui.main.fragment.home_tab.fragment.your_taste;

import android.content.Intent;

import androidx.lifecycle.LifecycleObserver;

import com.google.gson.JsonArray;
import com.valrevo.maimovie.constant.VerticalType;

public interface HomeYourTasteContract extends LifecycleObserver {
    void start();

    void loadMore();

    void signIn();

    /**
     * The implementation stores the weight and reloads from page zero; the weight starts at 50 and
     * goes back to 50 whenever the vertical type changes.
     */
    void onWeightChanged(int weight);

    void destroy();

    void onTabSelected();

    void onTvSelected();

    void signInWithGoogle();

    /**
     * True lets page loads run and subscribes to bus events; false cancels those subscriptions.
     */
    void onVisibilityChanged(boolean visible, String tabType);

    void onListRefresh();

    void shareContent(String name, String id, boolean liked, Class type);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void shareList(JsonArray keytalkData, boolean liked, Class type);

    void refreshIfNeeded();

    void onTabChanged(int tabPosition);

    void onMovieSelected();

    void onFilterClicked(boolean changeFilterAlreadySet);

    interface View {
        void showMovieItem();

        void showTvItem();

        void hideLoading();

        void showNoLikedTypes();

        void showNoLikedData();

        void showList();

        void showLogin();

        void showLoading();

        void notifyItemRemoved(int position);

        void notifyItemInserted(int position);

        void notifyItemRangeInserted(int start, int count);

        void hideRefresh();

        void showMaintenance();

        void showFilter();

        void setWeight(int weight);

        void showMovieTab();

        void showTvTab();

        void showError();

        void showFooter();

        void setVerticalType(VerticalType verticalType);

        void showEmptyForType(VerticalType type);
    }
}
