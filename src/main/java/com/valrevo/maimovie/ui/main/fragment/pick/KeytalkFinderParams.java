/*
 * Holds twelve settings for a keytalk finder screen: the pick view, the request hash, two keytalk
 * lists, a module map and several string options. They sit in private fields that are assigned
 * only in the constructor and read back through getters. The constructor is private, so callers
 * use the nested builder. They chain setters, each of which stores one value and returns the
 * builder, and then call build(). build() passes every stored value to the constructor in a fixed
 * order. Nothing is validated along the way, so any setter left uncalled yields a null field in
 * the built object.
 */
package com.valrevo.maimovie.ui.main.fragment.pick;

import com.valrevo.maimovie.base.adapter.ListModel;
import com.valrevo.maimovie.data.model.KeytalkModel;

import java.util.List;
import java.util.Map;

import lombok.Getter;

public class KeytalkFinderParams {

    @Getter
    private String                     initialUiType;
    /**
     * The map and list fields keep the same references the builder received, so later changes the
     * caller makes to those objects are visible through the getters.
     */
    @Getter
    private Map<String, List<KeytalkModel>> modulesByTitle;
    @Getter
    private String                     sortLabel;
    @Getter
    private String                     moveToModuleTitle;

    private PickPresenter.PickView           view;
    @Getter
    private String                     requestActivityHash;
    @Getter
    private ListModel<KeytalkModel> keytalks;
    @Getter
    private ListModel<KeytalkModel> pendingKeytalks;
    @Getter
    private String                     vertical;
    @Getter
    private String                     searchEngineType;
    @Getter
    private String                     sortOrder;
    @Getter
    private String                     searchQuery;
    public PickPresenter.PickView getView() {
        return view;
    }

    /**
     * The parameter order must match the argument order in build(). Eight of the twelve parameters
     * are Strings and two are ListModels, so swapping two of them still compiles but stores values
     * in the wrong fields.
     */
    private KeytalkFinderParams(
            final PickPresenter.PickView _view,
            final String _requestActivityHash,
            final ListModel<KeytalkModel> _keytalks,
            final ListModel<KeytalkModel> _pendingKeytalks,
            final String _sortModuleTitle,
            final Map<String, List<KeytalkModel>> _modulesByTitle,
            final String _initialUiType,
            final String _vertical,
            final String _searchEngineType,
            final String _sortOrder,
            final String _searchQuery,
            final String _moveToModuleTitle
    ) {
        view                 = _view;
        requestActivityHash  = _requestActivityHash;
        keytalks             = _keytalks;
        pendingKeytalks      = _pendingKeytalks;
        sortLabel            = _sortModuleTitle;
        modulesByTitle       = _modulesByTitle;
        initialUiType        = _initialUiType;
        vertical             = _vertical;
        searchEngineType     = _searchEngineType;
        sortOrder            = _sortOrder;
        searchQuery          = _searchQuery;
        moveToModuleTitle    = _moveToModuleTitle;
    }

    /**
     * These fields mirror the outer class and all start null. Each setter overwrites one of them,
     * so calling a setter twice keeps only the last value.
     */
    public static class KeytalkFinderParamsBuilder {
        private Map<String, List<KeytalkModel>> modulesByTitle;
        private String                     sortLabel;
        private String                     initialUiType;
        private PickPresenter.PickView           view;
        private String                     requestActivityHash;
        private ListModel<KeytalkModel> keytalks;
        private ListModel<KeytalkModel> pendingKeytalks;
        private String                     vertical;
        private String                     searchEngineType;
        private String                     sortOrder;
        private String                     searchQuery;
        private String                     moveToModuleTitle;

        /**
         * This can be called at any point and more than once. Each call creates a new params
         * object, but objects built from the same builder share the view, map and list references.
         */
        public KeytalkFinderParams build() {
            return new KeytalkFinderParams(
                    view,
                    requestActivityHash,
                    keytalks,
                    pendingKeytalks,
                    sortLabel,
                    modulesByTitle,
                    initialUiType,
                    vertical,
                    searchEngineType,
                    sortOrder,
                    searchQuery,
                    moveToModuleTitle
            );
        }

        public KeytalkFinderParams.KeytalkFinderParamsBuilder setModulesByTitle(final Map<String, List<KeytalkModel>> _val) {
            modulesByTitle = _val;
            return this;
        }

        public KeytalkFinderParams.KeytalkFinderParamsBuilder setInitialUiType(final String _val) {
            initialUiType = _val;
            return this;
        }

        /**
         * The top rankings title lands in the constructor's _sortModuleTitle slot and ends up as
         * sortLabel.
         */
        public KeytalkFinderParams.KeytalkFinderParamsBuilder setTopRankingsTitle(final String _val) {
            sortLabel = _val;
            return this;
        }

        public KeytalkFinderParams.KeytalkFinderParamsBuilder setView(final PickPresenter.PickView _val) {
            view = _val;
            return this;
        }

        public KeytalkFinderParams.KeytalkFinderParamsBuilder setKeytalks(final ListModel<KeytalkModel> _val) {
            keytalks = _val;
            return this;
        }

        public KeytalkFinderParams.KeytalkFinderParamsBuilder setPendingKeytalks(final ListModel<KeytalkModel> _val) {
            pendingKeytalks = _val;
            return this;
        }

        public KeytalkFinderParams.KeytalkFinderParamsBuilder setRequestActivityHash(final String _val) {
            requestActivityHash = _val;
            return this;
        }

        public KeytalkFinderParams.KeytalkFinderParamsBuilder setVertical(final String _val) {
            vertical = _val;
            return this;
        }

        public KeytalkFinderParams.KeytalkFinderParamsBuilder setSearchEngineType(final String _val) {
            searchEngineType = _val;
            return this;
        }

        /**
         * Stores into sortOrder, which callers read back with getSortOrder().
         */
        public KeytalkFinderParams.KeytalkFinderParamsBuilder setTopRankingsType(final String _val) {
            sortOrder = _val;
            return this;
        }

        /**
         * Stores into searchQuery, which callers read back with getSearchQuery(); no other builder
         * method sets that field.
         */
        public KeytalkFinderParams.KeytalkFinderParamsBuilder setId(final String _val) {
            searchQuery = _val;
            return this;
        }

        /**
         * Stores into moveToModuleTitle, which callers read back with getMoveToModuleTitle().
         */
        public KeytalkFinderParams.KeytalkFinderParamsBuilder setMoveToModuleTitle(final String _val) {
            moveToModuleTitle = _val;
            return this;
        }
    }
}
