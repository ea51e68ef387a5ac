// Stand-in for com.google.firebase.auth.GoogleAuthProvider (firebase-auth, not served).
package com.google.firebase.auth;

public class GoogleAuthProvider {

    public static final String PROVIDER_ID = "google.com";

    private GoogleAuthProvider() {
    }

    /** The ID token (a JWT) names the Google account; the access token is used only without one. */
    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential(PROVIDER_ID, null, null, idToken != null ? idToken : accessToken);
    }
}
