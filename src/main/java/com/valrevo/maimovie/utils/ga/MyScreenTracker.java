/*
 * Turns the app's screen changes into Google Analytics pageviews, mostly built with
 * GAEvent.ScreenViewBuilder from a fixed or computed ">"-separated title and "/"-separated
 * location and sent at once. Besides these one-off methods, it keeps shared static state: the main
 * tab, module type and vertical position, plus the main-module title and location derived from
 * them. The tab methods fill that state and hand off to main(), which turns it into a module
 * pageview. GAEvent.send reads main_module_title and main_module_location as fallbacks and uses
 * last_screen_location to suppress repeated pageviews. clear() resets all of it.
 */
package com.valrevo.maimovie.utils.ga;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.auth.AuthManager;
import com.valrevo.maimovie.cache.LoadingFlags;
import com.valrevo.maimovie.util.JsonUtils;
import com.valrevo.maimovie.util.NullChecks;
import com.valrevo.maimovie.ui.main.fragment.home_tab.sections.HomeSectionType;

import java.util.Locale;

public class MyScreenTracker {
    /**
     * Location of the last pageview GAEvent.send let through; while it is null, the next pageview
     * is sent whatever its location.
     */
    public static String last_screen_location;

    /**
     * Current main-screen module context; main() derives main_module_title and
     * main_module_location from these three values.
     */
    public static String main_tab;
    public static String main_module_type;
    /**
     * Besides recording the module, these two are the fallback title and location for any GAEvent
     * built without its own.
     */
    public static String main_module_title;
    public static String main_module_location;
    public static int main_vertical_position;

    /**
     * While true, crowdTasteTab, yourTasteTab and rankingsTab neither record state nor send
     * anything.
     */
    public static boolean is_your_page_shown;

    private MyScreenTracker() {
    }

    /**
     * Resets the module context to empty strings rather than null, and last_screen_location to
     * null so that the next pageview is never treated as a repeat.
     */
    public static void clear() {
        last_screen_location = null;

        main_tab = "";
        main_module_type = "";
        main_module_title = "";
        main_module_location = "";
        main_vertical_position = 0;

        is_your_page_shown = false;
    }

    /* main */

    public static void screen_view_main_profile(JsonObject series) {
        // Clearing the last location first means a profile pageview is sent even when the same
        // profile is opened twice in a row.
        last_screen_location = null;

        String title = JsonUtils.getString(series, "title");
        String seriesId = JsonUtils.getString(series, "series_id");
        String vertical = JsonUtils.getString(series, "vertical");

        // Any vertical other than the tv and persons values, including "maimovie" itself, becomes
        // the "movie" segment.
        String short_vertical;
        switch (vertical) {
            case "maimovie_tv":
                short_vertical = "tv";
                break;
            case "maimovie_persons":
                short_vertical = "people";
                break;
            case "maimovie":
            default:
                short_vertical = "movie";
                break;
        }

        // Example: a tv series titled X with id 42 gives the title "profile>tv>X" and the location
        // "tv/42".
        String event_title = "profile>" + short_vertical + ">" + title;
        String event_location = short_vertical + "/" + seriesId;

        new GAEvent.ScreenViewBuilder("screen_view_main_profile")
                .setTitle(event_title)
                .setLocation(event_location)
                .build()
                .send();
    }

    public static void screen_view_finder_voice() {
        // Same reset as the profile view, so each repeated voice finder screen is still sent.
        last_screen_location = null;

        new GAEvent.ScreenViewBuilder("screen_view_finder_voice")
                .setTitle("finder>voice")
                .setLocation("finder/voice")
                .build()
                .send();
    }

