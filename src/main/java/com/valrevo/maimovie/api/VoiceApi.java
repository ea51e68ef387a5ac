/*
 * Sends the recognized sentence as voice_text to the voice finder service, and the caller gets its
 * JSON answer as a Single, under the api/ base URL.
 */
package com.valrevo.maimovie.api;

import com.google.gson.JsonObject;

import io.reactivex.Single;

/**
 * Voice (sentence) search API.
 */
public class VoiceApi extends BaseApi<VoiceFinderService> {

    @Override
    protected Class<VoiceFinderService> getServiceClass() {
        return VoiceFinderService.class;
    }

    public Single<JsonObject> requestVoice(String text) {
        JsonObject obj = new JsonObject();
        obj.addProperty("voice_text", text);

        return getService().getVoiceFinderResults(wrapRequestBody(obj));
    }
}
