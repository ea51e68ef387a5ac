/*
 * Shows a sign-in intro screen with a two-slide image slideshow and buttons for email, Facebook
 * and Google sign-in and for sign-up. initViews builds the presenter from a PresenterParams
 * holding this fragment and new login helpers, initListeners starts it, and releaseResources
 * destroys it. Facebook and Google clicks and activity results go to the presenter, which reports
 * back through the View methods. The slideshow timer starts on resume and when the fragment is
 * shown, and is disposed on pause and when hidden. titleIndex is shared between the timer callback
 * and showCurrentContents.
 */
package com.valrevo.maimovie.ui.main.fragment.your_page_intro;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.valrevo.maimovie.App;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.auth.FacebookLoginHelper;
import com.valrevo.maimovie.auth.GoogleLoginHelper;
import com.valrevo.maimovie.util.LoadingDialogHelper;
import com.valrevo.maimovie.util.NullChecks;
import com.valrevo.maimovie.util.RxSchedulers;
import com.valrevo.maimovie.ui.account.sign_in.SignInActivity;
import com.valrevo.maimovie.ui.account.sign_up.SignUpActivity;
import com.valrevo.maimovie.ui.settings.SettingsActivity;
import com.valrevo.maimovie.ui.view.TitleBar;
import com.valrevo.maimovie.ui.view.dialog.AboutDialogFragment;
import com.valrevo.maimovie.ui.view.ToastHelper;
import com.valrevo.maimovie.utils.ga.MyScreenTracker;
import com.valrevo.maimovie.utils.ga.MyTracker;

