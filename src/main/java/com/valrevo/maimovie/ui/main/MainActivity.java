/*
 * Hosts the main screen: a horizontal pager whose page 0 is home, two bottom sheets whose
 * containers each hold one fragment at a time, a your-page overlay container, a bottom bar, a
 * first-like coach mark and two Lottie hint animations. initViews creates the presenter and
 * registers it as a lifecycle observer, reads landing extras and app links, then wires the
 * listeners, the pager and the sheet behaviors before it hands the presenter its callbacks. The
 * presenter answers through MainView.MainCallbacks, and most answers put a fragment into a sheet
 * and expand that sheet once the transaction commits. Each sheet callback tracks the last state,
 * so it shows a curtain when the sheet leaves rest and removes the fragment when it settles back.
 * The static start helpers reuse a running instance through CLEAR_TOP and SINGLE_TOP, and
 * onNewIntent dispatches on their "main_navigate" extra.
 */
package com.valrevo.maimovie.ui.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.appsflyer.AppsFlyerLib;
import com.facebook.applinks.AppLinkData;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.JsonObject;
import com.valrevo.maimovie.App;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.BaseActivity;
import com.valrevo.maimovie.auth.AuthManager;
import com.valrevo.maimovie.cache.LoadingFlags;
import com.valrevo.maimovie.cache.PendingSelection;
import com.valrevo.maimovie.storage.prefs.AppPreferences;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.data.model.TasteModel;
import com.valrevo.maimovie.data.model.UserInfo;
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.events.SubscriptionManager;
import com.valrevo.maimovie.ui.account.sign_gate.SignGateActivity;
import com.valrevo.maimovie.ui.bridge.BridgeActivity;
import com.valrevo.maimovie.ui.bridge.model.BridgeItem;
import com.valrevo.maimovie.ui.main.adapter.MainPagerAdapter;
import com.valrevo.maimovie.ui.main.model.TabItem;
import com.valrevo.maimovie.ui.main.fragment.home_tab.HomeTabFragment;
import com.valrevo.maimovie.ui.main.fragment.home_tab.fragment.your_taste.HomeYourTasteFragment;
import com.valrevo.maimovie.ui.main.fragment.keytalk_configurator.KeyTalkConfiguratorFragment;
import com.valrevo.maimovie.ui.main.fragment.keytalk_configurator_add.KeyTalkConfiguratorAddFragment;
import com.valrevo.maimovie.ui.main.fragment.pick.PickFragment;
import com.valrevo.maimovie.ui.main.fragment.pick_for_award.PickForAwardFragment;
import com.valrevo.maimovie.ui.main.fragment.rank.RankFragment;
import com.valrevo.maimovie.ui.main.fragment.search.SearchFragment;
import com.valrevo.maimovie.ui.main.fragment.streaming.StreamingFragment;
import com.valrevo.maimovie.ui.main.fragment.theater.TheaterFragment;
import com.valrevo.maimovie.ui.main.fragment.voice.VoiceFragment;
import com.valrevo.maimovie.ui.main.fragment.your_page.YourPageFragment;
import com.valrevo.maimovie.ui.main.fragment.your_page.YourPagePresenterImpl;
import com.valrevo.maimovie.ui.main.fragment.your_page_intro.YourPageIntroFragment;
import com.valrevo.maimovie.ui.result.ResultActivity;
import com.valrevo.maimovie.ui.splash.SplashActivity;
import com.valrevo.maimovie.ui.view.BottomSheetLayout;
import com.valrevo.maimovie.ui.view.VoiceExamView;
import com.valrevo.maimovie.ui.view.bottom_bar.BottomBar;
import com.valrevo.maimovie.ui.view.dialog.AboutDialogFragment;
import com.valrevo.maimovie.ui.view.dialog.CommonErrorDialogFragment;
import com.valrevo.maimovie.ui.view.dialog.MainTutorialDialogFragment;
import com.valrevo.maimovie.ui.view.dialog.StreamingServiceRequestDialogFragment;
import com.valrevo.maimovie.ui.view.dialog.UpdateDialogFragment;
import com.valrevo.maimovie.ui.view.dialog.event_plan.EventPlanDialogFragment;
import com.valrevo.maimovie.ui.view.horizontal_view_pager.HorizontalViewPager;
import com.valrevo.maimovie.ui.view.voice_filter_view.VoiceFilterFragment;
import com.valrevo.maimovie.ui.web.WebFragment;
import com.valrevo.maimovie.util.AnimationUtils;
import com.valrevo.maimovie.util.BrowserHelper;
import com.valrevo.maimovie.util.FeatureGate;
import com.valrevo.maimovie.util.GooglePlayServiceHelper;
import com.valrevo.maimovie.util.KeyboardUtils;
import com.valrevo.maimovie.util.NullChecks;
import com.valrevo.maimovie.util.PermissionUtils;
import com.valrevo.maimovie.utils.ga.MyScreenTracker;
import com.valrevo.maimovie.utils.ga.MyTracker;

import java.util.List;

public class MainActivity extends BaseActivity implements MainView.MainCallbacks {

    /**
     * This activity's hashCode as a string, fixed when the instance is built. It becomes the
     * TabItem value given to the presenter and the tag handed to the Pick, PickForAward and Voice
     * fragments.
     */
    private final String instanceTag = String.valueOf(this.hashCode());

    /**
     * Page 0 counts as the home tab in every check here. onStartLoading moves to page 1, and back
     * presses return to 0.
     */
    @BindView(R.id.vp_main)
    HorizontalViewPager vp_main;

    /**
     * The visibility of this container is the only test isYourPageShown uses. setYourPageVisible
     * changes it, and setRefreshing fills it with either the your-page fragment or the intro
     * fragment.
     */
    @BindView(R.id.fl_main_yourpage_container)
    FrameLayout fl_main_yourpage_container;

    /**
     * onVoiceExamFinished makes this view visible and onEmptyResult hides it. Nothing else in this
     * class touches it.
     */
    @BindView(R.id.partial_main_error_network)
    LinearLayout partial_main_error_network;

    /**
     * The lower sheet. Every fragment swap looks up and replaces the fragment in its
     * getContainerId, and setFullMode is set before each swap.
     */
    @BindView(R.id.bsl_main_bottom_sheet)
    BottomSheetLayout bsl_main_bottom_sheet;

    /**
     * onVoiceExamStarted shows this view and onVoiceExamLoaded binds data to it. It is hidden when
     * a VoiceFragment is removed, when a new intent arrives, and by stopVoiceExamIfNeeded.
     */
    @BindView(R.id.view_main_voice_exam)
    VoiceExamView view_main_voice_exam;

    /**
     * Shown while the main sheet is away from rest and hidden when its slide offset reaches 0.
     * Tapping it runs onClickCurtain.
     */
    @BindView(R.id.view_main_bottom_sheet_curtain)
    View view_main_bottom_sheet_curtain;

