/*
 * Declares the presenter operations for the sign-in intro screen and the View callbacks that the
 * presenter drives. Because it extends LifecycleObserver, the fragment can register the presenter
 * with its own lifecycle.
 */
package com.valrevo.maimovie.ui.main.fragment.your_page_intro;

import android.content.Intent;

import androidx.lifecycle.LifecycleObserver;

public interface YourPageIntroContract extends LifecycleObserver {

    interface View {
        void hideLoading();
        void showLoading();

        void onLoginError();
    }

    void startPresenter();
    void destroyPresenter();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void signInWithGoogle();
    void signInWithFacebook();
}
