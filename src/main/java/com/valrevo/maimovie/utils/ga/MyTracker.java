/*
 * Turns user interactions across the app's screens into tracking events. Each public static method
 * fills a GAEvent.Builder with an event name, an optional screen title and location, a category,
 * action and label, and numbered custom dimensions, then builds and sends it in one chain. Values
 * come from the arguments, from Gson JsonObject fields read through JsonUtils, and from
 * KeytalkModel or TasteModel lists that the private helpers at the end flatten into comma-joined
 * strings. Several methods read shared state at call time instead of taking parameters:
 * MyScreenTracker's module type name and main_vertical_position, AuthManager's session status, and
 * LoadingFlags, which switches finder titles, locations and categories to coachmark variants.
 * Those holders must be updated before the matching click method runs, because an event records
 * whatever they hold at the moment it is built.
 */
package com.valrevo.maimovie.utils.ga;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valrevo.maimovie.constant.VerticalType;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.data.model.KeytalkSortModel;
import com.valrevo.maimovie.data.model.TasteModel;
import com.valrevo.maimovie.auth.AuthManager;
import com.valrevo.maimovie.cache.LoadingFlags;
import com.valrevo.maimovie.ui.view.voice_filter_view.model.VoiceFilterItem;
import com.valrevo.maimovie.util.JsonUtils;
import com.valrevo.maimovie.util.NullChecks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Declared final and holding only static members, so it is neither subclassed nor instantiated.
 * Event methods are grouped under short comments naming the screen they belong to, and the shared
 * formatting helpers sit together after the last event method.
 */
public final class MyTracker {

    /**
     * Private so that no instance can exist; every method is reached as MyTracker.name(...), and
     * all state the events need is read from other classes when each method runs.
     */
    private MyTracker() {
    }

    /**
     * Tab names for the pick search engine. They are the same two strings that getRecommendedName
     * returns: yourtaste for position 0 and crowdtaste for any other position.
     */
    public static final String PICK_SEARCH_ENGINE_TAB_NAME_CROWD_TASTE = "crowdtaste";
    public static final String PICK_SEARCH_ENGINE_TAB_NAME_YOUR_TASTE = "yourtaste";

    /**
     * Labels for the two history tabs. The history methods choose between them with an isPickTab
     * flag: true gives picked and false gives said.
     */
    public static final String SEARCH_HISTORY_TAB_NAME_SAID = "said";
    public static final String SEARCH_HISTORY_TAB_NAME_PICKED = "picked";

    /**
     * Pick-type keys passed as the type argument of the finder methods and switched on by
     * getPickTitle, getPickLocation and getPickCategory. They must stay compile-time constant
     * strings, because Java only accepts constant expressions as switch case labels.
     */
    public static final String PICK_TYPE_PROFILE = "PICK_TYPE_PROFILE";
    public static final String PICK_TYPE_AWARD_RANK = "PICK_TYPE_AWARD_RANK";

    /**
     * A type string that matches none of these keys leaves the three pick helpers at their initial
     * values. Those values equal what PICK_TYPE_DEFAULT gives, so an unknown type is reported like
     * the default finder.
     */
    public static final String PICK_TYPE_TASTE_RANKING = "PICK_TYPE_TASTE_RANKING";
    public static final String PICK_TYPE_SEARCH_ENGINE = "PICK_TYPE_SEARCH_ENGINE";
    public static final String PICK_TYPE_DEFAULT = "PICK_TYPE_DEFAULT";

    //yourpage>recommended
    public static void click_yourpage_recommended() {
        // Fixed-value event with no arguments. Title, location and category are all yourpage, and
        // the action and label name the recommended module, so no caller data affects it.
        new GAEvent.Builder("click_yourpage_recommended")
                .setTitle("yourpage").setLocation("yourpage")
                .setCategory("yourpage").setAction("recommended").setLabel("recommended_module").build().send();
    }

    /**
     * The tab name the caller passes becomes the label unchanged. Callers may pass the
     * PICK_SEARCH_ENGINE_TAB_NAME constants or any other string; nothing here checks the value
     * against a known set.
     */
    public static void click_yourpage_recommended_taste_tab(String target) {
        new GAEvent.Builder("click_yourpage_recommended_taste_tab")
                .setTitle("yourpage>recommended").setLocation("yourpage/recommended")
                .setCategory("recommended").setAction("tab").setLabel(target).build().send();
    }

    /**
     * Records a toggle of a keytalk in the recommended module. The keytalk name goes to dimension
     * 9 and its isSelect state to dimension 19 as Y or N, read when the event is built, so calling
     * this after the toggle records the new state. The vertical passes through getVerticalName and
     * becomes all when its label is empty. A position of 0 tags the event yourtaste; any other
     * position tags it crowdtaste.
     */
    public static void click_yourpage_recommended_streaming_service(KeytalkModel keytalkModel, String vertical, int position) {
        new GAEvent.Builder("click_yourpage_recommended_streaming_service")
                .setTitle("yourpage>recommended").setLocation("yourpage>recommended")
                .setCategory("recommended").setAction("meta_click").setLabel("keytalk")
                .addCustomDimension(9, keytalkModel.getKeytalkName())
                .addCustomDimension(11, getVerticalName(vertical))
                .addCustomDimension(19, getActivate(keytalkModel.isSelect()))
                .addCustomDimension(79, getRecommendedName(position))
                .build().send();
    }

    /**
     * The keytalk here is a raw JsonObject rather than a model: its kl_name field feeds dimension
     * 7, and dimension 19 is hard-coded to Y. The vertical goes straight through
     * VerticalType.getLabel, so the all fallback that getVerticalName adds does not apply.
     */
    public static void click_yourpage_recommended_keytalk(JsonObject keytalk, int position) {
        new GAEvent.Builder("click_yourpage_recommended_keytalk")
                .setTitle("yourpage>recommended").setLocation("yourpage/recommended")
                .setCategory("recommended").setAction("keytalk_click").setLabel("keytalk")
                .addCustomDimension(7, JsonUtils.getString(keytalk, "kl_name"))
                .addCustomDimension(11, VerticalType.getLabel(JsonUtils.getString(keytalk, "vertical")))
                .addCustomDimension(19, "Y")
                .addCustomDimension(79, getRecommendedName(position))
                .build().send();
    }

    /**
     * The like state comes from the movie's is_like field when the event is built, so a call made
     * after the like toggles records the new state. inListPosition shapes the label (3 gives
     * contents_3), inTargetPosition goes to dimension 20, and position picks the yourtaste or
     * crowdtaste name. The keytalks in selectKeytalkList are joined by name with commas, or become
     * - when the list is empty.
     */
    public static void click_yourpage_recommended_movie_like(JsonObject movie, List<KeytalkModel> selectKeytalkList, int inListPosition, int inTargetPosition, int position) {
        new GAEvent.Builder("click_yourpage_recommended_movie_like")
                .setTitle("yourpage>recommended").setLocation("yourpage/recommended")
                .setCategory("recommended").setAction("like").setLabel("contents_" + inListPosition)
                .addCustomDimension(19, getActivate(JsonUtils.getBoolean(movie, "is_like")))
                .addCustomDimension(7, JsonUtils.getString(movie, "kl_name"))
                .addCustomDimension(10, JsonUtils.getString(movie, "series_id"))
                .addCustomDimension(12, JsonUtils.getString(movie, "title"))
                .addCustomDimension(11, VerticalType.getLabel(JsonUtils.getString(movie, "vertical")))
                .addCustomDimension(14, getKeytalkCombi(selectKeytalkList))
                .addCustomDimension(20, String.valueOf(inTargetPosition))
                .addCustomDimension(79, getRecommendedName(position))
                .build().send();
    }

    /**
     * Carries the same dimensions as the like event except the is_like flag. The label is built
     * from inListPosition, so the first poster (index 0) gives image_0, while inTargetPosition
     * still fills dimension 20.
     */
    public static void click_yourpage_recommended_movie_item(JsonObject movie, List<KeytalkModel> selectKeytalkList, int inListPosition, int inTargetPosition, int position) {
        new GAEvent.Builder("click_yourpage_recommended_movie_item")
                .setTitle("yourpage>recommended").setLocation("yourpage/recommended")
                .setCategory("recommended").setAction("view_profile").setLabel("image_" + inListPosition)
                .addCustomDimension(7, JsonUtils.getString(movie, "kl_name"))
                .addCustomDimension(10, JsonUtils.getString(movie, "series_id"))
                .addCustomDimension(12, JsonUtils.getString(movie, "title"))
                .addCustomDimension(11, VerticalType.getLabel(JsonUtils.getString(movie, "vertical")))
                .addCustomDimension(14, getKeytalkCombi(selectKeytalkList))
                .addCustomDimension(20, String.valueOf(inTargetPosition))
                .addCustomDimension(79, getRecommendedName(position))
                .build().send();
    }

    /**
     * likeCount arrives as a string and becomes the label as given. An empty or unmapped vertical
     * is reported as all through getVerticalName, and position picks the module name for dimension
     * 79.
     */
    public static void click_yourpage_recommended_find_movies_to_like(String likeCount, String vertical, int position) {
        new GAEvent.Builder("click_yourpage_recommended_find_movies_to_like")
                .setTitle("yourpage>recommended").setLocation("yourpage/recommended")
                .setCategory("recommended").setAction("search_result").setLabel(likeCount)
                .addCustomDimension(11, getVerticalName(vertical))
                .addCustomDimension(79, getRecommendedName(position))
                .build().send();
    }

    /**
     * Reads kl_name and vertical from the keytalk JSON and adds the comma-joined names from
     * selectKeytalkList. The list overload of getKeytalkCombi does not check isSelect, so the
     * caller decides which keytalks the list holds; an empty list gives -.
     */
    public static void click_yourpage_recommended_more_movie_tastes(JsonObject keytalk, List<KeytalkModel> selectKeytalkList, int position) {
        new GAEvent.Builder("click_yourpage_recommended_more_movie_tastes")
                .setTitle("yourpage>recommended").setLocation("yourpage/recommended")
                .setCategory("recommended").setAction("view_more").setLabel("keytalk_search")
                .addCustomDimension(7, JsonUtils.getString(keytalk, "kl_name"))
                .addCustomDimension(11, VerticalType.getLabel(JsonUtils.getString(keytalk, "vertical")))
                .addCustomDimension(14, getKeytalkCombi(selectKeytalkList))
                .addCustomDimension(79, getRecommendedName(position))
                .build().send();
    }

    /**
     * scrollDepth is used twice, as the label suffix and as dimension 20, so a depth of 4 sends
     * label module_4 and dimension 20 equal to 4. The keytalks are joined without filtering on
     * selection, and an empty list gives -.
     */
    public static void scroll_yourpage_recommended_list(List<KeytalkModel> keytalks, int scrollDepth, String vertical, int position) {

        new GAEvent.Builder("scroll_yourpage_recommended_list")
                .setTitle("yourpage>recommended").setLocation("yourpage/recommended")
                .setCategory("recommended").setAction("scroll_depth")
                .setLabel("module_" + scrollDepth)
                .addCustomDimension(11, getVerticalName(vertical))
                .addCustomDimension(14, getKeytalkCombi(keytalks))
                .addCustomDimension(20, String.valueOf(scrollDepth))
                .addCustomDimension(79, getRecommendedName(position))
                .build().send();
    }


    //bottom bar
    public static void click_bottom_bar_say(boolean is_login) {
        // The nested ternary gives three outcomes. With is_login false, title and location are
        // null. With is_login true, a valid session gives yourpage and an invalid one gives the
        // guest variants. build and send run in every case. AuthManager.isSessionValid is queried
        // once for the title and once for the location, so each reads the session at its own
        // moment.
        new GAEvent.Builder("click_bottom_bar_say")
                .setTitle(is_login ? AuthManager.isSessionValid() ? "yourpage" : "yourpage>guest" : null)
                .setLocation(is_login ? AuthManager.isSessionValid() ? "yourpage" : "yourpage/guest" : null)
                .setCategory("tapbar").setAction("say").setLabel("finder_voice")
                .build().send();
    }

    public static void click_bottom_bar_pick(boolean is_login) {
        // Follows the same is_login and session rules for title and location as the say button.
        // Only category tapbar, action pick and label finder_keytalk differ.
        new GAEvent.Builder("click_bottom_bar_pick")
                .setTitle(is_login ? AuthManager.isSessionValid() ? "yourpage" : "yourpage>guest" : null)
                .setLocation(is_login ? AuthManager.isSessionValid() ? "yourpage" : "yourpage/guest" : null)
                .setCategory("tapbar").setAction("pick").setLabel("finder_keytalk")
                .build().send();
    }

    public static void click_bottom_bar_home(boolean is_login) {
        // Home tab on the bottom bar. Even with is_login false the builder is still built and
        // sent, just with null title and location.
        new GAEvent.Builder("click_bottom_bar_home")
                .setTitle(is_login ? AuthManager.isSessionValid() ? "yourpage" : "yourpage>guest" : null)
                .setLocation(is_login ? AuthManager.isSessionValid() ? "yourpage" : "yourpage/guest" : null)
                .setCategory("tapbar").setAction("home").setLabel("home")
                .build().send();
    }

    public static void click_bottom_bar_search(boolean is_login) {
        // Search tab on the bar. The action keyword and label keyword_search are fixed whatever
        // the login flag is.
        new GAEvent.Builder("click_bottom_bar_search")
                .setTitle(is_login ? AuthManager.isSessionValid() ? "yourpage" : "yourpage>guest" : null)
                .setLocation(is_login ? AuthManager.isSessionValid() ? "yourpage" : "yourpage/guest" : null)
                .setCategory("tapbar").setAction("keyword").setLabel("keyword_search")
                .build().send();
    }

    public static void click_bottom_bar_about(boolean is_login) {
        // About entry on the bar. Its action info_message_click and label about_search are the
        // same strings the how-to-use event below sends.
        new GAEvent.Builder("click_bottom_bar_about")
                .setTitle(is_login ? AuthManager.isSessionValid() ? "yourpage" : "yourpage>guest" : null)
                .setLocation(is_login ? AuthManager.isSessionValid() ? "yourpage" : "yourpage/guest" : null)
                .setCategory("tapbar").setAction("info_message_click").setLabel("about_search")
                .build().send();
    }

    public static void click_bottom_bar_how_to_use_taste_search(boolean is_login) {
        // Sent when the how-to-use entry on the bar is tapped. The title follows the same is_login
        // and isSessionValid rule as the other bar events.
        new GAEvent.Builder("click_bottom_bar_how_to_use_taste_search")
                .setTitle(is_login ? AuthManager.isSessionValid() ? "yourpage" : "yourpage>guest" : null)
                .setLocation(is_login ? AuthManager.isSignedIn() ? "yourpage" : "yourpage/guest" : null)
                .setCategory("tabbar").setAction("info_message_click").setLabel("about_search")
                .build().send();
    }

    public static void click_bottom_bar_your_page(boolean is_login) {
        // Your-page tab on the bar. The action and label are both yourpage, and title and location
        // follow the shared login and session rule.
        new GAEvent.Builder("click_bottom_bar_your_page")
                .setTitle(is_login ? AuthManager.isSessionValid() ? "yourpage" : "yourpage>guest" : null)
                .setLocation(is_login ? AuthManager.isSessionValid() ? "yourpage" : "yourpage/guest" : null)
                .setCategory("tapbar").setAction("yourpage").setLabel("yourpage")
                .build().send();
    }

    public static void click_bottom_bar_ai() {
        // Takes no login flag and sets no title or location, only category tapbar with action
        // taste_search and label search_type.
        new GAEvent.Builder("click_bottom_bar_ai")
                .setCategory("tapbar").setAction("taste_search").setLabel("search_type")
                .build().send();
    }

    //Video>TheaterService
    public static void click_theater_reserve_now(JsonObject movie, String poster_source, String poster_zoom, String poster_swipe, String detail_reserve, String detail_source) {
        // Fired from the theater reserve button. The five poster and detail strings pass through
        // unchanged into dimensions 68 to 72 in argument order. Dimension 20 reads
        // MyScreenTracker.main_vertical_position at call time instead of taking a parameter. The
        // movie title fills both the label and dimension 12, and the vertical falls back to all
        // when its label is empty.
        new GAEvent.Builder("click_theater_reserve_now")
                .setTitle("theater")
                .setLocation("theater").setCategory("theater")
                .setAction("resserve")
                .setLabel(JsonUtils.getString(movie, "title"))
                .addCustomDimension(10, JsonUtils.getString(movie, "series_id"))
                .addCustomDimension(11, getVerticalName(JsonUtils.getString(movie, "vertical")))
                .addCustomDimension(12, JsonUtils.getString(movie, "title"))
                .addCustomDimension(20, String.valueOf(MyScreenTracker.main_vertical_position))
                .addCustomDimension(68, poster_source)
                .addCustomDimension(69, poster_zoom)
                .addCustomDimension(70, poster_swipe)
                .addCustomDimension(71, detail_reserve)
                .addCustomDimension(72, detail_source)
                .build().send();
    }

    public static void click_theater_movie_profile(JsonObject movie) {
        // Lighter theater event: only series_id and title are read from the movie, and the title
        // doubles as the label. No vertical or screen position is attached.
        new GAEvent.Builder("click_theater_movie_profile")
                .setTitle("theater")
                .setLocation("theater").setCategory("theater")
                .setAction("view_profile")
                .setLabel(JsonUtils.getString(movie, "title"))
                .addCustomDimension(10, JsonUtils.getString(movie, "series_id"))
                .addCustomDimension(12, JsonUtils.getString(movie, "title"))
                .build().send();
    }

    //Video>StreamRank
    public static void click_stream_rank_vertical_view_vote_result(JsonObject movie, int inTargetPosition) {
        // The category is fixed to streaming_rank_list here, whereas the stream-rank methods below
        // derive it from the current module type. The label joins title and position through
        // Locale.ENGLISH so the number is written with ASCII digits: a title T at position 2 gives
        // T_2.
        new GAEvent.Builder("click_stream_rank_vertical_view_vote_result")
                .setCategory("streaming_rank_list")
                .setAction("view_vote_result")
                .setLabel(String.format(Locale.ENGLISH, "%s_%d", JsonUtils.getString(movie, "title"), inTargetPosition))
                .addCustomDimension(11, VerticalType.getLabel(JsonUtils.getString(movie, "vertical")))
                .addCustomDimension(20, String.valueOf(MyScreenTracker.main_vertical_position))
                .build().send();
    }

