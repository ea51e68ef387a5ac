// Stand-in for com.google.firebase.auth.EmailAuthProvider (firebase-auth, not served).
package com.google.firebase.auth;

public class EmailAuthProvider {

    public static final String PROVIDER_ID = "password";

    private EmailAuthProvider() {
    }

    public static AuthCredential getCredential(String email, String password) {
        // Firebase rejects an empty email or password here, but this stub accepts any value, null
        // included.
        return new AuthCredential(PROVIDER_ID, email, password, null);
    }
}
