/*
 * Keeps the Firebase session for the app: it signs users in with email, Google or Facebook
 * credentials, and on each auth state change either force-refreshes the ID token and stores it
 * with the email as the app token, or clears the stored session. Auth changes are only seen after
 * addSessionListener registers for them. The app token lives in AppPreferences and in WebView
 * cookies for the site host, and login, logout and device id changes are posted on EventBus. A
 * repeating timer, driven through pauseTimer and resumeTimer, refreshes the token every 3000000
 * ms.
 */
package com.valrevo.maimovie.auth;

import android.webkit.CookieManager;
import android.widget.Toast;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.EmailAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.Gson;
import com.valrevo.maimovie.App;
import com.valrevo.maimovie.constant.WebLink;
import com.valrevo.maimovie.data.model.UserInfo;
import com.valrevo.maimovie.api.FirebaseManager;
import com.valrevo.maimovie.events.AccountChangedEvent;
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.storage.prefs.AppPreferences;
import com.valrevo.maimovie.util.FeatureGate;
import com.valrevo.maimovie.util.NullChecks;
import com.valrevo.maimovie.util.RegionUtils;
import com.valrevo.maimovie.utils.ga.MyTracker;
import com.valrevo.maimovie.utils.ga.MyTrackerAppsFlyer;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

/**
 * getInstance and the static session checks need init to have run first.
 */
public class AuthManager {

    public static final class LoginEvent {

    }

    public static final class LogoutEvent {

    }

    public interface EmailVerifiedCallback {

        void onResult(boolean verified);
    }

    /**
     * The email methods call onSuccess on every completion, including after onError on failure, so
     * implementations check the task's own result.
     */
    public interface AuthCallback {

        void onSuccess(Task<AuthResult> result);

        void onError(Exception exception);
    }

    /**
     * The login helpers call onError with null on a cancelled Facebook login or a Google account
     * without an ID token.
     */
    public interface TokenCallback {

        void onToken(String token);

        void onError(Exception exception);
    }

    public interface ProviderCallback {

        void onGoogle();

        void onFacebook();

        void onPassword();
    }

    /**
     * Only one listener is held; it hears each auth change, with or without a user.
     */
    public interface SessionListener {

        void onSessionStart();

        void onSessionEnd();
    }

    private static AuthManager instance;

    private Gson gson = new Gson();
    /**
     * null means not loaded yet; getUserInfo then reads the saved JSON.
     */
    private UserInfo userInfo;

    private FirebaseManager authRepository;
    private SessionListener sessionListener;

    /**
     * Empty means not loaded; each getter then falls back to AppPreferences.
     */
    private String email = "";
    private String appToken = "";
    private String deviceId = "";

    private long sessionStartTime = System.currentTimeMillis();
    private long sessionPauseTime = System.currentTimeMillis();
    /**
     * Milliseconds left until the next refresh; starting at 0 makes the first resume of a valid
     * session refresh at once.
     */
    private long elapsedTime = 0;

    private Timer refreshTimer;
    private TimerTask refreshTask;

    private AuthManager() {

    }

    /**
     * Saves token and email only when the refresh succeeded, but notifies the listener either way.
     */
    private void handleTokenResult(FirebaseUser user, Task<GetTokenResult> task) {
        if (task.isSuccessful() && NullChecks.isNotNull(task.getResult())) {
            saveSession(task.getResult().getToken(), user.getEmail());
        }
        if (sessionListener != null) {
            sessionListener.onSessionStart();
        }
    }

    private void handleInstanceId(InstanceIdResult result) {
        setDeviceId(result.getToken());
    }

    /**
     * Acts only on a successful sign-in with additional user info, then waits for a forced token
     * refresh before posting the state event and counting a join for new users or a login
     * otherwise, tagged with the caller's event label.
     */
    private void handleFacebookResult(String event, Task<AuthResult> task) {
        if (task.isSuccessful() && NullChecks.isPresent(task.getResult()) && NullChecks.isPresent(task.getResult().getAdditionalUserInfo())) {
            boolean newUser = task.getResult().getAdditionalUserInfo().isNewUser();
            getIdTokenTask()
                    .addOnCompleteListener(result -> {
                        if (result.isSuccessful()) {
                            // loggedIn carries the new-user flag, not the sign-in outcome.
                            EventBus.post(new FacebookLoginHelper.FacebookLoginStateEvent(newUser));
                            if (newUser) {
                                MyTrackerAppsFlyer.af_complete_registration();
                                MyTracker.click_join("facebook", event);
                            }
                            else {
                                MyTracker.click_login("facebook", event);
                            }
                        }
                    });
        }
    }

