// Stand-in for com.google.firebase.auth.AuthResult (firebase-auth, not served): result of a sign-in or account creation.
package com.google.firebase.auth;

public interface AuthResult {

    FirebaseUser getUser();

    AdditionalUserInfo getAdditionalUserInfo();
}
