/*
 * Holds the view and list model a presenter is built with, set only through Builder;
 * HomeCrowdTastePresenterImpl reads both in its constructor.
 */
package com.valrevo.maimovie.ui.main.fragment.home_tab.fragment.crowd_taste;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.base.adapter.ListModel;

public class PresenterParams {
    private Presenter.View view;
    private ListModel<JsonObject> dataSource;

    public ListModel<JsonObject> getDataSource() {
        return dataSource;
    }

    public Presenter.View getView() {
        return view;
    }

    private PresenterParams(Presenter.View view, ListModel<JsonObject> dataSource) {
        this.view = view;
        this.dataSource = dataSource;
    }

    /**
     * Fields left unset stay null and build does not check them, so view and dataSource both need
     * setting before build.
     */
    public static class Builder {
        private Presenter.View view;
        private ListModel<JsonObject> dataSource;

        public PresenterParams build() {
            return new PresenterParams(view, dataSource);
        }

        public Builder dataSource(ListModel<JsonObject> dataSource) {
            this.dataSource = dataSource;
            return this;
        }

        public Builder view(Presenter.View view) {
            this.view = view;
            return this;
        }
    }
}
