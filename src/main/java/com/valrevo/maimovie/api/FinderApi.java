/*
 * Builds Gson JSON bodies for the finder search server and sends them through FinderService,
 * returning each reply as an RxJava Single of the raw JsonObject. Each public method picks a
 * private builder, wraps its result with wrapRequestBody and posts it. Most calls go to the
 * vertical-specific finder endpoint. The first-page keytalk lookup goes to the keytalk endpoint
 * and autocomplete goes to the common one. Paged builders turn a page index into a row offset, and
 * the base URL comes from ApiUrl.FINDER_URL.
 */
package com.valrevo.maimovie.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.data.model.TasteModel;

import java.util.List;

import io.reactivex.Single;

public class FinderApi extends BaseApi<FinderService> {

    /**
     * Takes an already-built keytalk array as it is, so the caller decides its element format; the
     * other fields match buildKeytalkListParams.
     */
    private JsonObject buildKeytalkQuery(JsonArray keytalks, int start, int rows) {
        JsonObject data = new JsonObject();
        data.addProperty("fl", "*");
        data.addProperty("image", 1);
        data.addProperty("image_fl", "url");
        data.addProperty("cd_is_use", 1);
        data.addProperty("nocache", 1);
        data.addProperty("no_image", 0);
        data.addProperty("image_prefix", "sq");
        // start is a page index turned into a row offset, so page 2 with 20 rows sends start 40.
        data.addProperty("start", start * rows);
        data.addProperty("rows", rows);
        data.add("keytalk", keytalks);

        return data;
    }

    private JsonObject buildKeytalkListParams(List<KeytalkModel> list, int start, int rows) {
        JsonArray array = new JsonArray();
        for (KeytalkModel item : list) {
            // Each model is serialized with getModifiedKeytalkObject, not the getKeytalkObject
            // that the member and configurator APIs use.
            array.add(item.getModifiedKeytalkObject());
        }

        JsonObject data = new JsonObject();
        data.addProperty("fl", "*");
        data.addProperty("image", 1);
        data.addProperty("image_fl", "url");
        data.addProperty("cd_is_use", 1);
        data.addProperty("nocache", 1);
        data.addProperty("no_image", 0);
        data.addProperty("image_prefix", "sq");
        data.addProperty("start", start * rows);
        data.addProperty("rows", rows);
        data.add("keytalk", array);

        return data;
    }

    private JsonObject buildKeytalkTasteParams(List<KeytalkModel> keytalks, List<TasteModel> tastes, int start, int rows) {
        // Starts from the full keytalk list body, so paging and image fields are shared, then
        // appends a taste array; an empty taste list still sends an empty array.
        JsonObject data = buildKeytalkListParams(keytalks, start, rows);
        JsonArray array = new JsonArray();
        for (TasteModel item : tastes) {
            array.add(item.getTasteObject());
        }

        data.add("taste", array);
        return data;
    }

    private JsonObject buildKeytalkFirstPage(List<KeytalkModel> keytalks) {
        JsonArray array = new JsonArray();
        for (KeytalkModel item : keytalks) {
            array.add(item.getModifiedKeytalkObject());
        }

        JsonObject data = new JsonObject();
        // Fixed first page of 20 rows, without any of the image fields the other keytalk bodies
        // send.
        data.addProperty("start", 0);
        data.addProperty("rows", 20);
        data.add("keytalk", array);

        return data;
    }

    private JsonObject buildAutoCompleteParams(String keyword) {
        JsonObject data = new JsonObject();
        data.addProperty("ahead_complete_search", keyword);

        return data;
    }

    private JsonObject buildSearchParams(String query, int start, int rows) {
        JsonObject data = new JsonObject();
        data.addProperty("q", query);
        data.addProperty("start", start * rows);
        data.addProperty("rows", rows);

        return data;
    }

    public Single<JsonObject> searchByKeytalk(String vertical, List<KeytalkModel> keytalks, int start, int row) {
        return getService().getFinderResults(vertical, wrapRequestBody(buildKeytalkListParams(keytalks, start, row)));
    }

    public Single<JsonObject> searchKeytalkFirstPage(String vertical, List<KeytalkModel> keytalks) {
        // Unlike the other searches, this one posts to the keytalk endpoint rather than the finder
        // endpoint.
        return getService().getKeytalkResults(vertical, wrapRequestBody(buildKeytalkFirstPage(keytalks)));
    }

    public Single<JsonObject> requestAutoComplete(String keyword) {
        // Takes no vertical and posts to the common endpoint with only the typed keyword.
        return getService().getCommonResults(wrapRequestBody(buildAutoCompleteParams(keyword)));
    }

    public Single<JsonObject> searchByQuery(String vertical, String keyword, int start, int row) {
        return getService().getFinderResults(vertical, wrapRequestBody(buildSearchParams(keyword, start, row)));
    }

    public Single<JsonObject> searchByKeytalkAndTaste(String vertical, List<KeytalkModel> keytalks, List<TasteModel> tastes, int start, int row) {
        return getService().getFinderResults(vertical, wrapRequestBody(buildKeytalkTasteParams(keytalks, tastes, start, row)));
    }

    @Override
    protected Class<FinderService> getServiceClass() {
        return FinderService.class;
    }

    @Override
    protected String getBaseUrl() {
        return ApiUrl.FINDER_URL.getUrl();
    }

    public Single<JsonObject> searchByKeytalkObject(String vertical, JsonArray keytalks, int start, int rows) {
        return getService().getFinderResults(vertical, wrapRequestBody(buildKeytalkQuery(keytalks, start, rows)));
    }
}