    public static void click_stream_rank_vertical_view_profile_image(JsonObject movie, int inTargetPosition) {
        // The label is image_ plus the position. series_id, vertical and title come from the movie
        // JSON, and the vertical goes through VerticalType.getLabel with no all fallback.
        new GAEvent.Builder("click_stream_rank_vertical_view_profile_image")
                .setCategory("streaming_rank_list")
                .setAction("view_profile")
                .setLabel(String.format(Locale.ENGLISH, "image_%d", inTargetPosition))
                .addCustomDimension(10, JsonUtils.getString(movie, "series_id"))
                .addCustomDimension(11, VerticalType.getLabel(JsonUtils.getString(movie, "vertical")))
                .addCustomDimension(12, JsonUtils.getString(movie, "title"))
                .addCustomDimension(20, String.valueOf(MyScreenTracker.main_vertical_position))
                .build().send();
    }

    public static void click_stream_rank_view_vote_result(JsonObject movie, int inTargetPosition) {
        // The category comes from getCategoryByModuleScreenType. When MyScreenTracker reports
        // streamRank or requestService it becomes streaming_rank, and an unrecognised module type
        // gives an empty category string.
        new GAEvent.Builder("click_stream_rank_view_vote_result")
                .setCategory(getCategoryByModuleScreenType())
                .setAction("view_vote_result")
                .setLabel(String.format(Locale.ENGLISH, "%s_%d", JsonUtils.getString(movie, "title"), inTargetPosition))
                .addCustomDimension(11, VerticalType.getLabel(JsonUtils.getString(movie, "vertical")))
                .addCustomDimension(20, String.valueOf(MyScreenTracker.main_vertical_position))
                .build().send();
    }

    public static void click_stream_rank_view_profile_image(JsonObject movie, int inTargetPosition) {
        // Same payload as the fixed-category image event, except that the category follows the
        // module type MyScreenTracker holds when this runs.
        new GAEvent.Builder("click_stream_rank_view_profile_image")
                .setCategory(getCategoryByModuleScreenType())
                .setAction("view_profile")
                .setLabel(String.format(Locale.ENGLISH, "image_%d", inTargetPosition))
                .addCustomDimension(10, JsonUtils.getString(movie, "series_id"))
                .addCustomDimension(11, VerticalType.getLabel(JsonUtils.getString(movie, "vertical")))
                .addCustomDimension(12, JsonUtils.getString(movie, "title"))
                .addCustomDimension(20, String.valueOf(MyScreenTracker.main_vertical_position))
                .build().send();
    }

    public static void click_stream_rank_view_profile_detail(JsonObject movie, int inTargetPosition) {
        // Told apart from the image tap by label only: position 5 gives details_5 here and image_5
        // there, with the same action view_profile and the same dimensions.
        new GAEvent.Builder("click_stream_rank_view_profile_detail")
                .setCategory(getCategoryByModuleScreenType())
                .setAction("view_profile")
                .setLabel(String.format(Locale.ENGLISH, "details_%d", inTargetPosition))
                .addCustomDimension(10, JsonUtils.getString(movie, "series_id"))
                .addCustomDimension(11, VerticalType.getLabel(JsonUtils.getString(movie, "vertical")))
                .addCustomDimension(12, JsonUtils.getString(movie, "title"))
                .addCustomDimension(20, String.valueOf(MyScreenTracker.main_vertical_position))
                .build().send();
    }

    public static void click_stream_rank_view_all(JsonObject movie) {
        // Only the vertical of the passed movie is read. The label is the constant
        // stream_rank_list, and dimension 20 holds the current main vertical position.
        new GAEvent.Builder("click_stream_rank_view_all")
                .setCategory(getCategoryByModuleScreenType())
                .setAction("view_all")
                .setLabel("stream_rank_list")
                .addCustomDimension(11, VerticalType.getLabel(JsonUtils.getString(movie, "vertical")))
                .addCustomDimension(20, String.valueOf(MyScreenTracker.main_vertical_position))
                .build().send();
    }

    public static void click_stream_rank_like(JsonObject movie, int inTargetPosition) {
        // Dimension 19 is Y or N from the movie's is_like field when the event is built. The label
        // is contents_ plus inTargetPosition formatted with Locale.ENGLISH, so the first item
        // gives contents_0.
        new GAEvent.Builder("click_stream_rank_like")
                .setCategory(getCategoryByModuleScreenType())
                .setAction("like")
                .setLabel(String.format(Locale.ENGLISH, "contents_%d", inTargetPosition))
                .addCustomDimension(10, JsonUtils.getString(movie, "series_id"))
                .addCustomDimension(11, VerticalType.getLabel(JsonUtils.getString(movie, "vertical")))
                .addCustomDimension(12, JsonUtils.getString(movie, "title"))
                .addCustomDimension(19, JsonUtils.getBoolean(movie, "is_like") ? "Y" : "N")
                .addCustomDimension(20, String.valueOf(MyScreenTracker.main_vertical_position))
                .build().send();
    }

    public static void click_stream_rank_about() {
        // Info icon on the stream rank module. It sends no dimensions, only the category derived
        // from the current module type and fixed action and label.
        new GAEvent.Builder("click_stream_rank_about")
                .setCategory(getCategoryByModuleScreenType())
                .setAction("info_icon")
                .setLabel("about_request")
                .build().send();
    }

    //Video>request
    public static void click_streaming_request_complete_get_alerted(String vertical, String keytalkModel, List<KeytalkModel> selectedList) {
        // keytalkModel is a plain string here and becomes the label. Dimension 14 lists only the
        // entries of selectedList whose isSelect is true, comma-joined, or - when none is
        // selected.
        new GAEvent.Builder("click_streaming_request_complete_get_alerted")
                .setTitle("StreamServiceList>alert").setLocation("StreamServiceList/alert")
                .setCategory("streaming").setAction("alert_setting").setLabel(keytalkModel)
                .addCustomDimension(11, getVerticalName(vertical))
                .addCustomDimension(14, getSelectedKeytalkCombi(selectedList))
                .build().send();
    }

    public static void click_streaming_request_complete_got_it(String keytalk) {
        // Confirmation event with the keytalk string as the label and no dimensions. Title and
        // location are the same alert screen as the get-alerted event.
        new GAEvent.Builder("click_streaming_request_complete_got_it")
                .setTitle("StreamServiceList>alert").setLocation("StreamServiceList/alert")
                .setCategory("streaming").setAction("alert_available").setLabel(keytalk)
                .build().send();
    }

    public static void click_streaming_request_dialog_select_all(String source, boolean isSelectAll) {
        // isSelectAll true gives the action select_all and false gives deselect_all. source
        // becomes the label, and no dimensions are attached.
        new GAEvent.Builder("click_streaming_request_select_all")
                .setTitle("streamServiceList").setLocation("streamServiceList")
                .setCategory("streaming").setAction(isSelectAll ? "select_all" : "deselect_all").setLabel(source)
                .build().send();
    }

    public static void click_streaming_request_dialog_request(String vertical, String seriesId, String source, List<KeytalkModel> selectedList) {
        // source is written twice, as the label and as dimension 12, next to the series id and the
        // vertical name. Dimension 14 lists the selected keytalks, or - when none is selected.
        new GAEvent.Builder("click_streaming_request_dialog_request")
                .setTitle("streamServiceList").setLocation("streamServiceList")
                .setCategory("streaming").setAction("request").setLabel(source)
                .addCustomDimension(10, seriesId)
                .addCustomDimension(11, getVerticalName(vertical))
                .addCustomDimension(12, source)
                .addCustomDimension(14, getSelectedKeytalkCombi(selectedList))
                .build().send();
    }

    public static void click_streaming_request(JsonObject movie) {
        // Dimension 10 takes the movie's id field here, where most other events read series_id.
        // The title fills both the label and dimension 12.
        new GAEvent.Builder("click_streaming_request")
                .setTitle("streamService").setLocation("streamService")
                .setCategory("streaming").setAction("view_request").setLabel(JsonUtils.getString(movie, "title"))
                .addCustomDimension(10, JsonUtils.getString(movie, "id"))
                .addCustomDimension(11, getVerticalName(JsonUtils.getString(movie, "vertical")))
                .addCustomDimension(12, JsonUtils.getString(movie, "title"))
                .build().send();
    }

    //Video>Request>Streamservice
    public static void click_streaming_item(JsonObject movie, String isLook, String source) {
        // The action comes from the movie's is_free field, not from the isLook argument: a value
        // of 1 gives free and any other value gives open.
        int isLookInt = JsonUtils.getInt(movie, "is_free");
        String action = isLookInt == 1 ? "free" : "open";
        // The label appends _streaming_out to the service_country field, so a country code C gives
        // C_streaming_out. isLook is passed through getVerticalName into dimension 11, so an empty
        // value is reported as all, and source fills dimension 12.
        new GAEvent.Builder("click_streaming_item")
                .setTitle("streamService")
                .setLocation("streamService").setCategory("streaming")
                .setAction(action)
                .setLabel(JsonUtils.getString(movie, "service_country") + "_streaming_out")
                .addCustomDimension(10, JsonUtils.getString(movie, "series_id"))
                .addCustomDimension(11, getVerticalName(isLook))
                .addCustomDimension(12, source)
                .addCustomDimension(14, JsonUtils.getString(movie, "title"))
                .build().send();
    }

    //yourpage>recent
    public static void click_yourpage_history_tab(String tabName) {
        // History tab switch. tabName becomes the label as given, so passing
        // SEARCH_HISTORY_TAB_NAME_SAID or SEARCH_HISTORY_TAB_NAME_PICKED keeps it in line with the
        // other history events.
        new GAEvent.Builder("click_yourpage_history_tab")
                .setTitle("yourpage>history").setLocation("yourpage/history")
                .setCategory("search_history").setAction("tab").setLabel(tabName)
                .build().send();
    }

    public static void click_yourpage_history_pick_your_movie_taste(boolean isPickTab) {
        // One flag drives both action and label: true gives action pick with label picked, and
        // false gives action say with label said.
        new GAEvent.Builder("click_yourpage_history_pick_your_movie_taste")
                .setTitle("yourpage>history").setLocation("yourpage/history")
                .setCategory("search_history").setAction(isPickTab ? "pick" : "say").setLabel(isPickTab ? SEARCH_HISTORY_TAB_NAME_PICKED : SEARCH_HISTORY_TAB_NAME_SAID)
                .build().send();
    }

    public static void click_yourpage_history_about() {
        // Info icon on the history page. Every value is fixed, and no dimensions are attached.
        new GAEvent.Builder("click_yourpage_history_about")
                .setTitle("yourpage>history").setLocation("yourpage/history")
                .setCategory("search_history").setAction("info_icon").setLabel("about_history")
                .build().send();
    }

    public static void click_yourpage_history_edit(boolean isPickTab) {
        // Edit, delete-all and single delete share this shape and differ only in event name and
        // action. In each, the label names the tab that was active, chosen by isPickTab.
        new GAEvent.Builder("click_yourpage_history_edit")
                .setTitle("yourpage>history").setLocation("yourpage/history")
                .setCategory("search_history").setAction("edit").setLabel(isPickTab ? SEARCH_HISTORY_TAB_NAME_PICKED : SEARCH_HISTORY_TAB_NAME_SAID)
                .build().send();
    }

    public static void click_yourpage_history_delete_all(boolean isPickTab) {
        // Clearing the whole list of the current history tab; the label shows which tab was
        // cleared.
        new GAEvent.Builder("click_yourpage_history_delete_all")
                .setTitle("yourpage>history").setLocation("yourpage/history")
                .setCategory("search_history").setAction("delete_all").setLabel(isPickTab ? SEARCH_HISTORY_TAB_NAME_PICKED : SEARCH_HISTORY_TAB_NAME_SAID)
                .build().send();
    }

    /**
     * Removal of a single history entry in the current tab. Which entry was removed is not
     * recorded.
     */
    public static void click_yourpage_history_delete(boolean isPickTab) {
        new GAEvent.Builder("click_yourpage_history_delete")
                .setTitle("yourpage>history").setLocation("yourpage/history")
                .setCategory("search_history").setAction("delete").setLabel(isPickTab ? SEARCH_HISTORY_TAB_NAME_PICKED : SEARCH_HISTORY_TAB_NAME_SAID)
                .build().send();
    }

    public static void click_yourpage_history_search_again_picked(JsonObject history, List<KeytalkModel> keytalks) {
        // Replays a picked search. Dimension 6 lists every keytalk whose type is filter and
        // dimension 8 every keytalk name; neither checks isSelect, so all entries of the stored
        // history are counted. Each gives - when nothing qualifies.
        new GAEvent.Builder("click_yourpage_history_search_again_picked")
                .setTitle("yourpage>history").setLocation("yourpage/history")
                .setCategory("search_history").setAction("search_again").setLabel(SEARCH_HISTORY_TAB_NAME_PICKED)
                .addCustomDimension(6, getFilterTypeKeytalkCombi(keytalks))
                .addCustomDimension(8, getKeytalkCombi(keytalks))
                .addCustomDimension(11, VerticalType.getLabel(JsonUtils.getString(history, "vertical")))
                .build().send();
    }

    public static void click_yourpage_history_search_again_said(JsonObject history) {
        // Said searches carry the stored voice_text of the history entry in dimension 18 instead
        // of keytalk lists, and no vertical is sent.
        new GAEvent.Builder("click_yourpage_history_search_again_said")
                .setTitle("yourpage>history").setLocation("yourpage/history")
                .setCategory("search_history").setAction("search_again").setLabel(SEARCH_HISTORY_TAB_NAME_SAID)
                .addCustomDimension(18, JsonUtils.getString(history, "voice_text"))
                .build().send();
    }

    //yourpage>ependpage
    public static void click_yourpage_search_engine() {
        // Your-page entry into the taste search engine. Like the history and liked entries that
        // follow, it is a fixed-value event with no dimensions.
        new GAEvent.Builder("click_yourpage_search_engine")
                .setTitle("yourpage").setLocation("yourpage").setCategory("yourpage")
                .setAction("taste_search").setLabel("taste_finder")
                .build().send();
    }

    public static void click_yourpage_search_history() {
        // Your-page entry into search history. Action and label are both search_history.
        new GAEvent.Builder("click_yourpage_search_history")
                .setTitle("yourpage").setLocation("yourpage").setCategory("yourpage")
                .setAction("search_history").setLabel("search_history")
                .build().send();
    }

    public static void click_yourpage_liked() {
        // Your-page entry into the liked list. It sends the action liked and the label liked_list.
        new GAEvent.Builder("click_yourpage_liked")
                .setTitle("yourpage").setLocation("yourpage")
                .setCategory("yourpage").setAction("liked")
                .setLabel("liked_list")
                .build().send();
    }

    public static void click_yourpage_setting() {
        // The session is read once and reused for title, location and label, so all three agree
        // even if the session changes during the call. The location strings here begin with a
        // slash, and the label is member or guest.
        boolean isSessionValid = AuthManager.isSessionValid();
        new GAEvent.Builder("click_yourpage_setting")
                .setTitle(isSessionValid ? "yourpage" : "yourpage>guest")
                .setLocation(isSessionValid ? "/yourpage" : "/yourpage/guest")
                .setCategory("yourpage")
                .setAction("setting")
                .setLabel(isSessionValid ?
                        "member" : "guest")
                .build().send();
    }

    public static void click_yourpage_email_signin() {
        // Guest-only screen, so title and location are fixed to the guest variants without a
        // session check; the label sign_in names the button.
        new GAEvent.Builder("click_yourpage_email_signin")
                .setTitle("yourpage>guest").setLocation("yourpage/guest")
                .setCategory("yourpage").setAction("click")
                .setLabel("sign_in")
                .build().send();
    }

    public static void click_yourpage_email_signup() {
        // Same guest screen as the sign-in event; only the label sign_up_now differs.
        new GAEvent.Builder("click_yourpage_email_signup")
                .setTitle("yourpage>guest").setLocation("yourpage/guest")
                .setCategory("yourpage").setAction("click")
                .setLabel("sign_up_now")
                .build().send();
    }

    public static void click_yourpage_about() {
        // Info icon on your page, with fixed title, location, category, action and label.
        new GAEvent.Builder("click_yourpage_about")
                .setTitle("yourpage").setLocation("yourpage").setCategory("yourpage")
                .setAction("info_icon")
                .setLabel("about_yours")
                .build().send();
    }

    public static void click_yourpage_liked_search_result(String vertical) {
        // The vertical label is sent twice, as the event label and as dimension 11.
        // VerticalType.getLabel is used directly, so there is no all fallback.
        new GAEvent.Builder("click_yourpage_liked_search_result")
                .setTitle("yourpage>liked")
                .setLocation("yourpage/liked")
                .setCategory("liked_list").setAction("search_result").setLabel(VerticalType.getLabel(vertical))
                .addCustomDimension(11, VerticalType.getLabel(vertical))
                .build().send();
    }

    public static void click_yourpage_liked_unlike(JsonObject movie) {
        // Unlike on the liked list. The title is the label, with series id, vertical label and
        // title as dimensions 10 to 12.
        new GAEvent.Builder("click_yourpage_liked_unlike")
                .setTitle("yourpage>liked")
                .setLocation("yourpage/liked")
                .setCategory("liked_list").setAction("unlike").setLabel(JsonUtils.getString(movie, "title"))
                .addCustomDimension(10, JsonUtils.getString(movie, "series_id"))
                .addCustomDimension(11, VerticalType.getLabel(JsonUtils.getString(movie, "vertical")))
                .addCustomDimension(12, JsonUtils.getString(movie, "title"))
                .build().send();
    }

    public static void click_yourpage_liked_view_profile(JsonObject movie) {
        // Profile opened from the liked list. The fields match the unlike event, and only the
        // action view_profile differs.
        new GAEvent.Builder("click_yourpage_liked_view_profile")
                .setTitle("yourpage>liked")
                .setLocation("yourpage/liked")
                .setCategory("liked_list").setAction("view_profile").setLabel(JsonUtils.getString(movie, "title"))
                .addCustomDimension(10, JsonUtils.getString(movie, "series_id"))
                .addCustomDimension(11, VerticalType.getLabel(JsonUtils.getString(movie, "vertical")))
                .addCustomDimension(12, JsonUtils.getString(movie, "title"))
                .build().send();
    }

