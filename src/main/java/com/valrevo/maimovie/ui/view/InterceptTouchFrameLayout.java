/*
 * A FrameLayout whose onInterceptTouchEvent returns the flag set by setEnableIntercept. The flag
 * is false by default, so children get touches as usual; when true, this layout takes every
 * gesture from its children.
 */
package com.valrevo.maimovie.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class InterceptTouchFrameLayout extends FrameLayout {

    private boolean interceptEnabled = false;

    public InterceptTouchFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return interceptEnabled;
    }

    public void setEnableIntercept(boolean enableIntercept) {
        this.interceptEnabled = enableIntercept;
    }
}