    /**
     * Same role as the main curtain, but for the upper sheet. Tapping it runs onClickUpperCurtain.
     */
    @BindView(R.id.view_main_bottom_sheet_upper_curtain)
    View view_main_bottom_sheet_upper_curtain;

    /**
     * The upper sheet. It holds KeyTalkConfiguratorFragment and is collapsed through onViewReady.
     */
    @BindView(R.id.bsl_main_bottom_sheet_upper)
    BottomSheetLayout bsl_main_bottom_sheet_upper;

    @BindView(R.id.view_main_bottombar)
    BottomBar view_main_bottombar;

    /**
     * Overlay for the first-like coach mark. onDataCleared shows it, and dismissCoachMark hides it
     * after a touch or a click.
     */
    @BindView(R.id.fl_main_coach_mark_first_like_container)
    FrameLayout fl_main_coach_mark_first_like_container;

    @BindView(R.id.iv_main_coach_mark_first_like)
    ImageView iv_main_coach_mark_first_like;

    /**
     * Stays null until onDataCleared has shown the coach mark. dismissCoachMark passes it to
     * AnimationUtils.cancelAnimatorSet either way.
     */
    private AnimatorSet coachMarkAnimator;

    @BindView(R.id.view_main_lottie_scroll_up_lottie_animation)
    LottieAnimationView view_main_lottie_scroll_up_lottie_animation;
    @BindView(R.id.fl_main_lotti_scroll_up_ani_panel)
    FrameLayout fl_main_lotti_scroll_up_ani_panel;

    @BindView(R.id.view_main_lottie_horizontal_scroll_animation)
    LottieAnimationView view_main_lottie_horizontal_scroll_animation;
    @BindView(R.id.fl_main_lotti_horizontal_scroll_panel)
    FrameLayout fl_main_lotti_horizontal_scroll_panel;

    /**
     * hideCoachMark makes this placeholder visible and onLoadMore hides it again. Both calls are
     * null-guarded.
     */
    @BindView(R.id.include_main_placeholder)
    ConstraintLayout include_main_placeholder;


    /**
     * Created in initMainBottomSheet during initViews. Every method that reads it (back press,
     * curtain clicks, releaseResources) assumes initViews has already run.
     */
    private BottomSheetBehavior mainBottomSheetBehavior;
    private BottomSheetBehavior upperBottomSheetBehavior;
    /**
     * Assigned in initViews. onCreate's else branch dereferences it right after super.onCreate, so
     * it must be set by then.
     */
    private MainView presenter;
    /**
     * Stays null when initPagerAdapter returns early because the WebView is unavailable.
     * setUpperCurtainVisible checks for that case before it touches the pager.
     */
    private MainPagerAdapter pagerAdapter;
    /**
     * Wall-clock milliseconds of the last back press that showed the exit toast. It starts at 0,
     * so the first press always shows the toast rather than exiting.
     */
    private long lastBackPressTime;

    BottomSheetBehavior.BottomSheetCallback mainBottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        // Starts at HIDDEN, so the very first state change always takes the first branch: curtain
        // shown and permission checked.
        int lastState = BottomSheetBehavior.STATE_HIDDEN;

