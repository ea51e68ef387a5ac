// Stand-in for com.google.firebase.auth.UserInfo (firebase-auth, not served): one provider's view of a user.
package com.google.firebase.auth;

import android.net.Uri;

public interface UserInfo {

    String getUid();

    String getProviderId();

    String getEmail();

    String getDisplayName();

    Uri getPhotoUrl();
}
