/*
 * Wraps one keytalk JSON object in two trees: the original value, which is kept as passed in, and
 * modifiedValue, a deep copy that receives weight and rank edits. Every factory goes through
 * create(JsonObject), so each model starts with its own working copy, and initModifiedValue can
 * later throw away the edits by copying value again. Names, categories, sort orders and trend data
 * are read from value. Weight limits come from value.option.weight, while the current weight and
 * rank come from the first entry of modifiedValue's keytalk array. Selection and the two positions
 * are plain UI state; -1 means no position was given.
 */
package com.valrevo.maimovie.data.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valrevo.maimovie.util.JsonUtils;

public class KeytalkModel {
    /**
     * getType can return these values, and "filter" is also its fallback when neither kf_type nor
     * kl_type is present.
     */
    public static final String TYPE_META = "meta";
    public static final String TYPE_FILTER = "filter";

    /**
     * The caller's object is stored without copying; setCustom, setKeytalkName, setType and
     * setWeightToOrigin write into it in place, so anyone else holding the same JsonObject sees
     * those changes.
     */
    private final JsonObject value;

    /**
     * Working copy for edits; it starts as a deep copy of value, so setWeight and setRank never
     * touch the original.
     */
    private JsonObject modifiedValue;

    private boolean select;

    private int modulePosition = -1;
    private int position = -1;

    private KeytalkModel(JsonObject value) {

        this.value = value;
    }

    public static KeytalkModel create(JsonObject keytalk) {
        final KeytalkModel model = new KeytalkModel(keytalk);
        model.modifiedValue = model.value.deepCopy();
        return model;
    }

    public static KeytalkModel create(JsonObject keytalk, boolean select) {
        final KeytalkModel model = create(keytalk);
        model.select = select;
        return model;
    }

    public static KeytalkModel create(JsonObject keytalk, int position) {
        final KeytalkModel model = create(keytalk);
        model.position = position;
        return model;
    }

    public static KeytalkModel create(JsonObject keytalk, int modulePosition, int position) {
        final KeytalkModel model = create(keytalk);
        model.modulePosition = modulePosition;
        model.position = position;
        return model;
    }

    /**
     * Discards every edit, including weight and rank, by copying value again, then returns the
     * same instance so calls can be chained.
     */
    public static KeytalkModel initModifiedValue(KeytalkModel model) {
        model.modifiedValue = model.value.deepCopy();
        return model;
    }

    /**
     * The new model shares ref's value object but gets its own deep copy of ref's modifiedValue,
     * so later weight edits stay apart while writes to the original show in both.
     */
    public static KeytalkModel copy(KeytalkModel ref) {
        KeytalkModel model = create(ref.value);
        model.modifiedValue = ref.modifiedValue.deepCopy();
        model.select = ref.select;
        model.modulePosition = ref.modulePosition;
        model.position = ref.position;
        return model;
    }

    /**
     * Compares by resolved name only, so two keytalks with the same name but different data count
     * as equal.
     */
    public boolean equal(KeytalkModel model) {
        return this.getKeytalkName().equals(model.getKeytalkName());
    }

    public String getCategory() {
        return JsonUtils.isNull(this.value, "category") ? "" : JsonUtils.getString(this.value, "category");
    }

    public int getDefaultWeight() {
        return JsonUtils.has(getWeightObject(), "default") ? JsonUtils.getInt(getWeightObject(), "default") : 1;
    }

    public float getDefaultWeightIfWeightEmpty() {
        // Uses the edited weight when the modified entry has one, otherwise option.weight.default;
        // for example, after setWeight(3.5f) it returns 3.5, and with no edited weight and a
        // default of 2 it returns 2.0.
        return JsonUtils.getFloat(JsonUtils.isNull(getModifiedKeytalkObject(), "weight") ? getWeightObject() : getModifiedKeytalkObject(), JsonUtils.isNull(getModifiedKeytalkObject(), "weight") ? "default" : "weight");
    }

    public String getDescription() {
        return JsonUtils.has(this.value, "desc") ? JsonUtils.getString(this.value, "desc") : "";
    }

    public String getImage() {
        return JsonUtils.has(this.value, "kf_image") ? JsonUtils.getString(this.value, "kf_image") : "";
    }

    /**
     * A top-level name wins; otherwise the keytalk field of the first keytalk array entry is used,
     * and the result is empty when neither exists.
     */
    public String getKeytalkName() {
        if (JsonUtils.has(this.value, "name")) {
            return JsonUtils.getString(this.value, "name");
        } else if (JsonUtils.isNotNull(getKeytalkObject())) {
            return JsonUtils.getString(getKeytalkObject(), "keytalk");
        }
        return "";
    }

    public JsonObject getKeytalkObject() {
        final JsonArray taste_array = JsonUtils.getJsonArray(this.value, "keytalk");
        return JsonUtils.isNotNull(taste_array) ? JsonUtils.getJsonObject(taste_array, 0) : null;
    }

    /**
     * Returns a deep copy of the original first entry and adds option.weight.weight as weight only
     * when that value is non-zero; at 0 the copy keeps whatever weight the entry already held.
     */
    public JsonObject getKeytalkObjectWithWeightFromOrigin() {
        JsonObject taste_object = getKeytalkObject();
        if (JsonUtils.isNotNull(taste_object)) {
            JsonObject copy = taste_object.deepCopy();
            float weight = JsonUtils.getFloat(getWeightObject(), "weight");
            if (weight != 0) {
                copy.addProperty("weight", weight);
            }
            return copy;
        }
        return null;
    }

