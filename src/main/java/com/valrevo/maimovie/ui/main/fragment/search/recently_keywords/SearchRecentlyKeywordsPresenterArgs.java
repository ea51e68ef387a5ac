/*
 * Carries the view callback and the keyword list model into the presenter's constructor. The
 * constructor is private, so instances come only from Builder, whose setters return the builder
 * for chaining. build passes along whatever was set, so any part left unset arrives as null.
 */
package com.valrevo.maimovie.ui.main.fragment.search.recently_keywords;

import com.valrevo.maimovie.base.adapter.ListModel;

public class SearchRecentlyKeywordsPresenterArgs {
    private SearchRecentlyKeywordsContract.View view;
    private ListModel<String> keywords;

    public ListModel<String> getKeywords() {
        return keywords;
    }

    public SearchRecentlyKeywordsContract.View getView() {
        return view;
    }
    private SearchRecentlyKeywordsPresenterArgs(SearchRecentlyKeywordsContract.View view,
                                                ListModel<String> keywordsModel) {
        this.view = view;
        this.keywords = keywordsModel;
    }

    public static class Builder {
        private SearchRecentlyKeywordsContract.View view;
        private ListModel<String> keywords;


        /**
         * build copies the current references, so setter calls made later on the same builder do
         * not change an instance already built.
         */
        public SearchRecentlyKeywordsPresenterArgs build() {
            return new SearchRecentlyKeywordsPresenterArgs(view, keywords);
        }

        public Builder keywords(ListModel<String> keywordsModel) {
            this.keywords = keywordsModel;
            return this;
        }

        public Builder view(SearchRecentlyKeywordsContract.View view) {
            this.view = view;
            return this;
        }
    }
}
