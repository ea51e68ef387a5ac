package com.valrevo.maimovie.ui.main.fragment.search.sub_category;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.base.adapter.ListModel;

/**
 * Carries the view and the list model from SearchSubCategoryFragment into
 * SearchSubCategoryPresenterImpl's constructor. Instances come only from Builder, whose build
 * passes on whatever was set, with null for any part left unset.
 */
public class SearchSubCategoryModule {

    public ListModel<JsonObject> getAdapter() {
        return adapter;
    }

    private ListModel<JsonObject> adapter;

    public SearchSubCategoryPresenter.View getView() {
        return view;
    }

    private SearchSubCategoryPresenter.View view;

    private SearchSubCategoryModule(SearchSubCategoryPresenter.View view,
                                    ListModel<JsonObject> adapter) {
        this.view = view;
        this.adapter = adapter;
    }

    public static class Builder {
        private SearchSubCategoryPresenter.View view;
        private ListModel<JsonObject> adapter;

        public SearchSubCategoryModule build() {
            return new SearchSubCategoryModule(view, adapter);
        }

        /**
         * Each setter returns the builder so the calls can be chained.
         */
        public SearchSubCategoryModule.Builder setAdapter(ListModel<JsonObject> adapter) {
            this.adapter = adapter;
            return this;
        }

        public SearchSubCategoryModule.Builder setView(SearchSubCategoryPresenter.View view) {
            this.view = view;
            return this;
        }
    }
}
