/*
 * Holds the logic behind the sign-up screen. It validates the typed email, asks MemberApi whether
 * that email may register, and starts Google and Facebook sign-in through the helpers and
 * AuthManager. When a login-state event from either helper arrives on the EventBus, it gets an
 * instance-id token, updates the member record, then loads member info and the liked-id list
 * together and starts the session. An AuthManager.LoginEvent finishes the screen. Network calls
 * subscribe on the computation scheduler and observe on the main thread, and their disposables go
 * to addDisposable.
 */
package com.valrevo.maimovie.ui.account.sign_up;

import android.app.Activity;
import android.content.Intent;

import com.google.firebase.auth.AuthCredential;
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
import com.valrevo.maimovie.util.EmailValidator;
import com.valrevo.maimovie.util.JsonUtils;
import com.valrevo.maimovie.util.NullChecks;
import com.valrevo.maimovie.util.RxSchedulers;

import com.google.firebase.iid.InstanceIdResult;

import io.reactivex.Single;
import io.reactivex.SingleObserver;

import java.util.HashMap;
import java.util.Map;

public class SignUpPresenterImpl extends DisposableBasePresenter implements SignUpPresenter {
    private MemberLikedApi likeRepository;
    private MemberApi userRepository;

    private SignUpView view;

    private FacebookLoginHelper facebookLogin;
    private GoogleLoginHelper googleLogin;

    /**
     * Starts as an empty string rather than null, so validation and updateNextState can run before
     * any typing.
     */
    private String email;
    private String vertical;
    private String likeId;

    /**
     * The EventBus subscription starts in the constructor and is handed to addDisposable with the
     * request disposables.
     */
    public SignUpPresenterImpl(final SignUpParams params) {
        email = "";

        view = params.getView();
        facebookLogin = params.getFacebookLogin();
        googleLogin = params.getGoogleLogin();
        vertical = params.getVertical();
        likeId = params.getLikeId();

        likeRepository = new MemberLikedApi();
        userRepository = new MemberApi();

        subscribeEvents();
    }

    private void subscribeEvents() {
        addDisposable(EventBus.getEvents().subscribe(this::onEventReceived));
    }

    /**
     * Picks one of three hints. An empty email gets the plain hint, text that fails EmailValidator
     * gets the invalid message, and valid text gets the dirty hint.
     */
    private void validateEmail() {
        if (NullChecks.isStringEmpty(email)) {
            view.showEmailHint(false);
        } else if (!EmailValidator.isValid(email)) {
            view.showInvalidEmail();
        } else {
            view.showEmailHint(true);
        }
    }

    /**
     * The hint is updated first. Next is then enabled only while the stored email passes
     * EmailValidator.
     */
    @Override
    public void onEmailChanged(final String email) {
        this.email = email;
        validateEmail();

        view.setNextEnabled(EmailValidator.isValid(this.email));
    }

    /**
     * hasFocus is unused, so both gaining and losing focus revalidate the current email.
     */
    @Override
    public void onEmailFocusChanged(final boolean hasFocus) {
        validateEmail();
    }

    /**
     * Next is disabled for the length of the check. Only the allowed branch of checkEmailExists
     * enables it again.
     */
    @Override
    public void submitEmail() {
        view.setNextEnabled(false);
        checkEmailExists();
    }

    @Override
    public void signInWithGoogle() {
        googleLogin.startSignIn();
    }

