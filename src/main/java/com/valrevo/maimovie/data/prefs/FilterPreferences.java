package com.valrevo.maimovie.data.prefs;

import android.content.Context;

import com.valrevo.maimovie.App;

/**
 * Preferences of the Your Taste filter, kept with the app's (AppPreferences reads them).
 */
public class FilterPreferences {

    private static final String PREFS_NAME = "maimovie_prefs";
    private static final String KEY_FILTER_APPLIED = "your_taste_filter_applied";

    /**
     * Marks that a filter has been applied on the Your Taste tab.
     */
    public static void setFilterApplied(boolean applied) {
        App.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit()
                .putBoolean(KEY_FILTER_APPLIED, applied)
                .apply();
    }
}
