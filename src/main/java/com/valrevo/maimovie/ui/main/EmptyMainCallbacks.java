/*
 * Implements every MainView.MainCallbacks method with an empty body, so an instance can stand
 * wherever callbacks are required and each call has no effect. A subclass can override only the
 * events it handles. Any method added to MainCallbacks must also be added here, or this class
 * stops compiling.
 */
package com.valrevo.maimovie.ui.main;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.data.model.TasteModel;
import com.valrevo.maimovie.ui.bridge.model.BridgeItem;

import java.util.List;

/**
 * No-op implementation of {@link MainView.MainCallbacks}.
 */
public class EmptyMainCallbacks implements MainView.MainCallbacks {

    @Override
    public void collapseMainSheet() {

    }

    @Override
    public void onKeytalkDetailLoaded(String channelId, KeytalkModel keytalk, List<TasteModel> artists) {

    }

    @Override
    public void onPageSelected() {

    }

    @Override
    public void onViewReady() {

    }

    @Override
    public void onVoiceExamStarted() {

    }

    @Override
    public void onVoiceExamFinished() {

    }

    @Override
    public void refreshYourPageButton() {

    }

    /**
     * None of the JsonObject handlers here reads its argument, so a null or empty object is
     * ignored like any other.
     */
    @Override
    public void onVoiceExamLoaded(JsonObject json) {

    }

    @Override
    public void onConfigLoaded(JsonObject json) {

    }

    @Override
    public void onBannerLoaded(JsonObject json) {

    }

    @Override
    public void onRecommendationLoaded(JsonObject json) {

    }

    @Override
    public void onFirstLoaded(JsonObject json) {

    }

    @Override
    public void onListLoaded(JsonObject json) {

    }

    /**
     * The flag is discarded, and the visibility of every view stays as it was.
     */
    @Override
    public void setBottomBarVisible(boolean show) {

    }

    @Override
    public void onTabSelected(int tab) {

    }

    @Override
    public void setUpperCurtainVisible(boolean isVisible) {

    }

    @Override
    public void onStartLoading() {

    }

    @Override
    public void showEmptyState() {

    }

    @Override
    public void setRefreshing(boolean refreshing) {

    }

    /**
     * No toast appears, so a message passed here is dropped.
     */
    @Override
    public void showToast(String message) {

    }

    @Override
    public void onUpdateRequired() {

    }

    @Override
    public void onScrollDown() {

    }

    @Override
    public void hideCoachMark() {

    }

    @Override
    public void onDataCleared() {

    }

    @Override
    public void onSwipeStarted() {

    }

    @Override
    public void onClickHeader() {

    }

    @Override
    public void onDetailLoaded(JsonObject json) {

    }

    @Override
    public void onNetworkError() {

    }

    @Override
    public void setCurtainVisible(boolean isVisible) {

    }

    @Override
    public void onRefreshFinished() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void showCoachMark() {

    }

    @Override
    public void onEmptyResult() {

    }

    @Override
    public void onLogoutFinished() {

    }

    /**
     * The parameter names here differ from those in MainCallbacks. Java matches arguments by
     * position, so the first string is whatever the caller passes first.
     */
    @Override
    public void onKeytalkUpdated(String channelId, KeytalkModel keytalk, List<TasteModel> artists) {

    }

    @Override
    public void setProgressVisible(boolean isVisible) {

    }

    @Override
    public void onSearchStarted() {

    }

    @Override
    public void showAiCoachMark() {

    }

    @Override
    public void onPlaybackStopped() {

    }

    @Override
    public void openVoiceSheet() {

    }

    /**
     * The list is neither read nor kept, so the caller keeps sole use of it.
     */
    @Override
    public void onBridgeItemsLoaded(String channelId, List<BridgeItem> items) {

    }

    @Override
    public void onKeytalkListLoaded(String category, List<KeytalkModel> items) {

    }

    @Override
    public void onPlayerReleased() {

    }

    /**
     * The interface names this argument playingCategory; the value goes unread either way.
     */
    @Override
    public void openWebPage(String title) {

    }

    @Override
    public void onLikeChanged() {

    }

    @Override
    public void onLoginRequired() {

    }

    /**
     * Arguments arrive in the interface's order, playingCategory then title then description,
     * whatever the names here say.
     */
    @Override
    public void showPickWithOptions(String title, String description, String imageUrl) {

    }
}
