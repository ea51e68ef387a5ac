/*
 * Holds the view and the two history list models that SearchHistoryPresenterImpl's constructor
 * reads through the getters. Instances come only from the nested builder. It collects each value
 * through chained setters, and build() passes whatever was set to the private constructor, with
 * null for anything skipped.
 */
package com.valrevo.maimovie.ui.your_page.search_history;

import com.valrevo.maimovie.base.adapter.ListModel;
import com.valrevo.maimovie.ui.your_page.search_history.model.SearchHistoryItem;

public class PresenterDependencies {

    private SearchHistoryPresenter.SearchHistoryView view;
    private ListModel<SearchHistoryItem> pickHistory;
    private ListModel<SearchHistoryItem> voiceHistory;

    /**
     * Private, so build() is the only way to create an instance.
     */
    private PresenterDependencies(final SearchHistoryPresenter.SearchHistoryView view, final ListModel<SearchHistoryItem> pickHistory, final ListModel<SearchHistoryItem> voiceHistory) {
        this.view = view;
        this.pickHistory = pickHistory;
        this.voiceHistory = voiceHistory;
    }

    public ListModel<SearchHistoryItem> getPickHistory() {
        return pickHistory;
    }

    public ListModel<SearchHistoryItem> getVoiceHistory() {
        return voiceHistory;
    }

    public SearchHistoryPresenter.SearchHistoryView getView() {
        return view;
    }

    /**
     * Each setter returns the builder itself so calls can be chained. build() can run more than
     * once, giving a new instance with the values current at that moment.
     */
    public static class PresenterDependenciesBuilder {

        private SearchHistoryPresenter.SearchHistoryView view;
        private ListModel<SearchHistoryItem> pickHistory;
        private ListModel<SearchHistoryItem> voiceHistory;

        public PresenterDependenciesBuilder setView(final SearchHistoryPresenter.SearchHistoryView view) {
            this.view = view;
            return this;
        }

        public PresenterDependenciesBuilder setPickHistory(final ListModel<SearchHistoryItem> pickHistory) {
            this.pickHistory = pickHistory;
            return this;
        }

        public PresenterDependenciesBuilder setVoiceHistory(final ListModel<SearchHistoryItem> voiceHistory) {
            this.voiceHistory = voiceHistory;
            return this;
        }

        public PresenterDependencies build() {
            return new PresenterDependencies(view, pickHistory, voiceHistory);
        }
    }
}
