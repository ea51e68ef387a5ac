package com.valrevo.maimovie.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.events.PermissionSet;

import java.util.List;
import java.util.Map;

/**
 * The like state of an item lives in its "is_like" field.
 */
public class LikeStatusUtils {

    public static void setLiked(JsonObject item, boolean liked) {
        if (item != null) {
            item.addProperty("is_like", liked);
        }
    }

    /**
     * Sets is_like on every item whose "id" is listed, and on such objects inside the items'
     * arrays (the movies of a section), then posts the ids as a PermissionSet so that holders on
     * screen update their like buttons. As for the holders, an empty id list means every item.
     */
    public static void markLikedAndNotify(List<JsonObject> items, List<String> ids, boolean liked) {
        if (items != null) {
            for (JsonObject item : items) {
                mark(item, ids, liked);
                if (item == null) {
                    continue;
                }
                for (Map.Entry<String, JsonElement> entry : item.entrySet()) {
                    if (entry.getValue().isJsonArray()) {
                        for (JsonElement element : entry.getValue().getAsJsonArray()) {
                            mark(JsonUtils.getJsonObject(element), ids, liked);
                        }
                    }
                }
            }
        }
        EventBus.post(new PermissionSet(ids, liked));
    }

    private static void mark(JsonObject object, List<String> ids, boolean liked) {
        if (object == null || !JsonUtils.hasValue(object, "id")) {
            return;
        }
        if (NullChecks.isListEmpty(ids) || ids.contains(JsonUtils.getString(object, "id"))) {
            setLiked(object, liked);
        }
    }
}
