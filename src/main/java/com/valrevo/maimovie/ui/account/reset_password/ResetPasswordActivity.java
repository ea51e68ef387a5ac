/*
 * Password-reset screen. As the email is typed or its field gains or loses focus, the presenter
 * validates it, sets the field hint and enables or disables the reset button. Tapping reset makes
 * the presenter send a reset email, and the form is then either swapped for a completion panel or
 * an alert is shown. A bottom sheet, hidden at first, holds a web view that opens the terms or
 * privacy page when the matching underlined words in the footer are tapped. Back closes an
 * expanded sheet before leaving the screen.
 */
package com.valrevo.maimovie.ui.account.reset_password;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.valrevo.maimovie.App;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.constant.WebLink;
import com.valrevo.maimovie.base.BaseActivity;
import com.valrevo.maimovie.ui.view.CustomWebView;
import com.valrevo.maimovie.util.KeyboardUtils;
import com.valrevo.maimovie.util.LoadingDialogHelper;
import com.valrevo.maimovie.util.SpanBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * ResetPasswordView.finish has the same signature as Activity.finish, so the inherited method
 * satisfies the interface and navigateBackToSignIn simply closes this activity.
 */
public class ResetPasswordActivity extends BaseActivity implements ResetPasswordPresenter.ResetPasswordView {

    @BindView(R.id.ll_reset_password_container)
    View            ll_reset_password_container;
    @BindView(R.id.ll_reset_password_complete_container)
    View            ll_reset_password_complete_container;
    @BindView(R.id.til_reset_password_email)
    TextInputLayout til_reset_password_email;
    @BindView(R.id.tiet_reset_password_email)
    TextInputEditText tiet_reset_password_email;
    @BindView(R.id.tv_reset_password_reset_button)
    TextView        tv_reset_password_reset_button;
    @BindView(R.id.ct_reset_password_web_view)
    CustomWebView   ct_reset_password_web_view;
    @BindView(R.id.ll_reset_password_bottom_sheet)
    LinearLayout    ll_reset_password_bottom_sheet;
    /**
     * Set only in setupBottomSheet. loadWebContent and onBackPressed use it directly, so they rely
     * on initViews having already run.
     */
    private BottomSheetBehavior bottomSheetBehavior;
    @BindView(R.id.tv_reset_password_terms_and_privacy)
    TextView        tv_reset_password_terms_and_privacy;

    private ResetPasswordPresenter presenter;

    /**
     * The page is loaded with the web view's loading indicator, the sheet is expanded, and the
     * keyboard is hidden so it does not cover the sheet. Any exception is only logged, which
     * leaves the sheet in whatever state the failed step reached.
     */
    private void loadWebContent(String link) {
        try {
            ct_reset_password_web_view.loadUrlWithLoading(link);
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            KeyboardUtils.hideKeyboard(this);
        } catch (Exception e) {
            timber.log.Timber.e(e);
        }
    }

    /**
     * The View argument is ignored; only the focus flag reaches the presenter, which re-validates
     * on both gaining and losing focus.
     */
    private void onEmailFocusChanged(View v, boolean hasFocus) {
        presenter.onEmailFocusChanged(hasFocus);
    }

    private ResetPasswordModule createModule() {
        ResetPasswordModule.Builder builder = new ResetPasswordModule.Builder();
        builder.setView(this);
        return builder.build();
    }

