/*
 * Holds one filter's JSON data and whether it is the chosen filter; the row holder reads both to
 * draw the row.
 */
package com.valrevo.maimovie.ui.view.voice_filter_view.model;

import com.google.gson.JsonObject;

public class VoiceFilterItem {
    private JsonObject data;
    private boolean selected;

    public JsonObject getData() {
        return data;
    }

    public void setData(JsonObject data) {
        this.data = data;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setPosition(int position) {

    }
}
