/*
 * Runs a tutorial overlay on the main screen that plays through by itself and then closes.
 * initListeners marks the bottom bar as in tutorial mode, adds one tab per entry of
 * R.array.main_tab, and fades the container in over 400 ms. When that fade ends, the entrance
 * animation for the tab, play and bottom-bar descriptions starts. 1000 ms after it ends, the
 * container fades out over 1000 ms and the dialog dismisses. Skip or cancelling the dialog cuts
 * this chain short, and each way out posts TutorialCompleteEvent on EventBus.
 */
package com.valrevo.maimovie.ui.view.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.material.tabs.TabLayout;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.BaseDialogFragment;
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.ui.view.CustomTabView;
import com.valrevo.maimovie.ui.view.bottom_bar.BottomBar;
import com.valrevo.maimovie.util.AnimationUtils;
import com.valrevo.maimovie.util.NullChecks;
import com.valrevo.maimovie.utils.ga.MyScreenTracker;
import com.valrevo.maimovie.utils.ga.MyTracker;

import timber.log.Timber;

import java.util.Arrays;
import java.util.List;

public class MainTutorialDialogFragment extends BaseDialogFragment{

    @BindView(R.id.cl_main_tutorial_container)
    View cl_main_tutorial_container;
    @BindView(R.id.ll_main_tutorial_tab)
    View ll_main_tutorial_tab;
    @BindView(R.id.tl_main_tutorial_tab)
    TabLayout tl_main_tutorial_tab;
    @BindView(R.id.tv_main_tutorial_play)
    TextView tv_main_tutorial_play;
    @BindView(R.id.ll_main_tutorial_tab_desc)
    View ll_main_tutorial_tab_desc;
    @BindView(R.id.ll_main_tutorial_play_desc)
    View ll_main_tutorial_play_desc;
    @BindView(R.id.ct_bottom_bar_main_tutorial)
    BottomBar ct_bottom_bar_main_tutorial;
    @BindView(R.id.ll_main_tutorial_bottom_bar_desc)
    View ll_main_tutorial_bottom_bar_desc;
    @BindView(R.id.iv_main_tutorial_skip)
    View iv_main_tutorial_skip;

    /**
     * Set returned by playEntranceAnimation. It is cancelled at the start of the fade-out and by
     * stopAnimations, so the descriptions stop moving once the tutorial is ending.
     */
    private AnimatorSet descAnimator;
    /**
     * Handle of the running fade-out, kept so stopAnimations can stop it. It is set back to null
     * after stopping so a later call does not stop it twice.
     */
    private YoYo.YoYoString fadeOutAnimation;

    /**
     * The presence checks matter because this also runs from a delayed callback and from onCancel,
     * when the bound views may already have been cleared.
     */
    private void fadeOutAndDismiss() {
        if (!NullChecks.isPresent(iv_main_tutorial_skip) || !NullChecks.isPresent(cl_main_tutorial_container)) {
            return;
        }
        // Disabling skip for the fade keeps onClickSkip from firing mid-fade. That would post
        // TutorialCompleteEvent a second time and dismiss before the fade's own end.
        iv_main_tutorial_skip.setEnabled(false);
        fadeOutAnimation = YoYo.with(Techniques.FadeOut)
                .duration(1000)
                .withListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Any exception from dismiss at the end of the fade is logged, so it never
                        // leaves the animator callback.
                        try {
                            dismiss();
                        } catch (Exception e) {
                            Timber.e(e);
                        }
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        // The event is posted when the fade starts, not when it ends, so listeners
                        // react while the overlay is still fading out.
                        AnimationUtils.cancelAnimator(descAnimator);
                        EventBus.post(new TutorialCompleteEvent());
                    }
                }).playOn(cl_main_tutorial_container);
    }

    private void fadeInContainer() {
        if (!NullChecks.isPresent(cl_main_tutorial_container)) {
            return;
        }
        YoYo.with(Techniques.FadeIn)
                .duration(400)
                .withListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        startDescAnimations();
                    }
                }).playOn(cl_main_tutorial_container);
    }

    private void startDescAnimations() {
        // The six views are passed in pairs: tab and its description, play and its description,
        // bottom bar and its description. The listener below starts the close sequence once the
        // whole set ends.
        descAnimator = AnimationUtils.playEntranceAnimation(ll_main_tutorial_tab, ll_main_tutorial_tab_desc,
                tv_main_tutorial_play, ll_main_tutorial_play_desc,
                ct_bottom_bar_main_tutorial, ll_main_tutorial_bottom_bar_desc,
                new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (NullChecks.isPresent(cl_main_tutorial_container)) {
                            // The 1000 ms pause before the 1000 ms fade means the dialog dismisses
                            // at least 2000 ms after the description animations finish.
                            cl_main_tutorial_container.postDelayed( () -> dismissTutorial(), 1000);
                        }
                    }

                    private void dismissTutorial() {
                        fadeOutAndDismiss();
                    }
                });
    }

    /**
     * Called from releaseResources and from skip. Cancelling the set also prevents its end
     * listener from scheduling a later fade-out in the normal case.
     */
    private void stopAnimations() {
        AnimationUtils.cancelAnimator(descAnimator);
        if (NullChecks.isPresent(fadeOutAnimation)) {
            fadeOutAnimation.stop();
            fadeOutAnimation = null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dialog_main_tutorial;
    }

    @Override
    protected void releaseResources() {
        stopAnimations();
    }

    @Override
    protected void initListeners() {
        // The tabs are added before the fade-in starts, so they are already laid out when the
        // container becomes visible.
        ct_bottom_bar_main_tutorial.setPlayingMainTutorial(true);
        addTabs();
        fadeInContainer();
    }

    /**
     * Adds one indicator tab per entry of R.array.main_tab, in array order. An empty array leaves
     * the tab layout without tabs.
     */
    private void addTabs() {
        List<String> tabStrings = Arrays.asList(getResources().getStringArray(R.array.main_tab));
        for (int i = 0; i < tabStrings.size(); i++) {
            String tab = tabStrings.get(i);
            TabLayout.Tab tabItem = CustomTabView.createIndicatorTab(this.tl_main_tutorial_tab, tab, null);
            tl_main_tutorial_tab.addTab(tabItem);
        }
    }

    @Override
    protected void initViews() {
        MyScreenTracker.screen_view_tutorial();
    }

    /**
     * Cancelling (for example, back press on this cancelable dialog) fades out and then dismisses
     * instead of closing at once.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        fadeOutAndDismiss();
    }

    @OnClick void onClickSkip() {
        MyTracker.click_tutorial_skip();
        // Animations are stopped before dismiss, so neither the description nor the fade-out keeps
        // running after Skip.
        releaseResources();
        EventBus.post(new TutorialCompleteEvent());
        dismiss();
    }

    /**
     * Empty marker type posted on EventBus when the tutorial ends, whether by skip, cancel or the
     * automatic close.
     */
    public static final class TutorialCompleteEvent {
        public TutorialCompleteEvent() {}
    }

    public static void showTutorial(FragmentManager fm) {
        MainTutorialDialogFragment dialog = new MainTutorialDialogFragment();
        // Cancelable is true so a back press reaches onCancel and its fade-out path.
        dialog.setCancelable(true);
        dialog.showFragment(fm);
    }
}
