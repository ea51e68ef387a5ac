package com.valrevo.maimovie.ui.your_page.search_history.model;

import com.google.gson.l;

/**
 * One history entry's JSON plus a selection flag that lives only here, not in the JSON, and starts
 * false.
 */
public class SearchHistoryItem {
    private final l json;

    public SearchHistoryItem(l json) {
        this.json = json;
    }

    private boolean selected;

    public static SearchHistoryItem of(l json) {
        return new SearchHistoryItem(json);
    }

    public l getJson() {
        return json;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
