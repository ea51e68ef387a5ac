package com.valrevo.maimovie.api;

import com.google.gson.JsonObject;

import io.reactivex.Single;

/**
 * 유저 좋아요 API.
 */
public class MemberLikedApi extends BaseApi<MemberLikedService> {

    private JsonObject buildCountParams() {

        JsonObject obj = new JsonObject();
        obj.addProperty("type", "count");

        return obj;
    }

    private JsonObject buildIdListParams(String vertical) {

        JsonObject obj = new JsonObject();
        obj.addProperty("type", "id_list");
        obj.addProperty("vertical", vertical);

        return obj;
    }

    private JsonObject buildLikeParams(String seriesId, boolean isLike) {

        JsonObject obj = new JsonObject();
        obj.addProperty("version", "1.0");
        obj.addProperty("id", seriesId);
        obj.addProperty("type", isLike ? "liked" : "unliked");
        obj.addProperty("os", "aos");
        obj.addProperty("token", getToken());

        return obj;
    }

    private JsonObject buildSelectParams(String vertical, int page, int rows) {

        JsonObject obj = new JsonObject();
        obj.addProperty("type", "select");
        obj.addProperty("vertical", vertical);
        obj.addProperty("start", page * rows);
        obj.addProperty("rows", rows);

        return obj;
    }

    @Override
    protected Class<MemberLikedService> getServiceClass() {
        return MemberLikedService.class;
    }

    /**
     * 멤버 좋아요 API
     *
     * @param vertical 버티컬 타입
     * @param seriesId 콘텐츠 ID
     * @param isLike   true: 좋아요, false: 좋아요 해제
     * @return Single(JsonObject)
     */
    public Single<JsonObject> postLike(String vertical, String seriesId, boolean isLike) {

        return getService().postLikedByVertical(vertical, wrapRequestBody(buildLikeParams(seriesId, isLike)));
    }

    /**
     * 유저 좋아요 수 가져오기
     *
     * @return Single(JsonObject)
     */
    public Single<JsonObject> fetchLikedCount() {

        return getService().postLikedList(wrapRequestBody(buildCountParams()));
    }

    /**
     * 유저 좋아요 ID 리스트 가져오기
     *
     * @param vertical 버티컬 타입
     * @return Single(JsonObject)
     */
    public Single<JsonObject> fetchLikedIdList(String vertical) {

        return getService().postLikedList(wrapRequestBody(buildIdListParams(vertical)));
    }

    /**
     * 유저 좋아요 리스트 가져오기.
     *
     * @param vertical 버티컬 타입
     * @param page     페이지 번호
     * @param rows     가져올 콘텐츠 개수
     * @return Single(JsonObject)
     */
    public Single<JsonObject> fetchLikedSelect(String vertical, int page, int rows) {

        return getService().postLikedList(wrapRequestBody(buildSelectParams(vertical, page, rows)));
    }
}
