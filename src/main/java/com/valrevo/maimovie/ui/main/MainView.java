/*
 * Declares the contract for the main screen's view: MainView holds commands for loading,
 * refreshing, playback, permission and lifecycle steps, and the nested MainCallbacks is the type
 * of the receiver handed to setCallbacks. Because it extends LifecycleObserver, an implementation
 * can be registered with an androidx Lifecycle. No method has a default body, so an implementer
 * must supply all of them.
 */
package com.valrevo.maimovie.ui.main;

import androidx.lifecycle.LifecycleObserver;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.data.model.TasteModel;
import com.valrevo.maimovie.ui.bridge.model.BridgeItem;

import java.util.List;

/**
 * LifecycleObserver adds no methods; it only marks implementations as observers that an androidx
 * Lifecycle accepts.
 */
public interface MainView extends LifecycleObserver {

    void checkPermission();

    void onAttach();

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
     * EmptyMainCallbacks can be passed here as a receiver that ignores every event.
     */
    void setCallbacks(MainCallbacks callbacks);

    void onMainPageChanged();

    void showLoading();

    void hideLoading();

    void onStart();

    void onPositionChanged(int seconds);

    void onStop();

    void showPlaceholder();

    /**
     * A nested interface is implicitly public and static, so implementers such as
     * EmptyMainCallbacks refer to it as MainView.MainCallbacks and need no MainView instance.
     */
    interface MainCallbacks {

        void collapseMainSheet();

        /**
         * This has the same signature as onKeytalkUpdated, but implementers receive the two calls
         * separately.
         */
        void onKeytalkDetailLoaded(String category, KeytalkModel item, List<TasteModel> artists);

        void onPageSelected();

        void onVoiceExamStarted();

        void onVoiceExamFinished();

        void refreshYourPageButton();

        void onVoiceExamLoaded(JsonObject json);

        void onConfigLoaded(JsonObject json);

        void onBannerLoaded(JsonObject json);

        void onRecommendationLoaded(JsonObject json);

        void onFirstLoaded(JsonObject json);

        void onListLoaded(JsonObject json);

        void setBottomBarVisible(boolean isVisible);

        void onTabSelected(int tabPosition);

        void setUpperCurtainVisible(boolean isVisible);

        void onStartLoading();

        void showEmptyState();

        void setRefreshing(boolean isRefreshing);

        void showToast(String message);

        void onUpdateRequired();

        void onScrollDown();

        void hideCoachMark();

        void onDataCleared();

        void onSwipeStarted();

        void onClickHeader();

        void onDetailLoaded(JsonObject json);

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

        void showAiCoachMark();

        void onPlaybackStopped();

        void openVoiceSheet();

        void onBridgeItemsLoaded(String category, List<BridgeItem> items);

        void onKeytalkListLoaded(String category, List<KeytalkModel> items);

        void onPlayerReleased();

        void openWebPage(String playingCategory);

        void onLikeChanged();

        void onLoginRequired();

        /**
         * Implementations take the three strings in this order; EmptyMainCallbacks names them
         * differently, which does not change the order.
         */
        void showPickWithOptions(String playingCategory, String title, String description);

        void onViewReady();
    }
}
