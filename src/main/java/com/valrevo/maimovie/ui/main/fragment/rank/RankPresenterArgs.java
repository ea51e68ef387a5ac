/*
 * Carries the view, the rank JSON and the adapter from RankFragment to RankPresenterImpl as one
 * object that cannot be changed after build. The Builder's setters can be called in any order and
 * return the builder for chaining. Any value not set stays null, and build does no checks.
 */
package com.valrevo.maimovie.ui.main.fragment.rank;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.ui.main.fragment.rank.adapter.RankAdapterContract;

public class RankPresenterArgs {
    private RankContract.View2 view;
    private JsonObject data;
    private RankAdapterContract adapter;

    public JsonObject getData() {
        return data;
    }

    public RankAdapterContract getAdapter() {
        return adapter;
    }

    public RankContract.View2 getView() {
        return view;
    }

    /**
     * Private, so instances come only from Builder.build.
     */
    private RankPresenterArgs(RankContract.View2 view, JsonObject data, RankAdapterContract adapter) {
        this.view = view;
        this.data = data;
        this.adapter = adapter;
    }

    public static class Builder {
        private RankContract.View2 view;
        private JsonObject data;
        private RankAdapterContract adapter;

        /**
         * Each call creates a new args object from the builder's current values.
         */
        public RankPresenterArgs build() {
            return new RankPresenterArgs(view, data, adapter);
        }

        public Builder setData(JsonObject data) {
            this.data = data;
            return this;
        }

        public Builder setAdapter(RankAdapterContract adapter) {
            this.adapter = adapter;
            return this;
        }

        public Builder setView(RankContract.View2 view) {
            this.view = view;
            return this;
        }
    }
}
