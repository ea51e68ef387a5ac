/*
 * List model contract for adding and removing a trailing loading or retry row.
 */
package com.valrevo.maimovie.ui.main.fragment.home_tab.adapter;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.base.adapter.ListModel;

public interface HomeTabLoadStates extends ListModel<JsonObject> {

    int removeLoadingItem();

    int removeRetryItem();

    void addLoadingItem();

    void addRetryItem();
}
