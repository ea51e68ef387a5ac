/*
 * Retrofit interface for the finder server with three POST calls, each taking a prebuilt request
 * body, sending an x-api-key header and emitting the parsed JSON reply once; the vertical argument
 * fills the {vertical} path segment.
 */
package com.valrevo.maimovie.api;

import com.google.gson.JsonObject;

import okhttp3.RequestBody;
import io.reactivex.Single;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface FinderService {

    @POST("finder/{vertical}")
    @Headers("x-api-key: YOUR_FINDER_API_KEY")
    Single<JsonObject> getFinderResults(@Path("vertical") String vertical, @Body RequestBody body);

    @POST("common")
    @Headers("x-api-key: YOUR_FINDER_API_KEY")
    Single<JsonObject> getCommonResults(@Body RequestBody body);

    @POST("keytalk/{vertical}")
    @Headers("x-api-key: YOUR_FINDER_API_KEY")
    Single<JsonObject> getKeytalkResults(@Path("vertical") String vertical, @Body RequestBody body);
}
