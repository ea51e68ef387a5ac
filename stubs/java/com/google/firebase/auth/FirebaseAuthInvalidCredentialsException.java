// Stand-in for com.google.firebase.auth.FirebaseAuthInvalidCredentialsException (firebase-auth, not served): a credential is malformed or wrong (bad email, wrong password).
package com.google.firebase.auth;

public class FirebaseAuthInvalidCredentialsException extends FirebaseAuthException {

    public FirebaseAuthInvalidCredentialsException(String errorCode, String detailMessage) {
        super(errorCode, detailMessage);
    }
}
