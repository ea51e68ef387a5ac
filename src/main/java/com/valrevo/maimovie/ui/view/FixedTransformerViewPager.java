package com.valrevo.maimovie.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;
/**
 * Calls the page transformer itself, once for each child, after each call to onPageScrolled.
 */
public class FixedTransformerViewPager extends ViewPager {

    ViewPager.PageTransformer pageTransformer;

    public FixedTransformerViewPager(Context context, AttributeSet attr){
        super(context, attr);
    }

    /**
     * A child's position is (left − left padding − scrollX) / content width. For example, width
     * 1000, left 1000, padding 0 and scrollX 500 give 0.5. Children whose layout params have isDecor set
     * are skipped. A width of 0 gives infinite or NaN positions, not an exception.
     */
    protected void transformChildren (int i,float v,int j) {
        final int width = this.getMeasuredWidth() - this.getPaddingLeft() - this.getPaddingRight();
        if (this.pageTransformer != null) {
            final int scrollX = this.getScrollX();
            for (int count = this.getChildCount(), index = 0; index < count; ++index) {
                final View v2 = this.getChildAt(index);
                if (!((ViewPager.LayoutParams)v2.getLayoutParams()).isDecor) {
                    final float transformPos = (float)(v2.getLeft() - this.getPaddingLeft() - scrollX) / (float)width;
                    this.pageTransformer.transformPage(v2, transformPos);
                }
            }
        }
    }

    public void setPageTransformer (boolean reverseDrawingOrder, ViewPager.PageTransformer transformer) {
        this.pageTransformer = transformer;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        if (mode == MeasureSpec.UNSPECIFIED || mode == MeasureSpec.AT_MOST) {

            // Wrap the height to the tallest child measured without a height limit
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int height = 0;
            int horizontalPadding = getPaddingStart() + getPaddingEnd();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(widthMeasureSpec - horizontalPadding,
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                int h = child.getMeasuredHeight();
                if (h > height) height = h;
            }

            // For example, children measuring 300 and 450 give an exact height of 450. With no
            // children the height is 0. EXACTLY specs are passed through unchanged.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    protected void onPageScrolled(int position, float offset, int offsetPixels) {
        // The superclass runs first, so the transformer sees the updated scroll position.
        super.onPageScrolled(position,offset,offsetPixels);
        transformChildren(position,offset,offsetPixels);
    }
}