import com.valrevo.maimovie.base.BaseFragment;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class YourPageIntroFragment extends BaseFragment implements YourPageIntroContract.View {

    @BindView(R.id.iv_your_page_intro_contents_title)
    ImageView iv_your_page_intro_contents_title;

    @BindView(R.id.iv_your_page_intro_contents)
    ImageView iv_your_page_intro_contents;

    @BindView(R.id.iv_your_page_intro_ani_tail)
    ImageView iv_your_page_intro_ani_tail;

    @BindView(R.id.ct_your_page_intro_title_bar)
    TitleBar ct_your_page_intro_title_bar;

    private YourPageIntroContract presenter;

    /**
     * Holds the slideshow interval subscription; it is replaced by each startSlideshow and
     * disposed through disposeTimer.
     */
    private Disposable timerSubscription;

    /**
     * The title and content arrays are indexed together by titleIndex, so both must have the same
     * length.
     */
    private int[] titleImageIds = new int[] {
            R.drawable.main_your_taste_no_join_title_1,
            R.drawable.main_your_taste_no_join_title_2
    };
    private int[] contentImageIds = new int[] {
            R.drawable.main_your_taste_no_join_1,
            R.drawable.main_your_taste_no_join_2
    };
    /**
     * Index of the slide on screen, kept between 0 and titleImageIds.length - 1.
     */
    private int titleIndex;

    public static YourPageIntroFragment newInstance(Boolean callFromEvent) {
        Bundle args = new Bundle();
        // initListeners reads this same key to decide whether to log the screen view.
        args.putBoolean("your_page_call_from_event", callFromEvent);
        YourPageIntroFragment fragment = new YourPageIntroFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding stops the timer and the tail animation, and showing the fragment again restarts
        // the slideshow from the first slide.
        if (hidden) {
            disposeTimer();
        } else {
            startSlideshow();
        }
    }

    @Override
    public void onPause() {
        disposeTimer();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        startSlideshow();
    }

    @Override
    public void hideLoading() {
        // The loading dialog is touched only while no user is logged in; once someone is logged
        // in, both showLoading and hideLoading do nothing.
        if (!App.getInstance().isLoggedIn()) {
            LoadingDialogHelper.dismissLoading();
        }
    }

    @Override
    public void showLoading() {
        if (!App.getInstance().isLoggedIn()) {
            LoadingDialogHelper.showLoading(getContext());
        }
    }

    @Override
    public void onLoginError() {
        ToastHelper.showCardToast(getContext(), "", getString(R.string.alert_unable_to_login), 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_your_page_intro;
    }

    @Override
    protected void releaseResources() {
        // After this call the presenter's view, helpers and APIs are set to null.
        presenter.destroyPresenter();
    }

    @Override
    protected void initViews() {
        // initListeners and the click handlers use presenter, so this step must run before them;
        // registering the presenter as an observer lets it follow the fragment's lifecycle.
        presenter = new YourPageIntroPresenterImpl(createPresenterParams());
        getLifecycle().addObserver(presenter);
    }

    @Override
    protected void initListeners() {
        bindTitleBarListeners();
        // The screen view is logged only when the fragment was not created with callFromEvent set
        // to true.
        if (!getArguments().getBoolean("your_page_call_from_event")) {
            MyScreenTracker.screen_view_yourpage();
        }
        presenter.startPresenter();
    }

    @OnClick(R.id.iv_your_page_intro_email)
    public void onClickSignByEmail() {
        MyTracker.click_yourpage_email_signin();
        SignInActivity.launch(getActivity());
    }

    @OnClick(R.id.iv_your_page_intro_facebook)
    public void onClickSignByFacebook() {
        presenter.signInWithFacebook();
    }

    @OnClick(R.id.iv_your_page_intro_google)
    public void onClickSignByGoogle() {
        presenter.signInWithGoogle();
    }

    @OnClick(R.id.tv_your_page_intro_go_to_sign_up)
    public void onClickSignUp() {
        MyTracker.click_yourpage_email_signup();
        SignUpActivity.start(getActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The presenter handles the result before the superclass does.
        presenter.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    private PresenterParams createPresenterParams() {
        PresenterParams.Builder builder = new PresenterParams.Builder();
        builder.setView(this);
        builder.setFacebookAuth(new FacebookLoginHelper(getActivity()));
        builder.setGoogleAuth(new GoogleLoginHelper(getActivity()));
        return builder.build();
    }

    private void disposeTimer() {
        // Thanks to the null and disposed checks, this can run repeatedly, for example on pause
        // followed by hide; it also stops the tail animation each time.
        if (NullChecks.isPresent(timerSubscription) && !timerSubscription.isDisposed()) {
            timerSubscription.dispose();
        }
        stopTailAnimation();
    }

    private void bindTitleBarListeners() {
        ct_your_page_intro_title_bar.setSettingsButtonClickListener(
                this::openSettings
        );
        ct_your_page_intro_title_bar.setAboutButtonClickListener(
                this::openAbout
        );
    }



    // Shows the first slide and then switches slides every 3 seconds
    private void startSlideshow() {
        // Disposing any earlier timer first keeps two timers from advancing titleIndex at once,
        // for example when the fragment is resumed and then shown.
        disposeTimer();
        titleIndex = 0;
        showCurrentContents();
        // The first tick comes after 3 seconds because slide 0 is already on screen, and ticks are
        // delivered on the main thread, where the ImageViews are updated.
        timerSubscription = Observable.interval(3L, 3L, TimeUnit.SECONDS)
                .doOnError(Throwable::printStackTrace)
                .observeOn(RxSchedulers.mainThreadScheduler())
                .subscribe(aLong -> {
                    advanceTitle(aLong);
                });
    }



    private void openSettings() {
        MyTracker.click_yourpage_setting();
        SettingsActivity.start(getActivity());
    }

    private void openAbout() {
        MyTracker.click_yourpage_about();
        AboutDialogFragment.showAboutDialog(getFragmentManager(), 20);
    }

    /**
     * Wraps around to 0, so with two slides the index runs 0, 1, 0, 1 and so on; the tick value is
     * not used.
     */
    private void advanceTitle(Long t) {
        titleIndex++;
        if (titleIndex >= titleImageIds.length) {
            titleIndex = 0;
        }
        showCurrentContents();
    }

    private void stopTailAnimation() {
        // The view field is null after unbind, so this returns early in that case.
        if (iv_your_page_intro_ani_tail == null) {
            return;
        }
        if (iv_your_page_intro_ani_tail.getDrawable() instanceof AnimationDrawable) {
            AnimationDrawable aniDrawable = (AnimationDrawable) iv_your_page_intro_ani_tail.getDrawable();
            // The drawable is cleared only if the animation was running; a stopped animation is
            // left in place.
            if (aniDrawable.isRunning()) {
                aniDrawable.stop();
                iv_your_page_intro_ani_tail.setImageDrawable(null);
            }
        }
    }

    /**
     * Sets a fresh drawable on each call and starts it only if the resource loads as an
     * AnimationDrawable.
     */
    private void startTailAnimation() {
        if (iv_your_page_intro_ani_tail == null) {
            return;
        }
        iv_your_page_intro_ani_tail.setImageResource(R.drawable.ani_pink_tail);
        if (iv_your_page_intro_ani_tail.getDrawable() instanceof AnimationDrawable) {
            AnimationDrawable aniDrawable = (AnimationDrawable) iv_your_page_intro_ani_tail.getDrawable();
            aniDrawable.start();
        }
    }

    private void showCurrentContents() {
        // Skips the update when the views have been set to null, as unbind does.
        if (iv_your_page_intro_contents_title == null || iv_your_page_intro_contents == null) {
            return;
        }

        iv_your_page_intro_contents_title.setImageResource(titleImageIds[titleIndex]);
        iv_your_page_intro_contents.setImageResource(contentImageIds[titleIndex]);

        YoYo.with(Techniques.FadeIn).playOn(iv_your_page_intro_contents_title);
        YoYo.with(Techniques.FadeIn).playOn(iv_your_page_intro_contents);

        // The tail animation runs on every slide except the last one
        if (titleIndex != titleImageIds.length - 1) {
            startTailAnimation();
        } else {
            stopTailAnimation();
        }
    }
}
