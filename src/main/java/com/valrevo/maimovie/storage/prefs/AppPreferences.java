/*
 * Keeps every value in the private SharedPreferences file maimovie_prefs, the same file
 * FilterPreferences writes, through four helpers. String getters return "" for a missing key,
 * boolean getters take a per-key default, and every write is queued with apply. Several public
 * readers share one key under different names, so setting one flag answers more than one question.
 * For example, rankings_tab_visited answers both isKeytalkTabGuideShown and isRankingsLoaded, and
 * coach_mark_shown answers both isCoachMarkShown and isRatingPromptShown. Nothing in this class
 * clears the keys in bulk.
 */
package com.valrevo.maimovie.storage.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.valrevo.maimovie.App;
import com.valrevo.maimovie.data.model.UserInfo;
import com.valrevo.maimovie.util.NullChecks;

/**
 * The app's SharedPreferences: session values, cached server JSON and the shown/seen flags of
 * guides, coach marks and prompts. Flags are false until set; strings are "" until set.
 */
public class AppPreferences {

    /**
     * Must stay equal to FilterPreferences' file name, or isMaintenanceShown would read a file
     * that the Your Taste filter flag is not written to.
     */
    private static final String PREFS_NAME = "maimovie_prefs";

    /**
     * The key strings are the names stored on the device, so renaming one loses the value already
     * saved under the old name on installed apps.
     */
    private static final String KEY_APP_TOKEN = "app_token";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String KEY_USER_INFO = "user_info";
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_REFRESH_TOKEN = "refresh_token";
    private static final String KEY_COUNTRY_CODE = "country_code";
    private static final String KEY_CACHED_CONFIG = "cached_config";
    private static final String KEY_CROWD_TASTE_CACHE = "crowd_taste_cache";
    private static final String KEY_RANKINGS_CACHE = "rankings_cache";
    private static final String KEY_RECENT_KEYWORDS = "recent_keywords";
    private static final String KEY_SIGN_UP_COMPLETED = "sign_up_completed";
    private static final String KEY_VOICE_ENABLED = "voice_enabled";
    private static final String KEY_VOICE_LISTENING = "voice_listening";
    private static final String KEY_ONBOARDING_COMPLETED = "onboarding_completed";
    private static final String KEY_USER_DATA_SYNCED = "user_data_synced";
    private static final String KEY_PENDING_SYNC = "pending_sync";
    private static final String KEY_PENDING_NOTIFICATION = "pending_notification";
    private static final String KEY_PICK_TUTORIAL_COMPLETE = "pick_tutorial_complete";
    private static final String KEY_GUIDE_SHOWN = "guide_shown";
    private static final String KEY_HELP_SHOWN = "help_shown";
    private static final String KEY_PICTURE_TAB_GUIDE_SHOWN = "picture_tab_guide_shown";
    private static final String KEY_RANKINGS_TAB_VISITED = "rankings_tab_visited";
    private static final String KEY_FIRST_LIKE_COACH_MARK_SHOWN = "first_like_coach_mark_shown";
    private static final String KEY_FIRST_LIKE_COACH_SHOWN = "first_like_coach_shown";
    private static final String KEY_COACH_MARK_SHOWN = "coach_mark_shown";
    /**
     * Same text as FilterPreferences.KEY_FILTER_APPLIED. The two classes meet only through this
     * string, so changing either one breaks isMaintenanceShown.
     */
    private static final String KEY_YOUR_TASTE_FILTER_APPLIED = "your_taste_filter_applied";
    private static final String KEY_TASTE_SEARCH_BADGE_SHOWN = "taste_search_badge_shown";
    private static final String KEY_RECOMMENDED_BADGE_SHOWN = "recommended_badge_shown";
    private static final String KEY_WELCOME_SHOWN = "welcome_shown";
    private static final String KEY_STREAMING_PROMPT_SHOWN = "streaming_prompt_shown";
    private static final String KEY_TASTE_SETUP_SHOWN = "taste_setup_shown";
    /**
     * Written by setFilterApplied and read back as isCrowdTasteGuideShown. It is a different key
     * from the Your Taste filter flag.
     */
    private static final String KEY_CROWD_TASTE_FILTER_APPLIED = "crowd_taste_filter_applied";
    /**
     * Written by setAppliedFilter, and read by hasAppliedFilter and, through it, by isLoggedIn.
     */
    private static final String KEY_RANKINGS_FILTER_APPLIED = "rankings_filter_applied";
    private static final String KEY_YOUR_TASTE_ENABLED = "your_taste_enabled";
    private static final String KEY_CROWD_TASTE_ENABLED = "crowd_taste_enabled";
    private static final String KEY_RANKINGS_ENABLED = "rankings_enabled";

