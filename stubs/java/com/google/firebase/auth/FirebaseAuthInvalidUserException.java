// Stand-in for com.google.firebase.auth.FirebaseAuthInvalidUserException (firebase-auth, not served): the user does not exist or does not match.
package com.google.firebase.auth;

public class FirebaseAuthInvalidUserException extends FirebaseAuthException {

    public FirebaseAuthInvalidUserException(String errorCode, String detailMessage) {
        super(errorCode, detailMessage);
    }
}
