/*
 * Shows the user's own page: a profile header with a round avatar and a formatted name, four
 * shortcut buttons with optional badges, a first-like coach mark, and a web view whose content
 * sits below a collapsing header. initViews creates YourPagePresenterImpl and registers it on the
 * fragment lifecycle. initListeners wires touch, title-bar, web-view and button listeners and then
 * calls presenter.loadData, so it needs initViews to have run first. The presenter drives the
 * screen through the YourPageView callbacks, and clicks here become a tracker call plus a
 * presenter request. A loading view covers the web view until the page has finished twice since
 * its last start.
 */
package com.valrevo.maimovie.ui.main.fragment.your_page;

import android.animation.AnimatorSet;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.request.RequestOptions;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.BaseFragment;
import com.valrevo.maimovie.storage.prefs.AppPreferences;
import com.valrevo.maimovie.util.AnimationUtils;
import com.valrevo.maimovie.util.DebouncedClickListener;
import com.valrevo.maimovie.util.GlideUtils;
import com.valrevo.maimovie.util.NullChecks;
import com.valrevo.maimovie.ui.settings.SettingsActivity;
import com.valrevo.maimovie.ui.view.CollapseLayout;
import com.valrevo.maimovie.ui.view.CustomWebView;
import com.valrevo.maimovie.ui.view.LoadingView;
import com.valrevo.maimovie.ui.view.TitleBar;
import com.valrevo.maimovie.ui.view.dialog.AboutDialogFragment;
import com.valrevo.maimovie.ui.your_page.liked.LikedActivity;
import com.valrevo.maimovie.ui.your_page.recommended.RecommendedActivity;
import com.valrevo.maimovie.ui.your_page.search_engine.SearchEngineActivity;
import com.valrevo.maimovie.ui.your_page.search_history.SearchHistoryActivity;
import com.valrevo.maimovie.utils.ga.MyScreenTracker;
import com.valrevo.maimovie.utils.ga.MyTracker;

import java.util.concurrent.atomic.AtomicInteger;

public class YourPageFragment extends BaseFragment implements YourPagePresenter.YourPageView {
    /**
     * Set only by showCoachMark and cancelled by hideCoachMark; it is still null if the coach mark
     * was never shown.
     */
    private AnimatorSet coachMarkAnimator;
    @BindView(R.id.ct_your_page_collapse)
    CollapseLayout ct_your_page_collapse;
    @BindView(R.id.ct_your_page_loading_view)
    LoadingView ct_your_page_loading_view;
    @BindView(R.id.ct_your_page_title_bar)
    TitleBar ct_your_page_title_bar;
    @BindView(R.id.ct_your_page_web_view)
    CustomWebView ct_your_page_web_view;
    @BindView(R.id.fl_your_page_coach_mark_first_like_container)
    FrameLayout fl_your_page_coach_mark_first_like_container;
    @BindView(R.id.iv_your_page_coach_mark_first_like)
    ImageView iv_your_page_coach_mark_first_like;
    @BindView(R.id.iv_your_page_profile_image)
    ImageView iv_your_page_profile_image;
    @BindView(R.id.iv_your_page_recommended_badge)
    ImageView iv_your_page_recommended_badge;
    @BindView(R.id.iv_your_page_taste_search_badge)
    ImageView iv_your_page_taste_search_badge;
    @BindView(R.id.ll_your_page_liked_button)
    LinearLayout ll_your_page_liked_button;
    @BindView(R.id.ll_your_page_recommended_button)
    LinearLayout ll_your_page_recommended_button;
    @BindView(R.id.ll_your_page_search_history_button)
    LinearLayout ll_your_page_search_history_button;
    @BindView(R.id.ll_your_page_taste_search_button)
    LinearLayout ll_your_page_taste_search_button;
    /**
     * Reset to 0 on each onPageStarted and incremented on each onPageFinished. Example: start
     * gives 0, the first finish gives 1 and the loading view stays, the second gives 2 and it
     * hides, and a third gives 3, which does nothing.
     */
    private AtomicInteger pageLoadCount = new AtomicInteger(0);
    /**
     * Assigned in initViews and detached in releaseResources; every click handler and event
     * callback below goes through it.
     */
    private YourPagePresenter presenter;
    @BindView(R.id.tv_your_page_user_name)
    TextView tv_your_page_user_name;

