package com.valrevo.maimovie.ui.main;

import androidx.lifecycle.k;

import com.google.gson.l;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.data.model.TasteModel;
import com.valrevo.maimovie.ui.bridge.model.BridgeItem;

import java.util.List;

/**
 * The contract between the main screen and its owner. Events flow back to the owner through the
 * MainCallbacks set with setCallbacks.
 */
public interface MainView extends k {

    void checkPermission();

    void initView();

    void onDestroyView();

    void loadData();

    void clearData();

    void setLoading(boolean isLoading);

    void setPlaying(boolean isPlaying);

    void openDetail();

    void onNetworkRestored();

    void onBackground();

    void onTutorialFinished();

    void setVoiceEnabled(boolean isEnable);

    void refreshData();

    /**
     * Replaces the receiver of every MainCallbacks event. An EmptyMainCallbacks instance can be
     * passed to ignore them all.
     */
    void setCallbacks(MainCallbacks callbacks);

    void onMainPageChanged();

    void showLoading();

    void hideLoading();

    void onScreenStarted();

    /**
     * The parameter holds seconds, not milliseconds.
     */
    void onPositionChanged(int seconds);

    void onScreenStopped();

    void updateView();

    /**
     * Every method is abstract, so adding one here forces a change to each implementation,
     * including EmptyMainCallbacks.
     */
    interface MainCallbacks {

        void onRetry();

        void onKeytalkDetailLoaded(String category, KeytalkModel item, List<TasteModel> artists);

        void onPageSelected();

        void onVoiceExamStarted();

        void onVoiceExamFinished();

        void onBackRequested();

        void onUserLoaded(l json);

        void onConfigLoaded(l json);

        void onBannerLoaded(l json);

        void onRecommendationLoaded(l json);

        void onFirstLoaded(l json);

        void onListLoaded(l json);

        void setBottomBarVisible(boolean isVisible);

        void onTabSelected(int tabPosition);

        void setUpperCurtainVisible(boolean isVisible);

        void onStartLoading();

        void showEmptyState();

        void setRefreshing(boolean isRefreshing);

        void showToast(String message);

        void onScrollUp();

        void onScrollDown();

        void hideCoachMark();

        void onDataCleared();

        void onSwipeStarted();

        void onClickHeader();

        void onDetailLoaded(l json);

        void onNetworkError();

        void setCurtainVisible(boolean isVisible);

        void onRefreshFinished();

        void onLoadMore();

        void showCoachMark();

        void onEmptyResult();

        void onLogoutFinished();

        void onKeytalkUpdated(String category, KeytalkModel item, List<TasteModel> artists);

        void setProgressVisible(boolean isVisible);

        void onSearchStarted();

        void onScreenPaused();

        void onPlaybackStopped();

        void onScreenResumed();

        void onBridgeItemsLoaded(String category, List<BridgeItem> items);

        void onKeytalkListLoaded(String category, List<KeytalkModel> items);

        void onPlayerReleased();

        void onTitleChanged(String playingCategory);

        void onLikeChanged();

        void onLoginRequired();

        /**
         * Implementations receive the arguments in this order, whatever their own parameter names
         * are.
         */
        void onShareRequested(String playingCategory, String title, String description);

        void showPlaceholder();
    }
}
