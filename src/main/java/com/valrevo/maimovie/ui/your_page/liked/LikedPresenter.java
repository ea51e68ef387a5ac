/*
 * Contract between the liked-items screen and its presenter. The presenter is a LifecycleObserver
 * so the activity can register it with its lifecycle. LikedView lists the callbacks the presenter
 * drives, including getIntent, from which the launch type is read.
 */
package com.valrevo.maimovie.ui.your_page.liked;

import android.content.Intent;

import androidx.lifecycle.LifecycleObserver;

import java.util.Map;

public interface LikedPresenter extends LifecycleObserver {
    void detachView();
    interface LikedView {
        void showEmpty(String category);
        void updateTabBadges(Map<String, Boolean> map);
        void showContent();
        void showLoading();
        void onItemsInserted(int start, int count);
        void onListLoaded(String category);
        Intent getIntent();
        void addTab(String title, int position);
        void showResultCount(int count);
    }

    void attachView();

    void setLiked(String category, String id, boolean isLiked, Class clz);

    void loadFirstPage(String category);
    void loadNextPage();
    /**
     * The argument is a tab position, not a paging offset.
     */
    void selectTab(int offset);
}
