/*
 * Tracks the typed email and validates it to choose the field hint and the reset button state. On
 * reset it sends a password-reset email through FirebaseManager, guarded by a submitting flag so
 * repeated taps while a request is pending send nothing more. Success shows the completion panel
 * and failure shows an alert. Both outcomes clear the flag and hide loading, and both skip the
 * view entirely if it has been detached.
 */
package com.valrevo.maimovie.ui.account.reset_password;

import com.valrevo.maimovie.api.FirebaseManager;
import com.valrevo.maimovie.base.presenter.DisposableBasePresenter;
import com.valrevo.maimovie.util.EmailValidator;
import com.valrevo.maimovie.util.NullChecks;

public class ResetPasswordPresenterImpl extends DisposableBasePresenter implements ResetPasswordPresenter {

    /**
     * Holds "" until the first text change, so the empty-email branch of validateEmail applies on
     * a focus change before any typing.
     */
    private String email = "";

    /**
     * Set before the request is sent and cleared in both the success and error callbacks, so a
     * failed request does not lock the button.
     */
    private boolean submitting = false;

    private ResetPasswordPresenter.ResetPasswordView view;

    private FirebaseManager repository;

    public ResetPasswordPresenterImpl(ResetPasswordModule module) {

        this.view = module.getView();
        this.repository = new FirebaseManager();
    }

    private void onResetSuccess(Void voidTask) {
        submitting = false;
        // The callback can arrive after detachView has nulled the view, so it returns after
        // clearing the flag.
        if (view == null) {
            return;
        }
        view.hideLoading();
        view.showResetComplete();
    }

    private void onResetError(Exception exception) {
        timber.log.Timber.e(exception);
        submitting = false;
        if (view == null) {
            return;
        }
        view.hideLoading();
        view.showInvalidEmailAlert();
    }

    private void sendResetEmail() {
        submitting = true;
        view.showLoading();
        repository.sendPasswordResetEmail(email)
                .addOnSuccessListener(voidTask -> onResetSuccess(voidTask))
                .addOnFailureListener(exception -> onResetError(exception));
    }

    /**
     * There are three outcomes: empty text restores the plain hint, text that fails EmailValidator
     * shows the invalid hint, and text that passes sets the valid-email hint.
     */
    private void validateEmail() {
        if (NullChecks.isStringEmpty(email)) {
            view.setEmailHint(false);
        } else if (!EmailValidator.isValid(email)) {
            view.showInvalidEmailHint();
        } else {
            view.setEmailHint(true);
        }
    }

    @Override
    public void detachView() {
        view = null;
        repository = null;
    }

    @Override
    public void navigateBackToSignIn() {
        view.finish();
    }

    @Override
    public void onEmailChanged(String text) {
        this.email = text;
        validateEmail();
        // The button is enabled exactly when EmailValidator accepts the current text, independent
        // of which hint validateEmail chose.
        view.setResetEnabled(EmailValidator.isValid(email));
    }

    @Override
    public void onEmailFocusChanged(boolean hasFocus) {
        // The hint is re-checked on both gaining and losing focus; hasFocus itself is not used.
        validateEmail();
    }

    @Override
    public void onResetClicked() {
        if(!submitting) {
            sendResetEmail();
        }
    }

    @Override
    public void start() {
    }
}
