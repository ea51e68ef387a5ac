/*
 * Declares the contract between the search screen's presenter and its view. The presenter side
 * takes user actions (focus, typing, submit, cancel) and lifecycle calls. The nested SearchView
 * lists the display commands the presenter sends back. The presenter extends LifecycleObserver so
 * it can be registered on an Android lifecycle.
 */
package com.valrevo.maimovie.ui.main.fragment.search;

import androidx.lifecycle.LifecycleObserver;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.ui.bridge.model.BridgeItem;

import java.util.List;

public interface SearchPresenter extends LifecycleObserver {

    void openSearch();

    void onSearchSubmit(String keyword);

    void onSearchFocusChanged(boolean focus, boolean empty);

    void onDestroy();

    void onStart();

    void onStop();

    void submitSearch(String keyword);

    void onSearchCancel();

    void onSearchTextChanged(String text);

    void onSearchOpened();

    void detachView();

    /**
     * Implemented by the screen; every method is a one-way command from the presenter and returns
     * nothing.
     */
    interface SearchView {

        void setSearchKeyword(String keyword);

        void showSubCategory(String category, String name, List<JsonObject> jsonArray);

        void showCancelButton();

        void showTasteSearchButton();

        void showHome();

        void showResultsTab();

        void hideClearButton();

        void hideProgress();

        void showEmptyView();

        void showProgress();

        void showKeytalkResults(String keyword, List<KeytalkModel> models);

        void hideSubCategory();

        void hideTasteSearchButton();

        void showRecentKeywords();

        void closeSubCategory();

        void hideKeyboard();

        void showAutoComplete();

        void showClearButton();

        void hideEmptyView();

        void showBridgeResults(String keyword, List<BridgeItem> items);

        /**
         * Takes a string resource id; the implementing presenter passes R.string values rather
         * than text.
         */
        void setTitle(int title);
    }


}
