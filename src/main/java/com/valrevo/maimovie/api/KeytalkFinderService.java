package com.valrevo.maimovie.api;

import com.google.gson.JsonObject;

import okhttp3.RequestBody;
import io.reactivex.Single;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 키톡 파인더 서비스.
 */
public interface KeytalkFinderService {

    /**
     * 키톡 파인더
     *
     * @param body RequestBody
     * @return Single(JsonObject)
     */
    @POST("keytalk_finder")
    @Headers({"x-api-key: YOUR_API_KEY"})
    Single<JsonObject> postKeytalkFinder(@Body RequestBody body);

    /**
     * 내 키톡
     *
     * @param body RequestBody
     * @return Single(JsonObject)
     */
    @POST("my_keytalk")
    @Headers({"x-api-key: YOUR_API_KEY"})
    Single<JsonObject> postMyKeytalk(@Body RequestBody body);

    /**
     * 키톡 트랜드
     *
     * @param body RequestBody
     * @return Single(JsonObject)
     */
    @POST("keytalk_finder_trend")
    @Headers({"x-api-key: YOUR_API_KEY"})
    Single<JsonObject> postKeytalkFinderTrend(@Body RequestBody body);
}
