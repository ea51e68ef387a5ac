/*
 * Bundles everything the configurator presenter needs into one object, assembled through the
 * nested Builder because the private constructor takes seven values, several of similar types. The
 * presenter's constructor reads each getter once and keeps the references. The stores, the adapter
 * and the taste list are therefore shared with whoever built the args, and the presenter later
 * clears and refills that taste list in place.
 */
package com.valrevo.maimovie.ui.main.fragment.keytalk_configurator;

import com.valrevo.maimovie.base.adapter.ListModel;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.data.model.TasteModel;
import com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.config.adapter.ConfigResultAdapterContract;

import java.util.List;

public class KeyTalkConfiguratorArgs {
    private KeyTalkConfiguratorPresenter.ConfiguratorView view;

    private ConfigResultAdapterContract adapter;

    private ListModel<TasteModel> selectedTasteStore;

    private ListModel<TasteModel> weightTasteStore;

    private String keytalkKey;

    private KeytalkModel keytalk;

    private List<TasteModel> tastes;

    /**
     * Private, so instances come only from Builder.build; each value is stored as given, with no
     * null check.
     */
    private KeyTalkConfiguratorArgs(KeyTalkConfiguratorPresenter.ConfiguratorView view, ConfigResultAdapterContract adapter,
                                    ListModel<TasteModel> selectedTasteStore, ListModel<TasteModel> weightTasteStore,
                                    String keytalkKey, KeytalkModel keytalk, List<TasteModel> tastes) {
        this.view = view;
        this.adapter = adapter;
        this.selectedTasteStore = selectedTasteStore;
        this.weightTasteStore = weightTasteStore;
        this.keytalkKey = keytalkKey;
        this.keytalk = keytalk;
        this.tastes = tastes;
    }

    public KeytalkModel getKeytalk() {
        return keytalk;
    }

    public ConfigResultAdapterContract getAdapter() {
        return adapter;
    }

    public ListModel<TasteModel> getSelectedTasteStore() {
        return selectedTasteStore;
    }

    /**
     * Returns the same list object the caller passed in; the presenter clears and appends to it,
     * so it must be non-null and mutable.
     */
    public List<TasteModel> getTastes() {
        return tastes;
    }

    public String getKeytalkKey() {
        return keytalkKey;
    }

    public KeyTalkConfiguratorPresenter.ConfiguratorView getView() {
        return view;
    }

    public ListModel<TasteModel> getWeightTasteStore() {
        return weightTasteStore;
    }

    /**
     * Each setter returns this so calls can chain. A setter left uncalled leaves its field null in
     * the built args, and a null keytalk makes the presenter skip both the event bus and loading.
     */
    public static class Builder {
        private KeyTalkConfiguratorPresenter.ConfiguratorView view;

        private ConfigResultAdapterContract adapter;

        private ListModel<TasteModel> selectedTasteStore;

        private ListModel<TasteModel> weightTasteStore;

        private String keytalkKey;

        private KeytalkModel keytalk;

        private List<TasteModel> tastes;

        /**
         * Can be called more than once; each call yields new args that share the same referenced
         * objects.
         */
        public KeyTalkConfiguratorArgs build() {
            return new KeyTalkConfiguratorArgs(view, adapter, selectedTasteStore, weightTasteStore, keytalkKey, keytalk, tastes);
        }

        public Builder setKeytalk(KeytalkModel keytalk) {
            this.keytalk = keytalk;
            return this;
        }

        public Builder setAdapter(ConfigResultAdapterContract adapter) {
            this.adapter = adapter;
            return this;
        }

        public Builder setSelectedTasteStore(ListModel<TasteModel> store) {
            this.selectedTasteStore = store;
            return this;
        }

        public Builder setTastes(List<TasteModel> tastes) {
            this.tastes = tastes;
            return this;
        }

        public Builder setKeytalkKey(String keytalkKey) {
            this.keytalkKey = keytalkKey;
            return this;
        }

        public Builder setView(KeyTalkConfiguratorPresenter.ConfiguratorView view) {
            this.view = view;
            return this;
        }

        public Builder setWeightTasteStore(ListModel<TasteModel> weightTasteStore) {
            this.weightTasteStore = weightTasteStore;
            return this;
        }
    }
}
