/*
 * Robolectric tests that drive the AI keytalk screens through the Screens helpers while the server
 * rule answers every API call the app and the test make. The first test reads a title from a
 * search, fetches that title's keytalk total separately, and launches the profile finder with a
 * config built from the title. It then waits until the screen's description contains that total,
 * and after that delivers a second title to the same screen and recreates it. The second test taps
 * a home award card's keytalk button and checks the award finder sheet's labels, its rank chip and
 * its header.
 */
package com.valrevo.maimovie.ui.main.fragment.pick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.Screens;
import com.valrevo.maimovie.StandInServerRule;
import com.valrevo.maimovie.api.FinderApi;
import com.valrevo.maimovie.api.ModuleApi;
import com.valrevo.maimovie.ui.main.MainActivity;
import com.valrevo.maimovie.ui.main.fragment.home_tab.sections.HomeSectionType;
import com.valrevo.maimovie.ui.main.fragment.pick_for_award.PickForAwardFragment;
import com.valrevo.maimovie.ui.pick_for_profile.PickForProfileActivity;
import com.valrevo.maimovie.ui.web.WebActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;


/** A title's AI keytalks from the web bridge: PickForProfileActivity (profile mode, ai_keytalk). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h900dp")
public class AiKeytalkJobTest {
    /**
     * JUnit applies a rule only through a public field, so the rule wraps each test here.
     */
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * Blocks on a search for "a" in the maimovie vertical and returns the entry at index in its
     * data array; the callers use 0 and 1, so the response needs two entries or get throws.
     */
    private static JsonObject aTitle(int index) {
        return new FinderApi().searchByQuery("maimovie", "a", 0, 2).blockingGet().getAsJsonArray("data").get(index).getAsJsonObject();
    }

    /**
     * Copies just id, vertical, title and image from the search entry and adds category Mood; Gson
     * stores JsonNull for any key the entry lacks.
     */
    private static JsonObject configOf(JsonObject title) {
        JsonObject config = new JsonObject();
        for (String key : new String[]{"id", "vertical", "title", "image"}) config.add(key, title.get(key));
        config.addProperty("category", "Mood");
        return config;
    }

    @Test
    public void profileFinderShowsTheTitlesKeytalkCount() {
        MainActivity main = Screens.startMain();
        JsonObject title = aTitle(0);
        // The total comes from br_data.total of a separate module fetch, so it is the number the
        // description must come to show.
        int total = new ModuleApi().fetchAiKeytalk(title.get("id").getAsString()).blockingGet().getAsJsonObject("br_data").get("total").getAsInt();

        PickForProfileActivity.launch(main, configOf(title));
        // Robolectric only records the intent that launch started, so the activity is built from
        // that recorded intent and taken through setup here.
        ActivityController<PickForProfileActivity> screen = Robolectric.buildActivity(PickForProfileActivity.class, Screens.started(main, PickForProfileActivity.class)).setup();
        PickForProfileActivity profile = screen.get();
        TextView description = profile.findViewById(R.id.tv_pick_for_profile_description);
        // The description fills in after the server answers, so the test polls until it contains
        // the total, e.g. "12" once total is 12.
        StandInServerRule.idleUntil(() -> description.getText().toString().contains(String.valueOf(total)));
        assertEquals(title.get("title").getAsString(), ((TextView) profile.findViewById(R.id.tv_pick_for_profile_title)).getText().toString());

        // launched again for another title, the screen already on top shows that one
        JsonObject second = aTitle(1);
        PickForProfileActivity.launch(main, configOf(second));
        // newIntent hands the second recorded intent to the existing instance instead of building
        // a new activity, and its title must then switch.
        screen.newIntent(Screens.started(main, PickForProfileActivity.class));
        StandInServerRule.idleFor(300);
        assertEquals(second.get("title").getAsString(), ((TextView) screen.get().findViewById(R.id.tv_pick_for_profile_title)).getText().toString());
        screen.recreate();   // rotated, it finds the hand-off slot drained: it closes rather than stay empty
        assertTrue(screen.get().isFinishing());
        // The recreated instance is taken through pause, stop and destroy so it does not outlive
        // the test.
        screen.pause().stop().destroy();
    }

    /** A home card's keytalk button opens the title's top keytalks (ai_keytalk_10) in Pick's award mode. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void homeCardKeytalkButtonOpensTheAwardFinder() {
        MainActivity main = Screens.startMain();
        RecyclerView cards = Screens.homeSection(main, HomeSectionType.AWARDS).findViewById(R.id.rv_home_awards_movie);
        // The first card of the Awards section's movie list holds the keytalks clicker that opens
        // the award sheet.
        Screens.tap(Screens.firstRow(cards).findViewById(R.id.view_home_awards_movie_keytalks_clicker));
        View award = Screens.sheet(main, PickForAwardFragment.class).getView();
        String title = ((TextView) award.findViewById(R.id.tv_pick_for_award_title)).getText().toString();
        // The title is read from the sheet first, because the heading the test waits for is built
        // from it.
        StandInServerRule.idleUntil(() -> Screens.findText(award, "Top keytalks of " + title) != null);
        assertTrue(((TextView) award.findViewById(R.id.tv_pick_for_award_count)).getText().toString().endsWith("keytalks in Movies"));
        // The rank must start at 1 with no leading zero: "No. 3 of 120 Movies" matches, "No. 0 of
        // 5 Movies" does not.
        assertTrue(((TextView) award.findViewById(R.id.tv_award_rank_keytalk_desc)).getText().toString().matches("No\\. [1-9]\\d* of \\d+ Movies"));
        // a finger on a chip in the rank list, its name shown in full, reaches the finder: the result bar shows
        View chip = award.findViewById(R.id.view_award_rank_keytalk);
        assertTrue(Screens.shownInFull(chip.findViewById(R.id.tv_keytalk_name_unselected)));
        Screens.finger(chip);
        StandInServerRule.idleUntil(() -> Screens.shown(award.findViewById(R.id.fl_pick_result)));
        // the header (title, picture, count) opens the title's page
        View header = award.findViewById(R.id.ll_pick_for_award_movie);
        // The container and both of its visible parts must be fully shown, so the finger on the
        // header lands on a view that can be seen.
        for (View v : new View[] {header, award.findViewById(R.id.tv_pick_for_award_title), award.findViewById(R.id.iv_pick_for_award_thumb)}) {
            assertTrue(Screens.shownInFull(v));
        }
        Screens.finger(header);
        String page = Screens.started(main, WebActivity.class).getStringExtra("web_url");
        // The URL is also the assertion message, so a mismatch prints it; a page like
        // ".../web/maimovie/m42" passes.
        assertTrue(page, page.matches(".*/web/maimovie/m\\d+"));
    }
}
