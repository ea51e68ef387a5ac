package com.valrevo.maimovie.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.reactivex.Single;

/**
 * 메인 컨텐츠 API.
 */
public class MainContentApi extends BaseApi<MainContentService> {

    private JsonObject buildMainParams(int page, JsonArray selectedArray, JsonArray selectedTagArray) {

        JsonObject obj = new JsonObject();
        obj.addProperty("page_type", "main_v3");
        obj.addProperty("version", "3.0");
        obj.addProperty("start", page * 10);
        obj.addProperty("rows", 10);
        obj.add("data", selectedArray);
        obj.add("keytalk", selectedTagArray);

        return obj;
    }

    private JsonObject buildMainWeightParams(int page, JsonArray selectedArray, int analysisWeight, int checkUserLiked) {

        JsonObject obj = new JsonObject();
        obj.addProperty("page_type", "main_v3");
        obj.addProperty("version", "3.0");
        obj.addProperty("start", page * 10);
        obj.addProperty("rows", 10);
        obj.add("data", selectedArray);
        obj.addProperty("analysis_weight", analysisWeight);
        obj.addProperty("check_user_liked", checkUserLiked);

        return obj;
    }

    @Override
    protected Class<MainContentService> getServiceClass() {
        return MainContentService.class;
    }

    /**
     * 메인 컨텐츠 가져오기
     *
     * @param page             페이지 번호
     * @param selectedArray    선택한 컨텐츠 타입(선호 포멧)
     * @param selectedTagArray 선택한 키톡
     * @return Single(JsonObject)
     */
    public Single<JsonObject> fetchMainContent(int page, JsonArray selectedArray, JsonArray selectedTagArray) {

        return getService().postMainContentA(wrapRequestBody(buildMainParams(page, selectedArray, selectedTagArray)));
    }

    /**
     * 메인 컨텐츠 가져오기
     *
     * @param page               페이지 번호
     * @param selectedArray      선택한 컨텐츠 타입(선호 포멧)
     * @param analysisWeight     가중치.
     * @param checkUserLiked     추가 가중치.
     * @return Single(JsonObject)
     */
    public Single<JsonObject> fetchMainContentWeighted(int page, JsonArray selectedArray, int analysisWeight, int checkUserLiked) {

        return getService().postMainContentB(wrapRequestBody(buildMainWeightParams(page, selectedArray, analysisWeight, checkUserLiked)));
    }

    /**
     * 메인 컨텐츠 키톡 가져오기
     *
     * @param page             페이지 번호
     * @param selectedArray    선택한 컨텐츠 타입(선호 포멧)
     * @param selectedTagArray 선택한 키톡
     * @return Single(JsonObject)
     */
    public Single<JsonObject> fetchMainContentWithKeytalk(int page, JsonArray selectedArray, JsonArray selectedTagArray) {

        return getService().postMainContentC(wrapRequestBody(buildMainParams(page, selectedArray, selectedTagArray)));
    }
}
