/*
 * Runs the sign-in flow for the screen: keeps the typed email and password, validates them to
 * drive hints and the continue button, and signs in by email through AuthManager. A confirmed
 * email login, or a Facebook or Google login state arriving on the event bus, leads to loading
 * member info and the liked-id list together. After that the global liked list is updated, bus
 * events are posted and the view finishes. All view calls go through getView, which substitutes a
 * no-op view once none is attached, so late callbacks change nothing on screen.
 */
package com.valrevo.maimovie.ui.account.sign_in;

import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valrevo.maimovie.App;
import com.valrevo.maimovie.base.presenter.DisposableBasePresenter;
import com.valrevo.maimovie.api.MemberApi;
import com.valrevo.maimovie.api.MemberLikedApi;
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.events.LikeEvent;
import com.valrevo.maimovie.events.TypedValue2;
import com.valrevo.maimovie.data.model.UserInfo;
import com.valrevo.maimovie.auth.AuthManager;
import com.valrevo.maimovie.auth.FacebookLoginHelper;
import com.valrevo.maimovie.auth.GoogleLoginHelper;
import com.valrevo.maimovie.keytalk.KeytalkManager;
import com.valrevo.maimovie.storage.prefs.AppPreferences;
import com.valrevo.maimovie.util.EmailValidator;
import com.valrevo.maimovie.util.JsonUtils;
import com.valrevo.maimovie.util.NullChecks;
import com.valrevo.maimovie.util.RxSchedulers;
import com.valrevo.maimovie.utils.ga.MyTracker;

