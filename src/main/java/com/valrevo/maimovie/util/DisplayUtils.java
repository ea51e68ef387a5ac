package com.valrevo.maimovie.util;

import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;

import com.valrevo.maimovie.App;

/**
 * Screen metrics of the device, read from the system resources on each call.
 */
public class DisplayUtils {

    /**
     * Rounded to the nearest pixel.
     */
    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Width and height of the screen in pixels, in the current orientation.
     */
    public static Point getScreenSize() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    public static int getDimensionPixels(int dimenResId) {
        return App.getInstance().getResources().getDimensionPixelSize(dimenResId);
    }
}
