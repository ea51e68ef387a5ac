/*
 * Carries the activity's View2 to RecommendedPresenterImpl: the Builder stores the view and build
 * wraps it. build does not check for null, so an unset view gives a module whose getView returns
 * null.
 */
package com.valrevo.maimovie.ui.your_page.recommended;

public class RecommendedModule {
    private RecommendedPresenter.View2 view;

    public RecommendedPresenter.View2 getView() {
        return view;
    }

    private RecommendedModule(RecommendedPresenter.View2 view) {
        this.view = view;
    }

    public static class Builder {
        private RecommendedPresenter.View2 view;

        public Builder setView(RecommendedPresenter.View2 view) {
            this.view = view;
            return this;
        }

        public RecommendedModule build() {
            return new RecommendedModule(view);
        }
    }

}
