/*
 * Pairs the View2 callbacks, which the presenter invokes on the screen, with the presenter's own
 * methods; the presenter side extends LifecycleObserver so a fragment's lifecycle can register it.
 */
package com.valrevo.maimovie.ui.main.fragment.home_tab;

import androidx.lifecycle.LifecycleObserver;

public interface HomeTabContract extends LifecycleObserver {

    interface View2  {
        void showTabs();
        void hideTabs();
        void setTabsEnabled(boolean enabled);
        void handleHomeReselected();
        void showRankingsLikeCoachMark();
        void showYourTasteBadge();
        void showFirstLikeCoachMark();
        void showRankingsCoachMark();
    }

    void requestLikeCoachMark();
    void detach();
    void attachView(HomeTabContract.View2 view);
}