    /**
     * The presenter takes its view from this module, so passing this fragment is what lets the
     * presenter call back into it.
     */
    private YourPageModule createPresenterModule() {
        YourPageModule.YourPageModuleBuilder yourPageModuleBuilder = new YourPageModule.YourPageModuleBuilder();
        yourPageModuleBuilder.setView(this);
        return yourPageModuleBuilder.build();
    }

    /**
     * callFromEvent must not be null, because booleanValue() unboxes it. The stored flag is read
     * in initListeners to decide whether to log a screen view.
     */
    public static YourPageFragment newInstance(Boolean callFromEvent) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("your_page_call_from_event", callFromEvent.booleanValue());
        YourPageFragment yourPageFragment = new YourPageFragment();
        yourPageFragment.setArguments(bundle);
        return yourPageFragment;
    }

    /**
     * Every touch on the coach-mark overlay is consumed, so nothing underneath receives it while
     * the overlay is shown.
     */
    private void setupCoachMarkTouch() {
        this.fl_your_page_coach_mark_first_like_container.setOnTouchListener((view, event) -> onCoachMarkTouch(view, event));
    }

    private void setupTitleBarListeners() {
        this.ct_your_page_title_bar.setSettingsButtonClickListener(() -> onSettingsClick());
        this.ct_your_page_title_bar.setAboutButtonClickListener(() -> onAboutClick());
    }

    private void setupButtonListeners() {
        this.ll_your_page_taste_search_button.setOnClickListener(new DebouncedClickListener(view -> onTasteSearchClick(view)));
        this.ll_your_page_recommended_button.setOnClickListener(new DebouncedClickListener(view -> onRecommendedClick(view)));
        this.ll_your_page_liked_button.setOnClickListener(new DebouncedClickListener(view -> onLikedClick(view)));
        this.ll_your_page_search_history_button.setOnClickListener(new DebouncedClickListener(view -> onSearchHistoryClick(view)));
    }

    /**
     * The web view's own loading is off. ct_your_page_loading_view is shown instead and is hidden
     * from onPageFinished.
     */
    private void setupWebView() {
        this.ct_your_page_web_view.setFromClass(getClass());
        this.ct_your_page_web_view.setLinkActionType("LINK_ACTION_TYPE_WEB");
        this.ct_your_page_web_view.setLoadingEnable(false);
        this.ct_your_page_web_view.setWebViewListener(new CustomWebView.WebViewListener() {
            @Override
            public void onPageStarted() {
                // Zeroing here means each new page load needs its own two finishes before the
                // loading view goes away.
                YourPageFragment.this.pageLoadCount.set(0);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                // Pushes the page content below the collapsing header
                webView.loadUrl("javascript:(function(){ document.body.style.paddingTop = \"238px\"})();");
                // The loading view is hidden on the second finished load
                if (YourPageFragment.this.pageLoadCount.incrementAndGet() == 2) {
                    // Besides hiding the loading view, this makes the web view visible again.
                    YourPageFragment.this.hideLoadingView();
                }
            }

            @Override
            public void onProgressChanged(int progress) {
            }
        });
        this.ct_your_page_collapse.setWebView(this.ct_your_page_web_view);
    }

    private boolean onCoachMarkTouch(View view, MotionEvent motionEvent) {
        // Action 0 is MotionEvent.ACTION_DOWN. Only the first touch of a gesture hides the coach
        // mark; moves and ups are still consumed but change nothing.
        if (motionEvent.getAction() != 0) {
            return true;
        }
        hideCoachMark();
        return true;
    }

    private void onSettingsClick() {
        MyTracker.click_yourpage_setting();
        SettingsActivity.start(getContext());
    }

    private void onAboutClick() {
        MyTracker.click_yourpage_about();
        AboutDialogFragment.showAboutDialog(getChildFragmentManager(), 20);
    }

    /**
     * The tracker is called before the presenter. openSearchEngine clears the taste-search badge,
     * both in preferences and on screen, before opening the page.
     */
    private void onTasteSearchClick(View view) {
        MyTracker.click_yourpage_search_engine();
        this.presenter.openSearchEngine();
    }

    /**
     * The presenter clears the recommended badge before opening the page.
     */
    private void onRecommendedClick(View view) {
        MyTracker.click_yourpage_recommended();
        this.presenter.openRecommended();
    }

    private void onLikedClick(View view) {
        MyTracker.click_yourpage_liked();
        this.presenter.openLiked();
    }

    private void onSearchHistoryClick(View view) {
        MyTracker.click_yourpage_search_history();
        this.presenter.openSearchHistory();
    }

    /**
     * Called by the presenter on MainPresenterImpl.ShowTutorialEvent: it expands the collapsing
     * header and returns the web view to its top.
     */
    @Override
    public void pauseWebView() {
        this.ct_your_page_collapse.show();
        this.ct_your_page_web_view.scrollToTop();
    }

    public void showLoadingView() {
        // The null check covers calls after unbind() has cleared the bindings. The loading view becomes
        // VISIBLE and the web view GONE.
        if (!NullChecks.isAbsent(this.ct_your_page_loading_view)) {
            this.ct_your_page_loading_view.setVisibility(0);
            this.ct_your_page_web_view.setVisibility(8);
            this.ct_your_page_loading_view.setMessage("AI is currently analyzing your movie taste");
            this.ct_your_page_loading_view.setBackgroundResource(R.color.color_FF212529);
            this.ct_your_page_loading_view.start();
        }
    }

    @Override
    public void setRecommendedBadgeVisible(boolean visible) {
        // 0 is View.VISIBLE and 8 is View.GONE, so a hidden badge takes no layout space. The
        // taste-search badge below follows the same rule.
        this.iv_your_page_recommended_badge.setVisibility(visible ? 0 : 8);
    }

    @Override
    public void setTasteSearchBadgeVisible(boolean visible) {
        this.iv_your_page_taste_search_badge.setVisibility(visible ? 0 : 8);
    }

    /**
     * Fragments hidden or shown through a transaction do not get onPause or onResume, so the web
     * view is paused and resumed here as well.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            this.ct_your_page_web_view.onPauseWeb();
        } else {
            this.ct_your_page_web_view.onResumeWeb();
        }
    }

    @Override
    public void onPause() {
        this.ct_your_page_web_view.onPauseWeb();
        super.onPause();
    }

    /**
     * Glide shows the default profile icon while loading and again if the load fails, and crops
     * the result to a circle.
     */
    @Override
    public void showUserProfile(String profileImageUrl, String userName) {
        ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) GlideUtils.getRequestManager().load(profileImageUrl)
                .placeholder(R.drawable.icon_profile_default))
                .error(R.drawable.icon_profile_default)).apply(new RequestOptions().circleCrop())
                .into(this.iv_your_page_profile_image);
        // The user name is inserted into the your_page_user_name_format_s string rather than shown
        // raw.
        this.tv_your_page_user_name.setText(String.format(getString(R.string.your_page_user_name_format_s), new Object[]{userName}));
    }

    @Override
    public void onResume() {
        super.onResume();
        this.ct_your_page_web_view.onResumeWeb();
    }

    /**
     * Forwards every argument, but the presenter's navigateTo uses none of them: it only calls
     * showLoadingState, which reloads the page behind the loading view.
     */
    @Override
    public void onStringEvent(String type, String value, boolean flag, Class fromClass) {
        this.presenter.navigateTo(type, value, flag, fromClass);
    }

    /**
     * A refresh goes through presenter.loadWebPage and then back to loadUrl here, so the loading
     * view is shown again until two finishes.
     */
    @Override
    public void onRefreshEvent() {
        super.onRefreshEvent();
        this.presenter.loadWebPage();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_your_page;
    }

    /**
     * Drops the web view callbacks and then detaches the presenter. After this the presenter has
     * no view, so it must not be asked to drive the screen again.
     */
    @Override
    protected void releaseResources() {
        this.ct_your_page_web_view.setWebViewListener(null);
        this.ct_your_page_web_view.setInterfaceListener(null);
        this.presenter.detachView();
    }

    @Override
    protected void initViews() {
        YourPagePresenterImpl yourPagePresenterImpl = new YourPagePresenterImpl(createPresenterModule());
        this.presenter = yourPagePresenterImpl;
        // Registering the presenter lets it receive this fragment's lifecycle callbacks.
        getLifecycle().addObserver(yourPagePresenterImpl);
    }

    @Override
    protected void initListeners() {
        setupCoachMarkTouch();
        setupTitleBarListeners();
        setupWebView();
        setupButtonListeners();
        // getArguments() must be non-null, which newInstance guarantees. The screen view is logged
        // only when the page was not opened from an event.
        if (!getArguments().getBoolean("your_page_call_from_event")) {
            MyScreenTracker.screen_view_yourpage();
        }
        // loadData shows the profile, loads the page URL (which shows the loading view) and sets
        // both badges from preferences.
        this.presenter.loadData();
    }

    /**
     * The reverse of showLoadingView, with the same null guard for calls made after unbind().
     */
    public void hideLoadingView() {
        if (!NullChecks.isAbsent(this.ct_your_page_loading_view)) {
            this.ct_your_page_loading_view.setVisibility(8);
            this.ct_your_page_web_view.setVisibility(0);
            this.ct_your_page_loading_view.stop();
        }
    }

    /**
     * No ids are listed here; the binding class attaches this method to the coach-mark image's
     * click.
     */
    @OnClick
    void onClickCoachMarkFirstLike() {
        hideCoachMark();
    }

    @Override
    public void showLoadingState() {
        showLoadingView();
        // The loading view is shown first. It goes away only when onPageFinished counts two
        // finishes.
        this.ct_your_page_web_view.reloadPage();
    }

    /**
     * The views are hidden only while they are bound, but the animator is cancelled in every case.
     */
    public void hideCoachMark() {
        if (NullChecks.isPresent(this.fl_your_page_coach_mark_first_like_container) && NullChecks.isPresent(this.iv_your_page_coach_mark_first_like)) {
            this.fl_your_page_coach_mark_first_like_container.setVisibility(8);
            this.iv_your_page_coach_mark_first_like.setVisibility(8);
        }
        AnimationUtils.cancelAnimatorSet(this.coachMarkAnimator);
    }

    @Override
    public void showCoachMark() {
        // The coach mark appears only while both views are bound and the collapsing header is
        // visible. If that fails, nothing is shown and the preference is left unchanged.
        if (NullChecks.isPresent(this.fl_your_page_coach_mark_first_like_container) && NullChecks.isPresent(this.iv_your_page_coach_mark_first_like) && this.ct_your_page_collapse.isVisible()) {
            // Marking it shown first stops later TypedValue2 events from triggering it again.
            // ShowRatingEvent calls this method without that check.
            AppPreferences.setCoachMarkShown(true);
            this.fl_your_page_coach_mark_first_like_container.setVisibility(0);
            this.iv_your_page_coach_mark_first_like.setVisibility(0);
            this.coachMarkAnimator = AnimationUtils.playFloatAnimation(this.iv_your_page_coach_mark_first_like);
        }
    }

    @Override
    public void openLikedPage() {
        LikedActivity.start(requireContext(), 1);
    }

    @Override
    public void openRecommendedPage() {
        RecommendedActivity.start(requireContext());
    }

    @Override
    public void openSearchHistoryPage() {
        SearchHistoryActivity.start(requireContext());
    }

    /**
     * The loading view is put up before the load starts, and onPageFinished removes it after the
     * second finish.
     */
    @Override
    public void loadUrl(String url) {
        showLoadingView();
        this.ct_your_page_web_view.loadUrlWithLoading(url);
    }

    @Override
    public void openSearchEnginePage() {
        SearchEngineActivity.start(requireContext());
    }
}
