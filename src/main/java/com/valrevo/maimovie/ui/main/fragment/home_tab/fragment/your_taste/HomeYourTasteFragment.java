/*
 * Shows a taste-based recommendation tab in one of five screen states: a recommendation list with
 * a weight slider, a sign-in panel, a no-likes panel, an analysis-loading panel and a no-response
 * panel. It switches layout visibility and the child fragment in the error container as the
 * presenter calls the view methods. initViews builds the presenter and its dependencies, and
 * initListeners then wires the list, the slider and the sign-in animation before starting the
 * presenter. Each state transition is posted on the event bus as a StateChangedEvent. In the
 * sign-in state an Rx interval cycles the title and content images every three seconds and drives
 * a frame-animated tail, and stopSignInTimer ends both.
 */
package com.valrevo.maimovie.ui.main.fragment.home_tab.fragment.your_taste;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.valrevo.maimovie.App;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.adapter.ItemEventListener;
import com.valrevo.maimovie.base.BaseFragment;
import com.valrevo.maimovie.constant.VerticalType;
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.auth.FacebookLoginHelper;
import com.valrevo.maimovie.auth.GoogleLoginHelper;
import com.valrevo.maimovie.data.prefs.FilterPreferences;
import com.valrevo.maimovie.ui.account.sign_in.SignInActivity;
import com.valrevo.maimovie.ui.account.sign_up.SignUpActivity;
import com.valrevo.maimovie.ui.filter.FilterActivity;
import com.valrevo.maimovie.ui.main.fragment.home_tab.HomeTabFragment;
import com.valrevo.maimovie.ui.main.fragment.home_tab.adapter.HomeTabAdapter;
import com.valrevo.maimovie.ui.main.fragment.home_tab.fragment.your_taste.loading.HomeYourTasteAnalysisLoadingFragment;
import com.valrevo.maimovie.ui.main.fragment.home_tab.fragment.your_taste.no_like.HomeYourTasteNoLikeFragment;
import com.valrevo.maimovie.ui.main.fragment.home_tab.fragment.your_taste.no_response.HomeYourTasteNoResponseFragment;
import com.valrevo.maimovie.ui.main.fragment.home_tab.sections.HomeSectionType;
import com.valrevo.maimovie.ui.view.ToastHelper;
import com.valrevo.maimovie.util.EndlessScrollListener;
import com.valrevo.maimovie.util.LoadingDialogHelper;
import com.valrevo.maimovie.util.NullChecks;
import com.valrevo.maimovie.util.RxSchedulers;
import com.valrevo.maimovie.utils.ga.MyScreenTracker;
import com.valrevo.maimovie.utils.ga.MyTracker;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class HomeYourTasteFragment extends BaseFragment implements HomeYourTasteContract.View, HomeTabFragment.TabContent {

    // Screen state: 1 list, 2 sign-in, 3 no likes, 4 analysing, 5 no response
    private int state = -1;

    /**
     * Created in initViews and null before that, so any listener or lifecycle callback that
     * reaches it must run after initViews.
     */
    private HomeYourTasteContract presenter;
    /**
     * Same object as adapter, assigned together in buildYourTasteComponent; the notify and refresh
     * view methods forward to it through the ItemEventListener interface.
     */
    private ItemEventListener          contentRefresher;
    private HomeTabAdapter adapter;

    @BindView(R.id.rv_home_your_taste_contents) RecyclerView rv_home_your_taste_contents;


    /**
     * Shared index into titleDrawables and contentDrawables. It is reset to 0 by startSignInTimer
     * and wrapped by onSignInTimerTick, so it stays in 0..length-1.
     */
    private int               frameIndex;
    /**
     * Subscription of the three-second sign-in interval; null until the first start and disposed
     * by stopSignInTimer.
     */
    private Disposable signInTimer;

    @BindView(R.id.cl_home_your_taste_weight_container) ConstraintLayout cl_home_your_taste_weight_container;
    @BindView(R.id.fl_home_your_taste_error_container) FrameLayout fl_home_your_taste_error_container;

    @BindView(R.id.sb_home_your_taste_weight) SeekBar sb_home_your_taste_weight;


    @BindView(R.id.cv_home_your_taste_taste_weight_container) MaterialCardView cv_home_your_taste_taste_weight_container;
    @BindView(R.id.tv_home_your_taste_others_taste_percentage) TextView tv_home_your_taste_others_taste_percentage;
    @BindView(R.id.tv_home_your_taste_you_taste_percentage) TextView tv_home_your_taste_you_taste_percentage;

    @BindView(R.id.tv_home_your_taste_others_percentage) TextView tv_home_your_taste_others_percentage;
    @BindView(R.id.tv_home_your_taste_you_percentage) TextView tv_home_your_taste_you_percentage;

    @BindView(R.id.cl_home_your_taste_contents) ConstraintLayout cl_home_your_taste_contents;
    @BindView(R.id.cl_home_your_taste_sign_in_container) ConstraintLayout cl_home_your_taste_sign_in_container;
    @BindView(R.id.iv_home_your_taste_sign_in_ani_tail) ImageView iv_home_your_taste_sign_in_ani_tail;
    @BindView(R.id.iv_home_your_taste_sign_in_contents_title) ImageView iv_home_your_taste_sign_in_contents_title;
    @BindView(R.id.iv_home_your_taste_sign_in_contents) ImageView iv_home_your_taste_sign_in_contents;

    /**
     * Paired by index with contentDrawables. Both arrays must keep the same length, because
     * frameIndex indexes both but wraps on this array's length.
     */
    private int[] titleDrawables   = new int[]{R.drawable.main_your_taste_no_join_title_1, R.drawable.main_your_taste_no_join_title_2};
    private int[] contentDrawables = new int[]{R.drawable.main_your_taste_no_join_1, R.drawable.main_your_taste_no_join_2};

    @BindView(R.id.iv_home_your_taste_filter_button) ImageView iv_home_your_taste_filter_button;


    @BindView(R.id.tv_home_your_taste_movie_button) TextView tv_home_your_taste_movie_button;

    @BindView(R.id.iv_home_your_taste_movie_new_badge) ImageView iv_home_your_taste_movie_new_badge;
    @BindView(R.id.tv_home_your_taste_tv_show_button) TextView tv_home_your_taste_tv_show_button;
    @BindView(R.id.iv_home_your_taste_tv_show_new_badge) ImageView iv_home_your_taste_tv_show_new_badge;

    /**
     * Six colour bands chosen by colorForPercentage, from the lowest share at index 0 to the
     * highest at index 5.
     */
    private String[] percentageColors = new String[]{"#FFFFFF", "#D5F4DC", "#C1F0CB", "#A4F0B5", "#7AF296", "#50F276"};

    @BindView(R.id.iv_home_your_taste_filter_badge) ImageView iv_home_your_taste_filter_badge;

    /**
     * Creates the adapter, which must exist before setupRecyclerView attaches it. Passes this
     * fragment as the view, the adapter as the tab model and the two login helpers as the user and
     * like repositories.
     */
    private PresenterDependencies buildYourTasteComponent() {
        contentRefresher = adapter = new HomeTabAdapter("your_taste");


        PresenterDependencies.Builder builder1 = new PresenterDependencies.Builder();

        builder1.setView(this);
        builder1.setTabModel(adapter);
        builder1.setUserRepository(new FacebookLoginHelper(getActivity()));

        builder1.setLikeRepository(new GoogleLoginHelper(getActivity()));


        return builder1.build();
    }

    /**
     * Handles a timer that was never started (null) or is already disposed. It always stops the
     * tail animation, even when there is no timer.
     */
    private void stopSignInTimer() {
        if (NullChecks.isPresent(signInTimer) && !signInTimer.isDisposed()) {
            signInTimer.dispose();
        }
        stopTailAnimation();
    }

    /**
     * Begins a child-fragment transaction holding a remove of the given fragment.
     */
    private void showFragment(Fragment child) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.remove(child);
    }

    /**
     * Registers two scroll listeners: one reports the first visible item to the presenter, and one
     * asks for more recommendations near the end of the list.
     */
    private void setupRecyclerView() {
        // The cast assumes the RecyclerView's layout manager is a LinearLayoutManager; it is read
        // once and captured by the listener below.
        LinearLayoutManager layoutManager = (LinearLayoutManager) rv_home_your_taste_contents.getLayoutManager();
        rv_home_your_taste_contents.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastPosition = 0;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int position = layoutManager.findFirstVisibleItemPosition();

                // Only downward or zero scrolls report, and NO_POSITION (-1, e.g. an empty list)
                // is skipped. Example: scrolling down so item 2 becomes first calls
                // onTabChanged(2) once; scrolling back up to item 1 reports nothing and leaves
                // lastPosition at 2.
                if (dy >= 0 && position >= 0 && lastPosition != position) {
                    lastPosition = position;
                    presenter.onTabChanged(lastPosition);
                }
            }
        });
        rv_home_your_taste_contents.setAdapter(adapter);
        // EndlessScrollListener calls refreshRecommendations, which asks the presenter to
        // loadMore.
        rv_home_your_taste_contents.addOnScrollListener(new EndlessScrollListener.Builder().setLayoutManager(rv_home_your_taste_contents.getLayoutManager()).setListener(this::refreshRecommendations).build());
    }

    /**
     * max is read once and captured, so the listener computes the other share as max - progress.
     */
    private void setupWeightSlider() {
        int max = sb_home_your_taste_weight.getMax();
        Integer defaultPercentage = 50;
        // The progress is set before the change listener is attached, so this initial 50 fires no
        // onProgressChanged and only the two labels below are set by hand.
        sb_home_your_taste_weight.setProgress(defaultPercentage);

        tv_home_your_taste_others_percentage.setText(String.format(getString(R.string.your_taste_others_percentage_format_d), defaultPercentage));
        tv_home_your_taste_you_percentage.setText(String.format(getString(R.string.your_taste_you_percentage_format_d), defaultPercentage));

        sb_home_your_taste_weight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean changedByUser) {
                // The two shares always add up to max. Example: with max 100 and progress 70, the
                // others label shows 30 and the you label shows 70.
                tv_home_your_taste_others_percentage.setText(String.format(getString(R.string.your_taste_others_percentage_format_d), max - progress));
                tv_home_your_taste_you_percentage.setText(String.format(getString(R.string.your_taste_you_percentage_format_d), progress));
                tv_home_your_taste_others_taste_percentage.setText(String.format(getString(R.string.your_taste_others_taste_percentage_format_d), max - progress));
                tv_home_your_taste_you_taste_percentage.setText(String.format(getString(R.string.your_taste_your_taste_percentage_format_d), progress));

                // Example with max 100 and progress 70: yourColor uses band 2 (70 is at most 70),
                // and othersColor uses band 0 (30 is at most 50).
                int othersColor = colorForPercentage(max - progress);
                int yourColor = colorForPercentage(progress);
                tv_home_your_taste_others_percentage.setTextColor(othersColor);
                tv_home_your_taste_you_percentage.setTextColor(yourColor);
                tv_home_your_taste_others_taste_percentage.setTextColor(othersColor);
                tv_home_your_taste_you_taste_percentage.setTextColor(yourColor);

                // The larger share's taste label is bold; at exactly 50 both are normal.
                if (progress > 50) {
                    tv_home_your_taste_others_taste_percentage.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
                    tv_home_your_taste_you_taste_percentage.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
                } else if (progress < 50) {
                    tv_home_your_taste_others_taste_percentage.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
                    tv_home_your_taste_you_taste_percentage.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
                } else {
                    tv_home_your_taste_others_taste_percentage.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
                    tv_home_your_taste_you_taste_percentage.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // The percentage card is visible only while the user is dragging.
                cv_home_your_taste_taste_weight_container.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                cv_home_your_taste_taste_weight_container.setVisibility(View.GONE);
                // The presenter hears the weight only on release, not on each progress step.
                // Programmatic setProgress calls update the labels but never reach here.
                presenter.onWeightChanged(seekBar.getProgress());
            }
        });

    }

    /**
     * Replaces whatever child is in the error container and tags it with the class simple name so
     * restoreChildFragment can find it later. The container is made visible only once the
     * transaction commits. commitAllowingStateLoss lets this run after state is saved, at the cost
     * of the change not being restored.
     */
    private void showAnalysisLoading() {
        HomeYourTasteAnalysisLoadingFragment fragment = HomeYourTasteAnalysisLoadingFragment.newInstance();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(fl_home_your_taste_error_container.getId(), fragment, HomeYourTasteAnalysisLoadingFragment.class.getSimpleName());
        transaction.runOnCommit(this::showErrorContainer);

        transaction.commitAllowingStateLoss();
    }

    private void showErrorContainer() {
        fl_home_your_taste_error_container.setVisibility(View.VISIBLE);
    }

    /**
     * Follows the same replace-then-show pattern, and routes the child's ranking click back to
     * onFindMovieToLikeClicked.
     */
    private void showNoLikeFragment() {
        HomeYourTasteNoLikeFragment fragment = HomeYourTasteNoLikeFragment.newInstance();
        fragment.setRankingClickListener(this::onFindMovieToLikeClicked);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(fl_home_your_taste_error_container.getId(), fragment, HomeYourTasteNoLikeFragment.class.getSimpleName());
        transaction.runOnCommit(this::showErrorContainer);
        transaction.commitAllowingStateLoss();
    }

    /**
     * The VerticalType value from showEmptyForType is handed to the child as its argument.
     */
    private void showNoResponseFragment(String value) {
        HomeYourTasteNoResponseFragment fragment = HomeYourTasteNoResponseFragment.newInstance(value);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(fl_home_your_taste_error_container.getId(), fragment, HomeYourTasteNoResponseFragment.class.getSimpleName());
        transaction.runOnCommit(this::showErrorContainer);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Always stops first; the cycle restarts from frame 0 only in the sign-in state (2).
     */
    private void resetSignInAnimation() {
        stopSignInTimer();
        if (state == 2) {
            startSignInTimer();
        }
    }

    /**
     * The first frame is drawn immediately. The interval then first fires after three seconds and
     * every three seconds after that. Ticks are observed on the main thread because they touch
     * views, and errors are only printed.
     */
    private void startSignInTimer() {
        frameIndex = 0;
        refreshSignInContents();

        signInTimer = Observable.interval(3, 3, TimeUnit.SECONDS)
                .doOnError(Throwable::printStackTrace)
                .observeOn(RxSchedulers.mainThreadScheduler())
                .subscribe(this::onSignInTimerTick);
    }

    /**
     * Returns when the view is null, for example after views are unbound. The drawable is cleared
     * only if the frame animation was running.
     */
    private void stopTailAnimation() {
        if (this.iv_home_your_taste_sign_in_ani_tail == null) {
            return;
        }

        if (this.iv_home_your_taste_sign_in_ani_tail.getDrawable() instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = ((AnimationDrawable) this.iv_home_your_taste_sign_in_ani_tail.getDrawable());

            if (animationDrawable.isRunning()) {
                animationDrawable.stop();
                this.iv_home_your_taste_sign_in_ani_tail.setImageDrawable(null);
            }
        }
    }

    /**
     * A tick can arrive after the state has left 2 but before the timer is disposed, so drawing is
     * gated on the state here.
     */
    private void refreshSignInContents() {
        if (state == 2) {
            animateSignInContents();
        }
    }

    /**
     * With two frames, frame 0 starts the tail animation and frame 1, the last, stops it. Each
     * tick also fades in both images again.
     */
    private void animateSignInContents() {
        if (this.iv_home_your_taste_sign_in_contents_title == null || this.iv_home_your_taste_sign_in_contents == null) {
            return;
        }
        iv_home_your_taste_sign_in_contents_title.setImageResource(titleDrawables[frameIndex]);
        iv_home_your_taste_sign_in_contents.setImageResource(contentDrawables[frameIndex]);

        YoYo.with(Techniques.FadeIn)
                .playOn(iv_home_your_taste_sign_in_contents_title);
        YoYo.with(Techniques.FadeIn)
                .playOn(iv_home_your_taste_sign_in_contents);
        if (frameIndex != titleDrawables.length - 1) {
            startSignInAnimation();
        } else {
            stopTailAnimation();
        }
    }

    /**
     * Checks child tags in order (analysis loading, then no-like) and passes the first child found
     * to showFragment.
     */
    private void restoreChildFragment() {
        if (getChildFragmentManager().findFragmentByTag(HomeYourTasteAnalysisLoadingFragment.class.getSimpleName()) != null) {
            showFragment(getChildFragmentManager().findFragmentByTag(HomeYourTasteAnalysisLoadingFragment.class.getSimpleName()));
        } else if (getChildFragmentManager().findFragmentByTag(HomeYourTasteAnalysisLoadingFragment.class.getSimpleName()) != null) {
            showFragment(getChildFragmentManager().findFragmentByTag(HomeYourTasteAnalysisLoadingFragment.class.getSimpleName()));
        } else if (getChildFragmentManager().findFragmentByTag(HomeYourTasteNoLikeFragment.class.getSimpleName()) != null) {
            showFragment(getChildFragmentManager().findFragmentByTag(HomeYourTasteNoLikeFragment.class.getSimpleName()));
        }
    }

    /**
     * Clears and notifies only when the list has items, which avoids a full refresh of an already
     * empty list.
     */
    private void clearRecommendations() {
        if (adapter.getItemCount() > 0) {
            adapter.clear();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Bands: 50 or less uses index 0, 51–60 index 1, 61–70 index 2, 71–80 index 3, 81–90 index 4,
     * above 90 index 5. Example: p = 85 picks index 4.
     */
    private int colorForPercentage(int p) {

        return Color.parseColor(p <= 50 ? percentageColors[0] : p <= 60 ? percentageColors[1] : p <= 70 ? percentageColors[2] : p <= 80 ? percentageColors[3] : p <= 90 ? percentageColors[4] : percentageColors[5]);
    }

    /**
     * Used when entering the list or sign-in state; it handles the child fragment and then hides
     * the error container.
     */
    private void hideErrorState() {
        restoreChildFragment();
        fl_home_your_taste_error_container.setVisibility(View.GONE);
    }

    private void refreshRecommendations() {
        presenter.loadMore();
    }

    /**
     * Does nothing unless the parent is a HomeTabFragment. Tracking reports the movie vertical
     * when the movie button is selected, otherwise TV.
     */
    private void onFindMovieToLikeClicked() {
        Fragment parent = getParentFragment();
        if (!(parent instanceof HomeTabFragment)) {
            return;
        }
        MyTracker.click_your_taste_find_a_movie_to_like(tv_home_your_taste_movie_button.isSelected() ? VerticalType.VERTICAL_MOVIE : VerticalType.VERTICAL_TV);
        HomeTabFragment tabFragment = (HomeTabFragment) parent;
        tabFragment.selectRankingsTab();
    }

    @Override
    public void setVerticalType(VerticalType verticalType) {
        // These selection flags are what onFindMovieToLikeClicked reads to pick the tracked
        // vertical.
        tv_home_your_taste_tv_show_button.setSelected(verticalType.isTv());
        tv_home_your_taste_movie_button.setSelected(verticalType.isMovie());
    }

    /**
     * Loads the scale-up and scale-down animators from resources and plays them one after the
     * other on the filter button.
     */
    public void playFilterAnimation() {
        Animator scaleUp = AnimatorInflater.loadAnimator(getContext(), R.animator.filter_scale_up_animator);
        scaleUp.setTarget(iv_home_your_taste_filter_button);
        Animator scaleDown = AnimatorInflater.loadAnimator(getContext(), R.animator.filter_scale_down_animator);
        scaleDown.setTarget(iv_home_your_taste_filter_button);

        AnimatorSet set = new AnimatorSet();
        set.playSequentially(scaleUp, scaleDown);
        set.start();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            presenter.onListRefresh();
            stopSignInTimer();
        } else {
            presenter.onTabSelected();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_your_taste;
    }

    @Override
    protected void initListeners() {
        setupRecyclerView();
        setupWeightSlider();
        resetSignInAnimation();
        presenter.start();
    }

    @Override
    protected void initViews() {
        // The presenter is added as a lifecycle observer of this fragment, so it receives
        // lifecycle events without explicit forwarding.
        presenter = new HomeYourTastePresenterImpl(buildYourTasteComponent());
        getLifecycle().addObserver(presenter);
    }

    @Override
    protected void releaseResources() {
        stopSignInTimer();
        rv_home_your_taste_contents.setAdapter(null);
        presenter.destroy();
    }

    @Override
    public void showList() {
        if (state == 1) {
            return;
        }
        state = 1;
        EventBus.post(new StateChangedEvent(state));
        cl_home_your_taste_contents.setVisibility(View.VISIBLE);
        rv_home_your_taste_contents.setVisibility(View.VISIBLE);
        cl_home_your_taste_weight_container.setVisibility(View.VISIBLE);
        cl_home_your_taste_sign_in_container.setVisibility(View.GONE);
        stopSignInTimer();
        hideErrorState();
    }

    @Override
    public void showEmptyForType(VerticalType type) {
        state = 5;
        EventBus.post(new StateChangedEvent(state));
        cl_home_your_taste_contents.setVisibility(View.VISIBLE);
        rv_home_your_taste_contents.setVisibility(View.GONE);
        cl_home_your_taste_weight_container.setVisibility(View.GONE);
        cl_home_your_taste_sign_in_container.setVisibility(View.GONE);

        clearRecommendations();
        showNoResponseFragment(type.value);
    }

    @Override
    public void showTvItem() {
        // showTvTab hides this badge again.
        iv_home_your_taste_tv_show_new_badge.setVisibility(View.VISIBLE);

    }

    @Override
    public void showMovieItem() {
        iv_home_your_taste_movie_new_badge.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoLikedData() {
        if (state == 4) {
            return;
        }
        state = 4;
        EventBus.post(new StateChangedEvent(state));
        cl_home_your_taste_contents.setVisibility(View.VISIBLE);
        rv_home_your_taste_contents.setVisibility(View.GONE);
        cl_home_your_taste_weight_container.setVisibility(View.GONE);
        cl_home_your_taste_sign_in_container.setVisibility(View.GONE);
        clearRecommendations();
        stopSignInTimer();
        showAnalysisLoading();
    }

    @Override
    public void showNoLikedTypes() {
        if (state == 3) {
            showNoLikeFragment();
            return;
        }
        state = 3;
        EventBus.post(new StateChangedEvent(state));
        cl_home_your_taste_contents.setVisibility(View.VISIBLE);
        rv_home_your_taste_contents.setVisibility(View.GONE);
        cl_home_your_taste_weight_container.setVisibility(View.GONE);
        cl_home_your_taste_sign_in_container.setVisibility(View.GONE);
        clearRecommendations();
        showNoLikeFragment();
    }

    @Override
    public void onPause() {
        presenter.onListRefresh();
        super.onPause();
    }

    @Override
    public void onResume() {
        // Only a visible fragment notifies here; a hidden one gets onTabSelected from
        // onHiddenChanged when it is shown.
        super.onResume();
        if (isVisible()) {
            presenter.onTabSelected();
        }
    }


    @OnClick
    void onClickFilterButton() {
        // Passes whether the screen is in the no-response state (5).
        presenter.onFilterClicked(state == 5);
    }


    @OnClick
    public void onClickMovie() {
        presenter.onMovieSelected();
    }

    @OnClick
    public void onClickSignByEmail() {
        MyTracker.click_your_taste_sign_in();
        SignInActivity.launch(getActivity());
    }

    @OnClick
    public void onClickSignUp() {
        MyTracker.click_your_taste_create_account();
        SignUpActivity.start(getContext());
    }

    @OnClick
    public void onClickSignByFacebook() {
        // Facebook sign-in is handled by the presenter, which holds the FacebookLoginHelper as its
        // user repository.
        presenter.signIn();
    }

    @OnClick
    public void onClickSignByGoogle() {
        presenter.signInWithGoogle();
    }

    @OnClick
    public void onClickTvShow() {
        presenter.onTvSelected();
    }


    @Override
    public void showLoading() {
        if (App.getInstance().isLoggedIn() && App.getInstance().isSessionActive()) {
            LoadingDialogHelper.showLoading(getContext());
        }
    }

    @Override
    public void hideLoading() {
        if (App.getInstance().isLoggedIn() && App.getInstance().isSessionActive()) {
            LoadingDialogHelper.dismissLoading();
        }
    }

    @Override
    public void showMaintenance() {
        if (App.getInstance().isLoggedIn() && App.getInstance().isSessionActive()) {
            FilterActivity.startForResult(this);
        }
    }

    @Override
    public void showError() {
        // The toast has an empty title and the unable-to-login message.
        ToastHelper.showCardToast(getContext(), "", getContext().getString(R.string.alert_unable_to_login), Toast.LENGTH_SHORT);
    }

    @Override
    public void hideRefresh() {
        contentRefresher.onDataSetChanged();
    }

    @Override
    public void notifyItemInserted(int index) {
        contentRefresher.onItemInserted(index);
    }

    @Override
    public void notifyItemRemoved(int position) {
        contentRefresher.onItemRemoved(position);
    }

    @Override
    public void notifyItemRangeInserted(int from, int to) {
        contentRefresher.onItemRangeInserted(from, to);
    }

    @Override
    public void showFooter() {
        if (App.getInstance().isSessionActive()) {
            MyScreenTracker.yourTasteTab(HomeSectionType.RECOMMEND_MAIN.getLabel(), 0);
        }
        rv_home_your_taste_contents.smoothScrollToPosition(0);
    }

    @Override
    public void showMovieTab() {
        iv_home_your_taste_movie_new_badge.setVisibility(View.GONE);

    }

    @Override
    public void showTvTab() {
        iv_home_your_taste_tv_show_new_badge.setVisibility(View.GONE);

    }

    @Override
    public void showFilter() {
        FilterActivity.start(getContext());
    }

    @Override
    public void setWeight(int weight) {
        sb_home_your_taste_weight.setProgress(weight);
    }


    @Override
    public void onVisibilityChanged(boolean visible, String verticalName) {
        presenter.onVisibilityChanged(visible, verticalName);

        if (verticalName.equals("your_taste") && visible) {
            presenter.refreshIfNeeded();

        }
    }

    @Override
    public void onStringEvent(String action, String message, boolean fromPurchase, Class clazz) {
        presenter.shareContent(action, message, fromPurchase, clazz);
    }

    @Override
    public void onJsonEvent(JsonArray data, boolean fromPurchase, Class clazz) {
        presenter.shareList(data, fromPurchase, clazz);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        showFooter();
    }

    /**
     * Advances and wraps the frame. With two entries the index goes 0, 1, 0, 1 on successive
     * ticks.
     */
    private void onSignInTimerTick(Long tick) {
        frameIndex++;
        if (frameIndex >= titleDrawables.length) {
            frameIndex = 0;
        }
        refreshSignInContents();
    }

    /**
     * The arguments bundle is empty.
     */
    public static HomeYourTasteFragment newInstance() {
        Bundle args = new Bundle();
        HomeYourTasteFragment fragment = new HomeYourTasteFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sets the tail drawable each time and starts it only if it inflates as an AnimationDrawable.
     */
    private void startTailAnimation() {
        if (this.iv_home_your_taste_sign_in_ani_tail == null) {
            return;
        }
        this.iv_home_your_taste_sign_in_ani_tail.setImageResource(R.drawable.ani_pink_tail);
        if (this.iv_home_your_taste_sign_in_ani_tail.getDrawable() instanceof AnimationDrawable) {
            ((AnimationDrawable) this.iv_home_your_taste_sign_in_ani_tail.getDrawable()).start();
        }

    }

    private void startSignInAnimation() {
        if (state == 2) {
            startTailAnimation();
        }
    }

    @Override
    public void showLogin() {
        if (state == 2) {
            resetSignInAnimation();
            return;
        }
        state = 2;
        EventBus.post(new StateChangedEvent(state));
        cl_home_your_taste_contents.setVisibility(View.GONE);
        rv_home_your_taste_contents.setVisibility(View.GONE);
        cl_home_your_taste_weight_container.setVisibility(View.GONE);
        cl_home_your_taste_sign_in_container.setVisibility(View.VISIBLE);
        clearRecommendations();

        hideErrorState();
        resetSignInAnimation();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 7890 && resultCode == Activity.RESULT_OK) {
            FilterPreferences.setFilterApplied(true);
            playFilterAnimation();
        } else {
            presenter.onActivityResult(requestCode, resultCode, data);
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Holds a title and selected flag in package-visible fields, exposed only through getters.
     */
    public static final class TasteItem {
        String  title;
        boolean selected;

        public String getTitle() {
            return title;
        }

        public boolean getSelected() {
            return selected;
        }
    }

    /**
     * Carries the integer screen state, using the numbering on the state field, and is posted on
     * the event bus at each transition.
     */
    public static final class StateChangedEvent {
        int state;

        public StateChangedEvent(int state) {
            this.state = state;
        }

        public int getState() {
            return state;
        }
    }
}
