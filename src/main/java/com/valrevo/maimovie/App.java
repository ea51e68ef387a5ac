package com.valrevo.maimovie;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.appsflyer.AppsFlyerLib;
import com.facebook.FacebookSdk;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseUser;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valrevo.maimovie.auth.AuthManager;
import com.valrevo.maimovie.data.model.AppConfig;
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.keytalk.KeytalkManager;
import com.valrevo.maimovie.lifecycle.AppForegroundTracker;
import com.valrevo.maimovie.storage.prefs.AppPreferences;
import com.valrevo.maimovie.ui.filter.model.FilterData;
import com.valrevo.maimovie.util.FeatureGate;
import com.valrevo.maimovie.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * The Application: starts the SDKs and the session, and holds the state the screens share: the
 * app config, the member's liked ids, the selected home tab and the session flags.
 */
public class App extends Application {

    public static final String TAB_CROWD_TASTE = "crowd_taste";
    public static final String TAB_YOUR_TASTE = "your_taste";
    public static final String TAB_RANKINGS = "rankings";

    private static App instance;
    private static final DataManager dataManager = new DataManager();

    private Tracker tracker;
    private AppConfig appConfig;
    /**
     * Ids (strings) of everything the member liked, from member_liked/list id_list.
     */
    private JsonArray memberLikedIdList = new JsonArray();
    private String currentTabKey = TAB_CROWD_TASTE;
    /**
     * False while a sheet or Your Page covers the home tabs.
     */
    private boolean tasteEnabled = true;
    private boolean loginPending;
    private boolean loggedIn;
    private boolean inForeground;
    private boolean initialized;

    /**
     * Answers the filter groups of the result screen.
     */
    public static final class DataManager {

        /**
         * The filter groups ("Filter by Streaming", "Filter by Free Content" or its keytalk "free")
         * among the meta keytalks of the vertical's keytalk_finder answer, empty before it has loaded.
         */
        public List<JsonObject> getFilterGroups(String vertical) {
            List<JsonObject> groups = new ArrayList<>();
            JsonObject finder = KeytalkManager.getJsonByKey(vertical);
            if (finder == null || !finder.has("keytalk_meta") || !finder.get("keytalk_meta").isJsonArray()) {
                return groups;
            }
            for (JsonElement module : finder.getAsJsonArray("keytalk_meta")) {
                if (module.isJsonObject() && module.getAsJsonObject().has("data") && module.getAsJsonObject().get("data").isJsonArray()) {
                    for (JsonElement item : module.getAsJsonObject().getAsJsonArray("data")) {
                        if (item.isJsonObject() && java.util.Arrays.asList("Filter by Streaming", "Filter by Free Content", "free")
                                .contains(JsonUtils.getString(item.getAsJsonObject(), "name"))) {
                            groups.add(item.getAsJsonObject());
                        }
                    }
                }
            }
            return groups;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        if (Timber.treeCount() == 0) {
            Timber.plant(new Timber.DebugTree());
        }
        FirebaseApp.initializeApp(this);
        AuthManager.init();
        AppForegroundTracker.register(this);
        AppForegroundTracker.setListener(new AppForegroundTracker.ForegroundListener() {
            @Override
            public void onForeground() {
                inForeground = true;
            }

            @Override
            public void onReturnedToForeground() {
                inForeground = true;
                AuthManager.getInstance().resumeTimer();
            }

            @Override
            public void onBackground() {
                inForeground = false;
                AuthManager.getInstance().pauseTimer();
            }
        });

        FacebookSdk.setApplicationId(getString(R.string.facebook_app_id));
        FacebookSdk.sdkInitialize(this);
        AppsFlyerLib.getInstance().init(getString(R.string.appsflyer_dev_key), null, this);
        AppsFlyerLib.getInstance().start(this);
        FeatureGate.checkVersion(this);
    }

    public static App getInstance() {
        return instance;
    }

    public static DataManager getDataManager() {
        return dataManager;
    }

    /**
     * The GA tracker, created on first use.
     */
    public synchronized Tracker getTracker() {
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(this).newTracker(getString(R.string.ga_tracking_id));
        }
        return tracker;
    }

    // start-up