    //yourpage>finder>keytalk
    public static void click_yourpage_taste_search_tab(String target) {
        // Tab change inside the your-page finder keytalk screen. target becomes the label
        // unchanged.
        new GAEvent.Builder("click_yourpage_taste_search_tab")
                .setTitle("yourpage>finder>keytalk")
                .setLocation("yourpage/finder/keytalk")
                .setCategory("taste_search").setAction("tab").setLabel(target)
                .build().send();
    }

    /**
     * Info icon on the your-page finder screen, with the fixed label about_engine.
     */
    public static void click_yourpage_taste_search_about() {
        new GAEvent.Builder("click_yourpage_taste_search_about")
                .setTitle("yourpage>finder>keytalk")
                .setLocation("yourpage/finder/keytalk")
                .setCategory("taste_search").setAction("info_icon").setLabel("about_engine")
                .build().send();
    }

    public static void click_yourpage_finder_keytalk_search_result(String vertical) {
        // Title and location come from the pick helpers with PICK_TYPE_SEARCH_ENGINE. They give
        // the coachmark strings while LoadingFlags reports loading, and the your-page finder
        // strings otherwise. The vertical name, with its all fallback, is both the label and
        // dimension 11.
        new GAEvent.Builder("click_yourpage_finder_keytalk_search_result")
                .setTitle(getPickTitle(PICK_TYPE_SEARCH_ENGINE, null))
                .setLocation(getPickLocation(PICK_TYPE_SEARCH_ENGINE, null))
                .setCategory("taste_search").setAction("search_result").setLabel(getVerticalName(vertical))
                .addCustomDimension(11, getVerticalName(vertical))
                .build().send();
    }

    //voice
    public static void click_finder_voice(String voiceResponse, String success, Map<String, List<KeytalkModel>> keytalkList) {

        // Maps the recognition result to a label. Exactly Y gives voice_complete, exactly N gives
        // voice_failure, and anything else, null included, gives voice_null. Calling equals on the
        // literals keeps a null success from throwing.
        String label = "Y".equals(success) ? "voice_complete" : "N".equals(success) ? "voice_failure" : "voice_null";
        // Flattens every list in the map into one list. Lists that NullChecks.isListNotEmpty
        // rejects are skipped, and the map keys themselves are not recorded. The order follows the
        // passed map's iteration order.
        List<KeytalkModel> keytalkModelList = new ArrayList<>();
        for (String s : keytalkList.keySet()) {
            List<KeytalkModel> targetKeytalkList = keytalkList.get(s);
            if (NullChecks.isListNotEmpty(targetKeytalkList)) {
                keytalkModelList.addAll(targetKeytalkList);
            }
        }
        // Removes duplicates by keytalk name within each type: a later model with the same name
        // replaces the earlier one, so the last one seen decides the isSelect state the combi
        // helpers check. Models whose type is neither filter nor meta go into neither map.
        Map<String, KeytalkModel> mapFilter = new HashMap<>();
        Map<String, KeytalkModel> mapMeta = new HashMap<>();

        for (KeytalkModel keytalkModel : keytalkModelList) {
            if ("filter".equals(keytalkModel.getType())) {
                mapFilter.put(keytalkModel.getKeytalkName(), keytalkModel);
            } else if ("meta".equals(keytalkModel.getType())) {
                mapMeta.put(keytalkModel.getKeytalkName(), keytalkModel);
            }
        }

        // HashMap iteration order is unspecified, so the order of names in dimensions 6 and 9 may
        // differ from the order in which the keytalks arrived.
        List<KeytalkModel> mapFilterList = new ArrayList<>();
        for (String key : mapFilter.keySet()) {
            mapFilterList.add(mapFilter.get(key));
        }

        // Copies the meta map's values into a list, the form getSelectedMetaKeytalkCombi accepts.
        List<KeytalkModel> mapMetaList = new ArrayList<>();
        for (String key : mapMeta.keySet()) {
            mapMetaList.add(mapMeta.get(key));
        }

        // Dimensions 6 and 9 count only entries that are of the right type and selected. Dimension
        // 11 uses the flattened list before de-duplication, writing each selected filter as
        // vertical label, underscore and name, so a repeated name can appear twice there. The
        // computed label is sent both as the event label and in dimension 106.
        new GAEvent.Builder("click_finder_voice")
                .setTitle("finder>voice").setLocation("finder/voice")
                .setCategory("finder_voice").setAction("say").setLabel(label)
                .addCustomDimension(6, getSelectedFilterKeytalkCombi(mapFilterList)) // filter keytalk combi
                .addCustomDimension(9, getSelectedMetaKeytalkCombi(mapMetaList))     // meta keytalk combi
                .addCustomDimension(11, getSelectedVerticalToFilterKeytalkCombi(keytalkModelList))
                .addCustomDimension(18, voiceResponse)                                         //음성 텍스트 결과값 (음성 입력을 통해서 입력된 텍스트)
                .addCustomDimension(106, label)        //음성의 인식성공 여부
                .build().send();
    }

    public static void click_finder_main_info_icon() {
        // Passes PICK_TYPE_DEFAULT with a null vertical to all three pick helpers. The null
        // vertical is never formatted, because only the profile and award-rank cases read it.
        new GAEvent.Builder("click_finder_main_info_icon")
                .setTitle(getPickTitle(PICK_TYPE_DEFAULT, null)).setLocation(getPickLocation(PICK_TYPE_DEFAULT, null))
                .setCategory(getPickCategory(PICK_TYPE_DEFAULT, null, null))
                .setAction("info_icon").setLabel("about_keytalk")
                .build().send();
    }

    public static void click_finder_cutomize(String type, String vertical, String subCategory) {
        // Title and location follow the pick helpers for type and vertical, but the category is
        // fixed to keytalk_customize and the label to custom_keytalk.
        new GAEvent.Builder("click_finder_cutomize")
                .setTitle(getPickTitle(type, vertical)).setLocation(getPickLocation(type, vertical))
                .setCategory("keytalk_customize").setAction("customize").setLabel("custom_keytalk")
                .build().send();
    }

    public static void click_finder_main_module(String vertical, int selectKeytalkCount) {
        // vertical is used as the label without any conversion, and the number of selected
        // keytalks goes to dimension 20 as a decimal string, so 0 selected keytalks sends 0.
        new GAEvent.Builder("click_finder_main_module")
                .setTitle(getPickTitle(PICK_TYPE_DEFAULT, null)).setLocation(getPickLocation(PICK_TYPE_DEFAULT, null))
                .setCategory(getPickCategory(PICK_TYPE_DEFAULT, null, null)).setAction("module_click")
                .setLabel(vertical)
                .addCustomDimension(20, String.valueOf(selectKeytalkCount))
                .build().send();
    }

    public static void click_finder_about_company(String type, String vertical, String subCategory) {
        // Outbound link to the about page, categorised as navigation. Title and location still
        // come from the pick helpers.
        new GAEvent.Builder("click_finder_about_company")
                .setTitle(getPickTitle(type, vertical)).setLocation(getPickLocation(type, vertical))
                .setCategory("navigation").setAction("outlink").setLabel("about_company")
                .build().send();
    }

    public static void click_finder_top(String type, String vertical, String subCategory) {
        // Jump-to-top in the finder: category navigation with the fixed action jump_to_top and
        // label top.
        new GAEvent.Builder("click_finder_top")
                .setTitle(getPickTitle(type, vertical)).setLocation(getPickLocation(type, vertical))
                .setCategory("navigation").setAction("jump_to_top").setLabel("top")
                .build().send();
    }

    public static void click_finder_award_rank_keytalk_module_keytalk(String type, String vertical, String subCategory, String label, KeytalkModel keytalkModel) {
        // The caller supplies the label. The keytalk's name and its current selection state, as Y
        // or N, are recorded with the vertical name, which is all when empty. The category comes
        // from getPickCategory: PICK_TYPE_AWARD_RANK with a vertical labelled V gives
        // finder_live_V outside loading.
        new GAEvent.Builder("click_finder_award_rank_keytalk_module_keytalk")
                .setTitle(getPickTitle(type, vertical)).setLocation(getPickLocation(type, vertical))
                .setCategory(getPickCategory(type, vertical, subCategory)).setAction("keytalk_click").setLabel(label)
                .addCustomDimension(7, keytalkModel.getKeytalkName())
                .addCustomDimension(11, getVerticalName(vertical))
                .addCustomDimension(19, getActivate(keytalkModel.isSelect()))
                .build().send();
    }

    public static void click_finder_top_keytalk_module_keytalk(String type, String vertical, String subCategory, String label, KeytalkModel keytalkModel) {
        // Same payload as the award-rank keytalk event under a different event name, so the two
        // modules can be counted separately.
        new GAEvent.Builder("click_finder_top_keytalk_module_keytalk")
                .setTitle(getPickTitle(type, vertical)).setLocation(getPickLocation(type, vertical))
                .setCategory(getPickCategory(type, vertical, subCategory)).setAction("keytalk_click").setLabel(label)
                .addCustomDimension(7, keytalkModel.getKeytalkName())
                .addCustomDimension(11, getVerticalName(vertical))
                .addCustomDimension(19, getActivate(keytalkModel.isSelect()))
                .build().send();
    }

    public static void click_finder_award_view_profile_image(JsonObject movie) {
        // The vertical comes from the movie itself, so the award-rank title, location and category
        // embed that movie's vertical label. Dimension 10 takes the movie's id field rather than
        // series_id.
        String vertical = JsonUtils.getString(movie, "vertical");
        new GAEvent.Builder("click_finder_award_view_profile_image")
                .setTitle(getPickTitle(PICK_TYPE_AWARD_RANK, vertical)).setLocation(getPickLocation(PICK_TYPE_AWARD_RANK, vertical))
                .setCategory(getPickCategory(PICK_TYPE_AWARD_RANK, vertical, null)).setAction("view_profile").setLabel("image")
                .addCustomDimension(10, JsonUtils.getString(movie, "id"))
                .addCustomDimension(11, getVerticalName(vertical))
                .addCustomDimension(12, JsonUtils.getString(movie, "title"))
                .build().send();
    }

    public static void click_finder_search_result_split(String type, String vertical, String subCategory, List<KeytalkModel> keytalkList, KeytalkModel keytalkModel) {
        // The weight is formatted only for filter keytalks, with one decimal and Locale.US so the
        // decimal separator is a dot: a weight of 2 gives 2.0. Other types send an empty string.
        String compareValue = "filter".equals(keytalkModel.getType()) ? String.format(Locale.US, "%.1f", keytalkModel.getWeight()) : "";
        // Dimensions 6, 8 and 9 describe the whole list: selected filter, selected of any type and
        // selected meta keytalks. Dimensions 7, 109 and 119 describe only the split keytalk.
        // Dimension 7 and the weight are empty for non-filter types, and 119 holds the name only
        // when the keytalk is both custom and selected, otherwise -.
        new GAEvent.Builder("click_finder_search_result_split")
                .setTitle(getPickTitle(type, vertical)).setLocation(getPickLocation(type, vertical))
                .setCategory(getPickCategory(type, vertical, subCategory)).setAction("keytalk").setLabel("split")
                .addCustomDimension(6, getSelectedFilterKeytalkCombi(keytalkList))                                //filter , keytalk combi 선택된 필터킅탈크
                .addCustomDimension(7, "filter".equals(keytalkModel.getType()) ? keytalkModel.getKeytalkName() : "")                                 //검색결과 split 클릭한 필터키탈크 선택된 필터 와 동일
                .addCustomDimension(8, getSelectedKeytalkCombi(keytalkList))                                      //선택된 키탈크 combi
                .addCustomDimension(9, getSelectedMetaKeytalkCombi(keytalkList))
                .addCustomDimension(11, getVerticalName(vertical))            //keytalk combi 선택된 버티컬 타입
                .addCustomDimension(109, compareValue)  //weight 값
                .addCustomDimension(119, getSelectedCustomKeytalkSplit(keytalkModel))//선택된 커스텀 키탈크 split
                .build().send();
    }

    public static void click_finder_search_result_combi(String type, String vertical, String subCategory, List<KeytalkModel> keytalkList) {
        // Sends the combined event first, then through the loop below one split event per selected
        // keytalk, so three selected keytalks produce four events in total. Dimension 119 is empty
        // for the taste-ranking type and otherwise lists the selected custom keytalks, or - when
        // there are none.
        new GAEvent.Builder("click_finder_search_result_combi")
                .setTitle(getPickTitle(type, vertical)).setLocation(getPickLocation(type, vertical))
                .setCategory(getPickCategory(type, vertical, subCategory)).setAction("keytalk").setLabel("combi")
                .addCustomDimension(6, getSelectedFilterKeytalkCombi(keytalkList))       //filter , keytalk combi 선택된 필터킅탈크
                .addCustomDimension(8, getSelectedKeytalkCombi(keytalkList))             //선택된 키탈크 combi
                .addCustomDimension(9, getSelectedMetaKeytalkCombi(keytalkList))         //meta , keytalk combi 선택된 메타킅탈크
                .addCustomDimension(11, getVerticalName(vertical))                   //keytalk combi 선택된 버티컬 타입
                .addCustomDimension(119, PICK_TYPE_TASTE_RANKING.equals(type) ? "" : getSelectedCustomKeytalkCombi(keytalkList)) //선택된 커스텀 키탈크 리스트
                .build().send();
        // Unselected keytalks get no split event. Each split call recomputes the list-wide combis
        // from the same list, so they repeat the values the combined event just sent.
        for (KeytalkModel keytalkModel : keytalkList) {
            if (keytalkModel.isSelect()) {
                click_finder_search_result_split(type, vertical, subCategory, keytalkList, keytalkModel);
            }
        }
    }

    public static void click_finder_keytalk_filter(String type, String vertical, String subCategory, KeytalkModel keytalkModel) {
        // Filter keytalk tap. The name goes to dimension 7, and the selection state after the tap,
        // as Y or N, goes to dimension 19.
        new GAEvent.Builder("click_finder_keytalk_filter")
                .setTitle(getPickTitle(type, vertical)).setLocation(getPickLocation(type, vertical))
                .setCategory(getPickCategory(type, vertical, subCategory)).setAction("keytalk_click").setLabel("keytalk")
                .addCustomDimension(7, keytalkModel.getKeytalkName())
                .addCustomDimension(11, getVerticalName(vertical))
                .addCustomDimension(19, getActivate(keytalkModel.isSelect()))
                .build().send();
    }

    public static void click_finder_keytalk_meta(String type, String vertical, String subCategory, KeytalkModel keytalkModel) {
        // Meta keytalk tap. The name goes to dimension 9 rather than 7, and the action is
        // meta_click instead of keytalk_click.
        new GAEvent.Builder("click_finder_keytalk_meta")
                .setTitle(getPickTitle(type, vertical)).setLocation(getPickLocation(type, vertical))
                .setCategory(getPickCategory(type, vertical, subCategory)).setAction("meta_click").setLabel("keytalk")
                .addCustomDimension(9, keytalkModel.getKeytalkName())
                .addCustomDimension(11, getVerticalName(vertical))
                .addCustomDimension(19, getActivate(keytalkModel.isSelect()))
                .build().send();
    }

    public static void click_finder_sort(String type, String vertical, String subCategory, KeytalkSortModel sortModel) {
        // The sort option's name becomes the label. Title, location and category follow the pick
        // helpers, and no dimensions are attached.
        new GAEvent.Builder("click_finder_sort")
                .setTitle(getPickTitle(type, vertical)).setLocation(getPickLocation(type, vertical))
                .setCategory(getPickCategory(type, vertical, subCategory)).setAction("sort").setLabel(sortModel.getName())
                .build().send();
    }

    public static void click_finder_main_module_keytalk(String source, KeytalkModel keytalkModel) {
        // Main-module keytalk tap. source is the label, and unlike the other finder keytalk events
        // no vertical dimension is sent.
        new GAEvent.Builder("click_finder_main_module_keytalk")
                .setTitle(getPickTitle(PICK_TYPE_DEFAULT, null)).setLocation(getPickLocation(PICK_TYPE_DEFAULT, null))
                .setCategory(getPickCategory(PICK_TYPE_DEFAULT, null, null)).setAction("keytalk_click")
                .setLabel(source)
                .addCustomDimension(7, keytalkModel.getKeytalkName())
                .addCustomDimension(19, getActivate(keytalkModel.isSelect()))
                .build().send();
    }

    public static void click_finder_volume(String type, String vertical, String subCategory) {
        // Volume control in the finder. Only the vertical name, with its all fallback, is
        // attached.
        new GAEvent.Builder("click_finder_volume")
                .setTitle(getPickTitle(type, vertical)).setLocation(getPickLocation(type, vertical))
                .setCategory(getPickCategory(type, vertical, subCategory)).setAction("volume_click").setLabel("keytalk_volume")
                .addCustomDimension(11, getVerticalName(vertical))
                .build().send();
    }

    public static void click_keytalk_config_add(JsonObject filmDetail, KeytalkModel model, List<TasteModel> tastes, int position) {
        // The category follows the current module type, while the action is the added keytalk's
        // name, so each keytalk appears as its own action. Dimension 118 joins the taste names
        // with commas, the keytalk name is repeated in 119, and position goes to dimension 20.
        String vertical = VerticalType.getLabel(JsonUtils.getString(filmDetail, "vertical"));
        String tasteCombi = getKeytalkAttributeCombi(tastes);
        new GAEvent.Builder("click_keytalk_config_add")
                .setCategory(getCategoryByModuleScreenType())
                .setAction(model.getKeytalkName())
                .setLabel("keytalk_add")
                .addCustomDimension(11, vertical)
                .addCustomDimension(20, String.valueOf(position))
                .addCustomDimension(118, tasteCombi)
                .addCustomDimension(119, model.getKeytalkName())
                .build().send();
    }

