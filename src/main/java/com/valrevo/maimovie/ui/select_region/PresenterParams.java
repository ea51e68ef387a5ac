/*
 * Carries the two collaborators that SelectRegionPresenterImpl needs into its constructor: the
 * screen callbacks, and the list model of region/selected pairs. Instances come only from Builder,
 * because the constructor is private. build() does no checks, so a setter that was never called
 * leaves that field null.
 */
package com.valrevo.maimovie.ui.select_region;

import android.util.Pair;

import com.valrevo.maimovie.base.adapter.ListModel;
import com.valrevo.maimovie.data.model.Region;

public class PresenterParams {

    private SelectRegionPresenter.View2 view;

    private ListModel<Pair<Region, Boolean>> adapter;

    public ListModel<Pair<Region, Boolean>> getAdapter() {
        return adapter;
    }

    public SelectRegionPresenter.View2 getView() {
        return view;
    }

    private PresenterParams(SelectRegionPresenter.View2 view2, ListModel<Pair<Region, Boolean>> adapter) {
        this.view = view2;
        this.adapter = adapter;
    }

    public static class Builder {

        private SelectRegionPresenter.View2 view;

        private ListModel<Pair<Region, Boolean>> adapter;

        /**
         * Can be called before either setter; any value that was not set passes through as null.
         */
        public PresenterParams build() {
            return new PresenterParams(view, adapter);
        }

        public PresenterParams.Builder setAdapter(ListModel<Pair<Region, Boolean>> adapter) {
            this.adapter = adapter;
            return this;
        }

        public PresenterParams.Builder setView(SelectRegionPresenter.View2 view) {
            this.view = view;
            return this;
        }
    }
}
