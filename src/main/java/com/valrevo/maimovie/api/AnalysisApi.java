/*
 * Builds the install analysis request and posts it through the service that BaseApi creates on
 * first use, under the api/ base URL.
 */
package com.valrevo.maimovie.api;

import com.google.gson.JsonObject;

import io.reactivex.Single;

/**
 * Install analysis API, called once per install.
 */
public class AnalysisApi extends BaseApi<AnalysisService> {

    @Override
    protected Class<AnalysisService> getServiceClass() {
        return AnalysisService.class;
    }

    public Single<JsonObject> sendAnalysis() {
        JsonObject obj = new JsonObject();
        // The os field is the only field of the body.
        obj.addProperty("os", "aos");

        return getService().sendAnalysis(wrapRequestBody(obj));
    }
}
