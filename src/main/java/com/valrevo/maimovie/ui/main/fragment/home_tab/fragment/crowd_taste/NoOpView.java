/*
 * Every method of Presenter.View returns at once and touches no state, so the object holds nothing
 * and one instance can absorb any number of calls. Any method added to Presenter.View needs an
 * empty override here too.
 */
package com.valrevo.maimovie.ui.main.fragment.home_tab.fragment.crowd_taste;

import com.valrevo.maimovie.data.model.KeytalkModel;

import java.util.List;

/**
 * No-op view that the presenter uses once its view is gone (after destroy()), so late callbacks
 * do nothing.
 */
public class NoOpView implements Presenter.View {

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showTopBar() {

    }

    @Override
    public void showDefaultTab() {

    }

    @Override
    public void clearList() {

    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void hideEmpty() {

    }

    /**
     * Drops the vertical and the list it is given without keeping a reference, so data delivered
     * after destroy is not held by this view.
     */
    @Override
    public void showKeytalks(String vertical, List<KeytalkModel> list) {

    }

    @Override
    public void insertItems(int position, int size) {

    }

    @Override
    public void hideFooter() {

    }

    @Override
    public void scrollToTop() {

    }

    @Override
    public void showFilterBar() {

    }

    @Override
    public void showNetworkError() {

    }

    @Override
    public void showRetry() {

    }

    @Override
    public void showTabAt(int position) {

    }

    @Override
    public void showLoadingMore() {

    }

    @Override
    public void hideLoadingMore() {

    }

    @Override
    public void showContent() {

    }
}