    /**
     * Info icon for custom keytalks. The module-derived category and the current main vertical
     * position are the only variable parts.
     */
    public static void click_keytalk_config_about() {
        new GAEvent.Builder("click_keytalk_config_about")
                .setCategory(getCategoryByModuleScreenType())
                .setAction("info_icon")
                .setLabel("about_custom")
                .addCustomDimension(20, String.valueOf(MyScreenTracker.main_vertical_position))
                .build().send();
    }

    public static void click_keytalk_config_result(JsonObject filmDetail, KeytalkModel model, List<TasteModel> tastes, int position, int index) {
        // The film's series id and title fill dimensions 10 and 12. The label is image_ plus
        // index, and position, a separate argument, goes to dimension 20; the taste names and
        // keytalk name repeat the add event's dimensions.
        String vertical = VerticalType.getLabel(JsonUtils.getString(filmDetail, "vertical"));
        String tasteCombi = getKeytalkAttributeCombi(tastes);
        new GAEvent.Builder("click_keytalk_config_result")
                .setCategory(getCategoryByModuleScreenType())
                .setAction("view_profile")
                .setLabel(String.format(Locale.ENGLISH, "image_%d", index))
                .addCustomDimension(10, JsonUtils.getString(filmDetail, "series_id"))
                .addCustomDimension(11, vertical)
                .addCustomDimension(12, JsonUtils.getString(filmDetail, "title"))
                .addCustomDimension(20, String.valueOf(position))
                .addCustomDimension(118, tasteCombi)
                .addCustomDimension(119, model.getKeytalkName())
                .build().send();
    }

    /**
     * Action custom_more with the keytalk name as the label. The position argument, not the screen
     * tracker, fills dimension 20.
     */
    public static void click_keytalk_config_dialog_custom_more(KeytalkModel model, int position) {
        new GAEvent.Builder("click_keytalk_config_dialog_custom_more")
                .setCategory(getCategoryByModuleScreenType())
                .setAction("custom_more")
                .setLabel(model.getKeytalkName())
                .addCustomDimension(20, String.valueOf(position))
                .build().send();
    }

    /**
     * Keytalk tap inside the taste shuffle results. The vertical goes through
     * VerticalType.getLabel with no all fallback.
     */
    public static void click_taste_shuffle_search_result(String vertical, KeytalkModel model) {
        new GAEvent.Builder("click_taste_shuffle_search_result")
                .setCategory(getCategoryByModuleScreenType()).setAction("search_result").setLabel("keytalk")
                .addCustomDimension(7, model.getKeytalkName())
                .addCustomDimension(11, VerticalType.getLabel(vertical))
                .addCustomDimension(20, String.valueOf(MyScreenTracker.main_vertical_position))
                .build().send();
    }

    public static void click_explore_taste_shuffle_button(JsonObject movie) {
        // Shuffle button in the explore-taste module. Only the movie's vertical and the current
        // main vertical position are read.
        new GAEvent.Builder("click_explore_taste_shuffle_button")
                .setCategory(getCategoryByModuleScreenType())
                .setAction("shuffle")
                .setLabel("shuffle_button")
                .addCustomDimension(11, VerticalType.getLabel(JsonUtils.getString(movie, "vertical")))
                .addCustomDimension(20, String.valueOf(MyScreenTracker.main_vertical_position))
                .build().send();
    }

    public static void click_explore_taste_keytalk(JsonObject movie, KeytalkModel model) {
        // Keytalk tap in explore taste. The model's name fills dimension 7 alongside the movie's
        // vertical label.
        new GAEvent.Builder("click_explore_taste_keytalk")
                .setCategory(getCategoryByModuleScreenType())
                .setAction("search_result")
                .setLabel("keytalk")
                .addCustomDimension(7, model.getKeytalkName())
                .addCustomDimension(11, VerticalType.getLabel(JsonUtils.getString(movie, "vertical")))
                .addCustomDimension(20, String.valueOf(MyScreenTracker.main_vertical_position))
                .build().send();
    }

    public static void click_explore_taste_like(JsonObject movie) {
        // Dimension 7 comes from the movie's keytalk_name field rather than from a KeytalkModel,
        // and the like state is read from is_like when the event is built.
        new GAEvent.Builder("click_explore_taste_like")
                .setCategory(getCategoryByModuleScreenType())
                .setAction("like")
                .setLabel("contents")
                .addCustomDimension(7, JsonUtils.getString(movie, "keytalk_name"))
                .addCustomDimension(10, JsonUtils.getString(movie, "series_id"))
                .addCustomDimension(11, VerticalType.getLabel(JsonUtils.getString(movie, "vertical")))
                .addCustomDimension(12, JsonUtils.getString(movie, "title"))
                .addCustomDimension(19, JsonUtils.getBoolean(movie, "is_like") ? "Y" : "N")
                .addCustomDimension(20, String.valueOf(MyScreenTracker.main_vertical_position))
                .build().send();
    }

    public static void click_explore_taste_view_profile(JsonObject movie) {
        // Profile image tap in explore taste. The fields match the like event without the like
        // state.
        new GAEvent.Builder("click_explore_taste_view_profile")
                .setCategory(getCategoryByModuleScreenType())
                .setAction("view_profile")
                .setLabel("image")
                .addCustomDimension(7, JsonUtils.getString(movie, "keytalk_name"))
                .addCustomDimension(10, JsonUtils.getString(movie, "series_id"))
                .addCustomDimension(11, VerticalType.getLabel(JsonUtils.getString(movie, "vertical")))
                .addCustomDimension(12, JsonUtils.getString(movie, "title"))
                .addCustomDimension(20, String.valueOf(MyScreenTracker.main_vertical_position))
                .build().send();
    }

    public static void click_explore_taste_tap_button(String vertical) {
        // Tap button in explore taste. It shares the action shuffle with the shuffle button and is
        // told apart by the label tap_button.
        new GAEvent.Builder("click_explore_taste_tap_button")
                .setCategory(getCategoryByModuleScreenType())
                .setAction("shuffle")
                .setLabel("tap_button")
                .addCustomDimension(11, VerticalType.getLabel(vertical))
                .addCustomDimension(20, String.valueOf(MyScreenTracker.main_vertical_position))
                .build().send();
    }

    public static void click_keytalk_configurator_done(String vertical, KeytalkModel model, List<TasteModel> tastes) {
        // Completion of the custom keytalk configurator. Dimension 109 holds taste and weight
        // pairs from getKeytalkVolume, such as a_0.5,b_1.0 for tastes a and b, while 118 holds the
        // comma-joined taste names.
        new GAEvent.Builder("click_keytalk_configurator_done")
                .setTitle("customMore").setLocation("customMore").setCategory("custom_keytalk")
                .setAction("custom_more").setLabel("keytalk_add")
                .addCustomDimension(11, VerticalType.getLabel(vertical)) //키탈크 추가한 버티컬 타입
                .addCustomDimension(109, getKeytalkVolume(tastes))       //키탈크 추가시 지정한 keytalk volume
                .addCustomDimension(119, model.getKeytalkName())         //키탈크 추가시 선택한 keytalk name (추가한 키탈크)
                .addCustomDimension(118, getKeytalkAttributeCombi(tastes))
                .build().send();
    }

    public static void click_keytalk_configurator_volume() {
        // Volume slider touched in the configurator. Every value is fixed, and no dimensions are
        // attached.
        new GAEvent.Builder("click_keytalk_configurator_volume")
                .setTitle("customMore").setLocation("customMore").setCategory("custom_keytalk")
                .setAction("volume").setLabel("keytalk_volume")
                .build().send();
    }

    public static void click_keytalk_configurator_result(JsonObject keytalks, KeytalkModel select, List<TasteModel> tastes, int position) {
        // position shapes the label, so 2 gives image_2, and is not sent as a dimension. The
        // volume, taste names and selected keytalk name repeat the dimensions of the done event,
        // and the content fields come from the keytalks JSON.
        new GAEvent.Builder("click_keytalk_configurator_result")
                .setTitle("customMore").setLocation("customMore").setCategory("custom_keytalk")
                .setAction("view_profile").setLabel(String.format(Locale.ENGLISH, "image_%d", position))
                .addCustomDimension(10, JsonUtils.getString(keytalks, "series_id"))            //series id
                .addCustomDimension(11, VerticalType.getLabel(JsonUtils.getString(keytalks, "vertical")))  //현재 선택한 버티컬( 이미지 선택한 버티컬 )
                .addCustomDimension(12, JsonUtils.getString(keytalks, "title"))                      //콘텐츠 이름 (영화이름)
                .addCustomDimension(109, getKeytalkVolume(tastes))                                   //keytalk volume
                .addCustomDimension(118, getKeytalkAttributeCombi(tastes))                           //keytalk combi
                .addCustomDimension(119, select.getKeytalkName())                                    //keytalk name
                .build().send();
    }

    public static void click_keytalk_configurator_about() {
        // Info icon in the configurator, with the fixed label about_taste.
        new GAEvent.Builder("click_keytalk_configurator_about")
                .setTitle("customMore").setLocation("customMore").setCategory("custom_keytalk")
                .setAction("info_icon").setLabel("about_taste")
                .build().send();
    }

    public static void click_finder_taste_ranking_module_keytalk(String vertical, String label, KeytalkModel keytalkModel) {
        // The pick helpers run with PICK_TYPE_TASTE_RANKING and a null vertical, which gives the
        // tasteRanking finder strings and category keytalk_finder outside loading. The model's
        // rank goes to dimension 120 as a decimal string.
        new GAEvent.Builder("click_finder_taste_ranking_module_keytalk")
                .setTitle(getPickTitle(PICK_TYPE_TASTE_RANKING, null)).setLocation(getPickLocation(PICK_TYPE_TASTE_RANKING, null))
                .setCategory(getPickCategory(PICK_TYPE_TASTE_RANKING, null, null)).setAction("keytalk_click")
                .setLabel(label)
                .addCustomDimension(7, keytalkModel.getKeytalkName())
                .addCustomDimension(11, getVerticalName(vertical))
                .addCustomDimension(19, getActivate(keytalkModel.isSelect()))
                .addCustomDimension(120, String.valueOf(keytalkModel.getRank()))
                .build().send();
    }

    //search
    public static void click_search_keytalk_result_keytalk_selection(String vertical, KeytalkModel keytalkModel) {
        // Toggle of a keytalk on the keytalk search result screen. Dimension 19 records the state
        // the model holds when this runs.
        new GAEvent.Builder("click_search_keytalk_result_keytalk_selection")
                .setTitle("search>keytalk>result")
                .setLocation("search/keytalk/result")
                .setCategory("keytalk").setAction("keytalk_selection").setLabel("keytalk")
                .addCustomDimension(7, keytalkModel.getKeytalkName())
                .addCustomDimension(11, VerticalType.getLabel(vertical))
                .addCustomDimension(19, getActivate(keytalkModel.isSelect()))
                .build().send();
    }

    public static void click_search_keytalk_result_keytalk_suggestion(String vertical, KeytalkModel keytalkModel) {
        // Suggested keytalk tap. It matches the selection event but carries no selection state.
        new GAEvent.Builder("click_search_keytalk_result_keytalk_suggestion")
                .setTitle("search>keytalk>result")
                .setLocation("search/keytalk/result")
                .setCategory("keytalk").setAction("keytalk_suggestion").setLabel("keytalk")
                .addCustomDimension(7, keytalkModel.getKeytalkName())
                .addCustomDimension(11, VerticalType.getLabel(vertical))
                .build().send();
    }

    public static void click_search_say_result_view_more(String vertical, List<KeytalkModel> selectedKeytalkList) {
        // Dimension 6 lists the selected keytalks, or - when none is selected, with the vertical
        // label in 11.
        new GAEvent.Builder("click_search_say_result_view_more")
                .setTitle("bridge")
                .setLocation("bridge")
                .setCategory("result").setAction("view_more").setLabel("keytalk_search")
                .addCustomDimension(6, getSelectedKeytalkCombi(selectedKeytalkList))
                .addCustomDimension(11, VerticalType.getLabel(vertical))
                .build().send();
    }

    public static void click_search_say_result_view_profile(String vertical, List<KeytalkModel> selectedKeytalkList, JsonObject profile, int index) {
        // The label joins the title and the index with an underscore, so title T at index 1 gives
        // T_1.
        new GAEvent.Builder("click_search_say_result_view_profile")
                .setTitle("bridge")
                .setLocation("bridge")
                .setCategory("result").setAction("view_profile").setLabel(JsonUtils.getString(profile, "title") + "_" + String.valueOf(index))
                .addCustomDimension(6, getSelectedKeytalkCombi(selectedKeytalkList))          //KEYTALK combi
                .addCustomDimension(10, JsonUtils.getString(profile, "series_id"))             //series id
                .addCustomDimension(11, VerticalType.getLabel(vertical))                  //화면에서 선택한 버티컬 타입
                .addCustomDimension(12, JsonUtils.getString(profile, "title"))             //콘텐츠 타이틀(한글)
                .build().send();
    }

    public static void click_search_say_result_like(String vertical, List<KeytalkModel> selectedKeytalkList, JsonObject profile, int index, boolean isSelect) {
        // Same as the profile event plus dimension 19, taken from the isSelect argument, so the
        // caller supplies the like state instead of it being read from the JSON.
        new GAEvent.Builder("click_search_say_result_like")
                .setTitle("bridge")
                .setLocation("bridge")
                .setCategory("result").setAction("like").setLabel(JsonUtils.getString(profile, "title") + "_" + String.valueOf(index))
                .addCustomDimension(6, getSelectedKeytalkCombi(selectedKeytalkList))          //KEYTALK combi
                .addCustomDimension(10, JsonUtils.getString(profile, "series_id"))             //series id
                .addCustomDimension(11, VerticalType.getLabel(vertical))                  //화면에서 선택한 버티컬 타입
                .addCustomDimension(12, JsonUtils.getString(profile, "title"))             //콘텐츠 타이틀(한글)
                .addCustomDimension(19, getActivate(isSelect))
                .build().send();
    }

    public static void click_search_keyword_result_to_voice() {
        // Switch from keyword results to the keytalk search. All values are fixed.
        new GAEvent.Builder("click_search_keyword_result_to_voice")
                .setTitle("search>keyword>result")
                .setLocation("search/keyword/result")
                .setCategory("keytalk_search").setAction("keytalk_result").setLabel("keytalk_search")
                .build().send();
    }

    public static void click_search_keyword_result_view_profile(JsonObject profile, int index) {
        // Dimension 10 takes the profile's id field, and the label is title, underscore, index.
        new GAEvent.Builder("click_search_keyword_result_view_profile")
                .setTitle("search>keyword>result")
                .setLocation("search/keyword/result")
                .setCategory("keyword_result").setAction("view_profile").setLabel(JsonUtils.getString(profile, "title") + "_" + String.valueOf(index))
                .addCustomDimension(10, JsonUtils.getString(profile, "id"))
                .addCustomDimension(11, VerticalType.getLabel(JsonUtils.getString(profile, "vertical")))
                .addCustomDimension(12, JsonUtils.getString(profile, "title"))
                .build().send();
    }

    public static void click_search_keyword_result_like(JsonObject profile, int index, boolean isSelect) {
        // Like toggle in keyword results. The state comes from the isSelect argument as Y or N.
        new GAEvent.Builder("click_search_keyword_result_like")
                .setTitle("search>keyword>result")
                .setLocation("search/keyword/result")
                .setCategory("keyword_result").setAction("like").setLabel(JsonUtils.getString(profile, "title") + "_" + String.valueOf(index))
                .addCustomDimension(10, JsonUtils.getString(profile, "id"))
                .addCustomDimension(11, VerticalType.getLabel(JsonUtils.getString(profile, "vertical")))
                .addCustomDimension(12, JsonUtils.getString(profile, "title"))
                .addCustomDimension(19, getActivate(isSelect))
                .build().send();
    }


    public static void click_search_sub_category(String vertical, String source, String click) {
        // Both strings are built with String.format using only %s, so the default locale has no
        // effect. A click value of tab gives the action tab_click, and a source of genre gives the
        // label genre_subcategory_menu.
        new GAEvent.Builder("click_search_sub_category")
                .setTitle("search>category")
                .setLocation("search/category")
                .setCategory("search").setAction(String.format("%s_click", click))
                .setLabel(String.format("%s_subcategory_menu", source))
                .addCustomDimension(11, getVerticalName(vertical))
                .build().send();
    }

    public static void click_search_input_search(String input) {
        // The raw search input is sent as the label, with no dimensions.
        new GAEvent.Builder("click_search_input_search")
                .setTitle("search>input")
                .setLocation("search/input")
                .setCategory("search").setAction("keyword").setLabel(input)
                .build().send();
    }

    public static void click_search_recent_keyword(String input) {
        // Recent keyword tap. The chosen keyword is the label.
        new GAEvent.Builder("click_search_recent_keyword")
                .setTitle("search>input")
                .setLocation("search/input")
                .setCategory("search").setAction("recent_keyword").setLabel(input)
                .build().send();
    }

    public static void click_search_autocomplete_contents(JsonObject jsonObject) {
        // Autocomplete content hit. The title is both the label and dimension 12, and the id field
        // fills dimension 10.
        new GAEvent.Builder("click_search_autocomplete_contents")
                .setTitle("search>input>auto")
                .setLocation("search/input/auto")
                .setCategory("search").setAction("contents").setLabel(JsonUtils.getString(jsonObject, "title"))
                .addCustomDimension(10, JsonUtils.getString(jsonObject, "id"))
                .addCustomDimension(11, VerticalType.getLabel(JsonUtils.getString(jsonObject, "vertical")))
                .addCustomDimension(12, JsonUtils.getString(jsonObject, "title"))
                .build().send();
    }

    public static void click_search_autocomplete_people(JsonObject jsonObject) {
        // Autocomplete person hit. The fields match the content suggestion, with the action
        // people.
        new GAEvent.Builder("click_search_autocomplete_people")
                .setTitle("search>input>auto")
                .setLocation("search/input/auto")
                .setCategory("search").setAction("people").setLabel(JsonUtils.getString(jsonObject, "title"))
                .addCustomDimension(10, JsonUtils.getString(jsonObject, "id"))
                .addCustomDimension(11, VerticalType.getLabel(JsonUtils.getString(jsonObject, "vertical")))
                .addCustomDimension(12, JsonUtils.getString(jsonObject, "title"))
                .build().send();
    }

