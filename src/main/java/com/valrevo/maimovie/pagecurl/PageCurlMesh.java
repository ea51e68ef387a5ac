package com.valrevo.maimovie.pagecurl;

import android.graphics.Path;
import android.graphics.PathMeasure;

/**
 * Page curl mesh. Has function to set one point perspective fold to the edge.
 */
public class PageCurlMesh extends GridMesh {

    /**
     * Left side bezier curve.
     */
    private Path leftCurve = new Path();
    /**
     * Right side bezier curve.
     */
    private Path rightCurve = new Path();

    /**
     * Back left side curve line
     */
    private Path leftBackCurve = new Path();

    /**
     * Back right side curve line
     */
    private Path rightBackCurve = new Path();

    /**
     * PathMeasure for left side curve line
     */
    private PathMeasure leftMeasure = new PathMeasure();

    /**
     * PathMeasure for right side curve line
     */
    private PathMeasure rightMeasure = new PathMeasure();

    /**
     * Last curl point position, used as the end of the curves
     * and to find the edge.
     */
    private float curlX;
    private float curlY;

    /**
     * Last edge used in mesh process.
     */
    private String edge;

    /**
     * Last progress of corner progress.
     */
    private float progress;

    /**
     * Create a new grid mesh.
     *
     * @param rows    Number of rows in the mesh, greater or equal to one.
     * @param columns Number of columns in the mesh, greater or equal to one.
     * @param originX Page margin left
     * @param originY Page margin top
     */
    public PageCurlMesh(float originX, float originY, int rows, int columns) {
        super(originX, originY, rows, columns);
    }


    /**
     * Set current progress value for both bezier curves,
     * placing correct points on top of the bezier curves.
     */
    private void buildCurves(float progressTween) {
        // This appends to the four paths without clearing them; setProgress resets them first.
        // curlX/curlY must already be set by setCurlPoint. All four curves start at the bottom
        // corners and bend through control points two thirds of the height below originY.
        float w = bitmapWidth;
        float h = bitmapHeight;
        leftCurve.moveTo(originX, originY + h);
        rightCurve.moveTo(originX + w, originY + h);
        leftBackCurve.moveTo(originX, originY + h);
        rightBackCurve.moveTo(originX + w, originY + h);

        this.progress = progressTween;

        // For example, h 900 places both control points 600 below originY.
        double heights = h * 2.0f / 3;

        // The end point moves from the top-left corner at progressTween 0 to the curl point at 1.
        // With originX 0, curlX 300 and progressTween 0.5 it lands at x 150.
        leftCurve.cubicTo(
                originX,
                originY + (float) heights,
                originX + (float) ((curlX - originX) * progressTween),
                originY + (float) heights,
                originX + (float) ((curlX - originX) * progressTween),
                originY - (float) ((originY - curlY) * progressTween));

        // This mirrors the left curve: with originX 0, w 600, curlX 300 and progressTween 0.5 the
        // end x is 450.
        rightCurve.cubicTo(
                originX + w,
                originY + (float) heights,
                originX + w - (float) (((originX + w) - curlX) * progressTween),
                originY + (float) heights,
                originX + w - (float) (((originX + w) - curlX) * progressTween),
                originY - (float) ((originY - curlY) * progressTween));


        // The back curves are the same cubics as the front ones, but without the straight tail
        // added below.
        leftBackCurve.cubicTo(
                originX,
                originY + (float) heights,
                originX + (float) ((curlX - originX) * progressTween),
                originY + (float) heights,
                originX + (float) ((curlX - originX) * progressTween),
                originY - (float) ((originY - curlY) * progressTween));

        rightBackCurve.cubicTo(
                originX + w,
                originY + (float) heights,
                originX + w - (float) ((originX + w - curlX) * progressTween),
                originY + (float) heights,
                originX + w - (float) ((originX + w - curlX) * progressTween),
                originY - (float) ((originY - curlY) * progressTween));

        // Before full progress, the front curves get a straight segment from their end point to x
        // = curlX at the same height.
        if (progressTween < 1.0f) {
            leftCurve.lineTo(
                    curlX,
                    originY - (float) ((originY - curlY) * progressTween));
            rightCurve.lineTo(
                    curlX,
                    originY - (float) ((originY - curlY) * progressTween));
        }
    }

