package com.valrevo.maimovie.ui.view.voice_filter_view.model;

import com.google.gson.l;

/**
 * Row model for one voice-filter JSON entry, plus whether it equals the current selection.
 */
public class VoiceFilterItem {
    private l data;
    private boolean selected;

    public l getData() {
        return data;
    }

    public void setData(l data) {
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
