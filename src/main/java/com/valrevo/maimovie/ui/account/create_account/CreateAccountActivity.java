/*
 * Sign-up screen that takes a name, a password and its confirmation, and leaves the validation and
 * submission to CreateAccountPresenter. initViews builds the presenter from the intent extras set
 * by start, registers it as a lifecycle observer, wires focus listeners, the terms text and a
 * hidden bottom sheet, then attaches the view. Text changes, focus changes and clicks go to the
 * presenter. It answers through the CreateAccountView callbacks, which switch hints, hint colors,
 * the check icon, the submit button and the loading dialog. Tapping the terms or privacy words
 * opens a web page inside the bottom sheet, and Back hides that sheet before it leaves the screen.
 */
package com.valrevo.maimovie.ui.account.create_account;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.valrevo.maimovie.App;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.BaseActivity;
import com.valrevo.maimovie.constant.WebLink;
import com.valrevo.maimovie.ui.view.CustomWebView;
import com.valrevo.maimovie.ui.view.ToastHelper;
import com.valrevo.maimovie.util.KeyboardUtils;
import com.valrevo.maimovie.util.LoadingDialogHelper;
import com.valrevo.maimovie.util.SpanBuilder;
import com.valrevo.maimovie.utils.ga.MyScreenTracker;
import com.valrevo.maimovie.utils.ga.MyTracker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CreateAccountActivity extends BaseActivity implements CreateAccountPresenter.CreateAccountView {

  @BindView(R.id.til_create_account_name)
  TextInputLayout til_create_account_name;
  @BindView(R.id.tiet_create_account_name)
  TextInputEditText tiet_create_account_name;
  @BindView(R.id.til_create_account_password)
  TextInputLayout til_create_account_password;
  @BindView(R.id.tiet_create_account_password)
  TextInputEditText tiet_create_account_password;
  @BindView(R.id.til_create_account_password_confirm)
  TextInputLayout til_create_account_password_confirm;
  @BindView(R.id.tiet_create_account_password_confirm)
  TextInputEditText tiet_create_account_password_confirm;
  @BindView(R.id.tv_create_account_terms_and_privacy)
  TextView tv_create_account_terms_and_privacy;
  @BindView(R.id.tv_create_account_continue)
  TextView tv_create_account_continue;
  @BindView(R.id.wv_create_account)
  CustomWebView wv_create_account;
  @BindView(R.id.ll_create_account_bottom_sheet)
  LinearLayout ll_create_account_bottom_sheet;

  /**
   * Set in setupBottomSheet during initViews; onBackPressed and openWebPage both read it and
   * assume initViews has already run.
   */
  private BottomSheetBehavior bottomSheetBehavior;

  /**
   * Created in initViews and detached in releaseResources; every UI event handler in this class
   * forwards to it.
   */
  private CreateAccountPresenter presenter;

  /**
   * Each focus handler passes only the focus flag, so the presenter tells the fields apart by
   * which method it receives, not by the View.
   */
  private void onNameFocusChange(View v, boolean hasFocus) {
    presenter.onNameFocusChanged(hasFocus);
  }

  private void onPasswordFocusChange(View v, boolean hasFocus) {
    presenter.onPasswordFocusChanged(hasFocus);
  }

  private void onPasswordConfirmFocusChange(View v, boolean hasFocus) {
    presenter.onConfirmPasswordFocusChanged(hasFocus);
  }

  /**
   * Maps the intent extras written by start onto the params: "vertical" becomes the referrer and
   * "likeId" the member id. Missing extras come through as null.
   */
  private CreateAccountParams buildArgs() {
    CreateAccountParams.CreateAccountParamsBuilder builder = new CreateAccountParams.CreateAccountParamsBuilder();
    builder.setView(this);
    builder.setEmail(getIntent().getStringExtra("email"));
    builder.setReferrer(getIntent().getStringExtra("vertical"));
    builder.setMemberId(getIntent().getStringExtra("likeId"));
    return builder.build();
  }

  /**
   * Peek height 0 with hideable set means the sheet has no partly visible resting state: it is
   * either fully hidden or expanded by openWebPage.
   */
  private void setupBottomSheet() {
    bottomSheetBehavior = BottomSheetBehavior.from(ll_create_account_bottom_sheet);
    bottomSheetBehavior.setPeekHeight(0);
    bottomSheetBehavior.setHideable(true);
    // The state is set to hidden before the layout is made visible, so making it visible does not
    // reveal the sheet.
    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);

    ll_create_account_bottom_sheet.setVisibility(View.VISIBLE);
  }

  private void setupFocusListeners() {
    tiet_create_account_name.setOnFocusChangeListener(this::onNameFocusChange);
    tiet_create_account_password.setOnFocusChangeListener(this::onPasswordFocusChange);
    tiet_create_account_password_confirm.setOnFocusChangeListener(this::onPasswordConfirmFocusChange);
  }

  private void setupTermsText() {

    // Both spans draw their word in color_FFCED4DA, bold and underlined, replacing the default
    // link color that super.updateDrawState applies.
    ClickableSpan termClick = new ClickableSpan() {
      @Override
      public void onClick(View view) {
        openWebPage(WebLink.TERMS.getUrl());
      }

      @Override
      public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(App.getInstance().getResources().getColor(R.color.color_FFCED4DA, null));
        ds.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        ds.setUnderlineText(true);
      }
    };

    ClickableSpan privacyClick = new ClickableSpan() {
      @Override
      public void onClick(View view) {
        openWebPage(WebLink.PRIVACY.getUrl());
      }

      @Override
      public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(App.getInstance().getResources().getColor(R.color.color_FFCED4DA, null));
        ds.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        ds.setUnderlineText(true);
      }
    };

    // The order of these strings must match the order of the spans below, because the terms word
    // gets termClick and the privacy word gets privacyClick.
    List<String> underlineTexts = new ArrayList<>();
    underlineTexts.add(App.getInstance().getResources().getString(R.string.create_account_terms));
    underlineTexts.add(App.getInstance().getResources().getString(R.string.create_account_privacy));

    tv_create_account_terms_and_privacy.setClickable(true);
    // LinkMovementMethod is what lets the ClickableSpans receive taps. Without it, the words would
    // be styled but do nothing when tapped.
    tv_create_account_terms_and_privacy.setMovementMethod(LinkMovementMethod.getInstance());
    SpanBuilder spanBuilder = new SpanBuilder();
    spanBuilder.setText(App.getInstance().getResources().getString(R.string.create_account_info2));
    spanBuilder.setWords(underlineTexts);
    spanBuilder.setClickableWords(underlineTexts, Arrays.asList(termClick, privacyClick));
    tv_create_account_terms_and_privacy.setText(spanBuilder.build());
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_create_account;
  }

  @Override
  protected void initViews() {

    // The presenter becomes a lifecycle observer before any listeners are wired, and attachView
    // runs only after the setup and the screen-view tracking are done.
    presenter = new CreateAccountPresenterImpl(buildArgs());
    getLifecycle().addObserver(presenter);

    setupFocusListeners();
    setupBottomSheet();
    setupTermsText();

    // Screen-view analytics event, sent once per initViews call.
    MyScreenTracker.screen_view_gate_create_account(2);

    presenter.attachView();
  }

  @Override
  protected void releaseResources() {
    presenter.detachView();
  }

  /**
   * Bound to tv_create_account_continue by the view binding. The tap is tracked first and then
   * handed to the presenter.
   */
  @OnClick
  void onClickCreateAccount() {
    MyTracker.click_create_account_email_join();
    presenter.onSignUpClicked();
  }

  /**
   * Bound to a click on tv_create_account_terms_and_privacy. The presenter's response comes back
   * through setTermsAgreed, which swaps the check icon on that same text.
   */
  @OnClick
  void onClickCheckTerms() {
    presenter.onToggleTermsAgreed();
  }

  /**
   * Called on every edit with the field's full current text, converted to a String before it
   * reaches the presenter.
   */
  @OnTextChanged
  void onTextChangedName(CharSequence text) {
    presenter.onNameChanged(text.toString());
  }

  @OnTextChanged
  void onTextChangedPassword(CharSequence text) {
    presenter.onPasswordChanged(text.toString());
  }

  @OnTextChanged
  void onTextChangedPasswordConfirm(CharSequence text) {
    presenter.onConfirmPasswordChanged(text.toString());
  }

  @Override
  public void setNameValid(boolean valid) {
    // Only the hint text changes for the name. Unlike the password fields, no error state sets a
    // color here, so there is no color to reset.
    til_create_account_name.setHint(getString(valid ? R.string.account_name_dirty_hint : R.string.account_name_hint));
  }

  @Override
  public void setPasswordValid(boolean valid) {
    til_create_account_password.setHint(getString(valid ? R.string.account_password_dirty_hint : R.string.account_password_hint));
    // The hint colors go back to gray because showPasswordFormatError may have turned them red;
    // without this reset the red would stay after the password becomes valid.
    til_create_account_password.setHintTextColor(ColorStateList.valueOf(getResources().getColor(R.color.color_FF868E96)));
    // setHintTextColor covers the hint while the field is focused, and setDefaultHintTextColor
    // covers it otherwise, so both are set to keep every state the same color.
    til_create_account_password.setDefaultHintTextColor(ColorStateList.valueOf(getResources().getColor(R.color.color_FF868E96)));
  }

  @Override
  public void showPasswordFormatError() {
    // The error is shown in the hint itself, in red, instead of in TextInputLayout's error line.
    til_create_account_password.setHint(getString(R.string.account_password_invalid_message));
    til_create_account_password.setHintTextColor(ColorStateList.valueOf(getResources().getColor(R.color.color_FFF03E3E)));
    til_create_account_password.setDefaultHintTextColor(ColorStateList.valueOf(getResources().getColor(R.color.color_FFF03E3E)));
  }

  @Override
  public void setConfirmPasswordValid(boolean valid) {
    // Like setPasswordValid, this resets the hint to gray after an earlier red mismatch or format
    // error.
    til_create_account_password_confirm.setHint(getString(valid ? R.string.account_confirm_password_dirty_hint : R.string.account_confirm_password_hint));
    til_create_account_password_confirm.setHintTextColor(ColorStateList.valueOf(getResources().getColor(R.color.color_FF868E96)));
    til_create_account_password_confirm.setDefaultHintTextColor(ColorStateList.valueOf(getResources().getColor(R.color.color_FF868E96)));
  }

  @Override
  public void showPasswordMismatch() {
    // The mismatch and format errors share this same hint slot, so whichever one the presenter
    // calls last is the one shown.
    til_create_account_password_confirm.setHint(getString(R.string.account_password_not_same_message));
    til_create_account_password_confirm.setHintTextColor(ColorStateList.valueOf(getResources().getColor(R.color.color_FFF03E3E)));
    til_create_account_password_confirm.setDefaultHintTextColor(ColorStateList.valueOf(getResources().getColor(R.color.color_FFF03E3E)));
  }

  @Override
  public void showConfirmPasswordFormatError() {
    til_create_account_password_confirm.setHint(getString(R.string.account_password_invalid_message));
    til_create_account_password_confirm.setHintTextColor(ColorStateList.valueOf(getResources().getColor(R.color.color_FFF03E3E)));
    til_create_account_password_confirm.setDefaultHintTextColor(ColorStateList.valueOf(getResources().getColor(R.color.color_FFF03E3E)));
  }

  @Override
  public void setTermsAgreed(boolean agreed) {

    // The check icon is drawn at the left of the same terms text, with its intrinsic bounds.
    tv_create_account_terms_and_privacy.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, agreed ? R.drawable.btn_check_on : R.drawable.btn_check_off), null, null, null);
  }

  @Override
  public void setSubmitEnabled(boolean enabled) {

    // The button is disabled as well as restyled, so taps on a gray button never reach
    // onClickCreateAccount.
    tv_create_account_continue.setEnabled(enabled);
    tv_create_account_continue.setBackgroundResource(enabled ? R.drawable.bg_corners_radius_4_purple : R.drawable.bg_corners_radius_4_gray);
    tv_create_account_continue.setTextColor(enabled ? getResources().getColor(R.color.color_FFFFFFFF) : getResources().getColor(R.color.color_FF868E96));
  }

  @Override
  public void showLoading() {
    LoadingDialogHelper.showLoading(this);
  }

  @Override
  public void hideLoading() {
    LoadingDialogHelper.dismissLoading();
  }

  @Override
  public void showSignUpError() {
    // Shows the sign-up-failed message as a short card toast with no separate title text.
    ToastHelper.showCardToast(this, "", getString(R.string.alert_signup_failed), Toast.LENGTH_SHORT);
  }

  @Override
  public void onBackPressed() {
    // Only the fully expanded state is handled here; in any other state Back goes to the default
    // behavior and closes the screen.
    if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
      bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
      return;
    }
    super.onBackPressed();
  }

  /**
   * The keyboard is hidden first so that it does not cover the expanded sheet.
   */
  private void openWebPage(String url) {
    try {
      KeyboardUtils.hideKeyboard(this);

      wv_create_account.loadUrlWithLoading(url);
      bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    } catch (Exception e) {
      timber.log.Timber.e(e);
    }
  }

  /**
   * The extra keys here must match those read in buildArgs. REORDER_TO_FRONT brings an existing
   * instance of this screen in the task to the front instead of stacking a new one.
   */
  public static void start(Context context, String email, String vertical, String likeId) {
    Intent intent = new Intent(context, CreateAccountActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

    intent.putExtra("email", email);
    intent.putExtra("vertical", vertical);
    intent.putExtra("likeId", likeId);

    context.startActivity(intent);
  }
}
