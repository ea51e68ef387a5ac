/*
 * Defines the auto-complete presenter's lifecycle calls and the view commands it sends: show or
 * hide each of three result sections, set each grid's span, and reset scroll.
 */
package com.valrevo.maimovie.ui.main.fragment.search.auto_complete;

import androidx.lifecycle.LifecycleObserver;

public interface SearchAutoCompletePresenter extends LifecycleObserver {

    void onDestroy();

    void onStart();

    interface SearchAutoCompleteView {

        void hideMovies();

        void hidePeople();

        void showTvShows();

        void hideTvShows();

        void setTvShowSpan(int spanCount);

        void showMovies();

        void showPeople();

        void resetScroll();

        void setMovieSpan(int spanCount);

        void setPeopleSpan(int spanCount);
    }
}
