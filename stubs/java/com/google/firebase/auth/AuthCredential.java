// Stand-in for com.google.firebase.auth.AuthCredential (firebase-auth, not served): what a provider hands to sign-in.
package com.google.firebase.auth;

public class AuthCredential {

    final String provider;
    final String email;
    final String password;
    final String token;

    AuthCredential(String provider, String email, String password, String token) {
        this.provider = provider;
        this.email = email;
        this.password = password;
        this.token = token;
    }
}
