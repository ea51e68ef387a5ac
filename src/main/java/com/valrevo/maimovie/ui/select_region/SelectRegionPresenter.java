/*
 * Contract between the region screen and its presenter; View2 lists the calls the presenter makes
 * on the screen, including finish to close it.
 */
package com.valrevo.maimovie.ui.select_region;

import androidx.lifecycle.LifecycleObserver;

import com.valrevo.maimovie.data.model.Region;

public interface SelectRegionPresenter extends LifecycleObserver {

    void changeRegion(Region region);

    void detach();

    void start();

    interface View2 {

        void finish();

        void hideLoading();

        void refresh();

        void showLoading();
    }
}
