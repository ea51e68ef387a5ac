/*
 * Holds the view the presenter reports to; Builder.setView supplies it, and build called without
 * setView yields a module whose view is null.
 */
package com.valrevo.maimovie.ui.account.edit_password;

public class EditPasswordModule {

    private EditPasswordPresenter.EditPasswordView view;

    private EditPasswordModule(EditPasswordPresenter.EditPasswordView view) {
        this.view = view;
    }

    public EditPasswordPresenter.EditPasswordView getView() {
        return view;
    }

    public static class Builder {

        private EditPasswordPresenter.EditPasswordView view;

        public Builder setView(EditPasswordPresenter.EditPasswordView view) {
            this.view = view;
            return this;
        }

        public EditPasswordModule build() {
            return new EditPasswordModule(view);
        }

    }

}
