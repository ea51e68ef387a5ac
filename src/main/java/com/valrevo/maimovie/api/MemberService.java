/*
 * Retrofit declarations of the member endpoints; each posts a JSON body, and BaseApi adds the
 * x-app-token header to every request.
 */
package com.valrevo.maimovie.api;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.data.model.UserInfo;

import okhttp3.RequestBody;
import io.reactivex.Single;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface MemberService {

    @POST("member/check")
    @Headers("x-api-key: YOUR_API_KEY")
    Single<JsonObject> checkMember(@Body RequestBody body);

    @POST("member/insert")
    @Headers("x-api-key: YOUR_API_KEY")
    Single<JsonObject> insertMember(@Body RequestBody body);

    @POST("member/delete")
    @Headers("x-api-key: YOUR_API_KEY")
    Single<JsonObject> deleteMember(@Body RequestBody body);

    /**
     * Unlike the other calls here, its answer is mapped by Gson onto UserInfo instead of a raw
     * JSON object.
     */
    @POST("member/info")
    @Headers("x-api-key: YOUR_API_KEY")
    Single<UserInfo> getMemberInfo(@Body RequestBody body);

    @POST("member/update")
    @Headers("x-api-key: YOUR_API_KEY")
    Single<JsonObject> updateMember(@Body RequestBody body);
}
