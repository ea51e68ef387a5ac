/*
 * Drives the region picker end to end under Robolectric: it opens the picker from Settings, waits
 * for the list to fill, checks that the country names appear in sorted order, then picks South
 * Korea and confirms. The confirmation is checked in four places: the current country code, the
 * stored preference, the server cookie and an event on the app's event bus. The bus subscription
 * is made before the change button is clicked, so the announcement is captured when it is sent.
 */
package com.valrevo.maimovie.ui.select_region;

import static com.valrevo.maimovie.StandInServerRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.webkit.CookieManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.Screens;
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.storage.prefs.AppPreferences;
import com.valrevo.maimovie.ui.account.AccountTestBase;
import com.valrevo.maimovie.ui.settings.SettingsActivity;
import com.valrevo.maimovie.util.RegionUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SelectRegionJobTest extends AccountTestBase {

    @Test
    public void countriesSortedByNameAndTheChoiceIsSavedAndAnnounced() {
        SettingsActivity settings = open(SettingsActivity.class, SettingsActivity::start);
        click(settings, R.id.tv_settings_select_region_button);
        SelectRegionActivity regions = next(settings, SelectRegionActivity.class);
        RecyclerView list = regions.findViewById(R.id.rv_select_region_regions);
        // Waits until more than two rows are attached, so the sort check below compares real names
        // rather than an empty or one-row list.
        idleUntil(() -> list.getChildCount() > 2);

        List<String> names = new ArrayList<>();
        View korea = null;
        // Only rows currently attached as children are read, so the order check covers the
        // laid-out rows, not every country in the adapter.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            names.add(((TextView) row.findViewById(R.id.tv_select_region_item_country_name)).getText().toString());
            if (names.get(i).equals("South Korea")) korea = row;
        }
        List<String> sorted = new ArrayList<>(names);
        // Sorting a copy and comparing it with the original detects any out-of-order pair;
        // Collections.sort on strings uses String.compareTo, so the order is case sensitive.
        java.util.Collections.sort(sorted);
        assertEquals(sorted, names);

        List<Object> events = new ArrayList<>();
        EventBus.getEvents().subscribe(events::add);
        Screens.tap(korea);
        click(regions, R.id.tv_select_region_change_button);
        assertTrue(regions.isFinishing());
        assertEquals("KR", RegionUtils.getCurrentCountryCode());
        // Even when US is passed in, KR comes back, so the saved choice takes precedence over the
        // passed code.
        assertEquals("KR", AppPreferences.resolveCountryCode("US"));
        assertTrue(CookieManager.getInstance().getCookie(regions.getString(R.string.server_url)).contains("country=KR"));
        assertTrue(events.stream().anyMatch(e -> e instanceof SelectRegionPresenterImpl.RegionChangedEvent));
    }
}
