/*
 * Turns a search response into BridgeItems, one for each vertical. When "result_vertical_rank" is
 * not empty, items follow its order and carry keytalks grouped by toRankMap. Otherwise each string
 * in "service_vertical_list" becomes an item with an empty keytalk list. Labels come from
 * VerticalType in both paths.
 */
package com.valrevo.maimovie.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valrevo.maimovie.constant.VerticalType;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.ui.bridge.model.BridgeItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResultMapper {

  public static List<BridgeItem> toBridgeItems(JsonObject res) {

    if (JsonUtils.isNotEmpty(res, "result_vertical_rank")) {
      return buildVerticalRanks(res, toRankMap(res));
    } else {
      return parseServiceVerticals(res);
    }
  }

  private static List<BridgeItem> buildVerticalRanks(JsonObject res, Map<String, List<KeytalkModel>> keytalkList) {
    List<BridgeItem> rankList = new ArrayList<>();
    JsonArray array = JsonUtils.getJsonArray(res, "result_vertical_rank");
    for (JsonElement el : array) {
      JsonObject obj = JsonUtils.getJsonObject(el);
      String verticalKey = JsonUtils.getString(obj, "tcc_id");
      // The rank's "tcc_id" is matched against the keytalk "key". When no filter or meta entry
      // shares it, get returns null and the item receives null.
      rankList.add(BridgeItem.create(verticalKey, VerticalType.getLabel(verticalKey), keytalkList.get(verticalKey)));
    }

    return rankList;
  }

  /**
   * Groups the "voice_filter" and "voice_meta" keytalks by their "key".
   */
  public static Map<String, List<KeytalkModel>> toRankMap(JsonObject json) {
    Map<String, List<KeytalkModel>> listMap = new HashMap<>();

    JsonArray array = JsonUtils.getJsonArray(json, "voice_filter");
    // Filters are read before metas, so under each key the filter keytalks come first. For
    // example, filter {key "A", value [x]} and meta {key "A", value [y]} give A → [x, y].
    for (JsonElement arr : array) {
      JsonObject jsonObject = JsonUtils.getJsonObject(arr);
      String key = JsonUtils.getString(jsonObject, "key");

      List<KeytalkModel> keytalkModels = listMap.get(key);
      // When NullChecks.isListEmpty accepts the list, a new one is stored under the key. Entries
      // that repeat a key append to one shared list.
      if (NullChecks.isListEmpty(keytalkModels)) {
        keytalkModels = new ArrayList<>();
        listMap.put(key, keytalkModels);
      }

      JsonArray out = JsonUtils.getJsonArray(jsonObject, "value");
      for (JsonElement outEl : out) {
        JsonObject outObj = JsonUtils.getJsonObject(outEl);
        KeytalkModel keytalkModel = KeytalkModel.create(outObj, true);
        keytalkModel.setType("filter");
        keytalkModels.add(keytalkModel);
      }
    }

    // Reused by each meta entry; it points at whichever list belongs to the current key.
    List<KeytalkModel> keytalkModels;

    JsonArray voiceMeta = JsonUtils.getJsonArray(json, "voice_meta");
    for (JsonElement arr : voiceMeta) {
      JsonObject jsonObject = JsonUtils.getJsonObject(arr);
      String key = JsonUtils.getString(jsonObject, "key");

      keytalkModels = listMap.get(key);
      if (NullChecks.isListEmpty(keytalkModels)) {
        keytalkModels = new ArrayList<>();
        listMap.put(key, keytalkModels);
      }

      JsonArray out = JsonUtils.getJsonArray(jsonObject, "value");
      for (JsonElement outEl : out) {
        JsonObject outObj = JsonUtils.getJsonObject(outEl);
        KeytalkModel keytalkModel = KeytalkModel.create(outObj, true);
        keytalkModel.setType("meta");
        keytalkModels.add(keytalkModel);
      }
    }

    return listMap;
  }

  private static List<BridgeItem> parseServiceVerticals(JsonObject res) {
    List<BridgeItem> out = new ArrayList<>();
    JsonArray userHistory = JsonUtils.getJsonArray(res, "service_vertical_list");
    for (JsonElement el : userHistory) {
      // Each element is read as a plain string key rather than as an object.
      String verticalKey = JsonUtils.getString(el);
      out.add(BridgeItem.create(verticalKey, VerticalType.getLabel(verticalKey), new ArrayList<>()));
    }
    return out;
  }
}
