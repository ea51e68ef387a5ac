/*
 * Runs the taste search engine from Your Page for a signed-in member who likes exactly one title
 * in the maimovie vertical. The test likes that title through the APIs first, so Your Taste has
 * keytalks for that vertical only. It checks that About appears once, in the engine's title bar.
 * It then switches to the TV vertical, expecting the empty state, and to Crowd Taste, expecting
 * the Mood module.
 */
package com.valrevo.maimovie.ui.main.fragment.pick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.Screens;
import com.valrevo.maimovie.StandInServerRule;
import com.valrevo.maimovie.api.FinderApi;
import com.valrevo.maimovie.api.MemberLikedApi;
import com.valrevo.maimovie.ui.main.MainActivity;
import com.valrevo.maimovie.ui.your_page.search_engine.SearchEngineActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The taste search engine: Your Taste for the verticals the member has tastes in, an empty state elsewhere, Crowd Taste for all. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SearchEngineJobTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void yourTasteForLikedVertical_emptyStateElsewhere_crowdTasteForAll() {
        MainActivity main = Screens.startMain();
        // Signing in first lets the like below be stored for this member.
        Screens.signIn(main, "engine@example.com");
        // The first title returned for query "a" in maimovie becomes the one liked title.
        String id = new FinderApi().searchByQuery("maimovie", "a", 0, 1).blockingGet().getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString();
        new MemberLikedApi().postLike("maimovie", id, true).blockingGet();

        Screens.tap(main.findViewById(R.id.ll_your_page_taste_search_button));
        SearchEngineActivity engine = Screens.open(main, SearchEngineActivity.class);
        View root = engine.findViewById(android.R.id.content);
        // This heading shows that Your Taste loaded for the liked vertical.
        StandInServerRule.idleUntil(() -> Screens.findText(root, "Keytalks of the titles you like") != null);

        // one About, in the title bar: the Pick inside hides its header, About and all
        for (int about : new int[]{R.id.iv_pick_about, R.id.iv_pick_about_sub_title, R.id.iv_pick_sub_back}) {
            // Each of Pick's own About, About sub-title and back icons must be hidden inside the
            // engine.
            assertFalse(Screens.shown(engine.findViewById(about)));
        }
        Screens.finger(engine.findViewById(R.id.iv_search_engine_about));
        // The About dialog is found by its fragment tag.
        assertNotNull(engine.getSupportFragmentManager().findFragmentByTag("AboutDialogFragment"));

        // TV has no liked titles, so Your Taste is expected to show its empty view there.
        Screens.tapText(root, "TV");
        StandInServerRule.idleUntil(() -> engine.findViewById(R.id.ll_keytalk_finder_search_engine_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, engine.findViewById(R.id.ll_keytalk_finder_search_engine_empty).getVisibility());

        Screens.tapText(engine.findViewById(R.id.tv_search_engine_menu_crowd_taste), "Crowd Taste");
        // The wait accepts either heading, but only Mood is asserted.
        StandInServerRule.idleUntil(() -> Screens.findText(root, "Heartwarming") != null || Screens.findText(root, "Mood") != null);
        assertNotNull(Screens.findText(root, "Mood"));
    }
}
