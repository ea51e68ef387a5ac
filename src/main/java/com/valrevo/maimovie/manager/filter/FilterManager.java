/*
 * Keeps the filter state of each tab in one lazily created, shared instance. Selected items,
 * applied FilterData, the applied vertical type and the data, keytalk and meta JSON arrays of the
 * last applied result sit in maps keyed by App's current tab key. So every setter and getter
 * without a key argument works on whichever tab is current at call time. Getters that take an
 * explicit vertical_type string read those stored arrays back and flatten them into fresh
 * JsonArrays. Default filter data comes from the app config by tab mode, with its
 * streaming-service filter rebuilt from the current country's service list. Keytalk weight data is
 * a single map shared by all tabs.
 */
package com.valrevo.maimovie.manager.filter;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valrevo.maimovie.App;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.ui.filter.model.Filter;
import com.valrevo.maimovie.ui.filter.model.FilterData;
import com.valrevo.maimovie.ui.filter.model.FilterModuleType;
import com.valrevo.maimovie.ui.filter.model.FilterVerticalType;
import com.valrevo.maimovie.util.JsonUtils;
import com.valrevo.maimovie.util.NullChecks;
import com.valrevo.maimovie.util.RegionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilterManager {

    /**
     * Tab key to the selected items of each filter module; the caller's map is stored by
     * reference, so later edits to it show through the getter.
     */
    private final Map<String, Map<FilterModuleType, ArrayList<Object>>> selectedFilterItemListMap = new HashMap<>();
    /**
     * Shared by all tabs rather than keyed by tab; the setter replaces the contents instead of the
     * reference, so a map returned earlier by the getter stays live.
     */
    private final Map<Integer, List<KeytalkModel>> appliedKeytalkWeightData = new HashMap<>();

    public FilterVerticalType currentVerticalType = FilterVerticalType.EMPTY;
    private static FilterManager instance;

    /**
     * Besides the current tab key, the reset methods below also address these maps by the literal
     * keys "your_taste", "crowd_taste" and "rankings".
     */
    private final Map<String, FilterVerticalType> appliedVerticalTypeMap = new HashMap<>();
    private final Map<String, FilterData> appliedDataMap = new HashMap<>();
    private final Map<String, JsonArray> dataArrayMap = new HashMap<>();
    private final Map<String, JsonArray> keytalkArrayMap = new HashMap<>();
    private final Map<String, JsonArray> metaArrayMap = new HashMap<>();

    /**
     * Created on the first call and then reused for the rest of the process.
     */
    public static FilterManager getInstance() {
        if (instance == null) {
            instance = new FilterManager();
        }
        return instance;
    }

    private FilterManager() {
    }

    /**
     * Starts the your_taste slot on the movie vertical with its default data array seeded.
     */
    public void init() {
        resetAppliedVerticalType(FilterVerticalType.MOVIE);
    }

    public FilterVerticalType getCurrentVerticalType() {
        return currentVerticalType;
    }

    public void setCurrentVerticalType(FilterVerticalType currentVerticalType) {
        this.currentVerticalType = currentVerticalType;
    }

    public void setSelectedFilterItemListMap(Map<FilterModuleType, ArrayList<Object>> selectedFilterItemListMap) {
        this.selectedFilterItemListMap.put(App.getInstance().getCurrentTabKey(), selectedFilterItemListMap);
    }

    /**
     * Stores all three arrays by reference under the current tab key; they are read back later by
     * explicit key through the getSelected methods.
     */
    public void setAppliedResult(JsonArray dataArray, JsonArray keytalkArray, JsonArray metaArray) {
        String verticalType = App.getInstance().getCurrentTabKey();
        dataArrayMap.put(verticalType, dataArray);
        keytalkArrayMap.put(verticalType, keytalkArray);
        metaArrayMap.put(verticalType, metaArray);
    }

    public Map<FilterModuleType, ArrayList<Object>> getSelectedFilterItemListMap() {
        return selectedFilterItemListMap.get(App.getInstance().getCurrentTabKey());
    }

    /**
     * In your-taste mode the vertical is either forced to MOVIE or restored from the current tab's
     * applied vertical, falling back to MOVIE when none was applied; every other mode gets
     * DEFAULT.
     */
    public void initCurrentVerticalType(boolean needMovieDefaultType) {
        if (App.getInstance().isYourTaste()) {
            if (needMovieDefaultType) {
                this.currentVerticalType = FilterVerticalType.MOVIE;
            } else {
                FilterVerticalType currentVerticalType = getAppliedVerticalType();
                this.currentVerticalType = currentVerticalType == null ? FilterVerticalType.MOVIE : currentVerticalType;
            }
        } else {
            this.currentVerticalType = FilterVerticalType.DEFAULT;
        }
    }

    public void setAppliedKeytalkWeightData(Map<Integer, List<KeytalkModel>> appliedKeytalkWeightData) {
        this.appliedKeytalkWeightData.clear();
        this.appliedKeytalkWeightData.putAll(appliedKeytalkWeightData);
    }

    public Map<Integer, List<KeytalkModel>> getAppliedKeytalkWeightData() {
        return appliedKeytalkWeightData;
    }

    /**
     * Unlike the no-argument overload, this returns EMPTY instead of null for a key with nothing
     * applied.
     */
    public FilterVerticalType getAppliedVerticalType(String verticalType) {
        FilterVerticalType appliedVerticalType = appliedVerticalTypeMap.get(verticalType);
        if (appliedVerticalType == null)
            return FilterVerticalType.EMPTY;
        return appliedVerticalType;

    }

    /**
     * Returns null when the current tab has no applied vertical; the callers at
     * initCurrentVerticalType and resetCurrentVerticalType rely on that null to pick their
     * fallback.
     */
    public FilterVerticalType getAppliedVerticalType() {
        return appliedVerticalTypeMap.get(App.getInstance().getCurrentTabKey());
    }

    public void setAppliedVerticalType(FilterVerticalType appliedVerticalType) {
        appliedVerticalTypeMap.put(App.getInstance().getCurrentTabKey(), appliedVerticalType);
    }

    public boolean isAppliedFilterEmpty() {
        return appliedDataMap.get(App.getInstance().getCurrentTabKey()) == null;
    }

    /**
     * Throws NullPointerException when the current tab has nothing applied, so check
     * isAppliedFilterEmpty first; the deep copy keeps caller edits out of the stored data.
     */
    public FilterData getAppliedFilterData() {
        return appliedDataMap.get(App.getInstance().getCurrentTabKey()).deepCopy();
    }

    /**
     * Stored as given without a copy, unlike the copying getter.
     */
    public void setAppliedFilterData(FilterData filterData) {
        appliedDataMap.put(App.getInstance().getCurrentTabKey(), filterData);
    }

    public void clearAppliedKeytalkWeightData() {
        appliedKeytalkWeightData.clear();
    }

    /**
     * Flattens one level; for example, stored [{data:[a,b]}, {id:c}] yields [a, b, {id:c}]. An
     * unknown key yields an empty array.
     */
    public JsonArray getSelectedDataArray(String vertical_type) {
        JsonArray dataArray = dataArrayMap.get(vertical_type);
        JsonArray selectedDataArray = new JsonArray();
        if (dataArray != null) {
            for (JsonElement filterArrItem : dataArray) {
                JsonObject filterItem = JsonUtils.getJsonObject(filterArrItem);
                // items without a "data" array are taken as they are
                if (JsonUtils.isEmpty(filterItem, "data")) {
                    selectedDataArray.add(filterItem);
                } else {
                    selectedDataArray.addAll(JsonUtils.getJsonArray(filterItem, "data"));
                }
            }
        }

        return selectedDataArray;
    }

    /**
     * Direct keytalks come first, then the keytalk lists nested inside each meta item; either part
     * is skipped when nothing is stored for the key.
     */
    public JsonArray getSelectedKeytalkAllArray(String vertical_type) {
        JsonArray allArray = new JsonArray();
        if (keytalkArrayMap.get(vertical_type) != null)
            allArray.addAll(keytalkArrayMap.get(vertical_type));
        if (metaArrayMap.get(vertical_type) != null)
            allArray.addAll(getKeytalkArrayFromOrigin(metaArrayMap.get(vertical_type)));
        return allArray;

    }

    /**
     * Builds one KeytalkModel per meta item without flattening their nested keytalk lists, unlike
     * getSelectedMetaKeytalkArray.
     */
    public List<KeytalkModel> getSelectedFilterKeytalks(String vertical_type) {
        List<KeytalkModel> keytalks = new ArrayList<>();
        JsonArray metArray = metaArrayMap.get(vertical_type);
        if (NullChecks.isNotNull(metArray)) {
            for (JsonElement keytalkItem : metArray) {
                KeytalkModel keytalkModel = KeytalkModel.create(JsonUtils.getJsonObject(keytalkItem));
                keytalks.add(keytalkModel);
            }
        }
        return keytalks;
    }

    public JsonArray getSelectedKeytalkArray(String vertical_type) {
        JsonArray keytalkArray = new JsonArray();
        if (keytalkArrayMap.get(vertical_type) != null)
            keytalkArray.addAll(keytalkArrayMap.get(vertical_type));
        return keytalkArray;
    }

    public JsonArray getSelectedMetaKeytalkArray(String vertical_type) {
        JsonArray keytalkArray = new JsonArray();
        if (metaArrayMap.get(vertical_type) != null)
            keytalkArray.addAll(getKeytalkArrayFromOrigin(metaArrayMap.get(vertical_type)));
        return keytalkArray;
    }

    /**
     * Appends each item's "keytalk" array in order; dataArray must be non-null because the
     * for-each dereferences it, which is why callers null-check first.
     */
    public JsonArray getKeytalkArrayFromOrigin(JsonArray dataArray) {
        JsonArray keytalkArray = new JsonArray();
        for (JsonElement dataArrItem : dataArray) {
            JsonObject dataItem = JsonUtils.getJsonObject(dataArrItem);
            keytalkArray.addAll(JsonUtils.getJsonArray(dataItem, "keytalk"));
        }
        return keytalkArray;
    }

    /**
     * Crowd-taste mode uses config filter a, your-taste uses b and any other mode uses c. The
     * streaming filter is rewritten on the config's own FilterData before the deep copy is
     * returned. The config must therefore supply a non-null FilterData for the mode.
     */
    public FilterData resetAndGetDefaultFilterData() {
        FilterData filterData = null;
        if (App.getInstance().isCrowdTaste()) {
            filterData = App.getInstance().getAppConfig().getMain_content_a_type_filter();
        } else if (App.getInstance().isYourTaste()) {
            filterData = App.getInstance().getAppConfig().getMain_content_b_type_filter();
        } else {
            filterData = App.getInstance().getAppConfig().getMain_content_c_type_filter();
        }

        resetStreamingServiceInfo(filterData);
        return filterData.deepCopy();
    }

    /**
     * Rewrites filterData in place: the maimovie filter list gets the movie services and
     * maimovie_tv gets the TV-show services, both read from country_service under the current
     * country code. A null filterData or a missing config skips everything.
     */
    private void resetStreamingServiceInfo(FilterData filterData) {
        if (filterData != null && App.getInstance().getAppConfig() != null) {
            JsonObject countryInfo = JsonUtils.getJsonObject(App.getInstance().getAppConfig().getCountry_service(), RegionUtils.getCurrentCountryCode());

            JsonObject movieObject = JsonUtils.getJsonObject(countryInfo, FilterVerticalType.MOVIE.getValue());
            JsonObject tvObject = JsonUtils.getJsonObject(countryInfo, FilterVerticalType.TV_SHOW.getValue());

            JsonArray filterStreamingServiceInfoArray = JsonUtils.getJsonArray(movieObject, "filter_streaming_service_info");

            resetKeytalkData(filterData.getMaimovie().getFilter_list(), filterStreamingServiceInfoArray);

            filterStreamingServiceInfoArray = JsonUtils.getJsonArray(tvObject, "filter_streaming_service_info");
            resetKeytalkData(filterData.getMaimovie_tv().getFilter_list(), filterStreamingServiceInfoArray);
        }
    }

    // Replaces the keytalks of the first streaming service filter with the given region's services
    private void resetKeytalkData(List<Filter> filterList, JsonArray keytalkDataArr) {
        for (Filter filter : filterList) {
            if (filter.getView_type().isEmpty() || !filter.getView_type().equals(FilterModuleType.FILTER_STREAMING_SERVICE.getValue()))
                continue;
            JsonArray keytalks = new JsonArray();
            // A single-entry keytalk list, or one longer than the region list, keeps its leading
            // entry. Example: [all] with 5 region services becomes [all, s1..s5]. [all, x, y] with
            // 5 services becomes just s1..s5. The region array is deep-copied so the filter and
            // the config don't share elements.
            if (filter.getKeytalk_data().size() == 1 || filter.getKeytalk_data().size() > keytalkDataArr.size()) {
                keytalks.add(filter.getKeytalk_data().get(0));
            }
            keytalks.addAll(keytalkDataArr.deepCopy());
            filter.setKeytalk_data(keytalks);
            // Only the first streaming-service filter in the list is rewritten.
            break;
        }
    }

    /**
     * The applied vertical of the current tab wins in any mode; only without one does the mode
     * decide between MOVIE and DEFAULT.
     */
    public void resetCurrentVerticalType() {
        FilterVerticalType lastAppliedVerticalType = getAppliedVerticalType();
        if (lastAppliedVerticalType != null) {
            currentVerticalType = lastAppliedVerticalType;
        } else {
            if (App.getInstance().isYourTaste()) {
                currentVerticalType = FilterVerticalType.MOVIE;
            } else {
                currentVerticalType = FilterVerticalType.DEFAULT;
            }
        }
    }

    /**
     * The current vertical changes only in your-taste mode, but the your_taste slot is reset
     * whatever tab is current. Applied data and the keytalk and meta arrays are dropped. The data
     * array is reseeded with one element from the config's vertical-choice filter. Without a
     * config the your_taste data array is left absent.
     */
    public void resetAppliedVerticalType(FilterVerticalType filterVerticalType) {
        if (App.getInstance().isYourTaste())
            currentVerticalType = filterVerticalType;

        appliedDataMap.remove("your_taste");
        dataArrayMap.remove("your_taste");
        keytalkArrayMap.remove("your_taste");
        metaArrayMap.remove("your_taste");
        appliedVerticalTypeMap.put("your_taste", filterVerticalType);
        if (App.getInstance().getAppConfig() != null) {
            for (Filter filter : App.getInstance().getAppConfig().getMain_content_b_type_filter().getMaimovie().getFilter_list()) {
                if (filter.getView_type().isEmpty() || !filter.getView_type().equals(FilterModuleType.FILTER_SERVICE_VERTICAL.getValue()))
                    continue;
                // index 0 holds the movie vertical, index 1 the other one
                JsonObject defaultVerticalJson = JsonUtils.getJsonObject(filter.getData(), !filterVerticalType.equals(FilterVerticalType.MOVIE) ? 1 : 0);
                JsonArray dataArray = new JsonArray();
                dataArray.add(defaultVerticalJson);
                dataArrayMap.put("your_taste", dataArray);
                break;
            }
        }
    }

    /**
     * Called after a region change; keys with no applied data pass null, which
     * resetStreamingServiceInfo ignores.
     */
    public void resetStreamingServiceInfoAfterChangeRegion() {
        resetStreamingServiceInfo(appliedDataMap.get("crowd_taste"));
        resetStreamingServiceInfo(appliedDataMap.get("your_taste"));
        resetStreamingServiceInfo(appliedDataMap.get("rankings"));
    }

    /**
     * Only vertical types and applied data are cleared; selected items, the result arrays and
     * keytalk weights survive.
     */
    public void release() {
        appliedVerticalTypeMap.clear();
        appliedDataMap.clear();
    }
}
