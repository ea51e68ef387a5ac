/*
 * Retrofit interface with a single POST to keytalks_configurator, used by both the first-page and
 * the more-results configurator requests.
 */
package com.valrevo.maimovie.api;

import com.google.gson.JsonObject;

import okhttp3.RequestBody;
import io.reactivex.Single;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 키톡 컨피규레이터 서비스.
 */
public interface KeytalkConfiguratorService {

    @POST("keytalks_configurator")
    @Headers({"x-api-key: YOUR_API_KEY"})
    Single<JsonObject> postKeytalkConfigurator(@Body RequestBody body);
}
