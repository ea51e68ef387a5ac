/*
 * Stores the three entered passwords, rechecks them on every text or focus event, and enables the
 * change button only when the whole form is valid. A click runs two asynchronous Firebase steps:
 * it re-authenticates the signed-in user's email with the current password, and if that succeeds
 * it sets the new password. On success it tracks the event, shows a toast and finishes the view.
 * The submitting flag blocks overlapping submissions, and detach nulls the view and repository so
 * late results are ignored.
 */
package com.valrevo.maimovie.ui.account.edit_password;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.valrevo.maimovie.api.FirebaseManager;
import com.valrevo.maimovie.auth.AuthManager;
import com.valrevo.maimovie.base.presenter.DisposableBasePresenter;
import com.valrevo.maimovie.util.EmailValidator;
import com.valrevo.maimovie.util.NullChecks;
import com.valrevo.maimovie.utils.ga.MyScreenTracker;
import com.valrevo.maimovie.utils.ga.MyTracker;

public class EditPasswordPresenterImpl
        extends DisposableBasePresenter
        implements EditPasswordPresenter {


    private EditPasswordView view;
    private FirebaseManager repository;

    /**
     * Fields start as empty strings so isFormValid and equals can run before any text event
     * arrives.
     */
    private String currentPassword = "";
    private String password = "";
    private String confirmPassword = "";
    /**
     * The flag is true from the start of re-authentication until a failure handler or the update
     * result clears it.
     */
    private boolean submitting = false;

    EditPasswordPresenterImpl(EditPasswordModule module) {
        this.view = module.getView();
        // The repository is created here; the module supplies only the view.
        this.repository = new FirebaseManager();
    }

    /**
     * All three values must pass isValidPassword, and the new password must equal its confirmation
     * exactly, including case.
     */
    private boolean isFormValid() {
        return EmailValidator.isValidPassword(currentPassword) &&
                EmailValidator.isValidPassword(password) &&
                EmailValidator.isValidPassword(confirmPassword) &&
                password.equals(confirmPassword);
    }

    // Updates the hint of each field from its current input.
    private void refreshValidation() {
        // Each field falls into one of three cases: empty shows the neutral hint, valid shows the
        // normal hint, anything else shows an error; for example, confirm "abc12345" against new
        // "abc12346", both valid, shows the mismatch message.
        if (NullChecks.isStringEmpty(currentPassword)) {
            view.showCurrentPasswordHint(false);
        } else if (EmailValidator.isValidPassword(currentPassword)) {
            view.showCurrentPasswordHint(true);
        } else {
            view.showCurrentPasswordError();
        }
        if (NullChecks.isStringEmpty(password)) {
            view.showNewPasswordHint(false);
        } else if (EmailValidator.isValidPassword(password)) {
            view.showNewPasswordHint(true);
        } else {
            view.showPasswordIncorrect();
        }
        if (NullChecks.isStringEmpty(confirmPassword)) {
            view.showConfirmHint(false);
        } else if (EmailValidator.isValidPassword(confirmPassword)) {
            // Equality is checked only after the confirmation passes isValidPassword, so a badly
            // formatted confirmation shows the invalid message rather than the mismatch one.
            if (password.equals(confirmPassword)) {
                view.showConfirmHint(true);
            } else {
                view.showConfirmMismatch();
            }
        } else {
            view.showConfirmInvalid();
        }
    }

    // Re-authenticates with the current password; the new password is set once that succeeds.
    private void reauthenticate() {
        // The flag is set before the asynchronous call so a click during the network round trip is
        // ignored.
        submitting = true;
        view.showProgress();
        com.google.firebase.auth.AuthCredential credentials =
                com.google.firebase.auth.EmailAuthProvider.getCredential(AuthManager.getInstance().getUser().getU_email(),
                        currentPassword);
        repository.reauthenticateUser(credentials)
                .addOnCompleteListener(this::onReauthResult);
    }

    private void onReauthResult(Task<Void> task) {
        // Returns when the presenter has been detached while the request was running.
        if (view == null || repository == null) return;
        if (task.isSuccessful()) {
            // On success, progress stays visible and submitting stays true through the update
            // step.
            updatePassword();
        } else {
            view.hideProgress();
            Exception e = task.getException();
            // A failure without an exception still hides progress and resets the flag, but shows
            // no message.
            if (e != null) {
                if (e instanceof FirebaseAuthInvalidCredentialsException) {
                    view.showIncorrectPasswordDialog();
                } else {
                    view.showUnknownError();
                }
            }
            submitting = false;
        }
    }

    private void updatePassword() {
        repository.updatePassword(password)
                .addOnCompleteListener(this::onPasswordUpdateResult);
    }

    private void onPasswordUpdateResult(Task<Void> task) {
        if (view == null) return;
        view.hideProgress();
        if (task.isSuccessful()) {
            // The password-change event is tracked only after Firebase confirms the update.
            MyTracker.click_setting_change_password();
            view.showPasswordChanged();
            view.finish();
        } else if (task.getException() != null) {
            view.showUnknownError();
        }
        // The flag is reset after either outcome, so a failed update can be retried.
        submitting = false;
    }

    @Override
    public void onChangeClicked() {
        // The form is not rechecked here; the button that sends this click is enabled only while
        // isFormValid holds.
        if (!submitting) {
            reauthenticate();
        }
    }

    @Override
    public void onCurrentPasswordChanged(String current) {
        // Each text handler first stores the value, then refreshes all three hints, then
        // recomputes whether the button is enabled.
        currentPassword = current;
        refreshValidation();
        view.setChangeButtonEnabled(isFormValid());
    }

    @Override
    public void onCurrentPasswordFocusChanged(boolean b) {
        // Focus handlers change no stored value; they only refresh the hints.
        refreshValidation();
    }

    @Override
    public void onPasswordChanged(String p) {
        password = p;
        refreshValidation();
        view.setChangeButtonEnabled(isFormValid());
    }

    @Override
    public void onPasswordFocusChanged(boolean b) {
        refreshValidation();
    }

    @Override
    public void onPasswordConfirmChanged(String c) {
        confirmPassword = c;
        refreshValidation();
        view.setChangeButtonEnabled(isFormValid());
    }

    @Override
    public void onConfirmFocusChanged(boolean b) {
        refreshValidation();
    }

    @Override
    public void detach() {
        // The view and repository are set to null, which the result handlers check before doing
        // anything.
        view = null;
        repository = null;
    }

    @Override
    public void trackScreen() {
        MyScreenTracker.screen_view_change_password();
    }

}
