package com.valrevo.maimovie.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * Null-safe reads of Gson trees. A null object, a missing key and a JSON null all read as absent
 * (keyed reads take any JsonElement; one that is not an object has no keys):
 * strings come back "" (callers compare them with equals), arrays and objects null, numbers 0 and
 * booleans false. A value of the wrong kind reads as absent too.
 */
public class JsonUtils {

    private static final Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }

    private static JsonElement get(JsonElement json, String key) {
        if (json == null || key == null || !json.isJsonObject() || !json.getAsJsonObject().has(key)) {
            return null;
        }
        JsonElement element = json.getAsJsonObject().get(key);
        return element == null || element.isJsonNull() ? null : element;
    }

    private static JsonElement get(JsonArray array, int index) {
        if (array == null || index < 0 || index >= array.size()) {
            return null;
        }
        JsonElement element = array.get(index);
        return element == null || element.isJsonNull() ? null : element;
    }

    // --- keys

    public static boolean has(JsonElement json, String key) {
        return json != null && key != null && json.isJsonObject() && json.getAsJsonObject().has(key);
    }

    /**
     * True when the key is there with a value other than JSON null.
     */
    public static boolean hasValue(JsonElement json, String key) {
        return get(json, key) != null;
    }

    public static boolean isNull(JsonElement json, String key) {
        return get(json, key) == null;
    }

    /**
     * True when the value is there and not empty: a non-empty string, array or object, or any
     * number or boolean.
     */
    public static boolean isNotEmpty(JsonElement json, String key) {
        return isNotEmpty(get(json, key));
    }

    public static boolean isEmpty(JsonElement json, String key) {
        return !isNotEmpty(json, key);
    }

    // --- whole elements

    public static boolean isNotEmpty(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return false;
        }
        if (element.isJsonObject()) {
            return element.getAsJsonObject().size() > 0;
        }
        if (element.isJsonArray()) {
            return element.getAsJsonArray().size() > 0;
        }
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        return !primitive.isString() || !primitive.getAsString().isEmpty();
    }

    public static boolean isEmpty(JsonElement element) {
        return !isNotEmpty(element);
    }

    public static boolean isNotNull(Object value) {
        return value != null && !(value instanceof JsonElement && ((JsonElement) value).isJsonNull());
    }

    // --- strings

    public static String getString(JsonElement json, String key) {
        return getString(get(json, key));
    }

    /**
     * A primitive gives its text; an array or object gives its JSON text.
     */
    public static String getString(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return "";
        }
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }

    public static String getStringAt(JsonArray array, int index) {
        return getString(get(array, index));
    }

    // --- numbers and booleans

    public static int getInt(JsonElement json, String key) {
        return getInt(get(json, key));
    }

    public static int getInt(JsonElement element) {
        try {
            return element != null && element.isJsonPrimitive() ? element.getAsInt() : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static float getFloat(JsonElement json, String key) {
        JsonElement element = get(json, key);
        try {
            return element != null && element.isJsonPrimitive() ? element.getAsFloat() : 0f;
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    /**
     * A number reads as true when it is not 0, so both true and 1 mean true.
     */
    public static boolean getBoolean(JsonElement json, String key) {
        JsonElement element = get(json, key);
        if (element == null || !element.isJsonPrimitive()) {
            return false;
        }
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        if (primitive.isNumber()) {
            return primitive.getAsDouble() != 0;
        }
        return primitive.getAsBoolean();
    }

    // --- arrays and objects

    public static JsonArray getJsonArray(JsonElement json, String key) {
        return getJsonArray(get(json, key));
    }

    public static JsonArray getJsonArray(JsonElement element) {
        return element != null && element.isJsonArray() ? element.getAsJsonArray() : null;
    }

    public static JsonObject getJsonObject(JsonElement json, String key) {
        return getJsonObject(get(json, key));
    }

    public static JsonObject getJsonObject(JsonElement element) {
        return element != null && element.isJsonObject() ? element.getAsJsonObject() : null;
    }

    public static JsonObject getJsonObject(JsonArray array, int index) {
        return getJsonObject(get(array, index));
    }
}
