/*
 * Runs the sign-in gate screen: on entry it either plays a circular reveal with a scale-up of the
 * root or shows the title bar at once, then cycles paired title and content images every three
 * seconds with a tail animation over the first image. It offers sign-up, email, Facebook and
 * Google sign-in. The launch extras are read into the presenter arguments and also forwarded to
 * the sign-up and sign-in screens. The presenter is created in initViews, registered as a
 * lifecycle observer, and receives the social sign-in clicks and every activity result. The
 * rotation runs on one Disposable, which pauseTitleRotation disposes before any restart; onPause
 * and onResume stop and restart it.
 */
package com.valrevo.maimovie.ui.account.sign_gate;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.BaseActivity;
import com.valrevo.maimovie.auth.FacebookLoginHelper;
import com.valrevo.maimovie.auth.GoogleLoginHelper;
import com.valrevo.maimovie.ui.account.sign_in.SignInActivity;
import com.valrevo.maimovie.ui.account.sign_up.SignUpActivity;
import com.valrevo.maimovie.ui.main.MainActivity;
import com.valrevo.maimovie.ui.view.TitleBar;
import com.valrevo.maimovie.ui.view.ToastHelper;
import com.valrevo.maimovie.ui.view.dialog.AboutDialogFragment;
import com.valrevo.maimovie.util.DisplayUtils;
import com.valrevo.maimovie.util.LoadingDialogHelper;
import com.valrevo.maimovie.util.NullChecks;
import com.valrevo.maimovie.util.RxSchedulers;
import com.valrevo.maimovie.utils.ga.MyScreenTracker;
import com.valrevo.maimovie.utils.ga.MyTracker;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class SignGateActivity extends BaseActivity implements SignGatePresenter.SignGateView {
    /**
     * Intent extra keys shared by the static starters and by every later getIntent lookup, so a
     * starter and its reader must use the same constant.
     */
    private static final String ARG_VERTICAL = "vertical";
    private static final String ARGS_LIKE_ID = "likeId";
    private static final String ARGS_NEED_CIRCULAR_ANIMATION = "isNeedCircularAnimation";
    @BindView(R.id.v_sign_gate_background_animation)
    View v_sign_gate_background_animation;
    @BindView(R.id.cl_sign_gate_root)
    View cl_sign_gate_root;
    @BindView(R.id.ct_sign_gate_title_bar)
    TitleBar ct_sign_gate_title_bar;
    @BindView(R.id.iv_sign_gate_contents_title)
    ImageView iv_sign_gate_contents_title;
    @BindView(R.id.iv_sign_gate_contents)
    ImageView iv_sign_gate_contents;
    @BindView(R.id.iv_sign_gate_ani_tail)
    ImageView iv_sign_gate_ani_tail;
    private SignGatePresenter presenter;
    /**
     * Set only in onPause, so onResume restarts rotation after a real pause and not on the first
     * resume after onCreate.
     */
    private boolean paused;
    /**
     * The running interval subscription; null until the first rotation starts.
     */
    private Disposable disposable;
    /**
     * Read from the intent in onCreate; chooses between the animated and the plain entry and exit
     * paths.
     */
    private boolean needCircularAnimation;
    /**
     * Guards onBackPressed so that further back presses during the exit animation are ignored.
     */
    private boolean exiting = false;

    /**
     * One index selects a pair from titleImages and contentImages, so both arrays must keep the
     * same length.
     */
    private int currentIndex;
    private int[] titleImages = {
            R.drawable.main_your_taste_no_join_title_1,
            R.drawable.main_your_taste_no_join_title_2,
    };
    private int[] contentImages = {
            R.drawable.main_your_taste_no_join_1,
            R.drawable.main_your_taste_no_join_2,
    };

    /**
     * CLEAR_TOP plus SINGLE_TOP reuse an instance already in the task instead of stacking another.
     * With the circular flag the system transition is turned off, so only the reveal is seen.
     */
    public static void startSignGate(Context context,
                                     String vertical,
                                     String likeId,
                                     boolean needCircularAnimation) {
        Intent starter = new Intent(context, SignGateActivity.class);
        starter.putExtra(ARG_VERTICAL, vertical);
        starter.putExtra(ARGS_LIKE_ID, likeId);
        starter.putExtra(ARGS_NEED_CIRCULAR_ANIMATION, needCircularAnimation);
        starter.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        starter.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (needCircularAnimation) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        }

        context.startActivity(starter);
    }

    public static void startSignGateWithAnimation(Context context, boolean needCircularAnimation) {
        // Both extras end up null, and the presenter receives null for vertical and likeId.
        startSignGate(context, null, null, needCircularAnimation);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Defaults to false when the extra is missing.
        needCircularAnimation = getIntent().getBooleanExtra(ARGS_NEED_CIRCULAR_ANIMATION, false);
        playEntryAnimation();
    }

    // Shows the first frame, then switches to the next one every 3 seconds
    private void startTitleRotation() {
        // Disposes any earlier interval first, so repeated calls, from the reveal end and from
        // onResume, never leave two timers advancing the index.
        pauseTitleRotation();
        currentIndex = 0;
        showContentFrame();
        // The first tick comes 3 s after subscribing because the first frame is shown just above.
        // Ticks arrive off the main thread and are moved to it before any view is touched.
        disposable = Observable.interval(3, 3, TimeUnit.SECONDS)
                .doOnError(Throwable::printStackTrace)
                .observeOn(RxSchedulers.mainThreadScheduler())
                .subscribe((Long tick) -> advanceTitle(tick));
    }

    /**
     * The tick value is ignored and the index wraps; with two images it goes 0, 1, 0, 1.
     */
    private void advanceTitle(Long tick) {
        currentIndex++;
        if (currentIndex >= titleImages.length) {
            currentIndex = 0;
        }
        showContentFrame();
    }

    private void showContentFrame() {
        // The views are null after unbinding, so a late tick does nothing.
        if (null == iv_sign_gate_contents_title
                || null == iv_sign_gate_contents) {
            return;
        }
        iv_sign_gate_contents_title.setImageResource(titleImages[currentIndex]);
        iv_sign_gate_contents.setImageResource(contentImages[currentIndex]);

        YoYo.with(Techniques.FadeIn).playOn(iv_sign_gate_contents_title);
        YoYo.with(Techniques.FadeIn).playOn(iv_sign_gate_contents);

        // The tail animation runs on every frame except the last one
        if (currentIndex != titleImages.length - 1) {
            startTailAnimation();
        } else {
            stopTailAnimation();
        }
    }

    private void startTailAnimation() {
        if (null == iv_sign_gate_ani_tail) {
            return;
        }
        // The resource is set again each time because stopTailAnimation clears the image.
        iv_sign_gate_ani_tail.setImageResource(R.drawable.ani_pink_tail);

        // The animation starts only if the resource inflates to an AnimationDrawable; otherwise
        // the image stays static.
        if (iv_sign_gate_ani_tail.getDrawable() instanceof AnimationDrawable) {
            ((AnimationDrawable) iv_sign_gate_ani_tail.getDrawable()).start();
        }
    }

    private void stopTailAnimation() {
        if (null == iv_sign_gate_ani_tail) {
            return;
        }

        if (iv_sign_gate_ani_tail.getDrawable() instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) iv_sign_gate_ani_tail.getDrawable();
            // The image is cleared only when the animation was running.
            if (animationDrawable.isRunning()) {
                animationDrawable.stop();
                iv_sign_gate_ani_tail.setImageDrawable(null);
            }
        }
    }

    /**
     * Scales the root up from zero while sliding it in from half its width and height, so it
     * appears to grow out of the bottom-right corner over 300 ms. For a 1080 px wide root,
     * translationX starts at 540 and ends at 0.
     */
    private void growRoot() {
        if (NullChecks.isPresent(cl_sign_gate_root)) {
            cl_sign_gate_root.setScaleX(0);
            cl_sign_gate_root.setScaleY(0);
            cl_sign_gate_root.setTranslationX(cl_sign_gate_root.getWidth() / 2.0f);
            cl_sign_gate_root.setTranslationY(cl_sign_gate_root.getHeight() / 2.0f);
            cl_sign_gate_root.setVisibility(View.VISIBLE);
            cl_sign_gate_root.animate()
                    .scaleX(1)
                    .scaleY(1)
                    .translationX(0f)
                    .translationY(0f)
                    .setDuration(300L)
                    .start();
        }
    }

    /**
     * Reverses growRoot but stops 25 dp short of the corner on each axis, the same inset
     * runCircularExit uses for its circle center. Where 25 dp is 75 px and the width is 1080 px,
     * translationX ends at 540 - 75 = 465.
     */
    private void shrinkRoot() {
        if (NullChecks.isPresent(cl_sign_gate_root)) {
            cl_sign_gate_root.animate()
                    .scaleX(0)
                    .scaleY(0)
                    .translationX((cl_sign_gate_root.getWidth() / 2.0f) - DisplayUtils.dpToPx(25))
                    .translationY((cl_sign_gate_root.getHeight() / 2.0f) - DisplayUtils.dpToPx(25))
                    .setDuration(300L)
                    .start();
        }
    }

    /**
     * The views are hidden first so they don't flash at full size. Both animations are posted so
     * they run after layout, when getWidth and getHeight are no longer zero. On this path,
     * rotation starts only when the reveal ends.
     */
    private void playEntryAnimation() {
        if (needCircularAnimation) {
            ct_sign_gate_title_bar.setVisibility(View.INVISIBLE);
            v_sign_gate_background_animation.setVisibility(View.INVISIBLE);
            v_sign_gate_background_animation.post(this::runCircularEnter);
            cl_sign_gate_root.setVisibility(View.INVISIBLE);
            cl_sign_gate_root.post(this::growRoot);
        } else {
            ct_sign_gate_title_bar.setVisibility(View.VISIBLE);
            startTitleRotation();
        }
    }

    private void exitWithAnimation() {
        // On the circular path, finish happens in runCircularExit's end listener, and shrinkRoot
        // runs alongside it.
        if (needCircularAnimation) {
            ct_sign_gate_title_bar.setVisibility(View.INVISIBLE);
            v_sign_gate_background_animation.post(this::runCircularExit);
            cl_sign_gate_root.post(this::shrinkRoot);
        } else {
            finish();
        }
    }

    /**
     * The circular animation is used only when the caller is MainActivity.
     */
    public static void startFromContext(Context context) {
        startSignGate(
                context,
                null,
                null,
                context instanceof MainActivity
        );
    }

    public static void startWithLikeId(Context context, String vertical, String likeId) {
        startSignGate(
                context,
                vertical,
                likeId,
                context instanceof MainActivity
        );
    }

    public static void openSignGateActWithLikeId(Context context, String vertical, String likeId) {
        startWithLikeId(context, vertical, likeId);
    }

    @Override
    public void hideProgress() {
        LoadingDialogHelper.dismissLoading();
    }

    @Override
    public void showProgress() {
        LoadingDialogHelper.showLoading(this);
    }

    @Override
    protected void releaseResources() {
        presenter.destroy();
    }

    @Override
    protected void initViews() {
        // The activity serves both as the presenter's view and as the context of both login
        // helpers.
        presenter = new SignGatePresenterImpl(buildPresenterArgs());
        // Registering as an observer lets the presenter receive this activity's lifecycle
        // callbacks.
        getLifecycle().addObserver(presenter);
        bindTitleBar();

        MyScreenTracker.screen_view_member_guest();

        presenter.start();
    }

    @Override
    public void showLoginError() {
        ToastHelper.showCardToast(this, "", getString(R.string.alert_unable_to_login), Toast.LENGTH_SHORT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The presenter picks the login helper by request code and ignores any other code when the
        // result is OK.
        presenter.handleActivityResult(requestCode, resultCode, data);

        super.onActivityResult(requestCode, resultCode, data);
    }

    private SignGatePresenterArgs buildPresenterArgs() {
        SignGatePresenterArgs.Builder builder = new SignGatePresenterArgs.Builder();

        builder.setView(this);
        // Either extra may be null, for example when launched through startFromContext.
        builder.setVertical(getIntent().getStringExtra(ARG_VERTICAL));
        builder.setLikeId(getIntent().getStringExtra(ARGS_LIKE_ID));
        builder.setFacebookHandler(new FacebookLoginHelper(this));
        builder.setGoogleHandler(new GoogleLoginHelper(this));

        return builder.build();
    }

    private void pauseTitleRotation() {
        // Does nothing when the subscription is null or already disposed. It then stops the tail
        // so a paused screen doesn't keep animating.
        if (NullChecks.isPresent(disposable)) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
        stopTailAnimation();
    }

    private void bindTitleBar() {
        // The title bar's back button runs the same exit path as the system back press.
        ct_sign_gate_title_bar.setBackButtonClickListener(this::exitWithAnimation);
        ct_sign_gate_title_bar.setAboutButtonClickListener(this::showAboutDialog);
    }

    @Override
    public void onBackPressed() {
        // Any back press after the first is swallowed while the exit runs.
        if (exiting) {
            return;
        }
        exiting = true;

        exitWithAnimation();
    }

    @OnClick(R.id.tv_sign_gate_go_to_sign_up)
    public void onClickSignUp() {
        MyTracker.click_member_sign_up_now();
        // The same vertical and likeId extras are passed on so the sign-up screen can finish the
        // pending like.
        SignUpActivity.startWithExtras(
                SignGateActivity.this,
                getIntent().getStringExtra(ARG_VERTICAL),
                getIntent().getStringExtra(ARGS_LIKE_ID)
        );
    }

    @OnClick(R.id.iv_sign_gate_facebook)
    public void onClickSignByFacebook() {
        presenter.signInWithFacebook();
    }

    @OnClick(R.id.iv_sign_gate_google)
    public void onClickSignByGoogle() {
        presenter.signInWithGoogle();
    }

    @OnClick(R.id.iv_sign_gate_email)
    public void onClickSignByEmail() {
        MyTracker.click_member_sign_in();
        SignInActivity.launchWithParams(
                SignGateActivity.this,
                getIntent().getStringExtra(ARG_VERTICAL),
                getIntent().getStringExtra(ARGS_LIKE_ID)
        );
    }

    private void showAboutDialog() {
        AboutDialogFragment.showAboutDialog(getSupportFragmentManager(), 20);
    }

    // Reveals the background from the bottom-right corner, then shows the title bar
    private void runCircularEnter() {
        if (NullChecks.isPresent(v_sign_gate_background_animation)) {
            v_sign_gate_background_animation.setVisibility(View.VISIBLE);
            // The circle is centered 25 dp in from the bottom-right corner and grows from a 25 dp
            // radius to the larger side of the view; for 1080x1920 px it ends at radius 1920.
            Animator circularReveal = ViewAnimationUtils.createCircularReveal(
                    v_sign_gate_background_animation,
                    v_sign_gate_background_animation.getWidth() - DisplayUtils.dpToPx(25),
                    v_sign_gate_background_animation.getHeight() - DisplayUtils.dpToPx(25),
                    DisplayUtils.dpToPx(25),
                    Math.max(v_sign_gate_background_animation.getWidth(),
                            v_sign_gate_background_animation.getHeight())
            );

            // Title bar visibility and title rotation wait for the reveal to end.
            circularReveal.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The null check covers a reveal that ends after unbinding.
                    if (NullChecks.isPresent(ct_sign_gate_title_bar)) {
                        ct_sign_gate_title_bar.setVisibility(View.VISIBLE);
                    }

                    startTitleRotation();
                }
            });
            circularReveal.setDuration(300L);
            circularReveal.start();
        }
    }

    // Collapses the background back into the bottom-right corner, then closes the screen
    private void runCircularExit() {
        if (NullChecks.isPresent(v_sign_gate_background_animation)) {
            // Uses the same center as runCircularEnter with the radii swapped, so the circle
            // shrinks back down to 25 dp.
            final Animator circularReveal = ViewAnimationUtils.createCircularReveal(
                    v_sign_gate_background_animation,
                    v_sign_gate_background_animation.getWidth() - DisplayUtils.dpToPx(25),
                    v_sign_gate_background_animation.getHeight() - DisplayUtils.dpToPx(25),
                    Math.max(v_sign_gate_background_animation.getWidth(),
                            v_sign_gate_background_animation.getHeight()),
                    DisplayUtils.dpToPx(25)
            );

            circularReveal.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (NullChecks.isPresent(v_sign_gate_background_animation)) {
                            // Finishing with overridePendingTransition(0, 0) removes the default
                            // exit transition, so nothing plays after the circle closes.
                            v_sign_gate_background_animation.setBackgroundColor(
                                    getResources().getColor(android.R.color.transparent, null)
                            );
                            finish();
                            overridePendingTransition(0, 0);
                        }
                    }
                }
            );

            circularReveal.setDuration(300L);
            circularReveal.start();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_gate;
    }

    @Override
    protected void onPause() {
        // The flag is set before stopping so that onResume knows to restart.
        paused = true;
        pauseTitleRotation();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skips the first resume, where playEntryAnimation or the reveal starts rotation instead.
        if (paused) {
            paused = false;
            startTitleRotation();
        }
    }
}
