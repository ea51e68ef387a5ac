// Stand-in for com.google.firebase.auth.FirebaseAuth (firebase-auth, not served). Accounts (email + SHA-256 password
// hash, linked provider ids) live in this process; the signed-in user is kept in the app's SharedPreferences when a
// Context is reachable (else in memory). ID tokens are unsigned JWTs {uid,email,name,provider,iat,exp=iat+3600}.
// Provider tokens are not verified: a Google ID token's payload (sub/email/name/picture) names the account, any other
// token is its own account key.
package com.google.firebase.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

public class FirebaseAuth {

    public interface AuthStateListener {

        void onAuthStateChanged(FirebaseAuth auth);
    }

    private static final String TAG = "FirebaseAuth";
    private static final String PREFS = "com.google.firebase.auth.api.Store";
    private static final String KEY_USER = "signedInUser";
    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");
    private static final String UID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    private static FirebaseAuth instance;

    private final Map<String, FirebaseUser> users = new LinkedHashMap<>();
    private final List<AuthStateListener> listeners = new CopyOnWriteArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private SharedPreferences prefs;
    private Context storeContext;
    private FirebaseUser currentUser;

    private static final class Result implements AuthResult, AdditionalUserInfo {
        private final FirebaseUser user;
        private final boolean newUser;
        private final String providerId;

        Result(FirebaseUser user, boolean newUser, String providerId) {
            this.user = user;
            this.newUser = newUser;
            this.providerId = providerId;
        }

        @Override public FirebaseUser getUser() {
            return user;
        }

        @Override public AdditionalUserInfo getAdditionalUserInfo() {
            return this;
        }

        @Override public boolean isNewUser() {
            return newUser;
        }

        @Override public String getProviderId() {
            return providerId;
        }
    }

    /** What a provider token says about its user: key = the provider's user id. */
    private static final class Profile {
        String key;
        String email;
        String name;
        String picture;
    }

    private FirebaseAuth() {
    }

