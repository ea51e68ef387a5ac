// Stand-in for com.google.firebase.auth.AdditionalUserInfo (firebase-auth, not served).
package com.google.firebase.auth;

public interface AdditionalUserInfo {

    /** True when the sign-in created the account. */
    boolean isNewUser();

    String getProviderId();
}
