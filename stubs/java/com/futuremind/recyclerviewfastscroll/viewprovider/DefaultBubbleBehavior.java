// Stand-in for com.futuremind.recyclerviewfastscroll.viewprovider.DefaultBubbleBehavior (recyclerfastscroll, not
// served): the bubble shows while the handle is held.
package com.futuremind.recyclerviewfastscroll.viewprovider;

public class DefaultBubbleBehavior implements ViewBehavior {

    private final VisibilityAnimationManager animationManager;

    public DefaultBubbleBehavior(VisibilityAnimationManager animationManager) {
        this.animationManager = animationManager;
    }

    @Override
    public void onHandleGrabbed() {
        animationManager.show();
    }

    @Override
    public void onHandleReleased() {
        animationManager.hide();
    }

    @Override
    public void onScrollStarted() {
        // The bubble follows the handle only, not list scrolling.
    }

    @Override
    public void onScrollFinished() {
        // The bubble follows the handle only, not list scrolling.
    }
}
