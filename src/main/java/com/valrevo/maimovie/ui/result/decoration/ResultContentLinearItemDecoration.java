/*
 * Gives every linear result card 24dp on the left and on the right and 20dp below, with no top
 * offset, so the last card also gets bottom space.
 */
package com.valrevo.maimovie.ui.result.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valrevo.maimovie.util.DisplayUtils;

public class ResultContentLinearItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int spanVerticalSpace = DisplayUtils.dpToPx(20.0F);
        int spanSideSpace = DisplayUtils.dpToPx(24.0F);

        outRect.left = spanSideSpace;
        outRect.right = spanSideSpace;
        outRect.bottom = spanVerticalSpace;
    }
}
