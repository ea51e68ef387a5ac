/*
 * Bundles everything ResultPresenterImpl reads in its constructor: the view, four shared list
 * stores, the event key used to match bus events, the search query, the voice text and the initial
 * keytalk selection. Instances are made only through the nested builder, because the constructor
 * is private. Each builder setter stores one value and returns the builder for chaining, and build
 * passes the current values to a new instance. Unset values stay null, and nothing here checks
 * them.
 */
package com.valrevo.maimovie.ui.result;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.base.adapter.ListModel;
import com.valrevo.maimovie.data.model.KeytalkModel;

import java.util.List;

public class ResultPresenterArgs {
    private ResultPresenter.ResultView view;
    private ListModel<KeytalkModel> keytalkStore;
    private ListModel<KeytalkModel> filterStore;
    private ListModel<JsonObject> resultStore;
    private ListModel<JsonObject> cacheStore;
    /**
     * ResultPresenterImpl compares this key with the ids carried by bus events, so it must be
     * non-null before any such event arrives.
     */
    private String eventKey;
    private String searchQuery;
    private String voiceText;
    /**
     * Keytalks to preselect; the presenter adds as chips only those that match no filter row.
     */
    private List<KeytalkModel> initialSelection;


    public String getEventKey() {
        return eventKey;
    }

    public ListModel<JsonObject> getCacheStore() {
        return cacheStore;
    }

    public ListModel<JsonObject> getResultStore() {
        return resultStore;
    }

    public List<KeytalkModel> getInitialSelection() {
        return initialSelection;
    }

    public ListModel<KeytalkModel> getKeytalkStore() {
        return keytalkStore;
    }

    public ListModel<KeytalkModel> getFilterStore() {
        return filterStore;
    }

    public String getSearchQuery() {
        return searchQuery;
    }

    public ResultPresenter.ResultView getView() {
        return view;
    }

    public String getVoiceText() {
        return voiceText;
    }

    /**
     * Stores the given references as they are, so the stores and the list are shared with whoever
     * built the arguments.
     */
    private ResultPresenterArgs(ResultPresenter.ResultView view, ListModel<KeytalkModel> keytalkStore, ListModel<KeytalkModel> filterStore, ListModel<JsonObject> resultStore, ListModel<JsonObject> cacheStore, String eventKey, String searchQuery, String voiceText, List<KeytalkModel> initialSelection) {
        this.view = view;
        this.keytalkStore = keytalkStore;
        this.filterStore = filterStore;
        this.resultStore = resultStore;
        this.cacheStore = cacheStore;
        this.eventKey = eventKey;
        this.searchQuery = searchQuery;
        this.voiceText = voiceText;
        this.initialSelection = initialSelection;
    }

    /**
     * A builder can be reused: each build call takes the values set so far, and later setter calls
     * do not change instances already built.
     */
    public static class ResultPresenterArgsBuilder {
        private ResultPresenter.ResultView view;
        private ListModel<KeytalkModel> keytalkStore;
        private ListModel<KeytalkModel> filterStore;
        private ListModel<JsonObject> resultStore;
        private ListModel<JsonObject> cacheStore;
        private String eventKey;
        private String searchQuery;
        private String voiceText;
        private List<KeytalkModel> initialSelection;

        public ResultPresenterArgsBuilder setEventKey(String eventKey) {
            this.eventKey = eventKey;
            return this;
        }

        /**
         * Missing setter calls leave the matching fields null in the result.
         */
        public ResultPresenterArgs build() {
            return new ResultPresenterArgs(view, keytalkStore, filterStore, resultStore, cacheStore, eventKey, searchQuery, voiceText, initialSelection);
        }

        public ResultPresenterArgsBuilder setCacheStore(ListModel<JsonObject> cacheStore) {
            this.cacheStore = cacheStore;
            return this;
        }

        public ResultPresenterArgsBuilder setResultStore(ListModel<JsonObject> resultStore) {
            this.resultStore = resultStore;
            return this;
        }

        public ResultPresenterArgsBuilder setInitialSelection(List<KeytalkModel> initialSelection) {
            this.initialSelection = initialSelection;
            return this;
        }

        public ResultPresenterArgsBuilder setKeytalkStore(ListModel<KeytalkModel> keytalkStore) {
            this.keytalkStore = keytalkStore;
            return this;
        }

        public ResultPresenterArgsBuilder setFilterStore(ListModel<KeytalkModel> filterStore) {
            this.filterStore = filterStore;
            return this;
        }

        public ResultPresenterArgsBuilder setSearchQuery(String searchQuery) {
            this.searchQuery = searchQuery;
            return this;
        }

        public ResultPresenterArgsBuilder setView(ResultPresenter.ResultView view) {
            this.view = view;
            return this;
        }

        public ResultPresenterArgsBuilder setVoiceText(String voiceText) {
            this.voiceText = voiceText;
            return this;
        }
    }
}
