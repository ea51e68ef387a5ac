/*
 * Bundles what the presenter needs: the view, the title list adapter, the keytalk list model and
 * an int type. Instances come only from ArgsBuilder, whose chained setters may run in any order;
 * build passes on whatever was set, so an unset reference arrives as null and an unset type as 0.
 */
package com.valrevo.maimovie.ui.your_page.recommended.fragment;

import com.valrevo.maimovie.base.adapter.ListModel;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.ui.your_page.recommended.fragment.adapter.RecommendedAdapterContract;

public class RecommendedPresenterArgs {
    private RecommendedPresenter.RecommendedView view;
    private RecommendedAdapterContract adapter;
    private ListModel<KeytalkModel> keytalkAdapter;
    /**
     * The presenter reads this as follows: 1 gives a page size of 0 and any other value gives 100.
     * It also compares it with click-event section indexes and sends it with tracking calls.
     */
    private int type;

    public RecommendedAdapterContract getAdapter() {
        return adapter;
    }

    public ListModel<KeytalkModel> getKeytalkAdapter() {
        return keytalkAdapter;
    }

    public int getType() {
        return type;
    }

    public RecommendedPresenter.RecommendedView getView() {
        return view;
    }

    /**
     * The constructor is private, so building through ArgsBuilder is the only way to get an
     * instance.
     */
    private RecommendedPresenterArgs(RecommendedPresenter.RecommendedView view, RecommendedAdapterContract adapter, ListModel<KeytalkModel> keytalkAdapter,  int type) {
        this.view = view;
        this.adapter = adapter;
        this.keytalkAdapter = keytalkAdapter;
        this.type = type;
    }

    public static class ArgsBuilder {
        private RecommendedPresenter.RecommendedView view;
        private RecommendedAdapterContract adapter;
        private ListModel<KeytalkModel> keytalkAdapter;
        private int type;

        public ArgsBuilder setType(int type) {
            this.type = type;
            return this;
        }

        /**
         * No setter is required and nothing is checked, so a builder with no setters called yields
         * null view, adapter and keytalk list and type 0.
         */
        public RecommendedPresenterArgs build() {
            return new RecommendedPresenterArgs(view, adapter, keytalkAdapter, type);
        }

        public ArgsBuilder setAdapter(RecommendedAdapterContract adapter) {
            this.adapter = adapter;
            return this;
        }

        public ArgsBuilder setKeytalkAdapter(ListModel<KeytalkModel> keytalkAdapter) {
            this.keytalkAdapter = keytalkAdapter;
            return this;
        }

        public ArgsBuilder setView(RecommendedPresenter.RecommendedView view) {
            this.view = view;
            return this;
        }
    }
}
