/*
 * Names the three filter sets by the keys FilterData reads ("default", "maimovie", "maimovie_tv").
 * EMPTY is the fallback for lookups by ordinal or by string.
 */
package com.valrevo.maimovie.ui.filter.model;

public enum FilterVerticalType {
    DEFAULT("default"),
    MOVIE("maimovie"),
    TV_SHOW("maimovie_tv"),
    EMPTY("");

    private String value;

    FilterVerticalType(String value) {
        this.value = value;
    }

    public static FilterVerticalType getType(int ordinal) {
        // Only the upper bound is checked: an ordinal of 4 or more returns EMPTY, and 3 is EMPTY
        // itself.
        if (ordinal < values().length) {
            return values()[ordinal];
        }
        return EMPTY;
    }

    /**
     * Unmatched strings, null and the empty string all yield EMPTY.
     */
    public static FilterVerticalType toType(String value) {
        FilterVerticalType[] values = FilterVerticalType.values();
        for (FilterVerticalType type : values) {
            if (type.value.equals(value)) {
                return type;
            }
        }
        return EMPTY;
    }

    public String getValue() {
        return value;
    }
}
