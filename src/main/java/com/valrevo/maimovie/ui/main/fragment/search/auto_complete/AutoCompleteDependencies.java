package com.valrevo.maimovie.ui.main.fragment.search.auto_complete;

import com.google.gson.l;
import com.valrevo.maimovie.base.adapter.ListModel;

/**
 * Carries the view and the three list sources into SearchAutoCompletePresenterImpl. The
 * constructor is private, so instances come only from Builder.
 */
public class AutoCompleteDependencies {

    private SearchAutoCompletePresenter.SearchAutoCompleteView view;

    private ListModel<l> movieSource;
    private ListModel<l> tvSource;
    private ListModel<l> personSource;


    public ListModel<l> getMovieSource() {
        return movieSource;
    }

    public ListModel<l> getPersonSource() {
        return personSource;
    }

    public ListModel<l> getTvSource() {
        return tvSource;
    }

    public SearchAutoCompletePresenter.SearchAutoCompleteView getView() {
        return view;
    }

    private AutoCompleteDependencies(SearchAutoCompletePresenter.SearchAutoCompleteView view, ListModel<l> movieSource, ListModel<l> tvSource, ListModel<l> personSource) {
        this.view = view;
        this.movieSource = movieSource;
        this.tvSource = tvSource;
        this.personSource = personSource;
    }

    public static class Builder {

        private SearchAutoCompletePresenter.SearchAutoCompleteView view;

        private ListModel<l> movieSource;
        private ListModel<l> tvSource;
        private ListModel<l> personSource;

        public Builder setView(SearchAutoCompletePresenter.SearchAutoCompleteView view) {
            this.view = view;
            return this;
        }

        public Builder setMovieSource(ListModel<l> movieSource) {
            this.movieSource = movieSource;
            return this;
        }

        public Builder setPersonSource(ListModel<l> personSource) {
            this.personSource = personSource;
            return this;
        }

        public Builder setTvSource(ListModel<l> tvSource) {
            this.tvSource = tvSource;
            return this;
        }

        /**
         * No field is checked here. Any setter left uncalled yields null, and the presenter later
         * calls methods on that value.
         */
        public AutoCompleteDependencies build() {
            return new AutoCompleteDependencies(view, movieSource, tvSource, personSource);
        }

    }
}
