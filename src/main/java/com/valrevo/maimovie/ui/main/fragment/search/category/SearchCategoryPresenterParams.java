/*
 * Carries the view and data source into SearchCategoryPresenterImpl. The builder collects both,
 * and build copies them into an instance that only has getters.
 */
package com.valrevo.maimovie.ui.main.fragment.search.category;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.base.adapter.ListModel;

public class SearchCategoryPresenterParams {

    private SearchCategoryContract.View view;
    private ListModel<JsonObject> dataSource;

    private SearchCategoryPresenterParams(SearchCategoryContract.View view, ListModel<JsonObject> dataSource) {
        this.view = view;
        this.dataSource = dataSource;
    }

    public ListModel<JsonObject> getDataSource() {
        return dataSource;
    }

    public SearchCategoryContract.View getView() {
        return view;
    }

    public static class Builder {
        private SearchCategoryContract.View view;
        private ListModel<JsonObject> dataSource;

        /**
         * Fields never set on the builder stay null in the built params, and the presenter's
         * constructor reads them without checks.
         */
        public SearchCategoryPresenterParams build() {
            return new SearchCategoryPresenterParams(view, dataSource);
        }

        public Builder setDataSource(ListModel<JsonObject> dataSource) {
            this.dataSource = dataSource;
            return this;
        }

        /**
         * Setters return the builder so calls can be chained.
         */
        public Builder setView(SearchCategoryContract.View view) {
            this.view = view;
            return this;
        }
    }
}
