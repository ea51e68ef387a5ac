/*
 * Carries the fragment's listener into the presenter: the nested Builder keeps whatever setView
 * last received, and build hands it to the private constructor, so getView returns that listener,
 * or null if setView was never called.
 */
package com.valrevo.maimovie.ui.main.fragment.web_profile;

public class WebProfileComponent {
    private WebProfileView.WebProfileListener view;

    public WebProfileView.WebProfileListener getView() {
        return view;
    }

    private WebProfileComponent(WebProfileView.WebProfileListener view) {
        this.view = view;
    }

    public static class Builder {
        private WebProfileView.WebProfileListener view;

        public Builder setView(WebProfileView.WebProfileListener view) {
            this.view = view;
            return this;
        }

        public WebProfileComponent build() {
            return new WebProfileComponent(view);
        }
    }
}
