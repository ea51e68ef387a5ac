/*
 * Carries the view that the presenter will drive from the fragment to YourPagePresenterImpl. It is
 * built through a builder whose setView returns itself for chaining; if setView is skipped,
 * getView returns null.
 */
package com.valrevo.maimovie.ui.main.fragment.your_page;

public class YourPageModule {
    private YourPagePresenter.YourPageView view;

    public static class YourPageModuleBuilder {
        private YourPagePresenter.YourPageView view;

        public YourPageModuleBuilder setView(YourPagePresenter.YourPageView view) {
            this.view = view;
            return this;
        }

        public YourPageModule build() {
            return new YourPageModule(this.view);
        }
    }

    private YourPageModule(YourPagePresenter.YourPageView view) {
        this.view = view;
    }

    public YourPagePresenter.YourPageView getView() {
        return this.view;
    }
}
