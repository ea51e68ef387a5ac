// Stand-in for com.futuremind.recyclerviewfastscroll.viewprovider.VisibilityAnimationManager (recyclerfastscroll, not
// served): shows a view by scaling/fading it in and hides it (after a delay) by scaling/fading it out.
package com.futuremind.recyclerviewfastscroll.viewprovider;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public class VisibilityAnimationManager {

    private static final long DURATION = 200;

    protected final View view;
    protected final AnimatorSet showAnimator;
    protected final AnimatorSet hideAnimator;
    private final float pivotXRelative;
    private final float pivotYRelative;

    protected VisibilityAnimationManager(View view, float pivotXRelative, float pivotYRelative, int hideDelay) {
        this.view = view;
        this.pivotXRelative = pivotXRelative;
        this.pivotYRelative = pivotYRelative;
        // This stub builds both animators in code, as a 200 ms scale-and-fade. The library loads
        // them from animator resources, which a builder can replace.
        showAnimator = animate(0f, 1f);
        hideAnimator = animate(1f, 0f);
        hideAnimator.setStartDelay(hideDelay);
        hideAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationStart(Animator animation) {
                canceled = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!canceled) {
                    VisibilityAnimationManager.this.view.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    private AnimatorSet animate(float from, float to) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, View.SCALE_X, from, to),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, from, to),
                ObjectAnimator.ofFloat(view, View.ALPHA, from, to));
        set.setDuration(DURATION);
        return set;
    }

    public void show() {
        hideAnimator.cancel();
        if (view.getVisibility() == View.INVISIBLE) {
            view.setVisibility(View.VISIBLE);
            updatePivot();
            showAnimator.start();
        }
    }

    public void hide() {
        updatePivot();
        hideAnimator.start();
    }

    protected void updatePivot() {
        view.setPivotX(pivotXRelative * view.getMeasuredWidth());
        view.setPivotY(pivotYRelative * view.getMeasuredHeight());
    }

    /**
     * The library's builder also offers setters for the pivot and for the show and hide animators.
     * This stub has only withHideDelay, so the pivot stays centred unless a subclass changes the
     * protected fields.
     */
    public abstract static class AbsBuilder<T extends VisibilityAnimationManager> {

        protected final View view;
        protected int hideDelay = 1000;
        protected float pivotX = 0.5f;
        protected float pivotY = 0.5f;

        public AbsBuilder(View view) {
            this.view = view;
        }

        /** ms before a hide starts (default 1000). */
        public AbsBuilder<T> withHideDelay(int hideDelay) {
            this.hideDelay = hideDelay;
            return this;
        }

        public abstract T build();
    }

    public static class Builder extends AbsBuilder<VisibilityAnimationManager> {

        public Builder(View view) {
            super(view);
        }

        @Override
        public VisibilityAnimationManager build() {
            return new VisibilityAnimationManager(view, pivotX, pivotY, hideDelay);
        }
    }
}
