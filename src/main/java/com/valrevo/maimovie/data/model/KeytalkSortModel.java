/*
 * Represents one sort option for keytalk lists, made up of a display name, a sort value and an
 * enabled flag, plus a mutable selection flag. It is built either from a name and value pair,
 * which is always enabled, or from a JSON object, with missing parts filled from the first default
 * entry.
 */
package com.valrevo.maimovie.data.model;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.util.JsonUtils;

public class KeytalkSortModel {
    /**
     * This array and SORT_VALUE_LIST are parallel, so index i of one pairs with index i of the
     * other; reordering only one array mismatches labels and values.
     */
    public static final String[] SORT_NAME_LIST = new String[]{
            "Most Popular",
            "Recommended",
            "Taste A-Z",
            "Taste Z-A"
    };

    public static final String[] SORT_VALUE_LIST = new String[]{
            "factor_order",
            "default_order",
            "name_asc",
            "name_desc"
    };

    public static final String DEFAULT_SORT_NAME = SORT_NAME_LIST[0];
    public static final String DEFAULT_SORT_VALUE = SORT_VALUE_LIST[0];

    private final String name;
    private final String value;
    private final boolean enable;

    private boolean select;

    private KeytalkSortModel(String name, String value, boolean enable) {
        this.name = name;
        this.value = value;
        this.enable = enable;
    }

    public static KeytalkSortModel create(String name, String value) {
        return new KeytalkSortModel(name, value, true);
    }

    public static KeytalkSortModel create(JsonObject jsonObject) {
        // When module_name, param or status is missing, the defaults are Most Popular,
        // factor_order and enabled.
        final String name = JsonUtils.has(jsonObject, "module_name") ? JsonUtils.getString(jsonObject, "module_name") : DEFAULT_SORT_NAME;
        // When param exists, sort_type is read from it with no default applied.
        final String value = JsonUtils.has(jsonObject, "param") ? JsonUtils.getString(JsonUtils.getJsonObject(jsonObject, "param"), "sort_type") : DEFAULT_SORT_VALUE;
        final int enable = JsonUtils.has(jsonObject, "status") ? JsonUtils.getInt(jsonObject, "status") : 1;

        // Only a status of exactly 1 enables the option; for example, 0 or 2 both give a disabled
        // option.
        return new KeytalkSortModel(name, value, enable == 1);
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
