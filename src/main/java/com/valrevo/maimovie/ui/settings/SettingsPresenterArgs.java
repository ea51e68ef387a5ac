/*
 * Carries the view and the two login helpers into SettingsPresenterImpl. The constructor is
 * private, so instances come only from the nested builder, whose setters return the builder for
 * chaining. A setter that is never called leaves its field null.
 */
package com.valrevo.maimovie.ui.settings;

import com.valrevo.maimovie.auth.FacebookLoginHelper;
import com.valrevo.maimovie.auth.GoogleLoginHelper;

public class SettingsPresenterArgs {
    private SettingsPresenter.SettingsView view;
    private FacebookLoginHelper facebookSession;
    private GoogleLoginHelper googleSession;

    public FacebookLoginHelper getFacebookSession() {
        return facebookSession;
    }

    public GoogleLoginHelper getGoogleSession() {
        return googleSession;
    }

    public SettingsPresenter.SettingsView getView() {
        return view;
    }

    /**
     * Reachable only from the builder. The values are stored as given.
     */
    private SettingsPresenterArgs(SettingsPresenter.SettingsView view, FacebookLoginHelper facebookSession, GoogleLoginHelper googleSession) {
        this.view = view;
        this.facebookSession = facebookSession;
        this.googleSession = googleSession;
    }

    /**
     * Holds values until build. It can be reused, and each build makes a new args object from
     * whatever is set at that moment.
     */
    public static class SettingsPresenterArgsBuilder {
        private SettingsPresenter.SettingsView view;
        private FacebookLoginHelper facebookSession;
        private GoogleLoginHelper googleSession;

        /**
         * Does not check for nulls, so the presenter receives a missing view or helper as null.
         */
        public SettingsPresenterArgs build() {
            return new SettingsPresenterArgs(view, facebookSession, googleSession);
        }

        public SettingsPresenterArgsBuilder setFacebookSession(FacebookLoginHelper facebookSession) {
            this.facebookSession = facebookSession;
            return this;
        }

        public SettingsPresenterArgsBuilder setGoogleSession(GoogleLoginHelper googleSession) {
            this.googleSession = googleSession;
            return this;
        }

        public SettingsPresenterArgsBuilder setView(SettingsPresenter.SettingsView view) {
            this.view = view;
            return this;
        }
    }
}
