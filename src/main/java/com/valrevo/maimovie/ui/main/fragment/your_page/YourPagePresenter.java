/*
 * Pairs the your-page presenter with the view it drives. YourPageView lists the screen-side
 * commands for badges, profile, loading, coach mark and navigation. The outer methods are the
 * requests the fragment sends during setup, refresh and clicks. Extending LifecycleObserver lets
 * the fragment register the presenter on its lifecycle.
 */
package com.valrevo.maimovie.ui.main.fragment.your_page;

import androidx.lifecycle.LifecycleObserver;

public interface YourPagePresenter extends LifecycleObserver {

    public interface YourPageView {
        void pauseWebView();

        void setRecommendedBadgeVisible(boolean visible);

        void setTasteSearchBadgeVisible(boolean visible);

        void showUserProfile(String profileImageUrl, String userName);

        void showLoadingState();

        void showCoachMark();

        void openLikedPage();

        void openRecommendedPage();

        void openSearchHistoryPage();

        void loadUrl(String url);

        void openSearchEnginePage();
    }

    void loadWebPage();

    void openSearchHistory();

    void openLiked();

    void detachView();

    void openRecommended();

    void loadData();

    void navigateTo(String type, String value, boolean flag, Class fromClass);

    void openSearchEngine();
}
