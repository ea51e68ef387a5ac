package com.valrevo.maimovie.ui.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.nex3z.flowlayout.FlowLayout;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.StandInServerRule;
import com.valrevo.maimovie.api.FinderApi;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.ui.SearchScreens;
import com.valrevo.maimovie.ui.main.MainActivity;
import com.valrevo.maimovie.ui.main.fragment.pick.PickFragment;
import com.valrevo.maimovie.ui.main.fragment.voice.VoiceFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The results of keytalks (finder/{vertical}) and of a voice text (predictor), as MainActivity opens them. */
@RunWith(RobolectricTestRunner.class)
public class ResultJobTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @org.junit.After
    public void closeScreens() {
        SearchScreens.closeAll();
    }

    private static ResultActivity open(MainActivity main) {
        Intent i = SearchScreens.started(main, ResultActivity.class);
        ResultActivity result = SearchScreens.build(ResultActivity.class, i);
        RecyclerView grid = result.findViewById(R.id.rv_result_content_grid);
        StandInServerRule.idleUntil(() -> grid.getAdapter().getItemCount() > 0 || result.findViewById(R.id.iv_result_empty).getVisibility() == View.VISIBLE);
        return result;
    }

    private static KeytalkModel keytalk(String name) {
        JsonObject json = new JsonObject();
        json.addProperty("name", name);
        JsonArray keytalk = new JsonArray();
        JsonObject k = new JsonObject();
        k.addProperty("keytalk", name);
        keytalk.add(k);
        json.add("keytalk", keytalk);
        json.addProperty("kf_type", "filter");
        return KeytalkModel.create(json, true);
    }

    private static int total(ResultActivity result) {
        return Integer.parseInt(((TextView) result.findViewById(R.id.tv_result_option_count)).getText().toString().replaceAll("\\D", ""));
    }

    @Test
    public void keytalkResultsChipsSuggestionsViewsShareAndSheets() {
        MainActivity main = SearchScreens.openMain();
        String name = null;   // the most frequent filter keytalk (meta ones are the screen's filter groups)
        for (JsonElement k : new FinderApi().searchKeytalkFirstPage("maimovie", new ArrayList<>()).blockingGet().getAsJsonArray("data"))
            if (name == null && "filter".equals(k.getAsJsonObject().get("kf_type").getAsString())) name = k.getAsJsonObject().get("name").getAsString();
        ResultActivity.startWithKeytalks(main, "maimovie", new ArrayList<>(Collections.singletonList(keytalk(name))));
        ResultActivity result = open(main);

        RecyclerView chips = result.findViewById(R.id.rv_result_selected_keytalk);
        RecyclerView grid = result.findViewById(R.id.rv_result_content_grid);
        RecyclerView list = result.findViewById(R.id.rv_result_content_linear);
        assertEquals(1, chips.getAdapter().getItemCount());
        int first = total(result);
        assertEquals(Math.min(20, first), grid.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, grid.getVisibility());

        // grid / list toggle
        result.findViewById(R.id.iv_result_option_list_button).performClick();
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.INVISIBLE, grid.getVisibility());

        // a suggested keytalk joins the selection and narrows the results
        FlowLayout suggestions = result.findViewById(R.id.fl_result_suggestion_keytalk_list);
        StandInServerRule.idleUntil(() -> suggestions.getChildCount() > 0);
        suggestions.getChildAt(0).findViewById(R.id.ll_keytalk_unselected).performClick();
        StandInServerRule.idleUntil(() -> chips.getAdapter().getItemCount() == 2 && total(result) <= first);
        // removing a chip reloads
        int narrowed = total(result);
        result.findViewById(R.id.rv_result_selected_keytalk);
        chips.getLayoutManager().findViewByPosition(1).findViewById(R.id.ll_keytalk_selected).performClick();
        StandInServerRule.idleUntil(() -> total(result) == first);
        assertTrue(narrowed <= first);

        // share a row
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.iv_result_content_linear_share_button).performClick();
        Intent chooser = shadowOf(result).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("http"));

        // add Say / add Pick open their sheets
        SearchScreens.resetThrottle();
        result.findViewById(R.id.iv_bottombar_add_say_button).performClick();
        StandInServerRule.idleFor(200);
        assertNotNull(SearchScreens.hosted(result, VoiceFragment.class));
        result.findViewById(R.id.iv_bottombar_add_pick_button).performClick();
        StandInServerRule.idleFor(500);
        assertNotNull(SearchScreens.hosted(result, PickFragment.class));
    }

    @Test
    public void voiceResultsPageByTwentyUntilAShortPage() {
        MainActivity main = SearchScreens.openMain();
        ResultActivity.start(main, "maimovie", "heartwarming dark witty tense epic quirky nostalgic gritty comedy drama thriller horror");
        ResultActivity result = open(main);
        RecyclerView grid = result.findViewById(R.id.rv_result_content_grid);
        int total = total(result);
        assertTrue("needs more than one page: " + total, total > 20 && total < 40);
        assertEquals(20, grid.getAdapter().getItemCount());

        grid.scrollBy(0, 100000);
        StandInServerRule.idleUntil(() -> grid.getAdapter().getItemCount() == total);
        grid.scrollBy(0, 100000);
        StandInServerRule.idleFor(500);
        assertEquals(total, grid.getAdapter().getItemCount());
        grid.scrollBy(0, -10);
        assertEquals(View.VISIBLE, result.findViewById(R.id.iv_result_scroll_up_button).getVisibility());

        result.findViewById(R.id.iv_result_scroll_up_button).performClick();
        assertEquals(View.GONE, result.findViewById(R.id.iv_result_scroll_up_button).getVisibility());
    }

    @Test
    public void nothingMatchingShowsTheEmptyState() {
        MainActivity main = SearchScreens.openMain();
        ResultActivity.startWithKeytalks(main, "maimovie", new ArrayList<>(java.util.Arrays.asList(keytalk("Heist"), keytalk("Nostalgic"), keytalk("Robots"), keytalk("Cooking"))));
        ResultActivity result = open(main);
        assertEquals(View.VISIBLE, result.findViewById(R.id.iv_result_empty).getVisibility());
        assertEquals(0, total(result));
    }
}
