/*
 * Contract between the sign-in screen and its logic. The presenter side receives text, focus,
 * click and lifecycle events. The nested SignInView lists the only UI operations the presenter can
 * request. Until attachView is called, the implementation shown sends view calls to a no-op view.
 */
package com.valrevo.maimovie.ui.account.sign_in;

import androidx.lifecycle.LifecycleObserver;
public interface SignInPresenter extends LifecycleObserver {
    void restoreSavedEmail();

    void onContinueClicked();

    void onEmailChanged(String email);

    void onPasswordChanged(String password);

    void onEmailFocusChanged(boolean hasFocus);

    void onPasswordFocusChanged(boolean hasFocus);

    void attachView(SignInView view);

    void onDestroy();

    interface SignInView {
        void setContinueEnabled(boolean enabled);

        void setEmail(String email);

        void setEmailHint(boolean dirty);

        void setPasswordHint(boolean dirty);

        void showInvalidEmail();

        void showLoginError();

        void finish();

        void hideLoading();

        void showLoading();
    }
}
