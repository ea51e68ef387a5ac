package com.valrevo.maimovie.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valrevo.maimovie.StandInServerRule;
import com.valrevo.maimovie.data.model.KeytalkModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FinderApiTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    private static List<KeytalkModel> finderKeytalks() {
        JsonObject finder = new KeytalkFinderApi().fetchFinder("maimovie").blockingGet();
        List<KeytalkModel> keytalks = new ArrayList<>();
        for (JsonElement module : finder.getAsJsonArray("keytalk_filter")) {
            for (JsonElement keytalk : module.getAsJsonObject().getAsJsonArray("data")) {
                keytalks.add(KeytalkModel.create(keytalk.getAsJsonObject()));
            }
        }
        return keytalks;
    }

    private static boolean tagged(JsonElement item, KeytalkModel keytalk) {
        for (JsonElement tag : item.getAsJsonObject().getAsJsonArray("keytalk")) {
            if (tag.getAsString().equals(keytalk.getKeytalkName())) return true;
        }
        return false;
    }

    @Test
    public void keytalkSearchReturnsTheItemsTaggedWithEveryKeytalk() {
        List<KeytalkModel> keytalks = finderKeytalks();
        KeytalkModel first = keytalks.get(0);
        JsonObject one = new FinderApi().searchByKeytalk("maimovie", Arrays.asList(first), 0, 100).blockingGet();
        assertTrue(one.get("total").getAsInt() > 0);
        assertEquals(one.get("total").getAsInt(), one.getAsJsonArray("data").size());
        for (JsonElement item : one.getAsJsonArray("data")) assertTrue(tagged(item, first));

        KeytalkModel second = keytalks.get(1);
        JsonObject both = new FinderApi().searchByKeytalk("maimovie", Arrays.asList(first, second), 0, 100).blockingGet();
        assertTrue(both.get("total").getAsInt() <= one.get("total").getAsInt());
        for (JsonElement item : both.getAsJsonArray("data")) assertTrue(tagged(item, first) && tagged(item, second));
    }

    @Test
    public void queryPagesThroughTheMatches() {
        JsonObject first = new FinderApi().searchByQuery("maimovie", "a", 0, 3).blockingGet();
        int total = first.get("total").getAsInt();
        assertTrue(total > 3);
        assertEquals(3, first.getAsJsonArray("data").size());
        JsonObject last = new FinderApi().searchByQuery("maimovie", "a", total / 3, 3).blockingGet();
        assertEquals(total % 3, last.getAsJsonArray("data").size());
    }
}