import io.reactivex.Single;
import io.reactivex.SingleObserver;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SignInPresenterImpl extends DisposableBasePresenter implements SignInPresenter {

    private SignInView view;

    /**
     * These start empty rather than null, so validation and isFormValid can run before the first
     * keystroke.
     */
    private String email = "";
    private String password = "";
    private String vertical;
    private String likeId;

    private MemberApi loginRepository;
    private MemberLikedApi userRepository;

    /**
     * The bus subscription starts here, before attachView. Events that arrive that early send
     * their view calls to the empty fallback view.
     */
    public SignInPresenterImpl(SignInParams params) {
        vertical = params.getVertical();
        likeId = params.getLikeId();

        loginRepository = new MemberApi();
        userRepository = new MemberLikedApi();

        subscribeToEvents();
    }

    /**
     * Reads the value that handleLoginResult stores under the same key after a confirmed email
     * login. The resulting setText comes back through onEmailChanged.
     */
    @Override public void restoreSavedEmail() {
        getView().setEmail(AppPreferences.getString("12345123451234512345123451234512"));
    }

    /**
     * The button is disabled before the check. On success it stays disabled while the view
     * finishes; each failure path recomputes it from isFormValid.
     */
    @Override public void onContinueClicked() {
        getView().setContinueEnabled(false);
        if (isFormValid()) {
            signInWithEmail();
        }
    }

    /**
     * The field is stored first because validateEmail and isFormValid read the field, not the
     * argument.
     */
    @Override public void onEmailChanged(String email) {
        this.email = email;

        validateEmail();

        getView().setContinueEnabled(isFormValid());
    }

    @Override public void onPasswordChanged(String password) {
        this.password = password;

        validatePassword();

        getView().setContinueEnabled(isFormValid());
    }

    /**
     * hasFocus is ignored; gaining and losing focus both re-run validation on the stored text.
     */
    @Override public void onEmailFocusChanged(boolean hasFocus) {
        validateEmail();
    }

    @Override public void onPasswordFocusChanged(boolean hasFocus) {
        validatePassword();
    }

    @Override public void attachView(SignInView view) {
        this.view = view;
    }

    /**
     * After this, loginToServer returns early and view calls fall to the empty view.
     */
    @Override public void onDestroy() {
        view = null;

        loginRepository = null;
        userRepository = null;
    }

    private void signInWithEmail() {
        getView().showLoading();

        // Proceeds only when the task succeeded with a result that carries additional user info.
        // The login is then confirmed by isUserAuthenticated before any data is loaded.
        AuthManager.getInstance().signInWithEmail(email, password, new AuthManager.AuthCallback() {
            @Override public void onSuccess(com.google.android.gms.tasks.Task<com.google.firebase.auth.AuthResult> task) {
                if (task.isSuccessful() && NullChecks.isPresent(task.getResult())
                        && NullChecks.isPresent(task.getResult().getAdditionalUserInfo())) {

                    AuthManager.getInstance().isUserAuthenticated(result -> handleLoginResult(result));
                }
            }

            @Override public void onError(Exception ex) {
                // Authentication fails
                getView().setContinueEnabled(isFormValid());
                getView().hideLoading();
                getView().showLoginError();
            }
        });
    }

    /**
     * On true, saves the email under the key restoreSavedEmail reads, then loads member data,
     * which finishes the view. On false, recomputes the button and hides the loading dialog.
     */
    private void handleLoginResult(boolean result) {
        if (result) {
            MyTracker.click_signin_email_login();

            AppPreferences.putString("12345123451234512345123451234512", email);

            loadUserData();
        } else { // Authentication fails
            getView().setContinueEnabled(isFormValid());
            getView().hideLoading();
        }
    }

    /**
     * These two checks alone gate the continue button; any non-empty password passes the second,
     * even one character long.
     */
    private boolean isFormValid() {
        return EmailValidator.isValid(email)
                && NullChecks.isStringNotEmpty(password);
    }

    private void subscribeToEvents() {
        addDisposable(EventBus.getEvents().subscribe(this::onBusEvent));
    }

    /**
     * Events of any other type are ignored.
     */
    private void onBusEvent(Object event) {
        if (event instanceof FacebookLoginHelper.FacebookLoginStateEvent) {
            handleFacebookLoginState(((FacebookLoginHelper.FacebookLoginStateEvent) event).isLoggedIn());

        } else if (event instanceof GoogleLoginHelper.GoogleLoginStateEvent) {
            handleGoogleLoginState(((GoogleLoginHelper.GoogleLoginStateEvent) event).isLoggedIn());

        } else if (event instanceof AuthManager.LoginEvent) {
            handleLoginEvent();
        }
    }

    /**
     * isLoggedIn is passed on as the loadUserData flag given to buildLoginBody.
     */
    private void handleFacebookLoginState(boolean isLoggedIn) {
        authenticateWithFirebase(isLoggedIn);
    }

    private void handleGoogleLoginState(boolean isLoggedIn) {
        authenticateWithFirebase(isLoggedIn);
    }

    private void handleLoginEvent() {
        getView().finish();
    }

    /**
     * The instance-id token fetched here becomes the device id that buildLoginBody sends as
     * notificationTokens.
     */
    private void authenticateWithFirebase(boolean loadUserData) {
        AuthManager.getInstance()
                .getInstanceIdTask()
                .addOnSuccessListener(result -> loginToServer(loadUserData, result))
                .addOnFailureListener(ex -> onFirebaseError(ex));
    }

    private void onFirebaseError(Exception ex) {
        getView().hideLoading();
    }

    /**
     * Returns early after onDestroy. The device id must be stored before buildLoginBody reads it
     * back.
     */
    private void loginToServer(boolean loadUserData, InstanceIdResult result) {
        if (loginRepository == null) {
            return;
        }
        AuthManager.getInstance().setDeviceId(result.getToken());

        // The request runs on the computation scheduler and its result is delivered on the main
        // thread. Success loads member data; failure only hides the loading dialog.
        loginRepository.updateMember(buildLoginBody(loadUserData))
                .subscribeOn(RxSchedulers.computationScheduler())
                .observeOn(RxSchedulers.mainThreadScheduler())
                .subscribe(new SingleObserver<JsonObject>() {
                    @Override public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        addDisposable(d);
                    }

                    @Override public void onSuccess(JsonObject json) {
                        loadUserData();
                    }

                    @Override public void onError(Throwable e) {
                        getView().hideLoading();
                    }
                });
    }

    /**
     * Without a Firebase user the body is an empty object. With one, both blocks run and a
     * property set twice keeps its last value. For example, a user with no photo yields os "aos",
     * displayName, email and notificationTokens, and photoURL appears only when present.
     */
    private JsonObject buildLoginBody(boolean loadUserData) {
        com.google.firebase.auth.FirebaseUser firebaseUser = AuthManager.getInstance().getFirebaseUser();
        JsonObject jo = new JsonObject();

        if (NullChecks.isPresent(firebaseUser)) {
            jo.addProperty("os", "aos");
            jo.addProperty("displayName", firebaseUser.getDisplayName());
            jo.addProperty("email", firebaseUser.getEmail());
            if (NullChecks.isPresent(firebaseUser.getPhotoUrl())) jo.addProperty("photoURL", firebaseUser.getPhotoUrl().toString());
            jo.addProperty("notificationTokens", AuthManager.getInstance().getDeviceId());
        }

        if (NullChecks.isPresent(firebaseUser)) {
            jo.addProperty("os", "aos");
            jo.addProperty("notificationTokens", AuthManager.getInstance().getDeviceId());

            if (loadUserData) {
                jo.addProperty("displayName", firebaseUser.getDisplayName());
                jo.addProperty("email", firebaseUser.getEmail());
                if (NullChecks.isPresent(firebaseUser.getPhotoUrl())) jo.addProperty("photoURL", firebaseUser.getPhotoUrl().toString());
            }
        }

        return jo;
    }

    /**
     * Member info and the full liked-id list are fetched concurrently, and zip waits for both. If
     * either fails, onUserDataError runs and nothing is stored. The pair travels in a map keyed
     * "userInfo" and "memberLikedIdListAll", which onUserDataLoaded unpacks.
     */
    private void loadUserData() {
        addDisposable(Single.zip(
                loginRepository.getMemberInfo().subscribeOn(RxSchedulers.computationScheduler()),
                userRepository.fetchLikedIdList("all").subscribeOn(RxSchedulers.computationScheduler()),
                (UserInfo userInfo, JsonObject memberLikedIdListAll) -> {
                    Map<String, Object> map = new HashMap<>();

                    map.put("userInfo", userInfo);
                    map.put("memberLikedIdListAll", memberLikedIdListAll);

                    return map;
                }
        )
                .subscribeOn(RxSchedulers.computationScheduler())
                .observeOn(RxSchedulers.mainThreadScheduler())
                .subscribe(data -> onUserDataLoaded(data),
                        error -> onUserDataError(error)));
    }

    /**
     * Clears the cache and starts the session before the app-wide liked list is replaced and
     * checked.
     */
    private void onUserDataLoaded(Map<String, Object> data) {
        KeytalkManager.clearCache();

        UserInfo userInfo = (UserInfo) data.get("userInfo");

        AuthManager.getInstance().startSession(userInfo);

        App.getInstance().setMemberLikedIdListAll((JsonObject) data.get("memberLikedIdListAll"));

        // Example: likeId "42" with a list of "7" and "9" appends "42" and posts a LikeEvent. If
        // "42" is already listed, nothing is added and no event is posted.
        if (NullChecks.isStringNotEmpty(likeId)) {
            // Add the pending like only if it is not in the liked list yet
            boolean alreadyLiked = false;
            Iterator<JsonElement> iterator = App.getInstance().getMemberLikedIdList().iterator();
            while (iterator.hasNext()) {
                if (likeId.equals(JsonUtils.getString(iterator.next()))) {
                    alreadyLiked = true;
                    break;
                }
            }

            if (!alreadyLiked) {
                App.getInstance().getMemberLikedIdList().add(likeId);
                EventBus.post(new LikeEvent(vertical, likeId, true));
            }
        }

        // Listeners receive the whole list with true, or a new empty array with false when the
        // list is empty.
        if (JsonUtils.isNotEmpty(App.getInstance().getMemberLikedIdList())) {
            EventBus.post(new TypedValue2(App.getInstance().getMemberLikedIdList(), true, null));
        } else {
            EventBus.post(new TypedValue2(new JsonArray(), false, null));
        }

        // The loading dialog is hidden before the view finishes. This success path does not
        // re-enable the continue button.
        getView().hideLoading();
        getView().finish();
    }

    /**
     * Leaves the screen open and re-enables the button when the stored form is still valid.
     */
    private void onUserDataError(Throwable error) {
        getView().setContinueEnabled(isFormValid());
        getView().hideLoading();
    }

    /**
     * Empty text shows the normal hint. A non-empty invalid address shows the invalid message as
     * the hint. A valid one switches to the dirty hint.
     */
    private void validateEmail() {
        if (NullChecks.isStringEmpty(email)) {
            getView().setEmailHint(false);
        } else {
            if (!EmailValidator.isValid(email)) {
                getView().showInvalidEmail();
            } else {
                getView().setEmailHint(true);
            }
        }
    }

    /**
     * Switches to the dirty hint as soon as any password text exists, and back to the normal hint
     * when the field is cleared.
     */
    private void validatePassword() {
        getView().setPasswordHint(!NullChecks.isStringEmpty(password));
    }

    /**
     * Never returns null. With no attached view it returns a new EmptySignInView on each call, so
     * callers chain view calls without checking.
     */
    private SignInView getView() {
        if (NullChecks.isPresent(view)) {
            return view;
        } else {
            return new EmptySignInView();
        }
    }
}
