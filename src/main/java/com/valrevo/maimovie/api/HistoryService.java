/*
 * Retrofit declarations for the two history endpoints; each takes every action, chosen by the type
 * field of the body HistoryApi builds.
 */
package com.valrevo.maimovie.api;

import com.google.gson.JsonObject;

import okhttp3.RequestBody;
import io.reactivex.Single;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface HistoryService {

    @POST("history/search")
    @Headers("x-api-key: YOUR_API_KEY")
    Single<JsonObject> postSearchHistory(@Body RequestBody body);

    @POST("history/voice")
    @Headers("x-api-key: YOUR_API_KEY")
    Single<JsonObject> postVoiceHistory(@Body RequestBody body);
}
