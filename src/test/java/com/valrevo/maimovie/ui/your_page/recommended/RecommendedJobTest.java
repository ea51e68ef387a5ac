/*
 * Exercises RecommendedActivity: the Your Taste rows built from a member's likes, the streaming
 * service filter above them, the vertical tabs, and the Crowd Taste tab. The first test likes
 * three movies and waits for the first row's total. It then checks the row's layout and colours,
 * reruns the row's keytalk, applies a service and switches tabs, comparing each total and row text
 * with what came before. fill reads a background's middle pixel to compare colours. firstTotal
 * returns the first row's total text, or "" before any row is laid out, so polls can run from the
 * start.
 */
package com.valrevo.maimovie.ui.your_page.recommended;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.valrevo.maimovie.App;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.Screens;
import com.valrevo.maimovie.StandInServerRule;
import com.valrevo.maimovie.api.FinderApi;
import com.valrevo.maimovie.api.MemberLikedApi;
import com.valrevo.maimovie.cache.PendingResults;
import com.valrevo.maimovie.ui.main.MainActivity;
import com.valrevo.maimovie.ui.result.ResultActivity;
import com.valrevo.maimovie.util.RegionUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class RecommendedJobTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void yourTasteRowsFilteredByAStreamingService() {
        MainActivity main = Screens.startMain();
        Screens.signIn(main, "recommended@example.com");
        // Three liked movies give the member a taste to build rows from.
        JsonArray movies = new FinderApi().searchByQuery("maimovie", "a", 0, 3).blockingGet().getAsJsonArray("data");
        for (int i = 0; i < 3; i++) {
            new MemberLikedApi().postLike("maimovie", movies.get(i).getAsJsonObject().get("id").getAsString(), true).blockingGet();
        }
        Screens.tap(main.findViewById(R.id.ll_your_page_recommended_button));
        RecommendedActivity rec = Screens.open(main, RecommendedActivity.class);
        RecyclerView rows = rec.findViewById(R.id.rv_recommended);
        Screens.firstRow(rows);
        // The total reads like "View all 12 Movies" once the row's data has arrived; until then
        // firstTotal may return "" or other text.
        StandInServerRule.idleUntil(() -> firstTotal(rows).matches("View all \\d+ Movies"));
        String before = firstTotal(rows);
        assertTrue("two side by side", Screens.twoSideBySide(rows.getChildAt(0).findViewById(R.id.rv_recommended_movies)));   // the row's posters, not one a screen
        TextView matching = rows.getChildAt(0).findViewById(R.id.tv_recommended_description);   // its white "NN%" on a dark fill
        String tasteRow = Screens.texts(rows.getChildAt(0).findViewById(R.id.ct_recommended_keytalk_view)) + " " + matching.getText();
        // The matching percentage sits on a fill that is not opaque white.
        assertNotEquals(0xFFFFFFFF, ((ColorDrawable) matching.getBackground()).getColor());
        Screens.tap(rows.getChildAt(0).findViewById(R.id.tv_recommended_total_button));    // opens the row's keytalk
        Screens.started(rec, ResultActivity.class);
        // The row's total button queued its keytalks in PendingResults for ResultActivity; the
        // first one's name must be non-empty and appear in the row's text.
        String chip = PendingResults.drainKeytalks().get(0).getKeytalkName();
        assertTrue(chip, !chip.isEmpty() && Screens.texts(rows.getChildAt(0)).contains(chip));

        TabLayout verticals = rec.findViewById(R.id.tl_recommended_vertical);
        assertEquals(View.VISIBLE, verticals.getTabAt(0).getCustomView().findViewById(R.id.iv_custom_tab_badge).getVisibility());
        // The badge shows on the first vertical tab only.
        assertEquals(View.GONE, verticals.getTabAt(1).getCustomView().findViewById(R.id.iv_custom_tab_badge).getVisibility());
        RecyclerView services = rec.findViewById(R.id.rv_recommended_streaming_service);
        // The services come from the app config for the current country and the maimovie vertical;
        // the list must have one item for each, all laid out as children and each fully on screen.
        int configured = App.getInstance().getAppConfig().getCountry_service().getAsJsonObject(RegionUtils.getCurrentCountryCode())
                .getAsJsonObject("maimovie").getAsJsonArray("filter_streaming_service_info").size();
        assertEquals(configured, services.getAdapter().getItemCount());
        assertEquals(configured, services.getChildCount());   // every service beside the others on the screen
        for (int i = 0; i < configured; i++) assertTrue("service " + i, Screens.shownInFull(services.getChildAt(i)));

        View first = Screens.firstRow(services).findViewById(R.id.cl_recommended_streaming_sort_bg);
        int unselected = fill(first);
        // Choosing the first service must change its fill and then change the first row's total,
        // as the rows are fetched again with the filter.
        Screens.finger(first);
        assertNotEquals(unselected, fill(first));   // the chosen service looks chosen
        StandInServerRule.idleUntil(() -> !firstTotal(rows).equals(before) && firstTotal(rows).matches("View all \\d+ Movies"));
        assertNotEquals(before, firstTotal(rows));

        // the tabs: the shown one stands out from the other, both read
        TextView yourTab = rec.findViewById(R.id.tv_recommended_tab_your_taste), crowdTab = rec.findViewById(R.id.tv_recommended_tab_crowd_taste);
        // The shown tab's text colour, against which the swap after switching tabs is checked.
        int shownTab = yourTab.getCurrentTextColor();
        assertNotEquals(shownTab, crowdTab.getCurrentTextColor());
        assertTrue(Screens.reads(yourTab) && Screens.reads(crowdTab));

        // Crowd Taste: its own rows (the crowd's likes and popularity, analysis weight 0) in the second fragment
        Screens.finger(crowdTab);
        assertEquals(shownTab, crowdTab.getCurrentTextColor());
        assertNotEquals(shownTab, yourTab.getCurrentTextColor());
        assertTrue(Screens.reads(yourTab) && Screens.reads(crowdTab));
        // Crowd Taste lives in the second fragment; its first row must differ in keytalks or
        // percentage from the Your Taste row.
        Fragment crowd = rec.getSupportFragmentManager().getFragments().get(1);
        assertTrue(crowd.isVisible());
        RecyclerView crowdRows = crowd.getView().findViewById(R.id.rv_recommended);
        StandInServerRule.idleUntil(() -> firstTotal(crowdRows).matches("View all \\d+ Movies"));
        TextView crowdMatching = crowdRows.getChildAt(0).findViewById(R.id.tv_recommended_description);
        assertNotEquals(tasteRow, Screens.texts(crowdRows.getChildAt(0).findViewById(R.id.ct_recommended_keytalk_view)) + " " + crowdMatching.getText());
    }

    /** With no likes, "find movies to like" runs the config's default keytalks. */
    @Test
    public void findMoviesToLikeOpensTheDefaultKeytalks() {
        MainActivity main = Screens.startMain();
        Screens.signIn(main, "fresh@example.com");
        Screens.tap(main.findViewById(R.id.ll_your_page_recommended_button));
        RecommendedActivity rec = Screens.open(main, RecommendedActivity.class);
        Screens.tap(rec.findViewById(R.id.tv_recommended_tab_your_taste));
        View find = rec.findViewById(R.id.tv_recommended_find_movies_button);
        StandInServerRule.idleUntil(() -> Screens.shown(find));
        Screens.tap(find);
        Screens.started(rec, ResultActivity.class);
        // One keytalk is queued for each of the config's default keytalks.
        assertEquals(App.getInstance().getAppConfig().getYour_taste_default_keytalk().size(), PendingResults.drainKeytalks().size());
    }

    /** The colour that a view's background fills it with. */
    private static int fill(View v) {
        // A background that is not a BitmapDrawable makes the cast throw; the middle pixel gives
        // the fill colour.
        Bitmap b = ((BitmapDrawable) v.getBackground()).getBitmap();
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    private static String firstTotal(RecyclerView rows) {
        View row = rows.getChildAt(0);
        // getChildAt returns null before the list lays out a row; "" then keeps the polled pattern
        // checks false instead of throwing.
        return row == null ? "" : ((TextView) row.findViewById(R.id.tv_recommended_total_button)).getText().toString();
    }
}
