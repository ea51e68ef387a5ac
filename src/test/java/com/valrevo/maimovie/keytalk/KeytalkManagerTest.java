/*
 * Checks KeytalkManager's per-vertical cache of finder modules. JSON fetched from the server that
 * StandInServerRule provides is stored under a vertical name and sorted modules are built for it.
 * Choosing another sort rebuilds from that stored JSON, and clearCache empties the data while
 * getInstance keeps returning the same object.
 */
package com.valrevo.maimovie.keytalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.StandInServerRule;
import com.valrevo.maimovie.api.KeytalkFinderApi;
import com.valrevo.maimovie.data.model.KeytalkSortModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeytalkManagerTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void modulesAreCachedPerVertical() {
        // Cleared first so no modules already in the static cache affect the null checks below.
        KeytalkManager.clearCache();
        KeytalkManager manager = KeytalkManager.getInstance("finder");
        JsonObject movies = new KeytalkFinderApi().fetchFinder("maimovie").blockingGet();
        // putJson has to come before selectSort, which rebuilds from the JSON stored under this
        // name.
        KeytalkManager.putJson("maimovie", movies);
        manager.buildSortedModules("maimovie", movies, KeytalkSortModel.DEFAULT_SORT_VALUE);

        assertFalse(manager.getModules("maimovie").isEmpty());
        // A vertical that was never built returns null rather than an empty list.
        assertNull(manager.getModules("maimovie_tv"));
        assertEquals(KeytalkSortModel.DEFAULT_SORT_VALUE, manager.getSelectedSort("maimovie").getValue());

        // another sort rebuilds the vertical from the JSON cached under its name
        int modules = manager.getModules("maimovie").size();
        manager.selectSort("maimovie", KeytalkSortModel.create("", KeytalkSortModel.SORT_VALUE_LIST[3]));
        // Only the sort changes, so the module count stays the same.
        assertEquals(modules, manager.getModules("maimovie").size());
        assertEquals(KeytalkSortModel.SORT_VALUE_LIST[3], manager.getSelectedSort("maimovie").getValue());

        // clearing keeps the instance but empties it
        KeytalkManager.clearCache();
        assertSame(manager, KeytalkManager.getInstance("finder"));
        assertNull(manager.getModules("maimovie"));
    }
}
