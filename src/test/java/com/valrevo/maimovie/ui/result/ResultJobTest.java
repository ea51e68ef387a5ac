/*
 * Opens ResultActivity from a running MainActivity, either with keytalk models through
 * startWithKeytalks or with a voice text through start, and checks the results screen. open waits
 * until the grid has items or the empty image shows. withKeytalks builds one filter-type
 * KeytalkModel per name, and total parses the count label. The tests cover switching between grid
 * and list, suggestion and filter chips, sharing, the Pick and Say sheets, paging by twenty on a
 * voice query, the empty state, and on a phone-sized screen whether a finger reaches the bottom
 * bar and a row's keytalks.
 */
package com.valrevo.maimovie.ui.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.nex3z.flowlayout.FlowLayout;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.Screens;
import com.valrevo.maimovie.StandInServerRule;
import com.valrevo.maimovie.base.adapter.BaseListAdapter;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.ui.main.MainActivity;
import com.valrevo.maimovie.ui.main.fragment.pick.PickFragment;
import com.valrevo.maimovie.ui.main.fragment.voice.VoiceFragment;
import com.valrevo.maimovie.util.RegionUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/** The results of keytalks (finder/{vertical}) and of a voice text (predictor), as MainActivity opens them. */
@RunWith(RobolectricTestRunner.class)
public class ResultJobTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * The wait ends on either outcome, so the caller gets the activity whether it found titles or
     * shows the empty state.
     */
    private static ResultActivity open(MainActivity main) {
        ResultActivity result = Screens.open(main, ResultActivity.class);
        RecyclerView grid = result.findViewById(R.id.rv_result_content_grid);
        StandInServerRule.idleUntil(() -> grid.getAdapter().getItemCount() > 0 || Screens.shown(result.findViewById(R.id.iv_result_empty)));
        return result;
    }

    /**
     * Each name becomes {"name":name,"keytalk":[{"keytalk":name}],"kf_type":"filter"}, so
     * withKeytalks("Music") passes one model named Music.
     */
    private static ResultActivity withKeytalks(String... names) {
        ArrayList<KeytalkModel> keytalks = new ArrayList<>();
        for (String name : names) {
            JsonObject k = new JsonObject();
            k.addProperty("keytalk", name);
            JsonObject json = new JsonObject();
            json.addProperty("name", name);
            json.add("keytalk", new JsonArray());
            json.getAsJsonArray("keytalk").add(k);
            json.addProperty("kf_type", "filter");
            keytalks.add(KeytalkModel.create(json, true));
        }
        MainActivity main = Screens.startMain();
        ResultActivity.startWithKeytalks(main, "maimovie", keytalks);
        return open(main);
    }

    private static int total(ResultActivity result) {
        // Every non-digit is stripped, so a label like "24 titles" gives 24; a label with no
        // digits throws NumberFormatException.
        return Integer.parseInt(((TextView) result.findViewById(R.id.tv_result_option_count)).getText().toString().replaceAll("\\D", ""));
    }

    @Test
    public void keytalkResultsChipsSuggestionsViewsShareAndSheets() {
        ResultActivity result = withKeytalks("Music");
        RecyclerView chips = result.findViewById(R.id.rv_result_selected_keytalk);
        RecyclerView grid = result.findViewById(R.id.rv_result_content_grid);
        RecyclerView list = result.findViewById(R.id.rv_result_content_linear);
        // One keytalk gives one chip. The grid is expected to hold every result at once, which
        // equals the count label.
        assertEquals(1, chips.getAdapter().getItemCount());
        int first = total(result);
        assertEquals(first, grid.getAdapter().getItemCount());

        ImageView listButton = result.findViewById(R.id.iv_result_option_list_button);
        // The drawable state before the tap is kept so that it can be compared by identity after
        // selection.
        Drawable unselected = listButton.getDrawable().getCurrent();
        Screens.tap(listButton);
        assertTrue(Screens.shown(list));
        // The grid is hidden as INVISIBLE, not GONE, while the list is shown.
        assertEquals(View.INVISIBLE, grid.getVisibility());
        assertTrue(listButton.isSelected() && !result.findViewById(R.id.iv_result_option_grid_button).isSelected());
        assertNotSame(unselected, listButton.getDrawable().getCurrent());   // the selected button looks selected

        // a suggested keytalk joins the selection and narrows the results; removing its chip reloads
        FlowLayout suggestions = result.findViewById(R.id.fl_result_suggestion_keytalk_list);
        Screens.tapText(suggestions, "Cooking");
        // The wait needs both a second chip and a smaller count, because the chip can appear
        // before the narrowed results arrive.
        StandInServerRule.idleUntil(() -> chips.getAdapter().getItemCount() == 2 && total(result) < first);
        // The chip at position 1 is the suggested one, and tapping it removes it, so the count
        // must return to the one-keytalk total.
        Screens.tap(chips.getLayoutManager().findViewByPosition(1).findViewById(R.id.ll_keytalk_selected));
        StandInServerRule.idleUntil(() -> total(result) == first);

        // the "free" filter group narrows to free titles and shows as a chip
        RecyclerView groups = result.findViewById(R.id.rv_result_option_sort);
        String free = result.getString(R.string.filter_by_free_content);
        // Scrolls one position at a time until the free filter's label is bound; the loop has no
        // limit of its own, so the filter group must exist.
        for (int i = 0; Screens.findText(groups, free) == null; i++) {
            groups.scrollToPosition(i);
            Screens.settle();
        }
        Screens.tapText(groups, free);
        StandInServerRule.idleUntil(() -> total(result) < first);
        // Every row of the list, which stays the shown view from earlier, must be free.
        for (JsonObject item : ((BaseListAdapter<JsonObject, ?>) list.getAdapter()).getAll()) {
            assertEquals(1, item.get("is_free").getAsInt());
        }
        // The free filter must appear as the last chip, selected and named "free".
        KeytalkModel chip = ((BaseListAdapter<KeytalkModel, ?>) chips.getAdapter()).get(chips.getAdapter().getItemCount() - 1);
        assertTrue(chip.isSelect() && chip.getKeytalkName().equals("free"));

        // share a row
        Screens.tap(Screens.firstRow(list).findViewById(R.id.iv_result_content_linear_share_button));
        // The started intent wraps the send intent in EXTRA_INTENT, and that send intent's text
        // must begin with a link.
        Intent send = shadowOf(result).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("http"));

        // the streaming group opens the Pick sheet; add Say / add Pick open their sheets
        groups.scrollToPosition(0);
        Screens.tapText(groups, "Filter by Streaming");
        assertNotNull(Screens.hosted(result, PickFragment.class));
        // The expected top module title names the current country, so the wait matches whatever
        // region the device reports.
        String streaming = result.getString(R.string.pick_keytalk_module_streaming_title_format_s, RegionUtils.getCurrentCountryName());
        StandInServerRule.idleUntil(() -> {   // Pick opens at the streaming module
            RecyclerView modules = result.findViewById(R.id.rv_keytalk_finder_keytalk_module);
            TextView top = modules == null || modules.getChildCount() == 0 ? null : modules.getChildAt(0).findViewById(R.id.tv_keytalk_finder_keytalk_module_title);
            return top != null && streaming.contentEquals(top.getText());
        });
        Screens.tap(result.findViewById(R.id.iv_bottombar_add_say_button));
        assertNotNull(Screens.hosted(result, VoiceFragment.class));
        Screens.tap(result.findViewById(R.id.iv_bottombar_add_pick_button));
        assertNotNull(Screens.hosted(result, PickFragment.class));
    }

    @Test
    public void voiceResultsPageByTwentyUntilAShortPage() {
        MainActivity main = Screens.startMain();
        ResultActivity.start(main, "maimovie", "dark witty tense epic quirky nostalgic gritty comedy thriller horror");
        ResultActivity result = open(main);
        RecyclerView grid = result.findViewById(R.id.rv_result_content_grid);
        int total = total(result);
        // A total between 21 and 39 forces exactly two pages: 20 first, then the remainder, for
        // example 20 + 13 = 33.
        assertTrue("needs more than one page: " + total, total > 20 && total < 40);
        assertEquals(20, grid.getAdapter().getItemCount());

        // The first deep scroll loads the second page, and the item count reaches the full total.
        grid.scrollBy(0, 100000);
        StandInServerRule.idleUntil(() -> grid.getAdapter().getItemCount() == total);
        // A second deep scroll after the short page must not load more, so the count stays at the
        // total.
        grid.scrollBy(0, 100000);
        StandInServerRule.idleFor(500);
        assertEquals(total, grid.getAdapter().getItemCount());
        // A small upward scroll shows the scroll-up button, and tapping it hides the button as
        // GONE.
        grid.scrollBy(0, -10);
        assertTrue(Screens.shown(result.findViewById(R.id.iv_result_scroll_up_button)));
        Screens.tap(result.findViewById(R.id.iv_result_scroll_up_button));
        assertEquals(View.GONE, result.findViewById(R.id.iv_result_scroll_up_button).getVisibility());
    }

    @Test
    public void aGenreAloneFindsItsTitles() {
        assertTrue(total(withKeytalks("Horror")) > 0);
    }

    @Test
    public void nothingMatchingShowsTheEmptyState() {
        // These four keytalks together match nothing, so the empty image shows and the count reads
        // 0.
        ResultActivity result = withKeytalks(Arrays.asList("Heist", "Nostalgic", "Robots", "Cooking").toArray(new String[0]));
        assertTrue(Screens.shown(result.findViewById(R.id.iv_result_empty)));
        assertEquals(0, total(result));
    }

    /** On a phone no empty sheet lies over the bottom bar: a finger reaches Say, Pick and Home; a list row's keytalks stand side by side. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aFingerReachesTheBottomBarAndTheRowsKeytalks() {
        ResultActivity result = withKeytalks("Music");
        Screens.finger(result.findViewById(R.id.iv_result_option_list_button));
        RecyclerView list = result.findViewById(R.id.rv_result_content_linear);
        RecyclerView keytalks = Screens.firstRow(list).findViewById(R.id.rv_result_content_linear_keytalk);
        // Scrolling by the keytalk list's offset within the row brings that list up to the top of
        // the list view.
        list.scrollBy(0, keytalks.getTop());   // the first row's keytalks up to the list's top
        Screens.settle();
        assertTrue("keytalks side by side", keytalks.getChildCount() > 1);
        View first = keytalks.getChildAt(0), second = keytalks.getChildAt(1);
        // The second keytalk starts at or beyond the first one's right edge, so the two sit on one
        // line rather than wrapping.
        assertTrue(Screens.shownInFull(first) && Screens.shownInFull(second) && second.getLeft() >= first.getRight());

        Rect bar = new Rect(), sheet = new Rect();
        assertTrue(result.findViewById(R.id.ct_result_bottombar_add).getGlobalVisibleRect(bar));
        // A closed sheet fails only when it is visible and its visible rectangle overlaps the bar.
        for (int id : new int[] {R.id.bsl_result_bottom_sheet, R.id.bsl_result_bottom_sheet_upper}) {
            assertFalse("a closed sheet over the bar", result.findViewById(id).getGlobalVisibleRect(sheet) && Rect.intersects(sheet, bar));
        }
        Screens.finger(result.findViewById(R.id.iv_bottombar_add_say_button));
        assertNotNull(Screens.hosted(result, VoiceFragment.class));
        // Back closes the sheet, and idling lets it finish closing before the next button is
        // touched.
        result.onBackPressed();
        StandInServerRule.idleFor(500);
        Screens.finger(result.findViewById(R.id.iv_bottombar_add_pick_button));
        assertNotNull(Screens.hosted(result, PickFragment.class));
        result.onBackPressed();
        StandInServerRule.idleFor(500);
        Screens.finger(result.findViewById(R.id.iv_bottombar_add_home_button));
        // The Home button restarts MainActivity with main_navigate set to "main_navigate_home".
        assertEquals("main_navigate_home", Screens.started(result, MainActivity.class).getStringExtra("main_navigate"));
    }
}
