/*
 * Exercises the keyword search sheet opened from the bottom bar. It browses a category down to a
 * meta keytalk, checks highlighted autocomplete and its heading layout, submits a query for
 * grouped results and forwards the text to the voice finder. It also checks the recent-keyword
 * list's cap and ordering, and the side-by-side suggestion grid on a phone. Every query goes
 * through the search box, by setting text or firing the IME search action as submit does.
 */
package com.valrevo.maimovie.ui.main.fragment.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.Screens;
import com.valrevo.maimovie.StandInServerRule;
import com.valrevo.maimovie.cache.PendingResults;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.ui.bridge.BridgeActivity;
import com.valrevo.maimovie.ui.main.MainActivity;
import com.valrevo.maimovie.ui.result.ResultActivity;
import com.valrevo.maimovie.ui.web.WebActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** Keyword search: BottomBar Keyword -> SearchFragment, its categories, autocomplete, results and taste search. */
@RunWith(RobolectricTestRunner.class)
public class KeywordSearchJobTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * Starts the app and waits for the SearchFragment sheet after tapping the Keyword button.
     */
    private static MainActivity openKeyword() {
        MainActivity main = Screens.startMain();
        Screens.tap(main.findViewById(R.id.iv_bottom_bar_keyword));
        Screens.sheet(main, SearchFragment.class);
        return main;
    }

    /**
     * Firing IME_ACTION_SEARCH on the box submits the text as a keyword search; the short idle
     * lets that search run.
     */
    private static void submit(MainActivity main, String keyword) {
        EditText box = main.findViewById(R.id.et_search_main_panel);
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StandInServerRule.idleFor(100);
    }

    /**
     * findViewByPosition returns null for rows that are not laid out, so callers scroll to the row
     * first.
     */
    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getLayoutManager().findViewByPosition(row).findViewById(id)).getText().toString();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void categoryTypedKeywordAndTasteSearch() {
        MainActivity main = openKeyword();
        // a category of the config's keyword_search_category -> its sub-categories -> results of one meta keytalk
        RecyclerView categories = main.findViewById(R.id.rv_search_category_categories);
        String category = ((TextView) Screens.firstRow(categories).findViewById(R.id.tv_search_category_title)).getText().toString();
        // Tapping the first category must open its sub-category page under the same title.
        Screens.tap(categories.getChildAt(0));
        assertEquals(category, ((TextView) main.findViewById(R.id.tv_search_sub_category_title)).getText().toString());
        // Each sub-category row holds an inner list of items; the first item of the first row is
        // picked.
        RecyclerView section = Screens.firstRow(main.findViewById(R.id.rv_search_sub_category)).findViewById(R.id.rv_search_sub_category_content);
        String name = ((TextView) Screens.firstRow(section).findViewById(R.id.tv_search_sub_category_item_name)).getText().toString();
        Screens.tap(section.getChildAt(0));
        Screens.started(main, ResultActivity.class);
        List<KeytalkModel> picked = PendingResults.drainKeytalks();
        assertEquals(name, picked.get(0).getKeytalkName());
        // Keytalks picked from a category are handed to the result screen with type "meta".
        assertEquals("meta", picked.get(0).getType());

        // typing shows the autocomplete of `common` with the match highlighted
        Screens.tap(main.findViewById(R.id.iv_search_sub_category_back_button));
        ((EditText) main.findViewById(R.id.et_search_main_panel)).setText("orbit");
        // The first movie suggestion for "orbit" is read as styled text to find its highlight.
        Spanned title = (Spanned) ((TextView) Screens.firstRow(main.findViewById(R.id.rv_search_auto_complete_movies))
                .findViewById(R.id.tv_search_auto_complete_content_name)).getText();
        ForegroundColorSpan span = title.getSpans(0, title.length(), ForegroundColorSpan.class)[0];
        // The text under the first colour span must equal the typed text, ignoring case.
        assertEquals("orbit", title.subSequence(title.getSpanStart(span), title.getSpanEnd(span)).toString().toLowerCase());

        // for "lan" each heading stands right above its own list, and a finger on a suggestion opens its page
        ((EditText) main.findViewById(R.id.et_search_main_panel)).setText("lan");
        RecyclerView movieSuggestions = main.findViewById(R.id.rv_search_auto_complete_movies);
        Screens.firstRow(movieSuggestions);
        // Movies shows first, so the wait holds until the TV shows list is visible too.
        StandInServerRule.idleUntil(() -> Screens.shown(main.findViewById(R.id.rv_search_auto_complete_tv_shows)));
        int[][] headedLists = {{R.id.tv_search_auto_complete_movies, R.id.rv_search_auto_complete_movies},
                {R.id.tv_search_auto_complete_tv_shows, R.id.rv_search_auto_complete_tv_shows},
                {R.id.tv_search_auto_complete_people, R.id.rv_search_auto_complete_people}};
        // A heading and its list are shown or hidden together; when shown, the list's top equals
        // the heading's bottom, for example a heading at y 200 with height 40 puts its list at y
        // 240.
        for (int[] headed : headedLists) {
            View heading = main.findViewById(headed[0]), list = main.findViewById(headed[1]);
            assertEquals(Screens.shown(heading), Screens.shown(list));
            int[] headingAt = new int[2], listAt = new int[2];
            heading.getLocationOnScreen(headingAt);
            list.getLocationOnScreen(listAt);
            if (Screens.shown(list)) assertEquals(headingAt[1] + heading.getHeight(), listAt[1]);
        }
        Screens.finger(movieSuggestions.getChildAt(0));
        // A suggestion opens WebActivity with a non-empty "web_url".
        assertTrue(Screens.started(main, WebActivity.class).getStringExtra("web_url").length() > 0);

        // submit -> finder q results of the three verticals
        submit(main, "the");
        RecyclerView movies = main.findViewById(R.id.rv_search_result_movies);
        Screens.firstRow(movies);
        // The movie results of a submitted query hold at most 10 titles.
        assertTrue(movies.getAdapter().getItemCount() <= 10);
        assertTrue(((RecyclerView) main.findViewById(R.id.rv_search_result_tv_shows)).getAdapter().getItemCount() > 0);
        assertEquals("TV shows", ((TextView) main.findViewById(R.id.tv_search_result_tv_shows)).getText().toString());

        // the taste-search button sends the same text to the voice finder -> bridge
        Screens.tap(main.findViewById(R.id.iv_search_main_panel_taste_search_button));
        // The taste-search button passes the submitted text as "bridge_voice_text".
        assertEquals("the", Screens.started(main, BridgeActivity.class).getStringExtra("bridge_voice_text"));
    }

    @Test
    public void recentKeywordsKeepTheTenNewestFirstOnceEachAndBlankIsIgnored() {
        MainActivity main = openKeyword();
        // Eleven distinct keywords are submitted, one more than the list keeps; then k5 is
        // repeated and a blank one is sent.
        for (int i = 1; i <= 11; i++) submit(main, "k" + i);
        submit(main, "k5");
        submit(main, "   ");
        Screens.tap(main.findViewById(R.id.tv_search_main_panel_cancel_button));
        // Focusing the empty box after Cancel brings up the recent keywords.
        main.findViewById(R.id.et_search_main_panel).requestFocus();
        RecyclerView recent = main.findViewById(R.id.rv_search_recently_keywords);
        Screens.firstRow(recent);
        assertEquals(10, recent.getAdapter().getItemCount());
        // newest first; k1 dropped; the repeated k5 is neither doubled nor moved; the blank one is not kept
        for (int i = 0; i < 10; i++) {
            // Position i should read k(11 - i): k11 at 0 down to k2 at 9, with k5 still at
            // position 6.
            recent.scrollToPosition(i);
            Screens.settle();
            assertEquals("k" + (11 - i), text(recent, i, R.id.tv_search_recently_keywords_item_name));
        }
    }

    /** On a phone the suggestions stand alone, their columns side by side: the second column (position 3 of a 3-row grid) beside the first. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void suggestionColumnsStandSideBySide() {
        MainActivity main = openKeyword();
        // typed right after Cancel, the suggestions show alone, not over the category page
        main.findViewById(R.id.et_search_main_panel).requestFocus();
        // Cancel is tapped with the box focused; typing right after it must show the suggestions
        // alone.
        Screens.tap(main.findViewById(R.id.tv_search_main_panel_cancel_button));
        ((EditText) main.findViewById(R.id.et_search_main_panel)).setText("a");
        RecyclerView movies = main.findViewById(R.id.rv_search_auto_complete_movies);
        Screens.firstRow(movies);
        assertFalse(Screens.shown(main.findViewById(R.id.rv_search_category_categories)));
        // With three rows per column, position 3 is the top of the second column, so it must start
        // right of position 0 and inside the list.
        View first = movies.getLayoutManager().findViewByPosition(0), next = movies.getLayoutManager().findViewByPosition(3);
        assertTrue("a second column beside the first", next != null && next.getLeft() >= first.getRight() && next.getLeft() < movies.getWidth());
    }
}
