/*
 * Builds keytalk modules, sort options and name-grouped keytalk lists per vertical from server
 * JSON, keeping one manager per key plus a shared cache of raw JSON per key. A build method turns
 * a JSON array into KeytalkModuleModel entries through addModules and createModule, which also
 * file each keytalk by name in keytalkGroups. It then creates the sort options and orders every
 * module's keytalks by the selected one. Building with the default sort snapshots the vertical's
 * state, which restoreBackup brings back. selectSort needs the JSON stored with putJson under the
 * vertical's name, because it clears the vertical and rebuilds from that cache.
 */
package com.valrevo.maimovie.keytalk;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valrevo.maimovie.App;
import com.valrevo.maimovie.constant.VerticalType;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.data.model.KeytalkModuleModel;
import com.valrevo.maimovie.data.model.KeytalkSortModel;
import com.valrevo.maimovie.util.JsonUtils;
import com.valrevo.maimovie.util.NullChecks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KeytalkManager {

    /**
     * Raw JSON per key, shared by all managers; selectSort reads it back by vertical name.
     */
    private static Map<String, JsonObject> jsonByKey = new HashMap<>();
    /**
     * One lazily created manager per key, each with its own per-vertical state.
     */
    private static Map<String, KeytalkManager> instances = new HashMap<>();
    /**
     * Weight object from the most recent build call's JSON. createModule attaches it to every
     * keytalk built afterwards, so each build sets it before adding modules.
     */
    private JsonObject filterWeight;
    private Map<String, List<KeytalkSortModel>> sortsByVertical = new HashMap<>();
    private Map<String, List<KeytalkModuleModel>> modulesByVertical = new HashMap<>();
    private Map<String, Map<String, List<KeytalkModel>>> keytalkGroups = new HashMap<>();
    /**
     * Snapshots taken by backupState hold the same list and map objects as the live maps had at
     * that moment, not copies.
     */
    private Map<String, List<KeytalkSortModel>> sortsBackup = new HashMap<>();
    private Map<String, List<KeytalkModuleModel>> modulesBackup = new HashMap<>();
    private Map<String, Map<String, List<KeytalkModel>>> keytalkGroupsBackup = new HashMap<>();

    public static JsonObject getJsonByKey(String key) {
        return jsonByKey.get(key);
    }

    /**
     * Resets every manager in place rather than dropping it, so instances already handed out stay
     * registered and see empty state.
     */
    public static void clearCache() {
        jsonByKey.clear();
        for(String key : instances.keySet()) {
            KeytalkManager manager = instances.get(key);
            if (NullChecks.isPresent(manager)) {
                manager.reset();
            }
        }
    }

    public static JsonObject putJson(String key, JsonObject json) {
        return jsonByKey.put(key, json);
    }

    public static KeytalkManager getInstance(String key) {
       if (NullChecks.isAbsent(instances.get(key))) {
           instances.put(key, new KeytalkManager());
       }
       return instances.get(key);
    }

    /**
     * Only non-empty entries are saved, so a vertical with no sorts keeps whatever sort snapshot
     * it had before.
     */
    private void backupState(String vertical) {
        if (NullChecks.isListNotEmpty(getSorts(vertical))) {
            sortsBackup.put(vertical, getSorts(vertical));
        }
        if (NullChecks.isListNotEmpty(getModules(vertical))) {
            modulesBackup.put(vertical, getModules(vertical));
        }
        if (NullChecks.isMapNotEmpty(getKeytalkGroups(vertical))) {
            keytalkGroupsBackup.put(vertical, getKeytalkGroups(vertical));
        }
    }

    /**
     * Flags only the sorts whose value equals the chosen one, then rebuilds the vertical from
     * cached JSON with that value preselected. The clear is needed because the build methods
     * append to an existing module list. If no sort matches, getSelectedSort falls back to
     * KeytalkSortModel.create(null).
     */
    public void selectSort(String vertical, KeytalkSortModel selectedSort) {
        List<KeytalkSortModel> sorts = getSorts(vertical);
        if (NullChecks.isListNotEmpty(sorts)) {
            for(KeytalkSortModel sort : sorts) {
                sort.setSelect(selectedSort.getValue().equals(sort.getValue()));
            }
        }
        String selectedSortValue = getSelectedSort(vertical).getValue();
        clearVertical(vertical);
        buildSortedModules(vertical, getJsonByKey(vertical), selectedSortValue);
    }

    public void reset() {
        sortsByVertical.clear();
        modulesByVertical.clear();
        keytalkGroups.clear();
        sortsBackup.clear();
        modulesBackup.clear();
        keytalkGroupsBackup.clear();
    }

    /**
     * Removes the vertical only when it has modules. Otherwise its sorts stay, and a later build
     * will not replace them, since builds store a new sort list only when none exists.
     */
    public void clearVertical(String vertical) {
        if(NullChecks.isListNotEmpty(getModules(vertical))) {
            sortsByVertical.remove(vertical);
            modulesByVertical.remove(vertical);
            keytalkGroups.remove(vertical);
        }
    }
    /**
     * Adds the "keytalk_filter" entries with design type 8 and tabs shown, creating no sorts and
     * taking no backup; modules are appended to any already built for the vertical.
     */
    public List<KeytalkModuleModel> buildFilterModules(String vertical, JsonObject json) {
        filterWeight = JsonUtils.getJsonObject(json, "keytalk_filter_weight");
        if(NullChecks.isListEmpty(getModules(vertical))) {
            modulesByVertical.put(vertical, new ArrayList<>());
        }
        List<KeytalkModuleModel> modules = getModules(vertical);
        if (JsonUtils.isNotEmpty(json, "keytalk_filter")) {
            JsonArray items = JsonUtils.getJsonArray(json, "keytalk_filter");
            addModules(vertical, modules, items, 8, true);
        }
        return modules;
    }

    /**
     * Appends filter modules, then a generated "Filter" header followed by "keytalk_meta" modules
     * with tabs hidden, all with design type 1. Example: an initialSelect equal to
     * SORT_VALUE_LIST[2] selects the third sort, so each module's keytalks are ordered by name
     * ascending, ignoring case, with positions renumbered from 0.
     */
    public List<KeytalkModuleModel> buildSortedModules(String vertical, JsonObject json, String initialSelect) {
        filterWeight = JsonUtils.getJsonObject(json, "keytalk_filter_weight");
        if(NullChecks.isListEmpty(getModules(vertical))) {
            modulesByVertical.put(vertical, new ArrayList<>());
        }
        List<KeytalkModuleModel> modules = getModules(vertical);
        if (JsonUtils.isNotEmpty(json, "keytalk_filter")) {
            JsonArray items = JsonUtils.getJsonArray(json, "keytalk_filter");
            addModules(vertical, modules, items, 1, true);
        }
        if (JsonUtils.isNotEmpty(json, "keytalk_meta")) {
            addFilterModule(vertical, modules);
            JsonArray items = JsonUtils.getJsonArray(json, "keytalk_meta");
            addModules(vertical, modules, items, 1, false);
        }
        // The new list is stored on the first pass when the vertical has no sorts, so options
        // added later in the loop still reach the stored list. A value matching no option leaves
        // everything unselected and unsorted.
        List<KeytalkSortModel> sorts = new ArrayList<>();
        for(int i = 0; i < KeytalkSortModel.SORT_NAME_LIST.length; i++) {
            KeytalkSortModel sort = KeytalkSortModel.create(KeytalkSortModel.SORT_NAME_LIST[i], KeytalkSortModel.SORT_VALUE_LIST[i]);
            sort.setSelect(sort.getValue().equals(initialSelect));
            sorts.add(sort);
            if (NullChecks.isListEmpty(getSorts(vertical))) {
                sortsByVertical.put(vertical, sorts);
            }
            if (sort.isSelect()) {
                for(KeytalkModuleModel module : modules) {
                    sortKeytalks(module.getKeytalkModels(), sort.getValue());
                }
            }
        }
        // Only a build with the default sort is snapshotted, so restoreBackup returns to the
        // default-sorted layout.
        if(KeytalkSortModel.DEFAULT_SORT_VALUE.equals(initialSelect)){
            backupState(vertical);
        }
        return modules;
    }

    /**
     * Reads "keytalk_list" when type is "keytalk" and "keytalk_filter" for any other type, always
     * preselecting the first sort value; the snapshot is taken only if that first value is the
     * default.
     */
    public List<KeytalkModuleModel> buildKeytalkModules(String vertical, JsonObject json, String type) {
        String initialSelect = KeytalkSortModel.SORT_VALUE_LIST[0];
        filterWeight = JsonUtils.getJsonObject(json, "keytalk_filter_weight");
        if(NullChecks.isListEmpty(getModules(vertical))) {
            modulesByVertical.put(vertical, new ArrayList<>());
        }
        List<KeytalkModuleModel> modules = getModules(vertical);
        String itemsFieldKey = "keytalk".equals(type)
                ? "keytalk_list"
                : "keytalk_filter";
        if (JsonUtils.isNotEmpty(json, itemsFieldKey)) {
            JsonArray items = JsonUtils.getJsonArray(json, itemsFieldKey);
            addModules(vertical, modules, items, 1, true);
        }
        List<KeytalkSortModel> sorts = new ArrayList<>();
        for(int i = 0; i < KeytalkSortModel.SORT_NAME_LIST.length; i++) {
            KeytalkSortModel sort = KeytalkSortModel.create(KeytalkSortModel.SORT_NAME_LIST[i], KeytalkSortModel.SORT_VALUE_LIST[i]);
            sort.setSelect(sort.getValue().equals(initialSelect));
            sorts.add(sort);
            if (NullChecks.isListEmpty(getSorts(vertical))) {
                sortsByVertical.put(vertical, sorts);
            }
            if (sort.isSelect()) {
                for(KeytalkModuleModel module : modules) {
                    sortKeytalks(module.getKeytalkModels(), sort.getValue());
                }
            }
        }
        if(KeytalkSortModel.DEFAULT_SORT_VALUE.equals(initialSelect)){
            backupState(vertical);
        }
        return modules;
    }

    /**
     * Mutates each JSON item in place before wrapping it: title_type is 0 for type "filter" and 1
     * otherwise. sub_data entries follow their parent as separate modules with title_type 2 and no
     * tab setting.
     */
    private void addModules(String vertical, List<KeytalkModuleModel> list, JsonArray items, int designType, boolean showTab) {
        for (JsonElement item: items) {
            JsonObject object = JsonUtils.getJsonObject(item);
            object.addProperty("vertical", vertical);
            object.addProperty("title_type", "filter".equals(JsonUtils.getString(object, "type"))    ? 0 : 1);
            // An existing design_type of 7 is kept, and anything else, or none, is replaced.
            // Example: design_type 3 with designType 1 becomes 1, while 7 stays 7.
            if(JsonUtils.isEmpty(object, "design_type") || JsonUtils.getInt(object, "design_type") != 7) {
                object.addProperty("design_type", designType);
            }
            // list.size() is the index this module takes once added, and KeytalkModel.create
            // records it for each keytalk.
            KeytalkModuleModel module = createModule(object, list.size());
            module.setShowTab(showTab);
            list.add(module);
            if (JsonUtils.isNotEmpty(object, "sub_data")) {
                JsonArray subItems = JsonUtils.getJsonArray(object, "sub_data");
                for (JsonElement subItem: subItems) {
                    JsonObject subObject = JsonUtils.getJsonObject(subItem);
                    subObject.addProperty("vertical", vertical);
                    subObject.addProperty("title_type", 2);
                    subObject.addProperty("design_type", designType);
                    KeytalkModuleModel subModule = createModule(subObject, list.size());
                    list.add(subModule);
                }
            }
        }
    }

    /**
     * Goes in ahead of the meta modules; it is created directly, without keytalks, and nothing is
     * filed in keytalkGroups for it.
     */
    private void addFilterModule(String vertical, List<KeytalkModuleModel> list) {
        JsonObject object = new JsonObject();
        object.addProperty("vertical", vertical);
        object.addProperty("title", "Filter");
        object.addProperty("design_type", 1);
        object.addProperty("title_type", 0);
        KeytalkModuleModel module = KeytalkModuleModel.create(object);
        module.setShowTab(true);
        list.add(module);
    }

    /**
     * Each keytalk gets an "option" object holding the current filterWeight, written into the
     * source JSON. The keytalk is added to the module and to the group for its name, so keytalks
     * with the same name in different modules share one group list.
     */
    private KeytalkModuleModel createModule(JsonObject object, int index) {
        KeytalkModuleModel module = KeytalkModuleModel.create(object);
        JsonArray items = JsonUtils.getJsonArray(object, "data");
        for (int i = 0; i < items.size(); i++) {
            JsonObject item = JsonUtils.getJsonObject(items, i);
            JsonObject option = new JsonObject();
            option.add("weight", filterWeight);
            item.add("option", option);
            KeytalkModel keytalk = KeytalkModel.create(item, index, i);
            module.getKeytalkModels().add(keytalk);
            getKeytalks(module.getVertical(), keytalk.getKeytalkName()).add(keytalk);
        }
        return module;
    }

    public List<KeytalkModuleModel> getModules(String vertical) {
        return modulesByVertical.get(vertical);
    }

    public List<KeytalkSortModel> getSorts(String vertical) {
        return sortsByVertical.get(vertical);
    }

    /**
     * An empty group is treated like a missing one and replaced with a fresh list stored under the
     * title.
     */
    public List<KeytalkModel> getKeytalks(String vertical, String title) {
        List<KeytalkModel> list = getKeytalkGroups(vertical).get(title);
        if (NullChecks.isListEmpty(list)) {
            list = new ArrayList<>();
            getKeytalkGroups(vertical).put(title, list);
        }
        return list;
    }

    /**
     * Creates and stores a new map when the vertical's map is missing or empty, so it never
     * returns null.
     */
    public Map<String, List<KeytalkModel>> getKeytalkGroups(String vertical) {
        if (NullChecks.isMapEmpty(keytalkGroups.get(vertical))) {
            keytalkGroups.put(vertical, new HashMap<>());
        }
        return keytalkGroups.get(vertical);
    }

    public KeytalkSortModel getSelectedSort(String vertical) {
        if(NullChecks.isListNotEmpty(getSorts(vertical))) {
            for(KeytalkSortModel sort : getSorts(vertical)) {
                if (sort.isSelect()) return sort;
            }
        }
        return KeytalkSortModel.create(null);
    }

    /**
     * Selects only sorts with the default value and clears every other flag.
     */
    public void resetSelectedSort(String vertical) {
        if(NullChecks.isListNotEmpty(getSorts(vertical))) {
            for(KeytalkSortModel sort : getSorts(vertical)) {
                sort.setSelect(KeytalkSortModel.DEFAULT_SORT_VALUE.equals(sort.getValue()));
            }
        }
    }

    /**
     * Built from the app config alone, not from this manager's state; returns an empty list when
     * the config or its default keytalk array is absent or empty.
     */
    public List<KeytalkModel> getTasteDefaultKeytalks() {
        List<KeytalkModel> keytalks = new ArrayList<>();
        if(NullChecks.isNotNull(App.getInstance().getAppConfig())
                && JsonUtils.isNotEmpty(App.getInstance().getAppConfig().getYour_taste_default_keytalk())) {
            for(JsonElement jsonElement : App.getInstance().getAppConfig().getYour_taste_default_keytalk()) {
                JsonObject object = JsonUtils.getJsonObject(jsonElement);
                KeytalkModel keytalk = KeytalkModel.create(object);
                keytalks.add(keytalk);
            }
        }
        return keytalks;
    }

    /**
     * Sorts in place, then rewrites each keytalk's position to its new index; with no comparator
     * the order stays, but positions are still renumbered.
     */
    private void sortKeytalks(List<KeytalkModel> list, String sortValue) {
        Comparator<KeytalkModel> comparator = comparatorFor(sortValue);

        if (NullChecks.isPresent(comparator)) {
            Collections.sort(list, comparator);
        }

        for(int i = 0; i < list.size(); i++) {
            KeytalkModel item = list.get(i);
            item.setPosition(i);
        }
    }

    /**
     * Maps the first four sort values to comparators; any other value yields null.
     */
    private Comparator<KeytalkModel> comparatorFor(String sortValue) {
        if (KeytalkSortModel.SORT_VALUE_LIST[0].equals(sortValue)) {
           return (keytalk1, keytalk2) -> compareSortMostPopular(keytalk1, keytalk2);
        } else if (KeytalkSortModel.SORT_VALUE_LIST[1].equals(sortValue)) {
            return (keytalk1, keytalk2) -> compareSortRecommended(keytalk1, keytalk2);
        } else if (KeytalkSortModel.SORT_VALUE_LIST[2].equals(sortValue)) {
            return (keytalk1, keytalk2) -> compareSortAsc(keytalk1, keytalk2);
        } else if (KeytalkSortModel.SORT_VALUE_LIST[3].equals(sortValue)) {
            return (keytalk1, keytalk2) -> compareSortDesc(keytalk1, keytalk2);
        }
        return null;
    }

    /**
     * Smaller getSortMostPopular value first: 3 against 5 gives -2, so the 3 comes first.
     */
    private int compareSortMostPopular(KeytalkModel keytalk1, KeytalkModel keytalk2) {
        return keytalk1.getSortMostPopular() - keytalk2.getSortMostPopular();
    }

    private int compareSortRecommended(KeytalkModel keytalk1, KeytalkModel keytalk2) {
        return keytalk1.getSortRecommended() - keytalk2.getSortRecommended();
    }

    private int compareSortAsc(KeytalkModel k1, KeytalkModel k2) {
        return k1.getKeytalkName().toLowerCase().compareTo(k2.getKeytalkName().toLowerCase());
    }

    /**
     * Arguments are swapped relative to compareSortAsc, giving case-insensitive Z-to-A order.
     */
    private int compareSortDesc(KeytalkModel k1, KeytalkModel k2) {
        return k2.getKeytalkName().toLowerCase().compareTo(k1.getKeytalkName().toLowerCase());
    }

    /**
     * Copies the snapshot maps into new maps so later removals from the live maps leave the
     * snapshot intact, then resets each vertical's sort to the default. Verticals without a
     * snapshot drop out of the live state.
     */
    public void restoreBackup() {
        sortsByVertical = new HashMap<>(sortsBackup);
        modulesByVertical = new HashMap<>(modulesBackup);
        keytalkGroups = new HashMap<>(keytalkGroupsBackup);
        for(String vertical : VerticalType.getAllValues()) {
            resetSelectedSort(vertical);
        }
    }
}
