/*
 * Holds one-shot values in static fields that one screen sets and another later drains, and each
 * setter replaces the slot's previous content. Copying differs per slot: setKeytalks and
 * setKeytalkMap store copies of each keytalk marked selected, and setPendingJson deep-copies.
 * setKeytalk, setJson, setTastes and setBridgeItems keep the caller's objects. All state is shared
 * process-wide, so a set must come before the matching drain, and a second drain returns an empty
 * collection or null.
 */
package com.valrevo.maimovie.cache;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.data.model.TasteModel;
import com.valrevo.maimovie.ui.bridge.model.BridgeItem;
import com.valrevo.maimovie.util.JsonUtils;
import com.valrevo.maimovie.util.NullChecks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static hand-off slots for passing data between screens.
 * Each "drain*" method returns the stored data and clears its slot.
 */
public class PendingResults {
    private static KeytalkModel keytalk;
    private static JsonObject json;
    private static List<KeytalkModel> keytalks = new ArrayList<>();
    private static List<TasteModel> tastes = new ArrayList<>();
    private static Map<String, List<KeytalkModel>> keytalkMap = new HashMap<>();
    private static JsonObject pendingJson = null;
    private static List<BridgeItem> bridgeItems = new ArrayList<>();

    /**
     * Copies the items into a new list before clearing the slot, so the caller keeps them after
     * the backing list is emptied; with nothing stored it returns an empty list, never null.
     */
    public static List<BridgeItem> drainBridgeItems() {
        List<BridgeItem> bridgeItemList = new ArrayList<>();
        if (NullChecks.isListNotEmpty(bridgeItems)) {
            bridgeItemList.addAll(bridgeItems);
            bridgeItems.clear();
        }
        return bridgeItemList;
    }

    /**
     * Returns a deep copy so the caller can edit it freely, or null when nothing is stored. The
     * slot is null after this call.
     */
    public static JsonObject drainPendingJson() {
        JsonObject result = NullChecks.isPresent(pendingJson)
                ? pendingJson.deepCopy()
                : null;
        pendingJson = null;
        return result;
    }

    /**
     * Only keys whose list is non-empty are carried over, and those lists are handed out as
     * stored, not copied. A map holding only empty lists yields an empty result but is still
     * cleared.
     */
    public static Map<String, List<KeytalkModel>> drainKeytalkMap() {
        Map<String, List<KeytalkModel>> localKeytalkMap = new HashMap<>();
        if (NullChecks.isMapNotEmpty(keytalkMap)) {
            for (String key : keytalkMap.keySet()) {
                List<KeytalkModel> list = keytalkMap.get(key);
                if (NullChecks.isListNotEmpty(list)) {
                    localKeytalkMap.put(key, list);
                }
            }
            keytalkMap.clear();
        }
        return localKeytalkMap;
    }

    /**
     * Returns a KeytalkModel.copy of the stored keytalk, or null when none is stored; the slot is
     * cleared in both cases.
     */
    public static KeytalkModel drainKeytalk() {
        KeytalkModel result = NullChecks.isPresent(keytalk)
                ? KeytalkModel.copy(keytalk)
                : null;
        keytalk = null;
        return result;
    }

    public static List<KeytalkModel> drainKeytalks() {
        List<KeytalkModel> keytalkList = new ArrayList<>();
        if (NullChecks.isListNotEmpty(keytalks)) {
            keytalkList.addAll(keytalks);
            keytalks.clear();
        }
        return keytalkList;
    }

    public static List<TasteModel> drainTastes() {
        List<TasteModel> tasteList = new ArrayList<>();
        if (NullChecks.isListNotEmpty(tastes)) {
            tasteList.addAll(tastes);
            tastes.clear();
        }
        return tasteList;
    }

    /**
     * Deep-copies only when JsonUtils reports the stored object non-empty and otherwise returns
     * null; the slot is cleared either way.
     */
    public static JsonObject drainJson() {
        JsonObject result = JsonUtils.isNotEmpty(json)
                ? json.deepCopy()
                : null;
        json = null;
        return result;
    }

    /**
     * Marks every keytalk of every item selected in place, on the caller's own objects, and then
     * stores those same items. The slot is emptied first, so a failure while marking leaves it
     * empty.
     */
    public static void setBridgeItems(List<BridgeItem> bridgeItemList) {
        bridgeItems.clear();
        for(BridgeItem item : bridgeItemList) {
            for(KeytalkModel keytalkModel : item.getKeytalks()) {
                keytalkModel.setSelect(true);
            }
        }
        bridgeItems.addAll(bridgeItemList);
    }

    public static void setPendingJson(JsonObject jsonObject) {
        pendingJson = jsonObject.deepCopy();
    }

    /**
     * Each non-empty list is rebuilt from copies marked selected, so the caller's keytalks stay
     * unchanged; keys with empty lists are dropped.
     */
    public static void setKeytalkMap(Map<String, List<KeytalkModel>> keytalkMapExtra) {
        keytalkMap.clear();
        for(String key : keytalkMapExtra.keySet()) {
            List<KeytalkModel> list = keytalkMapExtra.get(key);
            if (NullChecks.isListNotEmpty(list)) {
                List<KeytalkModel> keytalkList = new ArrayList<>();
                for (KeytalkModel k : list) {
                    KeytalkModel keytalkModel = KeytalkModel.copy(k);
                    keytalkModel.setSelect(true);
                    keytalkList.add(keytalkModel);
                }
                keytalkMap.put(key, keytalkList);
            }
        }
    }

    public static void setKeytalk(KeytalkModel keytalkExtra) {
        keytalk = keytalkExtra;
    }

    /**
     * Stores selected copies of the given keytalks and leaves the originals unchanged.
     */
    public static void setKeytalks(List<KeytalkModel> keytalksExtra) {
        keytalks.clear();
        for(KeytalkModel k : keytalksExtra) {
            KeytalkModel keytalkModel = KeytalkModel.copy(k);
            keytalkModel.setSelect(true);
            keytalks.add(keytalkModel);
        }
    }

    /**
     * Stores the caller's TasteModel objects themselves; only the list container is separate.
     */
    public static void setTastes(List<TasteModel> tastesExtra) {
        tastes.clear();
        tastes.addAll(tastesExtra);
    }

    public static void setJson(JsonObject jsonElement) {
        json = jsonElement;
    }
}
