/*
 * Sign-in screen that passes user input to a SignInPresenterImpl and draws whatever that presenter
 * requests through the SignInView callbacks. initViews builds the presenter from the launch
 * intent's "vertical" and "likeId" extras and registers it as a lifecycle observer. It then
 * attaches this activity as the presenter's view and asks it to restore the saved email. Text,
 * focus and click events flow to the presenter. Button state, hints, the error toast and the
 * loading dialog come back through the overridden view methods. releaseResources calls the
 * presenter's onDestroy, which drops its reference to this activity.
 */
package com.valrevo.maimovie.ui.account.sign_in;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.BaseActivity;
import com.valrevo.maimovie.util.LoadingDialogHelper;
import com.valrevo.maimovie.ui.account.reset_password.ResetPasswordActivity;
import com.valrevo.maimovie.ui.account.sign_up.SignUpActivity;
import com.valrevo.maimovie.ui.view.ToastHelper;
import com.valrevo.maimovie.utils.ga.MyScreenTracker;
import com.valrevo.maimovie.utils.ga.MyTracker;

public class SignInActivity extends BaseActivity implements SignInPresenter.SignInView {

    @BindView(R.id.til_sign_in_email) TextInputLayout til_sign_in_email;

    @BindView(R.id.tiet_sign_in_email) TextInputEditText tiet_sign_in_email;

    /**
     * Fires on every text change, including the setText done by setEmail. So restoring the saved
     * email also runs the presenter's email validation and button update.
     */
    @OnTextChanged(value = R.id.tiet_sign_in_email, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onTextChangedEmail(CharSequence sequence) {
        presenter.onEmailChanged(sequence.toString());
    }

    @BindView(R.id.til_sign_in_password) TextInputLayout til_sign_in_password;

    @BindView(R.id.tiet_sign_in_password) TextInputEditText tiet_sign_in_password;

    @OnTextChanged(value = R.id.tiet_sign_in_password, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onTextChangedPassword(CharSequence sequence) {
        presenter.onPasswordChanged(sequence.toString());
    }

    @BindView(R.id.tv_sign_in_continue) TextView tv_sign_in_continue;

    /**
     * The binding wraps this in a debouncing listener. The presenter disables the button before it
     * checks the form.
     */
    @OnClick(R.id.tv_sign_in_continue) void onClickContinue() {
        presenter.onContinueClicked();
    }

    @BindView(R.id.tv_sign_in_go_to_sign_up) TextView tv_sign_in_go_to_sign_up;

    /**
     * Forwards the same vertical and likeId extras this screen was launched with, so sign-up
     * receives the same pending context.
     */
    @OnClick(R.id.tv_sign_in_go_to_sign_up) void onClickGoToSignUp() {
        MyTracker.click_signin_create_account();
        SignUpActivity.startWithExtras(this, getIntent().getStringExtra("vertical"),
                getIntent().getStringExtra("likeId"));
    }

    @BindView(R.id.tv_sign_in_forgot_password) TextView tv_sign_in_forgot_password;

    @OnClick(R.id.tv_sign_in_forgot_password) void onClickForgotPassword() {
        ResetPasswordActivity.start(this);
    }

    private SignInPresenter presenter;

    /**
     * Opens sign-in with no pending like; both extras are stored as null.
     */
    public static void launch(Context context) {
        launchWithParams(context, null, null);
    }

    public static void launchWithParams(Context context, String vertical, String likeId) {
        Intent intent = new Intent(context, SignInActivity.class);
        // REORDER_TO_FRONT brings an existing SignInActivity in the task forward instead of
        // stacking a second instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("vertical", vertical);
        intent.putExtra("likeId", likeId);

        context.startActivity(intent);
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_sign_in;
    }

    /**
     * Order matters here. The presenter must exist before the focus listeners can fire. attachView
     * must come before restoreSavedEmail, otherwise setEmail would go to the presenter's empty
     * fallback view and the field would stay blank.
     */
    @Override protected void initViews() {
        presenter = new SignInPresenterImpl(buildParams());

        getLifecycle().addObserver(presenter);

        bindFocusListeners();
        setLinkTexts();

        MyScreenTracker.screen_view_gate_login();

        presenter.attachView(this);
        presenter.restoreSavedEmail();
    }

    /**
     * A missing extra gives a null field. Only a non-empty likeId later triggers the pending-like
     * handling in the presenter.
     */
    private SignInParams buildParams() {
        SignInParams.Builder builder = new SignInParams.Builder();

        builder.setVertical(getIntent().getStringExtra("vertical"));
        builder.setLikeId(getIntent().getStringExtra("likeId"));

        return builder.build();
    }

    private void bindFocusListeners() {
        tiet_sign_in_email.setOnFocusChangeListener((view, hasFocus) -> onEmailFocusChanged(view, hasFocus));
        tiet_sign_in_password.setOnFocusChangeListener((view, hasFocus) -> onPasswordFocusChanged(view, hasFocus));
    }

    private void onPasswordFocusChanged(View view, boolean hasFocus) {
        presenter.onPasswordFocusChanged(hasFocus);
    }

    private void onEmailFocusChanged(View view, boolean hasFocus) {
        presenter.onEmailFocusChanged(hasFocus);
    }

    /**
     * Both link strings are HTML resources, so they are parsed into styled text rather than set
     * raw.
     */
    private void setLinkTexts() {
        tv_sign_in_go_to_sign_up.setText(Html.fromHtml(getString(R.string.sign_in_go_to_sign_up)));
        tv_sign_in_forgot_password.setText(Html.fromHtml(getString(R.string.sign_in_forgot_password)));
    }

    /**
     * Enabled state, background drawable and text colour change together, so a disabled button is
     * also drawn grey with grey text.
     */
    @Override public void setContinueEnabled(boolean enabled) {
        tv_sign_in_continue.setEnabled(enabled);
        tv_sign_in_continue.setBackgroundResource(
                enabled ? R.drawable.bg_corners_radius_4_purple : R.drawable.bg_corners_radius_4_gray);
        tv_sign_in_continue.setTextColor(enabled ? getResources().getColor(R.color.color_FFFFFFFF, null)
                : getResources().getColor(R.color.color_FF868E96, null));
    }

    /**
     * An invalid email is reported by swapping the layout's floating hint text, which setEmailHint
     * later overwrites.
     */
    @Override public void showInvalidEmail() {
        til_sign_in_email.setHint(getString(R.string.account_email_invalid_message));
    }

    @Override public void setEmail(String email) {
        tiet_sign_in_email.setText(email);
    }

    @Override public void setEmailHint(boolean dirty) {
        til_sign_in_email.setHint(getString(dirty ? R.string.account_email_dirty_hint : R.string.account_email_hint));
    }

    @Override public void setPasswordHint(boolean dirty) {
        til_sign_in_password.setHint(getString(dirty ? R.string.account_password_dirty_hint : R.string.account_password_hint));
    }

    /**
     * Shows a fixed message; the exception that made authentication fail is not passed to the
     * screen.
     */
    @Override public void showLoginError() {
        ToastHelper.showCardToast(this, "", getString(R.string.alert_unable_to_login), 0);
    }

    @Override public void showLoading() {
        LoadingDialogHelper.showLoading(this);
    }

    @Override public void hideLoading() {
        LoadingDialogHelper.dismissLoading();
    }

    /**
     * After this, the presenter's getView falls back to an empty view, so async results that
     * arrive later leave this screen untouched.
     */
    @Override protected void releaseResources() {
        presenter.onDestroy();
    }
}
