/*
 * Maps the view_type strings in Filter JSON to section kinds. FilterAdapter uses the constant
 * ordinals as RecyclerView view types on both the type and creation sides, so reordering the
 * constants changes those numbers on both sides together.
 */
package com.valrevo.maimovie.ui.filter.model;

public enum FilterModuleType {
    FILTER_SERVICE_VERTICAL("service_vertical"),
    FILTER_IMAGE_TEXT("image_text"),
    FILTER_TITLE_BOX("title_box"),
    FILTER_STREAMING_SERVICE("streaming_service"),
    FILTER_KEYTALK("keytalk"),
    FILTER_NO_TASTE("no_taste_filter");

    public String value;

    FilterModuleType(String value) {
        this.value = value;
    }

    /**
     * Linear scan that returns null for an unknown or null value instead of throwing.
     */
    public static FilterModuleType toType(String value) {
        FilterModuleType[] values = FilterModuleType.values();
        for (FilterModuleType type : values) {
            if (type.value.equals(value)) {
                return type;
            }
        }
        return null;
    }

    public String getValue() {
        return value;
    }
}