    /**
     * Records the module context and, when both the tab and the module name are known, sends a
     * module pageview with the vertical position also carried in custom dimension 20.
     */
    private static void main() {
        String type = getModuleTypeName();
        // !!!: 전역변수 기록
        main_module_title = String.format("main>%s>%s", main_tab, type);
        // The globals are written even when the send below is skipped, and String.format keeps
        // empty parts: tab "tab1" with an unmatched type at position 0 stores "main>tab1>" and
        // "main/tab1//0".
        main_module_location = String.format("main/%s/%s/%s", main_tab, type, main_vertical_position);

        // Example: tab "tab1", the PICTURE label and position 3 give "main>tab1>picture" and
        // "main/tab1/picture/3", the same strings just stored in the globals, so GAEvent.send
        // records that location as the last one sent.
        if (!NullChecks.isStringEmpty(main_tab) && !NullChecks.isStringEmpty(type)) {
            String event_title = "main>" + main_tab + ">" + type;
            String event_location = "main/" + main_tab + "/" + type + "/" + main_vertical_position;

            new GAEvent.ScreenViewBuilder("screen_view_main_module")
                    .setTitle(event_title)
                    .setLocation(event_location)
                    .addCustomDimension(20, String.valueOf(main_vertical_position))
                    .build()
                    .send();
        }
    }

    /* Utils */

    public static String getModuleTypeName() {
        // Maps main_module_type, compared against HomeSectionType labels, to the analytics module
        // name. An unmatched type yields "", which makes main() skip sending. A null type matches
        // nothing, because equals is called on the label.
        String moduleType = "";

        if (HomeSectionType.PICTURE.getLabel().equals(main_module_type)) {
            moduleType = "picture";
        } else if (HomeSectionType.VOICE_MULTI.getLabel().equals(main_module_type)) {
            moduleType = "multiuser";
        } else if (HomeSectionType.KEYTALKS_CONFIG.getLabel().equals(main_module_type)) {
            moduleType = "customKeytalk";
        } else if (HomeSectionType.RECOMMEND_MAIN.getLabel().equals(main_module_type)) {
            moduleType = "YourTaste";
        } else if (HomeSectionType.TOP_STREAMING_REQUEST.getLabel().equals(main_module_type)) {
            moduleType = "streamRank";
        } else if (HomeSectionType.TOP_SINGLE_STREAMING_REQUEST.getLabel().equals(main_module_type)) {
            moduleType = "requestService";
        } else if (HomeSectionType.KEYTALK_THEME_RANKING.getLabel().equals(main_module_type)) {
            moduleType = "weeklyPick";
        } else if (HomeSectionType.RANKING.getLabel().equals(main_module_type)) {
            moduleType = "tasteRanking";
        } else if (HomeSectionType.TASTE_EXPLORATION.getLabel().equals(main_module_type)) {
            moduleType = "exploreTaste";
        } else if (HomeSectionType.LUAC.getLabel().equals(main_module_type)) {
            moduleType = "tasteCombination";
        } else if (HomeSectionType.AWARDS.getLabel().equals(main_module_type)) {
            moduleType = "people-poweredAwards";
        } else if (HomeSectionType.FOOTER.getLabel().equals(main_module_type)) {
            moduleType = "startExplore";
        }

        return moduleType;
    }

    /* Crowd Taste */

    public static void crowdTasteTab(String type, int index) {
        // The three tab methods differ only in the tab segment they write: tab1 here, tab2 and
        // tab3 below. Each stores the position and type, then hands off to main().
        if (!is_your_page_shown) {
            MyScreenTracker.main_tab = "tab1";
            MyScreenTracker.main_vertical_position = index;
            MyScreenTracker.main_module_type = type;
            main();
        }
    }

    /* Your Taste */

    public static void yourTasteTab(String type, int index) {
        if (!is_your_page_shown) {
            MyScreenTracker.main_tab = "tab2";
            // 결과가 없는 경우는 tab2 화면 유형으로 사용
            MyScreenTracker.main_module_type = "";

            // With a valid session, the UNKNOWN label marks the no-taste screen, which gets its
            // own pageview; without a session the guest pageview is sent whatever the type. On
            // both of these paths the module type stays "" and main_vertical_position keeps its
            // previous value.
            if (AuthManager.isSessionValid()) {
                if (HomeSectionType.UNKNOWN.getLabel().equals(type)) {
                    screen_view_your_taste_no_taste();
                } else {
                    MyScreenTracker.main_vertical_position = index;
                    MyScreenTracker.main_module_type = type;
                    main();
                }
            } else {
                screen_view_your_taste_guest();
            }
        }
    }

