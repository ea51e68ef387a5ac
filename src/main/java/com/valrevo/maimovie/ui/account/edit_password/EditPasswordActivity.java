/*
 * Runs the change-password screen, which has current, new and confirm password fields and a change
 * button. Text, focus and click events go to the presenter. The presenter stores and checks the
 * input, then calls back into this activity to swap field hints, enable the button, and show
 * progress, dialogs and toasts. The presenter is created and registered as a lifecycle observer in
 * initViews and detached in releaseResources, so replies that arrive after detach are dropped.
 */
package com.valrevo.maimovie.ui.account.edit_password;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.BaseActivity;
import com.valrevo.maimovie.util.LoadingDialogHelper;
import com.valrevo.maimovie.ui.view.ToastHelper;

public class EditPasswordActivity extends BaseActivity implements EditPasswordPresenter.EditPasswordView {

    @BindView(R.id.tv_edit_password_change_button)
    TextView tv_edit_password_change_button;

    @BindView(R.id.til_edit_password_password)
    TextInputLayout til_edit_password_password;

    @BindView(R.id.tiet_edit_password_password)
    TextInputEditText tiet_edit_password_password;

    @BindView(R.id.til_edit_password_current_password)
    TextInputLayout til_edit_password_current_password;

    @BindView(R.id.tiet_edit_password_current_password)
    TextInputEditText tiet_edit_password_current_password;

    @BindView(R.id.til_edit_password_password_confirm)
    TextInputLayout til_edit_password_password_confirm;

    @BindView(R.id.tiet_edit_password_password_confirm)
    TextInputEditText tiet_edit_password_password_confirm;
    private EditPasswordPresenter presenter;

    /**
     * If an instance is already in the task, CLEAR_TOP removes the activities above it and
     * SINGLE_TOP hands it the intent, so a second copy of the screen is not stacked.
     */
    public static void start(Context from) {
        Intent intent = new Intent(from, EditPasswordActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        from.startActivity(intent);
    }

    /**
     * The module passes this activity to the presenter as the view it reports to.
     */
    private EditPasswordModule buildModule() {
        EditPasswordModule.Builder builder = new EditPasswordModule.Builder();
        builder.setView(this);
        return builder.build();
    }

    @Override
    protected void initViews() {
        // The presenter must exist before the focus listeners are set, because the listeners call
        // straight into it.
        presenter = new EditPasswordPresenterImpl(buildModule());
        // Registering the presenter as an observer lets it receive this activity's lifecycle
        // events.
        getLifecycle().addObserver(presenter);
        setFocusListeners();
        // The button starts disabled because all fields start empty, so isFormValid is false until
        // every field holds a valid, matching value.
        setChangeButtonEnabled(false);
        presenter.trackScreen();
    }

    @Override
    protected void releaseResources() {
        // Detach nulls the presenter's view and repository, so Firebase callbacks that finish
        // later return early instead of touching this activity.
        presenter.detach();
    }

    /**
     * The focus flag is passed on, but the presenter only re-runs validation for all three fields
     * on any focus change.
     */
    public void setFocusListeners(){
        tiet_edit_password_current_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                presenter.onCurrentPasswordFocusChanged(hasFocus);
            }
        });
        tiet_edit_password_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                presenter.onPasswordFocusChanged(hasFocus);
            }
        });
        tiet_edit_password_password_confirm.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                presenter.onConfirmFocusChanged(hasFocus);
            }
        });
    }

    @Override
    public void showProgress() {
        LoadingDialogHelper.showLoading(this);
    }

    @Override
    public void hideProgress() {
        LoadingDialogHelper.dismissLoading();
    }

    @Override
    public void showIncorrectPasswordDialog() {
        // This dialog is shown only when re-authentication fails with invalid credentials, which
        // means the current password was wrong.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.alert_incorrect_password)
        .setPositiveButton(R.string.all_ok, (dialogInterface, i) -> dialogInterface.dismiss())
        .show();
    }

    @Override
    public void showPasswordChanged() {
        ToastHelper.showCardToast(this, "",
                getString(R.string.alert_password_changed_successfully), 0);
    }

    /**
     * Messages are shown by replacing each TextInputLayout's hint: the *Hint methods restore the
     * normal label and the error methods put error text in its place.
     */
    @Override
    public void showCurrentPasswordHint(boolean isValid) {
        til_edit_password_current_password.setHint(getString(R.string.edit_password_hint));
    }

    @Override
    public void showCurrentPasswordError() {
        til_edit_password_current_password.setHint(getString(R.string.edit_password_incorrect_message));
    }

    @Override
    public void showNewPasswordHint(boolean isValid) {
        til_edit_password_password.setHint(getString(R.string.edit_password_new_hint));
    }

    @Override
    public void showPasswordIncorrect() {
        til_edit_password_password.setHint(getString(R.string.edit_password_incorrect_message));
    }

    @Override
    public void showConfirmHint(boolean isValid) {
        til_edit_password_password_confirm.setHint(getString(R.string.edit_password_new_confirm_hint));
    }

    @Override
    public void showConfirmInvalid() {
        til_edit_password_password_confirm.setHint(getString(R.string.edit_password_incorrect_message));
    }

    @Override
    public void showConfirmMismatch() {
        // A mismatch gets its own message, separate from the invalid-format text used by
        // showConfirmInvalid.
        til_edit_password_password_confirm.setHint(getString(R.string.account_password_not_same_message));
    }

    /**
     * The enabled state is reflected in three ways: clickability, a purple or gray background, and
     * white or gray text.
     */
    @Override
    public void setChangeButtonEnabled(boolean isEnabled) {
        tv_edit_password_change_button.setEnabled(isEnabled);
        tv_edit_password_change_button.setBackgroundResource(isEnabled ?
                R.drawable.bg_corners_radius_4_purple : R.drawable.bg_corners_radius_4_gray);
        tv_edit_password_change_button.setTextColor(isEnabled ?
                getResources().getColor(R.color.color_FFFFFFFF) : getResources().getColor(R.color.color_FF868E96));
    }

    @Override
    public void showUnknownError() {
        ToastHelper.showCardToast(this, "",
                getString(R.string.alert_unknown_error), 0);
    }

    @OnClick
    void onClickChangeButton(){
        // The presenter ignores this click while an earlier submit is still in progress.
        presenter.onChangeClicked();
    }

    @OnTextChanged
    void onTextChangedCurrentPassword(CharSequence text) {
        // Each edit, including deletions, sends the full current text so the presenter can replace
        // its stored value and recheck the form.
        presenter.onCurrentPasswordChanged(text.toString());
    }

    @OnTextChanged
    void onTextChangedPassword(CharSequence text) {
        presenter.onPasswordChanged(text.toString());
    }

    @OnTextChanged
    void onTextChangedPasswordConfirm(CharSequence text) {
        presenter.onPasswordConfirmChanged(text.toString());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_password;
    }
}
