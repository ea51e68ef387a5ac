/*
 * Retrofit declarations for the two analysis calls; both post a JSON body and answer a JSON
 * object, differing only in path.
 */
package com.valrevo.maimovie.api;

import com.google.gson.JsonObject;

import okhttp3.RequestBody;
import io.reactivex.Single;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface AnalysisUpdateService {

    @POST("analysis/update")
    @Headers("x-api-key: YOUR_API_KEY")
    Single<JsonObject> postAnalysisUpdate(@Body RequestBody body);

    /**
     * Takes the same body shape as analysis/update, built by the same helper in AnalysisUpdateApi.
     */
    @POST("analysis/search_engine")
    @Headers("x-api-key: YOUR_API_KEY")
    Single<JsonObject> postSearchEngine(@Body RequestBody body);
}