    /**
     * Same flow as handleFacebookResult, for Google.
     */
    private void handleGoogleResult(String event, Task<AuthResult> task) {
        if (task.isSuccessful() && NullChecks.isPresent(task.getResult()) && NullChecks.isPresent(task.getResult().getAdditionalUserInfo())) {
            boolean newUser = task.getResult().getAdditionalUserInfo().isNewUser();
            getIdTokenTask()
                    .addOnCompleteListener(result -> {
                        if (result.isSuccessful()) {
                            EventBus.post(new GoogleLoginHelper.GoogleLoginStateEvent(newUser));
                            if (newUser) {
                                MyTrackerAppsFlyer.af_complete_registration();
                                MyTracker.click_join("google", event);
                            }
                            else {
                                MyTracker.click_login("google", event);
                            }
                        }
                    });
        }
    }

    private void handleEmailResult(Task<GetTokenResult> task) {
        if (task.isSuccessful() && NullChecks.isPresent(task.getResult())) {
            // Writing only on change avoids re-persisting the token and rewriting cookies.
            if (!getAppToken().equals(task.getResult().getToken())) {
                setAppToken(task.getResult().getToken());
            }
        }
    }

    public static AuthManager getInstance() {
        return instance;
    }

    /**
     * Creates the instance once; every call assigns a new FirebaseManager.
     */
    public static void init() {
        if (instance == null) {
            instance = new AuthManager();
        }
        instance.authRepository = new FirebaseManager();
    }

    /**
     * True only with a stored app token, in memory or preferences, and a current Firebase user;
     * isSessionExpired is its exact negation.
     */
    public static boolean isSessionValid() {
        return NullChecks.isStringNotEmpty(getInstance().getAppToken()) && NullChecks.isNotNull(getInstance().getFirebaseUser());
    }

    public static boolean isSignedIn() {
        return isSessionValid();
    }

    public static boolean isSessionExpired() {
        return NullChecks.isStringEmpty(getInstance().getAppToken()) || NullChecks.isNull(getInstance().getFirebaseUser());
    }

    /**
     * Reauthenticates the current user with the credential; needs a signed-in user.
     */
    public Task<Void> linkCredential(AuthCredential credential) {
        return authRepository.getCurrentUser().reauthenticate(credential);
    }

    public Task<Void> reauthenticateWithPassword(String password) {
        // The email comes from the stored UserInfo profile, not the Firebase user.
        AuthCredential credential = EmailAuthProvider.getCredential(getUserInfo().getU_email(), password);
        return authRepository.reauthenticateUser(credential);
    }

    private FirebaseAuth.AuthStateListener authStateListener = this::onAuthStateChanged;

    /**
     * With a user, forces a token refresh handled by handleTokenResult; without one, stores a
     * fresh instance id as device id, clears the session and ends it for the listener.
     */
    private void onAuthStateChanged(FirebaseAuth auth) {
        FirebaseUser user = auth.getCurrentUser();
        if (NullChecks.isPresent(user)) {
            user.getIdToken(true)
                    .addOnCompleteListener(task -> handleTokenResult(user, task));
        }
        else {
            getInstanceIdTask()
                    .addOnSuccessListener(result -> handleInstanceId(result));
            // clearSession runs at once while the instance id arrives later, so LogoutEvent
            // precedes AccountChangedEvent.
            clearSession();
            if (sessionListener != null) {
                sessionListener.onSessionEnd();
            }
        }
    }

    public void removeAuthListener() {
        authRepository.getAuth().removeAuthStateListener(authStateListener);
        sessionListener = null;
    }

    public void createAccount(String email, String password, final AuthCallback callback) {
        authRepository.createUser(email, password)
                .addOnFailureListener(callback::onError)
                .addOnCompleteListener(callback::onSuccess);
    }

