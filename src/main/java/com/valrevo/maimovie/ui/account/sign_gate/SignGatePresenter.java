/*
 * Contract between the sign-gate screen and its presenter: a lifecycle-observing presenter drives
 * social sign-in and activity results, and the view exposes progress, error and finish.
 */
package com.valrevo.maimovie.ui.account.sign_gate;

import android.content.Intent;

import androidx.lifecycle.LifecycleObserver;

public interface SignGatePresenter extends LifecycleObserver {
    void destroy();
    void start();
    void handleActivityResult(int requestCode, int resultCode, Intent data);
    void signInWithGoogle();
    void signInWithFacebook();

    interface SignGateView {
        void showLoginError();
        void finish();
        void hideProgress();
        void showProgress();
    }
}
