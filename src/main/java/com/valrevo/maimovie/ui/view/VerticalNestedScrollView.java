/*
 * A scroll view that intercepts a touch gesture for its own vertical scrolling only while the
 * gesture's summed vertical travel is at least its summed horizontal travel. Once horizontal
 * travel is larger, it returns false and leaves the gesture to its children.
 */
package com.valrevo.maimovie.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

public class VerticalNestedScrollView extends NestedScrollView {

    public VerticalNestedScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalNestedScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Per-gesture totals, reset on each ACTION_DOWN; lastX and lastY hold the previous event
     * position.
     */
    private float totalDeltaX = 0;
    private float totalDeltaY = 0;
    private float lastX = 0;
    private float lastY = 0;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                totalDeltaY = 0;
                totalDeltaX = 0;

                lastX = event.getX();
                lastY = event.getY();

                computeScroll();
                break;
            case MotionEvent.ACTION_MOVE:
                float currentX = event.getX();
                float currentY = event.getY();

                // Absolute deltas make back-and-forth motion add up: moves of +5 and then -5 in x
                // give totalDeltaX 10, not 0.
                float deltaX = Math.abs(currentX - lastX);
                float deltaY = Math.abs(currentY - lastY);
                totalDeltaX += deltaX;
                totalDeltaY += deltaY;

                lastX = currentX;
                lastY = currentY;

                // mostly horizontal movement is left to the children
                if (totalDeltaX > totalDeltaY) {
                    return false;
                }
            case MotionEvent.ACTION_UP:
            default:
                break;
        }

        return super.onInterceptTouchEvent(event);
    }

}
