package com.valrevo.maimovie.ui.your_page.recommended;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.valrevo.maimovie.App;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.StandInServerRule;
import com.valrevo.maimovie.api.FinderApi;
import com.valrevo.maimovie.api.MemberLikedApi;
import com.valrevo.maimovie.ui.main.MainActivity;
import com.valrevo.maimovie.ui.your_page.YourPageScreens;
import com.valrevo.maimovie.util.RegionUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecommendedJobTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void yourTasteRowsFilteredByAStreamingService() {
        MainActivity main = YourPageScreens.startMain();
        YourPageScreens.openYourPage(main);
        YourPageScreens.signIn(main, "recommended@example.com");
        JsonArray movies = new FinderApi().searchByQuery("maimovie", "a", 0, 3).blockingGet().getAsJsonArray("data");
        for (int i = 0; i < 3; i++) {
            new MemberLikedApi().postLike("maimovie", movies.get(i).getAsJsonObject().get("id").getAsString(), true).blockingGet();
        }
        RecommendedActivity rec = YourPageScreens.openFromYourPage(main, R.id.ll_your_page_recommended_button, RecommendedActivity.class);
        RecyclerView rows = rec.findViewById(R.id.rv_recommended);
        YourPageScreens.firstRow(rows);
        StandInServerRule.idleUntil(() -> firstTotal(rows).matches("View all \\d+ Movies"));
        String before = firstTotal(rows);

        TabLayout verticals = rec.findViewById(R.id.tl_recommended_vertical);
        assertEquals(View.VISIBLE, verticals.getTabAt(0).getCustomView().findViewById(R.id.iv_custom_tab_badge).getVisibility());
        assertEquals(View.GONE, verticals.getTabAt(1).getCustomView().findViewById(R.id.iv_custom_tab_badge).getVisibility());
        RecyclerView services = rec.findViewById(R.id.rv_recommended_streaming_service);
        int configured = App.getInstance().getConfig().getCountry_service().getAsJsonObject(RegionUtils.getCurrentCountryCode())
                .getAsJsonObject("maimovie").getAsJsonArray("filter_streaming_service_info").size();
        assertEquals(configured, services.getAdapter().getItemCount());

        YourPageScreens.tap(YourPageScreens.firstRow(services));
        StandInServerRule.idleUntil(() -> !firstTotal(rows).equals(before) && firstTotal(rows).matches("View all \\d+ Movies"));
        assertNotEquals(before, firstTotal(rows));
    }

    private static String firstTotal(RecyclerView rows) {
        View row = rows.getChildAt(0);
        return row == null ? "" : ((TextView) row.findViewById(R.id.tv_recommended_total_button)).getText().toString();
    }
}
