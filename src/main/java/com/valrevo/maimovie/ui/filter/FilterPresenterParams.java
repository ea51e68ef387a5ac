/*
 * Bundles the filter view and the adapter that FilterPresenterImpl reads in its constructor. The
 * private constructor leaves the nested Builder as the only way to create an instance, and any
 * field not set on the builder stays null.
 */
package com.valrevo.maimovie.ui.filter;

import com.valrevo.maimovie.base.adapter.ListModel;
import com.valrevo.maimovie.ui.filter.model.Filter;

public class FilterPresenterParams {
    public ListModel<Filter> getFilterAdapter() {
        return filterAdapter;
    }

    public FilterContract.FilterView getView() {
        return view;
    }

    private FilterContract.FilterView view;
    private ListModel<Filter> filterAdapter;

    private FilterPresenterParams(FilterContract.FilterView view, ListModel<Filter> filterAdapter) {
        this.view = view;
        this.filterAdapter = filterAdapter;
    }


    /**
     * Each setter returns the builder for chaining. build can be called at any point and copies
     * whatever has been set so far.
     */
    public static class Builder {
        private FilterContract.FilterView view;
        private ListModel<Filter> filterAdapter;

        public FilterPresenterParams build() {
            return new FilterPresenterParams(view, filterAdapter);
        }

        public Builder setFilterAdapter(ListModel<Filter> filterAdapter) {
            this.filterAdapter = filterAdapter;
            return this;
        }

        public Builder setView(FilterContract.FilterView view) {
            this.view = view;
            return this;
        }
    }
}
