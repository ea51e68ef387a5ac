/*
 * Carries the view and the three result lists that SearchResultPresenterImpl needs, so its
 * constructor takes a single argument. Instances only come from the nested Builder, whose setters
 * fill the fields and return the builder for chaining; build passes the four references as they
 * are into a new object, which has getters but no setters.
 */
package com.valrevo.maimovie.ui.main.fragment.search.result;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.base.adapter.ListModel;

public class PresenterDependencies {

    private SearchResultPresenter.View2 view;

    /**
     * Movie, TV show and person lists are separate ListModel objects; the fragment passes its
     * adapters here.
     */
    private ListModel<JsonObject> movieSource;
    private ListModel<JsonObject> tvShowSource;
    private ListModel<JsonObject> personSource;


    public ListModel<JsonObject> getMovieSource() {
        return movieSource;
    }

    public ListModel<JsonObject> getPersonSource() {
        return personSource;
    }

    public ListModel<JsonObject> getTvShowSource() {
        return tvShowSource;
    }

    public SearchResultPresenter.View2 getView() {
        return view;
    }


    private PresenterDependencies(SearchResultPresenter.View2 view,
                           ListModel<JsonObject> movieSource,
                           ListModel<JsonObject> tvShowSource,
                           ListModel<JsonObject> personSource) {
        this.view = view;
        this.movieSource = movieSource;
        this.tvShowSource = tvShowSource;
        this.personSource = personSource;
    }


    /**
     * Does no checks: any setter left uncalled leaves that field null in the built object, and
     * build can be called more than once, each call giving a new object with the same references.
     */
    public static class Builder {

        private SearchResultPresenter.View2 view;

        private ListModel<JsonObject> movieSource;
        private ListModel<JsonObject> tvShowSource;
        private ListModel<JsonObject> personSource;


        public PresenterDependencies build() {
            return new PresenterDependencies(
                    view,
                    movieSource,
                    tvShowSource,
                    personSource
            );
        }

        public Builder setMovieSource(ListModel<JsonObject> movieSource) {
            this.movieSource = movieSource;
            return this;
        }

        public Builder setPersonSource(ListModel<JsonObject> personSource) {
            this.personSource = personSource;
            return this;
        }

        public Builder setTvShowSource(ListModel<JsonObject> tvShowSource) {
            this.tvShowSource = tvShowSource;
            return this;
        }

        public Builder setView(SearchResultPresenter.View2 view) {
            this.view = view;
            return this;
        }
    }
}
