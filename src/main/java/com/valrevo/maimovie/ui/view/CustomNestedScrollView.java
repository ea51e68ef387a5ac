/*
 * Caps a NestedScrollView's height at maxHeight, passed through DisplayUtils.dpToPx, by replacing
 * the parent's height spec with an AT_MOST spec of that size.
 */
package com.valrevo.maimovie.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

import com.valrevo.maimovie.util.DisplayUtils;

public class CustomNestedScrollView extends NestedScrollView {

    private int maxHeight = 400;

    public CustomNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height constraint is discarded, so shorter content wraps while taller
        // content is held to the cap.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(DisplayUtils.dpToPx(maxHeight), MeasureSpec.AT_MOST));
    }

    /**
     * Takes effect on the next measure pass; no new layout is requested here.
     */
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }
}
