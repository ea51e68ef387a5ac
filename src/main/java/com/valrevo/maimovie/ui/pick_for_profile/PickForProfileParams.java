/*
 * Carries the view, the event tag and the JSON args from the activity to the presenter's
 * constructor. Builder collects them in any order, and build puts them into a holder that only has
 * getters.
 */
package com.valrevo.maimovie.ui.pick_for_profile;

import com.google.gson.JsonObject;
public class PickForProfileParams {
    private PickForProfileContract.PickForProfileView view;
    private String tag;
    private JsonObject args;

    public String getTag() {
        return tag;
    }

    public JsonObject getArgs() {
        return args;
    }

    public PickForProfileContract.PickForProfileView getView() {
        return view;
    }

    /**
     * Private, so only Builder creates instances; nothing is checked, and any field that was never
     * set stays null.
     */
    private PickForProfileParams(PickForProfileContract.PickForProfileView view, String tag, JsonObject args) {
        this.view = view;
        this.tag = tag;
        this.args = args;
    }

    public static class Builder {
        private PickForProfileContract.PickForProfileView view;
        private String tag;
        private JsonObject args;

        public Builder withTag(String tag) {
            this.tag = tag;
            return this;
        }

        /**
         * Each call returns a new holder with the Builder's current values, so one Builder can be
         * reused.
         */
        public PickForProfileParams build() {
            return new PickForProfileParams(view, tag, args);
        }

        public Builder withArgs(JsonObject args) {
            this.args = args;
            return this;
        }

        public Builder withView(PickForProfileContract.PickForProfileView view) {
            this.view = view;
            return this;
        }
    }

}
