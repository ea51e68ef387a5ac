/*
 * Forces each RecyclerView child to an equal share of the list's height, so that rowCount rows
 * fill it.
 */
package com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.taste_exploration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RowHeightDecoration extends RecyclerView.ItemDecoration {
    private final int rowCount;

    public RowHeightDecoration(
        int rowCount, int itemWidth
    ) {
        this.rowCount = rowCount;
    }

    @Override public void getItemOffsets(
        Rect outRect, View view, RecyclerView parent, RecyclerView.State state
    ) {
        super.getItemOffsets(outRect, view, parent, state);
        // Integer division drops the remainder. Example: height 2000 with 3 rows gives 666 px
        // rows, leaving 2 px unused.
        int dy = parent.getHeight() / this.rowCount;
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        params.height = dy;
        view.setLayoutParams(params);
    }
}
