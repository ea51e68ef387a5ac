/*
 * Carries the view that a reset-password presenter is built around. Its Builder stores the view
 * and build() passes it to the private constructor, so instances come only from a Builder;
 * skipping setView leaves getView returning null.
 */
package com.valrevo.maimovie.ui.account.reset_password;

public class ResetPasswordModule {

    private ResetPasswordPresenter.ResetPasswordView view;

    public ResetPasswordPresenter.ResetPasswordView getView() {
        return view;
    }

    private ResetPasswordModule(ResetPasswordPresenter.ResetPasswordView view) {
        this.view = view;
    }

    public static class Builder {
        private ResetPasswordPresenter.ResetPasswordView view;

        public ResetPasswordModule build() {
            return new ResetPasswordModule(view);
        }

        public Builder setView(ResetPasswordPresenter.ResetPasswordView view) {
            this.view = view;
            return this;
        }
    }
}
