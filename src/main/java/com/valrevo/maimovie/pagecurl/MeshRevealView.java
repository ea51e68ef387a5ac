/*
 * Animates a vertically flipped snapshot of an anchor view as a page curl by drawing it through a
 * PageCurlMesh. show posts prepareAnchor, which builds the bitmap and the mesh, and then
 * startAnimation, which chains an expand animator and a collapse animator in an order set by
 * isFixAnchorRight. Each animator frame updates the mesh and invalidates the view for onDraw. When
 * the set ends, or when no snapshot could be captured, the listener's onEnd runs and the view
 * removes itself from its parent.
 */
package com.valrevo.maimovie.pagecurl;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;

public class MeshRevealView extends View {

    private boolean debug;

    private Bitmap bitmap;
    private PageCurlMesh mesh;

    private Paint paint;
    /**
     * Curl point in view coordinates, allocated in prepareAnchor along with paint and mesh, and
     * read by onDraw.
     */
    private float[] touchPoint;
    private View anchorView;
    /**
     * Both animators are reused across calls; startAnimation replaces their update listeners each
     * time and will not start while either is running.
     */
    final ValueAnimator expandAnimator = ValueAnimator.ofFloat(0, 1);
    final ValueAnimator collapseAnimator = ValueAnimator.ofFloat(0, 1);

    /**
     * Last ACTION_UP position truncated to whole pixels, so a second release on the same pixel
     * skips the redraw.
     */
    private int lastX = 0;
    private int lastY = 0;

    public MeshRevealView(Context context) {
        super(context);
        setFocusable(true);

    }

    private void setMeshSize(float width, float height){

        mesh.fillGrid(width, height);

    }

    private void setTouchPoint(float x, float y){

        touchPoint[0] = x;
        touchPoint[1] = y;
        mesh.setCurlPoint(x, y);

    }

    /**
     * Snapshots the anchor's drawing cache, flips it vertically, and builds the mesh at the
     * anchor's offset from this view, with the right edge as curl edge and (x, y) as the first
     * curl point. With no cache bitmap it returns leaving bitmap null, so startAnimation ends at
     * once.
     */
    private void prepareAnchor(View anchor, int x, int y){

        setFocusable(true);

        anchorView = anchor;
        final int[] anchorOnScreenXY = new int[2];
        anchor.getLocationOnScreen(anchorOnScreenXY);
        anchor.buildDrawingCache();

        final int[] myOnScreenXY = new int[2];
        this.getLocationOnScreen(myOnScreenXY);

        // anchor position relative to this view
        final int viewCenterX = anchorOnScreenXY[0] - myOnScreenXY[0];
        final int viewCenterY = anchorOnScreenXY[1] - myOnScreenXY[1];

        // An anchor that is not visible is shown just long enough to render its cache, then set to
        // INVISIBLE.
        if (anchor.getVisibility() != View.VISIBLE) {

            anchor.setVisibility(View.VISIBLE);
            anchor.buildDrawingCache();
            bitmap = anchor.getDrawingCache();
            anchor.setVisibility(View.INVISIBLE);

        } else {

            bitmap = anchor.getDrawingCache();

        }

        if (bitmap == null){

            return;

        }

        // flip the snapshot vertically
        Matrix mtxNew = new Matrix();
        mtxNew.setScale(1, -1);

        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mtxNew, false);

        paint = new Paint();
        touchPoint = new float[2];
        touchPoint[0] = 0;
        touchPoint[1] = 0;

        mesh = new PageCurlMesh(viewCenterX, viewCenterY, 60, 60);
        mesh.setBitmapSize(bitmap.getWidth(), bitmap.getHeight());

        mesh.setEdge("RIGHT");

