/*
 * Does nothing in every View2 method; HomeTabPresenterImpl returns it when no view is attached, so
 * events arriving before attachView or after detach are dropped.
 */
package com.valrevo.maimovie.ui.main.fragment.home_tab;

public class EmptyHomeTabView implements HomeTabContract.View2 {

    @Override
    public void showTabs() {

    }

    @Override
    public void hideTabs() {

    }

    @Override
    public void handleHomeReselected() {

    }

    @Override
    public void showRankingsLikeCoachMark() {

    }

    @Override
    public void showYourTasteBadge() {

    }

    @Override
    public void showFirstLikeCoachMark() {

    }

    @Override
    public void setTabsEnabled(boolean enabled) {

    }

    @Override
    public void showRankingsCoachMark() {

    }

}
