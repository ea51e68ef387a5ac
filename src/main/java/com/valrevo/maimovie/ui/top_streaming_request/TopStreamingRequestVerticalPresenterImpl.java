package com.valrevo.maimovie.ui.top_streaming_request;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valrevo.maimovie.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows are the section item as the header, then its ranked "data" entries (all of them with
 * showAll, otherwise the first ten that the home strip shows), then the footer row.
 */
public class TopStreamingRequestVerticalPresenterImpl implements TopStreamingRequestVerticalPresenter {
    private static final int HOME_STRIP_SIZE = 10;

    private TopStreamingRequestVerticalView view;
    private JsonObject item;
    private boolean showAll;

    TopStreamingRequestVerticalPresenterImpl(TopStreamingRequestVerticalView view, JsonObject item, boolean showAll) {
        this.view = view;
        this.item = item;
        this.showAll = showAll;
    }

    @Override
    public void attach() {
        if (item == null) {
            view.finish();
            return;
        }
        view.showRows(buildRows());
    }

    @Override
    public void detach() {
        view = null;
    }

    /**
     * Position 0 is the header and ranked rows follow, so a row's position is its rank.
     */
    private List<JsonObject> buildRows() {
        List<JsonObject> rows = new ArrayList<>();
        rows.add(item);
        JsonArray data = JsonUtils.getJsonArray(item, "data");
        int count = showAll ? data.size() : Math.min(data.size(), HOME_STRIP_SIZE);
        for (int i = 0; i < count; i++) {
            rows.add(JsonUtils.getJsonObject(data, i));
        }
        JsonObject footer = new JsonObject();
        footer.addProperty("viewholder_type", "footer");
        rows.add(footer);
        return rows;
    }
}
