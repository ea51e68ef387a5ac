package com.valrevo.maimovie.ui.main.fragment.search.sub_category;

import com.google.gson.l;
import com.valrevo.maimovie.base.adapter.ListModel;

/**
 * Carries the view and the list model into the presenter. Values never set on the Builder reach
 * the module as null, because build does no checks.
 */
public class SearchSubCategoryModule {

    public ListModel<l> getAdapter() {
        return adapter;
    }

    private ListModel<l> adapter;

    public SearchSubCategoryPresenter.View getView() {
        return view;
    }

    private SearchSubCategoryPresenter.View view;

    private SearchSubCategoryModule(SearchSubCategoryPresenter.View view,
                                    ListModel<l> adapter) {
        this.view = view;
        this.adapter = adapter;
    }

    public static class Builder {
        private SearchSubCategoryPresenter.View view;
        private ListModel<l> adapter;

        public SearchSubCategoryModule build() {
            return new SearchSubCategoryModule(view, adapter);
        }

        public SearchSubCategoryModule.Builder setAdapter(ListModel<l> adapter) {
            this.adapter = adapter;
            return this;
        }

        public SearchSubCategoryModule.Builder setView(SearchSubCategoryPresenter.View view) {
            this.view = view;
            return this;
        }
    }
}