        setTouchPoint(x, y);
        setMeshSize(bitmap.getWidth(), bitmap.getHeight());

    }

    /**
     * Both steps run in a post so this view is positioned before prepareAnchor measures offsets;
     * the result is true even if the animation later cannot start.
     */
    public boolean show(final View anchor, int x, int y, boolean isFixAnchorRight, final GuideListener listener){

        post(new Runnable() {
            @Override
            public void run() {
                prepareAnchor(anchor, x, y);
                startAnimation(isFixAnchorRight, listener);
            }
        });

        return true;

    }

    /**
     * Returns false after calling onEnd and detaching when prepareAnchor left no bitmap or mesh,
     * and returns false with no side effects while an animation runs; otherwise starts the set and
     * returns true.
     */
    public boolean startAnimation(final boolean isFixAnchorRight, final GuideListener listener){

        if (bitmap == null || mesh == null) {

            if (listener != null) {

                listener.onEnd();

            }

            ViewGroup parent = (ViewGroup)getParent();
            if (parent != null) {

                parent.removeView(MeshRevealView.this);

            }

            return false;

        }

        if (expandAnimator.isRunning() || collapseAnimator.isRunning()) {

            return false;

        }

        AnimatorSet set = new AnimatorSet();

        expandAnimator.removeAllUpdateListeners();
        expandAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                float frac;

                if (isFixAnchorRight) {

                    frac = 1 - ((float)animation.getAnimatedValue());

                } else {

                    frac = (float)(animation.getAnimatedValue());

                }

                // Maps the 0..1 fraction to an integer step from 0 to 61, e.g. 0.5 gives 30; with
                // isFixAnchorRight the fraction runs from 1 down to 0.
                int progress = (int) (frac * 61);

                if (isFixAnchorRight) {

                    // On this path the mesh progress stays at 1 while only the step changes.
                    mesh.setProgress(1);

                }

                mesh.fillMesh(progress);
                invalidate();

            }
        });
        expandAnimator.setDuration(400);
        expandAnimator.setInterpolator(new AccelerateInterpolator());

        collapseAnimator.removeAllUpdateListeners();
        collapseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                float progress;
                if (isFixAnchorRight) {

                    progress = 1 - (float)animation.getAnimatedValue();

                } else {

                    progress = ((float) animation.getAnimatedValue());

                }

                // Collapse drives the continuous progress instead and keeps the step at 0.
                mesh.setProgress(progress);
                mesh.fillMesh(0);
                invalidate();

            }
        });

        collapseAnimator.setDuration(230);
        collapseAnimator.setInterpolator(new AccelerateInterpolator());

        // With isFixAnchorRight, expand (400 ms) runs before collapse (230 ms) and both run
        // backward; otherwise collapse comes first and both run forward.
        if (isFixAnchorRight) {

            set.playSequentially(expandAnimator, collapseAnimator);

        } else {

            set.playSequentially(collapseAnimator, expandAnimator);

        }

        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

                if (listener != null) {

                    listener.onStart();

                }

                // Passing through VISIBLE leaves the anchor INVISIBLE, so only the snapshot shows
                // while the set runs.
                if (anchorView != null) {

                    anchorView.setVisibility(View.VISIBLE);
                    anchorView.setVisibility(View.INVISIBLE);

                }

            }

            @Override
            public void onAnimationEnd(Animator animation) {

                // Only the isFixAnchorRight path shows the anchor again before this view removes
                // itself.
                if (anchorView != null && isFixAnchorRight) {

                    anchorView.setVisibility(View.VISIBLE);

                }

                if (listener != null) {

                    listener.onEnd();

                }

                ViewGroup parent = (ViewGroup)getParent();
                if (parent != null) {

                    parent.removeView(MeshRevealView.this);

                }

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

        });
        set.start();

        return true;

    }

    @Override
    protected void onDraw(Canvas can) {
        if (mesh == null) {

            return;

        }

        can.drawBitmapMesh(bitmap, mesh.getColumns(), mesh.getRows(), mesh.getVertices(), 0, null, 0, paint);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        can.drawCircle(touchPoint[0], touchPoint[1], 0, paint);

    }

    /**
     * Once a bitmap exists, a resize moves the curl point to the bitmap's horizontal center, 20 px
     * above the view's bottom, and refills the grid at bitmap size.
     */
    @Override
    protected void onSizeChanged(int w, int h, int pw, int ph){

        super.onSizeChanged(w, h, pw, ph);
        if (bitmap == null){

            return;

        }

        float mW = bitmap.getWidth();
        float mH = bitmap.getHeight();

        setTouchPoint(mW/2, h-20);
        setMeshSize(mW, mH);

    }

    /**
     * Consumes every event; only ACTION_UP moves the curl point, and only when it lands on a
     * different whole pixel than the last release.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event){

        float[] xy = new float[2];
        xy[0] = event.getX();
        xy[1] = event.getY();

        if (event.getAction() == MotionEvent.ACTION_UP) {

            int mX = (int) xy[0];
            int mY = (int) xy[1];

            if (lastX != mX || lastY != mY) {

                lastX = mX;
                lastY = mY;
                setTouchPoint(xy[0], xy[1]);
                invalidate();

            }
            
        }

        return true;
    }

    public void setIsDebug(boolean b){

        debug = b;

    }

}
