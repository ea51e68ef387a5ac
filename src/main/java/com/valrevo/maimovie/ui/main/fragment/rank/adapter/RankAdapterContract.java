/*
 * Extends the JsonObject list model with setters for the vertical and title that the presenter
 * passes in.
 */
package com.valrevo.maimovie.ui.main.fragment.rank.adapter;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.base.adapter.ListModel;

public interface RankAdapterContract extends ListModel<JsonObject> {
    void setVertical(String vertical);

    void setTitle(String title);
}
