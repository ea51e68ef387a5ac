/*
 * Moves through the Crowd Taste pager of a launcher-started MainActivity section by section and
 * checks that each special section shows its controls in full and opens the expected activity or
 * reloads its own content. crowdTaste waits for the pager to have items. swipeTo steps forward
 * from the current page to the first page of a section type and returns its bound view. tapInside
 * taps the first clickable view it reaches, and resultVerticals reads the verticals of a result
 * list. swipeTo never moves backward, so each test asks for sections in feed order or resets the
 * current page itself.
 */
package com.valrevo.maimovie.ui.main.fragment.home_tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.Screens;
import com.valrevo.maimovie.StandInServerRule;
import com.valrevo.maimovie.base.adapter.BaseListAdapter;
import com.valrevo.maimovie.ui.main.MainActivity;
import com.valrevo.maimovie.ui.main.fragment.home_tab.adapter.HomeTabAdapter;
import com.valrevo.maimovie.ui.main.fragment.home_tab.sections.HomeSectionType;
import com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.taste_exploration.adapter.TasteExplorationAdapter;
import com.valrevo.maimovie.ui.result.ResultActivity;
import com.valrevo.maimovie.ui.top_streaming_request.TopStreamingRequestVerticalActivity;
import com.valrevo.maimovie.ui.web.HistoryWebActivity;
import com.valrevo.maimovie.ui.web.WebActivity;
import com.valrevo.maimovie.util.JsonUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The special sections of the Crowd Taste feed (JOBS.md job 40) open their screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeSpecialsJobTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    private static ViewPager2 crowdTaste(MainActivity main) {
        ViewPager2 pager = HomeFeedJobsTest.tab(main, "Crowd Taste").getView().findViewById(R.id.vp_home_crowd_taste);
        // Callers can swipe right after this returns, since the adapter already holds at least one
        // section.
        StandInServerRule.idleUntil(() -> pager.getAdapter().getItemCount() > 0);
        return pager;
    }

    private static Set<String> resultVerticals(RecyclerView list) {
        Set<String> verticals = new HashSet<>();
        // Each item is cast to JsonObject and its "vertical" string is added. The HashSet drops
        // duplicates and order, so two cards are compared by which verticals they hold, not by how
        // many or in what order.
        for (Object o : ((BaseListAdapter<?, ?>) list.getAdapter()).getAll()) verticals.add(JsonUtils.getString((JsonObject) o, "vertical"));
        return verticals;
    }

    /** Swipes on from the current page to the first page of the type and returns its view. */
    private static View swipeTo(ViewPager2 pager, HomeSectionType type) {
        HomeTabAdapter adapter = (HomeTabAdapter) pager.getAdapter();
        // Scanning starts at the current page, not zero. If the current page 3 is already the
        // wanted type, page 3 is returned again; to reach the next card of that type, the caller
        // must first move past it.
        for (int i = pager.getCurrentItem(); i < adapter.getItemCount(); i++) {
            // Each page is made current and idled for 200 before its type is checked, so when it
            // matches, its view holder is bound for findViewHolderForAdapterPosition.
            pager.setCurrentItem(i, false);
            StandInServerRule.idleFor(200);
            if (adapter.getViewTypeAt(i) == type) {
                // A ViewPager2's only child is its internal RecyclerView, which holds the page
                // views.
                return ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(i).itemView;
            }
        }
        // Reaching the last page without a match fails the test and names the missing type.
        throw new AssertionError("no " + type + " section");
    }

    /** Taps the first shown view inside v that takes clicks (the parts of a KeytalkView do). */
    private static boolean tapInside(View v) {
        // A hidden view ends this branch, so nothing under it is tapped.
        if (!v.isShown()) return false;
        // Depth first in child order: the first view with a click listener is tapped, and its own
        // children are not searched.
        if (v.hasOnClickListeners()) {
            Screens.tap(v);
            return true;
        }
        // The instanceof test sits in the loop condition, so for a plain View the loop ends at
        // once.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (tapInside(((ViewGroup) v).getChildAt(i))) return true;
        }
        return false;
    }

    @Test
    public void explorationStreamingAndAwardsOpenTheirScreens() {
        MainActivity main = Screens.startMain();
        ViewPager2 pager = crowdTaste(main);

        // taste exploration: its keytalk runs the finder in ResultActivity
        View exploration = swipeTo(pager, HomeSectionType.TASTE_EXPLORATION);
        // Fails if no shown clickable view sits under the keytalk view.
        assertTrue(tapInside(exploration.findViewById(R.id.ct_home_taste_exploration_keytalk)));
        Screens.started(main, ResultActivity.class);
        // two seconds on the section bring the Rankings coach mark, which a finger puts away
        View coachMark = main.findViewById(R.id.fl_home_tab_coach_mark_rankings_container);
        // The coach mark has to be put away before the titles below can be tapped.
        StandInServerRule.idleUntil(coachMark::isShown);
        Screens.finger(coachMark);
        // its titles show in their cells with View more, and a finger on a title opens that title's page
        RecyclerView titles = exploration.findViewById(R.id.rv_home_taste_exploration_contents);
        TextView title = Screens.firstRow(titles).findViewById(R.id.tv_home_taste_exploration_title_back);
        assertTrue(Screens.shownInFull(title) && Screens.reads(title) && Screens.shownInFull(Screens.findText(titles, "View more")));
        // The first cell's title text must equal the first adapter item's "title".
        assertEquals(((TasteExplorationAdapter) titles.getAdapter()).get(0).get("title").getAsString(), title.getText().toString());
        Screens.finger(title);
        // The WebActivity started by the tap must carry the first item's "id" as its "id" extra.
        assertEquals(((TasteExplorationAdapter) titles.getAdapter()).get(0).get("id").getAsString(), Screens.started(main, WebActivity.class).getStringExtra("id"));

        // top streaming request: the votes open the OTT graph page, the last card the whole ranking
        RecyclerView cards = swipeTo(pager, HomeSectionType.TOP_STREAMING_REQUEST).findViewById(R.id.rv_home_top_streaming_request_content);
        // Position 0 is read directly because the section has just become the current page, so its
        // first card is bound.
        View card = cards.findViewHolderForAdapterPosition(0).itemView;
        for (int id : new int[] {R.id.ll_home_top_streaming_request_votes, R.id.tv_home_top_streaming_request_like_button, R.id.tv_home_top_streaming_request_details_button}) {
            assertTrue(Screens.shownInFull(card.findViewById(id)));
        }
        Screens.tapText(card, "See all votes");
        assertTrue(Screens.started(main, WebActivity.class).getStringExtra("web_url").endsWith("web/statistics/streaming"));
        // Index of the last card; with 6 cards it is 5. The list is scrolled there and settled so
        // that card's holder exists before the tap.
        int more = cards.getAdapter().getItemCount() - 1;
        cards.scrollToPosition(more);
        Screens.settle();
        Screens.tap(cards.findViewHolderForAdapterPosition(more).itemView);
        Activity ranking = Screens.open(main, TopStreamingRequestVerticalActivity.class);
        List<String> shown = Screens.texts(ranking.findViewById(R.id.rv_top_streaming_request_vertical));
        // Either the heading text or more than five texts counts as a loaded ranking; the message
        // prints what was read.
        assertTrue(shown.toString(), shown.contains("Most requested for streaming") || shown.size() > 5);
        // Rotation recreates the ranking activity, and the test goes on only if that does not
        // throw.
        Screens.rotate(ranking);   // rotated, the page is built again with the hand-off slot already drained

        // awards: the detail link opens the awards page
        View awards = swipeTo(pager, HomeSectionType.AWARDS);
        View nominee = Screens.firstRow(awards.findViewById(R.id.rv_home_awards_movie));
        for (View v : new View[] {nominee.findViewById(R.id.tv_home_awards_movie_like_button), nominee.findViewById(R.id.view_home_awards_movie_keytalks_clicker), awards.findViewById(R.id.tv_home_awards_go_to_awards_detail)}) {
            assertTrue(Screens.shownInFull(v));
        }
        Screens.tapText(awards, "View all nominees");
        // The awards link must start HistoryWebActivity with a web_url containing the awards path.
        assertTrue(Screens.started(main, HistoryWebActivity.class).getStringExtra("web_url").contains("web/awards/2026/"));
    }

    @Test
    public void luacAndThemeRankingRunTheFinder() {
        MainActivity main = Screens.startMain();
        ViewPager2 pager = crowdTaste(main);

        // LUAC: the last card ("view all") opens the finder's results for the section's keytalk
        View section = swipeTo(pager, HomeSectionType.LUAC);
        RecyclerView keytalks = section.findViewById(R.id.rv_home_luac_keytalk);   // its one keytalk as a chip, not a screen wide
        // The keytalk row must be narrower than half the list, so it sits as a chip and does not
        // fill the row.
        assertTrue(Screens.shownInFull(Screens.firstRow(keytalks)) && keytalks.getChildAt(0).getWidth() < keytalks.getWidth() / 2);
        RecyclerView luac = section.findViewById(R.id.rv_home_luac_movie_list);
        View movie = Screens.firstRow(luac);
        for (View v : new View[] {movie.findViewById(R.id.tv_home_movie_like_button), movie.findViewById(R.id.view_home_movie_keytalks_clicker), section.findViewById(R.id.iv_home_luac_shuffle_button)}) {
            assertTrue(Screens.shownInFull(v));
        }
        // The last item is the view-all card. After scrolling, the test waits until its holder is
        // bound before tapping the button inside it.
        int all = luac.getAdapter().getItemCount() - 1;
        luac.scrollToPosition(all);
        StandInServerRule.idleUntil(() -> luac.findViewHolderForAdapterPosition(all) != null);
        Screens.tap(luac.findViewHolderForAdapterPosition(all).itemView.findViewById(R.id.cl_home_luac_view_all_button));
        Screens.started(main, ResultActivity.class);

        // keytalk theme ranking: another theme loads that theme's titles from the finder
        View theme = swipeTo(pager, HomeSectionType.KEYTALK_THEME_RANKING);
        RecyclerView movies = theme.findViewById(R.id.rv_home_keytalk_theme_ranking_movie);
        // The first movie row's texts are kept so the reload after a theme tap can be told apart.
        List<String> first = Screens.texts(Screens.firstRow(movies));
        assertTrue(Screens.shownInFull(Screens.firstRow(movies).findViewById(R.id.view_home_movie_keytalks_clicker)));
        RecyclerView themes = theme.findViewById(R.id.rv_home_keytalk_theme_ranking_keytalk);
        assertTrue("two side by side", Screens.twoSideBySide(themes));
        // The second theme chip is tapped. The wait below passes only once the first movie row
        // shows other texts.
        Screens.finger(themes.getChildAt(1));
        StandInServerRule.idleUntil(() -> movies.getChildCount() > 0 && !Screens.texts(movies.getChildAt(0)).equals(first));
        assertNotEquals(first, Screens.texts(movies.getChildAt(0)));
    }

    @Test
    public void theSayAndTuneCardsShowTheirResultsSideBySide() {
        MainActivity main = Screens.startMain();
        View say = swipeTo(crowdTaste(main), HomeSectionType.VOICE_MULTI);
        RecyclerView results = say.findViewById(R.id.rv_home_voice_multi_result);
        Screens.firstRow(results);
        assertTrue("two side by side", Screens.twoSideBySide(results));
        // The first VOICE_MULTI card's result verticals, saved to compare after the feed is bound
        // again.
        Set<String> verticals = resultVerticals(results);   // the card's own
        ViewPager2 pager = crowdTaste(main);
        // Stepping one page past the card makes swipeTo find the next VOICE_MULTI card, not the
        // same one again.
        pager.setCurrentItem(pager.getCurrentItem() + 1, false);
        swipeTo(pager, HomeSectionType.VOICE_MULTI);   // the next vertical's card
        // Back to page 0, so the swipeTo after sign-in scans from the start and reaches the first
        // VOICE_MULTI card again.
        pager.setCurrentItem(0, false);
        // signed in, the feed is bound again and the two cards may swap holders: each keeps its own results
        Screens.signIn(main, "say@example.com");
        RecyclerView again = swipeTo(pager, HomeSectionType.VOICE_MULTI).findViewById(R.id.rv_home_voice_multi_result);
        // Polled until the re-bound first card shows the same set of verticals it showed before
        // sign-in.
        StandInServerRule.idleUntil(() -> verticals.equals(resultVerticals(again)));
        // swipeTo continues from the current page, which lies past the first VOICE_MULTI card, on
        // toward the KEYTALKS_CONFIG section.
        View tune = swipeTo(crowdTaste(main), HomeSectionType.KEYTALKS_CONFIG);
        RecyclerView tuned = tune.findViewById(R.id.rv_home_keytalk_config_result);
        Screens.firstRow(tuned);
        assertTrue("two side by side", Screens.twoSideBySide(tuned));
    }
}
