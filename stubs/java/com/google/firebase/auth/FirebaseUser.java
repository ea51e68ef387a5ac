// Stand-in for com.google.firebase.auth.FirebaseUser (firebase-auth, not served): an account of the in-process
// FirebaseAuth stand-in; the account work itself is done by FirebaseAuth.
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

public class FirebaseUser implements UserInfo {

    /** One linked sign-in method; key is the provider's own id of the user. */
    static final class Provider implements UserInfo {
        final String providerId;
        final String key;
        private final FirebaseUser user;

        Provider(FirebaseUser user, String providerId, String key) {
            this.user = user;
            this.providerId = providerId;
            this.key = key;
        }

        @Override public String getUid() {
            return key;
        }

        @Override public String getProviderId() {
            return providerId;
        }

        @Override public String getEmail() {
            return user.email;
        }

        @Override public String getDisplayName() {
            return user.displayName;
        }

        @Override public Uri getPhotoUrl() {
            return user.getPhotoUrl();
        }
    }

    final String uid;
    String email;
    String displayName;
    String photoUrl;
    String passwordHash;
    /** Provider of the latest sign-in, written into the ID token. */
    String signInProvider;
    final List<Provider> providers = new ArrayList<>();
    GetTokenResult cachedToken;

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    Provider findProvider(String providerId) {
        for (Provider p : providers) {
            if (p.providerId.equals(providerId)) {
                return p;
            }
        }
        return null;
    }

    @Override public String getUid() {
        return uid;
    }

    @Override public String getProviderId() {
        return "firebase";
    }

    @Override public String getEmail() {
        return email;
    }

    @Override public String getDisplayName() {
        return displayName;
    }

    @Override public Uri getPhotoUrl() {
        return photoUrl == null ? null : Uri.parse(photoUrl);
    }

    public List<? extends UserInfo> getProviderData() {
        // Holds only the linked sign-in providers, unlike the real SDK, whose list also holds an
        // entry for the firebase provider itself.
        return new ArrayList<>(providers);
    }

    /** The cached token is reused until it expires unless forceRefresh. */
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        return FirebaseAuth.getInstance().getIdToken(this, forceRefresh);
    }

    public Task<Void> reauthenticate(AuthCredential credential) {
        return FirebaseAuth.getInstance().reauthenticate(this, credential);
    }

    public Task<Void> delete() {
        return FirebaseAuth.getInstance().delete(this);
    }

    public Task<Void> updatePassword(String password) {
        return FirebaseAuth.getInstance().updatePassword(this, password);
    }

    public Task<Void> updateEmail(String email) {
        return FirebaseAuth.getInstance().updateEmail(this, email);
    }
}
