/*
 * Contract between the search result screen and its presenter: the presenter side loads pages and
 * is released, and View2 lists the calls the presenter makes back to show, hide, refresh or reset
 * the three result sections and the loading view.
 */
package com.valrevo.maimovie.ui.main.fragment.search.result;

import androidx.lifecycle.LifecycleObserver;

public interface SearchResultPresenter extends LifecycleObserver {

    void release();

    void loadMoreMovies();

    void loadMoreTvShows();

    void loadMorePersons();

    void start();


    interface View2 {

        void refreshMovies();

        void refreshTvShows();

        void refreshPersons();

        void resetResults();

        void showMovies();

        void showTvShows();

        void showPersons();

        void hideMovies();

        void hideTvShows();

        void hidePersons();

        void showLoading();

        void hideLoading();
    }
}
