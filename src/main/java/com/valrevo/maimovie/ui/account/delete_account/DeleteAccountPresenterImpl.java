/*
 * Deletes the account after re-authenticating the user in one of three ways: Firebase password
 * re-authentication, linking a Google credential from the last signed-in account, or linking a
 * Facebook credential from a fresh login. Each successful path calls deleteAccountOnServer with a
 * type label. That method deletes the member on the server, tracks the label, then deletes the
 * Firebase user; success shows the confirmation and clears the stored sign-in flags. Failures hide
 * loading and show an error, and several callbacks skip UI work once detachView has nulled the
 * view.
 */
package com.valrevo.maimovie.ui.account.delete_account;

import android.app.Activity;
import android.content.Intent;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseAuthInvalidUserException;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.auth.FirebaseAuthWeakPasswordException;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.gson.JsonObject;
import com.valrevo.maimovie.App;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.presenter.DisposableBasePresenter;
import com.valrevo.maimovie.api.MemberApi;
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.auth.AuthManager;
import com.valrevo.maimovie.auth.FacebookLoginHelper;
import com.valrevo.maimovie.auth.GoogleLoginHelper;
import com.valrevo.maimovie.storage.prefs.AppPreferences;
import com.valrevo.maimovie.ui.account.delete_account.DeleteAccountPresenter.DeleteAccountView;
import com.valrevo.maimovie.ui.main.fragment.your_page.YourPagePresenterImpl;
import com.valrevo.maimovie.util.EmailValidator;
import com.valrevo.maimovie.util.NullChecks;
import com.valrevo.maimovie.util.RxSchedulers;
import com.valrevo.maimovie.utils.ga.MyScreenTracker;
import com.valrevo.maimovie.utils.ga.MyTracker;

