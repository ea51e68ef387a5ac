/*
 * Bundles the intro screen's view and its two social-login helpers so the presenter constructor
 * takes a single argument. The Builder collects the values through chained setters, and build()
 * passes them to the private constructor, which is the only way to create an instance. A value
 * whose setter is never called stays null, and the getters return each value as stored.
 */
package com.valrevo.maimovie.ui.main.fragment.your_page_intro;

import com.valrevo.maimovie.auth.FacebookLoginHelper;
import com.valrevo.maimovie.auth.GoogleLoginHelper;

public class PresenterParams {

    private YourPageIntroContract.View view;
    private FacebookLoginHelper facebookAuth;
    private GoogleLoginHelper googleAuth;

    public FacebookLoginHelper getFacebookAuth() {
        return facebookAuth;
    }

    public GoogleLoginHelper getGoogleAuth() {
        return googleAuth;
    }

    public YourPageIntroContract.View getView() {
        return view;
    }

    /**
     * This is private so that instances come only from Builder.build().
     */
    private PresenterParams(YourPageIntroContract.View view, FacebookLoginHelper facebookAuth, GoogleLoginHelper googleAuth) {
        this.view = view;
        this.facebookAuth = facebookAuth;
        this.googleAuth = googleAuth;
    }

    public static class Builder {
        private YourPageIntroContract.View view;
        private FacebookLoginHelper facebookAuth;
        private GoogleLoginHelper googleAuth;

        /**
         * Each call makes a new PresenterParams from the Builder's current values, so one Builder
         * can produce several instances.
         */
        public PresenterParams build() {
            return new PresenterParams(view, facebookAuth, googleAuth);
        }

        public PresenterParams.Builder setFacebookAuth(FacebookLoginHelper facebookAuth) {
            this.facebookAuth = facebookAuth;
            return this;
        }

        public PresenterParams.Builder setGoogleAuth(GoogleLoginHelper googleAuth) {
            this.googleAuth = googleAuth;
            return this;
        }

        public PresenterParams.Builder setView(YourPageIntroContract.View view) {
            this.view = view;
            return this;
        }
    }
}
