/*
 * Opens a home title's keytalk trend ranks from its Awards button and checks them against the
 * server's own data. The title JSON passed to RankFragment as "main_data" gives the id for a
 * direct ModuleApi fetch. The first rank entry is compared with list row 1 and the count with row
 * 0. Tapping that row must start ResultActivity with the title's vertical and hand over exactly
 * that row's keytalk through PendingResults.
 */
package com.valrevo.maimovie.ui.main.fragment.rank;

import static com.valrevo.maimovie.StandInServerRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.futuremind.recyclerviewfastscroll.SectionTitleProvider;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.Screens;
import com.valrevo.maimovie.StandInServerRule;
import com.valrevo.maimovie.api.ModuleApi;
import com.valrevo.maimovie.cache.PendingResults;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.ui.main.MainActivity;
import com.valrevo.maimovie.ui.result.ResultActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** A title's keytalk trend rank (JOBS.md job 13) from a home card's Awards button. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class RankJobTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void awardsListsKeytalkRanksAndARowOpensItsResults() {
        MainActivity main = Screens.startMain();
        Screens.tap(main.findViewById(R.id.tv_home_picture_awards_button));
        // The sheet's "main_data" argument holds the title as a JSON string.
        RankFragment sheet = Screens.sheet(main, RankFragment.class);
        JsonObject title = JsonParser.parseString(sheet.getArguments().getString("main_data")).getAsJsonObject();
        // The expected ranks come from br_data.keytalk_filter of the title's trend response.
        JsonArray ranks = new ModuleApi().fetchKeytalkTrends(title.get("id").getAsString()).blockingGet()
                .getAsJsonObject("br_data").getAsJsonArray("keytalk_filter");
        RecyclerView list = sheet.getView().findViewById(R.id.rv_rank_keytalk_rank);
        // Settles inside the wait so that layout runs before each child count is checked.
        idleUntil(() -> { Screens.settle(); return list.getChildCount() > 1; });

        JsonObject first = ranks.get(0).getAsJsonObject();
        // A rank entry's name is the keytalk field of its first keytalk element.
        String keytalk = first.getAsJsonArray("keytalk").get(0).getAsJsonObject().get("keytalk").getAsString();
        List<String> row = Screens.texts(list.getChildAt(1));
        // The first text anywhere in the sheet is expected to be the title.
        assertEquals(title.get("title").getAsString(), Screens.texts(sheet.getView()).get(0));
        assertTrue(row.toString(), row.contains(keytalk));
        assertTrue(row.toString(), row.stream().anyMatch(t -> t.contains(first.get("rank").getAsString())));
        assertTrue(row.toString(), row.stream().anyMatch(t -> t.contains(first.get("total").getAsString())));
        // Child 0 is expected to show how many ranks there are.
        assertTrue(Screens.texts(list.getChildAt(0)).toString().contains(String.valueOf(ranks.size())));
        // The fast-scroll bubble for position 1 reads "#" plus the first entry's rank.
        assertEquals("#" + first.get("rank").getAsString(), ((SectionTitleProvider) list.getAdapter()).getSectionTitle(1));

        Screens.tap(list.getChildAt(1));
        Intent result = shadowOf(main).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(title.get("vertical").getAsString(), result.getStringExtra("vertical"));
        // Takes the keytalks queued for the result screen; the tap must have queued exactly one.
        List<KeytalkModel> keytalks = PendingResults.drainKeytalks();
        assertEquals(1, keytalks.size());
        assertEquals(keytalk, keytalks.get(0).getKeytalkName());
    }
}
