package com.valrevo.maimovie.ui.main.fragment.search.sub_category;

import androidx.lifecycle.k;

import com.google.gson.l;

import java.util.List;

/**
 * The contract between the sub category screen and its presenter. The presenter also extends k.
 */
public interface SearchSubCategoryPresenter extends k {

    /**
     * Implemented by the fragment. showContent passes the category, the sub category and the items
     * on to the list.
     */
    interface View {
        void showTitle(String subCategory);
        void resetList();
        void showContent(String category, String subCategory, List<l> mappedJson);
    }

    void setItems(List<l> items);

    void detach();

    void start();

    void onBackClicked();

    void stop();
}
