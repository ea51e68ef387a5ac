package com.valrevo.maimovie.ui.main.fragment.home_tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.Screens;
import com.valrevo.maimovie.StandInServerRule;
import com.valrevo.maimovie.api.MainContentApi;
import com.valrevo.maimovie.api.MemberLikedApi;
import com.valrevo.maimovie.cache.PendingResults;
import com.valrevo.maimovie.ui.filter.FilterActivity;
import com.valrevo.maimovie.manager.filter.FilterManager;
import com.valrevo.maimovie.ui.main.MainActivity;
import com.valrevo.maimovie.ui.main.fragment.home_tab.adapter.HomeTabAdapter;
import com.valrevo.maimovie.ui.main.fragment.home_tab.fragment.your_taste.no_like.HomeYourTasteNoLikeFragment;
import com.valrevo.maimovie.ui.main.fragment.home_tab.sections.HomeSectionType;
import com.valrevo.maimovie.ui.result.ResultActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** Home feeds (JOBS.md jobs 3, 4, 7) in MainActivity as the launcher opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeFeedJobsTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @After
    public void signOut() {
        FirebaseAuth.getInstance().signOut();
    }

    /** The home tab's feed fragment of that name ("Crowd Taste", "Your Taste", "Rankings"). */
    public static Fragment tab(MainActivity main, String key) {
        return Screens.hosted(main, HomeTabFragment.class).getChildFragmentManager().findFragmentByTag(key);
    }

    public static void selectTab(MainActivity main, int index) {
        ((TabLayout) main.findViewById(R.id.tl_home_tab_top)).getTabAt(index).select();
        Screens.settle();
    }

    /** Swipes the pager page by page to its end and returns every text its pages showed. */
    static Set<String> swipeToEnd(ViewPager2 pager) {
        Set<String> shown = new LinkedHashSet<>();
        for (int i = 0; i < pager.getAdapter().getItemCount(); i++) {
            pager.setCurrentItem(i, false);
            StandInServerRule.idleFor(300);
            shown.addAll(Screens.texts(pager));
        }
        return shown;
    }

    /** The filter screens that the tabs opened by themselves since the last call, each ended as its guide ends. */
    static int filterGuides(MainActivity main) {
        int n = 0;
        for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) {
            if (!FilterActivity.class.getName().equals(i.getComponent().getClassName())) continue;
            shadowOf(main).receiveResult(i, Activity.RESULT_OK, null);
            n++;
        }
        return n;
    }

    @Test
    public void theTabsShowTheFilterGuideOnlyUntilItEnds() {
        MainActivity main = Screens.startMain();
        for (int tab : new int[]{2, 0, 2}) selectTab(main, tab);   // a guest's Rankings, Crowd Taste
        filterGuides(main);
        for (int tab : new int[]{1, 0, 2, 0}) selectTab(main, tab);
        assertEquals(0, filterGuides(main));
        selectTab(main, 1);   // a guest's Your Taste asks to sign up
        assertTrue(Screens.texts(tab(main, "Your Taste").getView()).contains("New here? Sign up"));
        for (int id : new int[]{R.id.sb_home_your_taste_weight, R.id.tv_home_your_taste_others_percentage, R.id.tv_home_your_taste_you_percentage}) assertFalse(Screens.shown(tab(main, "Your Taste").getView().findViewById(id)));   // and no weight slider, nor its words
        selectTab(main, 2);   // the Rankings card has room for its keytalk rows: five, each shown in full
        View rankings = tab(main, "Rankings").getView();
        StandInServerRule.idleUntil(() -> rankings.findViewById(R.id.ll_home_taste_ranking_keytalk) != null);
        ViewGroup rows = rankings.findViewById(R.id.ll_home_taste_ranking_keytalk);
        StandInServerRule.idleUntil(() -> rows.getChildCount() > 0);
        assertEquals(5, rows.getChildCount());
        for (int i = 0; i < rows.getChildCount(); i++) {   // number, rank and count read on the active row and the others
            View row = rows.getChildAt(i);
            assertTrue("row " + (i + 1), Screens.shownInFull(row));
            for (int id : new int[]{R.id.tv_home_taste_ranking_keytalk_number, R.id.tv_home_taste_ranking_keytalk_rank, R.id.tv_home_taste_ranking_keytalk_count}) assertTrue(Screens.reads(row.findViewById(id)));
        }
        Screens.finger(rankings.findViewById(R.id.iv_home_rankings_filter_button));   // the Rankings filter button opens the filter
        Screens.started(main, FilterActivity.class);
    }

    @Test
    public void theRankingsCoachMarkShowsUntilTheRankingsTabWasVisited() {
        MainActivity main = Screens.startMain();
        Screens.homeSection(main, HomeSectionType.TASTE_EXPLORATION);   // two seconds on a ranking-like section
        StandInServerRule.idleUntil(() -> main.findViewById(R.id.fl_home_tab_coach_mark_rankings_container).isShown());
        coachMarkSaysSoAndGoes(main, R.id.iv_home_tab_coach_mark_rankings, R.id.fl_home_tab_coach_mark_rankings_container);
        selectTab(main, 2);
        Screens.closeAll();

        MainActivity next = Screens.startMain();
        Screens.homeSection(next, HomeSectionType.TASTE_EXPLORATION);
        StandInServerRule.idleFor(2500);
        assertFalse(next.findViewById(R.id.fl_home_tab_coach_mark_rankings_container).isShown());
    }

    /** The coach mark's picture shows its words in full on the dim; a finger on it puts the mark away. */
    static void coachMarkSaysSoAndGoes(MainActivity main, int mark, int container) {
        ImageView words = main.findViewById(mark);
        StandInServerRule.idleUntil(() -> {
            Screens.settle();   // frames run as the clock moves
            return Screens.shownInFull(words);
        });
        assertTrue(words.getDrawable() instanceof BitmapDrawable);
        Screens.finger(words);
        assertFalse(main.findViewById(container).isShown());
    }

    @Test
    public void crowdTasteShowsTheSectionsAndPagesToTheFooter() {
        MainActivity main = Screens.startMain();
        ViewPager2 pager = tab(main, "Crowd Taste").getView().findViewById(R.id.vp_home_crowd_taste);
        StandInServerRule.idleUntil(() -> pager.getAdapter().getItemCount() > 0);

        Set<String> shown = swipeToEnd(pager);

        // section titles the stand-in server builds from the catalog, one of each view type
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Blue Lantern Road", "a witty heist movie",
                "Make \"Feel-good\" your own", "Explore titles that are Friendship", "Loved for being Cooking",
                "Top 5 themes right now", "Movie · Most requested for streaming", "Movie · People powered awards", "Make it yours")));
        // more than the first page of 10 arrived, and the empty page after the last one ended it
        RecyclerView.Adapter<?> adapter = pager.getAdapter();
        assertTrue(adapter.getItemCount() > 10);
        assertEquals(HomeSectionType.FOOTER.ordinal(), adapter.getItemViewType(adapter.getItemCount() - 1));
    }

    @Test
    public void yourTasteSignedInWithNoLikesAsksForLikesFirst() {
        MainActivity main = Screens.startMain();
        Screens.signIn(main, "nolikes" + System.nanoTime() + "@example.com");
        Screens.finger(main.findViewById(R.id.cl_bottom_bar_home_button));   // back home from Your Page
        Fragment yourTaste = tab(main, "Your Taste");

        selectTab(main, 1);
        StandInServerRule.idleUntil(() -> yourTaste.getChildFragmentManager()
                .findFragmentByTag(HomeYourTasteNoLikeFragment.class.getSimpleName()) != null);
        StandInServerRule.idleFor(300);

        assertTrue(Screens.shown(yourTaste.getView().findViewById(R.id.fl_home_your_taste_error_container)));
        assertEquals(View.GONE, yourTaste.getView().findViewById(R.id.rv_home_your_taste_contents).getVisibility());
        assertEquals(View.GONE, yourTaste.getView().findViewById(R.id.cl_home_your_taste_sign_in_container).getVisibility());
        // Explore rankings turns to Rankings, whose coach mark asks for likes there
        Screens.finger(yourTaste.getView().findViewById(R.id.tv_home_your_taste_no_like_explore_rankings));
        StandInServerRule.idleUntil(() -> main.findViewById(R.id.fl_home_tab_coach_mark_rankings_like_container).isShown());
        assertEquals(2, ((TabLayout) main.findViewById(R.id.tl_home_tab_top)).getSelectedTabPosition());
        coachMarkSaysSoAndGoes(main, R.id.iv_home_tab_coach_mark_rankings_like, R.id.fl_home_tab_coach_mark_rankings_like_container);

        // a like on the home card turns the tab to the liked title's taste
        ShadowChoreographer.setPaused(true);
        selectTab(main, 0);
        Screens.tap(main.findViewById(R.id.tv_home_picture_like_button));
        StandInServerRule.idleUntil(() -> main.findViewById(R.id.fl_home_tab_coach_mark_first_like_container).isShown());   // the like's answer
        coachMarkSaysSoAndGoes(main, R.id.iv_home_tab_coach_mark_first_like, R.id.fl_home_tab_coach_mark_first_like_container);
        selectTab(main, 1);
        StandInServerRule.idleUntil(() -> Screens.shown(yourTaste.getView().findViewById(R.id.rv_home_your_taste_contents)));
    }

    /** The first section's texts once the list shows one that differs from the given texts. */
    private static List<String> firstSectionOtherThan(RecyclerView list, List<String> before) {
        StandInServerRule.idleUntil(() -> list.getChildCount() > 0 && !Screens.texts(list.getChildAt(0)).equals(before));
        StandInServerRule.idleFor(300);
        return Screens.texts(list.getChildAt(0));
    }

    /** The titles of the first section of the Your Taste answer for a weight, asked as the presenter asks. */
    private static JsonElement firstSection(int weight) {
        JsonObject answer = new MainContentApi().fetchMainContentWeighted(0,
                FilterManager.getInstance().getSelectedDataArray("your_taste"), weight, 1).blockingGet();
        return answer.getAsJsonArray("data").get(0).getAsJsonObject().get("data");
    }

    @Test
    public void yourTasteWithLikesFollowsTheWeightAndTheVertical() {
        MainActivity main = Screens.startMain();
        Screens.signIn(main, "likes" + System.nanoTime() + "@example.com");
        for (String id : new String[]{"m001", "m002", "m003"}) new MemberLikedApi().postLike("maimovie", id, true).blockingGet();
        new MemberLikedApi().postLike("maimovie_tv", "t001", true).blockingGet();
        Screens.finger(main.findViewById(R.id.cl_bottom_bar_home_button));   // back home from Your Page
        View yourTaste = tab(main, "Your Taste").getView();
        RecyclerView list = yourTaste.findViewById(R.id.rv_home_your_taste_contents);

        selectTab(main, 1);
        List<String> movies = firstSectionOtherThan(list, null);
        SeekBar weight = yourTaste.findViewById(R.id.sb_home_your_taste_weight);
        assertTrue(Screens.shownInFull(weight) && Screens.shownInFull(list.getChildAt(0).findViewById(R.id.tv_main_recommend_main_total_button)));
        filterGuides(main);
        assertTrue(movies.toString(), movies.stream().anyMatch(t -> t.endsWith("match with your taste")));
        // the recommendation: its icons take the quotes around the keytalk's name, its texts and colours read on the card
        TextView title = Screens.firstRow(list).findViewById(R.id.tv_main_recommend_main_title);
        Spanned named = (Spanned) title.getText();
        for (ImageSpan icon : named.getSpans(0, named.length(), ImageSpan.class)) assertTrue(named.toString(), "“”".indexOf(named.charAt(named.getSpanStart(icon))) >= 0);
        TextView matching = Screens.firstRow(list).findViewById(R.id.tv_main_recommend_main_description);
        assertTrue(Screens.reads(title) && Screens.contrast(title, 0xFF9E7DFF) >= 4.5 && Screens.reads(matching) && Screens.contrast(matching, Color.WHITE) >= 4.5);
        RecyclerView posters = Screens.firstRow(list).findViewById(R.id.rv_main_recommend_main_movies);   // its posters side by side
        View poster = Screens.firstRow(posters), next = posters.getChildAt(1);
        assertTrue(next != null && Screens.shownInFull(poster) && Screens.shownInFull(next) && next.getLeft() >= poster.getRight());

        // the weight: all on the others' taste reloads the feed with analysis_weight 0
        JsonElement byOthers = firstSection(0);
        assertNotEquals(firstSection(50), byOthers);
        int[] weights = {R.id.tv_home_your_taste_others_percentage, R.id.tv_home_your_taste_you_percentage, R.id.tv_home_your_taste_others_taste_percentage, R.id.tv_home_your_taste_you_taste_percentage};
        assertTrue(Screens.reads(yourTaste.findViewById(weights[0])) && Screens.reads(yourTaste.findViewById(weights[1])) && !Screens.shown(yourTaste.findViewById(weights[2])));
        float[] end = drag(weight, -weight.getWidth(), 0, false);   // a finger takes the slider to the others' end: the card shows both weights while it moves
        for (int id : weights) assertTrue(Screens.shownInFull(yourTaste.findViewById(id)) && Screens.reads(yourTaste.findViewById(id)));
        Screens.touch(weight, android.view.MotionEvent.ACTION_UP, end[0], end[1]);
        assertTrue(weight.getProgress() == 0 && !Screens.shown(yourTaste.findViewById(weights[2])) && Screens.reads(yourTaste.findViewById(weights[0])));
        StandInServerRule.idleUntil(() -> list.getAdapter().getItemCount() > 0
                && byOthers.equals(((HomeTabAdapter) list.getAdapter()).get(0).get("data")));
        assertEquals(0, filterGuides(main));

        // the recommendation's total opens the finder's results
        Screens.tap(Screens.firstRow(list).findViewById(R.id.tv_main_recommend_main_total_button));
        Screens.started(main, ResultActivity.class);
        assertEquals(((HomeTabAdapter) list.getAdapter()).get(0).get("kl_name").getAsString(), PendingResults.drainKeytalks().get(0).getKeytalkName());

        // the filter button opens the filter
        assertTrue(Screens.shown(yourTaste.findViewById(R.id.iv_home_your_taste_filter_button)) && yourTaste.findViewById(R.id.iv_home_your_taste_filter_button).getHeight() > 0);
        Screens.tap(yourTaste.findViewById(R.id.iv_home_your_taste_filter_button));
        Screens.started(main, FilterActivity.class);

        // TV: the sections of the liked series
        Screens.tap(yourTaste.findViewById(R.id.tv_home_your_taste_tv_show_button));
        StandInServerRule.idleUntil(() -> list.getChildCount() > 0
                && Screens.texts(list.getChildAt(0)).stream().anyMatch(titlesOf("maimovie_tv")::contains));
    }

    @Test
    public void yourTasteFilteredToNoTitlesOfARowShowsItsEmptyCard() {
        MainActivity main = Screens.startMain();
        Screens.signIn(main, "empty" + System.nanoTime() + "@example.com");
        for (String id : new String[]{"m001", "m002", "m003"}) new MemberLikedApi().postLike("maimovie", id, true).blockingGet();
        View yourTaste = tab(main, "Your Taste").getView();
        RecyclerView list = yourTaste.findViewById(R.id.rv_home_your_taste_contents);
        selectTab(main, 1);
        firstSectionOtherThan(list, null);
        filterGuides(main);

        // Drama: June Calloway, in two of the liked titles, plays in no drama movie
        Screens.tap(yourTaste.findViewById(R.id.iv_home_your_taste_filter_button));
        FilterActivity filter = Screens.open(main, FilterActivity.class);
        Screens.tapText(filter.getWindow().getDecorView(), "Drama");
        Screens.tap(filter.findViewById(R.id.fl_filter_apply_button));
        StandInServerRule.idleUntil(filter::isFinishing);
        StandInServerRule.idleFor(1000);
        int row = -1;
        for (int i = 0; i < list.getAdapter().getItemCount() && row < 0; i++) {
            if ("June Calloway".equals(((HomeTabAdapter) list.getAdapter()).get(i).get("kl_name").getAsString())) row = i;
        }
        list.scrollToPosition(row);
        int at = row;
        StandInServerRule.idleUntil(() -> list.findViewHolderForAdapterPosition(at) != null
                && Screens.shown(list.findViewHolderForAdapterPosition(at).itemView.findViewById(R.id.tv_main_recommend_main_no_movie_h1)));
        Screens.settle();
        View card = list.findViewHolderForAdapterPosition(row).itemView;

        // the empty card says so in words under its placeholder posters, which stand side by side
        for (int id : new int[]{R.id.tv_main_recommend_main_no_movie_h1, R.id.tv_main_recommend_main_no_movie_m1}) {
            assertTrue(Screens.shownInFull(card.findViewById(id)) && Screens.reads(card.findViewById(id)));
        }
        ViewGroup posters = card.findViewById(R.id.ll_main_recommend_main_no_movie_placeholder_container);
        assertTrue(Screens.shownInFull(posters.getChildAt(0)) && Screens.shownInFull(posters.getChildAt(3)));
        assertEquals(posters.getChildAt(0).getTop(), posters.getChildAt(posters.getChildCount() - 1).getTop());
        assertTrue(posters.getChildAt(1).getLeft() > posters.getChildAt(0).getRight());
    }

    /** The catalog's titles of a vertical. */
    private static Set<String> titlesOf(String vertical) {
        Set<String> titles = new LinkedHashSet<>();
        try (java.io.Reader in = new java.io.FileReader("stubs/server/data/catalog.json")) {
            for (com.google.gson.JsonElement item : com.google.gson.JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray("items")) {
                if (vertical.equals(item.getAsJsonObject().get("vertical").getAsString())) titles.add(item.getAsJsonObject().get("title").getAsString());
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        return titles;
    }

    /** Robolectric's WebView, keeping every URL the app loads (the like state follows the page as javascript: URLs). */
    @Implements(WebView.class)
    public static class LoggingWebView extends ShadowWebView {
        static final List<String> pages = new ArrayList<>();

        @Implementation
        @Override
        protected void loadUrl(String url) {
            if (!url.startsWith("javascript:")) pages.add(url);
            super.loadUrl(url);
        }
    }

    @Test
    @Config(shadows = LoggingWebView.class)
    public void swipingToPageOneShowsTheCurrentTitlesProfile() {
        MainActivity main = Screens.startMain();
        ViewPager2 crowd = tab(main, "Crowd Taste").getView().findViewById(R.id.vp_home_crowd_taste);
        StandInServerRule.idleUntil(() -> crowd.getAdapter().getItemCount() > 1);
        crowd.setCurrentItem(1, false);              // the next title's picture
        StandInServerRule.idleFor(300);
        List<String> section = Screens.texts(crowd);

        ((ViewPager) main.findViewById(R.id.vp_main)).setCurrentItem(1, false);
        StandInServerRule.idleFor(500);

        String title = ((TextView) main.findViewById(R.id.tv_web_profile_title)).getText().toString();
        assertTrue(title + " in " + section, section.contains(title));
        assertTrue(((TextView) main.findViewById(R.id.tv_web_profile_level_rank)).getText().toString().matches("[1-9]\\d*"));
        String url = LoggingWebView.pages.get(LoggingWebView.pages.size() - 1);
        assertTrue(url, url.startsWith(main.getString(R.string.server_url)) && url.endsWith("pageType=mainProfile"));

        // the picture card's Detail turns to the profile page too
        ((ViewPager) main.findViewById(R.id.vp_main)).setCurrentItem(0, false);
        View picture = Screens.homeSection(main, HomeSectionType.PICTURE);
        assertTrue(Screens.shownInFull(picture.findViewById(R.id.tv_home_picture_like_button)));
        Screens.tap(picture.findViewById(R.id.tv_home_picture_detail_button));
        assertEquals(1, ((ViewPager) main.findViewById(R.id.vp_main)).getCurrentItem());
    }

    /** A finger put down on the view's centre and moved by dx, dy in 20 px steps; lifted when lift. Where it ends. */
    private static float[] drag(View v, float dx, float dy, boolean lift) {
        android.graphics.Rect seen = new android.graphics.Rect();
        assertTrue(Screens.shown(v) && v.getGlobalVisibleRect(seen));
        float x = seen.exactCenterX(), y = seen.exactCenterY();
        Screens.touch(v, android.view.MotionEvent.ACTION_DOWN, x, y);
        int steps = (int) Math.ceil(Math.max(Math.abs(dx), Math.abs(dy)) / 20);
        for (int i = 1; i <= steps; i++) Screens.touch(v, android.view.MotionEvent.ACTION_MOVE, x + dx * i / steps, y + dy * i / steps);
        if (lift) Screens.touch(v, android.view.MotionEvent.ACTION_UP, x + dx, y + dy);
        return new float[]{x + dx, y + dy};
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)   // text measured as drawn, so the overview has its lines
    public void theProfilePageScrollsItsContentsWithTheWebPageUnderAFinger() {
        MainActivity main = Screens.startMain();
        ViewPager2 crowd = tab(main, "Crowd Taste").getView().findViewById(R.id.vp_home_crowd_taste);
        StandInServerRule.idleUntil(() -> crowd.getAdapter().getItemCount() > 1);
        ((ViewPager) main.findViewById(R.id.vp_main)).setCurrentItem(1, false);
        StandInServerRule.idleFor(300);
        crowd.setCurrentItem(1, false);              // another title, then the first again: its profile bound on the laid-out page
        StandInServerRule.idleFor(300);
        crowd.setCurrentItem(0, false);
        StandInServerRule.idleFor(500);
        View more = main.findViewById(R.id.tv_web_profile_overview_more_button), info = main.findViewById(R.id.ll_web_profile_overview_info);
        View top = main.findViewById(R.id.iv_web_profile_top_button), web = main.findViewById(R.id.ct_web_profile_web_view);
        androidx.core.widget.NestedScrollView contents = main.findViewById(R.id.nsv_web_profile_contents);

        // a long overview with director and stars folds them under More; a finger on More shows them
        assertTrue(Screens.shownInFull(more) && !Screens.shown(info) && !Screens.shown(top));
        Screens.finger(more);
        assertTrue(Screens.shownInFull(main.findViewById(R.id.tv_web_profile_director)) && !Screens.shown(more));

        // a finger pushes the contents up until the title's web page shows in full under them; Top brings the start back
        assertTrue(Screens.shown(web) && web.getHeight() > 0);
        for (int i = 0; i < 6 && !Screens.shownInFull(web); i++) {
            drag(contents, 0, -400, true);
            StandInServerRule.idleFor(500);
        }
        assertTrue(Screens.shownInFull(web) && contents.getScrollY() > 0);
        Screens.finger(top);
        StandInServerRule.idleFor(500);
        assertTrue(contents.getScrollY() == 0 && !Screens.shown(top) && Screens.shownInFull(main.findViewById(R.id.tv_web_profile_title)));
    }
}
