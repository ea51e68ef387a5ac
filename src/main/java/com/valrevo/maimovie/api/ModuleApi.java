/*
 * Fetches per-title module data by posting a series ID and a module type to the single
 * ModuleService data endpoint. Each public fetch method pairs with one builder, and the builders
 * differ only in the module_type string. Adding a module therefore means adding one more builder
 * and fetch pair. The base URL comes from ApiUrl.MODULE_URL rather than the inherited default.
 */
package com.valrevo.maimovie.api;

import com.google.gson.JsonObject;

import io.reactivex.Single;

/**
 * 모듈 API
 */
public class ModuleApi extends BaseApi<ModuleService> {

    private JsonObject buildAiKeytalk10Params(String id) {

        JsonObject data = new JsonObject();
        // The same id goes into series_id for every module type, and nothing checks it for null or
        // empty.
        data.addProperty("series_id", id);
        data.addProperty("module_type", "ai_keytalk_10");

        return data;
    }

    private JsonObject buildAiKeytalkParams(String id) {

        JsonObject data = new JsonObject();
        data.addProperty("series_id", id);
        data.addProperty("module_type", "ai_keytalk");

        return data;
    }

    private JsonObject buildKeytalkTrendsParams(String id) {

        JsonObject data = new JsonObject();
        data.addProperty("series_id", id);
        data.addProperty("module_type", "keytalk_trends");

        return data;
    }

    private JsonObject buildStreamingServiceParams(String id) {

        JsonObject data = new JsonObject();
        data.addProperty("series_id", id);
        data.addProperty("module_type", "streaming_service");

        return data;
    }

    /**
     * 모듈 데이터를 가져온다.(OTT Service)
     *
     * @param id 컨텐츠 ID
     * @return Single(JsonObject)
     */
    public Single<JsonObject> fetchStreamingService(String id) {

        return getService().postModuleData(wrapRequestBody(buildStreamingServiceParams(id)));
    }

    @Override
    protected Class<ModuleService> getServiceClass() {
        return ModuleService.class;
    }

    @Override
    protected String getBaseUrl() {
        // Points these calls at the module server instead of the inherited base URL.
        return ApiUrl.MODULE_URL.getUrl();
    }

    public Single<JsonObject> fetchAiKeytalk(String id) {

        return getService().postModuleData(wrapRequestBody(buildAiKeytalkParams(id)));
    }

    public Single<JsonObject> fetchAiKeytalk10(String id) {

        return getService().postModuleData(wrapRequestBody(buildAiKeytalk10Params(id)));
    }

    public Single<JsonObject> fetchKeytalkTrends(String id) {

        return getService().postModuleData(wrapRequestBody(buildKeytalkTrendsParams(id)));
    }

}
