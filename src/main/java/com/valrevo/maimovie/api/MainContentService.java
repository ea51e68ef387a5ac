/*
 * Retrofit interface for the main content feed with three POST variants, a_type, b_type and
 * c_type, each taking a prebuilt JSON body and returning the reply as a Single.
 */
package com.valrevo.maimovie.api;

import com.google.gson.JsonObject;

import okhttp3.RequestBody;
import io.reactivex.Single;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 메인 컨텐츠 서비스.
 */
public interface MainContentService {

    @POST("main_content/a_type")
    @Headers("x-api-key: YOUR_API_KEY")
    Single<JsonObject> postMainContentA(@Body RequestBody body);

    @POST("main_content/b_type")
    @Headers("x-api-key: YOUR_API_KEY")
    Single<JsonObject> postMainContentB(@Body RequestBody body);

    @POST("main_content/c_type")
    @Headers("x-api-key: YOUR_API_KEY")
    Single<JsonObject> postMainContentC(@Body RequestBody body);
}
