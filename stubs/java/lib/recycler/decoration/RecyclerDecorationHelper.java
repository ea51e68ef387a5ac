// Stand-in for the item-decoration builder library the app used (obfuscated `d.b.a.a`, a RecyclerViewDivider-style
// API, and imported under 7 invented package names; one home here). Builds a RecyclerView.ItemDecoration that leaves a
// gap of `size` px between items (and, if asked, before the first / after the last) along the list's orientation,
// splits it across grid spans, and draws a line of `color` in it unless it is a plain space.
package lib.recycler.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerDecorationHelper extends RecyclerView.ItemDecoration {

    public static class RecyclerDecorationBuilder {

        private final int defaultSize;
        boolean space;
        int color;
        int size;
        int insetStart;
        int insetEnd;
        boolean first;
        boolean last;
        boolean offsets;
        boolean clearExisting;
        Integer orientation;

        RecyclerDecorationBuilder(Context context) {
            defaultSize = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
            reset();
        }

        /** Back to the defaults: a 1 dp space after every item, orientation taken from the layout manager. */
        public RecyclerDecorationBuilder reset() {
            space = true;
            color = 0;
            size = defaultSize;
            insetStart = 0;
            insetEnd = 0;
            first = false;
            last = true;
            offsets = true;
            clearExisting = false;
            orientation = null;
            return this;
        }

        /** The gap stays transparent. */
        public RecyclerDecorationBuilder asSpace() {
            space = true;
            return this;
        }

        /** The gap is drawn as a line of this color. */
        public RecyclerDecorationBuilder color(int color) {
            this.color = color;
            space = false;
            return this;
        }

        /** Gap (line thickness) in px. */
        public RecyclerDecorationBuilder size(int px) {
            size = Math.max(0, px);
            return this;
        }

        /** Drawn lines stop this many px short of the start and end edges. */
        public RecyclerDecorationBuilder inset(int start, int end) {
            insetStart = start;
            insetEnd = end;
            return this;
        }

        /** No gap after the last item. */
        public RecyclerDecorationBuilder hideLastDivider() {
            last = false;
            return this;
        }

        /** No gap at the outer edges: none before the first item, none after the last. */
        public RecyclerDecorationBuilder disableEdges() {
            first = false;
            last = false;
            return this;
        }

        public RecyclerDecorationBuilder showFirstDivider() {
            first = true;
            return this;
        }

        public RecyclerDecorationBuilder showLastDivider() {
            last = true;
            return this;
        }

        /** Gaps at both outer edges too. */
        public RecyclerDecorationBuilder showBorders() {
            first = true;
            last = true;
            return this;
        }

        /** Gaps run between columns whatever the layout manager says. */
        public RecyclerDecorationBuilder horizontal() {
            orientation = RecyclerView.HORIZONTAL;
            return this;
        }

        /** Items are moved apart by the gap (set by default; reset() restores it). */
        public RecyclerDecorationBuilder enableOffsets() {
            offsets = true;
            return this;
        }

        /** attachTo first removes the decorations the RecyclerView already has (no stacking on rebind). */
        public RecyclerDecorationBuilder clearDecorations() {
            clearExisting = true;
            return this;
        }

        public RecyclerDecorationHelper build() {
            return new RecyclerDecorationHelper(this);
        }
    }

    public static final class Builder extends RecyclerDecorationBuilder {

        Builder(Context context) {
            super(context);
        }
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    private final boolean space;
    private final int size;
    private final int insetStart;
    private final int insetEnd;
    private final boolean first;
    private final boolean last;
    private final boolean offsets;
    private final boolean clearExisting;
    private final Integer orientation;
    private final Paint paint = new Paint();

    private RecyclerDecorationHelper(RecyclerDecorationBuilder b) {
        space = b.space;
        size = b.size;
        insetStart = b.insetStart;
        insetEnd = b.insetEnd;
        first = b.first;
        last = b.last;
        offsets = b.offsets;
        clearExisting = b.clearExisting;
        orientation = b.orientation;
        paint.setColor(b.color);
        paint.setStyle(Paint.Style.FILL);
    }

    public void attachTo(RecyclerView recyclerView) {
        if (clearExisting) {
            while (recyclerView.getItemDecorationCount() > 0) {
                recyclerView.removeItemDecorationAt(0);
            }
        }
        recyclerView.addItemDecoration(this);
    }

    private boolean isVertical(RecyclerView parent) {
        if (orientation != null) {
            return orientation == RecyclerView.VERTICAL;
        }
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        return !(lm instanceof LinearLayoutManager) || ((LinearLayoutManager) lm).getOrientation() == RecyclerView.VERTICAL;
    }

    /** {before, after} gap along the main axis for the item at position. */
    private int[] mainGaps(RecyclerView parent, int position, int itemCount) {
        int group = position;
        int lastGroup = itemCount - 1;
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) lm;
            group = grid.getSpanSizeLookup().getSpanGroupIndex(position, grid.getSpanCount());
            lastGroup = grid.getSpanSizeLookup().getSpanGroupIndex(itemCount - 1, grid.getSpanCount());
        }
        int before = group == 0 && first ? size : 0;
        int after = group < lastGroup || last ? size : 0;
        return new int[] {before, after};
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.setEmpty();
        int position = parent.getChildAdapterPosition(view);
        int itemCount = state.getItemCount();
        if (!offsets || position == RecyclerView.NO_POSITION || itemCount == 0) {
            return;
        }
        boolean vertical = isVertical(parent);
        int[] gaps = mainGaps(parent, position, itemCount);
        int crossBefore = 0;
        int crossAfter = 0;
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) lm;
            int spans = grid.getSpanCount();
            int spanIndex = grid.getSpanSizeLookup().getSpanIndex(position, spans);
            int spanSize = grid.getSpanSizeLookup().getSpanSize(position);
            crossBefore = spanIndex * size / spans;
            crossAfter = size - (spanIndex + spanSize) * size / spans;
        }
        if (vertical) {
            outRect.set(crossBefore, gaps[0], crossAfter, gaps[1]);
        } else {
            outRect.set(gaps[0], crossBefore, gaps[1], crossAfter);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (space || size == 0 || paint.getColor() == 0) {
            return;
        }
        boolean vertical = isVertical(parent);
        int itemCount = state.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            int[] gaps = mainGaps(parent, position, itemCount);
            if (vertical) {
                int left = child.getLeft() + insetStart;
                int right = child.getRight() - insetEnd;
                int top = (int) (child.getTop() + child.getTranslationY());
                int bottom = (int) (child.getBottom() + child.getTranslationY());
                if (gaps[0] > 0) {
                    canvas.drawRect(left, top - gaps[0], right, top, paint);
                }
                if (gaps[1] > 0) {
                    canvas.drawRect(left, bottom, right, bottom + gaps[1], paint);
                }
            } else {
                int top = child.getTop() + insetStart;
                int bottom = child.getBottom() - insetEnd;
                int left = (int) (child.getLeft() + child.getTranslationX());
                int right = (int) (child.getRight() + child.getTranslationX());
                if (gaps[0] > 0) {
                    canvas.drawRect(left - gaps[0], top, left, bottom, paint);
                }
                if (gaps[1] > 0) {
                    canvas.drawRect(right, top, right + gaps[1], bottom, paint);
                }
            }
        }
    }
}
