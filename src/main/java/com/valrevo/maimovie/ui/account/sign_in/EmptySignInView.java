/*
 * A do-nothing SignInView: every callback has an empty body. The presenter's getView returns one
 * when no real view is attached, so view calls made before attachView or after onDestroy are
 * dropped.
 */
package com.valrevo.maimovie.ui.account.sign_in;

public class EmptySignInView implements SignInPresenter.SignInView {
    @Override public void setContinueEnabled(boolean enabled) {

    }

    @Override public void setEmail(String email) {

    }

    @Override public void setEmailHint(boolean dirty) {

    }

    @Override public void setPasswordHint(boolean dirty) {

    }

    @Override public void showInvalidEmail() {

    }

    @Override public void showLoginError() {

    }

    @Override public void finish() {

    }

    @Override public void hideLoading() {

    }

    @Override public void showLoading() {

    }
}