import io.reactivex.SingleObserver;
public class DeleteAccountPresenterImpl extends DisposableBasePresenter
    implements DeleteAccountPresenter {

  private DeleteAccountView view;
  private FacebookLoginHelper facebookManager;
  private GoogleLoginHelper googleManager;
  /**
   * Created per presenter and nulled on detach, together with the view and both helpers.
   */
  private MemberApi accountService;

  DeleteAccountPresenterImpl(DeleteAccountParams deleteAccountParams) {

    this.view = deleteAccountParams.getView();
    this.facebookManager = deleteAccountParams.getFacebookManager();
    this.googleManager = deleteAccountParams.getGoogleManager();
    this.accountService = new MemberApi();
  }

  /**
   * Clears the signed-in and sign-up-completed flags and posts a badge reset event; it does not
   * start any screen itself.
   */
  private void resetAndOpenHome() {
    AppPreferences.setSignedIn(false);
    AppPreferences.setSignUpCompleted(false);
    EventBus.post(new YourPagePresenterImpl.BadgeResetEvent());
  }

  /**
   * Shows loading, then takes the Google path when AuthManager reports a Google login and the
   * Facebook path in every other case. The Google path casts the view to Activity, so the view
   * must be one.
   */
  @Override
  public void reauthenticateAndDelete() {
    view.showLoading();
    if (AuthManager.getInstance().isGoogleLogin()) {
      GoogleSignInAccount account =
          com.google.android.gms.auth.api.signin.GoogleSignIn.getLastSignedInAccount((Activity) view);
      if (NullChecks.isNotNull(account)) {
        AuthCredential authCredential =
            googleManager.getFirebaseCredential(account.getIdToken());
        // When linking fails, both listeners fire: the completion handler hides loading and the
        // failure handler shows the unknown error.
        AuthManager.getInstance()
            .linkCredential(authCredential)
            .addOnCompleteListener(result -> onGoogleReauthResult(result))
            .addOnFailureListener(error -> onGoogleReauthFailed(error));
      }
    } else {
      facebookManager.logInWithCallback(
          new FacebookCallback<LoginResult>() {
            @Override
            public void onCancel() {
              view.hideLoading();
            }

            @Override
            public void onError(FacebookException error) {
              view.hideLoading();
              view.showUnknownError();
            }

            @Override
            public void onSuccess(LoginResult loginResult) {
              AuthCredential authCredential =
                  FacebookAuthProvider.getCredential(loginResult.getAccessToken().getToken());
              // When linking fails, handleLinkResult hides loading and showDeleteError maps the
              // exception to a message.
              AuthManager.getInstance()
                  .linkCredential(authCredential)
                  .addOnCompleteListener(task -> handleLinkResult(task))
                  .addOnFailureListener(exception -> showDeleteError(exception));
            }
          });
    }
  }

  /**
   * Maps Firebase auth exception types to specific messages, checked in this order. An
   * invalid-credentials error with code ERROR_WRONG_PASSWORD gets the password text, and any other
   * code gets the email text. Unrecognized exceptions get the generic message. The error is logged
   * before the null-view check, so it is recorded even after detach.
   */
  private void showDeleteError(Exception error) {
    timber.log.Timber.w(error);
    if (view == null) {
      return;
    }

    if (error instanceof FirebaseAuthWeakPasswordException) {
      view.showErrorMessage(
          App.getInstance().getString(R.string.delete_account_error_msg_password_weak));
    } else if (error instanceof FirebaseAuthInvalidUserException) {
      view.showErrorMessage(App.getInstance().getString(R.string.delete_account_error_msg_invalid_user));
    } else if (error instanceof FirebaseAuthInvalidCredentialsException) {
      FirebaseAuthInvalidCredentialsException authError =
          (FirebaseAuthInvalidCredentialsException) error;

      if ("ERROR_WRONG_PASSWORD".equals(authError.getErrorCode())) {
        view.showErrorMessage(
            App.getInstance()
                .getString(R.string.delete_account_error_msg_invalid_credentials_password));
      } else {
        view.showErrorMessage(
            App.getInstance().getString(R.string.delete_account_error_msg_invalid_credentials_email));
      }
    } else if (error instanceof FirebaseAuthUserCollisionException) {
      view.showErrorMessage(App.getInstance().getString(R.string.delete_account_error_msg_user_collision));
    } else {
      view.showErrorMessage(App.getInstance().getString(R.string.delete_account_error_msg_unknown));
    }

    view.hideLoading();
  }

  @Override
  public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    // Only RESULT_OK results are routed, by request code, to the matching login helper; cancelled
    // results and other codes stop here.
    if (resultCode == Activity.RESULT_OK) {
      switch (requestCode) {
        case 1818:
          // Google sign-in result
          googleManager.handleSignInResult(requestCode, resultCode, data, null);
          break;
        case 64206:
          // Facebook login result
          facebookManager.onActivityResult(requestCode, resultCode, data);
          break;
        default:
          break;
      }
    }
  }

  @Override
  public void deleteWithPassword(String password) {
    // A password that fails the format rule is ignored with no feedback and no loading. Otherwise
    // Firebase re-authenticates, and success deletes with the label email.
    if (EmailValidator.isValidPassword(password)) {
      view.showLoading();
      AuthManager.getInstance()
          .reauthenticateWithPassword(password)
          .addOnSuccessListener(result -> onEmailPasswordVerified(result))
          .addOnFailureListener(exception -> onPasswordVerifyFailed(exception));
    }
  }

  private void onEmailPasswordVerified(Void result) {
    deleteAccountOnServer("email");
  }

  private void onPasswordVerifyFailed(Exception error) {
    if (view == null) {
      return;
    }
    view.hideLoading();
    view.showIncorrectPasswordError();
  }

  private void onGoogleReauthResult(Task task) {
    if (task.isSuccessful()) {
      deleteAccountOnServer("google");
    } else if (view != null) {
      view.hideLoading();
    }
  }

  private void onGoogleReauthFailed(Exception error) {
    if (view == null) {
      return;
    }
    view.hideLoading();
    view.showUnknownError();
  }

  @Override
  public void detachView() {
    // Logs out of Facebook before the helper reference is dropped; afterwards the view, both
    // helpers and the service are null.
    facebookManager.logOutQuietly();
    view = null;
    facebookManager = null;
    googleManager = null;
    accountService = null;
  }

  @Override
  public void attachView() {
    // The password field appears only for password logins, and that visibility decides the
    // activity's delete path.
    view.setPasswordFieldVisible(AuthManager.getInstance().isPasswordLogin());
    MyScreenTracker.screen_view_leave();
  }

  /**
   * The sign-in flags are cleared even if the view is already gone, because the Firebase user has
   * been deleted at this point.
   */
  private void onDeleteSucceeded(Void result) {
    if (view != null) {
      view.hideLoading();
      view.showDeleteConfirmation();
    }
    resetAndOpenHome();
  }

  private void onDeleteFailed(Exception error) {
    if (view == null) {
      return;
    }
    view.hideLoading();
    view.showUnknownError();
  }

  private void deleteFirebaseUser() {
    // The Firebase user is deleted only when AuthManager reports a valid session; otherwise
    // neither delete callback runs.
    if (AuthManager.isSessionValid()) {
      AuthManager.getInstance()
          .deleteAccount()
          .addOnSuccessListener(result -> onDeleteSucceeded(result))
          .addOnFailureListener(error -> onDeleteFailed(error));
    }
  }

  /**
   * Server deletion runs before Firebase deletion. type is email, google or facebook, and it
   * reaches the tracker only after the server accepts the deletion.
   */
  private void deleteAccountOnServer(final String type) {
    if (view == null) {
      return;
    }
    view.showLoading();
    accountService
        .deleteMember()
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
                view.hideLoading();
                view.showUnknownError();
              }

              @Override
              public void onSuccess(JsonObject jsonObject) {
                MyTracker.click_setting_leave(type);
                deleteFirebaseUser();
              }
            });
  }

  /**
   * Handles the result of linking the Facebook credential: success deletes with the facebook
   * label; otherwise loading is hidden if the view is still attached.
   */
  private void handleLinkResult(Task task) {
    if (task.isSuccessful()) {
      deleteAccountOnServer("facebook");
    } else if (view != null) {
      view.hideLoading();
    }
  }
}
