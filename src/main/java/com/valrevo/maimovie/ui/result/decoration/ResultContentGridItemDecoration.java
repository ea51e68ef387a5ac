/*
 * Spaces grid result cards: 24dp below every card, plus left and right insets chosen by column so
 * that, with two columns, the outer edges and the middle gap are each 24dp.
 */
package com.valrevo.maimovie.ui.result.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrevo.maimovie.util.DisplayUtils;

public class ResultContentGridItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int spanVerticalSpace = DisplayUtils.dpToPx(24.0F);
        int spanOuterSpace = DisplayUtils.dpToPx(12.0F);
        int spanSideSpace = DisplayUtils.dpToPx(24.0F);

        // The cast assumes the list uses a GridLayoutManager; with any other layout manager it
        // throws ClassCastException.
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        int spanIndex = params.getSpanIndex();
        // With two columns, the left card gets 24dp left and 12dp right and the right card gets
        // 12dp left and 24dp right, so the gap between them is 12 + 12 = 24dp; any span index
        // other than 0 is treated as the right column.
        if (spanIndex == 0) {
            outRect.left = spanSideSpace;
            outRect.right = spanOuterSpace;
        } else {
            outRect.left = spanOuterSpace;
            outRect.right = spanSideSpace;
        }

        outRect.bottom = spanVerticalSpace;
    }
}
