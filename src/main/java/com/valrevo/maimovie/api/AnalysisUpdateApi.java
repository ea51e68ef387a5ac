/*
 * Posts a type and a vertical to one of two endpoints, analysis/update or analysis/search_engine.
 * Both calls build the same two-field JSON body and return the server's raw JSON as a Single.
 */
package com.valrevo.maimovie.api;

import com.google.gson.JsonObject;

import io.reactivex.Single;

/**
 * Per-vertical analysis state of the member: user score data and search engine (keytalk) data.
 */
public class AnalysisUpdateApi extends BaseApi<AnalysisUpdateService> {

    /**
     * Both public calls share this body, so a field added here goes to both endpoints. Gson writes
     * a null argument as JSON null.
     */
    private JsonObject buildParams(String type, String vertical) {

        JsonObject obj = new JsonObject();
        obj.addProperty("type", type);
        obj.addProperty("vertical", vertical);

        return obj;
    }

    @Override
    protected Class<AnalysisUpdateService> getServiceClass() {
        return AnalysisUpdateService.class;
    }

    public Single<JsonObject> requestAnalysisUpdate(String type, String vertical) {
        return getService().postAnalysisUpdate(wrapRequestBody(buildParams(type, vertical)));
    }

    public Single<JsonObject> fetchSearchEngineStatus(String type, String vertical) {
        return getService().postSearchEngine(wrapRequestBody(buildParams(type, vertical)));
    }
}
