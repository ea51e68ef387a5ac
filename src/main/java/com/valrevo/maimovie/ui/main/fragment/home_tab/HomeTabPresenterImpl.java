/*
 * Turns app-wide EventBus events into calls on the home tab view: the constructor subscribes, and
 * handleEvent maps each recognised event type to one View2 method while ignoring the rest. Before
 * attachView and after detach, getView returns a new EmptyHomeTabView, so events in those periods
 * are dropped. requestLikeCoachMark shows the rankings-like coach mark at once if rankings are
 * loaded; otherwise it sets pendingLikeCoachMark so the next RankingsSettingsRequest event shows
 * it.
 */
package com.valrevo.maimovie.ui.main.fragment.home_tab;

import com.valrevo.maimovie.base.presenter.DisposableBasePresenter;
import com.valrevo.maimovie.storage.prefs.AppPreferences;
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.ui.main.MainPresenterImpl;
import com.valrevo.maimovie.ui.main.fragment.home_tab.fragment.crowd_taste.HomeCrowdTastePresenterImpl;
import com.valrevo.maimovie.ui.main.fragment.home_tab.fragment.rankings.HomeRankingsPresenterImpl;
import com.valrevo.maimovie.ui.main.fragment.home_tab.fragment.your_taste.HomeYourTastePresenterImpl;
import com.valrevo.maimovie.util.RxSchedulers;

public class HomeTabPresenterImpl extends DisposableBasePresenter implements HomeTabContract {
    private View2 view;

    public HomeTabPresenterImpl() {
        subscribeEvents();
    }

    /**
     * Hands out a fresh no-op view on each call while none is attached, so callers need no null
     * checks.
     */
    private View2 getView() {
        if (view != null) {
            return view;
        }
        return new EmptyHomeTabView();
    }

    private void handleEvent(Object event) {
        if (event instanceof VisibilityEvent) {
            if (((VisibilityEvent) event).isVisible()) {
                getView().showTabs();
            } else {
                getView().hideTabs();
            }
        } else if (event instanceof TabsEnabledEvent) {
            getView().setTabsEnabled(((TabsEnabledEvent) event).isEnabled());
        } else if (event instanceof HomeYourTastePresenterImpl.VerticalTypeList) {
            // The badge is requested only for a non-empty type list; an empty one changes nothing.
            if (((HomeYourTastePresenterImpl.VerticalTypeList) event).getTypes().size() > 0) {
                getView().showYourTasteBadge();
            }
        } else if (event instanceof MainPresenterImpl.ShowSearchEvent) {
            getView().handleHomeReselected();
        } else if (event instanceof HomeCrowdTastePresenterImpl.TabDwellEvent) {
            getView().showRankingsCoachMark();
        } else if (event instanceof HomeRankingsPresenterImpl.RankingsSettingsRequest) {
            if (pendingLikeCoachMark) {
                getView().showRankingsLikeCoachMark();
            }
            // The flag is cleared whether or not it was set, so each request yields at most one
            // coach mark, on the first such event after it.
            pendingLikeCoachMark = false;
        } else if (event instanceof MainPresenterImpl.ShowLoginEvent) {
            getView().showFirstLikeCoachMark();
        }
    }

    private void subscribeEvents() {
        // observeOn moves delivery to the main thread because every handled event ends in view
        // work; the subscription is handed to addDisposable.
        addDisposable(EventBus.getEvents().observeOn(RxSchedulers.mainThreadScheduler()).subscribe(event -> handleEvent(event)));
    }

    private boolean pendingLikeCoachMark = false;

    @Override
    public void requestLikeCoachMark() {
        // When rankings are not yet loaded, the coach mark waits for handleEvent's
        // RankingsSettingsRequest branch.
        if (AppPreferences.isRankingsLoaded()) {
            getView().showRankingsLikeCoachMark();
        } else {
            pendingLikeCoachMark = true;
        }
    }

    public static final class TabsEnabledEvent {
        private boolean enabled;

        public TabsEnabledEvent(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }

    public static final class VisibilityEvent {
        private boolean visible;

        public VisibilityEvent(boolean visible) {
            this.visible = visible;
        }

        public boolean isVisible() {
            return visible;
        }
    }

    @Override
    public void detach() {
        this.view = null;
    }

    @Override
    public void attachView(HomeTabContract.View2 view) {
        this.view = view;
    }
}
