package com.valrevo.maimovie.events;

import com.google.gson.g_2;

/**
 * Holds a JSON value, a nullability flag and a target class, all fixed at construction.
 */
public final class TypedValue2 {
    private g_2 json;
    private boolean nullable;
    private Class type;

    public TypedValue2(g_2 json, boolean nullable, Class type) {
        this.json = json;
        this.nullable = nullable;
        this.type = type;
    }

    public Class getType() {
        return type;
    }

    public g_2 getJson() {
        return json;
    }

    public boolean isNullable() {
        return nullable;
    }
}
