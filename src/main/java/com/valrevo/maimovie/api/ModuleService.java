package com.valrevo.maimovie.api;

import com.google.gson.JsonObject;

import okhttp3.RequestBody;
import io.reactivex.Single;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 모듈 서비스
 */
public interface ModuleService {

    /**
     * 모듈 데이터를 가져온다.
     *
     * @param body RequestBody
     * @return Single(JsonObject)
     */
    @POST("data")
    @Headers({"x-api-key: YOUR_MODULE_API_KEY"})
    Single<JsonObject> postModuleData(@Body RequestBody body);

}
