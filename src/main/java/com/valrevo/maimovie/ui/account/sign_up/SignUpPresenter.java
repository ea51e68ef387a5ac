/*
 * Contract between the sign-up screen and its logic. SignUpPresenter takes user input and activity
 * results, and SignUpView is what it calls back to change the screen. Because it extends
 * LifecycleObserver, the activity can register the presenter with its lifecycle.
 */
package com.valrevo.maimovie.ui.account.sign_up;

import android.content.Intent;

import androidx.lifecycle.LifecycleObserver;
public interface SignUpPresenter extends LifecycleObserver {
    void onEmailChanged(String email);

    void onEmailFocusChanged(boolean hasFocus);

    void submitEmail();

    void signInWithGoogle();

    void signInWithFacebook();

    void handleActivityResult(int requestCode, int resultCode, Intent data);

    void updateNextState();

    void release();

    public interface SignUpView {
        void setNextEnabled(boolean enabled);

        void showInvalidEmail();

        void showEmailHint(boolean dirty);

        void showLoading();

        void hideLoading();

        void openCreateAccount(String email);

        void showEmailExistsDialog();

        void finish();
    }
}
