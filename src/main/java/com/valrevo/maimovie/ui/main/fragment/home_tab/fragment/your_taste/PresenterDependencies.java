/*
 * Carries the view, the tab list model and the two login helpers into the presenter constructor.
 * The constructor is private, so instances come from the nested Builder. Each setter returns the
 * builder for chaining, and build passes on whatever has been set.
 */
package com.valrevo.maimovie.ui.main.fragment.home_tab.fragment.your_taste;

import com.valrevo.maimovie.auth.FacebookLoginHelper;
import com.valrevo.maimovie.auth.GoogleLoginHelper;
import com.valrevo.maimovie.ui.main.fragment.home_tab.adapter.HomeTabLoadStates;

/**
 *  Contains all the dependencies a presenter needs to operate properly.
 */
public class PresenterDependencies {

    /**
     * Holds the Facebook login helper; the presenter uses it for Facebook sign-in, for results
     * with request code 64206 and for the quiet logout in destroy.
     */
    private FacebookLoginHelper userRepository;
    /**
     * Holds the Google login helper; the presenter uses it to start Google sign-in and to handle
     * results with request code 1818.
     */
    private GoogleLoginHelper likeRepository;
    private HomeTabLoadStates tabModel;
    private HomeYourTasteContract.View view;

    public FacebookLoginHelper getUserRepository() {
        return userRepository;
    }

    public GoogleLoginHelper getLikeRepository() {
        return likeRepository;
    }

    public HomeTabLoadStates getTabModel() {
        return tabModel;
    }

    public HomeYourTasteContract.View getView() {
        return view;
    }

    private PresenterDependencies(HomeYourTasteContract.View view, HomeTabLoadStates tabModel, FacebookLoginHelper userRepository, GoogleLoginHelper likeRepository) {
        this.view = view;
        this.tabModel = tabModel;
        this.userRepository = userRepository;
        this.likeRepository = likeRepository;
    }

    public static class Builder {
        private FacebookLoginHelper userRepository;
        private GoogleLoginHelper likeRepository;
        private HomeTabLoadStates tabModel;
        private HomeYourTasteContract.View view;

        /**
         * Nothing is checked here, and the presenter dereferences the view, the tab model and both
         * helpers, so all four should be set before build.
         */
        public PresenterDependencies build() {
            return new PresenterDependencies(view, tabModel, userRepository, likeRepository);
        }

        public Builder setUserRepository(FacebookLoginHelper loginHelper) {
            this.userRepository = loginHelper;
            return this;
        }

        public Builder setLikeRepository(GoogleLoginHelper authHelper) {
            this.likeRepository = authHelper;
            return this;
        }

        public Builder setTabModel(HomeTabLoadStates tabModel) {
            this.tabModel = tabModel;
            return this;
        }

        public Builder setView(HomeYourTasteContract.View view) {
            this.view = view;
            return this;
        }
    }
}
