package com.valrevo.maimovie.api;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.data.model.UserInfo;

import io.reactivex.Single;

/**
 * Member API; the member is the one of the app token.
 */
public class MemberApi extends BaseApi<MemberService> {

    @Override
    protected Class<MemberService> getServiceClass() {
        return MemberService.class;
    }

    /**
     * @param email email to sign up with
     * @return Single(JsonObject) with allow: whether the email may sign up
     */
    public Single<JsonObject> checkMember(String email) {
        JsonObject obj = new JsonObject();
        obj.addProperty("email", email);

        return getService().checkMember(wrapRequestBody(obj));
    }

    public Single<JsonObject> insertMember() {
        return getService().insertMember(wrapRequestBody(new JsonObject()));
    }

    public Single<JsonObject> deleteMember() {
        return getService().deleteMember(wrapRequestBody(new JsonObject()));
    }

    public Single<UserInfo> getMemberInfo() {
        return getService().getMemberInfo(wrapRequestBody(new JsonObject()));
    }

    public Single<JsonObject> updateMember(JsonObject json) {
        return getService().updateMember(wrapRequestBody(json));
    }
}
