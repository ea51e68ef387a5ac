// Stand-in for com.nex3z.flowlayout.FlowLayout (com.nex3z:flow-layout, not served): a ViewGroup that lays children
// out left to right and wraps to a new row when the width is used up, with child/row spacing and a row limit (children
// past maxRows are not shown). XML attrs flChildSpacing, flRowSpacing (dimension) and flMaxRows (integer) are read
// when the app's resources declare them.
package com.nex3z.flowlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {

    private int childSpacing;
    private float rowSpacing;
    private int maxRows = Integer.MAX_VALUE;

    /** Per laid-out row: number of children (GONE ones included) and height. */
    private final List<Integer> rowChildCounts = new ArrayList<>();
    private final List<Integer> rowHeights = new ArrayList<>();

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            // The library also accepts auto for flChildSpacing and flRowSpacing and spreads the
            // free space. That value is an enum, not a dimension, so it is ignored here and the
            // spacing stays 0.
            TypedValue value = readAttr(context, attrs, "flChildSpacing");
            if (value != null && value.type == TypedValue.TYPE_DIMENSION) {
                childSpacing = (int) value.getDimension(getResources().getDisplayMetrics());
            }
            value = readAttr(context, attrs, "flRowSpacing");
            if (value != null && value.type == TypedValue.TYPE_DIMENSION) {
                rowSpacing = value.getDimension(getResources().getDisplayMetrics());
            }
            value = readAttr(context, attrs, "flMaxRows");
            if (value != null && value.type >= TypedValue.TYPE_FIRST_INT && value.type <= TypedValue.TYPE_LAST_INT) {
                maxRows = value.data;
            }
        }
    }

    private static TypedValue readAttr(Context context, AttributeSet attrs, String name) {
        int id = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        if (id == 0) {
            return null;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {id});
        try {
            TypedValue value = new TypedValue();
            return a.getValue(0, value) ? value : null;
        } finally {
            a.recycle();
        }
    }

    public float getRowSpacing() {
        return rowSpacing;
    }

    public void setMaxRows(int maxRows) {
        this.maxRows = maxRows;
        requestLayout();
    }

    public int getMaxRows() {
        return maxRows;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int limit = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();

        rowChildCounts.clear();
        rowHeights.clear();
        int rowWidth = 0;
        int rowHeight = 0;
        int rowCount = 0;
        int rowShown = 0;
        int maxRowWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                rowCount++;
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (rowShown > 0 && rowWidth + childSpacing + w > limit) {
                rowChildCounts.add(rowCount);
                rowHeights.add(rowHeight);
                maxRowWidth = Math.max(maxRowWidth, rowWidth);
                rowWidth = 0;
                rowHeight = 0;
                rowCount = 0;
                rowShown = 0;
            }
            rowWidth += (rowShown > 0 ? childSpacing : 0) + w;
            rowHeight = Math.max(rowHeight, h);
            rowCount++;
            rowShown++;
        }
        if (rowCount > 0) {
            rowChildCounts.add(rowCount);
            rowHeights.add(rowHeight);
            maxRowWidth = Math.max(maxRowWidth, rowWidth);
        }
        while (rowHeights.size() > maxRows) {
            rowHeights.remove(rowHeights.size() - 1);
            rowChildCounts.remove(rowChildCounts.size() - 1);
        }

        int height = getPaddingTop() + getPaddingBottom();
        for (int i = 0; i < rowHeights.size(); i++) {
            height += rowHeights.get(i) + (i > 0 ? (int) rowSpacing : 0);
        }
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : maxRowWidth + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int index = 0;
        int y = getPaddingTop();
        for (int row = 0; row < rowChildCounts.size(); row++) {
            // Every row fills from the left padding, whereas the library lays rows out right to
            // left when flRtl is set.
            int x = getPaddingLeft();
            for (int n = 0; n < rowChildCounts.get(row); n++, index++) {
                View child = getChildAt(index);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int left = x + lp.leftMargin;
                int top = y + lp.topMargin;
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
                x = left + child.getMeasuredWidth() + lp.rightMargin + childSpacing;
            }
            y += rowHeights.get(row) + (int) rowSpacing;
        }
        // Children past the last shown row take no space.
        for (; index < getChildCount(); index++) {
            getChildAt(index).layout(0, 0, 0, 0);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }
}
