/*
 * Contract between the sign-up screen and its presenter. The screen forwards text edits, focus
 * changes and clicks through the presenter methods, and the presenter answers only through
 * CreateAccountView calls: per-field validity, error displays, loading state, submit enabling and
 * finish. As a LifecycleObserver it can be registered on the screen's lifecycle.
 */
package com.valrevo.maimovie.ui.account.create_account;

import androidx.lifecycle.LifecycleObserver;
public interface CreateAccountPresenter extends LifecycleObserver {

  void onNameChanged(String name);

  void onConfirmPasswordChanged(String confirmPassword);

  void onSignUpClicked();

  void onToggleTermsAgreed();

  void detachView();

  void attachView();

  void onNameFocusChanged(boolean hasFocus);

  void onPasswordFocusChanged(boolean hasFocus);

  void onPasswordChanged(String password);

  void onConfirmPasswordFocusChanged(boolean hasFocus);

  interface CreateAccountView {

    void hideLoading();

    void showLoading();

    void setNameValid(boolean valid);

    void setTermsAgreed(boolean agreed);

    void setSubmitEnabled(boolean enabled);

    void setPasswordValid(boolean valid);

    void showPasswordFormatError();

    void setConfirmPasswordValid(boolean valid);

    void showPasswordMismatch();

    void showConfirmPasswordFormatError();

    void showSignUpError();

    void finish();
  }
}
