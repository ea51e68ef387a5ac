/*
 * Immutable value holder that carries the sign-up screen's view, email, referrer and member id
 * into the presenter. Because the constructor is private, instances come only from the nested
 * builder.
 */
package com.valrevo.maimovie.ui.account.create_account;

import com.valrevo.maimovie.ui.account.create_account.CreateAccountPresenter.CreateAccountView;

public class CreateAccountParams {

  private String email;
  private CreateAccountView view;
  private String referrer;
  private String memberId;

  public String getMemberId() {
    return memberId;
  }

  public String getReferrer() {
    return referrer;
  }

  public String getEmail() {
    return email;
  }

  public CreateAccountView getView() {
    return view;
  }

  private CreateAccountParams(
      CreateAccountView view,
      String email,
      String referrer,
      String memberId) {
    this.view = view;
    this.email = email;
    this.referrer = referrer;
    this.memberId = memberId;
  }

  /**
   * Fluent builder: each setter stores one value and returns the builder so calls can chain. Any
   * value left unset reaches the params as null. Each call to build creates a new params object
   * from the current values, so the builder can be reused.
   */
  public static class CreateAccountParamsBuilder {
    private String email;
    private CreateAccountView view;
    private String referrer;
    private String memberId;

    public CreateAccountParams build() {
      return new CreateAccountParams(view, email, referrer, memberId);
    }

    public CreateAccountParamsBuilder setMemberId(String memberId) {
      this.memberId = memberId;
      return this;
    }

    public CreateAccountParamsBuilder setReferrer(String referrer) {
      this.referrer = referrer;
      return this;
    }

    public CreateAccountParamsBuilder setEmail(String email) {
      this.email = email;
      return this;
    }

    public CreateAccountParamsBuilder setView(CreateAccountView view) {
      this.view = view;
      return this;
    }
  }
}
