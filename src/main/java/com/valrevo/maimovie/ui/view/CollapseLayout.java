/*
 * Slides this frame out upward and back in downward in response to vertical scrolling of an
 * attached RecyclerView or CustomWebView. Both scroll sources feed the same rule: a downward step
 * of more than 5 past heightSize hides, and an upward step of more than 5 shows. The visible,
 * showing and hiding flags plus the single animator field keep one slide running at a time, and a
 * call in the opposite direction stops the running one first. heightSize is refreshed on each
 * measure pass.
 */
package com.valrevo.maimovie.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public class CollapseLayout extends FrameLayout {

    /**
     * Last measured height, used as the scroll offset beyond which hiding is allowed.
     */
    private int heightSize = 0;
    /**
     * visible is the settled state; showing and hiding are true only between an animation's start
     * and end callbacks.
     */
    private boolean visible = true;
    private boolean showing = false;
    private boolean hiding = false;
    private RecyclerView recyclerView = null;
    private RecyclerView.OnScrollListener  recyclerScrollListener = null;
    private CustomWebView webView;
    private OnScrollChangeListener scrollListener;
    private YoYo.YoYoString animator;

    public CollapseLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CollapseLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public CollapseLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void onWebViewScroll(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        int dy = scrollY - oldScrollY;
        // Example: with heightSize 150, scrollY 300 and oldScrollY 290 give dy 10, so hide runs; a
        // move from 300 to 297 (dy -3) does nothing, so small jitters are ignored.
        if (scrollY > heightSize && dy > 5) {
            hide();
        } else if (dy < -5) {
            show();
        }
    }

    public void hide() {
        // If a show slide is mid-way, it is stopped and the frame counted as visible so the hide
        // below is not skipped.
        if (showing) {
            if (animator != null) {
                animator.stop();
                visible = true;
            }
        }
        // Already hidden or already hiding means nothing to do, which keeps repeated scroll events
        // from restarting the animation.
        if (!visible || hiding)
            return;
        animator = YoYo.with(Techniques.SlideOutUp)
                .duration(250)
                .interpolate(new AccelerateDecelerateInterpolator())
                .withListener(new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        hiding = true;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // GONE removes the frame from layout once it has slid out.
                        setVisibility(GONE);
                        hiding = false;
                        visible = false;
                    }
                })
                .playOn(this);
    }

    public void show() {
        // Mirror of hide: a running hide is stopped and the frame counted as hidden so the
        // slide-in can start.
        if (hiding) {
            if (animator != null) {
                animator.stop();
                visible = false;
            }
        }
        if (visible || showing)
            return;
        animator = YoYo.with(Techniques.SlideInDown)
                .duration(250)
                .interpolate(new AccelerateDecelerateInterpolator())
                .withListener(new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        // Visibility is restored at the start so the slide-in is drawn.
                        setVisibility(VISIBLE);
                        showing = true;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        showing = false;
                        visible = true;
                    }
                })
                .playOn(this);
    }

    public boolean isVisible() {
        return visible;
    }

    public int getHeightSize() {
        return heightSize;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detaching drops the scroll listener so the RecyclerView no longer calls hide and show on
        // this view.
        if(recyclerView != null && recyclerScrollListener != null)
            recyclerView.removeOnScrollListener(recyclerScrollListener);

        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // heightSize comes from the measure result: AT_MOST uses the measured height, EXACTLY the
        // size given by the parent.
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        switch (heightMode) {
            case MeasureSpec.AT_MOST:
                heightSize = getMeasuredHeight();
                break;
            case MeasureSpec.EXACTLY:
                heightSize = MeasureSpec.getSize(heightMeasureSpec);
                break;
            case MeasureSpec.UNSPECIFIED:
                heightSize = heightMeasureSpec;
                break;

        }
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;

        // One listener object is created lazily and reused; on later calls it is removed from the
        // passed RecyclerView before being added, so that view does not get it twice.
        if(recyclerScrollListener == null) {
            recyclerScrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Uses the list's total vertical scroll offset rather than dy alone, so hiding
                    // waits until content has scrolled beyond this frame's height.
                    if (recyclerView.computeVerticalScrollOffset() > heightSize && dy > 5) {
                        hide();
                    } else if (dy < -5) {
                        show();
                    }
                }
            };
        } else {
            recyclerView.removeOnScrollListener(recyclerScrollListener);
        }
        this.recyclerView.addOnScrollListener(recyclerScrollListener);
        // Turning off clipToPadding lets rows draw into the list's padding area.
        this.recyclerView.setClipToPadding(false);
    }

    public void setWebView(CustomWebView webView) {
        this.webView = webView;

        // Same reuse pattern as setRecyclerView: the web view's listener is cleared and then set
        // to the shared lambda.
        if(scrollListener == null) {
            scrollListener = (view, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                onWebViewScroll(view, scrollX, scrollY, oldScrollX, oldScrollY);
            };
        } else {
            this.webView.setOnScrollChangeListener(null);
        }

        this.webView.setOnScrollChangeListener(scrollListener);
    }
}
