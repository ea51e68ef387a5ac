package com.valrevo.maimovie.ui.main.fragment.rank;

import com.futuremind.recyclerviewfastscroll.viewprovider.ViewBehavior;
import com.futuremind.recyclerviewfastscroll.viewprovider.VisibilityAnimationManager;

/**
 * onHandleGrabbed() forwards to animator.show() only while the flag is clear. onHandleReleased() sets the flag, onScrollStarted() clears it, and
 * onScrollFinished() forwards without touching it.
 */
public class RankFastScrollHandler implements ViewBehavior {

    private final VisibilityAnimationManager animator;
    private boolean hidden;

    public RankFastScrollHandler(VisibilityAnimationManager animator) {
        this.animator = animator;
    }

    @Override
    public void onHandleGrabbed() {
        if (!hidden) {
            animator.show();
        }
    }

    @Override
    public void onHandleReleased() {
        hidden = true;
        animator.hide();
    }

    @Override
    public void onScrollStarted() {
        hidden = false;
        animator.show();
    }

    @Override
    public void onScrollFinished() {
        animator.hide();
    }
}
