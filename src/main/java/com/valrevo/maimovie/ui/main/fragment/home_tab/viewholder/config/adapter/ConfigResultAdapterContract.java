/*
 * Defines what a config-result list adapter must accept: JSON result items through ListModel, plus
 * the taste list and keytalk model that each row passes to click tracking.
 */
package com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.config.adapter;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.base.adapter.ListModel;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.data.model.TasteModel;

import java.util.List;

public interface ConfigResultAdapterContract  extends ListModel<JsonObject> {
    void setTasteList(List<TasteModel> tasteList);

    void setKeytalkModel(KeytalkModel keytalkModel);

    /**
     * Replaces the whole list with the given results.
     */
    default void setItems(List<JsonObject> items) {
        setAll(items);
    }
}