    public void signInWithFacebookCredential(AuthCredential credential, String event) {
        // Failures show the exception message in a toast; the completion handler still runs and
        // skips the failed task.
        authRepository.signInWithCredential(credential)
                .addOnFailureListener(e -> Toast.makeText(App.getInstance().getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show())
                .addOnCompleteListener(task -> handleFacebookResult(event, task));
    }

    public void signInWithGoogleCredential(AuthCredential credential, String event) {
        // No failure handler, so a failed Google sign-in only reaches handleGoogleResult, which
        // skips it.
        authRepository.signInWithCredential(credential)
                .addOnCompleteListener(task -> handleGoogleResult(event, task));
    }

    /**
     * A null listener is ignored; otherwise it replaces the current one and the shared auth
     * listener is registered.
     */
    public void addSessionListener(SessionListener listener) {
        if (listener == null) {
            return;
        }
        sessionListener = listener;
        authRepository.getAuth().addAuthStateListener(authStateListener);
    }

    public void setDeviceId(String token) {
        deviceId = token;
        AppPreferences.saveDeviceId(deviceId);
        EventBus.post(new AccountChangedEvent());
    }

    /**
     * resumeTimer runs first and schedules nothing unless a token and a Firebase user already
     * exist.
     */
    public void startSession(UserInfo userInfo) {
        resumeTimer();
        setUserInfo(userInfo);
        EventBus.post(new LoginEvent());
    }

    /**
     * google.com and facebook.com map to their callbacks; anything else, including the empty
     * string when no user is signed in, goes to onPassword.
     */
    public void dispatchProviderCallback(ProviderCallback callback) {
        if (NullChecks.isAbsent(callback)) {
            return;
        }
        switch (getLoginProvider()) {
            case "google.com":
                callback.onGoogle();
                break;
            case "facebook.com":
                callback.onFacebook();
                break;
            default:
                callback.onPassword();
                break;
        }
    }

    public void signOut() {
        authRepository.signOut();
    }

    public void isUserAuthenticated(EmailVerifiedCallback callback) {
        getIdTokenTask()
                .addOnCompleteListener(task -> callback.onResult(task.isSuccessful() && NullChecks.isPresent(task.getResult())));
    }

    /**
     * Paused time also counts down: with 2000000 ms left and a 500000 ms pause, the next refresh
     * runs after 1500000 ms; a pause longer than the remainder clamps to 0 for an immediate
     * refresh.
     */
    public void resumeTimer() {
        if (!isSessionValid()) {
            return;
        }
        sessionStartTime = System.currentTimeMillis();
        elapsedTime -= (sessionStartTime - sessionPauseTime);
        if (elapsedTime < 0) {
            elapsedTime = 0;
        }
        startTimer(elapsedTime);
    }

    public void signInWithEmail(String email, String password, final AuthCallback callback) {
        authRepository.signIn(email, password)
                .addOnFailureListener(callback::onError)
                .addOnCompleteListener(callback::onSuccess);
    }

    /**
     * Unlike createAccount, records an AppsFlyer registration on every completion before
     * onSuccess.
     */
    public void signUpWithEmail(String email, String password, final AuthCallback callback) {
        authRepository.createUser(email, password)
                .addOnFailureListener(callback::onError)
                .addOnCompleteListener(task -> {
                    MyTrackerAppsFlyer.af_complete_registration();
                    callback.onSuccess(task);
                });
    }

    public Task<Void> deleteAccount() {
        return authRepository.getCurrentUser().delete();
    }

    /**
     * Charges running time against the countdown: 3000000 ms left after 1000000 ms running leaves
     * 2000000 ms for the next resume.
     */
    public void pauseTimer() {
        sessionPauseTime = System.currentTimeMillis();
        elapsedTime -= (sessionPauseTime - sessionStartTime);
        if (elapsedTime < 0) {
            elapsedTime = 0;
        }
        stopTimer();
    }

    public FirebaseUser getFirebaseUser() {
        return authRepository.getCurrentUser();
    }

    /**
     * Cookie expiry is two years ahead, formatted in GMT with English day and month names as
     * cookie dates require.
     */
    public void updateCountryCookie() {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.YEAR, 2);
        DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss z", Locale.ENGLISH);
        df.setTimeZone(TimeZone.getTimeZone("GMT"));
        String expires = df.format(cal.getTimeInMillis());
        CookieManager.getInstance().setCookie(WebLink.siteHost(), "country="+ RegionUtils.getCurrentCountryCode() +"; expires=" + expires);
    }

