// Stand-in for com.google.firebase.auth.FirebaseAuthException (firebase-auth, not served): an auth error with its code.
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class FirebaseAuthException extends FirebaseException {

    private final String errorCode;

    public FirebaseAuthException(String errorCode, String detailMessage) {
        super(detailMessage);
        this.errorCode = errorCode;
    }

    /** e.g. "ERROR_WRONG_PASSWORD". */
    public String getErrorCode() {
        return errorCode;
    }
}
