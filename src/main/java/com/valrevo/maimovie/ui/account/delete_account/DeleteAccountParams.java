/*
 * Immutable holder that passes the delete screen's view and its Facebook and Google login helpers
 * to the presenter. Only the nested builder can create it, and any value left unset reaches the
 * presenter as null.
 */
package com.valrevo.maimovie.ui.account.delete_account;

import com.valrevo.maimovie.auth.FacebookLoginHelper;
import com.valrevo.maimovie.auth.GoogleLoginHelper;
import com.valrevo.maimovie.ui.account.delete_account.DeleteAccountPresenter.DeleteAccountView;

public class DeleteAccountParams {

  private DeleteAccountView view;
  private FacebookLoginHelper facebookManager;
  private GoogleLoginHelper googleManager;

  public FacebookLoginHelper getFacebookManager() {
    return facebookManager;
  }

  public GoogleLoginHelper getGoogleManager() {
    return googleManager;
  }

  public DeleteAccountView getView() {
    return view;
  }

  private DeleteAccountParams(
      DeleteAccountView view, FacebookLoginHelper facebookManager, GoogleLoginHelper googleManager) {
    this.view = view;
    this.facebookManager = facebookManager;
    this.googleManager = googleManager;
  }

  /**
   * Chaining builder: each setter stores one value and returns the builder. build passes the
   * values to the private constructor in view, Facebook, Google order.
   */
  public static class DeleteAccountParamsBuilder {
    private DeleteAccountView view;
    private FacebookLoginHelper facebookManager;
    private GoogleLoginHelper googleManager;

    public DeleteAccountParams build() {
      return new DeleteAccountParams(view, facebookManager, googleManager);
    }

    public DeleteAccountParamsBuilder setFacebookManager(FacebookLoginHelper facebookManager) {
      this.facebookManager = facebookManager;
      return this;
    }

    public DeleteAccountParamsBuilder setGoogleManager(GoogleLoginHelper googleManager) {
      this.googleManager = googleManager;
      return this;
    }

    public DeleteAccountParamsBuilder setView(DeleteAccountView view) {
      this.view = view;
      return this;
    }
  }
}
