/*
 * Draws a horizontal line across attached children of a RecyclerView, offset pixels above each
 * child's bottom edge, using one Paint set to the given color.
 */
package com.valrevo.maimovie.ui.main.fragment.streaming.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BottomLineDecoration extends RecyclerView.ItemDecoration {

    private Paint paint;
    private int offset = 0;

    public BottomLineDecoration(int offset, int color) {
        paint = new Paint();
        this.offset = offset;
        this.paint.setColor(color);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(canvas, parent, state);

        // The last two children get no line
        for (int index = 0; index <= parent.getChildCount() - 3; ++index) {
            View childView = parent.getChildAt(index);
            canvas.drawLine(childView.getLeft(), childView.getBottom() - offset, childView.getRight(), childView.getBottom() - offset, paint);
        }
    }
}
