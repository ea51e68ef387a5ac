/*
 * Contract between the settings screen and its presenter: lifecycle hooks and logout go one way,
 * and signed-in or signed-out rendering comes back.
 */
package com.valrevo.maimovie.ui.settings;

import androidx.lifecycle.LifecycleObserver;

public interface SettingsPresenter extends LifecycleObserver {
    void onDestroy();

    void onStart();

    void onResume();

    void logout();

    interface SettingsView {
        void showSignedIn(String name, String email, boolean actionChangePassword);

        void showSignedOut();
    }
}