    public static void screen_view_your_taste_guest() {
        new GAEvent.ScreenViewBuilder("screen_view_your_taste_guest")
                .setTitle("main>tab2>guest")
                .setLocation("main/tab2/guest")
                .build()
                .send();
    }

    public static void screen_view_your_taste_no_taste() {
        new GAEvent.ScreenViewBuilder("screen_view_your_taste_no_taste")
                .setTitle("main>tab2>noTaste")
                .setLocation("main/tab2/noTaste")
                .build()
                .send();
    }

    /* Rankings */

    public static void rankingsTab(String type, int index) {
        // Rankings uses the same flow as crowdTasteTab under the "tab3" segment.
        if (!is_your_page_shown) {
            MyScreenTracker.main_tab = "tab3";
            MyScreenTracker.main_vertical_position = index;
            MyScreenTracker.main_module_type = type;
            main();
        }
    }

    /* Search */

    public static void screen_view_search() {
        new GAEvent.ScreenViewBuilder("screen_view_search")
                .setTitle("search")
                .setLocation("search")
                .build()
                .send();
    }

    public static void screen_view_search_category() {
        new GAEvent.ScreenViewBuilder("screen_view_search_category")
                .setTitle("search>category")
                .setLocation("search/category")
                .build()
                .send();
    }

    public static void screen_view_search_input() {
        new GAEvent.ScreenViewBuilder("screen_view_search_input")
                .setTitle("search>input")
                .setLocation("search/input")
                .build()
                .send();
    }

    public static void screen_view_search_input_auto() {
        new GAEvent.ScreenViewBuilder("screen_view_search_input_auto")
                .setTitle("search>input>auto")
                .setLocation("search/input/auto")
                .build()
                .send();
    }

    public static void screen_view_search_keyword_result() {
        new GAEvent.ScreenViewBuilder("screen_view_search_keyword_result")
                .setTitle("search>keyword>result")
                .setLocation("search/keyword/result")
                .build()
                .send();
    }

    public static void screen_view_search_keytalk_result() {
        new GAEvent.ScreenViewBuilder("screen_view_search_keytalk_result")
                .setTitle("search>keytalk>result")
                .setLocation("search/keytalk/result")
                .build()
                .send();
    }

    /* Your Page */

    public static void screen_view_yourpage() {
        // Guests get a "guest" segment on both the title and the location; the login state is read
        // from AuthManager at call time.
        boolean isLoggedIn = AuthManager.isSessionValid();
        String event_title = isLoggedIn ? "yourpage" : "yourpage>guest";
        String event_location = isLoggedIn ? "yourpage" : "yourpage/guest";

        new GAEvent.ScreenViewBuilder("screen_view_yourpage")
                .setTitle(event_title)
                .setLocation(event_location)
                .build()
                .send();
    }

    public static void screen_view_yourpage_history() {
        new GAEvent.ScreenViewBuilder("screen_view_yourpage_history")
                .setTitle("yourpage>history")
                .setLocation("yourpage/history")
                .build()
                .send();
    }

    public static void screen_view_yourpage_liked() {
        new GAEvent.ScreenViewBuilder("screen_view_yourpage_liked")
                .setTitle("yourpage>liked")
                .setLocation("yourpage/liked")
                .build()
                .send();
    }

    public static void screen_view_yourpage_recommended() {
        new GAEvent.ScreenViewBuilder("screen_view_yourpage_recommended")
                .setTitle("yourpage>recommended")
                .setLocation("yourpage/recommended")
                .build()
                .send();
    }