    /**
     * Skipped without a WebView; otherwise writes the app flag, version, current app token and
     * country cookies, an empty token included.
     */
    private void updateCookies() {
        if (!FeatureGate.isWebViewAvailable()) {
            return;
        }
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.YEAR, 2);
        DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss z", Locale.ENGLISH);
        df.setTimeZone(TimeZone.getTimeZone("GMT"));
        String expires = df.format(cal.getTimeInMillis());
        CookieManager.getInstance().setCookie(WebLink.siteHost(), "app_maimovie=true; expires=" + expires);
        CookieManager.getInstance().setCookie(WebLink.siteHost(), "av="+ "2.1.0".replace(".debug", "") +"; expires=" + expires);
        CookieManager.getInstance().setCookie(WebLink.siteHost(), "app_token="+ appToken +"; expires=" + expires);
        updateCountryCookie();
    }

    /**
     * Replaces any running timer; the first refresh comes after delay ms.
     */
    private void startTimer(long delay) {
        stopTimer();
        // A cancelled Timer cannot take new tasks, so each start builds a fresh Timer and
        // TimerTask.
        refreshTimer = new Timer();
        refreshTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer thread; resetting both marks and the countdown to the full
                // period makes a later pause measure from this refresh.
                sessionStartTime = System.currentTimeMillis();
                sessionPauseTime = sessionStartTime;
                elapsedTime = 3000000L;
                refreshUserEmail();
            }
        };
        sessionStartTime = System.currentTimeMillis();
        // refresh every 50 minutes
        refreshTimer.scheduleAtFixedRate(refreshTask, delay, 3000000L);
    }

    /**
     * After sign-out the stored value is empty too, so preferences are read on every call.
     */
    public String getAppToken() {
        if (NullChecks.isStringEmpty(appToken)) {
            appToken = AppPreferences.getAppToken();
        }
        return appToken;
    }

    public String getEmail() {
        if (NullChecks.isStringEmpty(email)) {
            email = AppPreferences.getEmail();
        }
        return email;
    }

    /**
     * Reads FirebaseAuth directly and returns the first password, google.com or facebook.com
     * provider id, skipping others; empty string without a user or match.
     */
    private String getLoginProvider() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (NullChecks.isPresent(user)) {
            for (com.google.firebase.auth.UserInfo info : user.getProviderData()) {
                final String provider = info.getProviderId();
                switch (provider) {
                    case "password":
                    case "google.com":
                    case "facebook.com": {
                        return provider;
                    }
                }
            }
        }
        return "";
    }

    private void setAppToken(String token) {
        this.appToken = token;
        AppPreferences.saveAppToken(token);
        // Every token change, including clearing it, is mirrored into the WebView cookies.
        updateCookies();
    }

    private void setEmail(String email) {
        this.email = email;
        AppPreferences.saveEmail(email);
    }

    private void stopTimer() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
            refreshTask.cancel();
            refreshTask = null;
        }
    }

    /**
     * Timer job: with a valid session, forces a token refresh and lets handleEmailResult store a
     * changed token.
     */
    private void refreshUserEmail() {
        if (!isSessionValid()) {
            return;
        }
        getIdTokenTask().addOnCompleteListener(task -> handleEmailResult(task));
    }

    /**
     * Forces a network refresh and dereferences the current user, so it needs a signed-in user.
     */
    public Task<GetTokenResult> getIdTokenTask() {
        return authRepository.getAuth()
                .getCurrentUser()
                .getIdToken(true);
    }

    public Task<InstanceIdResult> getInstanceIdTask() {
        return authRepository.getInstanceIdTask();
    }

    public String getDeviceId() {
        if (NullChecks.isStringEmpty(deviceId)) {
            deviceId = AppPreferences.getDeviceId();
        }
        return deviceId;
    }

    /**
     * The push (instance id) token, stored as the device id.
     */
    public String getNotificationToken() {
        return getDeviceId();
    }

    /**
     * Uses an empty UserInfo when nothing is saved, and caches whatever it loads.
     */
    public UserInfo getUserInfo() {
        if (NullChecks.isAbsent(userInfo)) {
            String userInfo = AppPreferences.getUserInfoJson();
            if (NullChecks.isStringEmpty(userInfo)) {
                this.userInfo = new UserInfo();
            }
            else {
                this.userInfo = gson.fromJson(userInfo, UserInfo.class);
            }
            return this.userInfo;
        }
        return userInfo;
    }

    public UserInfo getUser() {
        return getUserInfo();
    }

    private void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        AppPreferences.saveUserInfo(userInfo);
    }

    private void saveSession(String appToken, String email) {
        setAppToken(appToken);
        getInstance().setEmail(email);
    }

    /**
     * Pausing first keeps the remaining countdown; then token, email and profile are blanked in
     * memory and preferences before LogoutEvent.
     */
    private void clearSession() {
        pauseTimer();
        setAppToken("");
        setEmail("");
        setUserInfo(new UserInfo());
        EventBus.post(new LogoutEvent());
    }

    public boolean isPasswordLogin() {
        return getLoginProvider().equals("password");
    }

    public boolean isFacebookLogin() {
        return getLoginProvider().equals("facebook.com");
    }

    public boolean isGoogleLogin() {
        return getLoginProvider().equals("google.com");
    }
}
