/*
 * Drives email sign-up. Each field edit or focus change re-runs validation, pushes per-field
 * results to the view and recomputes whether submit is enabled from the name, both passwords and
 * the terms flag. Submitting chains asynchronous steps in a fixed order: Firebase email sign-up,
 * an authentication check, a server-side member insert, a push-token fetch, a member update with
 * that token, then a parallel load of member info and the liked-id list. The last step starts the
 * session, stores the liked data in App, optionally likes the given member, broadcasts the list on
 * the EventBus and finishes the screen. Rx subscriptions are registered with the base presenter
 * through addDisposable.
 */
package com.valrevo.maimovie.ui.account.create_account;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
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
import com.valrevo.maimovie.keytalk.KeytalkManager;
import com.valrevo.maimovie.ui.account.create_account.CreateAccountPresenter.CreateAccountView;
import com.valrevo.maimovie.util.EmailValidator;
import com.valrevo.maimovie.util.JsonUtils;
import com.valrevo.maimovie.util.NullChecks;
import com.valrevo.maimovie.util.RxSchedulers;

import io.reactivex.Single;
import io.reactivex.SingleObserver;

import java.util.HashMap;
import java.util.Map;

public class CreateAccountPresenterImpl extends DisposableBasePresenter
    implements CreateAccountPresenter {

  /**
   * Set from the params and nulled by detachView, so asynchronous callbacks that check it for null
   * skip UI work once the screen is gone.
   */
  private CreateAccountView view;
  /**
   * Fixed by the params; it is used both for Firebase sign-up and in the member update body.
   */
  private String email;
  /**
   * The name and both passwords start as empty strings rather than null, so isFormValid and
   * password.equals can run before any edit arrives.
   */
  private String name = "";
  private String password = "";
  private String confirmPassword = "";
  private String referrer;
  private boolean termsAgreed = false;
  /**
   * Both service clients are created per presenter and nulled on detach; onPushTokenReceived
   * returns early when accountService is null.
   */
  private MemberApi accountService;
  private MemberLikedApi memberService;
  /**
   * Optional member to like after sign-up; when it is empty, the like step in onAccountDataLoaded
   * is skipped.
   */
  private String memberId;

  public CreateAccountPresenterImpl(CreateAccountParams createAccountParams) {

    this.view = createAccountParams.getView();
    this.email = createAccountParams.getEmail();
    this.referrer = createAccountParams.getReferrer();
    this.memberId = createAccountParams.getMemberId();
    this.accountService = new MemberApi();
    this.memberService = new MemberLikedApi();
  }

  /**
   * Checks only that the name is non-empty; no length or character rule is applied.
   */
  private void validateName() {
    boolean valid = NullChecks.isStringNotEmpty(name);
    view.setNameValid(valid);
  }

  /**
   * Reports one outcome per field. An empty field is marked invalid, a field that breaks the
   * format rule gets a format error, and otherwise the field is valid. The confirmation is
   * compared with the password only after its own format check passes, so a badly formatted
   * confirmation shows the format error and never the mismatch.
   */
  private void validatePasswords() {
    if (NullChecks.isStringEmpty(password)) {
      view.setPasswordValid(false);
    } else if (!EmailValidator.isValidPassword(password)) {
      view.showPasswordFormatError();
    } else {
      view.setPasswordValid(true);
    }

    if (NullChecks.isStringEmpty(confirmPassword)) {
      view.setConfirmPasswordValid(false);
    } else if (!EmailValidator.isValidPassword(confirmPassword)) {
      view.showConfirmPasswordFormatError();
    } else if (!password.equals(confirmPassword)) {
      view.showPasswordMismatch();
    } else {
      view.setConfirmPasswordValid(true);
    }
  }

  /**
   * Applies the same rules as the per-field checks plus the terms flag. The confirmation must pass
   * the format rule and also equal the password exactly, case included.
   */
  private boolean isFormValid() {
    return NullChecks.isStringNotEmpty(name)
        && EmailValidator.isValidPassword(password)
        && EmailValidator.isValidPassword(confirmPassword)
        && password.equals(confirmPassword)
        && termsAgreed;
  }

  /**
   * Builds the body for the member update. With no Firebase user it returns an empty JSON object.
   * notificationTokens carries the device id that onPushTokenReceived stores just before calling
   * this.
   */
  private JsonObject buildRegisterRequest() {
    FirebaseUser firebaseUser = AuthManager.getInstance().getFirebaseUser();
    JsonObject jsonObject = new JsonObject();
    if (NullChecks.isNotNull(firebaseUser)) {
      jsonObject.addProperty("os", "aos");
      jsonObject.addProperty("notificationTokens", AuthManager.getInstance().getDeviceId());
      jsonObject.addProperty("displayName", name);
      jsonObject.addProperty("email", email);
    }
    return jsonObject;
  }

  /**
   * Every change revalidates the name and recomputes submit, so the button follows the form state
   * on each edit.
   */
  @Override
  public void onNameChanged(String value) {
    this.name = value;
    validateName();
    view.setSubmitEnabled(isFormValid());
  }

  /**
   * Receives the map zipped in loadAccountData; the keys userInfo and memberLikedIdListAll must
   * match the ones put there.
   */
  private void onAccountDataLoaded(Map map) {
    KeytalkManager.clearCache();

    final UserInfo userInfo = (UserInfo) map.get("userInfo");
    AuthManager.getInstance().startSession(userInfo);
    App.getInstance().setMemberLikedIdListAll((JsonObject) map.get("memberLikedIdListAll"));

    if (NullChecks.isStringNotEmpty(memberId)) {
      // Add the member to the liked list unless it is already there
      boolean alreadyLiked = false;
      JsonArray likedArray = App.getInstance().getMemberLikedIdList();

      // Linear scan that compares each element as a string and stops at the first match.
      for (JsonElement likedElement : likedArray) {
        String likedId = JsonUtils.getString(likedElement);
        if (!memberId.equals(likedId)) {
          continue;
        }
        alreadyLiked = true;
        break;
      }

      // Appends the id to App's list in place and posts a like event carrying the referrer. The
      // check above keeps an id that is already liked from being added twice.
      if (!alreadyLiked) {
        App.getInstance().getMemberLikedIdList().add(memberId);
        EventBus.post(new LikeEvent(referrer, memberId, true));
      }
    }

    // Posts the list with true when it has entries; otherwise it posts a fresh empty array with
    // false. The third value is null in both cases.
    if (JsonUtils.isNotEmpty(App.getInstance().getMemberLikedIdList())) {
      EventBus.post(
          new TypedValue2(
              App.getInstance().getMemberLikedIdList(),
              true,
              null));
    } else {
      EventBus.post(
          new TypedValue2(
              new JsonArray(),
              false,
              null));
    }

    // The screen closes only after the session is started, the liked data is stored and the events
    // are posted.
    view.hideLoading();
    view.finish();
  }

  /**
   * Hides the loading indicator; no message is shown here.
   */
  private void onAccountDataError(Throwable error) {
    view.hideLoading();
  }

  /**
   * Stores the token as the device id first, because buildRegisterRequest reads it back through
   * AuthManager. If the update succeeds, account data is loaded. If it fails, loading is hidden
   * and submit is re-enabled when the form is still valid.
   */
  private void onPushTokenReceived(InstanceIdResult result) {
    // Returns when the presenter was detached while the token request was pending.
    if (view == null || accountService == null) {
      return;
    }
    AuthManager.getInstance().setDeviceId(result.getToken());
    accountService
        .updateMember(buildRegisterRequest())
        .subscribeOn(RxSchedulers.computationScheduler())
        .observeOn(RxSchedulers.mainThreadScheduler())
        .subscribe(
            new SingleObserver<JsonObject>() {
              @Override
              public void onSubscribe(io.reactivex.disposables.Disposable d) {
                addDisposable(d);
              }

              @Override
              public void onError(Throwable e) {
                view.setSubmitEnabled(isFormValid());
                view.hideLoading();
              }

              @Override
              public void onSuccess(JsonObject jsonObject) {
                loadAccountData();
              }
            });
  }

  private void onPushTokenError(Exception error) {
    if (view == null) {
      return;
    }
    view.hideLoading();
  }

  private void requestPushToken() {
    AuthManager.getInstance()
        .getInstanceIdTask()
        .addOnSuccessListener(result -> onPushTokenReceived(result))
        .addOnFailureListener(error -> onPushTokenError(error));
  }

  /**
   * First step of the submit chain: shows loading and signs up with the stored email and password.
   * Only a successful result with additional user info goes on to the authentication check. A
   * verified user continues to verifyAccountOnServer, while an unverified one recomputes submit
   * and hides loading. A sign-up error does the same and also shows the sign-up error.
   */
  private void submitSignUp() {
    view.showLoading();
    AuthManager.getInstance()
        .signUpWithEmail(
            email,
            password,
            new AuthManager.AuthCallback() {
              @Override
              public void onSuccess(Task<AuthResult> task) {
                if (task.isSuccessful()
                    && NullChecks.isNotNull(task.getResult())
                    && NullChecks.isNotNull(task.getResult().getAdditionalUserInfo())) {
                  AuthManager.getInstance()
                      .isUserAuthenticated(
                          verified -> {
                            if (view == null) {
                              return;
                            }
                            if (verified) {
                              verifyAccountOnServer();
                            } else {
                              view.setSubmitEnabled(isFormValid());
                              view.hideLoading();
                            }
                          });
                }
              }

              @Override
              public void onError(Exception error) {
                if (view == null) {
                  return;
                }
                view.setSubmitEnabled(isFormValid());
                view.hideLoading();
                view.showSignUpError();
              }
            });
  }

  /**
   * Fetches member info and the "all" liked-id list in parallel. zip waits for both and packs them
   * into one map, so a failure of either one sends control to onAccountDataError.
   */
  private void loadAccountData() {
    Single<UserInfo> getMemberInfoObservable =
        accountService.getMemberInfo().subscribeOn(RxSchedulers.computationScheduler());
    Single<JsonObject> getLikedObservable =
        memberService.fetchLikedIdList("all").subscribeOn(RxSchedulers.computationScheduler());
    addDisposable(
        Single.zip(
                getMemberInfoObservable,
                getLikedObservable,
                (userInfo, likedList) -> {
                  Map<String, Object> temp = new HashMap<>();
                  temp.put("userInfo", userInfo);
                  temp.put("memberLikedIdListAll", likedList);
                  return temp;
                })
            .subscribeOn(RxSchedulers.computationScheduler())
            .observeOn(RxSchedulers.mainThreadScheduler())
            .subscribe(
                map -> onAccountDataLoaded(map),
                error -> onAccountDataError(error)));
  }

  /**
   * Inserts the member on the server after Firebase sign-up; on success the chain continues to
   * requestPushToken.
   */
  private void verifyAccountOnServer() {
    accountService
        .insertMember()
        .subscribeOn(RxSchedulers.computationScheduler())
        .observeOn(RxSchedulers.mainThreadScheduler())
        .subscribe(
            new SingleObserver<JsonObject>() {
              @Override
              public void onSubscribe(io.reactivex.disposables.Disposable d) {
                addDisposable(d);
              }

              @Override
              public void onError(Throwable e) {
                view.setSubmitEnabled(isFormValid());
                view.hideLoading();
              }

              @Override
              public void onSuccess(JsonObject response) {
                requestPushToken();
              }
            });
  }

  @Override
  public void onConfirmPasswordChanged(String value) {
    this.confirmPassword = value;
    validatePasswords();
    view.setSubmitEnabled(isFormValid());
  }

  /**
   * Submit is disabled first so a second tap cannot start another chain; several failure callbacks
   * later call setSubmitEnabled again.
   */
  @Override
  public void onSignUpClicked() {
    view.setSubmitEnabled(false);
    if (isFormValid()) {
      submitSignUp();
    }
  }

  /**
   * Flips the flag instead of taking a value from the view, then mirrors it back so the view shows
   * the presenter's state.
   */
  @Override
  public void onToggleTermsAgreed() {
    termsAgreed = !termsAgreed;
    view.setTermsAgreed(termsAgreed);
    view.setSubmitEnabled(isFormValid());
  }

  /**
   * From here on, methods that use view or the services without a null check must not be called.
   */
  @Override
  public void detachView() {
    view = null;
    accountService = null;
    memberService = null;
  }

  @Override
  public void attachView() {
    // Restores submit and terms state from the presenter's own fields.
    view.setSubmitEnabled(isFormValid());
    view.setTermsAgreed(termsAgreed);
  }

  /**
   * The focus flag is ignored, so validation runs both when focus is gained and when it is lost.
   */
  @Override
  public void onNameFocusChanged(boolean hasFocus) {
    validateName();
  }

  @Override
  public void onPasswordFocusChanged(boolean hasFocus) {
    // validatePasswords always reports both fields, so a focus change on either password field
    // refreshes both.
    validatePasswords();
  }

  @Override
  public void onPasswordChanged(String value) {
    this.password = value;
    validatePasswords();
    view.setSubmitEnabled(isFormValid());
  }

  @Override
  public void onConfirmPasswordFocusChanged(boolean hasFocus) {
    validatePasswords();
  }
}
