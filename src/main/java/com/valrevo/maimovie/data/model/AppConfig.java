/*
 * Holds the app's remote configuration as raw Gson trees plus three FilterData values, each read
 * back through a plain getter that returns the stored reference. No constructor or setter here
 * assigns the fields, so any field that is never filled stays null. Only getActiveEventPlanInfo
 * has logic. It walks the event_plan_list array inside event_plan_info and keeps the entries whose
 * start and end times surround the current moment.
 */
package com.valrevo.maimovie.data.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valrevo.maimovie.util.JsonUtils;
import com.valrevo.maimovie.ui.filter.model.FilterData;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class AppConfig {
    private JsonObject country_service;
    private JsonArray country_list;
    private JsonObject streaming_service_info;
    private JsonArray filter_streaming_service_info;
    private JsonObject url_info;
    private JsonObject search_result_sort;
    private JsonObject keyword_search_category;
    private JsonArray vertical_info;
    private JsonArray your_taste_default_keytalk;
    /**
     * Expected to contain an event_plan_list array of objects with start_date and end_date
     * strings; when null, getActiveEventPlanInfo returns an empty list.
     */
    private JsonObject event_plan_info;
    private FilterData main_content_a_type_filter;
    private FilterData main_content_b_type_filter;
    private FilterData main_content_c_type_filter;
    private JsonObject main_voice_search_module;

    // Returns the event plans whose start/end window (UTC) contains the current time
    public List<JsonObject> getActiveEventPlanInfo() {
        // A new list is built on every call, so callers can add or remove items without changing
        // this config.
        List<JsonObject> activeEventPlanInfos = new ArrayList<>();
        if (this.event_plan_info == null) {
            return activeEventPlanInfos;
        }
        DateTimeZone timeZone = DateTimeZone.UTC;
        DateTime currentTime = DateTime.now(timeZone);
        // The clock and the parser share UTC, so a stored time is compared as UTC wall-clock time
        // rather than device local time.
        DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").withZone(timeZone);
        JsonArray events = JsonUtils.getJsonArray(this.event_plan_info, "event_plan_list");
        for (JsonElement element : events) {
            JsonObject eventPlanObject = JsonUtils.getJsonObject(element);
            // Each date string must match the pattern exactly; a string that does not match makes
            // Joda's parse throw IllegalArgumentException, which ends the whole call instead of
            // skipping that one entry.
            DateTime startDate = DateTime.parse(JsonUtils.getString(eventPlanObject, "start_date"), formatter);
            DateTime endDate = DateTime.parse(JsonUtils.getString(eventPlanObject, "end_date"), formatter);
            // Both bounds are exclusive, so a plan whose start or end equals the current
            // millisecond is not returned.
            if (currentTime.isAfter(startDate) && currentTime.isBefore(endDate)) {
                activeEventPlanInfos.add(eventPlanObject);
            }
        }
        return activeEventPlanInfos;
    }

    public JsonObject getCountry_service() {
        return country_service;
    }

    public JsonArray getCountry_list() {
        return country_list;
    }

    public JsonObject getStreaming_service_info() {
        return streaming_service_info;
    }

    public JsonArray getFilter_streaming_service_info() {
        return filter_streaming_service_info;
    }

    public JsonObject getUrl_info() {
        return url_info;
    }

    public JsonObject getSearch_result_sort() {
        return search_result_sort;
    }

    public JsonObject getKeyword_search_category() {
        return keyword_search_category;
    }

    public JsonArray getVertical_info() {
        return vertical_info;
    }

    public JsonArray getYour_taste_default_keytalk() {
        return your_taste_default_keytalk;
    }

    public JsonObject getEvent_plan_info() {
        return event_plan_info;
    }

    public FilterData getMain_content_a_type_filter() {
        return main_content_a_type_filter;
    }

    public FilterData getMain_content_b_type_filter() {
        return main_content_b_type_filter;
    }

    public FilterData getMain_content_c_type_filter() {
        return main_content_c_type_filter;
    }

    public JsonObject getMain_voice_search_module() {
        return main_voice_search_module;
    }
}
