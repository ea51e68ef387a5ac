/*
 * Retrofit declaration of the config call, typed to AppConfig so the Gson converter maps the JSON
 * answer onto that model.
 */
package com.valrevo.maimovie.api;

import com.valrevo.maimovie.data.model.AppConfig;

import okhttp3.RequestBody;
import io.reactivex.Maybe;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface AppConfigService {

    @POST("app_config")
    @Headers("x-api-key: YOUR_API_KEY")
    Maybe<AppConfig> getAppConfig(@Body RequestBody body);
}