    public int getMaxWeight() {
        // When option.weight has no max or min key, the bounds default to the range 1 to 10.
        return JsonUtils.has(getWeightObject(), "max") ? JsonUtils.getInt(getWeightObject(), "max") : 10;
    }

    public int getMinWeight() {
        return JsonUtils.has(getWeightObject(), "min") ? JsonUtils.getInt(getWeightObject(), "min") : 1;
    }

    public JsonObject getModifiedKeytalkObject() {
        final JsonArray taste_array = JsonUtils.getJsonArray(this.modifiedValue, "keytalk");
        return JsonUtils.isNotNull(taste_array) ? JsonUtils.getJsonObject(taste_array, 0) : null;
    }

    public JsonObject getModifiedValue() {
        return modifiedValue;
    }

    public int getModulePosition() {
        return modulePosition;
    }

    public int getPosition() {
        return position;
    }

    public int getRank() {
        // Rank lives in modifiedValue, where setRank writes it, and is 0 until set.
        return JsonUtils.has(this.modifiedValue, "rank") ? JsonUtils.getInt(this.modifiedValue, "rank") : 0;
    }

    public int getSortMostPopular() {
        // These keys match the factor_order and default_order sort values in KeytalkSortModel, so
        // each one gives the order number for its sort option.
        return JsonUtils.has(this.value, "factor_order") ? JsonUtils.getInt(this.value, "factor_order") : 0;
    }

    public int getSortRecommended() {
        return JsonUtils.has(this.value, "default_order") ? JsonUtils.getInt(this.value, "default_order") : 0;
    }

    public int getTotal() {
        return JsonUtils.has(this.value, "total") ? JsonUtils.getInt(this.value, "total") : 0;
    }

    public String getTrendChart() {
        return JsonUtils.has(this.value, "trend_chart") ? JsonUtils.getString(this.value, "trend_chart") : "";
    }

    public String getTrendChartBase64() {
        return JsonUtils.has(this.value, "trend_chart_base64") ? JsonUtils.getString(this.value, "trend_chart_base64") : "";
    }

    public String getTrendType() {
        return JsonUtils.getString(this.value, "trend_type");
    }

    public int getTrendValue() {
        return JsonUtils.getInt(this.value, "trend_value");
    }

    public String getType() {
        // kf_type takes priority over kl_type, and setType writes kf_type, so after setType its
        // value always decides the result.
        return JsonUtils.has(this.value, "kf_type") ? JsonUtils.getString(this.value, "kf_type") : JsonUtils.has(this.value, "kl_type") ? JsonUtils.getString(this.value, "kl_type") : "filter";
    }

    public JsonObject getValue() {
        return value;
    }

    public String getVertical() {
        return JsonUtils.has(value, "vertical") ? JsonUtils.getString(value, "vertical") : "";
    }

    public float getWeight() {
        return JsonUtils.has(getModifiedKeytalkObject(), "weight") ? JsonUtils.getFloat(getModifiedKeytalkObject(), "weight") : 1;
    }

    public float getWeightInWeightObject() {
        // The stored origin weight is read through getInt, unlike getWeight, which reads the
        // edited weight through getFloat.
        return JsonUtils.has(getWeightObject(), "weight") ? JsonUtils.getInt(getWeightObject(), "weight") : 1;
    }

    public JsonObject getWeightObject() {
        // The path is value.option.weight; the result is null when option or its weight member is
        // missing.
        if (JsonUtils.has(value, "option")) {
            final JsonObject option_object = JsonUtils.getJsonObject(value, "option");
            return JsonUtils.has(option_object, "weight") ? JsonUtils.getJsonObject(option_object, "weight") : null;
        }
        return null;
    }

    public int getWeightRange() {
        return JsonUtils.has(getWeightObject(), "range") ? JsonUtils.getInt(getWeightObject(), "range") : 1;
    }

    public boolean isCustom() {
        return JsonUtils.has(value, "is_custom") && JsonUtils.getBoolean(this.value, "is_custom");
    }

    public boolean isSelect() {
        return select;
    }

    public void setCustom(boolean isCustom) {
        // Written into both trees so that isCustom, which reads value, agrees with anything
        // reading modifiedValue.
        this.value.addProperty("is_custom", isCustom);
        this.modifiedValue.addProperty("is_custom", isCustom);
    }

    public void setKeytalkName(String name) {
        this.value.addProperty("name", name);
    }

    public void setModifiedValue(JsonObject modifiedValue) {
        this.modifiedValue = modifiedValue;
    }

    public void setModulePosition(int modulePosition) {
        this.modulePosition = modulePosition;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setRank(int rank) {
        this.modifiedValue.addProperty("rank", rank);
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setType(String type) {
        this.value.addProperty("kf_type", type);
    }

    public void setWeight(float weight) {
        // The modified value must contain a keytalk array; otherwise getModifiedKeytalkObject
        // returns null and this call throws NullPointerException.
        getModifiedKeytalkObject().addProperty("weight", weight);
    }

    public void setWeightToOrigin(float weight) {
        // Does nothing when there is no option.weight object, so no weight is created in that
        // case.
        final JsonObject weight_object = getWeightObject();
        if (JsonUtils.isNotNull(weight_object)) {
            weight_object.addProperty("weight", weight);
        }
    }
}