    /**
     * Never throws when no FirebaseApp is initialized, unlike the real SDK, which then fails with
     * IllegalStateException; each call here also reopens the store when the running application
     * has changed, which drops the signed-in user and all listeners of the previous one.
     */
    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        instance.loadStore();
        return instance;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /**
     * The Task is already complete when it is returned, unlike the real SDK, whose tasks finish
     * only after a server round trip; the same holds for every Task this class returns, so success
     * and failure listeners run without waiting.
     */
    public synchronized Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        if (!isEmail(email)) {
            return Tasks.forException(invalidEmail());
        }
        if (password == null || password.length() < 6) {
            return Tasks.forException(weakPassword());
        }
        if (findByEmail(email) != null) {
            return Tasks.forException(new FirebaseAuthUserCollisionException("ERROR_EMAIL_ALREADY_IN_USE",
                    "The email address is already in use by another account."));
        }
        FirebaseUser user = newUser();
        user.email = email.trim();
        user.passwordHash = hash(user.uid, password);
        user.providers.add(new FirebaseUser.Provider(user, EmailAuthProvider.PROVIDER_ID, user.email));
        return signIn(user, EmailAuthProvider.PROVIDER_ID, true);
    }

    public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        if (!isEmail(email)) {
            return Tasks.forException(invalidEmail());
        }
        FirebaseUser user = findByEmail(email);
        if (user == null) {
            return Tasks.forException(new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND",
                    "There is no user record corresponding to this identifier."));
        }
        if (user.passwordHash == null || !user.passwordHash.equals(hash(user.uid, password))) {
            return Tasks.forException(wrongPassword());
        }
        return signIn(user, EmailAuthProvider.PROVIDER_ID, false);
    }

    /** A provider account is found by its provider id, else joined to the account of the same email, else created. */
    public synchronized Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (EmailAuthProvider.PROVIDER_ID.equals(credential.provider)) {
            return signInWithEmailAndPassword(credential.email, credential.password);
        }
        if (credential.token == null || credential.token.isEmpty()) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_CREDENTIAL",
                    "The supplied auth credential is malformed."));
        }
        Profile profile = profileOf(credential);
        FirebaseUser user = findByProvider(credential.provider, profile.key);
        boolean created = false;
        if (user == null) {
            user = profile.email != null ? findByEmail(profile.email) : null;
            if (user == null) {
                user = newUser();
                user.email = profile.email;
                created = true;
            }
            user.providers.add(new FirebaseUser.Provider(user, credential.provider, profile.key));
        }
        if (user.displayName == null) {
            user.displayName = profile.name;
        }
        if (user.photoUrl == null) {
            user.photoUrl = profile.picture;
        }
        return signIn(user, credential.provider, created);
    }

    /** Only checks that the address has an account; no mail leaves this process. */
    public synchronized Task<Void> sendPasswordResetEmail(String email) {
        if (!isEmail(email)) {
            return Tasks.forException(invalidEmail());
        }
        if (findByEmail(email) == null) {
            return Tasks.forException(new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND",
                    "There is no user record corresponding to this identifier."));
        }
        Log.i(TAG, "password reset email requested for " + email);
        return Tasks.forResult(null);
    }

    public synchronized void signOut() {
        if (currentUser != null) {
            currentUser = null;
            saveStore();
            notifyListeners();
        }
    }

    /** Like the real SDK, a new listener is told the current state right away. */
    public void addAuthStateListener(AuthStateListener listener) {
        listeners.add(listener);
        post(listener);
    }

    public void removeAuthStateListener(AuthStateListener listener) {
        listeners.remove(listener);
    }

    synchronized Task<GetTokenResult> getIdToken(FirebaseUser user, boolean forceRefresh) {
        if (users.get(user.uid) != user) {
            return Tasks.forException(new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND",
                    "The user account has been deleted."));
        }
        long now = System.currentTimeMillis() / 1000L;
        if (!forceRefresh && user.cachedToken != null && user.cachedToken.getExpirationTimestamp() > now + 60) {
            return Tasks.forResult(user.cachedToken);
        }
        long exp = now + 3600L;
        try {
            JSONObject header = new JSONObject().put("alg", "none").put("typ", "JWT");
            JSONObject payload = new JSONObject()
                    .put("uid", user.uid)
                    .put("email", orNull(user.email))
                    .put("name", orNull(user.displayName))
                    .put("provider", orNull(user.signInProvider))
                    .put("iat", now)
                    .put("exp", exp);
            String token = base64Url(header.toString()) + "." + base64Url(payload.toString()) + ".";
            user.cachedToken = new GetTokenResult(token, exp);
            return Tasks.forResult(user.cachedToken);
        } catch (JSONException e) {
            return Tasks.forException(e);
        }
    }

    synchronized Task<Void> reauthenticate(FirebaseUser user, AuthCredential credential) {
        if (EmailAuthProvider.PROVIDER_ID.equals(credential.provider)) {
            if (user.email == null || credential.email == null || !user.email.equalsIgnoreCase(credential.email.trim())) {
                return Tasks.forException(userMismatch());
            }
            if (user.passwordHash == null || !user.passwordHash.equals(hash(user.uid, credential.password))) {
                return Tasks.forException(wrongPassword());
            }
            return Tasks.forResult(null);
        }
        Profile profile = profileOf(credential);
        FirebaseUser owner = findByProvider(credential.provider, profile.key);
        FirebaseUser.Provider linked = user.findProvider(credential.provider);
        if (owner == user) {
            return Tasks.forResult(null);
        }
        if (owner != null || linked == null) {
            return Tasks.forException(userMismatch());
        }
        // A fresh opaque token of a provider this user signs in with: remember it as the new key.
        user.providers.set(user.providers.indexOf(linked),
                new FirebaseUser.Provider(user, credential.provider, profile.key));
        saveStore();
        return Tasks.forResult(null);
    }

    /**
     * No recent sign-in is asked for here or in updatePassword and updateEmail, unlike the real
     * SDK, where these calls can fail with FirebaseAuthRecentLoginRequiredException.
     */
    synchronized Task<Void> delete(FirebaseUser user) {
        users.remove(user.uid);
        if (currentUser == user) {
            currentUser = null;
            saveStore();
            notifyListeners();
        }
        return Tasks.forResult(null);
    }

    synchronized Task<Void> updatePassword(FirebaseUser user, String password) {
        if (password == null || password.length() < 6) {
            return Tasks.forException(weakPassword());
        }
        user.passwordHash = hash(user.uid, password);
        if (user.findProvider(EmailAuthProvider.PROVIDER_ID) == null && user.email != null) {
            user.providers.add(new FirebaseUser.Provider(user, EmailAuthProvider.PROVIDER_ID, user.email));
        }
        saveStore();
        return Tasks.forResult(null);
    }

    synchronized Task<Void> updateEmail(FirebaseUser user, String email) {
        if (!isEmail(email)) {
            return Tasks.forException(invalidEmail());
        }
        FirebaseUser other = findByEmail(email);
        if (other != null && other != user) {
            return Tasks.forException(new FirebaseAuthUserCollisionException("ERROR_EMAIL_ALREADY_IN_USE",
                    "The email address is already in use by another account."));
        }
        user.email = email.trim();
        FirebaseUser.Provider password = user.findProvider(EmailAuthProvider.PROVIDER_ID);
        if (password != null) {
            user.providers.set(user.providers.indexOf(password),
                    new FirebaseUser.Provider(user, EmailAuthProvider.PROVIDER_ID, user.email));
        }
        user.cachedToken = null;
        saveStore();
        return Tasks.forResult(null);
    }

    private Task<AuthResult> signIn(FirebaseUser user, String provider, boolean created) {
        users.put(user.uid, user);
        user.signInProvider = provider;
        user.cachedToken = null;
        currentUser = user;
        saveStore();
        notifyListeners();
        return Tasks.forResult(new Result(user, created, provider));
    }

    private FirebaseUser newUser() {
        StringBuilder uid = new StringBuilder();
        for (int i = 0; i < 28; i++) {
            uid.append(UID_CHARS.charAt(random.nextInt(UID_CHARS.length())));
        }
        return new FirebaseUser(uid.toString());
    }

    private FirebaseUser findByEmail(String email) {
        for (FirebaseUser user : users.values()) {
            if (user.email != null && user.email.equalsIgnoreCase(email.trim())) {
                return user;
            }
        }
        return null;
    }

    private FirebaseUser findByProvider(String providerId, String key) {
        for (FirebaseUser user : users.values()) {
            FirebaseUser.Provider p = user.findProvider(providerId);
            if (p != null && p.key.equals(key)) {
                return user;
            }
        }
        return null;
    }

    /** A JWT (Google ID token) gives sub/email/name/picture; an opaque token is keyed by its hash. */
    private static Profile profileOf(AuthCredential credential) {
        Profile profile = new Profile();
        String[] parts = credential.token.split("\\.");
        if (parts.length >= 2) {
            try {
                JSONObject claims = new JSONObject(new String(Base64.decode(parts[1],
                        Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING), StandardCharsets.UTF_8));
                profile.key = claims.optString("sub", null);
                profile.email = claims.optString("email", null);
                profile.name = claims.optString("name", null);
                profile.picture = claims.optString("picture", null);
            } catch (JSONException | IllegalArgumentException e) {
                profile.key = null;
            }
        }
        if (profile.key == null) {
            profile.key = hash(credential.provider, credential.token).substring(0, 20);
        }
        if (profile.picture == null && FacebookAuthProvider.PROVIDER_ID.equals(credential.provider)) {
            profile.picture = "https://graph.facebook.com/" + profile.key + "/picture";
        }
        return profile;
    }

    private void notifyListeners() {
        for (AuthStateListener listener : listeners) {
            post(listener);
        }
    }

    /**
     * Without a main Looper the listener runs at once on the calling thread, unlike the real SDK,
     * which delivers auth state changes on the main thread.
     */
    private void post(AuthStateListener listener) {
        Looper main = Looper.getMainLooper();
        if (main == null) {
            listener.onAuthStateChanged(this);
        } else {
            new Handler(main).post(() -> listener.onAuthStateChanged(this));
        }
    }

    /**
     * Opens the store once a Context is reachable and restores the signed-in user from it. A new
     * application (a new process: here, each Robolectric test) starts from its own store.
     */
    private synchronized void loadStore() {
        Context context = appContext();
        if (context == null || (prefs != null && context == storeContext)) {
            return;
        }
        if (prefs != null) {
            currentUser = null;
            listeners.clear();
        }
        storeContext = context;
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String stored = prefs.getString(KEY_USER, null);
        if (stored == null || currentUser != null) {
            saveStore();
            return;
        }
        try {
            JSONObject json = new JSONObject(stored);
            FirebaseUser user = new FirebaseUser(json.getString("uid"));
            user.email = json.optString("email", null);
            user.displayName = json.optString("displayName", null);
            user.photoUrl = json.optString("photoUrl", null);
            user.passwordHash = json.optString("passwordHash", null);
            user.signInProvider = json.optString("signInProvider", null);
            JSONArray providers = json.getJSONArray("providers");
            for (int i = 0; i < providers.length(); i++) {
                JSONObject p = providers.getJSONObject(i);
                user.providers.add(new FirebaseUser.Provider(user, p.getString("providerId"), p.getString("key")));
            }
            users.put(user.uid, user);
            currentUser = user;
        } catch (JSONException e) {
            Log.w(TAG, "dropping unreadable stored user", e);
            prefs.edit().remove(KEY_USER).apply();
        }
    }

    private void saveStore() {
        if (prefs == null) {
            return;
        }
        if (currentUser == null) {
            prefs.edit().remove(KEY_USER).apply();
            return;
        }
        try {
            JSONArray providers = new JSONArray();
            for (FirebaseUser.Provider p : currentUser.providers) {
                providers.put(new JSONObject().put("providerId", p.providerId).put("key", p.key));
            }
            JSONObject json = new JSONObject()
                    .put("uid", currentUser.uid)
                    .put("email", currentUser.email)
                    .put("displayName", currentUser.displayName)
                    .put("photoUrl", currentUser.photoUrl)
                    .put("passwordHash", currentUser.passwordHash)
                    .put("signInProvider", currentUser.signInProvider)
                    .put("providers", providers);
            prefs.edit().putString(KEY_USER, json.toString()).apply();
        } catch (JSONException e) {
            Log.w(TAG, "could not store the signed-in user", e);
        }
    }

    private static Context appContext() {
        try {
            Context running = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            if (running != null) {
                return running;
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            // no running application: fall back to FirebaseApp's
        }
        try {
            return FirebaseApp.getInstance().getApplicationContext();
        } catch (RuntimeException notInitialized) {
            return null;
        }
    }

    private static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }

    private static Object orNull(String value) {
        return value == null ? JSONObject.NULL : value;
    }

    private static String base64Url(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    private static String hash(String salt, String secret) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest((salt + ":" + secret).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static FirebaseAuthInvalidCredentialsException invalidEmail() {
        return new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_EMAIL", "The email address is badly formatted.");
    }

    private static FirebaseAuthInvalidCredentialsException wrongPassword() {
        return new FirebaseAuthInvalidCredentialsException("ERROR_WRONG_PASSWORD",
                "The password is invalid or the user does not have a password.");
    }

    private static FirebaseAuthWeakPasswordException weakPassword() {
        return new FirebaseAuthWeakPasswordException("ERROR_WEAK_PASSWORD",
                "The given password is invalid.");
    }

    private static FirebaseAuthInvalidUserException userMismatch() {
        return new FirebaseAuthInvalidUserException("ERROR_USER_MISMATCH",
                "The supplied credentials do not correspond to the previously signed in user.");
    }
}
