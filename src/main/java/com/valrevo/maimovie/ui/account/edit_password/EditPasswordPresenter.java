/*
 * Defines the contract between the change-password screen and its logic. The view reports text
 * changes, focus changes and clicks to the presenter, and the presenter answers through
 * EditPasswordView. Extending LifecycleObserver lets the activity register the presenter with its
 * lifecycle.
 */
package com.valrevo.maimovie.ui.account.edit_password;

import androidx.lifecycle.LifecycleObserver;
public interface EditPasswordPresenter extends LifecycleObserver {

    void onCurrentPasswordChanged(String current);

    void onCurrentPasswordFocusChanged(boolean b);

    void onPasswordChanged(String p);

    void onPasswordFocusChanged(boolean b);

    void onPasswordConfirmChanged(String c);

    void onConfirmFocusChanged(boolean b);

    /**
     * Drops the presenter's references so work that finishes after the screen closes does not
     * reach it.
     */
    void detach();

    void trackScreen();

    void onChangeClicked();

    /**
     * Screen-side callbacks; finish closes the screen once the password has been changed.
     */
    interface EditPasswordView {

        void showCurrentPasswordHint(boolean isValid);
        void showCurrentPasswordError();
        void showNewPasswordHint(boolean isValid);
        void showPasswordIncorrect();

        void finish();

        void showConfirmHint(boolean isValid);
        void showConfirmInvalid();
        void showConfirmMismatch();



        void setChangeButtonEnabled(boolean isEnabled);

        void showProgress();
        void hideProgress();

        void showIncorrectPasswordDialog();
        void showPasswordChanged();
        void showUnknownError();

    }
}
