/*
 * Trims a FlowLayout's measured height to whole rows and records in visibleItemCount how many rows
 * fit, using the first child's height as the height of every row.
 */
package com.valrevo.maimovie.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.nex3z.flowlayout.FlowLayout;

public class CustomFlowLayout extends FlowLayout {

    private int visibleItemCount = 0;

    public CustomFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getVisibleItemCount() {
        return visibleItemCount;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Padding is taken off first so only the content area is split into rows, then added back.
        int measuredHeight = getMeasuredHeight() - (getPaddingTop() + getPaddingBottom());
        int actualHeight;
        // With no children the superclass measurement stands and visibleItemCount keeps its last
        // value.
        if (getChildCount() > 0) {
            View child = getChildAt(0);
            // Example with no padding, child 40 and spacing 10 (pitch 50): a height of 130 leaves
            // remainder 30, below 40, and is cut to 100; a height of 140 leaves 40 and stays 140.
            int childHeight = child.getMeasuredHeight();
            // 마지막 줄이 완전히 보이면 포함하고, 잘리는 부분은 높이에서 제외
            measuredHeight = measuredHeight % ((int) getRowSpacing() + childHeight) >= childHeight ?
                    measuredHeight - (measuredHeight % ((int) getRowSpacing() + childHeight)) + childHeight :
                        measuredHeight - (measuredHeight % ((int) getRowSpacing() + childHeight));
            actualHeight = measuredHeight + (getPaddingTop() + getPaddingBottom());
            setMeasuredDimension(getMeasuredWidth(),actualHeight);

            // Counting uses actualHeight, padding included; for 140 this gives 140/50 = 2, plus 1
            // for the full trailing row, so 3.
            visibleItemCount = actualHeight / (childHeight + (int) getRowSpacing());
            if (actualHeight % ((int) getRowSpacing() + childHeight) >= childHeight) visibleItemCount ++;
        }
    }
}
