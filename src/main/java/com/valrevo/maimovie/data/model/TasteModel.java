/*
 * Wraps one taste JSON object together with a selection flag that starts out false. The name and
 * weight come from a top-level name or from the first entry of the taste array. Unlike
 * KeytalkModel there is no working copy, so setWeight writes straight into the wrapped object.
 */
package com.valrevo.maimovie.data.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valrevo.maimovie.util.JsonUtils;

public class TasteModel {
    private JsonObject value;

    private boolean select;

    private TasteModel(boolean select, JsonObject value) {

        this.select = select;
        this.value = value;
    }

    public static TasteModel create(JsonObject value) {
        return new TasteModel(false, value);
    }

    /**
     * Compares by resolved name only, so tastes with the same name but different weights count as
     * equal.
     */
    public boolean equal(TasteModel model) {
        return this.getTasteName().equals(model.getTasteName());
    }

    public int getLevel() {
        return JsonUtils.getInt(value, "level");
    }

    public String getTasteName() {
        if (value.has("name")) {
            return JsonUtils.getString(value, "name");
        } else if (JsonUtils.isNotNull(getTasteObject())) {
            return JsonUtils.getString(getTasteObject(), "taste");
        }
        return "";
    }

    public JsonObject getTasteObject() {
        final JsonArray taste_array = JsonUtils.getJsonArray(value, "taste");
        return JsonUtils.isNotNull(taste_array) ? JsonUtils.getJsonObject(taste_array, 0) : null;
    }

    public JsonObject getValue() {
        return value;
    }

    public float getWeight() {
        // Reads the weight of the first taste entry and falls back to 1 when that weight is null.
        return JsonUtils.isNull(getTasteObject(), "weight") ? 1 : JsonUtils.getFloat(getTasteObject(), "weight");
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setWeight(float weight) {
        // Throws NullPointerException when there is no taste array, because getTasteObject then
        // returns null.
        getTasteObject().addProperty("weight", weight);
    }
}
