package com.valrevo.maimovie.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.data.model.TasteModel;

import java.util.List;

import io.reactivex.Single;

/**
 * 키톡 컨피규레이터 API.
 */
public class KeytalkConfiguratorApi extends BaseApi<KeytalkConfiguratorService> {

    private JsonObject buildMoreKeytalkParams(String vertical, List<KeytalkModel> keytalkList, List<TasteModel> tasteList, int page, int rows) {

        JsonObject obj = buildKeytalkTasteParams(vertical, keytalkList, tasteList, page, rows);
        obj.addProperty("isMore", true);

        return obj;
    }

    private JsonObject buildKeytalkTasteParams(String vertical, List<KeytalkModel> keytalkList, List<TasteModel> tasteList, int page, int rows) {
        JsonArray keytalkJsonArray = new JsonArray();
        for (KeytalkModel keytalk : keytalkList) {
            keytalkJsonArray.add(keytalk.getKeytalkObject());
        }

        JsonArray tasteJsonArray = new JsonArray();
        for (TasteModel taste : tasteList) {
            tasteJsonArray.add(taste.getTasteObject());
        }

        JsonObject obj = new JsonObject();
        obj.addProperty("start", page * rows);
        obj.addProperty("rows", rows);
        obj.addProperty("vertical", vertical);
        obj.add("keytalk", keytalkJsonArray);
        obj.add("taste", tasteJsonArray);

        return obj;
    }

    @Override
    protected Class<KeytalkConfiguratorService> getServiceClass() {
        return KeytalkConfiguratorService.class;
    }

    /**
     * 키톡 컨피규레이터 가져오기.
     *
     * @param vertical     버티컬 타입
     * @param selectedList 선택한 키톡
     * @param tasteList    취향
     * @param page         페이지 번호
     * @param rows         가져오는 키톡 개수
     * @return Single(JsonObject)
     */
    public Single<JsonObject> fetchKeytalkConfig(String vertical, List<KeytalkModel> selectedList, List<TasteModel> tasteList, int page, int rows) {

        return getService().postKeytalkConfigurator(wrapRequestBody(buildKeytalkTasteParams(vertical, selectedList, tasteList, page, rows)));
    }

    /**
     * 키톡 컨피규레이터 더보기.
     *
     * @param vertical     버티컬 타입
     * @param selectedList 선택한 키톡
     * @param tasteList    취향
     * @param page         페이지 번호
     * @param number       가져오는 키톡 개수
     * @return Single(JsonObject)
     */
    public Single<JsonObject> fetchMoreKeytalkConfig(String vertical, List<KeytalkModel> selectedList, List<TasteModel> tasteList, int page, int number) {

        return getService().postKeytalkConfigurator(wrapRequestBody(buildMoreKeytalkParams(vertical, selectedList, tasteList, page, number)));
    }
}
