/*
 * Gives grid cells offsets so that the inner gaps match and the outer edges get none.
 */
package com.valrevo.maimovie.ui.main.fragment.search.sub_category.viewholder;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valrevo.maimovie.util.DisplayUtils;

public class SearchSubCategoryItemDecoration extends RecyclerView.ItemDecoration {
    // Spreads 8dp of spacing evenly over a 4-column grid
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int adapterPosition = parent.getChildAdapterPosition(view);
        if (adapterPosition == -1) return;
        int width = DisplayUtils.dpToPx(8.0F);
        int height = DisplayUtils.dpToPx(8.0F);
        // At 16px, columns 0 to 3 get left 0, 4, 8, 12 and right 12, 8, 4, 0, so each cell loses
        // 12px and each inner gap is 16px.
        outRect.left = width * (adapterPosition % 4) / 4;
        outRect.right = width - (width * ((adapterPosition % 4) + 1)) / 4;
        // The row count follows the item count, so adding items shifts every row's offsets; line
        // is at least 1 here because the view has a valid position.
        int line = (int) Math.ceil(parent.getAdapter().getItemCount() / 4f);
        outRect.top = height * (adapterPosition / 4) / line;
        outRect.bottom = height - (height * ((adapterPosition / 4) + 1)) / line;
    }
}
