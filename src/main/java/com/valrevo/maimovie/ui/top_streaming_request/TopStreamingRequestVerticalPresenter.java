/*
 * Pairs a presenter's attach and detach calls with the view it drives, which shows rows or
 * finishes.
 */
package com.valrevo.maimovie.ui.top_streaming_request;

import com.google.gson.JsonObject;

import java.util.List;

public interface TopStreamingRequestVerticalPresenter {

    void attach();

    void detach();

    interface TopStreamingRequestVerticalView {
        void showRows(List<JsonObject> rows);

        void finish();
    }
}
