package com.valrevo.maimovie.api;

import com.google.gson.JsonObject;

import okhttp3.RequestBody;
import io.reactivex.Single;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * 멤버 좋아요 서비스
 */
public interface MemberLikedService {

    /**
     * 유저 좋아요 처리.
     *
     * @param vertical 버티컬 타입
     * @param body     RequestBody
     * @return Single(JsonObject)
     */
    @POST("member_liked/{vertical}")
    @Headers({"x-api-key: YOUR_API_KEY"})
    Single<JsonObject> postLikedByVertical(@Path("vertical") String vertical, @Body RequestBody body);

    /**
     * 유저 좋아요 리스트.
     *
     * @param body RequestBody
     * @return Single(JsonObject)
     */
    @POST("member_liked/list")
    @Headers({"x-api-key: YOUR_API_KEY"})
    Single<JsonObject> postLikedList(@Body RequestBody body);
}
