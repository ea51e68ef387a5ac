/*
 * Gives HomeRankingsContract.HomeRankingsView an implementation whose every method returns
 * immediately and keeps no state, so calls made while no real view is attached change nothing. Any
 * method added to the contract must get an empty body here as well.
 */
package com.valrevo.maimovie.ui.main.fragment.home_tab.fragment.rankings;

import com.valrevo.maimovie.data.model.KeytalkModel;

import java.util.List;

/**
 * No-op view that the presenter hands out while no view is attached (for example after
 * onDestroy), so callers need no null check.
 */
public class EmptyHomeRankingsView implements HomeRankingsContract.HomeRankingsView {

    @Override
    public void showLoadingIndicator() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void endUpdate() {

    }

    @Override
    public void refreshTabs() {

    }

    @Override
    public void scrollToTop() {

    }

    @Override
    public void showKeytalkSheet(String vertical, List<KeytalkModel> keytalks) {

    }

    @Override
    public void notifyItemRangeInserted(int start, int count) {

    }

    @Override
    public void clearList() {

    }

    /**
     * Ignores the action id, so an action requested while no view is attached is lost rather than
     * kept for a later view.
     */
    @Override
    public void onActionRequested(int actionId) {

    }

    @Override
    public void showLoginRequired() {

    }

    @Override
    public void beginUpdate() {

    }

    @Override
    public void resetScrollState() {

    }

    @Override
    public void hideLoadingMore() {

    }

    @Override
    public void markUnavailable() {

    }

    @Override
    public void markAvailable() {

    }

    @Override
    public void resetList() {

    }

    @Override
    public void showHeaderShadow() {

    }
}
