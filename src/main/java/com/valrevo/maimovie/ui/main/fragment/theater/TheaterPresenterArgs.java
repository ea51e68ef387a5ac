/*
 * Bundles the view, the movie JSON and the cinema list model that the theater presenter needs at
 * construction. They are set through a fluent Builder whose setters return the builder for
 * chaining, and the getters return what was set.
 */
package com.valrevo.maimovie.ui.main.fragment.theater;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.base.adapter.ListModel;

public class TheaterPresenterArgs {
    public JsonObject getMovie() {
        return movie;
    }

    public ListModel<JsonObject> getAdapter() {
        return adapter;
    }

    public TheaterContract.View2 getView() {
        return view;
    }

    public static class Builder {
        private TheaterContract.View2 view;
        private JsonObject movie;
        private ListModel<JsonObject> adapter;

        public Builder() {}

        /**
         * Any setter that was not called leaves its value null in the result. build can be called
         * more than once, each time making a new object with the builder's current values.
         */
        public TheaterPresenterArgs build() {
            return new TheaterPresenterArgs(view, movie, adapter);
        }

        public Builder setMovie(JsonObject movie) {
            this.movie = movie;
            return this;
        }

        public Builder setAdapter(ListModel<JsonObject> adapter) {
            this.adapter = adapter;
            return this;
        }

        public Builder setView(TheaterContract.View2 view) {
            this.view = view;
            return this;
        }
    }

    private TheaterContract.View2 view;
    private JsonObject movie;
    private ListModel<JsonObject> adapter;

    private TheaterPresenterArgs(TheaterContract.View2 view,
                                 JsonObject movie, ListModel<JsonObject> adapter) {
        this.view = view;
        this.movie = movie;
        this.adapter = adapter;
    }
}
