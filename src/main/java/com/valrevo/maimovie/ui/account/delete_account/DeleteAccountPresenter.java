/*
 * Contract for account deletion. The screen calls one of two delete paths, password or social
 * re-authentication, and forwards activity results. The presenter replies through
 * DeleteAccountView for loading, password field visibility, errors and the final confirmation.
 */
package com.valrevo.maimovie.ui.account.delete_account;

import android.content.Intent;

import androidx.lifecycle.LifecycleObserver;
public interface DeleteAccountPresenter extends LifecycleObserver {

  void reauthenticateAndDelete();

  void deleteWithPassword(String password);

  void detachView();

  void attachView();

  void handleActivityResult(int requestCode, int resultCode, Intent data);

  interface DeleteAccountView {

    void setPasswordFieldVisible(boolean visible);

    void showLoading();

    void hideLoading();

    void showUnknownError();

    void showIncorrectPasswordError();

    void showDeleteConfirmation();

    void showErrorMessage(String message);
  }
}
