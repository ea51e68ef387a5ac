/*
 * A custom bottom navigation bar that inflates its own layout, binds its views with ButterKnife
 * and turns taps into calls on one OnBottomBarButtonClickListener, plus BottomBarTabEvent and
 * TasteSearchEvent posts on the app EventBus. A centre AI button toggles a taste search state.
 * openTasteSearch and closeTasteSearch flip tasteSearchOpen, show or hide a dimming background and
 * run expandAiButton or collapseAiButton, which fan the keyword, pick and say buttons in or out.
 * The tap handlers read four flags (animating, aiCoachActive, pickCoachActive, tasteSearchOpen) to
 * decide which taps to ignore, so a running fan animation or a shown coach mark blocks most
 * navigation. Looping animators are kept in fields so that later calls can cancel them before
 * building new ones.
 */
package com.valrevo.maimovie.ui.view.bottom_bar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.RequestBuilder;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.cache.LoadingFlags;
import com.valrevo.maimovie.storage.prefs.AppPreferences;
import com.valrevo.maimovie.util.AnimationUtils;
import com.valrevo.maimovie.util.DisplayUtils;
import com.valrevo.maimovie.util.GlideUtils;
import com.valrevo.maimovie.util.NullChecks;
import com.valrevo.maimovie.utils.ga.MyScreenTracker;
import com.valrevo.maimovie.utils.ga.MyTracker;
import com.valrevo.maimovie.utils.ga.MyTrackerAppsFlyer;

public class BottomBar extends FrameLayout {

    public static final class BottomBarPlaceholder {

    }

    /**
     * Posted by the crowd taste tab when it shows a picture section before the picture tab guide
     * was seen. It carries no data.
     */
    public static final class PictureTabEvent {

    }

    /**
     * Posted at the end of each tab handler with a fixed number per tab: 0 home, 1 your page, 2
     * keyword, 3 pick, 4 say, 5 about.
     */
    public static final class BottomBarTabEvent {
        public BottomBarTabEvent(final int tab) {

        }
    }

    /**
     * Posted with true by openTasteSearch and with false by closeTasteSearch, in each case before
     * the tasteSearchOpen field changes.
     */
    public static final class TasteSearchEvent {
        boolean enabled;

        public TasteSearchEvent(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }

    @BindView(R.id.iv_bottom_bar_home)
    ImageView iv_bottom_bar_home;

    @BindView(R.id.tv_bottom_bar_home)
    TextView tv_bottom_bar_home;

    @BindView(R.id.iv_bottom_bar_your_page)
    ImageView iv_bottom_bar_your_page;

    @BindView(R.id.iv_bottom_bar_your_page_ani)
    ImageView iv_bottom_bar_your_page_ani;

    @BindView(R.id.iv_bottom_bar_your_page_ani_2)
    ImageView iv_bottom_bar_your_page_ani_2;

    @BindView(R.id.tv_bottom_bar_your_page)
    TextView tv_bottom_bar_your_page;


    @BindView(R.id.iv_bottom_bar_keyword)
    ImageView iv_bottom_bar_keyword;

    @BindView(R.id.tv_bottom_bar_keyword)
    TextView tv_bottom_bar_keyword;

    @BindView(R.id.iv_bottom_bar_pick)
    ImageView iv_bottom_bar_pick;

    @BindView(R.id.iv_bottom_bar_pick_pink)
    ImageView iv_bottom_bar_pick_pink;

    @BindView(R.id.iv_bottom_bar_pick_ani)
    ImageView iv_bottom_bar_pick_ani;

    @BindView(R.id.tv_bottom_bar_pick)
    TextView tv_bottom_bar_pick;

    @BindView(R.id.iv_bottom_bar_say)
    ImageView iv_bottom_bar_say;

    @BindView(R.id.iv_bottom_bar_say_ani)
    ImageView iv_bottom_bar_say_ani;

