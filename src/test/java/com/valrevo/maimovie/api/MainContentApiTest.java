package com.valrevo.maimovie.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valrevo.maimovie.StandInServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainContentApiTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void crowdTasteFeedPagesUntilAnEmptyPage() {
        int sections = 0;
        int page = 0;
        while (true) {
            JsonObject answer = new MainContentApi().fetchMainContent(page, new JsonArray(), new JsonArray()).blockingGet();
            int size = answer.getAsJsonArray("data").size();
            if (size == 0) break;
            assertTrue(answer.getAsJsonArray("data").get(0).getAsJsonObject().has("view_type"));
            sections += size;
            assertTrue("no end of the feed", ++page < 50);
        }
        assertTrue(page > 1);
        assertTrue(sections > 10);
    }

    @Test
    public void yourTasteFeedWithoutAMemberReportsNoLikes() {
        JsonObject answer = new MainContentApi().fetchMainContentWeighted(0, new JsonArray(), 50, 1).blockingGet();
        assertEquals(false, answer.getAsJsonObject("analysis_status").get("user_liked_data").getAsBoolean());
    }
}
