/*
 * Presenter contract with start, stop and lifecycle observation, plus an empty View2 marker for
 * the view.
 */
package com.valrevo.maimovie.ui.your_page.recommended;

import androidx.lifecycle.LifecycleObserver;
public interface RecommendedPresenter extends LifecycleObserver {

    void start();
    void stop();


    interface View2 {
    }
}
