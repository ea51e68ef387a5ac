/*
 * A WebView that, when flagged as sitting inside a HorizontalViewPager, turns that pager's swiping
 * off while a touch is in progress on the page. It turns swiping back on when the touch ends, is
 * cancelled, or the content overscrolls. The switch is the static HorizontalViewPager.swipeEnabled
 * field, so it affects every HorizontalViewPager at once.
 */
package com.valrevo.maimovie.ui.view.horizontal_view_pager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class HorizontalViewPagerWebView extends WebView {

    private boolean hasHorizontalViewPager;

    public HorizontalViewPagerWebView(Context context) {
        this(context, null);
    }

    public HorizontalViewPagerWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalViewPagerWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public HorizontalViewPagerWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Only this constructor and the setter set the flag. The other constructors leave it false,
     * and the view then behaves as a plain WebView.
     */
    public HorizontalViewPagerWebView(Context context, boolean hasHorizontalViewPager) {
        this(context);
        this.hasHorizontalViewPager = hasHorizontalViewPager;
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        // Hitting a scroll edge re-enables pager swiping even while the finger is still down.
        if (hasHorizontalViewPager){
            HorizontalViewPager.swipeEnabled = true;
        }
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        boolean returnValue = super.onTouchEvent(event);

        if (hasHorizontalViewPager){

            // Down disables swiping, and up or cancel re-enables it. Move events leave the flag
            // unchanged.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                HorizontalViewPager.swipeEnabled = false;

            } else if (event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL) {
                HorizontalViewPager.swipeEnabled = true;
            }

            // With the flag set, the event counts as consumed whatever WebView returned.
            returnValue = true;
        }

        return returnValue;
    }

    public void setHasHorizontalViewPager(boolean hasHorizontalViewPager) {
        this.hasHorizontalViewPager = hasHorizontalViewPager;
    }
}
