/*
 * Insets grid cells so that columns stay equal in width. The dp gap is split over a cell's left
 * and right sides according to its column, extra dp pads the outer side of the first and last
 * columns, and every row after the first gets the gap on top.
 */
package com.valrevo.maimovie.ui.your_page.liked.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valrevo.maimovie.util.DisplayUtils;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

	public GridSpacingItemDecoration(int spanCount, int spacing, int edgeSpacing) {
		this.spanCount = spanCount;
		this.spacing = spacing;
		this.edgeSpacing = edgeSpacing;
	}

	private int spanCount;

	private int spacing;

	private int edgeSpacing;

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		int position = parent.getChildAdapterPosition(view);
		int column = position % spanCount;

		int dpPx = DisplayUtils.dpToPx(spacing);

		// With 3 columns and a 30 px gap, columns 0, 1 and 2 get left/right insets of 0/20, 10/10
		// and 20/0. Each cell loses 20 px, and neighbouring insets add up to 30.
		outRect.left = column * dpPx / spanCount;
		outRect.right = dpPx - (column + 1) * dpPx / spanCount;
		// extra spacing on the outer edges of the first and last column
		if (edgeSpacing > 0) {
			int dpEdgePx = DisplayUtils.dpToPx(edgeSpacing);
			if (column == 0) {
				outRect.left += dpEdgePx;
			} else if (column == spanCount - 1) {
				outRect.right += dpEdgePx;
			}
		}

		if (position >= spanCount) {
			outRect.top = dpPx;

		}
	}

	public void setSpacing(int spacing) {
		this.spacing = spacing;
	}

	public void setSpanCount(int spanCount) {
		this.spanCount = spanCount;
	}
}
