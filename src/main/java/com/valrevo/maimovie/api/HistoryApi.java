/*
 * Builds the JSON bodies for the search history and voice history endpoints: paged lists, keytalk
 * inserts, deletes by primary key and deletes of everything. Each body names its action in a type
 * field, so one endpoint per history serves every action. Search calls go to postSearchHistory and
 * voice calls go to postVoiceHistory; only search history has an insert here.
 */
package com.valrevo.maimovie.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valrevo.maimovie.data.model.KeytalkModel;

import java.util.List;

import io.reactivex.Single;

/**
 * Search (keytalk) and voice history API.
 */
public class HistoryApi extends BaseApi<HistoryService> {

    private JsonObject buildListParams(int page, int rows) {

        JsonObject obj = new JsonObject();
        obj.addProperty("type", "list");
        // Turns a zero-based page into an item offset: page 2 with rows 20 gives start 40, and
        // page 0 starts at the first item.
        obj.addProperty("start", page * rows);
        obj.addProperty("rows", rows);

        return obj;
    }

    /**
     * The key names the primary key array, sl_pk for search history and vl_pk for voice history.
     */
    private JsonObject buildDeleteParams(String key, JsonArray pks) {

        JsonObject obj = new JsonObject();
        obj.addProperty("type", "delete");
        obj.add(key, pks);

        return obj;
    }

    private JsonObject buildDeleteAllParams() {

        JsonObject obj = new JsonObject();
        obj.addProperty("type", "delete_all");

        return obj;
    }

    @Override
    protected Class<HistoryService> getServiceClass() {
        return HistoryService.class;
    }

    public Single<JsonObject> fetchSearchList(int page, int rows) {
        return getService().postSearchHistory(wrapRequestBody(buildListParams(page, rows)));
    }

    public Single<JsonObject> fetchVoiceList(int page, int rows) {
        return getService().postVoiceHistory(wrapRequestBody(buildListParams(page, rows)));
    }

    /**
     * Sends each keytalk as its modified object, in list order; an empty list sends an empty
     * keytalk array.
     */
    public Single<JsonObject> insertKeytalks(String vertical, List<KeytalkModel> keytalks) {
        JsonArray array = new JsonArray();
        for (KeytalkModel item : keytalks) {
            array.add(item.getModifiedKeytalkObject());
        }

        JsonObject obj = new JsonObject();
        obj.addProperty("type", "insert");
        obj.addProperty("vertical", vertical);
        obj.add("keytalk", array);

        return getService().postSearchHistory(wrapRequestBody(obj));
    }

    public Single<JsonObject> deleteSearchHistory(JsonArray slPks) {
        return getService().postSearchHistory(wrapRequestBody(buildDeleteParams("sl_pk", slPks)));
    }

    public Single<JsonObject> deleteVoiceHistory(JsonArray vlPks) {
        return getService().postVoiceHistory(wrapRequestBody(buildDeleteParams("vl_pk", vlPks)));
    }

    public Single<JsonObject> deleteAllSearchHistory() {
        return getService().postSearchHistory(wrapRequestBody(buildDeleteAllParams()));
    }

    public Single<JsonObject> deleteAllVoiceHistory() {
        return getService().postVoiceHistory(wrapRequestBody(buildDeleteAllParams()));
    }
}
