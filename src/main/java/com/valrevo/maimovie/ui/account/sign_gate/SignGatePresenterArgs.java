/*
 * Holds what SignGatePresenterImpl needs: the view, the Facebook and Google login helpers, and the
 * vertical and likeId strings. The Builder collects each value through chained setters in any
 * order, and build passes them to the private constructor. Values never set stay null, and nothing
 * is checked, so a caller who skips a setter gets null back from the matching getter. Once built,
 * the fields have no setters and cannot be changed.
 */
package com.valrevo.maimovie.ui.account.sign_gate;

import com.valrevo.maimovie.auth.FacebookLoginHelper;
import com.valrevo.maimovie.auth.GoogleLoginHelper;

public class SignGatePresenterArgs {
    private SignGatePresenter.SignGateView view;
    private FacebookLoginHelper facebookHandler;
    private GoogleLoginHelper googleHandler;
    private String vertical;
    private String likeId;

    /**
     * Private, so instances come only from Builder.build.
     */
    private SignGatePresenterArgs(SignGatePresenter.SignGateView view,
                                  String vertical,
                                  String likeId,
                                  FacebookLoginHelper facebookHandler,
                                  GoogleLoginHelper googleHandler) {
        this.view = view;
        this.vertical = vertical;
        this.likeId = likeId;
        this.facebookHandler = facebookHandler;
        this.googleHandler = googleHandler;
    }

    /**
     * Null when the screen was opened without a pending like.
     */
    public String getLikeId() {
        return likeId;
    }

    public String getVertical() {
        return vertical;
    }

    public FacebookLoginHelper getFacebookHandler() {
        return facebookHandler;
    }

    public GoogleLoginHelper getGoogleHandler() {
        return googleHandler;
    }

    public SignGatePresenter.SignGateView getView() {
        return view;
    }

    /**
     * Each setter returns this for chaining. build can be called more than once, and each call
     * yields a new object holding the current values.
     */
    public static class Builder {
        private SignGatePresenter.SignGateView view;
        private FacebookLoginHelper facebookHandler;
        private GoogleLoginHelper googleHandler;
        private String vertical;
        private String likeId;

        public SignGatePresenterArgs build() {
            return new SignGatePresenterArgs(view, vertical, likeId, facebookHandler, googleHandler);
        }

        public Builder setLikeId(String likeId) {
            this.likeId = likeId;
            return this;
        }

        public Builder setVertical(String vertical) {
            this.vertical = vertical;
            return this;
        }

        public Builder setFacebookHandler(FacebookLoginHelper facebookHandler) {
            this.facebookHandler = facebookHandler;
            return this;
        }

        public Builder setGoogleHandler(GoogleLoginHelper googleHandler) {
            this.googleHandler = googleHandler;
            return this;
        }

        public Builder setView(SignGatePresenter.SignGateView view) {
            this.view = view;
            return this;
        }
    }
}
