/*
 * Defines the rank presenter's calls (start, release, about click) and the View2 callbacks it
 * drives; the presenter also acts as a lifecycle observer.
 */
package com.valrevo.maimovie.ui.main.fragment.rank;

import androidx.lifecycle.LifecycleObserver;

public interface RankContract extends LifecycleObserver {

    interface View2 {
        void showLoading();

        void showTitle(String title);

        void hideLoading();

        void showVerticalAbout();

        void showHorizontalAbout();

        void refreshList();
    }

    void start();
    void release();

    void onAboutClicked();
}
