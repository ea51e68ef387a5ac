/*
 * Wraps one search history JSON record together with a mutable selection flag that the history
 * view holders read and toggle.
 */
package com.valrevo.maimovie.ui.your_page.search_history.model;

import com.google.gson.JsonObject;
public class SearchHistoryItem {
    private final JsonObject json;

    public SearchHistoryItem(JsonObject json) {
        this.json = json;
    }

    /**
     * The flag lives on the model rather than the view holder, so a checked item stays checked
     * after its row is recycled and rebound.
     */
    private boolean selected;

    public static SearchHistoryItem of(JsonObject json) {
        return new SearchHistoryItem(json);
    }

    public JsonObject getJson() {
        return json;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
