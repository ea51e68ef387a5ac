/*
 * Defines the calls the fragment makes on its presenter and the View2 callback used to display the
 * name.
 */
package com.valrevo.maimovie.ui.main.fragment.keytalk_configurator_add;

import androidx.lifecycle.LifecycleObserver;

public interface KeyTalkConfiguratorAddPresenter extends LifecycleObserver {
    void onDoneClicked();
    void onCustomClicked();

    void detach();

    void displayName();

    interface View2 {
        void showName(String name);
    }
}
