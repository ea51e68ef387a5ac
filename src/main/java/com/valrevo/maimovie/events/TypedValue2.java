/*
 * Holds a Gson JsonArray, a nullable flag and a raw Class, set only by the constructor; the array
 * is kept by reference, so changes to it show through.
 */
package com.valrevo.maimovie.events;

import com.google.gson.JsonArray;

public final class TypedValue2 {
    private JsonArray json;
    private boolean nullable;
    private Class type;

    public TypedValue2(JsonArray json, boolean nullable, Class type) {
        this.json = json;
        this.nullable = nullable;
        this.type = type;
    }

    public Class getType() {
        return type;
    }

    public JsonArray getJson() {
        return json;
    }

    public boolean isNullable() {
        return nullable;
    }
}
