/*
 * Robolectric tests of Pick, the taste search opened from the bottom bar, run against the server
 * rule. One test selects two Mood chips, checks the count against a direct search of the same
 * keytalks and submits them to the results screen. Others check the top-ten module's ranked names
 * and finger selection, deselecting back to an empty result bar, and the Z-A chip order. The last
 * checks the bottom bar's fan for overlapping views and finger reach, before and after the Pick
 * tutorial is marked done. The helpers openFan, seen and moodChips carry shared steps; openFan
 * must run before any fan view is measured.
 */
package com.valrevo.maimovie.ui.main.fragment.pick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.Screens;
import com.valrevo.maimovie.StandInServerRule;
import com.valrevo.maimovie.api.FinderApi;
import com.valrevo.maimovie.cache.PendingResults;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.storage.prefs.AppPreferences;
import com.valrevo.maimovie.ui.main.MainActivity;
import com.valrevo.maimovie.ui.main.fragment.voice.VoiceFragment;
import com.valrevo.maimovie.ui.result.ResultActivity;
import com.valrevo.maimovie.ui.view.dialog.AboutDialogFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Taste search ("Pick") from the BottomBar. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h900dp")
public class PickJobTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /** Two chips give the server's count for both; submit opens the results with them. */
    @Test
    public void twoKeytalksShowTheirCountAndSubmitOpensResults() {
        MainActivity main = Screens.startMain();
        Screens.tap(main.findViewById(R.id.iv_bottom_bar_pick));
        View sheet = main.findViewById(R.id.bsl_main_bottom_sheet);
        // The Mood tab is tapped before its chips so Heartwarming and Feel-good are on screen to
        // be tapped.
        Screens.tapText(sheet, "Mood");
        Screens.tapText(sheet, "Heartwarming");
        Screens.tapText(sheet, "Feel-good");
        TextView result = main.findViewById(R.id.tv_pick_result);
        // The count arrives from the server, so the test waits for a digit and keeps the text in
        // shown for the check at the end.
        StandInServerRule.idleUntil(() -> result.getText().toString().matches(".*\\d.*"));
        String shown = result.getText().toString();
        Screens.tap(main.findViewById(R.id.iv_pick_weight_open));
        // Opening the weight panel must show its Keytalk weights list.
        assertTrue(Screens.findText(main.findViewById(R.id.rv_pick_weight_keytalk), "Keytalk weights") != null);
        Screens.tap(main.findViewById(R.id.iv_pick_weight_close));   // the closed weight panel can be opened again
        assertTrue(Screens.shown(main.findViewById(R.id.iv_pick_weight_open)));

        // Tapping the result bar submits the selection, and ResultActivity must be started for the
        // maimovie vertical.
        Screens.tap(main.findViewById(R.id.fl_pick_result));
        Intent next = Screens.started(main, ResultActivity.class);
        assertEquals("maimovie", next.getStringExtra("vertical"));
        // drainKeytalks gives back the keytalks handed over with the submit, in tap order:
        // Heartwarming first, then Feel-good.
        List<KeytalkModel> picked = PendingResults.drainKeytalks();
        assertEquals(2, picked.size());
        assertEquals("Heartwarming", picked.get(0).getKeytalkName());
        assertEquals("Feel-good", picked.get(1).getKeytalkName());
        // The same two keytalks are searched directly; if total is 37, the shown label must
        // contain "37", and shown is the message on failure.
        int total = new FinderApi().searchByKeytalk("maimovie", picked, 0, 1).blockingGet().get("total").getAsInt();
        assertTrue(total > 0);
        assertTrue(shown, shown.contains(String.valueOf(total)));
    }

    /**
     * On a phone, Most talked about ranks its top 10 keytalks with number and name, and a finger on one picks it; above
     * the tabs only the shown title's About stands (the hidden subtitle's Back and About with it), and it takes a finger.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void topTenKeytalksShowTheirNamesAndAFingerPicksOne() {
        MainActivity main = Screens.startMain();
        Screens.tap(main.findViewById(R.id.iv_bottom_bar_pick));
        View sheet = main.findViewById(R.id.bsl_main_bottom_sheet);
        // The Most talked about entry is waited for before the finger, since the module list comes
        // from the server.
        StandInServerRule.idleUntil(() -> Screens.findText(sheet, "Most talked about") != null);
        Screens.finger(Screens.findText(sheet, "Most talked about"));
        // The wait needs the container to exist and hold exactly 10 rows, since findViewById
        // returns null until the module is bound.
        StandInServerRule.idleUntil(() -> main.findViewById(R.id.fl_keytalk_finder_top_keytalk_module_keytalks) != null
                && ((ViewGroup) main.findViewById(R.id.fl_keytalk_finder_top_keytalk_module_keytalks)).getChildCount() == 10);
        ViewGroup top = main.findViewById(R.id.fl_keytalk_finder_top_keytalk_module_keytalks);
        for (int i = 0; i < 5; i++) {   // the five rows that the collapsed module always shows
            TextView name = top.getChildAt(i).findViewById(R.id.tv_keytalk_name_unselected);
            assertEquals(String.valueOf(i + 1), ((TextView) top.getChildAt(i).findViewById(R.id.tv_top_keytalk_number)).getText().toString());
            assertTrue(name.getText().length() > 0);
            // The width check compares the view with the measured text width cast to int, e.g. a
            // 120.6 px name needs a width of at least 120.
            assertTrue(name.getText() + " is cut", Screens.shownInFull(name) && name.getWidth() >= (int) name.getPaint().measureText(name.getText().toString()));
        }

        View first = top.getChildAt(0);
        String picked = ((TextView) first.findViewById(R.id.tv_keytalk_name_unselected)).getText().toString();
        Screens.finger(first);
        // The selected layout must show at once on the finger, before any server answer.
        assertEquals(View.VISIBLE, first.findViewById(R.id.ll_keytalk_selected).getVisibility());
        TextView result = main.findViewById(R.id.tv_pick_result);
        StandInServerRule.idleUntil(() -> result.getText().toString().matches(".*\\d.*"));
        // The picked name must appear in the selected-keytalk list once the count has arrived.
        assertNotNull(Screens.findText(main.findViewById(R.id.rv_pick_selected_keytalk), picked));

        PickFragment pick = Screens.sheet(main, PickFragment.class);
        // Back and the subtitle's About stay hidden; only the title's About is tapped, and it must
        // add AboutDialogFragment to Pick's child manager.
        assertFalse(Screens.shown(pick.getView().findViewById(R.id.iv_pick_sub_back)));
        assertFalse(Screens.shown(pick.getView().findViewById(R.id.iv_pick_about_sub_title)));
        Screens.finger(pick.getView().findViewById(R.id.iv_pick_about));
        assertNotNull(pick.getChildFragmentManager().findFragmentByTag("AboutDialogFragment"));
    }

    /** With nothing selected (a chip tapped twice) the result bar is off and hidden: there is nothing to submit. */
    @Test
    public void submittingNothingDoesNothing() {
        MainActivity main = Screens.startMain();
        Screens.tap(main.findViewById(R.id.iv_bottom_bar_pick));
        View sheet = main.findViewById(R.id.bsl_main_bottom_sheet);
        Screens.tapText(sheet, "Mood");
        Screens.tapText(sheet, "Heartwarming");
        StandInServerRule.idleUntil(() -> ((TextView) main.findViewById(R.id.tv_pick_result)).getText().toString().matches(".*\\d.*"));
        // The second tap on Heartwarming deselects it, and 300 ms lets the bar update.
        Screens.tapText(sheet, "Heartwarming");
        StandInServerRule.idleFor(300);

        View result = main.findViewById(R.id.fl_pick_result);
        // The bar must be disabled and hidden, and no activity may have been started.
        assertFalse(result.isEnabled());
        assertFalse(Screens.shown(result));
        assertNull(shadowOf(main).getNextStartedActivity());
    }
    /** The Z-A sort relabels the sort button and orders each module's chips by name, descending. */
    @Test
    public void zToASortOrdersTheChips() {
        MainActivity main = Screens.startMain();
        Screens.tap(main.findViewById(R.id.iv_bottom_bar_pick));
        View sheet = main.findViewById(R.id.bsl_main_bottom_sheet);
        Screens.tapText(sheet, "Mood");
        Screens.tap(main.findViewById(R.id.tv_keytalk_finder_sort));
        // The sort button opens a menu, and the option is chosen by its text.
        Screens.tapText(sheet, "Taste Z-A");
        TextView label = main.findViewById(R.id.tv_keytalk_finder_sort);
        StandInServerRule.idleUntil(() -> "Taste Z-A".contentEquals(label.getText()));
        ViewGroup modules = main.findViewById(R.id.rv_keytalk_finder_keytalk_module);
        // moodChips stays null until a Mood module row is bound, so it is polled.
        StandInServerRule.idleUntil(() -> moodChips(modules) != null);

        List<String> chips = moodChips(modules);
        List<String> zToA = new ArrayList<>(chips);
        // The expected order uses the reversed case-insensitive order, so "banana" comes before
        // "Apple"; Witty must lead the chips.
        zToA.sort(String.CASE_INSENSITIVE_ORDER.reversed());
        assertEquals("Witty", chips.get(0));
        assertEquals(zToA, chips);
    }

    /**
     * The fan of taste search on a phone: the Pick coach mark's chip shows apart from its tail and the
     * button, Info and Say lie apart, and a finger reaches Info, Pick and (the Pick tutorial done) Say.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theFanShowsItsWordsApartForAFinger() {
        MainActivity main = Screens.startMain();
        ShadowChoreographer.setPaused(true);   // the fan's pulse loops while it is open
        openFan(main);
        // Both rects hold the on-screen parts of the coach mark chip and its tail.
        Rect chip = seen(main, R.id.iv_bottom_bar_pick_coach_mark), tail = seen(main, R.id.iv_bottom_bar_pick_coach_mark_tail);
        assertTrue(Screens.shownInFull(main.findViewById(R.id.iv_bottom_bar_pick_coach_mark)));
        // The chip must overlap neither its tail nor the Pick button.
        assertFalse(Rect.intersects(chip, tail) || Rect.intersects(chip, seen(main, R.id.iv_bottom_bar_pick)));
        Screens.finger(main.findViewById(R.id.iv_bottom_bar_taste_search_info_button));
        StandInServerRule.idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag(AboutDialogFragment.class.getSimpleName()) != null);
        ((AboutDialogFragment) main.getSupportFragmentManager().findFragmentByTag(AboutDialogFragment.class.getSimpleName())).dismiss();
        Screens.finger(main.findViewById(R.id.iv_bottom_bar_pick));
        Screens.sheet(main, PickFragment.class);

        AppPreferences.setPickTutorialComplete(true);   // no coach mark: Say takes a finger
        // A fresh MainActivity is started after closeAll, so the fan is opened again with the
        // tutorial marked done.
        Screens.closeAll();
        MainActivity next = Screens.startMain();
        openFan(next);
        // Say must not overlap Info before a finger is put on it.
        assertFalse(Rect.intersects(seen(next, R.id.tv_bottom_bar_say), seen(next, R.id.iv_bottom_bar_taste_search_info_button)));
        Screens.finger(next.findViewById(R.id.tv_bottom_bar_say));
        Screens.sheet(next, VoiceFragment.class);
    }

    /**
     * A finger on the AI button's background opens the fan, and the main looper then runs 500 ms
     * so the fan-out finishes.
     */
    private static void openFan(MainActivity main) {
        Screens.finger(main.findViewById(R.id.fl_bottom_bar_ai_button_background));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));   // the 200 ms fan-out
    }

    /**
     * Fills a Rect with the part of the view that is visible on screen, in global coordinates, for
     * overlap checks with Rect.intersects.
     */
    private static Rect seen(MainActivity main, int id) {
        Rect r = new Rect();
        main.findViewById(id).getGlobalVisibleRect(r);
        return r;
    }

    /**
     * Scans the bound module rows for one titled Mood and returns its chip texts, or null when no
     * such row is laid out; rows without a title view are skipped.
     */
    private static List<String> moodChips(ViewGroup modules) {
        for (int i = 0; i < modules.getChildCount(); i++) {
            TextView title = modules.getChildAt(i).findViewById(R.id.tv_keytalk_finder_keytalk_module_title);
            if (title != null && "Mood".contentEquals(title.getText())) {
                return Screens.texts(modules.getChildAt(i).findViewById(R.id.fl_keytalk_finder_keytalk_module_keytalks));
            }
        }
        return null;
    }
}