    @Override
    public void signInWithFacebook() {
        // Once the helper returns a token, loading is shown and the token becomes a Firebase
        // credential for AuthManager, tagged "sign_up".
        facebookLogin.logIn(new AuthManager.TokenCallback() {
            @Override
            public void onToken(String token) {
                view.showLoading();

                AuthCredential credential = com.google.firebase.auth.FacebookAuthProvider.getCredential(token);
                AuthManager.getInstance().signInWithFacebookCredential(credential, "sign_up");
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

    /**
     * Any result other than RESULT_OK is ignored, including cancellation. The Google branch shows
     * loading before handing the result to the helper and hides it only if the helper reports an
     * error. The Facebook branch just forwards the result to the helper.
     */
    @Override
    public void handleActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            // Google sign-in result
            case 1818:
                view.showLoading();
                googleLogin.handleSignInResult(requestCode, resultCode, data, new AuthManager.TokenCallback() {
                    @Override
                    public void onToken(String token) {
                        AuthCredential credential = googleLogin.getFirebaseCredential(token);
                        AuthManager.getInstance().signInWithGoogleCredential(credential, "sign_up");
                    }

                    @Override
                    public void onError(Exception e) {
                        view.hideLoading();
                    }
                });
                break;

            // Facebook login result
            case 64206:
                facebookLogin.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void updateNextState() {
        view.setNextEnabled(EmailValidator.isValid(email));
    }

    /**
     * Logs out of Facebook quietly before dropping the references. onSignInFailed and
     * loginWithToken return early when the reference they need is already null.
     */
    @Override
    public void release() {
        facebookLogin.logOutQuietly();

        view = null;
        facebookLogin = null;
        googleLogin = null;
        likeRepository = null;
        userRepository = null;
    }

    /**
     * Reads the boolean "allow" from the response. True enables Next again and opens account
     * creation with the email; false shows the already-exists dialog. Errors are only logged.
     */
    private void checkEmailExists() {
        userRepository.checkMember(email)
                .subscribeOn(RxSchedulers.computationScheduler())
                .observeOn(RxSchedulers.mainThreadScheduler())
                .subscribe(new SingleObserver<JsonObject>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onError(Throwable e) {
                        timber.log.Timber.e(e);
                    }

                    @Override
                    public void onSuccess(JsonObject data) {
                        if (JsonUtils.getBoolean(data, "allow")) {
                            view.setNextEnabled(true);
                            view.openCreateAccount(email);
                        } else {
                            view.showEmailExistsDialog();
                        }
                    }
                });
    }

    /**
     * markProfile is the helper event's isLoggedIn flag. The instance-id task supplies the token
     * for the member update, and a failure hides loading.
     */
    private void loginWithAccount(boolean markProfile) {
        AuthManager.getInstance().getInstanceIdTask()
                .addOnSuccessListener(data -> {
                    loginWithToken(markProfile, data);
                })
                .addOnFailureListener(e -> onSignInFailed(e));
    }

    /**
     * Both helper events take the same path and differ only in their isLoggedIn value. Other event
     * types are ignored.
     */
    private void onEventReceived(Object event) {
        if (event instanceof FacebookLoginHelper.FacebookLoginStateEvent) {
            FacebookLoginHelper.FacebookLoginStateEvent e = (FacebookLoginHelper.FacebookLoginStateEvent) event;
            loginWithAccount(e.isLoggedIn());
        } else if (event instanceof GoogleLoginHelper.GoogleLoginStateEvent) {
            GoogleLoginHelper.GoogleLoginStateEvent e = (GoogleLoginHelper.GoogleLoginStateEvent) event;
            loginWithAccount(e.isLoggedIn());
        } else if (event instanceof AuthManager.LoginEvent) {
            view.finish();
        }
    }

    private void onSignInFailed(Exception e) {
        if (view == null) {
            return;
        }
        view.hideLoading();
    }

    /**
     * The token is stored as the device id first, because buildUserInfoJson reads it back from
     * AuthManager for notificationTokens.
     */
    private void loginWithToken(boolean markProfile, InstanceIdResult token) {
        if (userRepository == null) {
            return;
        }
        AuthManager.getInstance().setDeviceId(token.getToken());

        userRepository.updateMember(buildUserInfoJson(markProfile))
                .subscribeOn(RxSchedulers.computationScheduler())
                .observeOn(RxSchedulers.mainThreadScheduler())
                .subscribe(new SingleObserver<JsonObject>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(JsonObject data) {
                        loadUserAndLikes();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.hideLoading();
                    }
                });
    }

    /**
     * zip waits for both requests and packs them into one map under the keys onUserDataLoaded
     * reads. If either request fails, onUserDataError hides loading and nothing is stored.
     */
    private void loadUserAndLikes() {
        addDisposable(Single
                .zip(userRepository.getMemberInfo()
                                .subscribeOn(RxSchedulers.computationScheduler()),

                        likeRepository.fetchLikedIdList("all")
                                .subscribeOn(RxSchedulers.computationScheduler()),
                        (user, likes) -> {
                            Map map = new HashMap<>();
                            map.put("userInfo", user);
                            map.put("memberLikedIdListAll", likes);

                            return map;
                        })
                .subscribeOn(RxSchedulers.computationScheduler())
                .observeOn(RxSchedulers.mainThreadScheduler())
                .subscribe(data -> {
                    onUserDataLoaded(data);
                }, e -> onUserDataError(e)));
    }

    /**
     * Clears KeytalkManager's cache, starts the session with the loaded user, and stores the full
     * liked-id data in App before the likeId step reads the list.
     */
    private void onUserDataLoaded(Map data) {
        KeytalkManager.clearCache();

        UserInfo user = (UserInfo) data.get("userInfo");
        AuthManager.getInstance().startSession(user);
        App.getInstance().setMemberLikedIdListAll((JsonObject) data.get("memberLikedIdListAll"));

        // An incoming likeId is appended, and a LikeEvent is posted, only if the list lacks it.
        // For example, with likeId "42" and the list already holding "42", nothing is added or
        // posted.
        if (NullChecks.isStringNotEmpty(likeId)) {
            boolean foundId = false;

            for (com.google.gson.JsonElement id : App.getInstance().getMemberLikedIdList()) {
                if (likeId.equals(JsonUtils.getString(id))) {
                    foundId = true;
                    break;
                }
            }
            if (!foundId) {
                App.getInstance().getMemberLikedIdList().add(likeId);
                EventBus.post(new LikeEvent(vertical, likeId, true));
            }
        }

        // Posts the liked list with true, or a new empty JsonArray with false when the list is
        // empty.
        if (JsonUtils.isNotEmpty(App.getInstance().getMemberLikedIdList())) {
            EventBus.post(new TypedValue2(App.getInstance().getMemberLikedIdList(), true, null));
        } else {
            EventBus.post(new TypedValue2(new com.google.gson.JsonArray(), false, null));
        }

        view.hideLoading();
    }

    private void onUserDataError(Throwable e) {
        view.hideLoading();
    }

    /**
     * With no Firebase user, the result is an empty object. Otherwise it carries the platform tag
     * and the device id, and adds display name, email and, when present, photo URL only when
     * markProfile is true.
     */
    private JsonObject buildUserInfoJson(boolean markProfile) {
        com.google.firebase.auth.FirebaseUser user = AuthManager.getInstance().getFirebaseUser();
        JsonObject data = new JsonObject();

        if (NullChecks.isPresent(user)) {
            data.addProperty("os", "aos");
            data.addProperty("notificationTokens", AuthManager.getInstance().getDeviceId());

            if (markProfile) {
                data.addProperty("displayName", user.getDisplayName());
                data.addProperty("email", user.getEmail());
                if (user.getPhotoUrl() != null) data.addProperty("photoURL", user.getPhotoUrl().toString());
            }
        }

        return data;
    }
}
