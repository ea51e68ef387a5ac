/*
 * Builds a Google sign-in client that asks for an ID token for the app's web client id plus email
 * and profile, launches its sign-in screen, and turns the returned intent into an ID token for a
 * TokenCallback. Firebase credentials are made from that token with getFirebaseCredential.
 */
package com.valrevo.maimovie.auth;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.GoogleAuthProvider;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.util.NullChecks;

public class GoogleLoginHelper {

    /**
     * AuthManager posts this after a Google sign-in, with loggedIn set to whether the user is new.
     */
    public static final class GoogleLoginStateEvent {
        private boolean loggedIn;

        public GoogleLoginStateEvent(boolean loggedIn) {
            this.loggedIn = loggedIn;
        }

        public boolean isLoggedIn() {
            return loggedIn;
        }
    }

    public interface SignOutCallback {

        void onSignedOut();
    }

    private com.google.android.gms.auth.api.signin.GoogleSignInClient signInClient;
    private Activity activity;

    public GoogleLoginHelper(Activity activity) {
        this.activity = activity;
        GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
        builder.requestIdToken(activity.getResources().getString(R.string.default_web_client_id));
        builder.requestEmail();
        builder.requestProfile();
        signInClient = com.google.android.gms.auth.api.signin.GoogleSignIn.getClient(activity, builder.build());
    }

    public AuthCredential getFirebaseCredential(String idToken) {
        // Only the ID token is used; the access token argument is null.
        return GoogleAuthProvider.getCredential(idToken, null);
    }

    public void startSignIn() {
        if (NullChecks.isAbsent(signInClient)) {
            return;
        }
        // Request code 1818; handleSignInResult ignores the codes, so the activity decides which
        // results to pass on.
        activity.startActivityForResult(signInClient.getSignInIntent(), 1818);
    }

    public void signOut(final SignOutCallback callback) {
        if (NullChecks.isAbsent(signInClient)) {
            return;
        }
        // The callback runs only when sign-out succeeds.
        signInClient.signOut()
                .addOnSuccessListener(v -> callback.onSignedOut());
    }

    /**
     * The callback may be null. A missing or empty ID token gives onError with null; an
     * ApiException is logged at debug level and passed to onError.
     */
    public void handleSignInResult(int requestCode, int resultCode, Intent data, AuthManager.TokenCallback callback) {
        try {
            GoogleSignInAccount account = com.google.android.gms.auth.api.signin.GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
            if (NullChecks.isNotNull(account) && NullChecks.isStringNotEmpty(account.getIdToken())) {
                if (NullChecks.isPresent(callback)) {
                    callback.onToken(account.getIdToken());
                }
            }
            else {
                if (NullChecks.isPresent(callback)) {
                    callback.onError(null);
                }
            }
        }
        catch (ApiException e) {
            timber.log.Timber.d(e);
            if (NullChecks.isPresent(callback)) {
                callback.onError(e);
            }
        }
    }
}
