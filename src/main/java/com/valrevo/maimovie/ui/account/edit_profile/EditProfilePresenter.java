/*
 * Defines the contract between the edit-profile screen and its presenter. The nested view
 * interface is what the presenter calls to render; the outer methods are what the screen calls on
 * input. Extending LifecycleObserver lets the presenter be added to an activity's Lifecycle.
 */
package com.valrevo.maimovie.ui.account.edit_profile;

import androidx.lifecycle.LifecycleObserver;

public interface EditProfilePresenter extends LifecycleObserver {

    interface EditProfileView {
        void closeScreen();

        void hideLoading();

        void setSaveDisabled(boolean isDisabled);

        void showLoading();

        void showName(String name);
    }

    void detachView();

    void loadProfile();

    void onNameChanged(String text);

    void saveName(String name);
}
