/*
 * Carries the screen's view, the two login helpers, and the vertical and likeId extras into
 * SignUpPresenterImpl's constructor. Because the constructor is private, instances come only from
 * the nested Builder. The builder checks nothing, so any field left unset reaches the presenter as
 * null.
 */
package com.valrevo.maimovie.ui.account.sign_up;

import com.valrevo.maimovie.auth.FacebookLoginHelper;
import com.valrevo.maimovie.auth.GoogleLoginHelper;

public class SignUpParams {
    private SignUpPresenter.SignUpView presenterView;

    private FacebookLoginHelper facebookLogin;
    private GoogleLoginHelper googleLogin;

    private String vertical;
    private String likeId;

    public SignUpPresenter.SignUpView getView() {
        return presenterView;
    }

    public GoogleLoginHelper getGoogleLogin() {
        return googleLogin;
    }

    public FacebookLoginHelper getFacebookLogin() {
        return facebookLogin;
    }

    public String getVertical() {
        return vertical;
    }

    public String getLikeId() {
        return likeId;
    }

    /**
     * The parameter order differs from the field order above. build passes its values by position
     * in this order.
     */
    private SignUpParams(SignUpPresenter.SignUpView view,
                         String vertical,
                         String likeId,
                         FacebookLoginHelper facebookLogin,
                         GoogleLoginHelper googleLogin) {

        this.presenterView = view;
        this.vertical = vertical;
        this.likeId = likeId;
        this.facebookLogin = facebookLogin;
        this.googleLogin = googleLogin;
    }

    /**
     * Each setter returns this so calls can chain. A value set twice keeps the last one. build
     * copies the current values, so the builder can still be changed afterwards without affecting
     * an instance it already built.
     */
    public static class Builder {
        private SignUpPresenter.SignUpView presenterView;

        private FacebookLoginHelper facebookLogin;
        private GoogleLoginHelper googleLogin;

        private String vertical;
        private String likeId;

        public Builder view(SignUpPresenter.SignUpView view) {
            this.presenterView = view;
            return this;
        }

        public Builder googleLogin(GoogleLoginHelper val) {
            this.googleLogin = val;
            return this;
        }

        public Builder facebookLogin(FacebookLoginHelper val) {
            this.facebookLogin = val;
            return this;
        }

        public Builder vertical(String val) {
            this.vertical = val;
            return this;
        }

        public Builder likeId(String val) {
            this.likeId = val;
            return this;
        }

        public SignUpParams build() {
            return new SignUpParams(presenterView, vertical, likeId, facebookLogin, googleLogin);
        }
    }
}