    public boolean isInitialized() {
        return initialized;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    /**
     * Starts the app over from its launcher activity in a fresh task.
     */
    public void restartApp() {
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    // config

    public AppConfig getAppConfig() {
        return appConfig;
    }

    /**
     * Also cached as JSON, the fallback when the next fetch fails.
     */
    public void setAppConfig(AppConfig appConfig) {
        this.appConfig = appConfig;
        if (appConfig != null) {
            AppPreferences.setCachedConfig(JsonUtils.getGson().toJson(appConfig));
        }
    }

    public boolean isConfigLoaded() {
        return appConfig != null;
    }

    /**
     * The filter definition of the current home tab: a_type for Crowd Taste, b_type for Your
     * Taste, c_type for Rankings; null without config.
     */
    public FilterData getFilterConfig() {
        if (appConfig == null) {
            return null;
        }
        if (isCrowdTaste()) {
            return appConfig.getMain_content_a_type_filter();
        } else if (isYourTaste()) {
            return appConfig.getMain_content_b_type_filter();
        }
        return appConfig.getMain_content_c_type_filter();
    }

    public boolean isFilterLoaded() {
        return getFilterConfig() != null;
    }

    public JsonObject getCategoryData() {
        return appConfig == null ? null : appConfig.getKeyword_search_category();
    }

    /**
     * The verticals of the config (vertical_info), in order; the first is the default filter.
     */
    public JsonArray getFilterHistory() {
        return appConfig == null || appConfig.getVertical_info() == null ? new JsonArray() : appConfig.getVertical_info();
    }

    public List<JsonObject> getVoiceFilters() {
        List<JsonObject> filters = new ArrayList<>();
        for (JsonElement filter : getFilterHistory()) {
            if (filter.isJsonObject()) {
                filters.add(filter.getAsJsonObject());
            }
        }
        return filters;
    }

    // liked ids

    /**
     * Takes the member_liked/list id_list answer; its "data" array holds the ids.
     */
    public void setMemberLikedIdListAll(JsonObject json) {
        JsonArray ids = new JsonArray();
        if (json != null && json.has("data") && json.get("data").isJsonArray()) {
            ids.addAll(json.getAsJsonArray("data"));
        }
        memberLikedIdList = ids;
    }

    public void setUserData(JsonArray ids) {
        memberLikedIdList = ids == null ? new JsonArray() : ids;
    }

    /**
     * The live list: callers add ids to it after a like.
     */
    public JsonArray getMemberLikedIdList() {
        return memberLikedIdList;
    }

    // home tabs

    public void setCurrentTab(String key) {
        currentTabKey = key;
    }

    public String getCurrentTabKey() {
        return currentTabKey;
    }

    public boolean isCrowdTaste() {
        return TAB_CROWD_TASTE.equals(currentTabKey);
    }

    public boolean isYourTaste() {
        return TAB_YOUR_TASTE.equals(currentTabKey);
    }

    /**
     * Your Taste shows its own sign-in buttons while signed out; a login that follows is synced
     * by that tab.
     */
    public void onYourTasteTabSelected() {
        loginPending = !AuthManager.isSessionValid();
    }

    /**
     * Crowd Taste or Rankings.
     */
    public void onDefaultHomeTabSelected() {
        loginPending = false;
    }

    public boolean isLoginPending() {
        return loginPending;
    }

    public void setTasteEnabled(boolean enabled) {
        tasteEnabled = enabled;
    }

    /**
     * Screens of the home tabs are tracked only while the tabs are visible.
     */
    public boolean isScreenTrackable() {
        return tasteEnabled;
    }

    // session

    /**
     * Firebase has a user (its auth-state callback can come before a provider's login-state
     * event): the member counts as signed in once the session has started with the member's info
     * (LoginEvent).
     */
    public void onSessionStart() {
        EventBus.getEvents().filter(event -> event instanceof AuthManager.LoginEvent).firstElement()
                .subscribe(event -> loggedIn = true);
    }

    /**
     * Signed out: the member's liked ids go too.
     */
    public void onSessionEnd() {
        loggedIn = false;
        memberLikedIdList = new JsonArray();
    }

    public boolean isSessionActive() {
        return AuthManager.isSessionValid();
    }

    public FirebaseUser getCurrentUser() {
        return AuthManager.getInstance().getFirebaseUser();
    }

    public boolean isInForeground() {
        return inForeground;
    }

    /**
     * Signed in already: false while a sign-in is still being completed.
     */
    public boolean isLoggedIn() {
        return loggedIn;
    }

    /**
     * Whether the device has a connected network, already before any auth-state callback; the main
     * screen starts with its network error state otherwise.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
