/*
 * Sends a sentence to the prediction server with paging fields and returns the parsed reply; the
 * base URL comes from ApiUrl.PREDICTOR_URL.
 */
package com.valrevo.maimovie.api;

import com.google.gson.JsonObject;

import io.reactivex.Single;

/**
 * 예측 API.
 */
public class PredictorApi extends BaseApi<PredictorService> {

    private JsonObject buildPredictorParams(String query, int page, int rows) {

        JsonObject obj = new JsonObject();
        // The page index becomes a row offset, so page 3 with 10 rows sends start 30.
        obj.addProperty("start", page * rows);
        obj.addProperty("rows", rows);
        obj.addProperty("sentence", query);

        return obj;
    }

    @Override
    protected Class<PredictorService> getServiceClass() {
        return PredictorService.class;
    }

    @Override
    protected String getBaseUrl() {
        return ApiUrl.PREDICTOR_URL.getUrl();
    }

    public Single<JsonObject> predictSentence(String queryString, String query, int page, int rows) {
        // queryString goes to predict as its own argument, separate from the JSON body that holds
        // query.
        return getService().predict(queryString, wrapRequestBody(buildPredictorParams(query, page, rows)));
    }
}