    /**
     * Find mesh edge, using last curl position to decide where the edge might be.
     * Can be top, left, right or bottom edge.
     *
     * @return Edge.
     */
    private String findEdge() {
        // These flags show where the curl point lies outside the page rectangle. A point inside
        // it, or exactly on its border, matches no branch and gives BOTTOM.
        float pageRight = originX + bitmapWidth;
        float pageBottom = originY + bitmapHeight;

        boolean left = (curlX - originX) < 0;
        boolean right = (curlX - pageRight) > 0;
        boolean top = (curlY - originY) < 0;
        boolean bottom = (curlY - (pageBottom)) > 0;

        // Each branch also stores the result in edge, replacing any value passed to setEdge.
        if (left && !top && !bottom) {
            edge = "LEFT";
            return "LEFT";
        } else if (top && !left && !right) {
            edge = "TOP";
            return "TOP";
        } else if (right && !top && !bottom) {
            edge = "RIGHT";
            return "RIGHT";
        } else if (bottom && !left && !right) {
            edge = "BOTTOM";
            return "BOTTOM";
        } else if (left && top) {
            // In a corner region the axis with the larger overshoot wins, so 10 left and 50 above
            // gives TOP. A tie gives LEFT or RIGHT.
            float leftDelta = Math.abs(curlX - originX);
            float topDelta = Math.abs(curlY - originY);
            edge = (leftDelta < topDelta) ? "TOP" : "LEFT";
            return edge;
        } else if (left && bottom) {
            float leftDelta = Math.abs(curlX - originX);
            float bottomDelta = Math.abs(curlY - (pageBottom));
            edge = (leftDelta < bottomDelta) ? "BOTTOM" : "LEFT";
            return edge;
        } else if (right && top) {
            float rightDelta = Math.abs(curlX - pageRight);
            float topDelta = Math.abs(curlY - originY);
            edge = (rightDelta < topDelta) ? "TOP" : "RIGHT";
            return edge;
        } else if (right && bottom) {
            float rightDelta = Math.abs(curlX - pageRight);
            float bottomDelta = Math.abs(curlY - (pageBottom));
            edge = (rightDelta < bottomDelta) ? "BOTTOM" : "RIGHT";
            return edge;
        }

        return "BOTTOM";
    }

    /**
     * Set progress for both page curl edge (top/left/right/bottom) and
     * point.
     *
     * @param progress Point progress.
     */
    public void setProgress(float progress) {
        // Construct bezier curves that define mesh points
        leftCurve.reset();
        rightCurve.reset();
        leftBackCurve.reset();
        rightBackCurve.reset();
        buildCurves(progress);
    }

    /**
     * Set cursor position at the end of bezier curve lines.
     *
     * @param x Last cursor position x.
     * @param y Last cursor position y.
     */
    public void setCurlPoint(float x, float y) {
        // The bitmap size starts at -1, so this fails until setBitmapSize has been given positive
        // values.
        if (bitmapWidth <= 0 || bitmapHeight <= 0) {
            throw new IllegalArgumentException("Bitmap size must be > 0, did you call setBitmapSize(int, int) method?");
        }
        // The point must be stored before setProgress, which reads curlX/curlY to build the
        // curves.
        this.curlX = x;
        this.curlY = y;
        leftMeasure.setPath(leftCurve, false);
        rightMeasure.setPath(rightCurve, false);
        float w = bitmapWidth;
        float h = bitmapHeight;
        // These front curves run from the top corners to the curl point. They last only until the
        // next setProgress resets and rebuilds them.
        leftCurve.reset();
        rightCurve.reset();
        leftCurve.moveTo(originX, originY);
        rightCurve.moveTo(originX + w, originY);

        leftCurve.cubicTo(originX, originY + (float) (h * 2.0f / 3), curlX, originY + (float) (h * 2.0f / 3), curlX, curlY);
        rightCurve.cubicTo(originX + w, originY + (float) (h * 2.0f / 3), curlX, originY + (float) (h * 2.0f / 3), curlX, curlY);
    }

