/*
 * Holds the view that an edit-profile presenter is built around. The Builder collects the view and
 * build() passes it to the private constructor, so a module comes only from a Builder; if setView
 * is never called, getView returns null.
 */
package com.valrevo.maimovie.ui.account.edit_profile;

public class EditProfileModule {

    private EditProfilePresenter.EditProfileView view;

    public EditProfilePresenter.EditProfileView getView() {
        return view;
    }

    private EditProfileModule(EditProfilePresenter.EditProfileView view) {
        this.view = view;
    }

    public static class Builder {
        private EditProfilePresenter.EditProfileView view;

        public EditProfileModule build() {
            return new EditProfileModule(view);
        }

        public Builder setView(EditProfilePresenter.EditProfileView view) {
            this.view = view;
            return this;
        }
    }
}
