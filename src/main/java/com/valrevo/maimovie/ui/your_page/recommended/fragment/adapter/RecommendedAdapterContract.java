/*
 * Adds, to the list model of JSON rows, setters for the keytalk movie list and vertical string
 * that RecommendedAdapter passes to each row when it binds.
 */
package com.valrevo.maimovie.ui.your_page.recommended.fragment.adapter;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.base.adapter.ListModel;
import com.valrevo.maimovie.data.model.KeytalkModel;

import java.util.List;

public interface RecommendedAdapterContract extends ListModel<JsonObject> {

    void setMovies(List<KeytalkModel> movies);

    void setVertical(String vertical);
}
