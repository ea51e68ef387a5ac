/*
 * Retrofit interface with one POST to member_keytalk; the body's type field, not the path, selects
 * save or reset.
 */
package com.valrevo.maimovie.api;

import com.google.gson.JsonObject;

import okhttp3.RequestBody;
import io.reactivex.Single;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 멤버 키톡 서비스.
 */
public interface MemberKeytalkService {

    @POST("member_keytalk")
    @Headers({"x-api-key: YOUR_API_KEY"})
    Single<JsonObject> postMemberKeytalk(@Body RequestBody body);
}
