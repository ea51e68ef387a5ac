package com.valrevo.maimovie.ui.result;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Watches a MotionLayout transition and the scroll state of one or more RecyclerViews.
 *
 * onActive() fires when a list settles or a transition completes, provided that the
 * lists are not being dragged and the last transition has completed.
 * onIdle() fires as soon as a drag or a transition starts.
 *
 * All registered RecyclerViews share the same flags.
 */
public class ResultScrollHelper {

    public interface ScrollStateListener {
        void onIdle();
        void onActive();
    }

    private ScrollStateListener listener;

    private MotionLayout motionLayout;
    private RecyclerView[] recyclerViews;

    // transitioning: true once a transition completes, false when one starts.
    // scrolling: true once a list reports SCROLL_STATE_IDLE, false when a drag starts.
    private boolean transitioning = false;
    private boolean scrolling = false;

    /**
     * @param motionLayout the MotionLayout to observe for transitions
     * @param recyclerViews one or more RecyclerViews to observe for scroll state
     */
    public ResultScrollHelper(MotionLayout motionLayout, RecyclerView... recyclerViews) {
        attachMotionListener(motionLayout);
        attachScrollListeners(recyclerViews);
    }

    /**
     * Needs both flags to be true. Both start false, so onActive cannot fire until one transition
     * has completed and one list has reported idle. With several lists, any single list going idle
     * sets the shared flag.
     */
    private void dispatchActive() {
        // The flags keep updating while no listener is set; only the callback is skipped.
        if (listener == null) return;
        if (scrolling && transitioning) listener.onActive();
    }

    /**
     * Fires on every drag start and every transition start without checking the previous state, so
     * onIdle can be called several times in a row.
     */
    private void dispatchIdle() {
        if (listener == null) return;
        listener.onIdle();
    }

    private void attachScrollListeners(RecyclerView... recyclerViews) {
        this.recyclerViews = new RecyclerView[recyclerViews.length];

        for (int i = 0; i < this.recyclerViews.length; i++) {
            this.recyclerViews[i] = recyclerViews[i];

            this.recyclerViews[i].addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(RecyclerView rv, int newState) {
                    // SCROLL_STATE_SETTLING changes nothing, so after a fling scrolling stays
                    // false until the list stops.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // No drag or fling in progress
                        scrolling = true;
                        dispatchActive();

                    } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        // User touched the screen
                        scrolling = false;
                        dispatchIdle();
                    }
                }
            });
        }
    }

    private void attachMotionListener(MotionLayout motionLayout) {
        this.motionLayout = motionLayout;

        // setTransitionListener replaces any listener already set on the MotionLayout rather than
        // adding another one.
        motionLayout.setTransitionListener(new MotionLayout.TransitionListener() {

            @Override
            public void onTransitionStarted(MotionLayout ml, int startId, int endId) {
                transitioning = false;
                dispatchIdle();
            }

            @Override
            public void onTransitionChange(MotionLayout ml, int s, int e, float progress) {}

            @Override
            public void onTransitionCompleted(MotionLayout ml, int currentId) {
                // Landed on a stable state — transition is done
                transitioning = true;
                dispatchActive();
            }

            @Override
            public void onTransitionTrigger(MotionLayout ml, int t, boolean a, float p) {}
        });
    }

    /**
     * Drops the listener and the view references.
     */
    public void release() {
        // The scroll and transition listeners stay attached to the views and keep updating the
        // flags. With listener null, nothing is dispatched.
        listener = null;
        motionLayout = null;
        recyclerViews = null;
    }

    public void setListener(ScrollStateListener listener) {
        this.listener = listener;
    }
}
