/*
 * Holds three filter lists, for movies, TV and a default set, which Gson reads from the keys
 * "maimovie", "maimovie_tv" and "default". Before any list is handed out, data items whose
 * "aos_version" is newer than the app's fixed version are removed in place from every list. The
 * isCheckedEnableFilter flag makes that pruning run once per instance, on the first getter call or
 * in deepCopy. deepCopy builds a separate copy by writing this object to JSON and reading it back,
 * then prunes the copy.
 */
package com.valrevo.maimovie.ui.filter.model;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.valrevo.maimovie.util.JsonUtils;
import com.valrevo.maimovie.util.NullChecks;

import java.util.Locale;

public class FilterData {
    private FilterList maimovie;
    private FilterList maimovie_tv;

    @SerializedName("default")
    private FilterList maimovie_default;

    /**
     * Once true, checkEnableFilter skips pruning for this instance.
     */
    private boolean isCheckedEnableFilter;

    {
        isCheckedEnableFilter = false;
    }

    private void checkEnableFilter(FilterData file) {
        if (NullChecks.isAbsent(file)) return;

        // Prunes all three lists of the given instance on its first call and sets that instance's
        // flag; a null instance is ignored.
        if (!file.isCheckedEnableFilter) {
            removeDisableFilter(file.maimovie);
            removeDisableFilter(file.maimovie_tv);
            removeDisableFilter(file.maimovie_default);

            file.isCheckedEnableFilter = true;
        }
    }

    // A filter is disabled when it requires a newer app version than 2.1.0
    private boolean isEnableFilter(String serverOsVersion) {
        if (NullChecks.isStringNotEmpty(serverOsVersion)) {
            // Example: "2.1.0" packs to 2001000. A server value of "2.2.0" packs to 2002000, which
            // is greater, so that item is disabled; "2.1.0" or "1.9.5" keep it.
            int appVersion = parseAppVersion("2.1.0");
            int osVersion = parseAppVersion(serverOsVersion);

            return appVersion >= osVersion;
        } else {
            return true;
        }
    }

    /**
     * Zero-pads major, minor and patch to three digits each and joins them, so "2.10.3" becomes
     * "002010003" and then 2010003. The input needs at least three dot-separated integers, or the
     * split indexing or parseInt throws. Versions compare correctly only while each part stays
     * within 0 to 999.
     */
    private int parseAppVersion(String appVersionName) {
        String[] split = appVersionName.split("\\.");

        int major = Integer.parseInt(split[0]);
        int minor = Integer.parseInt(split[1]);
        int patch = Integer.parseInt(split[2]);

        int appVersion = Integer.parseInt(String.format(Locale.getDefault(), "%03d%03d%03d", major, minor, patch));
        return appVersion;
    }

    private void removeDisableFilter(FilterList filterList) {
        if (NullChecks.isPresent(filterList)) {
            for (Filter filter : filterList.getFilter_list()) {
                if (JsonUtils.isNotEmpty(filter.getData())) {
                    // Walks data from the end so removing index i shifts only items already
                    // checked. With five items, removing index 3 moves the old index 4, which was
                    // visited first.
                    for (int i = filter.getData().size() - 1; i >= 0; i--) {
                        JsonObject moduleItemJsonObject = JsonUtils.getJsonObject(filter.getData(), i);
                        // An item without this key gets an empty or null version, which
                        // isEnableFilter treats as enabled, so it stays.
                        String serverOsVersion = JsonUtils.getString(moduleItemJsonObject, "aos_version");

                        if (!isEnableFilter(serverOsVersion)) {
                            filter.getData().remove(i);
                        }
                    }
                }
            }
        }
    }

    public FilterData deepCopy() {
        // Gson writes every non-transient field, including isCheckedEnableFilter. A copy of an
        // already-pruned instance therefore arrives flagged and is not pruned again. This call
        // does not prune the source.
        String filterDataJSON = JsonUtils.getGson().toJson(this);
        FilterData filterData = JsonUtils.getGson().fromJson(filterDataJSON, FilterData.class);

        checkEnableFilter(filterData);

        return filterData;
    }

    public FilterList getMaimovie() {
        // Pruning on first access means even the first read sees only enabled items.
        checkEnableFilter(this);

        return maimovie;
    }

    public FilterList getMaimovie_default() {
        checkEnableFilter(this);

        return maimovie_default;
    }

    public FilterList getMaimovie_tv() {
        checkEnableFilter(this);

        return maimovie_tv;
    }
}
