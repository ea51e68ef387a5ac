/*
 * Decides which account panel the settings screen shows and performs logout. Its constructor
 * subscribes to the app event bus and re-renders on login, logout or profile-edit events. onStart
 * reports the screen view and renders once. logout asks AuthManager which provider the session
 * uses, signs out through the matching helper before AuthManager's own sign-out, then posts a
 * badge reset event. onDestroy nulls the view and both helpers.
 */
package com.valrevo.maimovie.ui.settings;

import com.valrevo.maimovie.auth.AuthManager;
import com.valrevo.maimovie.auth.FacebookLoginHelper;
import com.valrevo.maimovie.auth.GoogleLoginHelper;
import com.valrevo.maimovie.base.presenter.DisposableBasePresenter;
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.data.model.UserInfo;
import com.valrevo.maimovie.ui.account.edit_profile.EditProfilePresenterImpl;
import com.valrevo.maimovie.ui.main.fragment.your_page.YourPagePresenterImpl;
import com.valrevo.maimovie.utils.ga.MyScreenTracker;
import com.valrevo.maimovie.utils.ga.MyTracker;

public class SettingsPresenterImpl extends DisposableBasePresenter implements SettingsPresenter {
    private SettingsView view;
    private FacebookLoginHelper facebookSession;
    private GoogleLoginHelper googleSession;

    public SettingsPresenterImpl(SettingsPresenterArgs args) {
        this.view = args.getView();
        this.facebookSession = args.getFacebookSession();
        this.googleSession = args.getGoogleSession();
        // The subscription starts in the constructor, so events are seen from creation onward. It
        // is registered with the base class through addDisposable.
        subscribeEvents();
    }

    private void onEventReceived(Object event) {
        // The profile-edit marker is included so an edited name or email shows up when the user
        // returns from that screen.
        if (event instanceof AuthManager.LoginEvent ||
                event instanceof AuthManager.LogoutEvent ||
                event instanceof EditProfilePresenterImpl.Marker) {
            updateView(AuthManager.isSessionValid());
        }
    }

    private void subscribeEvents() {
        addDisposable(EventBus.getEvents()
                .subscribe(event -> onEventReceived(event)));
    }

    private void updateView(boolean validSession) {
        if (validSession) {
            // Relies on AuthManager returning non-null user info whenever the session is valid.
            UserInfo userInfo = AuthManager.getInstance().getUserInfo();
            view.showSignedIn(userInfo.getU_name(),
                    userInfo.getU_email(),
                    AuthManager.getInstance().isPasswordLogin());
        } else {
            view.showSignedOut();
        }
    }

    @Override
    public void onDestroy() {
        // Runs before the fields are nulled, because it needs the helper.
        facebookSession.logOutQuietly();

        view = null;
        facebookSession = null;
        googleSession = null;
    }

    @Override
    public void onStart() {
        MyScreenTracker.screen_view_setting(AuthManager.isSessionValid());
        updateView(AuthManager.isSessionValid());
    }

    @Override
    public void logout() {
        AuthManager.getInstance().dispatchProviderCallback(new AuthManager.ProviderCallback() {
            @Override
            public void onGoogle() {
                MyTracker.click_setting_logout("google");
                // Google sign-out is asynchronous, so AuthManager's sign-out runs only in its
                // callback. The Facebook and password paths sign out immediately.
                googleSession.signOut(() -> AuthManager.getInstance().signOut());
            }

            @Override
            public void onFacebook() {
                MyTracker.click_setting_logout("facebook");
                facebookSession.logOut();
                AuthManager.getInstance().signOut();
            }

            @Override
            public void onPassword() {
                MyTracker.click_setting_logout("email");
                AuthManager.getInstance().signOut();
            }
        });
        // Posted right after dispatch for every provider, even while a Google sign-out may still
        // be pending.
        EventBus.post(new YourPagePresenterImpl.BadgeResetEvent());
    }

    @Override
    public void onResume() {
    }
}