    public static void screen_view_yourpage_search_engine() {
        new GAEvent.ScreenViewBuilder("screen_view_yourpage_search_engine")
                .setTitle("yourpage>finder>keytalk")
                .setLocation("yourpage/finder/keytalk")
                .build()
                .send();
    }

    public static void screen_view_taste_ranking_keytalk_finder() {
        new GAEvent.ScreenViewBuilder("screen_view_taste_ranking_keytalk_finder")
                .setTitle("tasteRanking>finder>keytalk")
                .setLocation("tasteRanking/finder/keytalk")
                .build()
                .send();
    }

    /* Gate */

    public static void screen_view_gate_login() {
        new GAEvent.ScreenViewBuilder("screen_view_gate_login")
                .setTitle("gate>login")
                .setLocation("gate/login")
                .build()
                .send();
    }

    public static void screen_view_gate_create_account(int screen) {
        // Zero-padded to two digits: screen 3 gives "gate>createAccount_03" and
        // "gate/createAccount_03". Locale.ENGLISH keeps the digits ASCII whatever the device
        // locale, and values of 100 or more print all their digits.
        String title = String.format(Locale.ENGLISH, "gate>createAccount_%02d", screen);
        String location = String.format(Locale.ENGLISH, "gate/createAccount_%02d", screen);

        new GAEvent.ScreenViewBuilder("screen_view_gate_create_account")
                .setTitle(title)
                .setLocation(location)
                .build()
                .send();
    }

    public static void screen_view_member_guest() {
        new GAEvent.ScreenViewBuilder("screen_view_member_guest")
                .setTitle("member>guest")
                .setLocation("member/guest")
                .build()
                .send();
    }

    /* Custom Keytalk */

    public static void screen_view_finder_keytalk_default() {
        // While LoadingFlags reports loading, the view is recorded under a "coachmark" prefix;
        // isLoading() is queried separately for the title and for the location.
        String title = LoadingFlags.isLoading()? "coachmark>finder>keytalk" : "finder>keytalk";
        String location = LoadingFlags.isLoading()? "coachmark/finder/keytalk" : "finder/keytalk";

        new GAEvent.ScreenViewBuilder("screen_view_finder_keytalk_default")
                .setTitle(title)
                .setLocation(location)
                .build()
                .send();
    }

    public static void screen_view_finder_keytalk_profile(String profile) {
        // Example: profile "abc" gives "finder>keytalk>abc" and "finder/keytalk/abc".
        String title = String.format(Locale.US, "%s>%s", "finder>keytalk", profile);
        String location = String.format(Locale.US, "%s/%s", "finder/keytalk", profile);

        new GAEvent.ScreenViewBuilder("screen_view_finder_keytalk_profile")
                .setTitle(title)
                .setLocation(location)
                .build()
                .send();
    }

    public static void screen_view_finder_keytalk_award_rank(String rank) {
        // The rank follows a fixed "live" segment: rank "1" gives "finder>keytalk>live>1" and
        // "finder/keytalk/live/1".
        String title = String.format(Locale.US, "%s>%s>%s", "finder>keytalk", "live", rank);
        String location = String.format(Locale.US, "%s/%s/%s", "finder/keytalk", "live", rank);

        new GAEvent.ScreenViewBuilder("screen_view_finder_keytalk_award_rank")
                .setTitle(title)
                .setLocation(location)
                .build()
                .send();
    }

    /* Tutorial */

    public static void screen_view_tutorial() {
        new GAEvent.ScreenViewBuilder("screend_view_tutorial")
                .setTitle("tutorial")
                .setLocation("tutorial")
                .build()
                .send();
    }

    public static void screen_view_bottom_bar_coach_mark_start() {
        new GAEvent.ScreenViewBuilder("screen_view_bottom_bar_coach_mark_start")
                .setTitle("coachmark>start")
                .setLocation("coachmark/start")
                .build()
                .send();
    }