    @BindView(R.id.tv_bottom_bar_say)
    TextView tv_bottom_bar_say;

    @BindView(R.id.fl_bottom_bar_ai_button_background)
    FrameLayout fl_bottom_bar_ai_button_background;

    @BindView(R.id.iv_bottom_bar_ai_pink)
    ImageView iv_bottom_bar_ai_pink;

    @BindView(R.id.iv_bottom_bar_ai_button)
    ImageView iv_bottom_bar_ai_button;

    @BindView(R.id.iv_bottom_bar_taste_search_info_button)
    ImageView iv_bottom_bar_taste_search_info_button;

    @BindView(R.id.v_bottom_bar_background)
    View v_bottom_bar_background;

    /**
     * Both views of the pick coach mark, shown, hidden and floated as one group; the first entry
     * is the same view as iv_bottom_bar_pick_pink.
     */
    @BindViews({R.id.iv_bottom_bar_pick_pink, R.id.iv_bottom_bar_pick_coach_mark})
    ImageView[] pickCoachMark;

    /**
     * Both views of the AI coach mark, handled as one group; the first entry is the same view as
     * iv_bottom_bar_ai_pink.
     */
    @BindViews({R.id.iv_bottom_bar_ai_pink, R.id.iv_bottom_bar_ai_coach_mark})
    ImageView[] aiCoachMark;


    /**
     * True between openTasteSearch and closeTasteSearch; while it is true the keyword, pick and
     * say buttons are fanned out and the pick pulse loops.
     */
    private boolean tasteSearchOpen = false;
    /**
     * Set only inside the fan animators' start and end callbacks; every tap handler returns early
     * while it is true, so a second toggle cannot start mid-animation.
     */
    private boolean animating = false;
    /**
     * While the AI coach mark is shown, every tap except the AI button and the info button is
     * swallowed.
     */
    private boolean aiCoachActive = false;
    /**
     * While the pick coach mark is shown, only a pick tap from a view other than the mark and the
     * info button respond; even the AI button is blocked.
     */
    private boolean pickCoachActive = false;

    /**
     * expandAnimator is shared by expand and collapse, so starting one cancels the other;
     * pickPulseAnimator and yourPageAnimator restart themselves on end and loop until cancelled.
     */
    private AnimatorSet expandAnimator, pickPulseAnimator, pickCoachAnimator, aiCoachAnimator, yourPageAnimator;
    private OnBottomBarButtonClickListener listener;

    /**
     * Set from outside the bar; while true, only onAiClick ignores taps.
     */
    private boolean playingMainTutorial = false;