    public static void click_search_category(String vertical, String category) {
        // Category tap on the search screen. The category string is the label, and the vertical
        // falls back to all.
        new GAEvent.Builder("click_search_category")
                .setTitle("search")
                .setLocation("search")
                .setCategory("search").setAction("category_click").setLabel(category)
                .addCustomDimension(11, getVerticalName(vertical))
                .build().send();
    }

    //taste shuffle
    public static void click_taste_shuffle_view_all(JsonObject movie) {
        // View-all in taste shuffle, with the module-derived category and the fixed label
        // ranking_list.
        new GAEvent.Builder("click_taste_shuffle_view_all")
                .setCategory(getCategoryByModuleScreenType())
                .setAction("view_all")
                .setLabel("ranking_list")
                .addCustomDimension(11, VerticalType.getLabel(JsonUtils.getString(movie, "vertical")))
                .addCustomDimension(20, String.valueOf(MyScreenTracker.main_vertical_position))
                .build().send();
    }

    public static void click_taste_shuffle_shuffle_button(JsonObject movie) {
        // Shuffle button in taste shuffle. Only the movie's vertical and the screen position are
        // sent.
        new GAEvent.Builder("click_taste_shuffle_shuffle_button")
                .setCategory(getCategoryByModuleScreenType())
                .setAction("shuffle")
                .setLabel("shuffle_button")
                .addCustomDimension(11, VerticalType.getLabel(JsonUtils.getString(movie, "vertical")))
                .addCustomDimension(20, String.valueOf(MyScreenTracker.main_vertical_position))
                .build().send();
    }

    public static void click_taste_shuffle_like(JsonObject movie, int inTargetPosition, List<KeytalkModel> selectedKeytalks) {
        // The selected keytalks go to dimension 6 through the list overload of getKeytalkCombi,
        // which gives - for an empty list. String.format with %s converts the int, so position 3
        // gives contents_3.
        new GAEvent.Builder("click_taste_shuffle_like")
                .setCategory(getCategoryByModuleScreenType())
                .setAction("like")
                .setLabel(String.format("contents_%s", inTargetPosition))
                .addCustomDimension(6, getKeytalkCombi(selectedKeytalks))
                .addCustomDimension(10, JsonUtils.getString(movie, "series_id"))
                .addCustomDimension(11, VerticalType.getLabel(JsonUtils.getString(movie, "vertical")))
                .addCustomDimension(12, JsonUtils.getString(movie, "title"))
                .addCustomDimension(19, JsonUtils.getBoolean(movie, "is_like") ? "Y" : "N")
                .addCustomDimension(20, String.valueOf(MyScreenTracker.main_vertical_position))
                .build().send();
    }

    public static void click_taste_shuffle_view_profile_image(JsonObject movie, int inTargetPosition, List<KeytalkModel> selectedKeytalks) {
        // Poster tap in taste shuffle. The label is image_ plus the position, and the keytalk list
        // fills dimension 6.
        new GAEvent.Builder("click_taste_shuffle_view_profile_image")
                .setCategory(getCategoryByModuleScreenType())
                .setAction("view_profile")
                .setLabel(String.format("image_%s", inTargetPosition))
                .addCustomDimension(6, getKeytalkCombi(selectedKeytalks))
                .addCustomDimension(10, JsonUtils.getString(movie, "series_id"))
                .addCustomDimension(11, VerticalType.getLabel(JsonUtils.getString(movie, "vertical")))
                .addCustomDimension(12, JsonUtils.getString(movie, "title"))
                .addCustomDimension(20, String.valueOf(MyScreenTracker.main_vertical_position))
                .build().send();
    }

    public static void click_taste_shuffle_view_profile_details(JsonObject movie, int inTargetPosition, List<KeytalkModel> selectedKeytalks) {
        // Details tap in taste shuffle. It is told apart from the poster tap only by the details_
        // label prefix.
        new GAEvent.Builder("click_taste_shuffle_view_profile_details")
                .setCategory(getCategoryByModuleScreenType())
                .setAction("view_profile")
                .setLabel(String.format("details_%s", inTargetPosition))
                .addCustomDimension(6, getKeytalkCombi(selectedKeytalks))
                .addCustomDimension(10, JsonUtils.getString(movie, "series_id"))
                .addCustomDimension(11, VerticalType.getLabel(JsonUtils.getString(movie, "vertical")))
                .addCustomDimension(12, JsonUtils.getString(movie, "title"))
                .addCustomDimension(20, String.valueOf(MyScreenTracker.main_vertical_position))
                .build().send();
    }

    public static void click_taste_shuffle_play(JsonObject movie, int inTargetPosition) {
        // The action string is Play with a capital P, which reports must match exactly. The label
        // is the title and position joined by an underscore.
        new GAEvent.Builder("click_taste_shuffle_play")
                .setCategory(getCategoryByModuleScreenType())
                .setAction("Play")
                .setLabel(String.format("%s_%s", JsonUtils.getString(movie, "title"), inTargetPosition))
                .addCustomDimension(11, VerticalType.getLabel(JsonUtils.getString(movie, "vertical")))
                .addCustomDimension(20, String.valueOf(MyScreenTracker.main_vertical_position))
                .build().send();
    }

    public static void click_taste_shuffle_more_keytalk(JsonObject movie, int inTargetPosition) {
        // More-keytalk tap in taste shuffle, labelled with the title and position.
        new GAEvent.Builder("click_taste_shuffle_more_keytalk")
                .setCategory(getCategoryByModuleScreenType())
                .setAction("more_keytalk")
                .setLabel(String.format("%s_%s", JsonUtils.getString(movie, "title"), inTargetPosition))
                .addCustomDimension(11, VerticalType.getLabel(JsonUtils.getString(movie, "vertical")))
                .addCustomDimension(20, String.valueOf(MyScreenTracker.main_vertical_position))
                .build().send();
    }

    public static void click_taste_shuffle_awards(JsonObject movie, int inTargetPosition) {
        // Awards tap in taste shuffle. The action is keytalk_rank, and the label is title and
        // position.
        new GAEvent.Builder("click_taste_shuffle_awards")
                .setCategory(getCategoryByModuleScreenType())
                .setAction("keytalk_rank")
                .setLabel(String.format("%s_%s", JsonUtils.getString(movie, "title"), inTargetPosition))
                .addCustomDimension(11, VerticalType.getLabel(JsonUtils.getString(movie, "vertical")))
                .addCustomDimension(20, String.valueOf(MyScreenTracker.main_vertical_position))
                .build().send();
    }

    //taste ranking
    public static void click_taste_ranking_keytalk_finder(String vertical) {
        // Taste ranking link into the keytalk finder. The vertical falls back to all.
        new GAEvent.Builder("click_taste_ranking_keytalk_finder")
                .setCategory(getCategoryByModuleScreenType())
                .setAction("view_all")
                .setLabel("keytalk_finder")
                .addCustomDimension(11, getVerticalName(vertical))
                .addCustomDimension(20, String.valueOf(MyScreenTracker.main_vertical_position))
                .build().send();
    }

    public static void click_taste_ranking_keytalk(String vertical, KeytalkModel keytalkModel) {
        // Dimension 100 takes the keytalk's category, and 120 its zero-based position plus one, so
        // the first keytalk (position 0) is reported as 1.
        new GAEvent.Builder("click_taste_ranking_keytalk")
                .setCategory(getCategoryByModuleScreenType())
                .setAction("search_result")
                .setLabel("keytalk")
                .addCustomDimension(7, keytalkModel.getKeytalkName())
                .addCustomDimension(11, getVerticalName(vertical))
                .addCustomDimension(20, String.valueOf(MyScreenTracker.main_vertical_position))
                .addCustomDimension(100, keytalkModel.getCategory())
                .addCustomDimension(120, String.valueOf(keytalkModel.getPosition() + 1))
                .build().send();
    }

    //view type
    public static void click_search_keytalk_result_view_type(String viewType) {
        // View type switch on keytalk results. The chosen type is the label.
        new GAEvent.Builder("click_search_keytalk_result_view_type")
                .setTitle("search>keytalk>result")
                .setLocation("search/keytalk/result")
                .setCategory("view_type").setAction("view_type").setLabel(viewType)
                .build().send();
    }

    public static void click_search_keytalk_result_view_profile(JsonObject profile, int index, String viewType) {
        // viewType is attached as dimension 57, so the profile, share and like events on this
        // screen can be split by layout.
        new GAEvent.Builder("click_search_keytalk_result_view_profile")
                .setTitle("search>keytalk>result")
                .setLocation("search/keytalk/result")
                .setCategory("result").setAction("view_profile").setLabel(JsonUtils.getString(profile, "title") + "_" + String.valueOf(index))
                .addCustomDimension(10, JsonUtils.getString(profile, "series_id"))
                .addCustomDimension(11, VerticalType.getLabel(JsonUtils.getString(profile, "vertical")))
                .addCustomDimension(12, JsonUtils.getString(profile, "title"))
                .addCustomDimension(57, viewType)
                .build().send();
    }

    public static void click_search_keytalk_result_share(JsonObject profile, int index, String viewType) {
        // Share tap on keytalk results. The label is title and index, and viewType goes in
        // dimension 57.
        new GAEvent.Builder("click_search_keytalk_result_share")
                .setTitle("search>keytalk>result")
                .setLocation("search/keytalk/result")
                .setCategory("result").setAction("share").setLabel(JsonUtils.getString(profile, "title") + "_" + String.valueOf(index))
                .addCustomDimension(10, JsonUtils.getString(profile, "series_id"))
                .addCustomDimension(11, VerticalType.getLabel(JsonUtils.getString(profile, "vertical")))
                .addCustomDimension(12, JsonUtils.getString(profile, "title"))
                .addCustomDimension(57, viewType)
                .build().send();
    }

    public static void click_search_keytalk_result_like(JsonObject profile, int index, boolean isSelect, String viewType) {
        // Like toggle on keytalk results. The state comes from isSelect as Y or N, next to the
        // view type.
        new GAEvent.Builder("click_search_keytalk_result_like")
                .setTitle("search>keytalk>result")
                .setLocation("search/keytalk/result")
                .setCategory("result").setAction("like").setLabel(JsonUtils.getString(profile, "title") + "_" + String.valueOf(index))
                .addCustomDimension(10, JsonUtils.getString(profile, "series_id"))
                .addCustomDimension(11, VerticalType.getLabel(JsonUtils.getString(profile, "vertical")))
                .addCustomDimension(12, JsonUtils.getString(profile, "title"))
                .addCustomDimension(19, getActivate(isSelect))
                .addCustomDimension(57, viewType)
                .build().send();
    }

    public static void click_search_keytalk_result_sort(String vertical, KeytalkModel keytalkModel) {
        // Sort chip toggle. The keytalk name is the label, and its selection state goes in
        // dimension 19.
        new GAEvent.Builder("click_search_keytalk_result_sort")
                .setTitle("search>keytalk>result")
                .setLocation("search/keytalk/result")
                .setCategory("sort").setAction("sort").setLabel(keytalkModel.getKeytalkName())
                .addCustomDimension(11, VerticalType.getLabel(vertical))
                .addCustomDimension(19, getActivate(keytalkModel.isSelect()))
                .build().send();
    }

    public static void click_search_keytalk_result_tutorial_add_say() {
        // Tutorial prompt to add a taste by voice. All values are fixed.
        new GAEvent.Builder("click_search_keytalk_result_tutorial_add_say")
                .setTitle("search>keytalk>result")
                .setLocation("search/keytalk/result")
                .setCategory("tutorial_add").setAction("say").setLabel("add_taste")
                .build().send();
    }

    public static void click_search_keytalk_result_tutorial_add_pick() {
        // Tutorial prompt to add a taste by picking keytalks. All values are fixed.
        new GAEvent.Builder("click_search_keytalk_result_tutorial_add_pick")
                .setTitle("search>keytalk>result")
                .setLocation("search/keytalk/result")
                .setCategory("tutorial_add").setAction("pick").setLabel("add_taste")
                .build().send();
    }

    public static void click_result_bottombar_button_home() {
        // Floating menu home button on keytalk results.
        new GAEvent.Builder("click_result_bottombar_button_home")
                .setTitle("search>keytalk>result")
                .setLocation("search/keytalk/result")
                .setCategory("tapbar_main").setAction("home").setLabel("floating_menu")
                .build().send();
    }

    public static void click_result_bottombar_button_pick() {
        // Floating menu pick button, with category keytalk_finder.
        new GAEvent.Builder("click_result_bottombar_button_pick")
                .setTitle("search>keytalk>result")
                .setLocation("search/keytalk/result")
                .setCategory("keytalk_finder").setAction("pick").setLabel("floating_menu")
                .build().send();
    }

    public static void click_result_bottombar_button_say() {
        // Floating menu say button, with category voice_finder.
        new GAEvent.Builder("click_result_bottombar_button_say")
                .setTitle("search>keytalk>result")
                .setLocation("search/keytalk/result")
                .setCategory("voice_finder").setAction("say").setLabel("floating_menu")
                .build().send();
    }

    //recommend main module
    public static void click_recommend_main_module_more(JsonObject profile, int inTargetPosition) {
        // inTargetPosition is sent directly as dimension 20 here, instead of
        // MyScreenTracker.main_vertical_position.
        new GAEvent.Builder("click_recommend_main_module_more")
                .setCategory(getCategoryByModuleScreenType()).setAction("search_result").setLabel("more_movie_btn")
                .addCustomDimension(11, VerticalType.getLabel(JsonUtils.getString(profile, "vertical")))
                .addCustomDimension(20, String.valueOf(inTargetPosition))
                .build().send();
    }

    public static void click_recommend_main_module_movie(JsonObject profile, String keytalkName, int inListPosition, int inTargetPosition) {
        // keytalkName arrives as a plain string. The label is image_ plus inListPosition, and
        // inTargetPosition fills dimension 20.
        new GAEvent.Builder("click_recommend_main_module_movie")
                .setCategory(getCategoryByModuleScreenType()).setAction("view_profile").setLabel("image_" + inListPosition)
                .addCustomDimension(7, keytalkName)
                .addCustomDimension(10, JsonUtils.getString(profile, "series_id"))
                .addCustomDimension(11, VerticalType.getLabel(JsonUtils.getString(profile, "vertical")))
                .addCustomDimension(12, JsonUtils.getString(profile, "title"))
                .addCustomDimension(20, String.valueOf(inTargetPosition))
                .build().send();
    }

    public static void click_recommend_main_module_movie_like(JsonObject profile, String keytalkName, int inListPosition, int inTargetPosition) {
        // The like state comes from the profile's is_like field at call time, as Y or N through
        // getActivate.
        new GAEvent.Builder("click_recommend_main_module_movie_like")
                .setCategory(getCategoryByModuleScreenType()).setAction("like").setLabel("contents_" + inListPosition)
                .addCustomDimension(7, keytalkName)
                .addCustomDimension(10, JsonUtils.getString(profile, "series_id"))
                .addCustomDimension(11, VerticalType.getLabel(JsonUtils.getString(profile, "vertical")))
                .addCustomDimension(12, JsonUtils.getString(profile, "title"))
                .addCustomDimension(19, getActivate(JsonUtils.getBoolean(profile, "is_like")))
                .addCustomDimension(20, String.valueOf(inTargetPosition))
                .build().send();
    }

    //picture
    public static void click_picture_module_live_keytalk(JsonObject profile, int index) {
        // The index argument fills dimension 20, and the vertical falls back to all through
        // getVerticalName. The title is the label.
        new GAEvent.Builder("click_picture_module_live_keytalk")
                .setCategory(getCategoryByModuleScreenType())
                .setAction("more_keytalk").setLabel(JsonUtils.getString(profile, "title"))
                .addCustomDimension(11, getVerticalName(JsonUtils.getString(profile, "vertical")))
                .addCustomDimension(20, String.valueOf(index))
                .build().send();
    }

    public static void click_picture_module_like(JsonObject profile, int index) {
        // Like toggle in the picture module. The state is read from is_like, and index goes to
        // dimension 20.
        new GAEvent.Builder("click_picture_module_like")
                .setCategory(getCategoryByModuleScreenType())
                .setAction("like").setLabel(JsonUtils.getString(profile, "title"))
                .addCustomDimension(10, JsonUtils.getString(profile, "series_id"))
                .addCustomDimension(11, getVerticalName(JsonUtils.getString(profile, "vertical")))
                .addCustomDimension(12, JsonUtils.getString(profile, "title"))
                .addCustomDimension(19, JsonUtils.getBoolean(profile, "is_like") ? "Y" : "N")
                .addCustomDimension(20, String.valueOf(index))
                .build().send();
    }

    public static void click_picture_module_play(JsonObject profile, int index) {
        // Play tap in the picture module. The series id, vertical and title are sent with the
        // index.
        new GAEvent.Builder("click_picture_module_play")
                .setCategory(getCategoryByModuleScreenType())
                .setAction("play").setLabel(JsonUtils.getString(profile, "title"))
                .addCustomDimension(10, JsonUtils.getString(profile, "series_id"))
                .addCustomDimension(11, getVerticalName(JsonUtils.getString(profile, "vertical")))
                .addCustomDimension(12, JsonUtils.getString(profile, "title"))
                .addCustomDimension(20, String.valueOf(index))
                .build().send();
    }

    public static void click_picture_module_awards(JsonObject profile, int index) {
        // Only the title label and the index are sent, with no vertical or series id.
        new GAEvent.Builder("click_picture_module_awards")
                .setCategory(getCategoryByModuleScreenType())
                .setAction("keytalk_rank").setLabel(JsonUtils.getString(profile, "title"))
                .addCustomDimension(20, String.valueOf(index))
                .build().send();
    }

    public static void click_picture_module_theater(JsonObject profile, int index) {
        // Theater tap in the picture module, with the same content fields as play.
        new GAEvent.Builder("click_picture_module_theater")
                .setCategory(getCategoryByModuleScreenType())
                .setAction("theater").setLabel(JsonUtils.getString(profile, "title"))
                .addCustomDimension(10, JsonUtils.getString(profile, "series_id"))
                .addCustomDimension(11, getVerticalName(JsonUtils.getString(profile, "vertical")))
                .addCustomDimension(12, JsonUtils.getString(profile, "title"))
                .addCustomDimension(20, String.valueOf(index))
                .build().send();
    }

