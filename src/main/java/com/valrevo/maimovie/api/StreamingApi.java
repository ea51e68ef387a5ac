package com.valrevo.maimovie.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.reactivex.Single;

/**
 * Streaming service request API: asks for a title on the chosen services.
 */
public class StreamingApi extends BaseApi<StreamingService> {

    @Override
    protected Class<StreamingService> getServiceClass() {
        return StreamingService.class;
    }

    /**
     * @param data [{keytalk, provider_id}] of the requested services
     */
    public Single<JsonObject> requestStreaming(String vertical, String id, JsonArray data) {
        JsonObject obj = new JsonObject();
        obj.addProperty("vertical", vertical);
        obj.addProperty("id", id);
        obj.add("data", data);

        return getService().postStreamingRequest(wrapRequestBody(obj));
    }
}
