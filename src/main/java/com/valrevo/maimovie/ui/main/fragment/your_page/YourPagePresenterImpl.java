/*
 * Drives the your-page screen. It pushes the signed-in user from AuthManager and the badge flags
 * from AppPreferences into the view, and turns button requests into page openings. From
 * construction it subscribes to EventBus and routes each known event type to a view update. Badge
 * state lives in two preferences; clearing one while the other is already off posts
 * BadgeResetEvent so other subscribers learn that both are off.
 */
package com.valrevo.maimovie.ui.main.fragment.your_page;

import com.valrevo.maimovie.base.presenter.DisposableBasePresenter;
import com.valrevo.maimovie.constant.WebLink;
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.events.SignInEvent;
import com.valrevo.maimovie.events.TypedValue2;
import com.valrevo.maimovie.data.model.UserInfo;
import com.valrevo.maimovie.auth.AuthManager;
import com.valrevo.maimovie.storage.prefs.AppPreferences;
import com.valrevo.maimovie.ui.account.edit_profile.EditProfilePresenterImpl;
import com.valrevo.maimovie.ui.main.MainPresenterImpl;
import com.valrevo.maimovie.ui.select_region.SelectRegionPresenterImpl;

public class YourPagePresenterImpl extends DisposableBasePresenter implements YourPagePresenter {
    private YourPagePresenter.YourPageView view;

    /**
     * Posted only by the two badge updaters, when the badge being cleared was the last one still
     * on.
     */
    public static final class BadgeResetEvent {
    }

    public static final class LoadedEvent {
    }

    /**
     * Subscribing in the constructor means events can reach the view as soon as the presenter
     * exists, even before loadData runs.
     */
    YourPagePresenterImpl(YourPageModule yourPageModule) {
        this.view = yourPageModule.getView();
        subscribeEvents();
    }

    /**
     * Only the first matching branch runs. ToggleLoadingEvent turns both badges on and stores
     * that. SignInEvent hides both badges on screen only, leaving the preferences unchanged.
     */
    private void dispatchEvent(Object event) {
        if (event instanceof EditProfilePresenterImpl.Marker) {
            UserInfo userInfo = AuthManager.getInstance().getUserInfo();
            this.view.showUserProfile(userInfo.getU_img_url(), userInfo.getU_name());
        } else if (event instanceof MainPresenterImpl.ShowTutorialEvent) {
            this.view.pauseWebView();
        } else if (event instanceof MainPresenterImpl.ToggleLoadingEvent) {
            updateTasteSearchBadge(true);
            updateRecommendedBadge(true);
        } else if (event instanceof MainPresenterImpl.ShowRatingEvent) {
            this.view.showCoachMark();
        } else if (event instanceof TypedValue2) {
            // The coach mark is offered only if it has never been shown and the event's JSON has
            // at least one element.
            if (!AppPreferences.isCoachMarkShown() && ((TypedValue2) event).getJson().size() > 0) {
                this.view.showCoachMark();
            }
        } else if (event instanceof SelectRegionPresenterImpl.RegionChangedEvent) {
            this.view.showLoadingState();
        } else if (event instanceof SignInEvent) {
            this.view.setTasteSearchBadgeVisible(false);
            this.view.setRecommendedBadgeVisible(false);
        }
    }

    private void subscribeEvents() {
        addDisposable(EventBus.getEvents().subscribe(event -> dispatchEvent(event)));
    }

    @Override
    public void loadWebPage() {
        this.view.loadUrl(WebLink.YOURPAGE.getUrl());
    }

    @Override
    public void openSearchHistory() {
        this.view.openSearchHistoryPage();
    }

    @Override
    public void openLiked() {
        this.view.openLikedPage();
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    @Override
    public void openRecommended() {
        updateRecommendedBadge(false);
        this.view.openRecommendedPage();
    }

    @Override
    public void loadData() {
        this.view.showUserProfile(AuthManager.getInstance().getUserInfo().getU_img_url(), AuthManager.getInstance().getUserInfo().getU_name());
        this.view.loadUrl(WebLink.YOURPAGE.getUrl());
        updateTasteSearchBadge(AppPreferences.isTasteSearchBadgeShown());
        updateRecommendedBadge(AppPreferences.isRecommendedBadgeShown());
    }

    @Override
    public void navigateTo(String type, String value, boolean flag, Class fromClass) {
        // The arguments are not used; the page is simply reloaded behind the loading view.
        this.view.showLoadingState();
    }

    /**
     * Trace: false while the taste-search flag is already false posts BadgeResetEvent; false while
     * it is true posts nothing; true never posts. The preference is written before the view is
     * updated.
     */
    public void updateRecommendedBadge(boolean visible) {
        AppPreferences.setRecommendedBadgeShown(visible);
        this.view.setRecommendedBadgeVisible(visible);
        if (!visible && !AppPreferences.isTasteSearchBadgeShown()) {
            EventBus.post(new BadgeResetEvent());
        }
    }

    /**
     * Mirrors updateRecommendedBadge with the roles swapped: clearing this badge posts the reset
     * only when the recommended flag is already false.
     */
    public void updateTasteSearchBadge(boolean visible) {
        AppPreferences.setTasteSearchBadgeShown(visible);
        this.view.setTasteSearchBadgeVisible(visible);
        if (!visible && !AppPreferences.isRecommendedBadgeShown()) {
            EventBus.post(new BadgeResetEvent());
        }
    }

    @Override
    public void openSearchEngine() {
        updateTasteSearchBadge(false);
        this.view.openSearchEnginePage();
    }
}
