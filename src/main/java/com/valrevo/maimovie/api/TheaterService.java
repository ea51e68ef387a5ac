/*
 * Retrofit declaration of the theater call, which posts the search body TheaterApi builds and
 * answers raw JSON.
 */
package com.valrevo.maimovie.api;

import com.google.gson.JsonObject;

import okhttp3.RequestBody;
import io.reactivex.Single;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface TheaterService {

    @POST("theater")
    @Headers("x-api-key: YOUR_API_KEY")
    Single<JsonObject> postTheater(@Body RequestBody body);
}
