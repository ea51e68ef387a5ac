/*
 * Presenter calls for the category search screen, plus the nested View callbacks the presenter
 * drives.
 */
package com.valrevo.maimovie.ui.main.fragment.search.category;

import androidx.lifecycle.LifecycleObserver;

public interface SearchCategoryContract extends LifecycleObserver {

    void detach();

    void start();

    void stop();

    void selectCategory(int index);

    interface View {

        void scrollToTop();

        void showCategory(String category);
    }
}
