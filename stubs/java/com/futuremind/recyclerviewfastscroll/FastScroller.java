// Stand-in for com.futuremind.recyclerviewfastscroll.FastScroller (recyclerfastscroll, not served): a handle that
// follows a RecyclerView's scroll position and, when dragged, scrolls the list; a bubble next to it shows the
// SectionTitleProvider title of the target position. android:orientation picks the scroll axis (default vertical).
package com.futuremind.recyclerviewfastscroll;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.futuremind.recyclerviewfastscroll.viewprovider.ScrollerViewProvider;

/**
 * Unlike the library's FastScroller, this stub reads no fastscroll__ style attributes and has no
 * setters for bubble colour, handle colour or bubble text appearance, so the bubble and handle
 * look only as the view provider makes them.
 */
public class FastScroller extends LinearLayout {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        private int lastState = RecyclerView.SCROLL_STATE_IDLE;

        @Override
        public void onScrolled(RecyclerView rv, int dx, int dy) {
            if (!manuallyChangingPosition) {
                updateHandlePosition();
            }
            invalidateVisibility();
        }

        @Override
        public void onScrollStateChanged(RecyclerView rv, int newState) {
            if (viewProvider != null) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE && lastState == RecyclerView.SCROLL_STATE_IDLE) {
                    viewProvider.onScrollStarted();
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE && lastState != RecyclerView.SCROLL_STATE_IDLE) {
                    viewProvider.onScrollFinished();
                }
            }
            lastState = newState;
        }
    };

    private int scrollerOrientation;
    private RecyclerView recyclerView;
    private SectionTitleProvider titleProvider;
    private ScrollerViewProvider viewProvider;
    private View bubble;
    private View handle;
    private TextView bubbleTextView;
    private int bubbleOffset;
    private boolean manuallyChangingPosition;

    public FastScroller(Context context) {
        this(context, null);
    }

    public FastScroller(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FastScroller(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClipChildren(false);
        // The library also installs a default view provider in its constructor. This stub does
        // not, so the scroller has no handle or bubble until setViewProvider is called, and until
        // then handle updates and dragging do nothing.
        setOrientation(attrs == null ? VERTICAL : attrs.getAttributeIntValue(ANDROID_NS, "orientation", VERTICAL));
    }

    /** The scroller's axis; the LinearLayout itself lines bubble and handle up across it. */
    @Override
    public void setOrientation(int orientation) {
        scrollerOrientation = orientation;
        super.setOrientation(orientation == HORIZONTAL ? VERTICAL : HORIZONTAL);
    }

    public boolean isVertical() {
        return scrollerOrientation == VERTICAL;
    }

    public void setViewProvider(ScrollerViewProvider viewProvider) {
        removeAllViews();
        this.viewProvider = viewProvider;
        viewProvider.setFastScroller(this);
        bubble = viewProvider.provideBubbleView(this);
        handle = viewProvider.provideHandleView(this);
        bubbleTextView = viewProvider.provideBubbleTextView();
        // The bubble appears only while the handle is held (its behaviour shows it).
        bubble.setVisibility(INVISIBLE);
        addView(bubble);
        addView(handle);
        initHandleMovement();
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        if (this.recyclerView != null) {
            this.recyclerView.removeOnScrollListener(scrollListener);
        }
        this.recyclerView = recyclerView;
        if (recyclerView.getAdapter() instanceof SectionTitleProvider) {
            titleProvider = (SectionTitleProvider) recyclerView.getAdapter();
        }
        recyclerView.addOnScrollListener(scrollListener);
        invalidateVisibility();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (viewProvider != null) {
            bubbleOffset = viewProvider.getBubbleOffset();
        }
        if (!manuallyChangingPosition) {
            updateHandlePosition();
        }
        invalidateVisibility();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initHandleMovement() {
        handle.setOnTouchListener((v, event) -> {
            requestDisallowInterceptTouchEvent(true);
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
                if (titleProvider != null && action == MotionEvent.ACTION_DOWN) {
                    viewProvider.onHandleGrabbed();
                }
                manuallyChangingPosition = true;
                float relativePos = relativeTouchPosition(event);
                setScrollerPosition(relativePos);
                setRecyclerViewPosition(relativePos);
                return true;
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                manuallyChangingPosition = false;
                if (titleProvider != null) {
                    viewProvider.onHandleReleased();
                }
                return true;
            }
            return false;
        });
    }

    private float relativeTouchPosition(MotionEvent event) {
        int[] location = new int[2];
        getLocationOnScreen(location);
        if (isVertical()) {
            return (event.getRawY() - location[1]) / Math.max(1, getHeight() - handle.getHeight());
        }
        return (event.getRawX() - location[0]) / Math.max(1, getWidth() - handle.getWidth());
    }

    private void setRecyclerViewPosition(float relativePos) {
        if (recyclerView == null || recyclerView.getAdapter() == null) {
            return;
        }
        int itemCount = recyclerView.getAdapter().getItemCount();
        if (itemCount == 0) {
            return;
        }
        int target = (int) inRange(0, itemCount - 1, (int) (relativePos * itemCount));
        recyclerView.scrollToPosition(target);
        if (titleProvider != null && bubbleTextView != null) {
            bubbleTextView.setText(titleProvider.getSectionTitle(target));
        }
    }

    private void setScrollerPosition(float relativePos) {
        if (handle == null) {
            return;
        }
        if (isVertical()) {
            float track = getHeight() - handle.getHeight();
            bubble.setY(inRange(0, getHeight() - bubble.getHeight(), relativePos * track + bubbleOffset));
            handle.setY(inRange(0, track, relativePos * track));
        } else {
            float track = getWidth() - handle.getWidth();
            bubble.setX(inRange(0, getWidth() - bubble.getWidth(), relativePos * track + bubbleOffset));
            handle.setX(inRange(0, track, relativePos * track));
        }
    }

    /** Puts the handle where the list's scroll offset is. */
    private void updateHandlePosition() {
        if (recyclerView == null || handle == null) {
            return;
        }
        int offset;
        int extent;
        int range;
        if (isVertical()) {
            offset = recyclerView.computeVerticalScrollOffset();
            extent = recyclerView.computeVerticalScrollExtent();
            range = recyclerView.computeVerticalScrollRange();
        } else {
            offset = recyclerView.computeHorizontalScrollOffset();
            extent = recyclerView.computeHorizontalScrollExtent();
            range = recyclerView.computeHorizontalScrollRange();
        }
        setScrollerPosition(range > extent ? offset / (float) (range - extent) : 0f);
    }

    /** Hidden while the list has nothing to scroll. */
    private void invalidateVisibility() {
        if (recyclerView == null) {
            return;
        }
        boolean scrollable = recyclerView.getAdapter() != null && recyclerView.getAdapter().getItemCount() > 0
                && (isVertical()
                ? recyclerView.computeVerticalScrollRange() > recyclerView.computeVerticalScrollExtent()
                : recyclerView.computeHorizontalScrollRange() > recyclerView.computeHorizontalScrollExtent());
        int visibility = scrollable ? VISIBLE : INVISIBLE;
        if (getVisibility() != visibility) {
            // The library remembers a visibility set from outside and never shows the scroller
            // beyond it. This stub has no such limit, so a GONE set by a caller is replaced by
            // VISIBLE or INVISIBLE on the next scroll or layout.
            setVisibility(visibility);
        }
    }

    private static float inRange(float min, float max, float value) {
        return Math.min(Math.max(min, value), max);
    }
}
