/*
 * Wraps the Facebook LoginManager for one activity: a login requests the read permissions listed
 * in resources, and the registered callback turns a successful result into a token string for the
 * caller. Results reach that callback only when the activity forwards its onActivityResult here.
 * With the no-argument constructor loginManager stays null, so the login and logout methods return
 * at once.
 */
package com.valrevo.maimovie.auth;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.util.NullChecks;

import java.util.Arrays;
import java.util.List;

public class FacebookLoginHelper {

    /**
     * AuthManager posts this after a Facebook sign-in, with loggedIn set to whether the user is
     * new.
     */
    public static final class FacebookLoginStateEvent {

        private boolean loggedIn;

        public FacebookLoginStateEvent(boolean loggedIn) {
            this.loggedIn = loggedIn;
        }

        public boolean isLoggedIn() {
            return loggedIn;
        }
    }

    private CallbackManager callbackManager;
    private LoginManager loginManager;
    private Activity activity;

    private List<String> getReadPermissions() {
        return Arrays.asList(activity.getResources().getStringArray(R.array.login_fbreadpermissions));
    }

    /**
     * Cancel reports onError with null and failure the exception; a success without a non-empty
     * token calls nothing.
     */
    public void logIn(final AuthManager.TokenCallback callback) {
        if (NullChecks.isAbsent(loginManager)) {
            return;
        }
        loginManager.logInWithReadPermissions(activity, getReadPermissions());
        // Registration follows the login request; the result arrives later through
        // onActivityResult, so the callback is in place by then.
        loginManager.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onCancel() {
                callback.onError(null);
            }

            @Override
            public void onError(FacebookException error) {
                callback.onError(error);
            }

            @Override
            public void onSuccess(LoginResult loginResult) {
                AccessToken token = loginResult.getAccessToken();
                if (NullChecks.isNotNull(token) && NullChecks.isStringNotEmpty(token.getToken())) {
                    callback.onToken(token.getToken());
                }
            }
        });
    }

    public void logOut() {
        if (NullChecks.isAbsent(loginManager)) {
            return;
        }
        loginManager.unregisterCallback(callbackManager);
        loginManager.logOut();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Needs the activity constructor, since callbackManager is otherwise null.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Unregisters the callback without calling LoginManager.logOut, so the Facebook login state is
     * kept.
     */
    public void logOutQuietly() {
        if (NullChecks.isAbsent(loginManager)) {
            return;
        }
        loginManager.unregisterCallback(callbackManager);
    }

    public void logInWithCallback(FacebookCallback<LoginResult> callback) {
        if (NullChecks.isAbsent(loginManager)) {
            return;
        }
        loginManager.logInWithReadPermissions(activity, getReadPermissions());
        loginManager.registerCallback(callbackManager, callback);
    }

    public FacebookLoginHelper() {

    }

    public FacebookLoginHelper(Activity activity) {
        this.activity = activity;
        callbackManager = CallbackManager.Factory.create();
        loginManager = LoginManager.getInstance();
    }
}
