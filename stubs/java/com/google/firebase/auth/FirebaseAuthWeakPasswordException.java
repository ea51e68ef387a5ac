// Stand-in for com.google.firebase.auth.FirebaseAuthWeakPasswordException (firebase-auth, not served): password too weak.
package com.google.firebase.auth;

public class FirebaseAuthWeakPasswordException extends FirebaseAuthInvalidCredentialsException {

    public FirebaseAuthWeakPasswordException(String errorCode, String detailMessage) {
        super(errorCode, detailMessage);
    }
}