    /**
     * Builds the footer text with the terms and privacy words as tappable links, each opening its
     * page in the bottom sheet.
     */
    private void setupTermsAndPrivacy() {
        ClickableSpan termsClick = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                showWebPage(WebLink.TERMS.getUrl());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Both spans are drawn alike, in the same color, bold and underlined, so the links
                // stand out from the rest of the footer text; a null theme means the color is
                // resolved without one.
                ds.setColor(App.getInstance().getResources().getColor(R.color.color_FFCED4DA, null));
                ds.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
                ds.setUnderlineText(true);
            }
        };

        ClickableSpan privacyClick = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                showWebPage(WebLink.PRIVACY.getUrl());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(App.getInstance().getResources().getColor(R.color.color_FFCED4DA, null));
                ds.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
                ds.setUnderlineText(true);
            }
        };

        // The words list and the span list are given in the same order, terms then privacy, so the
        // first word goes with termsClick and the second with privacyClick.
        List<String> targetedStrings = new ArrayList<>();
        targetedStrings.add(App.getInstance().getResources().getString(R.string.create_account_terms));
        targetedStrings.add(App.getInstance().getResources().getString(R.string.create_account_privacy));
        tv_reset_password_terms_and_privacy.setClickable(true);
        // ClickableSpan receives taps only when the TextView has a LinkMovementMethod; without it
        // the words would render but do nothing.
        tv_reset_password_terms_and_privacy.setMovementMethod(LinkMovementMethod.getInstance());
        SpanBuilder spanBuilder = new SpanBuilder();
        spanBuilder.setText(App.getInstance().getResources().getString(R.string.reset_password_terms_privacy));
        spanBuilder.setWords(targetedStrings);
        spanBuilder.setClickableWords(targetedStrings, Arrays.asList(termsClick, privacyClick));
        tv_reset_password_terms_and_privacy.setText(spanBuilder.build());
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, ResetPasswordActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    public void hideLoading() {
        LoadingDialogHelper.dismissLoading();
    }

    @Override
    public void showLoading() {
        LoadingDialogHelper.showLoading(this);
    }

    @Override
    protected void releaseResources() {
        presenter.detachView();
    }

    @Override
    public void showResetComplete() {
        ll_reset_password_container.setVisibility(View.GONE);
        ll_reset_password_complete_container.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initViews() {
        // The presenter is created first because the focus listener and the text watcher both call
        // it.
        presenter = new ResetPasswordPresenterImpl(createModule());
        getLifecycle().addObserver(presenter);
        setupTermsAndPrivacy();
        setupEmailFocusListener();
        // The button starts disabled, before any text has been validated.
        setResetEnabled(false);
        // The bottom sheet is set up before presenter.start and before any link can be tapped,
        // since loadWebContent expands it.
        setupBottomSheet();
        presenter.start();
    }

    @Override
    public void setEmailHint(boolean isValidEmail) {
        // true selects reset_password_your_email_address_hint and false selects
        // reset_password_email_address_hint. This also replaces the invalid-email hint as soon as
        // the text becomes empty or valid again.
        til_reset_password_email.setHint(getString(isValidEmail ? R.string.reset_password_your_email_address_hint : R.string.reset_password_email_address_hint));
    }

    public void setupBottomSheet() {
        bottomSheetBehavior = BottomSheetBehavior.from(ll_reset_password_bottom_sheet);
        // A peek height of 0 together with hideable and STATE_HIDDEN keeps the sheet fully
        // off-screen until loadWebContent expands it.
        bottomSheetBehavior.setPeekHeight(0);
        bottomSheetBehavior.setHideable(true);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        // The view is made visible only after the behavior is already in the hidden state.
        ll_reset_password_bottom_sheet.setVisibility(View.VISIBLE);
    }

    public void setupEmailFocusListener() {
        tiet_reset_password_email.setOnFocusChangeListener((view, hasFocus) -> onEmailFocusChanged(view, hasFocus));
    }

    @Override
    public void onBackPressed() {
        // Only the expanded state is caught here; any other sheet state falls through to the
        // normal back action, which leaves the screen.
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        } else {
            super.onBackPressed();
        }
    }

    @OnClick
    void onClickBackSignIn() {
        presenter.navigateBackToSignIn();
    }

    @OnClick
    void onClickResetPassword() {
        presenter.onResetClicked();
    }

    @OnTextChanged
    void onTextChangedEmail(CharSequence text) {
        presenter.onEmailChanged(text.toString());
    }

    @Override
    public void setResetEnabled(boolean isEnabled) {

        tv_reset_password_reset_button.setEnabled(isEnabled);
        // Enabled shows a purple background with white text; disabled shows a gray background with
        // gray text.
        tv_reset_password_reset_button.setBackgroundResource(isEnabled ? R.drawable.bg_corners_radius_4_purple : R.drawable.bg_corners_radius_4_gray);
        tv_reset_password_reset_button.setTextColor(isEnabled ? getResources().getColor(R.color.color_FFFFFFFF) : getResources().getColor(R.color.color_FF868E96));
    }

    @Override
    public void showInvalidEmailHint() {
        til_reset_password_email.setHint(getString(R.string.reset_password_invalid_email_message));
    }

    public void showWebPage(String link) {
        // runOnUiThread runs the action at once when already on the UI thread, as with span taps,
        // and posts it otherwise, so the web view and sheet are always touched on the UI thread.
        runOnUiThread(() -> loadWebContent(link));
    }

    @Override
    public void showInvalidEmailAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.alert_invalid_email);
        // The alert's only button just dismisses it, leaving the form as it was so the user can
        // correct the email.
        builder.setPositiveButton(R.string.all_ok, (dialog, id) -> {
            dialog.dismiss();
        }).show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_password;
    }
}
