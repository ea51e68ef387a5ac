/*
 * Bundles the view and the three list models (movies, TV shows, people) that
 * SearchAutoCompletePresenterImpl needs, built through a fluent Builder.
 * SearchAutoCompleteFragment fills it with itself and its three adapters, and the presenter reads
 * each getter in its constructor.
 */
package com.valrevo.maimovie.ui.main.fragment.search.auto_complete;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.base.adapter.ListModel;

public class AutoCompleteDependencies {

    private SearchAutoCompletePresenter.SearchAutoCompleteView view;

    private ListModel<JsonObject> movieSource;
    private ListModel<JsonObject> tvSource;
    private ListModel<JsonObject> personSource;


    public ListModel<JsonObject> getMovieSource() {
        return movieSource;
    }

    public ListModel<JsonObject> getPersonSource() {
        return personSource;
    }

    public ListModel<JsonObject> getTvSource() {
        return tvSource;
    }

    public SearchAutoCompletePresenter.SearchAutoCompleteView getView() {
        return view;
    }

    /**
     * Private, so instances come only from Builder.build.
     */
    private AutoCompleteDependencies(SearchAutoCompletePresenter.SearchAutoCompleteView view, ListModel<JsonObject> movieSource, ListModel<JsonObject> tvSource, ListModel<JsonObject> personSource) {
        this.view = view;
        this.movieSource = movieSource;
        this.tvSource = tvSource;
        this.personSource = personSource;
    }

    /**
     * Setters return the builder and may be called in any order. A setter that is never called
     * leaves its field null in the built object.
     */
    public static class Builder {

        private SearchAutoCompletePresenter.SearchAutoCompleteView view;

        private ListModel<JsonObject> movieSource;
        private ListModel<JsonObject> tvSource;
        private ListModel<JsonObject> personSource;

        public Builder setView(SearchAutoCompletePresenter.SearchAutoCompleteView view) {
            this.view = view;
            return this;
        }

        public Builder setMovieSource(ListModel<JsonObject> movieSource) {
            this.movieSource = movieSource;
            return this;
        }

        public Builder setPersonSource(ListModel<JsonObject> personSource) {
            this.personSource = personSource;
            return this;
        }

        public Builder setTvSource(ListModel<JsonObject> tvSource) {
            this.tvSource = tvSource;
            return this;
        }

        /**
         * Each call creates a new object holding the builder's current references, so one builder
         * can produce several instances that share the same view and sources.
         */
        public AutoCompleteDependencies build() {
            return new AutoCompleteDependencies(view, movieSource, tvSource, personSource);
        }

    }
}
