/*
 * Reads Gson object fields leniently, giving an empty string, a default or an empty array when a
 * key is missing or of the wrong kind, and turns bad numbers or negative paging into an HttpError
 * with status 400.
 */
package com.valrevo.maimovie.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.List;

/** Small JSON helpers shared by the stand-in server classes. */
final class J {
    private J() {
    }

    /** Thrown by handlers; the server answers with this status and {"result":false,"message":...}. */
    static final class HttpError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    static HttpError bad(String message) {
        return new HttpError(400, message);
    }

    static String s(JsonObject o, String key) {
        if (o == null || !o.has(key) || !o.get(key).isJsonPrimitive()) return "";
        return o.get(key).getAsString();
    }

    static int i(JsonObject o, String key, int def) {
        if (o == null || !o.has(key) || !o.get(key).isJsonPrimitive()) return def;
        JsonPrimitive p = o.getAsJsonPrimitive(key);
        try {
            if (p.isNumber()) return (int) Math.round(p.getAsDouble());
            if (p.isString() && !p.getAsString().trim().isEmpty()) return (int) Math.round(Double.parseDouble(p.getAsString().trim()));
        } catch (NumberFormatException e) {
            throw bad("field '" + key + "' is not a number");
        }
        return def;
    }

    static double d(JsonObject o, String key, double def) {
        if (o == null || !o.has(key) || !o.get(key).isJsonPrimitive()) return def;
        try {
            String v = o.get(key).getAsString().trim();
            return v.isEmpty() ? def : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw bad("field '" + key + "' is not a number");
        }
    }

    static boolean has(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() && !(o.get(key).isJsonPrimitive() && o.get(key).getAsString().isEmpty());
    }

    static JsonArray a(JsonObject o, String key) {
        if (o == null || !o.has(key) || !o.get(key).isJsonArray()) return new JsonArray();
        return o.getAsJsonArray(key);
    }

    static JsonObject o(JsonObject o, String key) {
        if (o == null || !o.has(key) || !o.get(key).isJsonObject()) return null;
        return o.getAsJsonObject(key);
    }

    static String str(JsonElement e) {
        return e != null && e.isJsonPrimitive() ? e.getAsString() : "";
    }

    /** obj("a", 1, "b", "x", "c", jsonElement) */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k + 1 < kv.length; k += 2) put(o, (String) kv[k], kv[k + 1]);
        return o;
    }

    static void put(JsonObject o, String key, Object v) {
        if (v == null) o.add(key, com.google.gson.JsonNull.INSTANCE);
        else if (v instanceof JsonElement) o.add(key, (JsonElement) v);
        else if (v instanceof Number) o.addProperty(key, (Number) v);
        else if (v instanceof Boolean) o.addProperty(key, (Boolean) v);
        else o.addProperty(key, v.toString());
    }

    static JsonArray arr(List<?> values) {
        JsonArray a = new JsonArray();
        for (Object v : values) {
            if (v instanceof JsonElement) a.add((JsonElement) v);
            else if (v instanceof Number) a.add((Number) v);
            else a.add(String.valueOf(v));
        }
        return a;
    }

    /** The window [start, start+rows) of list, clipped to its size. */
    static <T> List<T> page(List<T> list, int start, int rows) {
        if (start < 0) throw bad("start must not be negative");
        if (rows < 0) throw bad("rows must not be negative");
        int from = Math.min(start, list.size());
        int to = (int) Math.min((long) from + rows, list.size());
        return list.subList(from, to);
    }

    static JsonObject ok() {
        return obj("result", true);
    }
}
