package com.valrevo.maimovie.domain;

import com.valrevo.maimovie.constant.VerticalType;

/**
 * The vertical badge of a home section: its label, and whether it takes the first badge icon
 * (movie verticals) or the second (every other vertical).
 */
public class VerticalHelper {

    public static String getBadgeName(String vertical) {
        return VerticalType.getLabel(vertical);
    }

    public static boolean useFirstBadgeIcon(String vertical) {
        return VerticalType.isMovieValue(vertical);
    }
}
