/*
 * Drives Facebook and Google sign-in for the intro screen and completes the login afterwards.
 * Google results arrive through onActivityResult and Facebook tokens through a callback; in both
 * cases the credential is handed to AuthManager. The constructor subscribes to the EventBus. While
 * no one is logged in, a Facebook or Google login-state event starts a chain: an FCM token
 * request, a member update, then a combined load of member info and liked ids that starts the
 * session and posts the liked list. Each failure hides loading, and so does the end of the
 * combined load. Subscriptions are registered through addDisposable.
 */
package com.valrevo.maimovie.ui.main.fragment.your_page_intro;

import android.app.Activity;
import android.content.Intent;

import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valrevo.maimovie.App;
import com.valrevo.maimovie.api.MemberApi;
import com.valrevo.maimovie.api.MemberLikedApi;
import com.valrevo.maimovie.auth.AuthManager;
import com.valrevo.maimovie.auth.FacebookLoginHelper;
import com.valrevo.maimovie.auth.GoogleLoginHelper;
import com.valrevo.maimovie.base.presenter.DisposableBasePresenter;
import com.valrevo.maimovie.data.model.UserInfo;
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.events.TypedValue2;
import com.valrevo.maimovie.keytalk.KeytalkManager;
import com.valrevo.maimovie.util.JsonUtils;
import com.valrevo.maimovie.util.NullChecks;
import com.valrevo.maimovie.util.RxSchedulers;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class YourPageIntroPresenterImpl extends DisposableBasePresenter implements YourPageIntroContract {

    private YourPageIntroContract.View view;
    private FacebookLoginHelper facebookAuth;
    private GoogleLoginHelper googleAuth;
    private MemberLikedApi memberRepository;
    private MemberApi memberApi;

    public YourPageIntroPresenterImpl(PresenterParams params) {
        this.view = params.getView();
        this.facebookAuth = params.getFacebookAuth();
        this.googleAuth = params.getGoogleAuth();

        this.memberRepository = new MemberLikedApi();
        this.memberApi = new MemberApi();

        // Because the subscription is made in the constructor, login events are handled from the
        // moment the presenter is created.
        observeLoginEvents();
    }

    /**
     * Intentionally empty; all setup happens in the constructor.
     */
    @Override
    public void startPresenter() {

    }

    @Override
    public void destroyPresenter() {

        facebookAuth.logOutQuietly();

        view = null;
        facebookAuth = null;
        googleAuth = null;

        memberRepository = null;
        memberApi = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK reports a login error, whatever the request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Google sign-in result
                case 1818:
                    // Loading is shown before the Google result is handled and hidden only on
                    // error; on success it stays visible until the event chain ends.
                    view.showLoading();
                    googleAuth.handleSignInResult(requestCode, resultCode, data, new AuthManager.TokenCallback() {
                        @Override
                        public void onError(Exception e) {
                            view.hideLoading();
                            view.onLoginError();
                        }

                        @Override
                        public void onToken(String idToken) {
                            AuthCredential credential = googleAuth.getFirebaseCredential(idToken);
                            // The credential is passed with the source tag "your_page".
                            AuthManager.getInstance().signInWithGoogleCredential(credential, "your_page");
                        }
                    });
                    break;
                // Facebook login result
                case 64206:
                    facebookAuth.onActivityResult(requestCode, resultCode, data);
                    break;
                // Any other request code is only logged.
                default:
                    Timber.d("onActivityResult: %d", requestCode);
            }
        } else {
            view.onLoginError();
        }
    }

    @Override
    public void signInWithGoogle() {
        googleAuth.startSignIn();
    }

    @Override
    public void signInWithFacebook() {
        facebookAuth.logIn(new AuthManager.TokenCallback() {
            @Override
            public void onError(Exception e) {
                view.onLoginError();
            }

            @Override
            public void onToken(String token) {
                // For Facebook, loading is shown only once a token arrives, which is why the error
                // path does not hide it.
                YourPageIntroPresenterImpl.this.view.showLoading();
                AuthCredential credential = FacebookAuthProvider.getCredential(token);
                AuthManager.getInstance().signInWithFacebookCredential(credential, "your_page");
            }
        });
    }

    private void observeLoginEvents() {
        addDisposable(EventBus.getEvents()
                .subscribe(this::onSocialLoginResult));
    }

    /**
     * Events of any other type are ignored, as are all events once a user is logged in; the
     * event's isLoggedIn value becomes the firstLogin flag.
     */
    private void onSocialLoginResult(Object event) {
        if (App.getInstance().isLoggedIn()) {
            return;
        }
        if (event instanceof FacebookLoginHelper.FacebookLoginStateEvent) {
            requestFcmToken(((FacebookLoginHelper.FacebookLoginStateEvent) event).isLoggedIn());
        } else if (event instanceof GoogleLoginHelper.GoogleLoginStateEvent) {
            requestFcmToken(((GoogleLoginHelper.GoogleLoginStateEvent) event).isLoggedIn());
        }
    }

    private void requestFcmToken(boolean firstLogin) {
        // On success the token goes to registerDevice; on failure loading is hidden.
        AuthManager.getInstance().getInstanceIdTask()
                .addOnSuccessListener(result -> registerDevice(firstLogin, result))
                .addOnFailureListener(this::onFcmTokenError);
    }

    private void onFcmTokenError(Exception exception) {
        view.hideLoading();
    }

    private void registerDevice(boolean firstLogin, InstanceIdResult result) {
        // The token must be stored first, because buildUserJson reads it back from AuthManager as
        // notificationTokens.
        AuthManager.getInstance().setDeviceId(result.getToken());
        memberApi.updateMember(buildUserJson(firstLogin))
                .subscribeOn(RxSchedulers.computationScheduler())
                .observeOn(RxSchedulers.mainThreadScheduler())
                .subscribe(new SingleObserver<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                    }

                    @Override
                    public void onSuccess(JsonObject response) {
                        loadUserProfile();
                    }
                });
    }

    /**
     * With a signed-in user and includeUserInfo true, the object holds os, notificationTokens,
     * displayName and email. With includeUserInfo false it holds only the first two, and with no
     * Firebase user it is empty.
     */
    private JsonObject buildUserJson(boolean includeUserInfo) {
        FirebaseUser user = AuthManager.getInstance().getFirebaseUser();
        JsonObject jsonObject = new JsonObject();
        if (NullChecks.isPresent(user)) {
            jsonObject.addProperty("os", "aos");
            jsonObject.addProperty("notificationTokens", AuthManager.getInstance().getDeviceId());
            if (includeUserInfo) {
                jsonObject.addProperty("displayName", user.getDisplayName());
                jsonObject.addProperty("email", user.getEmail());
            }
        }
        return jsonObject;
    }

    // Loads the member info and the liked id list together, then starts the session
    private void loadUserProfile() {
        // zip waits for both requests and emits one map; if either request fails, the combined
        // Single fails with that error.
        addDisposable(Single.zip(
                memberApi.getMemberInfo().subscribeOn(RxSchedulers.computationScheduler()),
                memberRepository.fetchLikedIdList("all").subscribeOn(RxSchedulers.computationScheduler()),
                (userInfo, result2WithDate) -> {
                    Map<String, Object> map = new HashMap<>();
                    map.put("userInfo", userInfo);
                    map.put("memberLikedIdListAll", result2WithDate);
                    return map;
                })
                .subscribeOn(RxSchedulers.computationScheduler())
                .observeOn(RxSchedulers.mainThreadScheduler())
                .doOnEvent((results, exception) -> onUserDataFinished(results, exception))
                .subscribe(results -> {
                    // The cache is cleared before the new session starts.
                    KeytalkManager.clearCache();
                    UserInfo userInfo = (UserInfo) results.get("userInfo");
                    AuthManager.getInstance().startSession(userInfo);
                    App.getInstance().setMemberLikedIdListAll((JsonObject) results.get("memberLikedIdListAll"));

                    // Posts the stored liked list with true when it is non-empty, and otherwise an
                    // empty JsonArray with false.
                    if (JsonUtils.isNotEmpty(App.getInstance().getMemberLikedIdList())) {
                        EventBus.post(new TypedValue2(App.getInstance().getMemberLikedIdList(), true, null));
                    } else {
                        EventBus.post(new TypedValue2(new JsonArray(), false, null));
                    }
                }, Throwable::printStackTrace));
    }

    /**
     * Both parameters are ignored; the method only hides loading.
     */
    private void onUserDataFinished(Map<String, Object> results, Throwable throwable) {
        view.hideLoading();
    }
}
