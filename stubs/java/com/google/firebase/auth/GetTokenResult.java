// Stand-in for com.google.firebase.auth.GetTokenResult (firebase-auth, not served): an ID token and its expiry.
package com.google.firebase.auth;

public class GetTokenResult {

    private final String token;
    private final long expiresAt;

    GetTokenResult(String token, long expiresAt) {
        this.token = token;
        this.expiresAt = expiresAt;
    }

    public String getToken() {
        return token;
    }

    /** Seconds since the epoch. */
    public long getExpirationTimestamp() {
        return expiresAt;
    }
}
