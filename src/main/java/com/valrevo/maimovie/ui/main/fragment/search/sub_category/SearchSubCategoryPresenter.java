package com.valrevo.maimovie.ui.main.fragment.search.sub_category;

import androidx.lifecycle.LifecycleObserver;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * The contract between the sub category screen and its presenter. The presenter also extends LifecycleObserver.
 */
public interface SearchSubCategoryPresenter extends LifecycleObserver {

    /**
     * Implemented by the fragment. showContent passes the category, the sub category and the items
     * on to the list.
     */
    interface View {
        void showTitle(String subCategory);
        void resetList();
        void showContent(String category, String subCategory, List<JsonObject> mappedJson);
    }

    void setItems(List<JsonObject> items);

    void detach();

    void start();

    void onBackClicked();

    void stop();
}