    public static void screen_view_bottom_bar_coach_mark_pick() {
        new GAEvent.ScreenViewBuilder("screen_view_bottom_bar_coach_mark_pick")
                .setTitle("coachmark>pick")
                .setLocation("coachmark/pick")
                .build()
                .send();
    }

    public static void screen_view_bottom_bar_coach_mark_complete() {
        new GAEvent.ScreenViewBuilder("screen_view_coachmark_complete")
                .setTitle("coachmark>complete")
                .setLocation("coachmark/complete")
                .build()
                .send();
    }

    public static void screen_view_bridge() {
        new GAEvent.ScreenViewBuilder("screen_view_bridge")
                .setTitle("bridge")
                .setLocation("bridge")
                .build()
                .send();
    }

    /* Setting */

    public static void screen_view_setting(boolean loggedin) {
        // Unlike screen_view_yourpage, the login state comes from the caller instead of
        // AuthManager.
        String title = loggedin ? "setting" : "setting>guest";
        String location = loggedin ? "setting" : "setting/guest";

        new GAEvent.ScreenViewBuilder("screen_view_setting")
                .setTitle(title)
                .setLocation(location)
                .build()
                .send();
    }

    public static void screen_view_edit_profile() {
        new GAEvent.ScreenViewBuilder("screen_view_edit_profile")
                .setTitle("edit_profile")
                .setLocation("setting/edit")
                .build()
                .send();
    }

    public static void screen_view_change_password() {
        new GAEvent.ScreenViewBuilder("screen_view_change_password")
                .setTitle("change_password")
                .setLocation("setting/password")
                .build()
                .send();
    }

    public static void screen_view_leave() {
        new GAEvent.ScreenViewBuilder("screen_view_leave")
                .setTitle("leave")
                .setLocation("setting/leave")
                .build()
                .send();
    }

    public static void screen_view_streaming_request_dialog() {
        new GAEvent.ScreenViewBuilder("screen_view_streaming_request_dialog")
                .setTitle("streamServiceList")
                .setLocation("streamServiceList")
                .build()
                .send();
    }

    public static void screen_view_streaming_request_alert_dialog() {
        new GAEvent.ScreenViewBuilder("screen_view_streaming_request_alert_dialog")
                .setTitle("StreamServiceList>alert")
                .setLocation("StreamServiceList/alert")
                .build()
                .send();
    }

    public static void screen_view_keytalk_configurator() {
        // This view and screen_view_custom_keytalk_more report the same "customMore" location, so
        // whichever comes second in a row is dropped by GAEvent.send's duplicate check.
        new GAEvent.ScreenViewBuilder("screen_view_keytalk_configurator")
                .setTitle("customMore")
                .setLocation("customMore")
                .build()
                .send();
    }

    public static void screen_view_custom_keytalk_more() {
        new GAEvent.ScreenViewBuilder("screen_view_custom_keytalk_more")
                .setTitle("customMore")
                .setLocation("customMore")
                .build()
                .send();
    }

    public static void screen_view_streaming() {
        new GAEvent.ScreenViewBuilder("screen_view_streaming")
                .setTitle("streamService")
                .setLocation("streamService")
                .build()
                .send();
    }

    public static void screen_view_theater() {
        new GAEvent.ScreenViewBuilder("screen_view_theater")
                .setTitle("theater")
                .setLocation("theater")
                .build()
                .send();
    }

    public static void screen_view_rank() {
        new GAEvent.ScreenViewBuilder("screen_view_rank")
                .setTitle("tasteAwards")
                .setLocation("tasteAwards")
                .build()
                .send();
    }

    // 제목과 위치는 main 모듈의 값을 그대로 사용합니다.
    public static void screen_view_start_explore() {
        // The duplicate check still applies to the borrowed location, so this view is not sent
        // when the last pageview sent had the same location as main_module_location.
        new GAEvent.ScreenViewBuilder("screen_view_start_explore")
                .build()
                .send();
    }
}
