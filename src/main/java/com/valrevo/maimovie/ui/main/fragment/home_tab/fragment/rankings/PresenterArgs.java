/*
 * Carries the view and item list into HomeRankingsPresenterImpl's constructor. The constructor is
 * private, so instances come only from PresenterArgsBuilder.
 */
package com.valrevo.maimovie.ui.main.fragment.home_tab.fragment.rankings;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.base.adapter.ListModel;

public class PresenterArgs {
    private HomeRankingsContract.HomeRankingsView view;
    private ListModel<JsonObject> items;

    public ListModel<JsonObject> getItems() {
        return items;
    }

    public HomeRankingsContract.HomeRankingsView getView() {
        return view;
    }

    private PresenterArgs(HomeRankingsContract.HomeRankingsView view, ListModel<JsonObject> items) {
        this.view = view;
        this.items = items;
    }

    /**
     * Setters return the builder for chaining; build() passes whatever was set, leaving null for
     * any setter not called.
     */
    public static class PresenterArgsBuilder {
        private HomeRankingsContract.HomeRankingsView view;
        private ListModel<JsonObject> items;

        public PresenterArgs build() {
            return new PresenterArgs(view, items);
        }

        public PresenterArgsBuilder setItems(ListModel<JsonObject> items) {
            this.items = items;
            return this;
        }

        public PresenterArgsBuilder setView(HomeRankingsContract.HomeRankingsView view) {
            this.view = view;
            return this;
        }
    }
}
