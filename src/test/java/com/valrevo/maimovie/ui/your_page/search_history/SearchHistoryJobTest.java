/*
 * Tests the search history screen for a signed-in member. Entries are picks recorded through
 * HistoryApi and texts said through VoiceApi, and the screen lists, reruns and deletes them and
 * pages through them twenty at a time. openHistory starts MainActivity, signs in, records the
 * given number of picks and said texts on the server, then opens the screen from Your Page.
 * serverPicks reads the server's total, so tests check the server's state alongside the list. One
 * test instead makes its pick through the Pick sheet to show that a real submission gets recorded.
 */
package com.valrevo.maimovie.ui.your_page.search_history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.valrevo.maimovie.App;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.Screens;
import com.valrevo.maimovie.StandInServerRule;
import com.valrevo.maimovie.api.HistoryApi;
import com.valrevo.maimovie.api.VoiceApi;
import com.valrevo.maimovie.cache.PendingResults;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.ui.bridge.BridgeActivity;
import com.valrevo.maimovie.ui.main.MainActivity;
import com.valrevo.maimovie.ui.result.ResultActivity;
import com.valrevo.maimovie.ui.view.dialog.AboutDialogFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchHistoryJobTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    private MainActivity main;

    /**
     * Each insertKeytalks call records the config's default keytalks as one entry, so picks=2
     * gives two rows.
     */
    private SearchHistoryActivity openHistory(int picks, String... voiceTexts) {
        main = Screens.startMain();
        Screens.signIn(main, "history@example.com");
        List<KeytalkModel> keytalks = new ArrayList<>();
        for (JsonElement k : App.getInstance().getAppConfig().getYour_taste_default_keytalk()) {
            keytalks.add(KeytalkModel.create(k.getAsJsonObject()));
        }
        for (int i = 0; i < picks; i++) {
            new HistoryApi().insertKeytalks("maimovie", keytalks).blockingGet();
        }
        for (String text : voiceTexts) {
            new VoiceApi().requestVoice(text).blockingGet();
        }
        Screens.tap(main.findViewById(R.id.ll_your_page_search_history_button));
        return Screens.open(main, SearchHistoryActivity.class);
    }

    /** A pick submitted in Pick while signed in is recorded; its row's "search again" runs it in ResultActivity. */
    @Test
    public void aPickAppearsInTheHistoryAndRunsAgain() {
        main = Screens.startMain();
        Screens.signIn(main, "picked@example.com");
        Screens.tap(main.findViewById(R.id.iv_bottom_bar_pick));
        View sheet = main.findViewById(R.id.bsl_main_bottom_sheet);
        Screens.tapText(sheet, "Mood");
        Screens.tapText(sheet, "Heartwarming");
        TextView count = main.findViewById(R.id.tv_pick_result);
        // The pick's result count holds a digit once the server has answered, and only then is the
        // result button tapped.
        StandInServerRule.idleUntil(() -> count.getText().toString().matches(".*\\d.*"));
        Screens.tap(main.findViewById(R.id.fl_pick_result));
        Screens.started(main, ResultActivity.class);
        // Draining here empties what the pick queued, so the later check sees only the rerun's
        // keytalks.
        PendingResults.drainKeytalks();
        // The history entry is written on the server separately from opening ResultActivity, so
        // the test waits for the total to reach 1.
        StandInServerRule.idleUntil(() -> serverPicks() == 1);

        Screens.tap(main.findViewById(R.id.ll_bottom_bar_yourpage_button));
        Screens.tap(main.findViewById(R.id.ll_your_page_search_history_button));
        SearchHistoryActivity history = Screens.open(main, SearchHistoryActivity.class);
        View row = Screens.firstRow(history.findViewById(R.id.rv_search_history));
        assertEquals("1 searches", ((TextView) history.findViewById(R.id.tv_search_history_total_count)).getText().toString());
        assertEquals("Pick / Say", ((TextView) history.findViewById(R.id.tv_search_history_menu_pick)).getText() + " / " + ((TextView) history.findViewById(R.id.tv_search_history_menu_voice)).getText());
        // The chip's pixel at (4, 4) gives its fill; its text's luminance must exceed the fill's
        // by more than 0.5, light text on a dark chip.
        int chip = ((BitmapDrawable) row.findViewById(R.id.ll_keytalk_unselected).getBackground()).getBitmap().getPixel(4, 4);
        assertTrue(Color.luminance(((TextView) row.findViewById(R.id.tv_keytalk_name_unselected)).getCurrentTextColor()) - Color.luminance(chip) > 0.5);
        Screens.tap(row.findViewById(R.id.tv_viewholder_search_history_pick_search));
        // Searching again keeps the entry's vertical, maimovie, and its keytalk, Heartwarming.
        assertEquals("maimovie", Screens.started(history, ResultActivity.class).getStringExtra("vertical"));
        assertEquals("Heartwarming", PendingResults.drainKeytalks().get(0).getKeytalkName());
    }

    /** A said entry's "search again" sends its text to VoiceApi and opens the answer in BridgeActivity; About shows and opens its dialog. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aSaidEntryRunsAgain() {
        SearchHistoryActivity history = openHistory(0, "funny movies");
        Screens.finger(history.findViewById(R.id.ll_search_history_about));
        AboutDialogFragment about = (AboutDialogFragment) history.getSupportFragmentManager().findFragmentByTag(AboutDialogFragment.class.getSimpleName());
        // The search history About passes about_type 30.
        assertEquals(30, about.getArguments().getInt("about_type"));
        about.dismiss();
        // The voice menu lists the said entries; a pick count of 0 leaves it as the only kind
        // present.
        Screens.tap(history.findViewById(R.id.ll_search_history_menu_voice));
        View row = Screens.firstRow(history.findViewById(R.id.rv_search_history));
        // The said text is shown with its first letter upper-cased and in curly quotes: "funny
        // movies" becomes “Funny movies”.
        assertEquals("“Funny movies”", ((TextView) row.findViewById(R.id.tv_viewholder_search_history_voice)).getText().toString());
        Screens.tap(row.findViewById(R.id.tv_viewholder_search_history_voice_search));
        Screens.started(history, BridgeActivity.class);
    }

    private static int serverPicks() {
        // Reads data.total from the first page of 20, the server's count of all entries.
        return new HistoryApi().fetchSearchList(0, 20).blockingGet().getAsJsonObject("data").get("total").getAsInt();
    }

    @Test
    public void deleteNeedsASelection() {
        SearchHistoryActivity history = openHistory(2);
        RecyclerView list = history.findViewById(R.id.rv_search_history);
        StandInServerRule.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        // Edit mode with nothing selected: delete must leave both the server and the list at 2.
        history.findViewById(R.id.tv_titlebar_edit).performClick();
        StandInServerRule.idleFor(200);
        Screens.tap(history.findViewById(R.id.tv_search_history_delete));
        StandInServerRule.idleFor(500);
        assertEquals(2, serverPicks());
        assertEquals(2, list.getAdapter().getItemCount());

        // With the first row selected, delete removes just that entry, leaving one.
        Screens.firstRow(list).performClick();
        Screens.tap(history.findViewById(R.id.tv_search_history_delete));
        StandInServerRule.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, serverPicks());

        history.findViewById(R.id.tv_titlebar_edit).performClick();
        StandInServerRule.idleFor(200);
        history.findViewById(R.id.tv_titlebar_delete_all).performClick();
        StandInServerRule.idleFor(200);
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        StandInServerRule.idleUntil(() -> history.findViewById(R.id.ll_search_history_empty).getVisibility() == android.view.View.VISIBLE);
        assertEquals(0, serverPicks());
        Screens.tap(history.findViewById(R.id.tv_search_history_empty_button));
        // The empty state's button sends MainActivity the main_navigate_pick extra.
        assertEquals("main_navigate_pick", shadowOf(history).getNextStartedActivity().getStringExtra("main_navigate"));
    }

    @Test
    public void pagingStopsAtTheEnd() {
        // Twenty-one entries fill the first page of 20 and leave one for the second.
        SearchHistoryActivity history = openHistory(21);
        RecyclerView list = history.findViewById(R.id.rv_search_history);
        StandInServerRule.idleUntil(() -> list.getAdapter().getItemCount() == 20);
        list.scrollBy(0, 100000);
        StandInServerRule.idleUntil(() -> list.getAdapter().getItemCount() == 21);
        // A scroll past the end once all 21 are loaded must not request or add anything more.
        list.scrollBy(0, 100000);
        StandInServerRule.idleFor(500);
        assertEquals(21, list.getAdapter().getItemCount());
    }
}
