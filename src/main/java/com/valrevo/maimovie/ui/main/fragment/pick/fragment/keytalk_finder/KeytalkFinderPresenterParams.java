/*
 * Carries the presenter's constructor inputs. A builder collects the view, pick id, both adapters,
 * category, preselected keytalks, initial UI type and pending title through chained setters. build
 * copies them into a read-only holder, whose getters the presenter reads once in its constructor.
 * No value is checked, and any setter that is never called leaves its field null.
 */
package com.valrevo.maimovie.ui.main.fragment.pick.fragment.keytalk_finder;

import com.valrevo.maimovie.base.adapter.ListModel;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.data.model.KeytalkSortModel;
import com.valrevo.maimovie.ui.main.fragment.pick.fragment.keytalk_finder.module_adapter.KeytalkModuleAdapterCallback;

import java.util.List;

public class KeytalkFinderPresenterParams {
    private KeytalkFinderContract.KeytalkFinderView view;

    private String pickId;

    private KeytalkModuleAdapterCallback moduleAdapter;
    private ListModel<KeytalkSortModel> sortAdapter;

    private String selectedCategory;
    private List<KeytalkModel> selectedKeytalks;
    private String initialUiType;
    private String pendingTitle;

    /**
     * Private, so instances can only be created through the builder's build.
     */
    private KeytalkFinderPresenterParams(KeytalkFinderContract.KeytalkFinderView view, String pickId, KeytalkModuleAdapterCallback moduleAdapter, ListModel<KeytalkSortModel> sortAdapter, String initialUiType, String selectedCategory, List<KeytalkModel> selectedKeytalks, String pendingTitle) {
        this.view = view;
        this.pickId = pickId;
        this.moduleAdapter = moduleAdapter;
        this.sortAdapter = sortAdapter;
        this.initialUiType = initialUiType;
        this.selectedCategory = selectedCategory;
        this.selectedKeytalks = selectedKeytalks;
        this.pendingTitle = pendingTitle;
    }

    public String getInitialUiType() {
        return initialUiType;
    }

    public KeytalkModuleAdapterCallback getModuleAdapter() {
        return moduleAdapter;
    }

    public ListModel<KeytalkSortModel> getSortAdapter() {
        return sortAdapter;
    }

    public String getPendingTitle() {
        return pendingTitle;
    }

    public String getPickId() {
        return pickId;
    }

    public List<KeytalkModel> getSelectedKeytalks() {
        return selectedKeytalks;
    }

    public String getSelectedCategory() {
        return selectedCategory;
    }

    public KeytalkFinderContract.KeytalkFinderView getView() {
        return view;
    }

    /**
     * Each setter stores one value and returns the same builder so calls can be chained; if a
     * setter is called twice, the last value is kept.
     */
    public static class KeytalkFinderPresenterParamsBuilder {
        private KeytalkFinderContract.KeytalkFinderView view;

        private String pickId;

        private KeytalkModuleAdapterCallback moduleAdapter;
        private ListModel<KeytalkSortModel> sortAdapter;

        private String selectedCategory;
        private List<KeytalkModel> selectedKeytalks;
        private String initialUiType;
        private String pendingTitle;

        /**
         * Each call creates a new params object from the builder's current values, so one builder
         * can produce several. The keytalk list is passed on by reference, not copied.
         */
        public KeytalkFinderPresenterParams build() {
            return new KeytalkFinderPresenterParams(view, pickId, moduleAdapter, sortAdapter, initialUiType, selectedCategory, selectedKeytalks, pendingTitle);
        }

        /**
         * Must be set: the presenter switches on this value in onViewReady, and a switch on a null
         * String throws.
         */
        public KeytalkFinderPresenterParamsBuilder setInitialUiType(String initialUiType) {
            this.initialUiType = initialUiType;
            return this;
        }

        public KeytalkFinderPresenterParamsBuilder setModuleAdapter(KeytalkModuleAdapterCallback moduleAdapter) {
            this.moduleAdapter = moduleAdapter;
            return this;
        }

        public KeytalkFinderPresenterParamsBuilder setSortAdapter(ListModel<KeytalkSortModel> sortAdapter) {
            this.sortAdapter = sortAdapter;
            return this;
        }

        public KeytalkFinderPresenterParamsBuilder setPendingTitle(String pendingTitle) {
            this.pendingTitle = pendingTitle;
            return this;
        }

        /**
         * The pick id scopes the presenter: it selects the KeytalkManager instance and filters bus
         * events.
         */
        public KeytalkFinderPresenterParamsBuilder setPickId(String pickId) {
            this.pickId = pickId;
            return this;

        }

        public KeytalkFinderPresenterParamsBuilder setSelectedCategory(String selectedCategory) {
            this.selectedCategory = selectedCategory;
            return this;
        }

        public KeytalkFinderPresenterParamsBuilder setSelectedKeytalks(List<KeytalkModel> selectedKeytalks) {
            this.selectedKeytalks = selectedKeytalks;
            return this;
        }

        public KeytalkFinderPresenterParamsBuilder setView(KeytalkFinderContract.KeytalkFinderView view) {
            this.view = view;
            return this;
        }
    }
}
