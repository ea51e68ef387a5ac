/*
 * Adds 4 dp gaps between time cells in a five-span grid. The vertical gaps depend on which group
 * of five the item falls in, and the horizontal gaps depend on its span index.
 */
package com.valrevo.maimovie.ui.main.fragment.theater.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrevo.maimovie.util.DisplayUtils;

public class TheaterItemDecoration extends RecyclerView.ItemDecoration {
    public TheaterItemDecoration() {
        DisplayUtils.dpToPx(4.0F);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        final int edge = DisplayUtils.dpToPx(4.0F);
        // The cast needs the RecyclerView to use a GridLayoutManager, because other layout params
        // throw ClassCastException here.
        final int position = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        final int index = parent.getChildAdapterPosition(view);
        // Items are laid out in rows of five
        final int row = state.getItemCount() / 5;
        // Example with 12 items: row is 12 / 5 = 2. Index 7 gives column 1, which lies between 0
        // and row, so it gets top and bottom gaps. Index 11 gives column 2, so it gets only a top
        // gap.
        final int column = index / 5;

        if (column == 0) {
            outRect.bottom = edge;
        } else if (column == row) {
            outRect.top = edge;
        } else if (column > 0 && column < row) {
            outRect.top = edge;
            outRect.bottom = edge;
        }

        // Span 0 gets only a right gap, span 4 only a left gap and spans 1 to 3 both, so
        // neighbouring cells sit 8 dp apart.
        if (position == 0) {
            outRect.right = edge;
        } else if (position == 4) {
            outRect.left = edge;
        } else if (position > 0 && position < 4) {
            outRect.left = edge;
            outRect.right = edge;
        }
    }
}
