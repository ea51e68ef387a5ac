/*
 * Saves or resets the user's keytalk selection for a vertical, and both go through the single
 * member_keytalk endpoint. The two bodies differ in the type field, save or reset, and only save
 * carries the taste array. Models are turned into JSON with getKeytalkObject and getTasteObject,
 * and the result is wrapped with wrapRequestBody before posting.
 */
package com.valrevo.maimovie.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.data.model.TasteModel;

import java.util.List;

import io.reactivex.Single;

/**
 * 멤버 키톡 API.
 */
public class MemberKeytalkApi extends BaseApi<MemberKeytalkService> {

    private JsonObject buildSaveParams(String vertical, List<KeytalkModel> keytalkList, List<TasteModel> tasteList) {

        // An empty list yields an empty array that is still sent; a null list throws a
        // NullPointerException in the loop before any request is made.
        JsonArray keytalkJsonArray = new JsonArray();
        for (KeytalkModel keytalk : keytalkList) {
            keytalkJsonArray.add(keytalk.getKeytalkObject());
        }

        JsonArray tasteJsonArray = new JsonArray();
        for (TasteModel taste : tasteList) {
            tasteJsonArray.add(taste.getTasteObject());
        }

        JsonObject obj = new JsonObject();
        // Save and reset share one endpoint, so this field is the only thing that tells them
        // apart.
        obj.addProperty("type", "save");
        obj.addProperty("vertical", vertical);
        obj.add("keytalk", keytalkJsonArray);
        obj.add("taste", tasteJsonArray);

        return obj;
    }

    private JsonObject buildResetParams(String vertical, List<KeytalkModel> keytalkList) {

        JsonArray keytalkJsonArray = new JsonArray();
        for (KeytalkModel keytalk : keytalkList) {
            keytalkJsonArray.add(keytalk.getKeytalkObject());
        }

        JsonObject obj = new JsonObject();
        // Reset bodies leave out the taste array that save bodies send.
        obj.addProperty("type", "reset");
        obj.addProperty("vertical", vertical);
        obj.add("keytalk", keytalkJsonArray);

        return obj;
    }

    @Override
    protected Class<MemberKeytalkService> getServiceClass() {
        return MemberKeytalkService.class;
    }

    /**
     * 멤버 키톡 리셋.
     *
     * @param vertical     버티컬 타입
     * @param selectedList 선택한 키톡(Tag) 리스트
     * @return Single JsonObject
     */
    public Single<JsonObject> resetKeytalk(String vertical, List<KeytalkModel> selectedList) {

        return getService().postMemberKeytalk(wrapRequestBody(buildResetParams(vertical, selectedList)));
    }

    /**
     * 멤버 키톡 저장.
     *
     * @param vertical          버티컬 타입
     * @param selectedList      선택한 키톡(Tag) 리스트
     * @param tasteSelectedList 선택한 취향 리스트
     * @return Single JsonObject
     */
    public Single<JsonObject> saveKeytalk(String vertical, List<KeytalkModel> selectedList, List<TasteModel> tasteSelectedList) {

        return getService().postMemberKeytalk(wrapRequestBody(buildSaveParams(vertical, selectedList, tasteSelectedList)));
    }
}
