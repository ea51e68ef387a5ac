/*
 * Runs social sign-in for the gate screen by reacting to events on the app EventBus. A Facebook or
 * Google login-state event triggers a device-token fetch, then a member update on the server, then
 * a parallel fetch of member info and the full liked-id list. Those results start the session,
 * store the liked ids, merge any pending likeId and post update events. An AuthManager.LoginEvent
 * finishes the view. Rx subscriptions are collected through addDisposable from the base presenter,
 * and destroy drops the view, helpers and repositories.
 */
package com.valrevo.maimovie.ui.account.sign_gate;

import android.app.Activity;
import android.content.Intent;

import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseUser;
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
import com.valrevo.maimovie.util.JsonUtils;
import com.valrevo.maimovie.util.NullChecks;
import com.valrevo.maimovie.util.RxSchedulers;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class SignGatePresenterImpl extends DisposableBasePresenter implements SignGatePresenter {

    private SignGateView view;
    private FacebookLoginHelper facebookHandler;
    private GoogleLoginHelper googleHandler;
    private String vertical;
    private String likeId;

    private MemberLikedApi memberLikeRepository;
    private MemberApi loginRepository;

    /**
     * Returns early once destroy has nulled the repositories, since the token callback can arrive
     * later. The token is stored before the params are built because buildLoginParams reads it
     * back from AuthManager.
     */
    private void loginWithToken(boolean refreshProfile, InstanceIdResult instanceIdResult) {
        if (loginRepository == null) {
            return;
        }
        String deviceToken = instanceIdResult.getToken();
        AuthManager.getInstance().setDeviceId(deviceToken);
        loginRepository.updateMember(buildLoginParams(refreshProfile))
                .subscribeOn(RxSchedulers.computationScheduler())
                .observeOn(RxSchedulers.mainThreadScheduler())
                .subscribe(new SingleObserver<JsonObject>() {
                      @Override
                      public void onSubscribe(Disposable disposable) {
                          addDisposable(disposable);
                      }

                      @Override
                      public void onError(Throwable error) {
                          // A failed update only hides progress; no error is shown.
                          view.hideProgress();
                      }

                      @Override
                      public void onSuccess(JsonObject object) {
                          loadUserAndLikes();
                      }
                });
    }


    public SignGatePresenterImpl(SignGatePresenterArgs args) {
        view = args.getView();
        facebookHandler = args.getFacebookHandler();
        googleHandler = args.getGoogleHandler();
        vertical = args.getVertical();
        likeId = args.getLikeId();

        memberLikeRepository = new MemberLikedApi();
        loginRepository = new MemberApi();

        // Subscribed in the constructor so login events are handled from creation on; start does
        // nothing.
        subscribeEvents();
    }

    /**
     * Returns an empty object when there is no Firebase user. refreshProfile comes from the helper
     * event's isLoggedIn; when it is true, the display name and email are sent too.
     */
    private JsonObject buildLoginParams(boolean refreshProfile) {
        FirebaseUser user = AuthManager.getInstance().getFirebaseUser();
        JsonObject params = new JsonObject();
        if (NullChecks.isPresent(user)) {
            params.addProperty("os", "aos");
            params.addProperty("notificationTokens", AuthManager.getInstance().getDeviceId());
            if (refreshProfile) {
                params.addProperty("displayName", user.getDisplayName());
                params.addProperty("email", user.getEmail());
            }
        }
        return params;
    }

    /**
     * result is the map from loadUserAndLikes, keyed by userInfo and memberLikedIdListAll.
     */
    private void onLoginSucceeded(Map result) {
        KeytalkManager.clearCache();

        UserInfo userInfo = (UserInfo) result.get("userInfo");
        AuthManager.getInstance().startSession(userInfo);

        App.getInstance().setMemberLikedIdListAll((JsonObject) result.get("memberLikedIdListAll"));

        // Adds the pending like to the liked list if the server doesn't have it yet
        if (NullChecks.isStringNotEmpty(likeId)) {
            boolean likeIdExists = false;
            // A linear scan that compares string values. With likeId "m42" and list ["m1","m42"]
            // it finds a match, so nothing is added or posted.
            for (JsonElement liked : App.getInstance().getMemberLikedIdList()) {
                String likedId = JsonUtils.getString(liked);
                if (likeId.equals(likedId)) {
                    likeIdExists = true;
                    break;
                }
            }
            if (!likeIdExists) {
                // Added to the local list and announced with a LikeEvent for the same vertical.
                App.getInstance().getMemberLikedIdList().add(likeId);
                EventBus.post(new LikeEvent(vertical, likeId, true));
            }
        }

        // TypedValue2 carries the list and whether it is non-empty; an empty list is sent as a new
        // JsonArray with false.
        if (JsonUtils.isNotEmpty(App.getInstance().getMemberLikedIdList())) {
            EventBus.post(new TypedValue2(App.getInstance().getMemberLikedIdList(), true, null));
        } else {
            EventBus.post(new TypedValue2(new JsonArray(), false, null));
        }

        view.hideProgress();
    }

    private void onLoginFailed(Throwable error) {
        view.hideProgress();
    }

    private void onTokenFailed(Exception error) {
        if (view == null) {
            return;
        }
        view.hideProgress();
    }

    private void onEventReceived(Object object) {
        // Both helper events take the same path; only their isLoggedIn value differs, and it
        // becomes refreshProfile.
        if (object instanceof FacebookLoginHelper.FacebookLoginStateEvent) {
            fetchFirebaseToken(((FacebookLoginHelper.FacebookLoginStateEvent) object).isLoggedIn());
        } else if (object instanceof GoogleLoginHelper.GoogleLoginStateEvent) {
            fetchFirebaseToken(((GoogleLoginHelper.GoogleLoginStateEvent) object).isLoggedIn());
        } else if (object instanceof AuthManager.LoginEvent) {
            view.finish();
        }
    }

    private void loadUserAndLikes() {
        // zip waits for both requests, which run on the computation scheduler. If either fails,
        // onLoginFailed runs and neither result is used.
        addDisposable(Single.zip(
                loginRepository.getMemberInfo().subscribeOn(RxSchedulers.computationScheduler()),
                memberLikeRepository.fetchLikedIdList("all").subscribeOn(RxSchedulers.computationScheduler()),
                (userInfo, likeIdList) -> {
                    Map map = new HashMap();
                    map.put("userInfo", userInfo);
                    map.put("memberLikedIdListAll", likeIdList);
                    return map;
                }
                ).subscribeOn(RxSchedulers.computationScheduler())
                .observeOn(RxSchedulers.mainThreadScheduler())
                .subscribe(this::onLoginSucceeded, this::onLoginFailed)
        );
    }

    private void fetchFirebaseToken(boolean refreshProfile) {
        // Success continues in loginWithToken; failure only hides progress.
        AuthManager.getInstance().getInstanceIdTask()
                .addOnSuccessListener((InstanceIdResult instanceIdResult) -> loginWithToken(refreshProfile, instanceIdResult))
                .addOnFailureListener(e -> onTokenFailed(e));
    }

    private void subscribeEvents() {
        addDisposable(EventBus.getEvents()
                .subscribe(this::onEventReceived)
        );
    }

    @Override
    public void destroy() {
        // Logs Facebook out quietly before the references are dropped.
        facebookHandler.logOutQuietly();

        // With view and the repositories null, late callbacks such as loginWithToken and
        // onTokenFailed return early.
        view = null;
        facebookHandler = null;
        googleHandler = null;

        memberLikeRepository = null;
        loginRepository = null;
    }

    @Override
    public void start() {

    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than OK shows the login error, whatever the request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Google sign-in result
                case 1818:
                    view.showProgress();
                    // Progress is shown before the token exchange. A token is turned into a
                    // Firebase credential and handed to AuthManager tagged "sign_gate"; progress
                    // is hidden here only on error.
                    googleHandler.handleSignInResult(requestCode, resultCode, data, new AuthManager.TokenCallback() {
                        @Override
                        public void onError(Exception error) {
                            view.hideProgress();
                            view.showLoginError();
                        }

                        @Override
                        public void onToken(String accessToken) {
                            AuthCredential firebaseCredential = googleHandler.getFirebaseCredential(accessToken);
                            AuthManager.getInstance().signInWithGoogleCredential(firebaseCredential, "sign_gate");
                        }
                    });
                    break;
                // Facebook login result
                case 64206:
                    // The request and result are passed on unchanged to the Facebook helper.
                    facebookHandler.onActivityResult(requestCode, resultCode, data);
                    break;
                default:
                    break;
            }
        } else {
            view.showLoginError();
        }
    }

    @Override
    public void signInWithGoogle() {
        // Only launches the Google flow; its result comes back through handleActivityResult.
        googleHandler.startSignIn();
    }

    @Override
    public void signInWithFacebook() {
        facebookHandler.logIn(new AuthManager.TokenCallback() {
            @Override
            public void onError(Exception error) {
                view.showLoginError();
            }

            @Override
            public void onToken(String accessToken) {
                // Unlike the Google path, progress starts only once a Facebook token has arrived.
                view.showProgress();

                AuthCredential credential = FacebookAuthProvider.getCredential(accessToken);
                AuthManager.getInstance().signInWithFacebookCredential(credential, "sign_gate");
            }
        });
    }

}