    public static void click_picture_module_images(JsonObject profile, int index) {
        // Images tap. The fixed label images separates it from the details tap.
        new GAEvent.Builder("click_picture_module_images")
                .setCategory(getCategoryByModuleScreenType())
                .setAction("view_profile").setLabel("images")
                .addCustomDimension(10, JsonUtils.getString(profile, "series_id"))
                .addCustomDimension(11, getVerticalName(JsonUtils.getString(profile, "vertical")))
                .addCustomDimension(12, JsonUtils.getString(profile, "title"))
                .addCustomDimension(20, String.valueOf(index))
                .build().send();
    }

    public static void click_picture_module_details(JsonObject profile, int index) {
        // Details tap in the picture module, with the fixed label details.
        new GAEvent.Builder("click_picture_module_details")
                .setCategory(getCategoryByModuleScreenType())
                .setAction("view_profile").setLabel("details")
                .addCustomDimension(10, JsonUtils.getString(profile, "series_id"))
                .addCustomDimension(11, getVerticalName(JsonUtils.getString(profile, "vertical")))
                .addCustomDimension(12, JsonUtils.getString(profile, "title"))
                .addCustomDimension(20, String.valueOf(index))
                .build().send();
    }

    //awards
    public static void click_awards_like(JsonObject awards, int position, String type) {
        // type is sent as dimension 82 on every awards event in this group. position shapes the
        // label through %s, so 2 gives contents_2.
        new GAEvent.Builder("click_awards_like")
                .setCategory(getCategoryByModuleScreenType())
                .setAction("like").setLabel(String.format("contents_%s", position))
                .addCustomDimension(10, JsonUtils.getString(awards, "series_id"))
                .addCustomDimension(11, VerticalType.getLabel(JsonUtils.getString(awards, "vertical")))
                .addCustomDimension(12, JsonUtils.getString(awards, "title"))
                .addCustomDimension(19, JsonUtils.getBoolean(awards, "is_like") ? "Y" : "N")
                .addCustomDimension(20, String.valueOf(MyScreenTracker.main_vertical_position))
                .addCustomDimension(82, type)
                .build().send();
    }

    public static void click_awards_view_all_nominee(JsonObject awards, String type) {
        // View all nominees of an award. Only the vertical, screen position and award type are
        // sent.
        new GAEvent.Builder("click_awards_view_all_nominee")
                .setCategory(getCategoryByModuleScreenType())
                .setAction("view_all_nominee").setLabel("award_detail")
                .addCustomDimension(11, VerticalType.getLabel(JsonUtils.getString(awards, "vertical")))
                .addCustomDimension(20, String.valueOf(MyScreenTracker.main_vertical_position))
                .addCustomDimension(82, type)
                .build().send();
    }

    public static void click_awards_view_all_result(JsonObject awards, String type) {
        // View all results of an award, with the same dimensions as the nominee event.
        new GAEvent.Builder("click_awards_view_all_result")
                .setCategory(getCategoryByModuleScreenType())
                .setAction("view_all_result").setLabel("award_detail")
                .addCustomDimension(11, VerticalType.getLabel(JsonUtils.getString(awards, "vertical")))
                .addCustomDimension(20, String.valueOf(MyScreenTracker.main_vertical_position))
                .addCustomDimension(82, type)
                .build().send();
    }

    public static void click_awards_view_profile_image(JsonObject awards, int position, String type) {
        // Poster tap in awards. The label is image_ plus position, and the content fields come
        // from the awards JSON.
        new GAEvent.Builder("click_awards_view_profile_image")
                .setCategory(getCategoryByModuleScreenType())
                .setAction("view_profile").setLabel(String.format("image_%s", position))
                .addCustomDimension(10, JsonUtils.getString(awards, "series_id"))
                .addCustomDimension(11, VerticalType.getLabel(JsonUtils.getString(awards, "vertical")))
                .addCustomDimension(12, JsonUtils.getString(awards, "title"))
                .addCustomDimension(20, String.valueOf(MyScreenTracker.main_vertical_position))
                .addCustomDimension(82, type)
                .build().send();
    }

    public static void click_awards_view_profile_details(JsonObject awards, int position, String type) {
        // Details tap in awards, labelled details_ plus position.
        new GAEvent.Builder("click_awards_view_profile_details")
                .setCategory(getCategoryByModuleScreenType())
                .setAction("view_profile").setLabel(String.format("details_%s", position))
                .addCustomDimension(10, JsonUtils.getString(awards, "series_id"))
                .addCustomDimension(11, VerticalType.getLabel(JsonUtils.getString(awards, "vertical")))
                .addCustomDimension(12, JsonUtils.getString(awards, "title"))
                .addCustomDimension(20, String.valueOf(MyScreenTracker.main_vertical_position))
                .addCustomDimension(82, type)
                .build().send();
    }

    public static void click_awards_more_keytalk(JsonObject awards, int position, String type) {
        // More-keytalk tap in awards, labelled with the title and position.
        new GAEvent.Builder("click_awards_more_keytalk")
                .setCategory(getCategoryByModuleScreenType())
                .setAction("more_keytalk").setLabel(String.format("%s_%s", JsonUtils.getString(awards, "title"), position))
                .addCustomDimension(11, VerticalType.getLabel(JsonUtils.getString(awards, "vertical")))
                .addCustomDimension(20, String.valueOf(MyScreenTracker.main_vertical_position))
                .addCustomDimension(82, type)
                .build().send();
    }

    public static void click_awards_category(JsonObject awards, String type) {
        // The award type is used twice, as the label and as dimension 82.
        new GAEvent.Builder("click_awards_category")
                .setCategory(getCategoryByModuleScreenType())
                .setAction("award_category_click").setLabel(type)
                .addCustomDimension(11, VerticalType.getLabel(JsonUtils.getString(awards, "vertical")))
                .addCustomDimension(20, String.valueOf(MyScreenTracker.main_vertical_position))
                .addCustomDimension(82, type)
                .build().send();
    }

    public static void click_awards_view_more(JsonObject awards, String type) {
        // View more on the awards home, with the fixed label award_home.
        new GAEvent.Builder("click_awards_view_more")
                .setCategory(getCategoryByModuleScreenType())
                .setAction("view_more").setLabel("award_home")
                .addCustomDimension(11, VerticalType.getLabel(JsonUtils.getString(awards, "vertical")))
                .addCustomDimension(20, String.valueOf(MyScreenTracker.main_vertical_position))
                .addCustomDimension(82, type)
                .build().send();
    }

    public static void click_rank_item(JsonObject rank, String type, String position) {
        // The rank entry's name becomes both the action and dimension 7, so each keytalk shows as
        // its own action. position is already a string and becomes the label. String.valueOf on
        // the rank string turns a null into the text null.
        String name = JsonUtils.getString(rank, "name");
        new GAEvent.Builder("click_rank_item")
                .setTitle("tasteAwards").setLocation("tasteAwards")
                .setCategory("keytalk_rank").setAction(name).setLabel(position)
                .addCustomDimension(7, name)
                .addCustomDimension(11, getVerticalName(type))
                .addCustomDimension(120, String.valueOf(JsonUtils.getString(rank, "rank")))
                .build().send();
    }

    //picture tab
    public static void click_weekly_pick_keytalk(String vertical, KeytalkModel keytalkModel) {
        // Keytalk tap in the weekly pick. The name goes to dimension 7, and the vertical falls
        // back to all.
        new GAEvent.Builder("click_weekly_pick_keytalk")
                .setCategory(getCategoryByModuleScreenType())
                .setAction("keytalk_click").setLabel("keytalk")
                .addCustomDimension(7, keytalkModel.getKeytalkName())
                .addCustomDimension(11, getVerticalName(vertical))
                .addCustomDimension(20, String.valueOf(MyScreenTracker.main_vertical_position))
                .build().send();
    }

    public static void click_weekly_pick_play(JsonObject movie, int index) {
        // Play tap in the weekly pick. The action is Play with a capital P, and the label is title
        // and index.
        new GAEvent.Builder("click_weekly_pick_play")
                .setCategory(getCategoryByModuleScreenType())
                .setAction("Play").setLabel(String.format(Locale.ENGLISH, "%s_%d", JsonUtils.getString(movie, "title"), index))
                .addCustomDimension(10, JsonUtils.getString(movie, "series_id"))
                .addCustomDimension(11, VerticalType.getLabel(JsonUtils.getString(movie, "vertical")))
                .addCustomDimension(20, String.valueOf(MyScreenTracker.main_vertical_position))
                .build().send();
    }

    public static void click_weekly_pick_like(JsonObject movie, KeytalkModel keytalkModel, int index) {
        // Like toggle in the weekly pick. The like state is read from the movie's is_like field,
        // and the label is contents_ plus index.
        new GAEvent.Builder("click_weekly_pick_like")
                .setCategory(getCategoryByModuleScreenType())
                .setAction("like").setLabel(String.format(Locale.ENGLISH, "contents_%d", index))
                .addCustomDimension(10, JsonUtils.getString(movie, "series_id"))
                .addCustomDimension(11, VerticalType.getLabel(JsonUtils.getString(movie, "vertical")))
                .addCustomDimension(12, JsonUtils.getString(movie, "title"))
                .addCustomDimension(19, JsonUtils.getBoolean(movie, "is_like") ? "Y" : "N")
                .addCustomDimension(20, String.valueOf(MyScreenTracker.main_vertical_position))
                .build().send();
    }

    public static void click_weekly_pick_more_keytalk(JsonObject movie, int index) {
        // Only the title and index label and the screen position are sent.
        new GAEvent.Builder("click_weekly_pick_more_keytalk")
                .setCategory(getCategoryByModuleScreenType())
                .setAction("more_keytalk").setLabel(String.format(Locale.ENGLISH, "%s_%d", JsonUtils.getString(movie, "title"), index))
                .addCustomDimension(20, String.valueOf(MyScreenTracker.main_vertical_position))
                .build().send();
    }

    public static void click_weekly_pick_view_profile_image(JsonObject movie, int index) {
        // Poster tap in the weekly pick, labelled image_ plus index.
        new GAEvent.Builder("click_weekly_pick_view_profile_image")
                .setCategory(getCategoryByModuleScreenType())
                .setAction("view_profile").setLabel(String.format(Locale.ENGLISH, "image_%d", index))
                .addCustomDimension(10, JsonUtils.getString(movie, "series_id"))
                .addCustomDimension(11, VerticalType.getLabel(JsonUtils.getString(movie, "vertical")))
                .addCustomDimension(12, JsonUtils.getString(movie, "title"))
                .addCustomDimension(20, String.valueOf(MyScreenTracker.main_vertical_position))
                .build().send();
    }

    public static void click_weekly_pick_view_profile_details(JsonObject movie, int index) {
        // Details tap in the weekly pick, labelled details_ plus index.
        new GAEvent.Builder("click_weekly_pick_view_profile_details")
                .setCategory(getCategoryByModuleScreenType())
                .setAction("view_profile").setLabel(String.format(Locale.ENGLISH, "details_%d", index))
                .addCustomDimension(10, JsonUtils.getString(movie, "series_id"))
                .addCustomDimension(11, VerticalType.getLabel(JsonUtils.getString(movie, "vertical")))
                .addCustomDimension(12, JsonUtils.getString(movie, "title"))
                .addCustomDimension(20, String.valueOf(MyScreenTracker.main_vertical_position))
                .build().send();
    }

    public static void click_weekly_pick_awards(JsonObject movie, int index) {
        // Awards tap in the weekly pick, with action keytalk_rank.
        new GAEvent.Builder("click_weekly_pick_awards")
                .setCategory(getCategoryByModuleScreenType())
                .setAction("keytalk_rank").setLabel(String.format(Locale.ENGLISH, "%s_%d", JsonUtils.getString(movie, "title"), index))
                .addCustomDimension(11, VerticalType.getLabel(JsonUtils.getString(movie, "vertical")))
                .addCustomDimension(20, String.valueOf(MyScreenTracker.main_vertical_position))
                .build().send();
    }

    //multiuser
    public static void click_voice_multi_module_filter(VoiceFilterItem item) {
        // The action is the name field of the filter item's data, so each user filter shows as its
        // own action.
        new GAEvent.Builder("click_voice_multi_module_filter")
                .setCategory(getCategoryByModuleScreenType())
                .setAction(JsonUtils.getString(item.getData(), "name")).setLabel("filter_user")
                .addCustomDimension(20, String.valueOf(MyScreenTracker.main_vertical_position))
                .build().send();
    }

    public static void click_voice_multi_module_say(JsonObject voice, String vertical, int index) {
        // The keytalks come from the voice entry's keytalk_data array. The JsonArray overload of
        // getKeytalkCombi gives an empty string, not -, for an empty array.
        String targetVertical = VerticalType.getLabel(vertical);
        String keytalkCombi = getKeytalkCombi(JsonUtils.getJsonArray(voice, "keytalk_data"));
        new GAEvent.Builder("click_voice_multi_module_say")
                .setCategory(getCategoryByModuleScreenType())
                .setAction("say").setLabel(String.format(Locale.ENGLISH, "voice_query_%d", index))
                .addCustomDimension(8, keytalkCombi)
                .addCustomDimension(11, targetVertical)
                .addCustomDimension(20, String.valueOf(MyScreenTracker.main_vertical_position))
                .build().send();
    }

    public static void click_voice_multi_module_keytalks(JsonArray keytalks, String vertical, int index) {
        // The vertical label and keytalk names are computed before the builder chain, then sent as
        // dimensions 11 and 8.
        String targetVertical = VerticalType.getLabel(vertical);
        String keytalkCombi = getKeytalkCombi(keytalks);

        new GAEvent.Builder("click_voice_multi_module_keytalks")
                .setCategory(getCategoryByModuleScreenType())
                .setAction("keytalk").setLabel(String.format(Locale.ENGLISH, "voice_query_%d", index))
                .addCustomDimension(8, keytalkCombi)
                .addCustomDimension(11, targetVertical)
                .addCustomDimension(20, String.valueOf(MyScreenTracker.main_vertical_position))
                .build().send();

    }

    public static void click_voice_multi_module_result(JsonArray keytalks, String vertical, int index) {
        // Poster tap in the multi-user module, with the action poster and the same keytalk and
        // vertical dimensions.
        String targetVertical = VerticalType.getLabel(vertical);
        String keytalkCombi = getKeytalkCombi(keytalks);

        new GAEvent.Builder("click_voice_multi_module_result")
                .setCategory(getCategoryByModuleScreenType())
                .setAction("poster").setLabel(String.format(Locale.ENGLISH, "voice_query_%d", index))
                .addCustomDimension(8, keytalkCombi)
                .addCustomDimension(11, targetVertical)
                .addCustomDimension(20, String.valueOf(MyScreenTracker.main_vertical_position))
                .build().send();
    }

    public static void click_voice_multi_module_result_button(JsonArray keytalks, String vertical, int index) {
        // Result button in the multi-user module. The action is result, and the label is
        // voice_query_ plus index.
        String targetVertical = VerticalType.getLabel(vertical);
        String keytalkCombi = getKeytalkCombi(keytalks);

        new GAEvent.Builder("click_voice_multi_module_result_button")
                .setCategory(getCategoryByModuleScreenType())
                .setAction("result").setLabel(String.format(Locale.ENGLISH, "voice_query_%d", index))
                .addCustomDimension(8, keytalkCombi)
                .addCustomDimension(11, targetVertical)
                .addCustomDimension(20, String.valueOf(MyScreenTracker.main_vertical_position))
                .build().send();
    }

    public static void click_voice_multi_module_make_it_yours(JsonArray keytalks, String vertical, int index) {
        // Make-it-yours button. The action is say_yours, with the same query label and dimensions.
        String targetVertical = VerticalType.getLabel(vertical);
        String keytalkCombi = getKeytalkCombi(keytalks);

        new GAEvent.Builder("click_voice_multi_module_make_it_yours")
                .setCategory(getCategoryByModuleScreenType())
                .setAction("say_yours").setLabel(String.format(Locale.ENGLISH, "voice_query_%d", index))
                .addCustomDimension(8, keytalkCombi)
                .addCustomDimension(11, targetVertical)
                .addCustomDimension(20, String.valueOf(MyScreenTracker.main_vertical_position))
                .build().send();
    }

    public static void click_voice_multi_module_about() {
        // Info icon in the multi-user module, with the label about_multi.
        new GAEvent.Builder("click_voice_multi_module_about")
                .setCategory(getCategoryByModuleScreenType())
                .setAction("info_icon").setLabel("about_multi")
                .addCustomDimension(20, String.valueOf(MyScreenTracker.main_vertical_position))
                .build().send();
    }

    //awards
    public static void click_rank_about() {
        // Info icon on the awards rank screen. All values are fixed.
        new GAEvent.Builder("click_rank_about")
                .setTitle("tasteAwards").setLocation("tasteAwards")
                .setCategory("keytalk_rank").setAction("info_icon").setLabel("about_rank")
                .build().send();
    }

    //home tabs
    public static void click_home_tab_crowd_taste() {
        // Home tab events set only category navigation, with the tab name as the action.
        new GAEvent.Builder("click_home_tab_crowd_taste").setCategory("navigation").setAction("crowd_taste").setLabel("tab").build().send();
    }

    public static void click_home_tab_ranking() {
        // Ranking tab on the home screen.
        new GAEvent.Builder("click_home_tab_ranking").setCategory("navigation").setAction("ranking").setLabel("tab").build().send();
    }

    public static void click_home_tab_your_taste() {
        // Your-taste tab on the home screen.
        new GAEvent.Builder("click_home_tab_your_taste").setCategory("navigation").setAction("your_taste").setLabel("tab").build().send();
    }

    //crowd taste
    public static void click_crowd_taste_change_filter() {
        // Change-filter tap in crowd taste, with the current main vertical position.
        new GAEvent.Builder("click_crowd_taste_change_filter").setCategory("crowd_filter").setAction("change_filter").setLabel("crowd_filter")
                .addCustomDimension(20, String.valueOf(MyScreenTracker.main_vertical_position))
                .build().send();
    }

