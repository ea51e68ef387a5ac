package com.valrevo.maimovie.api;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.storage.prefs.AppPreferences;
import com.valrevo.maimovie.util.NullChecks;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit base of the API classes: one service per instance, built on first use. Every request
 * carries the app token as header x-app-token while there is one.
 */
public abstract class BaseApi<S> {

    private S service;

    protected abstract Class<S> getServiceClass();

    protected String getBaseUrl() {
        return ApiUrl.API_URL.getUrl();
    }

    protected S getService() {
        if (service == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> {
                        Request.Builder request = chain.request().newBuilder();
                        // Read per request, so a token saved after this client was built is sent.
                        String token = getToken();
                        if (NullChecks.isStringNotEmpty(token)) {
                            request.header("x-app-token", token);
                        }
                        return chain.proceed(request.build());
                    })
                    .build();
            service = new Retrofit.Builder()
                    .baseUrl(getBaseUrl())
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(getServiceClass());
        }
        return service;
    }

    protected RequestBody wrapRequestBody(JsonObject json) {
        return RequestBody.create(json.toString(), MediaType.get("application/json; charset=utf-8"));
    }

    /**
     * The app token (the signed-in user's ID token), "" when signed out.
     */
    protected String getToken() {
        return AppPreferences.getAppToken();
    }
}
