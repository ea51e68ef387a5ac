package com.valrevo.maimovie.ui.view.horizontal_view_pager;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.AccelerateInterpolator;

import androidx.viewpager.widget.ViewPager;

import com.valrevo.maimovie.util.DisplayUtils;

/**
 * Pager whose swiping can be switched off for all instances at once; HorizontalViewPagerWebView
 * drives it.
 */
public class HorizontalViewPager extends ViewPager {

    /**
     * Both fields are static and shared by every pager. The web view flips swipeEnabled while a
     * drag runs inside it, and creating any pager turns swiping back on for all.
     */
    public static int animationDuration = 300;
    public static boolean swipeEnabled = true;

    public HorizontalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        swipeEnabled = true;
    }

    private void onScrollAnimationUpdate(final ValueAnimator animator) {

        // Scroll value to x animator value with y = 0
        scrollTo((Integer) animator.getAnimatedValue(), 0);

        // Invalidate the view to force a redraw in the new scroll position
        invalidate();
    }

    private void onBounceAnimationUpdate(final ValueAnimator animator) {

        // Scroll value to x animator value with y = 0
        scrollTo((Integer) animator.getAnimatedValue(), 0);

        // Invalidate the view to force a redraw in the new scroll position
        invalidate();
    }

    /**
     * Hint animation that scrolls 40dp forward and back, 300 ms each, so 600 ms in total. It is
     * skipped while swiping is off.
     */
    public void startBounceAnimation() {

        if (!swipeEnabled){
            return;
        }

        // Create the forward and backward animators
        int dpToPx = DisplayUtils.dpToPx(40.0F);
        final ValueAnimator animForward = ValueAnimator.ofInt(0, dpToPx);
        final ValueAnimator animBackward = ValueAnimator.ofInt(dpToPx, 0);
        final AnimatorSet finalSet = new AnimatorSet();

        // Set the onAnimationUpdate() callback
        animForward.addUpdateListener(this::onScrollAnimationUpdate);
        animForward.setDuration(animationDuration);
        animForward.setInterpolator(new AccelerateInterpolator());

        // Set the onAnimationUpdate() callback
        animBackward.addUpdateListener(this::onBounceAnimationUpdate);
        animBackward.setDuration(animationDuration);
        animBackward.setInterpolator(new AccelerateInterpolator());

        // Playing backward animator after forward to go back to the original position.
        finalSet.playSequentially(animForward, animBackward);

        // Aaaand go!
        finalSet.start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        // An IllegalArgumentException from the base touch handling is swallowed and reported as
        // not handled.
        try {
            // While disabled, touches go on to the children untouched.
            if (!swipeEnabled) {
                return false;
            }
            return super.onInterceptTouchEvent(event);

        } catch (IllegalArgumentException ex) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            if (!swipeEnabled) {
                return false;
            }
            return super.onTouchEvent(event);

        } catch (IllegalArgumentException ex) {
            return false;
        }
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // A view should return true for any horizontal direction if it can scroll.
        return false;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // A view should return true for any vertical direction if it can scroll.
        return false;
    }
}
