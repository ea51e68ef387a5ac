/*
 * Checks FilterManager's per-home-tab store of applied filters. The current tab set on App decides
 * which tab setAppliedResult writes to, and the getters read by tab name. Resetting the vertical
 * type for the your_taste tab seeds its data from the app config fetched from StandInServerRule's
 * server.
 */
package com.valrevo.maimovie.manager.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.valrevo.maimovie.App;
import com.valrevo.maimovie.StandInServerRule;
import com.valrevo.maimovie.api.AppConfigApi;
import com.valrevo.maimovie.ui.filter.model.FilterVerticalType;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FilterManagerTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    private static JsonArray array(String json) {
        return JsonParser.parseString(json).getAsJsonArray();
    }

    @Test
    public void appliedResultsAreKeptPerHomeTab() {
        FilterManager manager = FilterManager.getInstance();
        // setAppliedResult takes no tab argument, so the tab has to be set on App first.
        App.getInstance().setCurrentTab("crowd_taste");
        // Worked case: an entry with a data array gives its items (n 1, n 2), and an entry without
        // one is added as it is (n 3), so three flat items result; keytalks come straight from the
        // second array and from each item's keytalk list in the third.
        manager.setAppliedResult(array("[{\"data\":[{\"n\":1},{\"n\":2}]},{\"n\":3}]"),
                array("[{\"keytalk\":\"Heist\"}]"), array("[{\"keytalk\":[{\"keytalk\":\"Rain\"}]}]"));

        assertEquals(array("[{\"n\":1},{\"n\":2},{\"n\":3}]"), manager.getSelectedDataArray("crowd_taste"));
        assertEquals(array("[{\"keytalk\":\"Heist\"},{\"keytalk\":\"Rain\"}]"), manager.getSelectedKeytalkAllArray("crowd_taste"));
        // A tab that never got results gives an empty array, not null.
        assertTrue(manager.getSelectedDataArray("rankings").isEmpty());
    }

    @Test
    public void yourTasteVerticalResetSeedsTheConfigsServiceVertical() {
        // The config has to be on App before the reset, which reads its service_vertical filter to
        // seed the data.
        App.getInstance().setAppConfig(new AppConfigApi().fetchAppConfig().blockingGet());
        FilterManager manager = FilterManager.getInstance();
        manager.resetAppliedVerticalType(FilterVerticalType.TV_SHOW);

        JsonArray seeded = manager.getSelectedDataArray("your_taste");
        assertEquals(App.getInstance().getAppConfig().getMain_content_b_type_filter().getMaimovie()
                .getFilter_list().stream().filter(f -> "service_vertical".equals(f.getView_type()))
                .findFirst().get().getData().get(1).getAsJsonObject().getAsJsonArray("data"), seeded);
        assertEquals(FilterVerticalType.TV_SHOW, manager.getAppliedVerticalType("your_taste"));
    }
}
