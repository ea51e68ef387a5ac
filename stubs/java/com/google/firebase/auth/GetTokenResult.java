// Stand-in for com.google.firebase.auth.GetTokenResult (firebase-auth, not served): an ID token and its times.
package com.google.firebase.auth;

public class GetTokenResult {

    private final String token;
    private final long issuedAt;
    private final long expiresAt;
    private final String signInProvider;

    GetTokenResult(String token, long issuedAt, long expiresAt, String signInProvider) {
        this.token = token;
        this.issuedAt = issuedAt;
        this.expiresAt = expiresAt;
        this.signInProvider = signInProvider;
    }

    public String getToken() {
        return token;
    }

    /** Seconds since the epoch. */
    public long getIssuedAtTimestamp() {
        return issuedAt;
    }

    /** Seconds since the epoch. */
    public long getExpirationTimestamp() {
        return expiresAt;
    }

    public String getSignInProvider() {
        return signInProvider;
    }
}
