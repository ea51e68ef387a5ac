/*
 * Parses app-config JSON with Gson into AppConfig and checks which event plans
 * getActiveEventPlanInfo returns. Only a plan whose start and end, written as zone-less UTC
 * "yyyy-MM-dd HH:mm:ss" strings, bracket the current time is returned, and a config with no event
 * block gives none.
 */
package com.valrevo.maimovie.data.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.Test;

import java.util.List;

public class AppConfigTest {
    private static String plan(String name, DateTime start, DateTime end) {
        // The strings carry no zone, so callers must pass UTC times for the window to mean UTC.
        return "{\"title\":\"" + name + "\",\"start_date\":\"" + start.toString("yyyy-MM-dd HH:mm:ss")
                + "\",\"end_date\":\"" + end.toString("yyyy-MM-dd HH:mm:ss") + "\"}";
    }

    @Test
    public void onlyPlansWhoseUtcWindowHoldsNowAreActive() {
        DateTime now = DateTime.now(DateTimeZone.UTC);
        // Margins of an hour and a day on either side of now keep the clock moving during the run
        // from flipping any plan into or out of its window.
        String json = "{\"event_plan_info\":{\"event_plan_list\":["
                + plan("running", now.minusHours(1), now.plusHours(1)) + ","
                + plan("over", now.minusDays(2), now.minusDays(1)) + ","
                + plan("coming", now.plusDays(1), now.plusDays(2)) + "]}}";
        List<com.google.gson.JsonObject> active = new Gson().fromJson(json, AppConfig.class).getActiveEventPlanInfo();
        assertEquals(1, active.size());
        assertEquals("running", active.get(0).get("title").getAsString());
    }

    @Test
    public void noEventConfigGivesNoPlans() {
        assertTrue(new Gson().fromJson("{}", AppConfig.class).getActiveEventPlanInfo().isEmpty());
    }
}
