package com.valrevo.maimovie.cache;

/**
 * Process-wide flags with no synchronization. Both are false until set.
 */
public class LoadingFlags {
    private static boolean loading;
    private static boolean refreshNeeded;

    public static boolean isLoading() {
        return loading;
    }

    public static boolean isRefreshNeeded() {
        return refreshNeeded;
    }

    /**
     * Set once a home tab has been selected; from then on the crowd-taste charts follow their
     * preference.
     */
    public static boolean isEnabled() {
        return refreshNeeded;
    }

    public static void setLoading(boolean loadingExtra) {
        loading = loadingExtra;
    }

    public static void setRefreshNeeded(boolean refreshNeededExtra) {
        refreshNeeded = refreshNeededExtra;
    }
}
