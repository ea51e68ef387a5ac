package com.valrevo.maimovie.util;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Sets a linear gradient as a view's background. Colours are "#RRGGBB" or "#AARRGGBB" strings
 * (the "#" may be left out) or colour ints.
 */
public class GradientBackgroundUtils {

    private static int parse(String color) {
        return Color.parseColor(color.startsWith("#") ? color : "#" + color);
    }

    public static void setGradientBackground(View view, String startColor, String endColor, GradientDrawable.Orientation orientation) {
        setGradientBackground(view, parse(startColor), parse(endColor), orientation);
    }

    /**
     * Fades from the colour made fully transparent to the colour itself.
     */
    public static void setGradientBackground(View view, String color, GradientDrawable.Orientation orientation) {
        setGradientBackground(view, parse(color), orientation);
    }

    public static void setGradientBackground(View view, int color, GradientDrawable.Orientation orientation) {
        setGradientBackground(view, color & 0x00FFFFFF, color, orientation);
    }

    /**
     * The same colour at both ends.
     */
    public static void setSingleColorGradientBackground(View view, String color, GradientDrawable.Orientation orientation) {
        int c = parse(color);
        setGradientBackground(view, c, c, orientation);
    }

    private static void setGradientBackground(View view, int startColor, int endColor, GradientDrawable.Orientation orientation) {
        if (view == null) {
            return;
        }
        view.setBackground(new GradientDrawable(orientation, new int[]{startColor, endColor}));
    }
}
