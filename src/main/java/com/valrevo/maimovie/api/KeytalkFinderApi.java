/*
 * Requests keytalk finder pages, trend lists and the user's own keytalks, building a small JSON
 * body for each request, wrapping it with wrapRequestBody and posting it through
 * KeytalkFinderService. Bodies are tagged by page_type or type fields, which tell the request
 * kinds apart. The class does not override getBaseUrl, so the inherited base URL is used.
 */
package com.valrevo.maimovie.api;

import com.google.gson.JsonObject;

import io.reactivex.Single;

/**
 * 키톡 파인더 API.
 */
public class KeytalkFinderApi extends BaseApi<KeytalkFinderService> {

    private JsonObject buildFinderParams(String vertical) {

        JsonObject obj = new JsonObject();
        obj.addProperty("page_type", "keytalk_finder");
        obj.addProperty("vertical", vertical);

        return obj;
    }

    private JsonObject buildTrendParams(String vertical, String type, int start, int rows) {

        JsonObject obj = new JsonObject();
        obj.addProperty("page_type", "keytalkFinderTrend");
        obj.addProperty("vertical", vertical);
        obj.addProperty("type", type);
        // start is sent unchanged, not multiplied by rows as in the page-based builders of the
        // other APIs, so start 2 with rows 10 sends start 2.
        obj.addProperty("start", start);
        obj.addProperty("rows", rows);

        return obj;
    }

    private JsonObject buildKeytalkParams(String vertical) {

        JsonObject obj = new JsonObject();
        obj.addProperty("vertical", vertical);
        obj.addProperty("type", "keytalk");

        return obj;
    }

    @Override
    protected Class<KeytalkFinderService> getServiceClass() {
        return KeytalkFinderService.class;
    }

    /**
     * 키톡 파인더 가져오기
     *
     * @param vertical 버티컬 타입
     * @return Single(JsonObject)
     */
    public Single<JsonObject> fetchFinder(String vertical) {

        return getService().postKeytalkFinder(wrapRequestBody(buildFinderParams(vertical)));
    }

    /**
     * 키톡 파인더 트랜드 가져오기
     *
     * @param vertical 버티컬 타입
     * @return Single(JsonObject)
     */
    public Single<JsonObject> fetchTrend(String vertical, String type, int start, int rows) {

        return getService().postKeytalkFinderTrend(wrapRequestBody(buildTrendParams(vertical, type, start, rows)));
    }

    /**
     * 키톡 파인더 가져오기
     *
     * @param vertical 버티컬 타입
     * @param type     조회 타입("keytalk"이면 내 키톡)
     * @return Single(JsonObject)
     */
    public Single<JsonObject> fetchFinderByType(String vertical, String type) {

        // The match is exact and case-sensitive. Any other value, null included, falls through to
        // the general finder request, and type itself is not sent there.
        if ("keytalk".equals(type)) {
            return getService().postMyKeytalk(wrapRequestBody(buildKeytalkParams(vertical)));
        } else {
            return getService().postKeytalkFinder(wrapRequestBody(buildFinderParams(vertical)));
        }
    }
}
