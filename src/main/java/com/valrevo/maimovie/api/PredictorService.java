/*
 * Declares the prediction call, whose path carries the vertical, e.g. predict/maimovie_tv for TV,
 * with the request data in the JSON body.
 */
package com.valrevo.maimovie.api;

import com.google.gson.JsonObject;

import okhttp3.RequestBody;
import io.reactivex.Single;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * 예측 서비스.
 */
public interface PredictorService {

    @POST("predict/{vertical}")
    @Headers("x-api-key: YOUR_API_KEY")
    Single<JsonObject> predict(@Path("vertical") String vertical, @Body RequestBody body);
}