    public static void click_crowd_taste_filter() {
        // Opening the crowd taste filter view.
        new GAEvent.Builder("click_crowd_taste_filter").setCategory("crowd_filter").setAction("view_filter").setLabel("crowd_filter")
                .addCustomDimension(20, String.valueOf(MyScreenTracker.main_vertical_position))
                .build().send();
    }

    public static void click_crowd_taste_filter_apply(String vertical, JsonArray filterData, JsonArray filterKeytalks, JsonArray metaKeytalks, JsonArray selectedKeytalks) {
        // Merges the filter and meta keytalks into a new array, so dimension 6 covers both while
        // dimension 9 keeps meta only. The input arrays themselves are not changed.
        JsonArray allKeytalks = new JsonArray();
        allKeytalks.addAll(filterKeytalks);
        allKeytalks.addAll(metaKeytalks);
        // Each combi is computed once and reused by the combined event and every split event, so
        // all events from one apply share the same list dimensions.
        String filterDataCombi = getFilterDataCombi(filterData);
        String keytalkCombi = getFilterKeytalkCombi(allKeytalks);
        String metaKeytalkCombi = getFilterKeytalkCombi(metaKeytalks);
        String selectedKeytalkCombi = getFilterKeytalkCombi(selectedKeytalks);
        String verticalName = getVerticalName(vertical);
        String position = String.valueOf(MyScreenTracker.main_vertical_position);
        // The combined event goes first, with label combi, before any split event.
        new GAEvent.Builder("click_crowd_taste_filter_apply").setCategory("crowd_filter").setAction("apply").setLabel("combi")
                .addCustomDimension(6, keytalkCombi)
                .addCustomDimension(8, filterDataCombi)
                .addCustomDimension(9, metaKeytalkCombi)
                .addCustomDimension(11, verticalName)
                .addCustomDimension(14, selectedKeytalkCombi)
                .addCustomDimension(20, position)
                .build().send();
        // one split event per filter keytalk, with its weight
        for (JsonElement element : filterKeytalks) {
            JsonObject keytalk = JsonUtils.getJsonObject(element);
            String keytalkName = JsonUtils.getString(keytalk, "keytalk");
            // String.valueOf on the float prints Java's float form, so a weight of 1 becomes 1.0
            // and 0.25 stays 0.25. Meta keytalks are not looped over and get no split event.
            String weight = String.valueOf(JsonUtils.getFloat(keytalk, "weight"));
            // Reuses the event name and action of the combined event, and differs only by the
            // label split, the keytalk name in dimension 7 and the weight in 109.
            new GAEvent.Builder("click_crowd_taste_filter_apply").setCategory("crowd_filter").setAction("apply").setLabel("split")
                    .addCustomDimension(6, keytalkCombi)
                    .addCustomDimension(8, filterDataCombi)
                    .addCustomDimension(7, keytalkName)
                    .addCustomDimension(9, metaKeytalkCombi)
                    .addCustomDimension(11, verticalName)
                    .addCustomDimension(14, selectedKeytalkCombi)
                    .addCustomDimension(20, position)
                    .addCustomDimension(109, weight)
                    .build().send();
        }
    }

    public static void click_crowd_taste_scroll_to_top(int position) {
        // Unlike most module events, the position is a parameter here rather than
        // MyScreenTracker.main_vertical_position.
        new GAEvent.Builder("click_crowd_taste_scroll_to_top").setCategory("navigation").setAction("top").setLabel("firstpage")
                .addCustomDimension(20, String.valueOf(position))
                .build().send();
    }

    //rankings
    public static void click_rankings_change_filter() {
        // Change-filter tap in rankings.
        new GAEvent.Builder("click_rankings_change_filter").setCategory("ranking_filter").setAction("change_filter").setLabel("ranking_filter")
                .addCustomDimension(20, String.valueOf(MyScreenTracker.main_vertical_position))
                .build().send();
    }

    public static void click_rankings_filter() {
        // Opening the rankings filter view.
        new GAEvent.Builder("click_rankings_filter").setCategory("ranking_filter").setAction("view_filter").setLabel("ranking_filter")
                .addCustomDimension(20, String.valueOf(MyScreenTracker.main_vertical_position))
                .build().send();
    }

    public static void click_rankings_filter_apply(String vertical, JsonArray filterData) {
        // The filter names go to dimension 15, or all when no filter has a name, with the vertical
        // name in 11.
        new GAEvent.Builder("click_rankings_filter_apply").setCategory("ranking_filter").setAction("apply").setLabel("combi")
                .addCustomDimension(11, getVerticalName(vertical))
                .addCustomDimension(15, getFilterDataCombi(filterData))
                .addCustomDimension(20, String.valueOf(MyScreenTracker.main_vertical_position))
                .build().send();
    }

    //your taste
    public static void click_your_taste_change_filter(String vertical) {
        // Change-filter tap in your taste. Here the vertical is attached instead of the screen
        // position.
        new GAEvent.Builder("click_your_taste_change_filter").setCategory("yourtaste_filter").setAction("change_filter").setLabel("yourtaste_filter")
                .addCustomDimension(11, getVerticalName(vertical))
                .build().send();
    }

    public static void click_your_taste_filter(String vertical) {
        // Opening the your-taste filter view, with the vertical name.
        new GAEvent.Builder("click_your_taste_filter").setCategory("yourtaste_filter").setAction("view_filter").setLabel("yourtaste_filter")
                .addCustomDimension(11, getVerticalName(vertical))
                .build().send();
    }

    public static void click_your_taste_filter_apply(String vertical, JsonArray filterData, JsonArray metaKeytalks, JsonArray selectedKeytalks) {
        // The your-taste apply sends no split events. Filter names go to dimension 15, and the
        // meta and selected keytalk names, read from each object's keytalk field, go to 9 and 14.
        String filterDataCombi = getFilterDataCombi(filterData);
        String metaKeytalkCombi = getFilterKeytalkCombi(metaKeytalks);
        String selectedKeytalkCombi = getFilterKeytalkCombi(selectedKeytalks);
        String verticalName = getVerticalName(vertical);
        new GAEvent.Builder("click_your_taste_filter_apply").setCategory("yourtaste_filter").setAction("apply").setLabel("combi")
                .addCustomDimension(9, metaKeytalkCombi)
                .addCustomDimension(11, verticalName)
                .addCustomDimension(14, selectedKeytalkCombi)
                .addCustomDimension(15, filterDataCombi)
                .build().send();
    }

    public static void click_your_taste_find_a_movie_to_like(VerticalType vertical) {
        // Takes a VerticalType and reads its label field directly, so a null argument throws
        // NullPointerException before the event is sent.
        new GAEvent.Builder("click_your_taste_find_a_movie_to_like").setTitle("main>tab2>noTaste").setLocation("main/tab2/noTaste")
                .setCategory("your_taste").setAction("explore_ranking").setLabel("like_suggestion")
                .addCustomDimension(11, vertical.label)
                .build().send();
    }

    public static void click_your_taste_create_account() {
        // Create-account tap on the guest your-taste tab.
        new GAEvent.Builder("click_your_taste_create_account").setTitle("main>tab2>guest").setLocation("main/tab2/guest")
                .setCategory("your_taste").setAction("click").setLabel("sign_up_now").build().send();
    }

    public static void click_your_taste_sign_in() {
        // Sign-in tap on the guest your-taste tab.
        new GAEvent.Builder("click_your_taste_sign_in").setTitle("main>tab2>guest").setLocation("main/tab2/guest")
                .setCategory("your_taste").setAction("click").setLabel("sign_in").build().send();
    }

    public static void click_your_taste_weight_bar(String vertical, int weight) {
        // The weight becomes part of the label through Locale.ENGLISH, so 70 gives you_70.
        new GAEvent.Builder("click_your_taste_weight_bar").setCategory(getCategoryByModuleScreenType())
                .setAction("weight").setLabel(String.format(Locale.ENGLISH, "you_%d", weight))
                .addCustomDimension(11, VerticalType.getLabel(vertical))
                .build().send();
    }

    //event plan
    public static void click_event_plan_action(JsonObject eventPlan) {
        // The plan's ep_title field is the label for the view-more, close and other-event popup
        // taps alike.
        new GAEvent.Builder("click_event_plan_action").setCategory("pop_up").setAction("view_more")
                .setLabel(JsonUtils.getString(eventPlan, "ep_title")).build().send();
    }

    public static void click_event_plan_close(JsonObject eventPlan) {
        // Popup close, labelled with the plan title.
        new GAEvent.Builder("click_event_plan_close").setCategory("pop_up").setAction("close")
                .setLabel(JsonUtils.getString(eventPlan, "ep_title")).build().send();
    }

    public static void click_event_plan_other_event(JsonObject eventPlan) {
        // Switching to another event in the popup.
        new GAEvent.Builder("click_event_plan_other_event").setCategory("pop_up").setAction("tab")
                .setLabel(JsonUtils.getString(eventPlan, "ep_title")).build().send();
    }

    public static void click_finder_longpress(String type, String vertical, String subTitle, KeytalkModel keytalk) {
        // Long press in the finder. The keytalk name goes to both dimension 7 and 119, and the
        // category is fixed to keytalk_customize.
        new GAEvent.Builder("click_finder_longpress")
                .setTitle(getPickTitle(type, vertical)).setLocation(getPickLocation(type, vertical))
                .setCategory("keytalk_customize").setAction("longpress").setLabel("keytalk")
                .addCustomDimension(7, keytalk.getKeytalkName())
                .addCustomDimension(11, getVerticalName(vertical))
                .addCustomDimension(119, keytalk.getKeytalkName())
                .build().send();
    }

    public static void click_search_say_result_keytalk_selection(String vertical, KeytalkModel keytalkModel) {
        // Keytalk toggle on the voice result bridge screen. The selection state goes in dimension
        // 19.
        new GAEvent.Builder("click_search_say_result_keytalk_selection")
                .setTitle("bridge")
                .setLocation("bridge")
                .setCategory("result").setAction("keytalk_selection").setLabel("keytalk")
                .addCustomDimension(7, keytalkModel.getKeytalkName())
                .addCustomDimension(11, VerticalType.getLabel(vertical))
                .addCustomDimension(19, getActivate(keytalkModel.isSelect()))
                .build().send();
    }

    public static void click_update_dialog_not_now() {
        // Update dialog not-now tap. All values are fixed.
        new GAEvent.Builder("click_update_dialog_not_now").setCategory("update").setAction("notnow").setLabel("close").build().send();
    }

    public static void click_update_dialog_update() {
        // Update dialog install tap.
        new GAEvent.Builder("click_update_dialog_update").setCategory("update").setAction("install").setLabel("install_popup").build().send();
    }

    public static void click_update_dialog_close() {
        // Update dialog close tap.
        new GAEvent.Builder("click_update_dialog_close").setCategory("update").setAction("close").setLabel("close").build().send();
    }

    public static void click_tutorial_skip() {
        // Tutorial skip tap, with fixed values.
        new GAEvent.Builder("click_tutorial_skip").setTitle("tutorial").setLocation("tutorial").setCategory("tutorial")
                .setAction("tab").setLabel("skip").build().send();
    }

    public static void click_finder_keytalk_about(String type, String vertical, String subCategory) {
        // Info icon on the finder keytalks. Title, location and category all follow the pick
        // helpers.
        new GAEvent.Builder("click_finder_keytalk_about")
                .setTitle(getPickTitle(type, vertical)).setLocation(getPickLocation(type, vertical))
                .setCategory(getPickCategory(type, vertical, subCategory))
                .setAction("info_icon").setLabel("about_topKeytalks")
                .build().send();
    }

    public static void click_join(String from, String where) {
        // Each of the three values starts null and is set only by a recognised where value, so the
        // guard below can tell whether a case matched.
        String title = null;
        String location = null;
        String category = null;
        // A switch on a String throws NullPointerException when where is null. Four where values
        // are known, and any other leaves the three values null.
        switch (where) {
            case "sign_gate":
                title = "member>guest";
                location = "member/guest";
                // The sign-gate join is categorised member, while the same gate's login event uses
                // login_gate.
                category = "member";
                break;
            case "your_taste":
                title = "main>tab2>guest";
                location = "main/tab2/guest";
                category = "your_taste";
                break;
            case "your_page":
                title = "yourpage>guest";
                location = "yourpage/guest";
                category = "yourpage";
                break;
            case "sign_up":
                title = "gate>createAccount_01";
                location = "/gate/createAccount_01";
                category = "create_account";
                break;
        }
        // When no case matched, nothing is sent. Otherwise the action is from plus _join, built
        // with Locale.US, so a from of email gives email_join; from is repeated in dimension 4.
        if (title != null && location != null && category != null)
            new GAEvent.Builder("click_join").setTitle(title).setLocation(location)
                    .setCategory(category).setAction(String.format(Locale.US, "%s_join", from)).setLabel("media_join")
                    .addCustomDimension(4, from)
                    .build().send();
    }

    public static void click_login(String from, String where) {
        // Mirrors click_join with the same where mapping, except that the sign-gate category is
        // login_gate and the action suffix is _login.
        String title = null;
        String location = null;
        String category = null;
        switch (where) {
            case "sign_gate":
                title = "member>guest";
                location = "member/guest";
                category = "login_gate";
                break;
            case "your_taste":
                title = "main>tab2>guest";
                location = "main/tab2/guest";
                category = "your_taste";
                break;
            case "your_page":
                title = "yourpage>guest";
                location = "yourpage/guest";
                category = "yourpage";
                break;
            case "sign_up":
                title = "gate>createAccount_01";
                location = "/gate/createAccount_01";
                category = "create_account";
                break;
        }
        // Unknown where values send nothing. Known ones send the action from plus _login with the
        // label media_login.
        if (title != null && location != null && category != null)
            new GAEvent.Builder("click_login").setTitle(title).setLocation(location)
                    .setCategory(category).setAction(String.format(Locale.US, "%s_login", from)).setLabel("media_login")
                    .addCustomDimension(4, from)
                    .build().send();
    }

    public static void click_bottombar_coachmark_taste_search() {
        // Coachmark steps each have a fixed title, location, category and label.
        new GAEvent.Builder("click_bottombar_coachmark_taste_search").setTitle("coachmark>start").setLocation("coachmark/start")
                .setCategory("coachmark").setAction("tab").setLabel("taste_search").build().send();
    }

    public static void click_bottombar_coachmark_pick() {
        // Pick step of the coachmark.
        new GAEvent.Builder("click_bottombar_coachmark_pick").setTitle("coachmark>pick").setLocation("coachmark/pick")
                .setCategory("coachmark").setAction("tab").setLabel("pick").build().send();
    }

    public static void click_bottombar_coachmark_info() {
        // Info tap on the pick coachmark step.
        new GAEvent.Builder("click_bottombar_coachmark_info").setTitle("coachmark>pick").setLocation("coachmark/pick")
                .setCategory("coachmark").setAction("info_click").setLabel("about_taste_search").build().send();
    }

    public static void click_bottombar_coachmark_complete() {
        // Final coachmark step, with its own category coachmark_complete.
        new GAEvent.Builder("click_bottombar_coachmark_complete").setTitle("coachmark>complete").setLocation("coachmark/complete")
                .setCategory("coachmark_complete").setAction("see_result").setLabel("result").build().send();
    }

    public static void click_setting_service_notification(boolean isEnabled) {
        // The session is read once. Dimension 19 holds the new notification state as Y or N.
        boolean isSessionValid = AuthManager.isSessionValid();
        new GAEvent.Builder("click_setting_service_notification").setTitle(isSessionValid ? "setting" : "setting>guest").setLocation(isSessionValid ? "/setting" : "/setting/guest").setCategory("service_menu")
                .setAction("notification").setLabel(isSessionValid ? "member" : "guest").addCustomDimension(19, getActivate(isEnabled)).build().send();
    }

    public static void click_setting_service_menu(String action) {
        // The caller's action string is sent as given. The label member or guest follows the
        // session.
        boolean isSessionValid = AuthManager.isSessionValid();
        new GAEvent.Builder("click_setting_service_menu").setTitle(isSessionValid ? "setting" : "setting>guest").setLocation(isSessionValid ? "/setting" : "/setting/guest").setCategory("service_menu")
                .setAction(action).setLabel(isSessionValid ? "member" : "guest").build().send();
    }

    public static void click_setting_get_in_touch() {
        boolean isSessionValid = AuthManager.isSessionValid();
        // Contact-us entry under help. The member or guest label follows the session read once at
        // the start.
        new GAEvent.Builder("click_setting_get_in_touch").setTitle(isSessionValid ? "setting" : "setting/guest").setLocation(isSessionValid ? "/setting" : "/setting/guest").setCategory("help")
                .setAction("contact_us").setLabel(isSessionValid ? "member" : "guest").build().send();
    }

    public static void click_setting_select_region_change(String label) {
        // The region label is passed in, and the session decides only the title and location.
        boolean isSessionValid = AuthManager.isSessionValid();
        new GAEvent.Builder("click_setting_select_region_change").setTitle(isSessionValid ? "setting" : "setting>guest").setLocation(isSessionValid ? "/setting" : "/setting/guest").setCategory("service_menu")
                .setAction("select region").setLabel(label).build().send();
    }

    public static void click_setting_leave(String category) {
        // The category is supplied by the caller. The action delete and label delete_account are
        // fixed.
        new GAEvent.Builder("click_setting_leave").setTitle("leave").setLocation("setting/leave").setCategory(category)
                .setAction("delete").setLabel("delete_account").build().send();
    }

    public static void click_setting_logout(String label) {
        // Logout, with a label supplied by the caller.
        new GAEvent.Builder("click_setting_logout").setTitle("setting").setLocation("setting").setCategory("logout")
                .setAction("logout").setLabel(label).build().send();
    }

    public static void click_setting_sign_in() {
        // Sign-in tap on the guest settings screen.
        new GAEvent.Builder("click_setting_sign_in").setTitle("setting>guest").setLocation("setting/guest").setCategory("setting")
                .setAction("click").setLabel("sign_in").build().send();
    }

    public static void click_setting_create_account() {
        // Create-account tap on the guest settings screen.
        new GAEvent.Builder("click_setting_create_account").setTitle("setting>guest").setLocation("setting/guest").setCategory("setting")
                .setAction("click").setLabel("sign_up_now").build().send();
    }