    /**
     * Fetched on each call rather than held in a field. Android keeps one SharedPreferences object
     * per file name in a process, so every accessor here and FilterPreferences share the same
     * in-memory values.
     */
    private static SharedPreferences getPrefs() {
        return App.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static boolean getBoolean(String key, boolean defaultValue) {
        // defaultValue is returned when the key was never written; for example, the flags pass
        // false and the chart switches pass true.
        return getPrefs().getBoolean(key, defaultValue);
    }

    private static void putBoolean(String key, boolean value) {
        // apply updates the in-memory value at once and writes to disk in the background, so a
        // read right after this call already sees the new value.
        getPrefs().edit().putBoolean(key, value).apply();
    }

    public static String getString(String key) {
        // A missing key and a stored empty string both come back as "", so callers cannot tell
        // them apart; resolveCountryCode treats both as unset.
        return getPrefs().getString(key, "");
    }

    public static void putString(String key, String value) {
        // Android treats a null value as removing the key, after which getString again returns "".
        getPrefs().edit().putString(key, value).apply();
    }

    // session

    public static String getAppToken() {
        return getString(KEY_APP_TOKEN);
    }

    /**
     * Overwrites any earlier token. An empty string is what setSignedIn(false) stores to mean
     * signed out.
     */
    public static void saveAppToken(String token) {
        putString(KEY_APP_TOKEN, token);
    }

    /**
     * The Rankings tab's filter guide has ended: a filter has been applied there.
     */
    public static boolean isLoggedIn() {
        // Depends only on rankings_filter_applied and never reads the app token, so saveAppToken
        // or setSignedIn alone do not change the result.
        return hasAppliedFilter();
    }

    /**
     * Signing out drops the stored app token; signing in stores it through saveAppToken.
     */
    public static void setSignedIn(boolean signedIn) {
        // Passing true writes nothing, leaving the token at whatever saveAppToken stored last.
        // Passing false stores "", which getAppToken returns just as it does for a token that was
        // never saved.
        if (!signedIn) {
            saveAppToken("");
        }
    }

    public static void setSignUpCompleted(boolean completed) {
        putBoolean(KEY_SIGN_UP_COMPLETED, completed);
    }

    public static String getEmail() {
        return getString(KEY_EMAIL);
    }

    public static void saveEmail(String email) {
        putString(KEY_EMAIL, email);
    }

    public static String getDeviceId() {
        return getString(KEY_DEVICE_ID);
    }

    public static void saveDeviceId(String deviceId) {
        putString(KEY_DEVICE_ID, deviceId);
    }

    public static String getUserInfoJson() {
        return getString(KEY_USER_INFO);
    }

    public static void saveUserInfo(UserInfo userInfo) {
        // A null user is stored as "", so getUserInfoJson returns "" both before the first save
        // and after clearing. Otherwise Gson serializes the object's fields to JSON.
        putString(KEY_USER_INFO, userInfo == null ? "" : new Gson().toJson(userInfo));
    }

    public static void setAccessToken(String token) {
        putString(KEY_ACCESS_TOKEN, token);
    }

    public static void setRefreshToken(String token) {
        putString(KEY_REFRESH_TOKEN, token);
    }

    public static void saveCountryCode(String countryCode) {
        putString(KEY_COUNTRY_CODE, countryCode);
    }

    /**
     * The country the user chose, else the given (device) country.
     */
    public static String resolveCountryCode(String defaultCountryCode) {
        String countryCode = getString(KEY_COUNTRY_CODE);
        // For example, nothing saved gives back the argument, say "US", while a saved "KR" wins
        // over it. A saved "" counts as nothing saved.
        return NullChecks.isStringNotEmpty(countryCode) ? countryCode : defaultCountryCode;
    }

    // cached JSON

    public static String getCachedConfig() {
        return getString(KEY_CACHED_CONFIG);
    }

    public static void setCachedConfig(String json) {
        putString(KEY_CACHED_CONFIG, json);
    }

    public static String getCrowdTasteCache() {
        return getString(KEY_CROWD_TASTE_CACHE);
    }

    public static void setCrowdTasteCache(String json) {
        putString(KEY_CROWD_TASTE_CACHE, json);
    }

    public static String getRankingsCache() {
        return getString(KEY_RANKINGS_CACHE);
    }

    public static void setRankingsCache(String json) {
        putString(KEY_RANKINGS_CACHE, json);
    }

    public static String getRecentKeywords() {
        return getString(KEY_RECENT_KEYWORDS);
    }

    public static void setRecentKeywords(String json) {
        putString(KEY_RECENT_KEYWORDS, json);
    }

    // voice

    public static void setVoiceEnabled(boolean enabled) {
        putBoolean(KEY_VOICE_ENABLED, enabled);
    }

    public static void setVoiceListening(boolean listening) {
        putBoolean(KEY_VOICE_LISTENING, listening);
    }

    // flags

    public static boolean isOnboardingCompleted() {
        return getBoolean(KEY_ONBOARDING_COMPLETED, false);
    }

    public static void setOnboardingCompleted(boolean completed) {
        putBoolean(KEY_ONBOARDING_COMPLETED, completed);
    }

    /**
     * The main tutorial is the onboarding.
     */
    public static boolean isMainTutorialShown() {
        // Reads the same onboarding_completed key, so setOnboardingCompleted(true) also marks the
        // main tutorial as shown.
        return isOnboardingCompleted();
    }

    public static boolean isUserDataSynced() {
        return getBoolean(KEY_USER_DATA_SYNCED, false);
    }

    public static void setUserDataSynced(boolean synced) {
        putBoolean(KEY_USER_DATA_SYNCED, synced);
    }

    /**
     * pending_sync and pending_notification, like guide_shown, help_shown and
     * picture_tab_guide_shown, have no writer in this class, so they read false until something
     * else stores them.
     */
    public static boolean hasPendingSync() {
        return getBoolean(KEY_PENDING_SYNC, false);
    }

    public static boolean hasPendingNotification() {
        return getBoolean(KEY_PENDING_NOTIFICATION, false);
    }

    public static void setPickTutorialComplete(boolean complete) {
        putBoolean(KEY_PICK_TUTORIAL_COMPLETE, complete);
    }

    /**
     * The pick coach mark is done once the pick tutorial is complete.
     */
    public static boolean isPickCoachSeen() {
        // Reads the key that setPickTutorialComplete writes; there is no separate flag for the
        // pick coach mark.
        return getBoolean(KEY_PICK_TUTORIAL_COMPLETE, false);
    }

    public static boolean isGuideShown() {
        return getBoolean(KEY_GUIDE_SHOWN, false);
    }

    public static boolean isHelpShown() {
        return getBoolean(KEY_HELP_SHOWN, false);
    }

    /**
     * A filter has been applied on the Crowd Taste tab (setFilterApplied).
     */
    public static boolean isCrowdTasteGuideShown() {
        return getBoolean(KEY_CROWD_TASTE_FILTER_APPLIED, false);
    }

    public static boolean isPictureTabGuideShown() {
        return getBoolean(KEY_PICTURE_TAB_GUIDE_SHOWN, false);
    }

    /**
     * The keytalk tab guide points at the Rankings tab: it has done its work once that tab was visited.
     */
    public static boolean isKeytalkTabGuideShown() {
        // Shares rankings_tab_visited with isRankingsLoaded, so one call to
        // setRankingsTabVisited(true) makes both return true.
        return getBoolean(KEY_RANKINGS_TAB_VISITED, false);
    }

    public static void setRankingsTabVisited(boolean visited) {
        putBoolean(KEY_RANKINGS_TAB_VISITED, visited);
    }

    /**
     * The rankings tab has been loaded once it has been visited.
     */
    public static boolean isRankingsLoaded() {
        return getBoolean(KEY_RANKINGS_TAB_VISITED, false);
    }

    /**
     * The home tab's first-like coach mark, the prompt that follows a first like.
     */
    public static void setFirstLikeCoachMarkShown(boolean shown) {
        putBoolean(KEY_FIRST_LIKE_COACH_MARK_SHOWN, shown);
    }

    public static boolean isLoginPromptShown() {
        // Reads the key that setFirstLikeCoachMarkShown writes, so marking that coach mark shown
        // also counts the login prompt as shown.
        return getBoolean(KEY_FIRST_LIKE_COACH_MARK_SHOWN, false);
    }

    /**
     * The main screen's first-like coach mark, shown after a like on the profile page.
     */
    public static void setFirstLikeCoachShown(boolean shown) {
        putBoolean(KEY_FIRST_LIKE_COACH_SHOWN, shown);
    }

    public static boolean isWishlistPromptShown() {
        // Reads the key that setFirstLikeCoachShown writes. first_like_coach_shown and
        // first_like_coach_mark_shown are separate flags despite their similar names.
        return getBoolean(KEY_FIRST_LIKE_COACH_SHOWN, false);
    }

    /**
     * Your Page's coach mark, the prompt that follows a like (ShowRatingEvent).
     */
    public static boolean isCoachMarkShown() {
        return getBoolean(KEY_COACH_MARK_SHOWN, false);
    }

    public static void setCoachMarkShown(boolean shown) {
        putBoolean(KEY_COACH_MARK_SHOWN, shown);
    }

    public static boolean isRatingPromptShown() {
        // Reads the same coach_mark_shown flag, so setCoachMarkShown(true) also makes this return
        // true.
        return isCoachMarkShown();
    }

    /**
     * A filter has been applied on the Your Taste tab (FilterPreferences.setFilterApplied).
     */
    public static boolean isMaintenanceShown() {
        // Only FilterPreferences writes this key; this class has no setter for it.
        return getBoolean(KEY_YOUR_TASTE_FILTER_APPLIED, false);
    }

    public static boolean isTasteSearchBadgeShown() {
        return getBoolean(KEY_TASTE_SEARCH_BADGE_SHOWN, false);
    }

    public static void setTasteSearchBadgeShown(boolean shown) {
        putBoolean(KEY_TASTE_SEARCH_BADGE_SHOWN, shown);
    }

    public static boolean isRecommendedBadgeShown() {
        return getBoolean(KEY_RECOMMENDED_BADGE_SHOWN, false);
    }

    public static void setRecommendedBadgeShown(boolean shown) {
        putBoolean(KEY_RECOMMENDED_BADGE_SHOWN, shown);
    }

    public static boolean isWelcomeShown() {
        return getBoolean(KEY_WELCOME_SHOWN, false);
    }

    public static void setWelcomeShown(boolean shown) {
        putBoolean(KEY_WELCOME_SHOWN, shown);
    }

    public static boolean isStreamingPromptShown() {
        return getBoolean(KEY_STREAMING_PROMPT_SHOWN, false);
    }

    public static void setStreamingPromptShown(boolean shown) {
        putBoolean(KEY_STREAMING_PROMPT_SHOWN, shown);
    }

    public static boolean isTasteSetupShown() {
        return getBoolean(KEY_TASTE_SETUP_SHOWN, false);
    }

    public static void setTasteSetupShown(boolean shown) {
        putBoolean(KEY_TASTE_SETUP_SHOWN, shown);
    }

    // home tab filters and charts

    /**
     * A filter has been applied on the Crowd Taste tab.
     */
    public static void setFilterApplied(boolean applied) {
        putBoolean(KEY_CROWD_TASTE_FILTER_APPLIED, applied);
    }

    /**
     * A filter has been applied on the Rankings tab.
     */
    public static boolean hasAppliedFilter() {
        return getBoolean(KEY_RANKINGS_FILTER_APPLIED, false);
    }

    public static void setAppliedFilter(boolean applied) {
        putBoolean(KEY_RANKINGS_FILTER_APPLIED, applied);
    }

    /**
     * Charts of each home tab show unless turned off.
     */
    public static boolean isYourTasteEnabled() {
        // Default true: on a fresh install, or after the data is cleared, all three tabs show
        // their charts.
        return getBoolean(KEY_YOUR_TASTE_ENABLED, true);
    }

    public static boolean isCrowdTasteEnabled() {
        return getBoolean(KEY_CROWD_TASTE_ENABLED, true);
    }

    public static boolean isRankingsEnabled() {
        return getBoolean(KEY_RANKINGS_ENABLED, true);
    }
}
