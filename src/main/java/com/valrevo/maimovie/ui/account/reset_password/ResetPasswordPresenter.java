/*
 * Defines the contract between the reset-password screen and its presenter. The nested view
 * interface lists what the presenter can ask the screen to show or change; the outer methods are
 * the screen's input events. Extending LifecycleObserver lets the presenter be registered with the
 * activity's Lifecycle.
 */
package com.valrevo.maimovie.ui.account.reset_password;

import androidx.lifecycle.LifecycleObserver;

public interface ResetPasswordPresenter extends LifecycleObserver {

    interface ResetPasswordView {
        void finish();

        void hideLoading();

        void showLoading();

        void showResetComplete();

        void setEmailHint(boolean isValidEmail);

        void setResetEnabled(boolean isEnabled);

        void showInvalidEmailHint();

        void showInvalidEmailAlert();
    }

    void detachView();

    void navigateBackToSignIn();

    void start();

    void onEmailChanged(String text);

    void onEmailFocusChanged(boolean hasFocus);

    void onResetClicked();
}