    /**
     * Set the edge for mesh building.
     *
     * @param edge Edge.
     */
    public void setEdge(String edge) {
        // fillMesh calls findEdge, which overwrites this value, so this value does not decide the
        // layout there.
        this.edge = edge;
    }


    /**
     * Fill mesh verticals based on the curve variables.
     */
    public void fillMesh(int i) {
        if (bitmapWidth <= 0 || bitmapHeight <= 0) {
            throw new IllegalArgumentException("Bitmap size must be > 0, did you call setBitmapSize(int, int) method?");
        }

        // Once progress reaches 1.0f the front curves are measured,
        // otherwise the back curves are used
        if (progress >= 1.0f) {
            leftMeasure.setPath(leftCurve, false);
            rightMeasure.setPath(rightCurve, false);
        } else {
            // progress starts at 0, so before the first setProgress these back curves are still
            // empty.
            leftMeasure.setPath(leftBackCurve, false);
            rightMeasure.setPath(rightBackCurve, false);
        }

        // Reset points position
        float[] leftPos = {0.0f, 0.0f};
        float[] rightPos = {0.0f, 0.0f};

        // Get length from both curves and split them into equal steps,
        // shifted by the given number of steps
        float leftLength = leftMeasure.getLength();
        float rightLength = rightMeasure.getLength();
        // Each curve is split into columns equal steps; for example, a length of 600 with 4
        // columns gives steps of 150. The two curves are split separately, so their steps differ
        // when their lengths differ.
        float leftLengthDelta = (leftLength) / (float) columns;
        float rightLengthDelta = (rightLength) / (float) columns;

        // This shifts every sample i steps along the curve. PathMeasure pins distances past the
        // length to the end, so with i > 0 the last i sample rows collapse onto the curve end
        // point.
        float leftPositionOffset = i * leftLengthDelta;
        float rightPositionOffset = i * rightLengthDelta;
        // Build rows and columns form left and right side measures
        int index = 0;
        // The slot index runs as u * (rows + 1) + v. Each u takes one point per curve, and v
        // interpolates rows + 1 points between them.
        for (int u = 0; u <= columns; ++u) {
            // Place points from top to bottom, using curve as height line
            // and length offset to move Y values towards the "other edge" (bottom)
            // to deform the page into curling.
            // 计算两条曲线上的点,并且由leftLengthDelta 折线曲
            leftMeasure.getPosTan(u * leftLengthDelta + leftPositionOffset, leftPos, null);
            rightMeasure.getPosTan(u * rightLengthDelta + rightPositionOffset, rightPos, null);
            float leftX = leftPos[0];
            float rightX = rightPos[0];
            float leftY = leftPos[1];
            float rightY = rightPos[1];

            float deltaY = rightY - leftY;
            float deltaX = rightX - leftX;

            for (int v = 0; v <= (rows); ++v) {
                // Interpolate columns between left and right X,Y points.
                float vertY = (v * deltaY) / (rows);
                float vertX = (v * deltaX) / (rows);

                // The result depends only on the curl point and the bitmap size, so every vertex
                // of one call takes the same branch.
                switch (findEdge()) {
                    // Vertices keep whatever fillGrid or an earlier fillMesh wrote.
                    case "LEFT": {
                        // Left edge leaves the vertices untouched
                    }
                    break;

                    case "TOP": {
                        float offset = (float) vertX;
                        // This writes in reverse slot order and measures x back from rightX, which
                        // turns the grid upside down and mirrors it.
                        setVertex(vertices, (columns + 1) * (rows + 1) - index - 1, rightX - offset, leftY + vertY);
                    }
                    break;

                    case "RIGHT": {
                        float offset = (float) vertX;
                        // When rows equals columns, index / (columns + 1) equals u and the vertex
                        // goes to slot (rows - v) * (rows + 1) + u. For example, rows = columns =
                        // 2 with u 0 and v 1 gives slot 3.
                        setVertex(vertices, (((rows - index % (rows + 1)) * (rows + 1)) + index / (columns + 1)), leftX + offset, leftY + vertY);
                    }
                    break;

                    case "BOTTOM": {
                        float offset = vertX;
                        setVertex(vertices, index, leftX + offset, leftY + vertY);
                    }
                    break;
                }
                // Increment vertex index
                index++;
            }
        }
    }
}