    public static void click_setting_edit_profile() {
        // Edit-profile tap. All values are fixed.
        new GAEvent.Builder("click_setting_edit_profile").setTitle("edit_profile").setLocation("setting/edit").setCategory("profile")
                .setAction("edit").setLabel("edit_profile").build().send();
    }

    public static void click_setting_change_password() {
        // Change-password tap. All values are fixed.
        new GAEvent.Builder("click_setting_change_password").setTitle("change_password").setLocation("setting/password").setCategory("new_password")
                .setAction("change").setLabel("change_password").build().send();
    }

    public static void click_member_sign_in() {
        // Sign-in tap on the member gate.
        new GAEvent.Builder("click_member_sign_in").setTitle("member>guest").setLocation("member/guest").setCategory("login_gate")
                .setAction("click").setLabel("sign_in").build().send();
    }

    public static void click_member_sign_up_now() {
        // Sign-up tap on the member gate.
        new GAEvent.Builder("click_member_sign_up_now").setTitle("member>guest").setLocation("member/guest").setCategory("login_gate")
                .setAction("click").setLabel("sign_up_now").build().send();
    }

    public static void click_create_account_email_join() {
        // Email join on the second create-account step. Dimension 4 is the fixed string email, the
        // slot where click_join writes its from value.
        new GAEvent.Builder("click_create_account_email_join").setTitle("gate>createAccount_02").setLocation("gate/createAccount_02").setCategory("create_account")
                .setAction("email_join").setLabel("create_account").addCustomDimension(4, "email").build().send();
    }

    public static void click_create_account_next() {
        // Next tap on the first create-account step.
        new GAEvent.Builder("click_create_account_next").setTitle("gate>createAccount_01").setLocation("gate/createAccount_01").setCategory("create_account")
                .setAction("next").setLabel("next").build().send();
    }

    public static void click_create_account_signin() {
        // Sign-in link on the first create-account step.
        new GAEvent.Builder("click_create_account_signin").setTitle("gate>createAccount_01").setLocation("gate/createAccount_01").setCategory("create_account")
                .setAction("click").setLabel("sign_in").build().send();
    }

    public static void click_signin_create_account() {
        // Create-account link on the login screen.
        new GAEvent.Builder("click_signin_create_account").setTitle("gate>login").setLocation("gate/login").setCategory("sign_in")
                .setAction("click").setLabel("create_account").build().send();
    }

    public static void click_signin_email_login() {
        // Email login. Dimension 4 is the fixed string email.
        new GAEvent.Builder("click_signin_email_login").setTitle("gate>login").setLocation("gate/login").setCategory("sign_in")
                .setAction("email_login").setLabel("sign_in").addCustomDimension(4, "email").build().send();
    }

    /**
     * Joins the getTasteName of each model with commas and no spaces. An empty list gives an empty
     * string, not -.
     */
    public static String getKeytalkAttributeCombi(List<TasteModel> tasteList) {
        StringBuilder combi = new StringBuilder();
        for (TasteModel model : tasteList) {
            String keyTalkAttribute = model.getTasteName();
            // The separator check looks at the builder's length, so a comma is added only after
            // something has been written. A leading empty name therefore gets no comma after it.
            if (combi.length() != 0) {
                combi.append(",");
            }
            combi.append(keyTalkAttribute);
        }
        return combi.toString();
    }

    /**
     * List overload used by most events. It comma-joins every name regardless of selection and
     * returns - for an empty list, so this dimension never receives an empty string.
     */
    private static String getKeytalkCombi(List<KeytalkModel> keytalks) {
        StringBuilder combi = new StringBuilder();
        for (KeytalkModel model : keytalks) {
            String keytalkName = model.getKeytalkName();
            if (combi.length() != 0) {
                combi.append(",");
            }
            combi.append(keytalkName);
        }
        // Stands in for an empty result, including when every name is an empty string.
        if (combi.length() == 0) {
            combi.append("-");
        }
        return combi.toString();
    }

    /**
     * JsonArray overload. Each element is turned into a KeytalkModel through KeytalkModel.create
     * before its name is read, and an empty array returns an empty string rather than -.
     */
    public static String getKeytalkCombi(JsonArray keytalks) {
        StringBuilder combi = new StringBuilder();
        for (JsonElement keytalk : keytalks) {
            KeytalkModel model = KeytalkModel.create(JsonUtils.getJsonObject(keytalk));
            String keytalkName = model.getKeytalkName();
            if (combi.length() != 0) {
                combi.append(",");
            }
            combi.append(keytalkName);
        }
        return combi.toString();
    }

    /**
     * Each taste adds its taste field, an underscore and its weight, read from its JSON object.
     * The float is appended in Java's float form, so tastes x and y with weights 0.5 and 1 give
     * x_0.5,y_1.0.
     */
    public static String getKeytalkVolume(List<TasteModel> tasteList) {
        StringBuilder weight = new StringBuilder();
        for (TasteModel model : tasteList) {
            JsonObject tasteObject = model.getTasteObject();
            String taste = JsonUtils.getString(tasteObject, "taste");
            float value = JsonUtils.getFloat(tasteObject, "weight");
            if (weight.length() != 0) {
                weight.append(",");
            }
            weight.append(taste);
            weight.append("_");
            weight.append(value);
        }
        return weight.toString();
    }

    /**
     * Maps the module type name that MyScreenTracker reports at call time to an event category.
     * Both streamRank and requestService map to streaming_rank, and any unlisted name, matched
     * case-sensitively, gives an empty string. A null name would throw NullPointerException at the
     * switch.
     */
    private static String getCategoryByModuleScreenType() {
        String type = MyScreenTracker.getModuleTypeName();
        String category;

        switch (type) {
            case "weeklyPick":
                category = "weekly_pick";
                break;

            case "picture":
                category = "picture";
                break;

            case "multiuser":
                category = "voice_multiuser";
                break;

            case "people-poweredAwards":
                category = "people_powered_awards";
                break;

            case "tasteRanking":
                category = "taste_ranking";
                break;

            case "tasteCombination":
                category = "taste_shuffle";
                break;

            case "exploreTaste":
                category = "explore_taste";
                break;

            case "streamRank":
                category = "streaming_rank";
                break;

            case "requestService":
                category = "streaming_rank";
                break;

            case "customKeytalk":
                category = "custom_keytalk";
                break;

            case "YourTaste":
                category = "movie_taste";
                break;

            default:
                category = "";
                break;
        }

        return category;
    }

    /**
     * Starts from the default title and overrides it. While LoadingFlags.isLoading() is true,
     * every type gets the coachmark title; otherwise the type decides. Only the profile and
     * award-rank cases format the vertical label into the string, so a vertical labelled V under
     * PICK_TYPE_AWARD_RANK gives finder>keytalk>live>V.
     */
    private static String getPickTitle(String type, String vertical) {
        String title = "finder>keytalk";

        if (LoadingFlags.isLoading()) {
            title = "coachmark>finder>keytalk";
        } else {
            // Outside loading, a null type throws NullPointerException at this switch, and an
            // unknown type keeps the default.
            switch (type) {
                case PICK_TYPE_PROFILE:
                    title = String.format(Locale.US, "finder>keytalk>%s", VerticalType.getLabel(vertical));
                    break;

                case PICK_TYPE_AWARD_RANK:
                    title = String.format(Locale.US, "finder>keytalk>live>%s", VerticalType.getLabel(vertical));
                    break;

                case PICK_TYPE_SEARCH_ENGINE:
                    title = "yourpage>finder>keytalk";
                    break;

                case PICK_TYPE_DEFAULT:
                    title = "finder>keytalk";
                    break;
                case PICK_TYPE_TASTE_RANKING:
                    title = "tasteRanking>finder>keytalk";
                    break;

                default:
                    break;
            }
        }

        return title;
    }

    /**
     * Follows the same decision order as getPickTitle, with slashes instead of greater-than signs,
     * so a title and location built in one call correspond. The loading flag is read again here,
     * separately from the title helper.
     */
    private static String getPickLocation(String type, String vertical) {
        String location = "finder/keytalk";

        if (LoadingFlags.isLoading()) {
            location = "coachmark/finder/keytalk";
        } else {
            switch (type) {
                case PICK_TYPE_PROFILE:
                    location = String.format(Locale.US, "finder/keytalk/%s", VerticalType.getLabel(vertical));
                    break;

                case PICK_TYPE_AWARD_RANK:
                    location = String.format(Locale.US, "finder/keytalk/live/%s", VerticalType.getLabel(vertical));
                    break;

                case PICK_TYPE_SEARCH_ENGINE:
                    location = "yourpage/finder/keytalk";
                    break;

                case PICK_TYPE_DEFAULT:
                    location = "finder/keytalk";
                    break;

                case PICK_TYPE_TASTE_RANKING:
                    location = "tasteRanking/finder/keytalk";
                    break;

                default:
                    break;
            }
        }

        return location;
    }

    /**
     * Category counterpart. Loading gives coachmark; otherwise PICK_TYPE_PROFILE gives finder_
     * plus the vertical label, award rank gives finder_live_ plus it, the search engine gives
     * taste_search and taste ranking gives keytalk_finder.
     */
    private static String getPickCategory(String type, String vertical, String subCategory) {
        String category = "finder_keytalk";

        if (LoadingFlags.isLoading()) {
            category = "coachmark";
        } else {
            switch (type) {
                case PICK_TYPE_PROFILE:
                    category = String.format(Locale.US, "finder_%s", VerticalType.getLabel(vertical));
                    break;

                case PICK_TYPE_AWARD_RANK:
                    category = String.format(Locale.US, "finder_live_%s", VerticalType.getLabel(vertical));
                    break;

                case PICK_TYPE_SEARCH_ENGINE:
                    category = "taste_search";
                    break;

                case PICK_TYPE_DEFAULT:
                    category = "finder_keytalk";
                    break;

                case PICK_TYPE_TASTE_RANKING:
                    category = "keytalk_finder";
                    break;

                default:
                    break;
            }
        }

        return category;
    }

    /**
     * Formats a boolean as Y or N for the selection and like flags that several events put in
     * dimension 19.
     */
    private static String getActivate(boolean isSelect) {
        return isSelect ? "Y" : "N";
    }

    /**
     * 0 gives yourtaste, and any other value, negatives included, gives crowdtaste.
     */
    private static String getRecommendedName(int position) {
        return position == 0 ? "yourtaste" : "crowdtaste";
    }

    private static String getCustomKeytalkCombi(List<KeytalkModel> keytalkList) {
        StringBuilder customKeytalkCombi = new StringBuilder();

        for (KeytalkModel keytalk : keytalkList) {
            if (keytalk.isCustom()) {
                if (customKeytalkCombi.length() != 0) {
                    customKeytalkCombi.append(",");
                }
                customKeytalkCombi.append(keytalk.getKeytalkName());
            }
        }

        if (customKeytalkCombi.length() == 0) {
            customKeytalkCombi.append("-");
        }

        return customKeytalkCombi.toString();
    }

    /**
     * Keeps keytalks whose type equals filter, regardless of selection, and returns - when none
     * qualifies.
     */
    private static String getFilterTypeKeytalkCombi(List<KeytalkModel> filterList) {
        StringBuilder selectedFilterKeytalkCombi = new StringBuilder();

        for (KeytalkModel filter : filterList) {
            if ("filter".equals(filter.getType())) {
                if (selectedFilterKeytalkCombi.length() != 0) {
                    selectedFilterKeytalkCombi.append(",");
                }
                selectedFilterKeytalkCombi.append(filter.getKeytalkName());
            }
        }

        if (selectedFilterKeytalkCombi.length() == 0) {
            selectedFilterKeytalkCombi.append("-");
        }

        return selectedFilterKeytalkCombi.toString();
    }

    /**
     * Requires both type filter and isSelect. It returns - when nothing qualifies, for example a
     * list holding only unselected filters.
     */
    private static String getSelectedFilterKeytalkCombi(List<KeytalkModel> filterList) {
        StringBuilder selectedFilterKeytalkCombi = new StringBuilder();

        for (KeytalkModel filter : filterList) {
            if ("filter".equals(filter.getType()) && filter.isSelect()) {
                if (selectedFilterKeytalkCombi.length() != 0) {
                    selectedFilterKeytalkCombi.append(",");
                }
                selectedFilterKeytalkCombi.append(filter.getKeytalkName());
            }
        }

        if (selectedFilterKeytalkCombi.length() == 0) {
            selectedFilterKeytalkCombi.append("-");
        }

        return selectedFilterKeytalkCombi.toString();
    }

    /**
     * Selected custom keytalks only, comma-joined, or - when none qualifies.
     */
    private static String getSelectedCustomKeytalkCombi(List<KeytalkModel> filterList) {
        StringBuilder selectedCustomKeytalkCombi = new StringBuilder();

        for (KeytalkModel filter : filterList) {
            if (filter.isCustom() && filter.isSelect()) {
                if (selectedCustomKeytalkCombi.length() != 0) {
                    selectedCustomKeytalkCombi.append(",");
                }
                selectedCustomKeytalkCombi.append(filter.getKeytalkName());
            }
        }

        if (selectedCustomKeytalkCombi.length() == 0) {
            selectedCustomKeytalkCombi.append("-");
        }

        return selectedCustomKeytalkCombi.toString();
    }

    /**
     * Single-model form used by split events. It returns the name when the model is custom and
     * selected, otherwise -, and an empty name also ends up as -.
     */
    private static String getSelectedCustomKeytalkSplit(KeytalkModel filter) {
        StringBuilder selectedCustomKeytalkCombi = new StringBuilder();


        if (filter.isCustom() && filter.isSelect()) {
            selectedCustomKeytalkCombi.append(filter.getKeytalkName());
        }

        if (selectedCustomKeytalkCombi.length() == 0) {
            selectedCustomKeytalkCombi.append("-");
        }

        return selectedCustomKeytalkCombi.toString();
    }

    /**
     * Joins the name field of each filter object. A comma is written only when text already exists
     * and the new name is non-empty, so empty names are skipped without stray commas: names a,
     * empty, b give a,b. When nothing is written, the result is all.
     */
    public static String getFilterDataCombi(JsonArray filterData) {
        StringBuilder filterDataCombi = new StringBuilder();

        for (JsonElement item : filterData) {
            String name = JsonUtils.getString(JsonUtils.getJsonObject(item), "name");

            if (filterDataCombi.length() != 0 && !name.isEmpty()) {
                filterDataCombi.append(",");
            }

            filterDataCombi.append(name);
        }

        return filterDataCombi.length() == 0 ? "all" : filterDataCombi.toString();
    }

    /**
     * Joins each object's keytalk field with commas. Unlike the model helpers, an empty array
     * gives an empty string.
     */
    public static String getFilterKeytalkCombi(JsonArray keytalkCombi) {
        StringBuilder filterKeytalkCombi = new StringBuilder();

        for (JsonElement item : keytalkCombi) {
            JsonObject json = JsonUtils.getJsonObject(item);

            // Unlike getFilterDataCombi, an empty keytalk value after the first still gets a
            // comma, so a, empty, b gives a,,b, while empty values before any text leave nothing
            // behind.
            if (filterKeytalkCombi.length() != 0) {
                filterKeytalkCombi.append(",");
            }

            filterKeytalkCombi.append(JsonUtils.getString(json, "keytalk"));
        }

        return filterKeytalkCombi.toString();
    }

    /**
     * Every selected keytalk of any type, comma-joined, or - when none is selected.
     */
    private static String getSelectedKeytalkCombi(List<KeytalkModel> keytalkList) {
        StringBuilder selectedKeytalkCombi = new StringBuilder();

        for (KeytalkModel keytalkModel : keytalkList) {
            if (keytalkModel.isSelect()) {
                if (selectedKeytalkCombi.length() != 0) {
                    selectedKeytalkCombi.append(",");
                }
                selectedKeytalkCombi.append(keytalkModel.getKeytalkName());
            }
        }

        if (selectedKeytalkCombi.length() == 0) {
            selectedKeytalkCombi.append("-");
        }

        return selectedKeytalkCombi.toString();
    }

    /**
     * Selected keytalks of type meta only, or - otherwise.
     */
    private static String getSelectedMetaKeytalkCombi(List<KeytalkModel> metaList) {
        StringBuilder selectedMetaKeytalkCombi = new StringBuilder();

        for (KeytalkModel meta : metaList) {
            if ("meta".equals(meta.getType()) && meta.isSelect()) {
                if (selectedMetaKeytalkCombi.length() != 0) {
                    selectedMetaKeytalkCombi.append(",");
                }
                selectedMetaKeytalkCombi.append(meta.getKeytalkName());
            }
        }

        if (selectedMetaKeytalkCombi.length() == 0) {
            selectedMetaKeytalkCombi.append("-");
        }

        return selectedMetaKeytalkCombi.toString();
    }

    /**
     * Each selected filter keytalk is written as its vertical's label, an underscore and its name,
     * so vertical label V and name n give V_n. The result is - when none qualifies. String.format
     * uses the default locale here, which does not affect %s.
     */
    private static String getSelectedVerticalToFilterKeytalkCombi(List<KeytalkModel> keytalkList) {
        StringBuilder selectedVerticalToFilterKeytalkCombi = new StringBuilder();

        for (KeytalkModel keytalkModel : keytalkList) {
            if ("filter".equals(keytalkModel.getType()) && keytalkModel.isSelect()) {
                if (selectedVerticalToFilterKeytalkCombi.length() != 0) {
                    selectedVerticalToFilterKeytalkCombi.append(",");
                }
                selectedVerticalToFilterKeytalkCombi.append(String.format("%s_%s", VerticalType.getLabel(keytalkModel.getVertical()), keytalkModel.getKeytalkName()));
            }
        }

        if (selectedVerticalToFilterKeytalkCombi.length() == 0) {
            selectedVerticalToFilterKeytalkCombi.append("-");
        }

        return selectedVerticalToFilterKeytalkCombi.toString();
    }

    /**
     * Converts a vertical key to its label and substitutes all whenever
     * NullChecks.isStringNotEmpty rejects that label.
     */
    public static String getVerticalName(String vertical) {
        String value = VerticalType.getLabel(vertical);
        return NullChecks.isStringNotEmpty(value) ? value : "all";
    }
}
