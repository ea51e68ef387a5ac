/*
 * Drives the Pick screen's top-keytalk rankings end to end through MainActivity against the server
 * that the rule provides. The first test opens the rankings by posting a KeytalkOptionsEvent. It
 * fetches the same trend list through KeytalkFinderApi to know what row 1 should show, checks that
 * row's rank, trend and chart, then picks it and expects a numeric result with the row still
 * selected in place. The second test reaches the same list from the home ranking card on a small
 * phone and checks that the weight panel opens only when asked.
 */
package com.valrevo.maimovie.ui.main.fragment.pick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.Screens;
import com.valrevo.maimovie.StandInServerRule;
import com.valrevo.maimovie.api.KeytalkFinderApi;
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.ui.main.MainActivity;
import com.valrevo.maimovie.ui.main.MainPresenterImpl;
import com.valrevo.maimovie.ui.main.fragment.home_tab.HomeFeedJobsTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** Top keytalk rankings: the taste-ranking section's "View all" (KeytalkOptionsEvent) opens Pick on keytalk_finder_trend. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h900dp")
public class PickTopRankingsJobTest {
    /**
     * Serves the app's API calls and provides the idle helpers that the waits below use.
     */
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void rowsShowRankTrendAndChart_andAPickedRowCounts() {
        MainActivity main = Screens.startMain();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        // Arguments are vertical "maimovie", no keytalk, and type "filter"; the Pick list is
        // expected to appear afterwards.
        EventBus.post(new MainPresenterImpl.KeytalkOptionsEvent("maimovie", null, "filter"));
        // The wait asks for more than two children so that the first ranked row exists before the
        // tests read child 1.
        StandInServerRule.idleUntil(() -> main.findViewById(R.id.rv_pick_top_rankings) != null
                && ((RecyclerView) main.findViewById(R.id.rv_pick_top_rankings)).getChildCount() > 2);
        RecyclerView list = main.findViewById(R.id.rv_pick_top_rankings);

        // Asks the server directly for the trend list the screen shows and keeps its first entry
        // as the expected row.
        JsonObject first = new KeytalkFinderApi().fetchTrend("maimovie", "filter", 0, 100).blockingGet()
                .getAsJsonArray("keytalk_data").get(0).getAsJsonObject();
        assertEquals("Top keytalks of movies", ((TextView) main.findViewById(R.id.tv_viewholder_pick_top_rankings_title)).getText().toString());
        // Child 1, not child 0, is the row expected to carry rank index "1".
        View row = list.getChildAt(1);
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_viewholder_pick_top_rankings_index)).getText().toString());
        assertNotNull(Screens.findText(row, first.get("name").getAsString()));
        String trend = ((TextView) row.findViewById(R.id.tv_viewholder_pick_top_rankings_rank)).getText().toString();
        String type = first.get("trend_type").getAsString();
        // The shown trend depends on trend_type: "new" reads NEW ignoring case, "up" and "down"
        // read trend_value, and any other type leaves the text empty.
        if ("new".equals(type)) assertEquals("NEW", trend.toUpperCase());
        else if ("up".equals(type) || "down".equals(type)) assertEquals(first.get("trend_value").getAsString(), trend);
        else assertEquals("", trend);
        assertTrue(((ImageView) row.findViewById(R.id.iv_viewholder_pick_top_rankings_chart)).getDrawable() instanceof BitmapDrawable);

        Screens.tap(row.findViewById(R.id.v_viewholder_pick_top_rankings_clicker));
        TextView result = main.findViewById(R.id.tv_pick_result);
        // A digit in the result text is taken as the sign that the pick's count has loaded.
        StandInServerRule.idleUntil(() -> result.getText().toString().matches(".*\\d.*"));
        StandInServerRule.idleFor(300);
        // the picked row stays in place, shown selected
        View picked = list.getChildAt(1);
        assertEquals("1", ((TextView) picked.findViewById(R.id.tv_viewholder_pick_top_rankings_index)).getText().toString());
        assertEquals(View.VISIBLE, picked.findViewById(R.id.ll_keytalk_selected).getVisibility());
    }

    /**
     * On a phone, the Rankings card's View all opens the rankings, and a finger on a row's keytalk picks it; the weight
     * panel stays closed until Weight is tapped.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aFingerOnARowPicksIt() {
        MainActivity main = Screens.startMain();
        // Tab index 2 is the one expected to hold the taste ranking card with its View all link.
        HomeFeedJobsTest.selectTab(main, 2);
        StandInServerRule.idleUntil(() -> main.findViewById(R.id.tv_home_taste_ranking_view_all) != null && main.findViewById(R.id.tv_home_taste_ranking_view_all).isShown());
        Screens.finger(main.findViewById(R.id.tv_home_taste_ranking_view_all));
        // More than one child means the first ranked row, child 1, is laid out.
        StandInServerRule.idleUntil(() -> main.findViewById(R.id.rv_pick_top_rankings) != null
                && ((RecyclerView) main.findViewById(R.id.rv_pick_top_rankings)).getChildCount() > 1);
        RecyclerView list = main.findViewById(R.id.rv_pick_top_rankings);
        View weight = main.findViewById(R.id.ll_pick_weight_container);
        // Before any pick, and again right after the pick, the weight panel must stay hidden.
        assertFalse(Screens.shown(weight));
        // The finger lands on the row's unselected keytalk name, not on the row's clicker view.
        Screens.finger(list.getChildAt(1).findViewById(R.id.tv_keytalk_name_unselected));
        TextView result = main.findViewById(R.id.tv_pick_result);
        StandInServerRule.idleUntil(() -> result.getText().toString().matches(".*\\d.*"));
        assertTrue(Screens.shown(main.findViewById(R.id.fl_pick_result)));
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.ll_keytalk_selected).getVisibility());
        assertFalse(Screens.shown(weight));
        // Only this tap on the weight opener shows the panel.
        Screens.finger(main.findViewById(R.id.iv_pick_weight_open));
        assertTrue(Screens.shown(weight));
    }
}
