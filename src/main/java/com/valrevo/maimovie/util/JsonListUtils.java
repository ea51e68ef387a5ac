package com.valrevo.maimovie.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a JSON array of objects into a list of its objects, in order. A missing array gives an
 * empty list, and elements that are not objects are skipped.
 */
public class JsonListUtils {

    public static List<JsonObject> toLabelList(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        if (array != null) {
            for (JsonElement element : array) {
                JsonObject object = JsonUtils.getJsonObject(element);
                if (object != null) {
                    list.add(object);
                }
            }
        }
        return list;
    }

    /**
     * The objects of the array under key.
     */
    public static List<JsonObject> toLabelList(JsonObject json, String key) {
        return toLabelList(JsonUtils.getJsonArray(json, key));
    }
}