    public BottomBar(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    /**
     * Undoes showPickCoachMark: clears the flag so the other tabs respond again, hides both mark
     * views and cancels their float animation.
     */
    private void hidePickCoachMark() {
        pickCoachActive = false;

        for (ImageView view : pickCoachMark) {
            view.setVisibility(GONE);
        }

        iv_bottom_bar_pick_pink.setVisibility(GONE);

        AnimationUtils.cancelAnimator(pickCoachAnimator);
    }

    /**
     * Inflates into this FrameLayout itself, so the layout's views become its children;
     * ButterKnife must bind before any view field is used. Then starts the AI button's frame
     * animation and marks home as the selected tab.
     */
    private void init(final Context context) {
        View view = inflate(context, R.layout.view_bottom_bar, this);

        ButterKnife.bind(this, view);

        startAiButtonAnimation();
        setHomeSelected(true);
        setYourPageSelected(false);


    }

    /**
     * Called only from expandAiButton's end callback, when the preference says the pick coach mark
     * has not been seen. Logs a screen view, blocks other taps through pickCoachActive and floats
     * both mark views.
     */
    private void showPickCoachMark() {
        MyScreenTracker.screen_view_bottom_bar_coach_mark_pick();
        pickCoachActive = true;

        for (ImageView view : pickCoachMark) {
            view.setVisibility(VISIBLE);
        }

        iv_bottom_bar_pick_pink.setVisibility(VISIBLE);

        pickCoachAnimator = AnimationUtils.playFloatAnimations(pickCoachMark);

    }

    /**
     * Posts the event, hides the background, the info button and the pick coach mark views, then
     * plays the collapse. It leaves pickCoachActive as it is; the tap handlers that reach here
     * have either returned on that flag or, in onPickClick, already cleared it.
     */
    public void closeTasteSearch() {
        EventBus.post(new TasteSearchEvent(false));
        tasteSearchOpen = false;

        v_bottom_bar_background.setVisibility(GONE);
        iv_bottom_bar_taste_search_info_button.setVisibility(GONE);
        for (ImageView view : pickCoachMark) {
            view.setVisibility(GONE);
        }
        AnimationUtils.cancelAnimator(pickCoachAnimator);

        collapseAiButton();
    }

    /**
     * Reverse of expandAiButton. Over 200 ms the AI button turns from 180 to 0 degrees and each
     * fan button fades out while sliding away: keyword by (+70 dp, +50 dp), pick by 80 dp down,
     * say by (-70 dp, +50 dp).
     */
    private void collapseAiButton() {
        if (expandAnimator != null) {
            AnimationUtils.cancelAnimator(expandAnimator);
        }

        // A fresh set is built each time, because the listener added below belongs to this
        // direction only.
        expandAnimator = new AnimatorSet();
        final ObjectAnimator rotation = ObjectAnimator.ofFloat(fl_bottom_bar_ai_button_background, "rotation", 180f, 0f);

        final int pickDistance = DisplayUtils.dpToPx(80f);
        final int horizontalDistance = DisplayUtils.dpToPx(70f);
        final int sayDistance = DisplayUtils.dpToPx(50f);

        final ObjectAnimator keywordSlide = ObjectAnimator.ofPropertyValuesHolder(iv_bottom_bar_keyword,
                PropertyValuesHolder.ofFloat("alpha", 1, 0),
                PropertyValuesHolder.ofFloat("translationX", 0, horizontalDistance),
                PropertyValuesHolder.ofFloat("translationY", 0, sayDistance));
        final ObjectAnimator keywordTextSlide = ObjectAnimator.ofFloat(tv_bottom_bar_keyword, "alpha", 1, 0);

        final ObjectAnimator pickSlide = ObjectAnimator.ofPropertyValuesHolder(iv_bottom_bar_pick,
                PropertyValuesHolder.ofFloat("alpha", 1, 0),
                PropertyValuesHolder.ofFloat("translationY", 0, pickDistance));
        final ObjectAnimator pickTextSlide = ObjectAnimator.ofFloat(tv_bottom_bar_pick, "alpha", 1, 0);

        final ObjectAnimator saySlide = ObjectAnimator.ofPropertyValuesHolder(iv_bottom_bar_say,
                PropertyValuesHolder.ofFloat("alpha", 1, 0),
                PropertyValuesHolder.ofFloat("translationX", 0, -horizontalDistance),
                PropertyValuesHolder.ofFloat("translationY", 0, sayDistance));
        final ObjectAnimator sayTextSlide = ObjectAnimator.ofFloat(tv_bottom_bar_say, "alpha", 1, 0);

        expandAnimator.playTogether(rotation, keywordSlide, keywordTextSlide, pickSlide, pickTextSlide, saySlide, sayTextSlide);
        expandAnimator.setDuration(200);
        expandAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(final Animator animation) {
                animating = true;
                cancelPickPulse();
                iv_bottom_bar_pick_ani.setVisibility(GONE);
                iv_bottom_bar_say_ani.setVisibility(GONE);
                iv_bottom_bar_pick_pink.setVisibility(GONE);
            }

            @Override
            public void onAnimationEnd(final Animator animation) {
                animating = false;
                iv_bottom_bar_keyword.setVisibility(GONE);
                tv_bottom_bar_keyword.setVisibility(GONE);
                iv_bottom_bar_pick.setVisibility(GONE);
                tv_bottom_bar_pick.setVisibility(GONE);
                iv_bottom_bar_say.setVisibility(GONE);
                tv_bottom_bar_say.setVisibility(GONE);
                fl_bottom_bar_ai_button_background.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ani_bottom_bar_ai_button));
                startAiButtonAnimation();
            }
        });
        expandAnimator.start();
    }

    /**
     * Over 200 ms, rotates the AI button from 0 to 180 degrees and brings the keyword, pick and
     * say buttons from the offsets collapseAiButton leaves them at to their laid-out positions,
     * fading them from 0 to 1. OvershootInterpolator with tension 0.5 lets each button pass its
     * spot slightly before it settles.
     */
    private void expandAiButton() {
        if (expandAnimator != null) {
            AnimationUtils.cancelAnimator(expandAnimator);
        }

        expandAnimator = new AnimatorSet();
        final ObjectAnimator rotation = ObjectAnimator.ofFloat(fl_bottom_bar_ai_button_background, "rotation", 0f, 180f);

        final int pickDistance = DisplayUtils.dpToPx(80f);
        final int horizontalDistance = DisplayUtils.dpToPx(70f);
        final int sayDistance = DisplayUtils.dpToPx(50f);

        final ObjectAnimator keywordSlide = ObjectAnimator.ofPropertyValuesHolder(iv_bottom_bar_keyword,
                PropertyValuesHolder.ofFloat("alpha", 0, 1),
                PropertyValuesHolder.ofFloat("translationX", horizontalDistance, 0),
                PropertyValuesHolder.ofFloat("translationY", sayDistance, 0));
        keywordSlide.setInterpolator(new OvershootInterpolator(0.5f));
        final ObjectAnimator keywordTextSlide = ObjectAnimator.ofFloat(tv_bottom_bar_keyword, "alpha", 0, 1);

        final ObjectAnimator pickSlide = ObjectAnimator.ofPropertyValuesHolder(iv_bottom_bar_pick,
                PropertyValuesHolder.ofFloat("alpha", 0, 1),
                PropertyValuesHolder.ofFloat("translationY", pickDistance, 0));
        pickSlide.setInterpolator(new OvershootInterpolator(0.5f));
        final ObjectAnimator pickTextSlide = ObjectAnimator.ofFloat(tv_bottom_bar_pick, "alpha", 0, 1);

        final ObjectAnimator saySlide = ObjectAnimator.ofPropertyValuesHolder(iv_bottom_bar_say,
                PropertyValuesHolder.ofFloat("alpha", 0, 1),
                PropertyValuesHolder.ofFloat("translationX", -horizontalDistance, 0),
                PropertyValuesHolder.ofFloat("translationY", sayDistance, 0));
        saySlide.setInterpolator(new OvershootInterpolator(0.5f));
        final ObjectAnimator sayTextSlide = ObjectAnimator.ofFloat(tv_bottom_bar_say, "alpha", 0, 1);

        expandAnimator.playTogether(rotation, keywordSlide, keywordTextSlide, pickSlide, pickTextSlide, saySlide, sayTextSlide);
        expandAnimator.setDuration(200);
        expandAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(final Animator animation) {
                stopAiButtonAnimation();
                fl_bottom_bar_ai_button_background.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_main_bottom_00));
                animating = true;
                iv_bottom_bar_keyword.setVisibility(VISIBLE);
                tv_bottom_bar_keyword.setVisibility(VISIBLE);
                iv_bottom_bar_pick.setVisibility(VISIBLE);
                tv_bottom_bar_pick.setVisibility(VISIBLE);
                iv_bottom_bar_say.setVisibility(VISIBLE);
                tv_bottom_bar_say.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(final Animator animation) {
                animating = false;
                iv_bottom_bar_pick_ani.setVisibility(VISIBLE);
                iv_bottom_bar_say_ani.setVisibility(VISIBLE);
                playPulseAnimation();

                if (!AppPreferences.isPickCoachSeen()) {
                    showPickCoachMark();
                }
            }
        });
        expandAnimator.start();
    }

    /**
     * Also hides the dimming background; when onAiClick calls this, openTasteSearch right after
     * shows the background again.
     */
    public void hideAiCoachMark() {
        aiCoachActive = false;

        v_bottom_bar_background.setVisibility(GONE);

        for (ImageView view : aiCoachMark) {
            view.setVisibility(GONE);
        }

        iv_bottom_bar_ai_pink.setVisibility(GONE);

        AnimationUtils.cancelAnimator(aiCoachAnimator);
    }

    public boolean isTasteSearchOpen() {
        return tasteSearchOpen;
    }

    /**
     * Posts the open event and sets the flag before the animation starts, then shows the dimming
     * background and info button and plays the expand.
     */
    public void openTasteSearch() {
        EventBus.post(new TasteSearchEvent(true));
        tasteSearchOpen = true;

        v_bottom_bar_background.setVisibility(VISIBLE);
        iv_bottom_bar_taste_search_info_button.setVisibility(VISIBLE);

        expandAiButton();
    }

    @OnClick
    public void onAboutClick() {
        if (aiCoachActive) {
            return;
        }

        if (pickCoachActive) {
            return;
        }

        if (animating) {
            return;
        }

        if (NullChecks.isNull(this.listener)) {
            return;
        }

        if (tasteSearchOpen) {
            closeTasteSearch();
        }

        this.listener.onAboutClicked();

        EventBus.post(new BottomBarTabEvent(5));
    }

    @OnClick
    public void onAiClick() {
        if (playingMainTutorial) {
            return;
        }

        if (animating) {
            return;
        }

        if (pickCoachActive) {
            return;
        }

        if (aiCoachActive) {
            MyTracker.click_bottombar_coachmark_taste_search();
            hideAiCoachMark();
        }
        else {
            MyTracker.click_bottom_bar_ai();
        }

        if (tasteSearchOpen) {
            closeTasteSearch();
        } else {
            openTasteSearch();
        }
    }

    @OnClick
    public void onBackgroundClick() {
        if (aiCoachActive) {
            return;
        }

        if (pickCoachActive) {
            return;
        }

        if (animating) {
            return;
        }

        if (tasteSearchOpen) {
            closeTasteSearch();
        }
    }

    @OnClick
    public void onHomeClick() {
        if (aiCoachActive) {
            return;
        }

        if (pickCoachActive) {
            return;
        }

        if (animating) {
            return;
        }

        if (NullChecks.isNull(this.listener)) {
            return;
        }

        if (tasteSearchOpen) {
            closeTasteSearch();
        }

        this.listener.onHomeClicked();
        setHomeSelected(true);
        setYourPageSelected(false);

        EventBus.post(new BottomBarTabEvent(0));
    }

    @OnClick
    public void onKeywordClick() {
        if (aiCoachActive) {
            return;
        }

        if (pickCoachActive) {
            return;
        }

        if (animating) {
            return;
        }

        if (NullChecks.isNull(this.listener)) {
            return;
        }

        if (tasteSearchOpen) {
            closeTasteSearch();
        }

        // Tracked after taste search is closed, so the call fires only for taps that get past
        // every guard.
        MyTrackerAppsFlyer.af_keyword_search_click();

        this.listener.onKeywordClicked();

        EventBus.post(new BottomBarTabEvent(2));
    }

    @OnClick
    public void onPickClick(final View view) {
        // Taps on the coach mark itself are ignored while it is shown
        if (view.getId() == R.id.iv_bottom_bar_pick_coach_mark && pickCoachActive) {
            return;
        }

        if (aiCoachActive) {
            return;
        }

        if (animating) {
            return;
        }

        if (NullChecks.isNull(this.listener)) {
            return;
        }

        if (pickCoachActive) {
            LoadingFlags.setLoading(true);
            hidePickCoachMark();
        }

        if (tasteSearchOpen) {
            closeTasteSearch();
        }

        MyTrackerAppsFlyer.af_pick_click();

        this.listener.onPickClicked();

        EventBus.post(new BottomBarTabEvent(3));
    }

    @OnClick
    public void onSayClick() {
        if (aiCoachActive) {
            return;
        }

        if (pickCoachActive) {
            return;
        }

        if (animating) {
            return;
        }

        if (NullChecks.isNull(this.listener)) {
            return;
        }

        if (tasteSearchOpen) {
            closeTasteSearch();
        }

        MyTrackerAppsFlyer.af_voice_click();

        this.listener.onSayClicked();

        EventBus.post(new BottomBarTabEvent(4));
    }

    @OnClick
    public void onTasteSearchInfoClick() {
        if (animating) {
            return;
        }

        if (NullChecks.isNull(this.listener)) {
            return;
        }
        this.listener.onTasteSearchInfoClicked(pickCoachActive);
    }

    @OnClick
    public void onYourPageClick() {
        if (aiCoachActive) {
            return;
        }

        if (pickCoachActive) {
            return;
        }

        if (animating) {
            return;
        }

        if (NullChecks.isNull(this.listener)) {
            return;
        }

        if (tasteSearchOpen) {
            closeTasteSearch();
        }

        this.listener.onYourPageClicked();
        setHomeSelected(false);
        setYourPageSelected(true);

        EventBus.post(new BottomBarTabEvent(1));
    }

    private void cancelPickPulse() {
        AnimationUtils.cancelAnimator(pickPulseAnimator);
    }

    /**
     * One cycle: both pulse views grow to 1.2x over 0–500 ms, hold, then shrink back over 700–1200
     * ms. The end listener restarts the set, so it loops every 1.2 s until cancelled. Any older
     * loop is cancelled before the new set is made.
     */
    private void playPulseAnimation() {
        if (pickPulseAnimator != null) {
            AnimationUtils.cancelAnimator(pickPulseAnimator);
        }
        pickPulseAnimator = new AnimatorSet();
        final ObjectAnimator pickGrow = ObjectAnimator.ofPropertyValuesHolder(iv_bottom_bar_pick_ani,
                PropertyValuesHolder.ofFloat("scaleX", 1, 1.2f),
                PropertyValuesHolder.ofFloat("scaleY", 1, 1.2f));

        pickGrow.setDuration(500);

        final ObjectAnimator sayGrow = ObjectAnimator.ofPropertyValuesHolder(iv_bottom_bar_say_ani,
                PropertyValuesHolder.ofFloat("scaleX", 1, 1.2f),
                PropertyValuesHolder.ofFloat("scaleY", 1, 1.2f));

        sayGrow.setDuration(500);

        final ObjectAnimator pickShrink = ObjectAnimator.ofPropertyValuesHolder(iv_bottom_bar_pick_ani,
                PropertyValuesHolder.ofFloat("scaleX", 1.2f, 1),
                PropertyValuesHolder.ofFloat("scaleY", 1.2f, 1));

        pickShrink.setDuration(500);
        pickShrink.setStartDelay(700);

        final ObjectAnimator sayShrink = ObjectAnimator.ofPropertyValuesHolder(iv_bottom_bar_say_ani,
                PropertyValuesHolder.ofFloat("scaleX", 1.2f, 1),
                PropertyValuesHolder.ofFloat("scaleY", 1.2f, 1));

        sayShrink.setDuration(500);
        sayShrink.setStartDelay(700);

        pickPulseAnimator.playTogether(pickGrow, sayGrow, pickShrink, sayShrink);

        // Restart on end so the pulse loops
        pickPulseAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(final Animator animation) {
                pickPulseAnimator.start();
            }
        });

        pickPulseAnimator.start();
    }

    public void setHomeSelected(boolean b) {
        iv_bottom_bar_home.setSelected(b);
        tv_bottom_bar_home.setSelected(b);
    }

    public void setOnBottomBarButtonClickListener(final OnBottomBarButtonClickListener listener) {
        this.listener = listener;
    }

    public void setPlayingMainTutorial(final boolean playingMainTutorial) {
        this.playingMainTutorial = playingMainTutorial;
    }

    public void setYourPageSelected(boolean b) {
        iv_bottom_bar_your_page.setSelected(b);
        tv_bottom_bar_your_page.setSelected(b);
    }

    public void showAiCoachMark() {
        MyScreenTracker.screen_view_bottom_bar_coach_mark_start();

        aiCoachActive = true;
        v_bottom_bar_background.setVisibility(VISIBLE);

        for (ImageView view : aiCoachMark) {
            view.setVisibility(VISIBLE);
        }

        iv_bottom_bar_ai_pink.setVisibility(VISIBLE);

        aiCoachAnimator = AnimationUtils.playFloatAnimations(aiCoachMark);
    }

    /**
     * The frame animation runs only when the background is an AnimationDrawable; any other
     * background is left as it is.
     */
    public void startAiButtonAnimation() {
        Drawable buttonBackground = fl_bottom_bar_ai_button_background.getBackground();

        if (buttonBackground instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) buttonBackground;

            animationDrawable.start();
        }
    }

    /**
     * When NullChecks.isStringEmpty accepts the URL, the placeholder is shown at once. Otherwise
     * Glide loads the image circle-cropped, with the same placeholder shown while loading and on
     * error.
     */
    public void setYourPageButtonImage(final String imageUrl) {
        if (NullChecks.isStringEmpty(imageUrl)) {
            iv_bottom_bar_your_page.setImageResource(R.drawable.ic_bottom_bar_user_placeholder);
            return;
        }

        RequestBuilder<Drawable> requestBuilder;
        requestBuilder = GlideUtils.getRequestManager()
                .load(imageUrl)
                .placeholder(R.drawable.ic_bottom_bar_user_placeholder)
                .error(R.drawable.ic_bottom_bar_user_placeholder)
                .circleCrop();

        requestBuilder.into(iv_bottom_bar_your_page);
    }

    /**
     * One cycle lasts 900 ms. ani_2 grows to 1.35x and goes from alpha 0.24 to 0.28 over 0–350 ms.
     * ani grows to 1.2x over 100–450 ms and shrinks over 450–800 ms. ani_2 fades back over 450–800
     * ms and shrinks over 550–900 ms. The AccelerateInterpolator is set on the set, which applies
     * it to every child, and the end listener restarts the set so it loops.
     */
    public void showYourPageAnimation() {
        if (yourPageAnimator != null) {
            AnimationUtils.cancelAnimator(yourPageAnimator);
        }
        yourPageAnimator = new AnimatorSet();
        final ObjectAnimator ani2Grow = ObjectAnimator.ofPropertyValuesHolder(iv_bottom_bar_your_page_ani_2,
                PropertyValuesHolder.ofFloat("scaleX", 1, 1.35f),
                PropertyValuesHolder.ofFloat("scaleY", 1, 1.35f)).setDuration(350);

        final ObjectAnimator ani2AlphaIn = ObjectAnimator.ofFloat(iv_bottom_bar_your_page_ani_2, "alpha", 0.24f, 0.28f).setDuration(350);

        final ObjectAnimator aniGrow = ObjectAnimator.ofPropertyValuesHolder(iv_bottom_bar_your_page_ani,
                PropertyValuesHolder.ofFloat("scaleX", 1, 1.2f),
                PropertyValuesHolder.ofFloat("scaleY", 1, 1.2f)).setDuration(350);
        aniGrow.setStartDelay(100);

        final ObjectAnimator aniShrink = ObjectAnimator.ofPropertyValuesHolder(iv_bottom_bar_your_page_ani,
                PropertyValuesHolder.ofFloat("scaleX", 1.2f, 1),
                PropertyValuesHolder.ofFloat("scaleY", 1.2f, 1)).setDuration(350);
        aniShrink.setStartDelay(450);

        final ObjectAnimator ani2Shrink = ObjectAnimator.ofPropertyValuesHolder(iv_bottom_bar_your_page_ani_2,
                PropertyValuesHolder.ofFloat("scaleX", 1.35f, 1),
                PropertyValuesHolder.ofFloat("scaleY", 1.35f, 1)).setDuration(350);
        ani2Shrink.setStartDelay(550);

        final ObjectAnimator ani2AlphaOut = ObjectAnimator.ofFloat(iv_bottom_bar_your_page_ani_2, "alpha", 0.28f, 0.24f).setDuration(350);
        ani2AlphaOut.setStartDelay(450);

        iv_bottom_bar_your_page_ani.setVisibility(VISIBLE);
        iv_bottom_bar_your_page_ani_2.setVisibility(VISIBLE);


        yourPageAnimator.playTogether(ani2Grow, ani2AlphaIn, aniGrow, aniShrink, ani2AlphaOut, ani2Shrink);
        yourPageAnimator.setInterpolator(new AccelerateInterpolator());

        // Restart on end so the animation loops
        yourPageAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(final Animator animation) {
                yourPageAnimator.start();
            }
        });

        yourPageAnimator.start();
    }

    /**
     * Called by resetYourPageButton and resetAnimations; hides both animation views and cancels
     * the loop when one was ever built.
     */
    public void hideYourPageAnimations() {
        iv_bottom_bar_your_page_ani.setVisibility(GONE);
        iv_bottom_bar_your_page_ani_2.setVisibility(GONE);
        if (yourPageAnimator != null) {
            AnimationUtils.cancelAnimator(yourPageAnimator);
        }
    }

    /**
     * Stops the your-page loop and puts back the default selector drawable in place of any image
     * set by setYourPageButtonImage.
     */
    public void resetYourPageButton() {
        hideYourPageAnimations();
        iv_bottom_bar_your_page.setImageResource(R.drawable.selector_bottom_bar_yourpage);
    }

    /**
     * Like startAiButtonAnimation, this does nothing when the background is not an
     * AnimationDrawable.
     */
    public void stopAiButtonAnimation() {
        Drawable buttonBackground = fl_bottom_bar_ai_button_background.getBackground();

        if (buttonBackground instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) buttonBackground;

            animationDrawable.stop();
        }
    }

    /**
     * The pick pulse runs only while taste search is open, so it is cancelled only then; the
     * your-page loop keeps running.
     */
    public void stopAnimations() {
        stopAiButtonAnimation();
        if (tasteSearchOpen) {
            cancelPickPulse();
        }
    }

    /**
     * Does the same as stopAnimations and also hides and cancels the your-page loop.
     */
    public void resetAnimations() {
        stopAnimations();
        hideYourPageAnimations();
    }

    /**
     * Counterpart of stopAnimations: restarts the AI frame animation and, when taste search is
     * open, builds a fresh pulse loop. The your-page animation is not restarted.
     */
    public void restartAnimations() {
        startAiButtonAnimation();
        if (tasteSearchOpen) {
            playPulseAnimation();
        }
    }

    public boolean isPickCoachShowing() {
        return pickCoachActive;
    }

    /**
     * Receives the bar's tab taps; onTasteSearchInfoClicked carries whether the pick coach mark
     * was showing.
     */
    public interface OnBottomBarButtonClickListener {
        void onSayClicked();

        void onPickClicked();

        void onAboutClicked();

        void onHomeClicked();

        void onTasteSearchInfoClicked(boolean pickCoachActive);

        void onKeywordClicked();

        void onYourPageClicked();
    }
}
