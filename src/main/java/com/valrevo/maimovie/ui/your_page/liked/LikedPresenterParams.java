/*
 * Carries the view and the list model that LikedPresenterImpl takes in its constructor. The
 * Builder collects both through chained setters, and build passes whatever was set to the private
 * constructor, null for any value left unset. Because the constructor is private, instances come
 * only from the builder.
 */
package com.valrevo.maimovie.ui.your_page.liked;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.base.adapter.ListModel;

public class LikedPresenterParams {
    private LikedPresenter.LikedView view;
    private ListModel<JsonObject> adapter;

    public ListModel<JsonObject> getAdapter() { return adapter; }
    public LikedPresenter.LikedView getView() { return view; }

    private LikedPresenterParams(LikedPresenter.LikedView view, ListModel<JsonObject> adapter){
        this.view = view;
        this.adapter = adapter;
    }

    public static class Builder {
        private LikedPresenter.LikedView view;
        private ListModel<JsonObject> adapter;

        public LikedPresenterParams build() { return new LikedPresenterParams(view, adapter); }
        public Builder setAdapter(ListModel<JsonObject> adapter) {
            this.adapter = adapter;
            return this;
        }

        public Builder setView(LikedPresenter.LikedView view) {
            this.view = view;
            return this;
        }
    }
}
