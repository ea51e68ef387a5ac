/*
 * Presenter for the activity: the constructor reads the module's view without keeping it, and
 * start and stop do nothing.
 */
package com.valrevo.maimovie.ui.your_page.recommended;

import com.valrevo.maimovie.base.presenter.DisposableBasePresenter;

public class RecommendedPresenterImpl extends DisposableBasePresenter implements RecommendedPresenter {

    public RecommendedPresenterImpl(RecommendedModule module) {
        module.getView();
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }
}