        @Override
        public void onSlide(View bottomSheet, float slideOffset) {
            // A BottomSheetBehavior slide offset of 0 is the collapsed position, so the curtain
            // goes away as soon as the sheet reaches its peek height, even before the state
            // callback arrives.
            if (slideOffset == 0f)
                hideMainBottomSheetCurtain();
        }

        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            // Leaving a resting state shows the curtain; settling back down removes the sheet's content
            if (lastState == BottomSheetBehavior.STATE_HIDDEN || lastState == BottomSheetBehavior.STATE_COLLAPSED) {
                // Any change away from HIDDEN or COLLAPSED lands here. For example, COLLAPSED to
                // DRAGGING shows the curtain, and the following DRAGGING to SETTLING change
                // matches no branch.
                showMainBottomSheetCurtain();
                presenter.checkPermission();
            } else if ((lastState == BottomSheetBehavior.STATE_SETTLING
                    && (newState == BottomSheetBehavior.STATE_COLLAPSED || newState == BottomSheetBehavior.STATE_HIDDEN))
                    || (lastState == BottomSheetBehavior.STATE_EXPANDED && newState == BottomSheetBehavior.STATE_COLLAPSED)) {
                // Two closing routes land here: SETTLING to COLLAPSED or HIDDEN, which is the
                // usual route after a drag or setState, and a direct EXPANDED to COLLAPSED. The
                // keyboard is hidden and the sheet's fragment removed.
                hideKeyboard();
                removeMainBottomSheetFragment();
                // Playback resumes only when the your-page overlay isn't covering the pager.
                presenter.setPlaying(!isYourPageShown());
            } else if (newState == BottomSheetBehavior.STATE_DRAGGING && NullChecks.isNotNull(App.getInstance().getCurrentUser())) {
                // While a user is signed in and LoadingFlags reports loading, an attempt to drag
                // the sheet snaps it back to EXPANDED, so it can't be dragged shut mid-load.
                if (LoadingFlags.isLoading())
                    mainBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
            // Updated after the branches so that each branch compares the previous state with the
            // new one.
            lastState = newState;
        }
    };

    /**
     * Mirrors the main callback, with two differences: only SETTLING to COLLAPSED removes the
     * upper fragment, and there is no signed-in drag lock.
     */
    BottomSheetBehavior.BottomSheetCallback upperBottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        int lastState = BottomSheetBehavior.STATE_HIDDEN;

        @Override
        public void onSlide(View bottomSheet, float slideOffset) {
            if (slideOffset == 0f)
                hideUpperSheetCurtain();
        }

        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            if (lastState == BottomSheetBehavior.STATE_HIDDEN || lastState == BottomSheetBehavior.STATE_COLLAPSED) {
                showUpperSheetCurtain();
                presenter.checkPermission();
            } else if (lastState == BottomSheetBehavior.STATE_SETTLING && newState == BottomSheetBehavior.STATE_COLLAPSED) {
                hideKeyboard();
                removeUpperBottomSheetFragment();
                presenter.setPlaying(!isYourPageShown());
            }
            lastState = newState;
        }
    };

    /**
     * Home means pager page 0 with the your-page overlay hidden. It returns false while the pager
     * isn't bound.
     */
    private boolean isHomeTabSelected() {
        return NullChecks.isPresent(vp_main)
                && vp_main.getCurrentItem() == 0
                && !isYourPageShown()
                ;
    }

    /**
     * Adds the condition that both sheets are COLLAPSED. The two hint animations play only when
     * this holds. It reads both behaviors, so it needs initViews to have run.
     */
    private boolean isHomeIdle() {
        return isHomeTabSelected()
                && mainBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED
                && upperBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED;
    }

    /**
     * Dismisses the mark on the first ACTION_DOWN and returns true for every event, so touches
     * never reach the views under the overlay.
     */
    private boolean onCoachMarkTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN)
            dismissCoachMark();
        return true;
    }

    private void openGooglePlayServiceUpdate() {
        GooglePlayServiceHelper.openUpdate(this);
    }

    private void openGooglePlayServiceSettings() {
        GooglePlayServiceHelper.openSettings(this);
    }

    /**
     * The TabItem built here carries only instanceTag and is the argument to MainPresenterImpl's
     * constructor.
     */
    private TabItem buildMainComponent() {
        TabItem.Builder builder = new TabItem.Builder();
        builder.setValue(instanceTag);
        return builder.build();
    }

    private void resetBottomBar() {
        view_main_bottombar.resetAnimations();
    }


    /**
     * Detaches the adapter during releaseResources so the pager lets go of its page fragments.
     */
    private void clearPagerAdapter() {
        vp_main.setAdapter(null);
    }

    /**
     * Removes whatever fragment currently fills the main sheet; an empty container is a no-op. A
     * VoiceFragment also takes the voice exam overlay down with it. commit() is asynchronous, so
     * the removal happens on a later frame.
     */
    private void removeMainBottomSheetFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(bsl_main_bottom_sheet.getContainerId());
        if (fragment == null)
            return;
        if (fragment instanceof VoiceFragment)
            view_main_voice_exam.hide();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.remove(fragment);
        fragmentTransaction.commit();
    }

    /**
     * Same as the main-sheet removal, for the upper container, without any voice-exam handling.
     */
    private void removeUpperBottomSheetFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(bsl_main_bottom_sheet_upper.getContainerId());
        if (fragment == null)
            return;
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.remove(fragment);
        fragmentTransaction.commit();
    }

    /**
     * Each bottom-bar button logs a tracker event, passing whether your page is showing, then
     * makes exactly one presenter call. The same presenter calls are reached from onNewIntent for
     * the navigation extras.
     */
    private void setupBottomBarListener() {
        view_main_bottombar.setOnBottomBarButtonClickListener(new BottomBar.OnBottomBarButtonClickListener() {
            @Override
            public void onAboutClicked() {
                MyTracker.click_bottom_bar_about(isYourPageShown());
                presenter.onDestroyView();
            }

            @Override
            public void onPickClicked() {
                // While LoadingFlags reports loading, the pick click is logged as the coach-mark
                // variant instead of the normal pick event.
                if (LoadingFlags.isLoading())
                    MyTracker.click_bottombar_coachmark_pick();
                else
                    MyTracker.click_bottom_bar_pick(isYourPageShown());
                presenter.showLoading();
            }

            @Override
            public void onHomeClicked() {
                // The screen-tracker flag is cleared before the click is logged. isYourPageShown
                // still reads the container's visibility, so the logged value can still be true.
                MyScreenTracker.is_your_page_shown = false;
                MyTracker.click_bottom_bar_home(isYourPageShown());
                // Passes whether home is already visible, judged by pager page 0 and the overlay
                // not being VISIBLE.
                presenter.setLoading(isHomeTabVisible());
            }

            @Override
            public void onSayClicked() {
                MyTracker.click_bottom_bar_say(isYourPageShown());
                presenter.hideLoading();
            }

            @Override
            public void onTasteSearchInfoClicked(boolean coachMark) {
                if (coachMark)
                    MyTracker.click_bottombar_coachmark_info();
                else
                    MyTracker.click_bottom_bar_how_to_use_taste_search(isYourPageShown());
                AboutDialogFragment.showAboutDialog(getSupportFragmentManager(), 42);
            }

            @Override
            public void onKeywordClicked() {
                MyTracker.click_bottom_bar_search(isYourPageShown());
                presenter.onStart();
            }

            @Override
            public void onYourPageClicked() {
                MyTracker.click_bottom_bar_your_page(isYourPageShown());
                MyScreenTracker.screen_view_yourpage();
                presenter.onAttach();
            }
        });
    }

    private void setupCoachMarkTouchListener() {
        // The touch handler consumes every event, so the overlay behaves as a modal layer until it
        // is dismissed.
        fl_main_coach_mark_first_like_container.setOnTouchListener((view, event) -> this.onCoachMarkTouch(view, event));
    }

    /**
     * The dialog's button calls System.exit(0), which ends the whole process instead of only
     * finishing the activity.
     */
    private void showWebViewFinishDialog() {
        showErrorDialog(getString(R.string.main_unable_web_view_finish_msg)
                , getString(R.string.main_unable_web_view_finish_btn)
                , () -> System.exit(0));
    }

    /**
     * Returns without showing anything when a fragment tagged with CommonErrorDialogFragment's
     * simple class name already exists. The dialog already on screen keeps its own message and
     * button listener, so a second request is dropped.
     */
    private void showErrorDialog(String message, String done, CommonErrorDialogFragment.OnDoneListener listener) {
        if (getSupportFragmentManager().findFragmentByTag(CommonErrorDialogFragment.class.getSimpleName()) != null)
            return;
        CommonErrorDialogFragment.showCommonError(getSupportFragmentManager(), message, done, listener);
    }

    private void playHorizontalScrollAnimation() {
        // Only plays when the home tab is idle and HorizontalViewPager.swipeEnabled, the static
        // flag set by setBottomBarVisible, allows swiping.
        if (!isHomeIdle() || !HorizontalViewPager.swipeEnabled)
            return;
        if (NullChecks.isPresent(fl_main_lotti_horizontal_scroll_panel) && NullChecks.isPresent(view_main_lottie_horizontal_scroll_animation)) {
            fl_main_lotti_horizontal_scroll_panel.setVisibility(View.VISIBLE);
            // Ties the hint to the pager: the pager's bounce starts with the Lottie animation, and
            // either an end or a cancel hides the panel again.
            view_main_lottie_horizontal_scroll_animation.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    vp_main.startBounceAnimation();
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    stopHorizontalScrollAnimation();
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    stopHorizontalScrollAnimation();
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
            view_main_lottie_horizontal_scroll_animation.playAnimation();
        }
    }

    private void showUpdateGooglePlayServiceDialog() {
        showErrorDialog(getString(R.string.main_update_google_play_service_msg)
                , getString(R.string.main_update_google_play_service_btn)
                , this::openGooglePlayServiceUpdate);
    }

    private void showUnableGooglePlayServiceDialog() {
        showErrorDialog(getString(R.string.main_unable_google_play_service_msg)
                , getString(R.string.main_unable_google_play_service_btn)
                , this::openGooglePlayServiceSettings);
    }

    private void showUnableWebViewDialog() {
        showErrorDialog(getString(R.string.main_unable_web_view_msg)
                , getString(R.string.main_unable_web_view_btn)
                , () -> FeatureGate.openWebViewStore(App.getInstance()));
    }

    /**
     * Only this starter sets MAIN_SPLASH to false. On a fresh create, onCreate then skips
     * SplashActivity and calls presenter.onStop. On a reused instance the extra is never read, and
     * onNewIntent falls through to onMainPageChanged.
     */
    public static void startWithoutSplash(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("MAIN_SPLASH", false);
        context.startActivity(intent);
    }

    /**
     * With CLEAR_TOP and SINGLE_TOP, activities above an existing MainActivity are closed and this
     * intent reaches onNewIntent instead of a new instance. The "main_navigate" value is matched
     * there; this one ends in returnToHome.
     */
    public static void startHome(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("main_navigate", "main_navigate_home");
        context.startActivity(intent);
    }

    /**
     * Delivers "main_navigate_keyword_search", which onNewIntent turns into presenter.onStart(),
     * the same call as the bottom bar's keyword button.
     */
    public static void startKeywordSearch(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("main_navigate", "main_navigate_keyword_search");
        context.startActivity(intent);
    }

    /**
     * Delivers "main_navigate_pick", which onNewIntent turns into presenter.showLoading(), the
     * same call as the bottom bar's pick button.
     */
    public static void startPick(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("main_navigate", "main_navigate_pick");
        context.startActivity(intent);
    }

    /**
     * Delivers "main_navigate_say", which onNewIntent turns into presenter.hideLoading(), the same
     * call as the bottom bar's say button.
     */
    public static void startSay(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("main_navigate", "main_navigate_say");
        context.startActivity(intent);
    }

    /**
     * Brings the running main screen back to the front without a navigation target.
     */
    public static void start(Context context) {
        // Without extras, a fresh create shows the splash because MAIN_SPLASH defaults to true,
        // and a reused instance gets presenter.onMainPageChanged().
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * Reads the same three keys as handleLandingIntent, but as query parameters of the link's
     * target URI. An absent parameter comes back as null and is passed on as null. A null link or
     * URI, meaning no link, changes nothing.
     */
    private void handleDeepLink(AppLinkData appLinkData) {
        if (NullChecks.isPresent(appLinkData) && NullChecks.isPresent(appLinkData.getTargetUri())) {
            PendingSelection.setSearchKeyword(appLinkData.getTargetUri().getQueryParameter("landing_type"));
            PendingSelection.consume(appLinkData.getTargetUri().getQueryParameter("landing_url"));
            PendingSelection.setSortValue(appLinkData.getTargetUri().getQueryParameter("voice_text"));
        }
    }

    private void checkGooglePlayServiceStatus() {
        // Only the disabled and update-required statuses raise a dialog. Any other status, success
        // included, falls through silently.
        switch (GooglePlayServiceHelper.getStatus(this)) {
            case SERVICE_DISABLED:
                showUnableGooglePlayServiceDialog();
                break;
            case SERVICE_VERSIOM_UPDATE_REQUIRED:
                showUpdateGooglePlayServiceDialog();
                break;
        }
    }

    /**
     * Outcomes by availability and support: neither gives the unable dialog; both clears the state
     * and starts the app over; unavailable but supported clears the state and shows the finish
     * dialog, whose button ends the process.
     */
    private void checkWebViewStatus() {
        // Nothing is done when the WebView is available but not supported
        if (!FeatureGate.isWebViewAvailable() || FeatureGate.isSupported()) {
            if (!FeatureGate.isWebViewAvailable() && !FeatureGate.isSupported()) {
                showUnableWebViewDialog();
            } else if (FeatureGate.isWebViewAvailable() && FeatureGate.isSupported()) {
                FeatureGate.clearState();
                // onSwipeStarted restarts the whole app, because the pager is only built during a
                // start-up that finds the WebView available.
                onSwipeStarted();
            } else {
                FeatureGate.clearState();
                showWebViewFinishDialog();
            }
        }
    }

    /**
     * Also updates the screen tracker's your-page flag before it changes any view.
     */
    private void setYourPageVisible(boolean used) {
        MyScreenTracker.is_your_page_shown = used;
        if (used) {
            fl_main_yourpage_container.setVisibility(View.VISIBLE);
            // Which fragment is notified depends on the session: the your-page fragment when the
            // session is valid, otherwise the intro fragment. Its onHiddenChanged(false) is called
            // directly, because showing the container involves no fragment transaction.
            if (AuthManager.isSessionValid()) {
                Fragment fragment = getSupportFragmentManager().findFragmentByTag(YourPageFragment.class.getSimpleName());
                if (NullChecks.isPresent(fragment))
                    fragment.onHiddenChanged(false);
            } else {
                Fragment fragment = getSupportFragmentManager().findFragmentByTag(YourPageIntroFragment.class.getSimpleName());
                if (NullChecks.isPresent(fragment))
                    fragment.onHiddenChanged(false);
            }
            presenter.checkPermission();
        } else {
            // Hiding the overlay always re-enables playback, whatever the sheets are doing.
            fl_main_yourpage_container.setVisibility(View.GONE);
            presenter.setPlaying(true);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // onClick
    ///////////////////////////////////////////////////////////////////////////
    @OnClick
    void onClickCoachMarkFirstLike() {
        dismissCoachMark();
    }

    @OnClick
    void onClickCurtain() {
        // Collapses only an expanded sheet, and only when no user is signed in or nothing is
        // loading. This is the same rule onBackPressed applies, so a signed-in user can't dismiss
        // the sheet during a load.
        if (mainBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            if (NullChecks.isNull(App.getInstance().getCurrentUser()) || !LoadingFlags.isLoading())
                collapseMainSheet();
        }
    }

    @OnClick
    void onClickTryAgain() {
        presenter.refreshData();
    }

    @OnClick
    void onClickUpperCurtain() {
        // A tap on the upper curtain collapses the upper sheet through onViewReady, but only while
        // that sheet is expanded.
        if (upperBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED)
            onViewReady();
    }

    /**
     * Null-guarded so it can run from onPause or onResume even when the views aren't bound. It
     * pauses the animation, cancels it if it is still running, then hides the panel.
     */
    private void stopScrollUpAnimation() {
        if (NullChecks.isAbsent(fl_main_lotti_scroll_up_ani_panel) || NullChecks.isAbsent(view_main_lottie_scroll_up_lottie_animation))
            return;
        view_main_lottie_scroll_up_lottie_animation.pauseAnimation();
        if (view_main_lottie_scroll_up_lottie_animation.isAnimating())
            view_main_lottie_scroll_up_lottie_animation.cancelAnimation();
        fl_main_lotti_scroll_up_ani_panel.setVisibility(View.GONE);
    }

    /**
     * Gives the same answer as isHomeTabSelected, but reads the container's visibility directly;
     * the bottom bar uses it for its home click.
     */
    private boolean isHomeTabVisible() {
        return NullChecks.isPresent(vp_main)
                && vp_main.getCurrentItem() == 0
                && fl_main_yourpage_container.getVisibility() != View.VISIBLE
                ;
    }

    private void stopHorizontalScrollAnimation() {
        if (NullChecks.isAbsent(fl_main_lotti_horizontal_scroll_panel) || NullChecks.isAbsent(view_main_lottie_horizontal_scroll_animation))
            return;
        view_main_lottie_horizontal_scroll_animation.pauseAnimation();
        if (view_main_lottie_horizontal_scroll_animation.isAnimating())
            view_main_lottie_horizontal_scroll_animation.cancelAnimation();
        fl_main_lotti_horizontal_scroll_panel.setVisibility(View.GONE);
    }

    private void hideKeyboard() {
        KeyboardUtils.hideKeyboard(this);
    }

    @Override
    protected void onPreCreate() {
        // setTheme has to come before the content view is inflated, or the theme won't apply to
        // the layout.
        setTheme(R.style.AppTheme);
    }

    public void initMainBottomSheet() {
        // BottomSheetBehavior.from requires the view's layout params to carry a
        // BottomSheetBehavior, which means a CoordinatorLayout parent. setBottomSheetCallback
        // replaces any earlier callback.
        mainBottomSheetBehavior = BottomSheetBehavior.from(bsl_main_bottom_sheet);
        mainBottomSheetBehavior.setBottomSheetCallback(mainBottomSheetCallback);
    }

    /**
     * Copies the three landing extras into PendingSelection. A missing extra is passed on as null.
     * It runs at init and again on every new intent.
     */
    public void handleLandingIntent(Intent intent) {
        if (NullChecks.isPresent(intent)) {
            PendingSelection.setSearchKeyword(intent.getStringExtra("landing_type"));
            PendingSelection.consume(intent.getStringExtra("landing_url"));
            PendingSelection.setSortValue(intent.getStringExtra("voice_text"));
        }
    }

    public void initUpperBottomSheet() {
        upperBottomSheetBehavior = BottomSheetBehavior.from(bsl_main_bottom_sheet_upper);
        upperBottomSheetBehavior.setBottomSheetCallback(upperBottomSheetCallback);
    }

    public void initPagerAdapter() {
        // Without a WebView the pager gets no adapter and pagerAdapter stays null. This method
        // never retries; recovery is the app restart in checkWebViewStatus.
        if (!FeatureGate.isWebViewAvailable())
            return;
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        vp_main.setAdapter(pagerAdapter);

        vp_main.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Each page change, whether from a swipe or from setCurrentItem, goes to
                // presenter.onPositionChanged.
                presenter.onPositionChanged(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public void initAppsFlyer() {
        // Facebook app link of the launching intent, then the deferred one
        handleDeepLink(AppLinkData.createFromActivity(this));
        AppLinkData.fetchDeferredAppLinkData(this, appLinkData -> handleDeepLink(appLinkData));
        // AppsFlyer gets the push data and the deep link from the launching intent. Intents that
        // arrive later through onNewIntent aren't passed here.
        AppsFlyerLib.getInstance().sendPushNotificationData(this);
        AppsFlyerLib.getInstance().performOnDeepLinking(getIntent(), this);
    }

    @Override
    public void onPlaybackStopped() {
        MainTutorialDialogFragment.showTutorial(getSupportFragmentManager());
    }

    @Override
    public void onUpdateRequired() {
        UpdateDialogFragment.show(this);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Public Methods
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void setBottomBarVisible(boolean used) {
        // Only sets the static swipe flag on HorizontalViewPager, which every instance shares. The
        // flag also gates playHorizontalScrollAnimation. No view visibility changes here.
        HorizontalViewPager.swipeEnabled = used;
    }

    public void expandMainBottomSheet() {
        mainBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    public boolean isYourPageShown() {
        return fl_main_yourpage_container.getVisibility() == View.VISIBLE;
    }

    public void expandUpperBottomSheet() {
        upperBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    ///////////////////////////////////////////////////////////////////////////
    // API. MainView.MainCallbacks
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public void onStartLoading() {
        // Smooth-scrolls the pager to page 1. onPageSelected then reports the position to the
        // presenter.
        vp_main.setCurrentItem(1, true);
    }

    @Override
    public void onFirstLoaded(JsonObject parser) {
        // This shows the pattern most callbacks below follow. If the sheet already holds a
        // StreamingFragment, the call returns and the new parser is dropped. A null newInstance
        // also does nothing. Otherwise the fragment replaces the sheet's content, and runOnCommit
        // expands the sheet only after the transaction has committed. The state change then shows
        // the curtain through mainBottomSheetCallback.
        Fragment fragment = getSupportFragmentManager().findFragmentById(bsl_main_bottom_sheet.getContainerId());
        if (fragment instanceof StreamingFragment)
            return;
        StreamingFragment streamingFragment = StreamingFragment.newInstance(parser);
        if (streamingFragment != null) {
            bsl_main_bottom_sheet.setFullMode(true);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(bsl_main_bottom_sheet.getContainerId(), streamingFragment);
            fragmentTransaction.runOnCommit(this::expandMainBottomSheet);
            fragmentTransaction.commit();
        }
    }

    @Override
    public void onEmptyResult() {
        // Only hides the network-error view.
        partial_main_error_network.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyState() {
        // Only starts the bottom bar's your-page animation.
        view_main_bottombar.showYourPageAnimation();
    }

    @Override
    public void onDetailLoaded(JsonObject parser) {
        // A valid session gets the request dialog with this data. Without one, the user is sent to
        // the sign gate and the parser isn't used.
        if (AuthManager.isSessionValid())
            StreamingServiceRequestDialogFragment.show(getSupportFragmentManager(), parser);
        else
            SignGateActivity.startSignGateWithAnimation(this, false);
    }

    @Override
    public void setRefreshing(boolean active) {
        // The fragment type depends on the session. An existing fragment found by its tag is
        // reused, so the active flag only reaches a newly created one. For example, a second call
        // with true while a YourPageFragment exists reattaches the old instance unchanged.
        if (AuthManager.isSessionValid()) {
            String tag = YourPageFragment.class.getSimpleName();
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fl_main_yourpage_container, fragment == null ? YourPageFragment.newInstance(active) : fragment, tag);
            fragmentTransaction.commit();
        } else {
            String tag = YourPageIntroFragment.class.getSimpleName();
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fl_main_yourpage_container, fragment == null ? YourPageIntroFragment.newInstance(active) : fragment, tag);
            fragmentTransaction.commit();
        }
        // The overlay is made visible after the commit is queued, so onHiddenChanged(false) only
        // reaches a fragment that already existed.
        setYourPageVisible(true);
    }

    @Override
    public void onTabSelected(int position) {
        AboutDialogFragment.showAboutDialog(getSupportFragmentManager(), position);
    }

    public void returnToHome() {
        // false always takes setUpperCurtainVisible's else branch: pager to page 0 and the overlay
        // hidden.
        setUpperCurtainVisible(false);
    }

    @Override
    public void onBannerLoaded(JsonObject parser) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(bsl_main_bottom_sheet.getContainerId());
        if (fragment instanceof RankFragment)
            return;

        // Same swap-then-expand pattern as onFirstLoaded, with a RankFragment in full mode.
        RankFragment rankFragment = RankFragment.newInstance(parser);
        if (rankFragment != null) {
            bsl_main_bottom_sheet.setFullMode(true);

            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(bsl_main_bottom_sheet.getContainerId(), rankFragment);
            fragmentTransaction.runOnCommit(this::expandMainBottomSheet);
            fragmentTransaction.commit();
        }
    }

    @Override
    public void onListLoaded(JsonObject parser) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(bsl_main_bottom_sheet.getContainerId());
        if (fragment instanceof VoiceFilterFragment)
            return;
        // Same pattern, but setFullMode(false), so the voice filter opens in non-full mode.
        VoiceFilterFragment voiceFilterFragment = VoiceFilterFragment.newInstance(parser);
        if (voiceFilterFragment != null) {
            bsl_main_bottom_sheet.setFullMode(false);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(bsl_main_bottom_sheet.getContainerId(), voiceFilterFragment);
            fragmentTransaction.runOnCommit(this::expandMainBottomSheet);
            fragmentTransaction.commit();
        }
    }

    @Override
    public void onNetworkError() {
        // INVISIBLE keeps the bar's layout space. onPageSelected makes it visible again.
        view_main_bottombar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onLogoutFinished() {
        EventPlanDialogFragment.show(getSupportFragmentManager());
    }

    @Override
    public void collapseMainSheet() {
        mainBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    @Override
    public void onConfigLoaded(JsonObject parser) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(bsl_main_bottom_sheet.getContainerId());
        if (fragment instanceof PickForAwardFragment)
            return;

        // Same pattern. The fragment also receives instanceTag alongside the parser.
        PickForAwardFragment shareFragment = PickForAwardFragment.newInstance(instanceTag, parser);
        if (shareFragment != null) {
            bsl_main_bottom_sheet.setFullMode(true);

            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(bsl_main_bottom_sheet.getContainerId(), shareFragment);
            fragmentTransaction.runOnCommit(this::expandMainBottomSheet);
            fragmentTransaction.commit();
        }
    }

    @Override
    public void onPageSelected() {
        view_main_bottombar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onKeytalkDetailLoaded(String voice, KeytalkModel keytalk, List<TasteModel> tastes) {
        // The only callback here that targets the upper sheet. It expands the upper sheet once the
        // commit has happened, and returns early when that sheet already holds the configurator.
        Fragment fragment = getSupportFragmentManager().findFragmentById(bsl_main_bottom_sheet_upper.getContainerId());
        if (fragment instanceof KeyTalkConfiguratorFragment)
            return;

        KeyTalkConfiguratorFragment keyTalkFragment = KeyTalkConfiguratorFragment.newInstance(voice, keytalk, tastes);
        if (keyTalkFragment != null) {
            bsl_main_bottom_sheet_upper.setFullMode(true);

            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(bsl_main_bottom_sheet_upper.getContainerId(), keyTalkFragment);
            fragmentTransaction.runOnCommit(this::expandUpperBottomSheet);
            fragmentTransaction.commit();
        }
    }

    @Override
    public void onPlayerReleased() {
        view_main_bottombar.resetYourPageButton();
    }

    @Override
    public void refreshYourPageButton() {
        UserInfo userInfo = AuthManager.getInstance().getUserInfo();
        // Passes an empty string when AuthManager has no user info.
        view_main_bottombar.setYourPageButtonImage(userInfo != null ? userInfo.getU_img_url() : "");
    }

    @Override
    public void onLikeChanged() {
        PermissionUtils.requestPermission(this);
    }

    @Override
    public void onVoiceExamStarted() {
        view_main_voice_exam.show();
    }

    @Override
    public void onVoiceExamLoaded(JsonObject parser) {
        view_main_voice_exam.bind(parser);
    }

    @Override
    public void setCurtainVisible(boolean used) {
        // The flag is ignored. Every call opens a PickFragment in the main sheet unless one is
        // already there.
        Fragment fragment = getSupportFragmentManager().findFragmentById(bsl_main_bottom_sheet.getContainerId());
        if (fragment instanceof PickFragment)
            return;

        PickFragment shareFragment = PickFragment.newInstance(instanceTag);
        if (shareFragment != null) {
            bsl_main_bottom_sheet.setFullMode(true);

            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(bsl_main_bottom_sheet.getContainerId(), shareFragment);
            fragmentTransaction.runOnCommit(this::expandMainBottomSheet);
            fragmentTransaction.commit();
        }
    }

    @Override
    public void showPickWithOptions(String firstValue, String secondValue, String thirdValue) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(bsl_main_bottom_sheet.getContainerId());
        if (fragment instanceof PickFragment)
            return;

        // Also returns early when any PickFragment is present, so the three option values are
        // dropped if the plain pick sheet is already open.
        PickFragment pickFragment = PickFragment.newInstanceWithOptions(instanceTag, firstValue, secondValue, thirdValue);
        if (pickFragment != null) {
            bsl_main_bottom_sheet.setFullMode(true);

            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(bsl_main_bottom_sheet.getContainerId(), pickFragment);
            fragmentTransaction.runOnCommit(this::expandMainBottomSheet);
            fragmentTransaction.commit();
        }
    }

    @Override
    public void onDataCleared() {
        if (NullChecks.isPresent(fl_main_coach_mark_first_like_container) && NullChecks.isPresent(iv_main_coach_mark_first_like)) {
            // The preference is written before the mark is displayed, and only when both views are
            // bound.
            AppPreferences.setFirstLikeCoachShown(true);
            fl_main_coach_mark_first_like_container.setVisibility(View.VISIBLE);
            coachMarkAnimator = AnimationUtils.playFloatAnimation(iv_main_coach_mark_first_like);
        }
    }

    @Override
    public void onKeytalkUpdated(String voice, KeytalkModel keytalk, List<TasteModel> tastes) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(bsl_main_bottom_sheet.getContainerId());
        // Same pattern, non-full mode. The duplicate check only looks for the add fragment, so a
        // KeyTalkConfiguratorFragment in the upper sheet stays where it is.
        if (fragment instanceof KeyTalkConfiguratorAddFragment)
            return;

        KeyTalkConfiguratorAddFragment addKeyTalkFragment = KeyTalkConfiguratorAddFragment.newInstance(voice, keytalk, tastes);
        if (addKeyTalkFragment != null) {
            bsl_main_bottom_sheet.setFullMode(false);

            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(bsl_main_bottom_sheet.getContainerId(), addKeyTalkFragment);
            fragmentTransaction.runOnCommit(this::expandMainBottomSheet);
            fragmentTransaction.commit();
        }
    }

    @Override
    public void onSearchStarted() {
        // Three cases. Overlay shown with a YourPageFragment present calls
        // presenter.onTutorialFinished. Overlay hidden calls setRefreshing(false), which attaches
        // a fragment and shows the overlay. Overlay shown with only the intro fragment does
        // nothing.
        boolean yourPageEnabled = NullChecks.isPresent(getSupportFragmentManager().findFragmentByTag(YourPageFragment.class.getSimpleName()));
        if (isYourPageShown() && yourPageEnabled) {
            presenter.onTutorialFinished();
        } else if (!isYourPageShown()) {
            setRefreshing(false);
        }
    }

    @Override
    public void onKeytalkListLoaded(String voice, List<KeytalkModel> keytalks) {
        ResultActivity.startWithKeytalks(this, voice, keytalks);
    }

    @Override
    public void showToast(String message) {
        // Passes the message string to BrowserHelper.openUrl. No toast is created here.
        BrowserHelper.openUrl(this, message);
    }

    @Override
    public void onStringEvent(String what, String message, boolean used, Class target) {
        // Only the boolean is used; the other three arguments are ignored.
        presenter.setVoiceEnabled(used);
    }

    @Override
    public void onViewReady() {
        // Collapsing from EXPANDED goes through SETTLING, so upperBottomSheetCallback then removes
        // the upper fragment. Back presses, the upper curtain and closeAllSheets all come through
        // here.
        upperBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    @Override
    public void openVoiceSheet() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(bsl_main_bottom_sheet.getContainerId());
        if (fragment instanceof VoiceFragment)
            return;
        // Same pattern, non-full mode. Removing this fragment later hides the voice exam overlay
        // as well.
        VoiceFragment voiceFragment = VoiceFragment.newInstance(instanceTag);
        if (voiceFragment != null) {
            bsl_main_bottom_sheet.setFullMode(false);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(bsl_main_bottom_sheet.getContainerId(), voiceFragment);
            fragmentTransaction.runOnCommit(this::expandMainBottomSheet);
            fragmentTransaction.commit();
        }
    }

    @Override
    public void onScrollDown() {
        view_main_bottombar.hideYourPageAnimations();
    }

    @Override
    public void openWebPage(String url) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(bsl_main_bottom_sheet_upper.getContainerId());
        if (fragment instanceof WebFragment)
            return;
        // Builds a WebFragment for the URL and places it in the main sheet in full mode, expanding
        // the sheet after the commit.
        WebFragment webPageFragment = WebFragment.newInstance(url);
        if (webPageFragment != null) {
            bsl_main_bottom_sheet.setFullMode(true);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(bsl_main_bottom_sheet.getContainerId(), webPageFragment);
            fragmentTransaction.runOnCommit(this::expandMainBottomSheet);
            fragmentTransaction.commit();
        }
    }

    @Override
    public void setUpperCurtainVisible(boolean used) {
        // Returns when the pager or adapter is missing, which is the case whenever the WebView was
        // unavailable at init.
        if (NullChecks.isAbsent(vp_main) || NullChecks.isAbsent(pagerAdapter))
            return;
        // true on an idle home calls presenter.openDetail. Every other combination resets, so true
        // while on page 2 moves to page 0 and hides the overlay without opening the detail.
        if (vp_main.getCurrentItem() == 0 && !isYourPageShown() && used) {
            if (!isHomeTabSelected())
                return;
            presenter.openDetail();
        } else {
            vp_main.setCurrentItem(0);
            if (isYourPageShown())
                setYourPageVisible(false);
        }
    }

    @Override
    public void showCoachMark() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(bsl_main_bottom_sheet.getContainerId());
        if (fragment instanceof SearchFragment)
            return;

        // Same pattern, with a SearchFragment in full mode.
        SearchFragment shareFragment = SearchFragment.newInstance();
        if (shareFragment != null) {
            bsl_main_bottom_sheet.setFullMode(true);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(bsl_main_bottom_sheet.getContainerId(), shareFragment);
            fragmentTransaction.runOnCommit(this::expandMainBottomSheet);
            fragmentTransaction.commit();
        }
    }

    @Override
    public void hideCoachMark() {
        if (NullChecks.isPresent(include_main_placeholder))
            include_main_placeholder.setVisibility(View.VISIBLE);

    }

    @Override
    public void onBridgeItemsLoaded(String voice, List<BridgeItem> items) {
        BridgeActivity.start(this, voice, items);
    }

    @Override
    public void setProgressVisible(boolean active) {
        // Nothing happens unless the overlay is shown. When it is, a LoadedEvent is posted to the
        // EventBus first, and setRefreshing then reattaches the fragment and keeps the overlay
        // visible.
        if (isYourPageShown()) {
            EventBus.post(new YourPagePresenterImpl.LoadedEvent());
            setRefreshing(active);
        }
    }

    @Override
    public void onRefreshFinished() {
        view_main_bottombar.restartAnimations();
    }

    public void closeAllSheets() {
        // Both sheets collapse. Their callbacks then remove the fragments once each sheet settles.
        collapseMainSheet();
        onViewReady();
    }

    /**
     * Starts the app over (after "Try again" or once the WebView is back): the pager and the
     * start-up chain are only set up in a new start.
     */
    @Override
    public void onSwipeStarted() {
        App.getInstance().restartApp();
    }

    public void hideUpperSheetCurtain() {
        view_main_bottom_sheet_upper_curtain.setVisibility(View.GONE);
    }

    public void showUpperSheetCurtain() {
        view_main_bottom_sheet_upper_curtain.setVisibility(View.VISIBLE);
    }

    public void hideMainBottomSheetCurtain() {
        view_main_bottom_sheet_curtain.setVisibility(View.GONE);
    }

    public void showMainBottomSheetCurtain() {
        view_main_bottom_sheet_curtain.setVisibility(View.VISIBLE);
    }

    @Override
    public void showAiCoachMark() {
        view_main_bottombar.showAiCoachMark();
    }

    public void stopVoiceExamIfNeeded() {
        view_main_voice_exam.hide();
    }

    @Override
    public void onClickHeader() {
        view_main_bottombar.stopAnimations();
    }

    public void dismissCoachMark() {
        // The container is null-checked before it is hidden. The animator is cancelled in either
        // case.
        if (NullChecks.isPresent(fl_main_coach_mark_first_like_container))
            fl_main_coach_mark_first_like_container.setVisibility(View.GONE);
        AnimationUtils.cancelAnimatorSet(coachMarkAnimator);
    }

    @Override
    public void onRecommendationLoaded(JsonObject parser) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(bsl_main_bottom_sheet.getContainerId());
        if (fragment instanceof TheaterFragment)
            return;

        // Same pattern, with a TheaterFragment in full mode.
        TheaterFragment theaterFragment = TheaterFragment.newInstance(parser);
        if (theaterFragment != null) {
            bsl_main_bottom_sheet.setFullMode(true);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(bsl_main_bottom_sheet.getContainerId(), theaterFragment);
            fragmentTransaction.runOnCommit(this::expandMainBottomSheet);
            fragmentTransaction.commit();
        }
    }

    @Override
    public void onLoadMore() {
        if (NullChecks.isPresent(include_main_placeholder))
            include_main_placeholder.setVisibility(View.GONE);
    }

    @Override
    public void onVoiceExamFinished() {
        partial_main_error_network.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MAIN_SPLASH defaults to true, so any launch without the extra opens SplashActivity on
        // top with no transition animation. Only startWithoutSplash reaches presenter.onStop.
        if (getIntent().getBooleanExtra("MAIN_SPLASH", true)) {
            SplashActivity.start(this);
            overridePendingTransition(0, 0);
        } else {
            presenter.onStop();
        }
    }

    @Override
    protected void initViews() {
        // The presenter comes first because the bottom-bar, pager and sheet listeners wired below
        // all call it.
        presenter = new MainPresenterImpl(buildMainComponent());
        getLifecycle().addObserver(presenter);
        MyScreenTracker.clear();
        handleLandingIntent(getIntent());
        initAppsFlyer();
        setupBottomBarListener();
        initPagerAdapter();
        initMainBottomSheet();
        initUpperBottomSheet();
        setupCoachMarkTouchListener();
        // Callbacks are attached after the listeners and both sheet behaviors exist, and before
        // clearData, so any answer from the presenter finds the sheets ready.
        presenter.setCallbacks(this);
        presenter.clearData();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every finger lift reaches presenter.showPlaceholder before normal dispatch. The event is
        // never consumed, so the touch still reaches the views.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_POINTER_UP) {
            presenter.showPlaceholder();
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onLoginRequired() {
        // The scroll-up hint needs both views bound and an idle home tab: page 0, overlay hidden,
        // both sheets collapsed.
        if (NullChecks.isAbsent(fl_main_lotti_scroll_up_ani_panel)
                || NullChecks.isAbsent(view_main_lottie_scroll_up_lottie_animation))
            return;
        if (!isHomeIdle())
            return;

        view_main_lottie_scroll_up_lottie_animation.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                stopScrollUpAnimation();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // When the scroll-up hint ends, it hides itself and chains into the horizontal
                // hint, which checks the idle state again. A cancel only hides it.
                try {
                    stopScrollUpAnimation();
                    playHorizontalScrollAnimation();
                } catch (Exception ex) {
                    // Exceptions from the chained hint are passed to Timber.e instead of escaping
                    // the animator callback.
                    timber.log.Timber.e(ex);
                }
            }
        });
        fl_main_lotti_scroll_up_ani_panel.setVisibility(View.VISIBLE);
        view_main_lottie_scroll_up_lottie_animation.playAnimation();
    }

    @Override
    protected void releaseResources() {
        // The sheet callbacks are unregistered so that a late state change can't run against
        // released views. Both behaviors must exist, so this needs initViews to have run.
        SubscriptionManager.clear();
        clearPagerAdapter();
        resetBottomBar();
        mainBottomSheetBehavior.removeBottomSheetCallback(mainBottomSheetCallback);
        upperBottomSheetBehavior.removeBottomSheetCallback(upperBottomSheetCallback);
        presenter.loadData();
    }

    @Override
    public void onBackPressed() {
        // Unwinds in a fixed order: upper sheet, main sheet, taste search (unless the pick coach
        // is showing), your-page overlay, non-home page, and finally the exit check. Each press
        // handles only the first case that matches.
        if (upperBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            onViewReady();
        } else if (mainBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            // The same rule as onClickCurtain: a signed-in user can't collapse the sheet while
            // loading, so that press does nothing.
            if (NullChecks.isNull(App.getInstance().getCurrentUser()) || !LoadingFlags.isLoading())
                collapseMainSheet();
        } else if (view_main_bottombar.isTasteSearchOpen() && !view_main_bottombar.isPickCoachShowing()) {
            view_main_bottombar.closeTasteSearch();
        } else if (fl_main_yourpage_container.getVisibility() == View.VISIBLE) {
            // The bar's selection is switched to home before the overlay is hidden, and hiding it
            // re-enables playback.
            view_main_bottombar.setHomeSelected(true);
            view_main_bottombar.setYourPageSelected(false);
            setYourPageVisible(false);
        } else if (vp_main.getCurrentItem() != 0) {
            vp_main.setCurrentItem(0);
        } else if (System.currentTimeMillis() - lastBackPressTime < 2000) {
            finishAffinity();
        } else {
            Toast.makeText(this, getString(R.string.app_back_finish_message), Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        }
    }

    @Override
    protected void onPause() {
        // Both hints are stopped before the activity leaves the foreground, and the presenter is
        // told before super.onPause.
        stopScrollUpAnimation();
        stopHorizontalScrollAnimation();
        presenter.onBackground();
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs on every return from the stopped state, but not on the first start.
        FeatureGate.checkVersion(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent's landing extras are stored first. Then both sheets are collapsed and the
        // voice exam hidden, so every navigation starts from a clean main screen.
        handleLandingIntent(intent);
        closeAllSheets();
        stopVoiceExamIfNeeded();
        // Unknown or missing values fall back to presenter.onMainPageChanged. The your-page value
        // goes through onSearchStarted, just like the bottom bar path.
        String navigate = intent.getStringExtra("main_navigate");
        if (NullChecks.isPresent(navigate)) {
            switch (navigate) {
                case "main_navigate_your_page":
                    onSearchStarted();
                    break;
                case "main_navigate_home":
                    returnToHome();
                    break;
                case "main_navigate_keyword_search":
                    presenter.onStart();
                    break;
                case "main_navigate_pick":
                    presenter.showLoading();
                    break;
                case "main_navigate_say":
                    presenter.hideLoading();
                    break;
                default:
                    presenter.onMainPageChanged();
            }
        } else {
            presenter.onMainPageChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Either check may show a dialog, and the WebView check may restart the app. Leftover
        // hints are stopped before the presenter's onNetworkRestored.
        checkWebViewStatus();
        checkGooglePlayServiceStatus();
        stopScrollUpAnimation();
        stopHorizontalScrollAnimation();
        presenter.onNetworkRestored();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only to a HomeYourTasteFragment on the home tab or to the intro
        // fragment on the overlay. In every other state they are dropped after super.
        if (isHomeTabSelected()) {
            if (pagerAdapter.getItem(vp_main.getCurrentItem()) instanceof HomeTabFragment) {
                Fragment fragment = ((HomeTabFragment) pagerAdapter.getItem(vp_main.getCurrentItem())).getCurrentTabFragment();
                if (fragment instanceof HomeYourTasteFragment)
                    fragment.onActivityResult(requestCode, resultCode, data);
            }
        } else if (isYourPageShown()) {
            String yourPageTag = YourPageIntroFragment.class.getSimpleName();
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(yourPageTag);
            if (fragment instanceof YourPageIntroFragment)
                fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
