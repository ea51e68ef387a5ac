/*
 * Immutable bundle of everything the weight presenter needs: its view, the list model it fills,
 * the module's position and name, and the keytalk JSON. Instances come only from Builder, since
 * the constructor is private; the fragment sets every field before building.
 */
package com.valrevo.maimovie.ui.filter.fragment.filter_weight;

import com.google.gson.JsonArray;
import com.valrevo.maimovie.base.adapter.ListModel;
import com.valrevo.maimovie.data.model.KeytalkModel;

public class FilterWeightParams {
    private FilterWeightContract.FilterWeightView view;
    /**
     * Typed as ListModel so the presenter depends on that interface rather than on the concrete
     * adapter class.
     */
    private ListModel<KeytalkModel> adapter;
    /**
     * Identifies this module to whoever receives the result event; it is passed through unchanged.
     */
    private int position;
    private String moduleName;
    private JsonArray keytalks;

    public ListModel<KeytalkModel> getAdapter() {
        return adapter;
    }

    public JsonArray getKeytalks() {
        return keytalks;
    }

    public String getModuleName() {
        return moduleName;
    }

    public int getPosition() {
        return position;
    }

    public FilterWeightContract.FilterWeightView getView() {
        return view;
    }

    private FilterWeightParams(FilterWeightContract.FilterWeightView view,
                               ListModel<KeytalkModel> adapter,
                               int position,
                               String moduleName,
                               JsonArray keytalks) {
        this.view = view;
        this.adapter = adapter;
        this.position = position;
        this.moduleName = moduleName;
        this.keytalks = keytalks;
    }

    /**
     * Unset builder fields reach the instance as null, or 0 for position; build performs no checks
     * and can be called repeatedly, each call producing a new instance.
     */
    public static class Builder {
        private FilterWeightContract.FilterWeightView view;
        private ListModel<KeytalkModel> adapter;
        private JsonArray keytalks;
        private String moduleName;
        private int position;

        public FilterWeightParams build() {
            return new FilterWeightParams(view, adapter, position, moduleName, keytalks);
        }

        public Builder setView(FilterWeightContract.FilterWeightView view) {
            this.view = view;
            return this;
        }

        public Builder setAdapter(ListModel<KeytalkModel> adapter) {
            this.adapter = adapter;
            return this;
        }

        public Builder setKeytalks(JsonArray keytalks) {
            this.keytalks = keytalks;
            return this;
        }

        public Builder setModuleName(String moduleName) {
            this.moduleName = moduleName;
            return this;
        }

        public Builder setPosition(int position) {
            this.position = position;
            return this;
        }
    }
}
