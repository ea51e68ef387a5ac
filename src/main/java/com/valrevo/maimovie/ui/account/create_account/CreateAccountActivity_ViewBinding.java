/*
 * Wires CreateAccountActivity's annotated fields and handlers to its layout. The constructor looks
 * up each required view by id, assigns it to the activity's field, adds TextWatchers to the three
 * input fields that forward text changes, and sets click listeners on the terms text and the
 * continue button. The views that received listeners, and the watchers themselves, are kept in
 * private fields so that unbind can detach exactly those listeners after it has nulled the
 * activity's fields.
 */
package com.valrevo.maimovie.ui.account.create_account;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.ui.view.CustomWebView;

public class CreateAccountActivity_ViewBinding implements Unbinder {

  private CreateAccountActivity target;

  /**
   * These references survive after unbind nulls the activity's fields, and they let unbind reach
   * the views that carry listeners.
   */
  private View nameView;
  /**
   * The same watcher instance must be kept, because removeTextChangedListener only removes the
   * object that was added.
   */
  private TextWatcher nameWatcher;
  private View passwordView;
  private TextWatcher passwordWatcher;
  private View passwordConfirmView;
  private TextWatcher passwordConfirmWatcher;
  private View termsView;
  private View continueView;

  public CreateAccountActivity_ViewBinding(CreateAccountActivity target, View source) {
    this.target = target;

    target.til_create_account_name = Utils.findRequiredViewAsType(source, R.id.til_create_account_name, "field 'til_create_account_name'", TextInputLayout.class);
    View view;
    // findRequiredView fails straight away if the id is missing from source, so a layout without
    // this field breaks binding instead of leaving a null.
    view = Utils.findRequiredView(source, R.id.tiet_create_account_name, "field 'tiet_create_account_name' and method 'onTextChangedName'");
    target.tiet_create_account_name = Utils.castView(view, R.id.tiet_create_account_name, "field 'tiet_create_account_name'", TextInputEditText.class);
    nameView = view;
    // Only onTextChanged forwards. Its first argument is the field's whole current text, which
    // onTextChangedName passes on; before and after changes are ignored.
    nameWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChangedName(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(nameWatcher);
    // The password field follows the same pattern as the name field: find, cast, remember the view
    // and attach a forwarding watcher.
    target.til_create_account_password = Utils.findRequiredViewAsType(source, R.id.til_create_account_password, "field 'til_create_account_password'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.tiet_create_account_password, "field 'tiet_create_account_password' and method 'onTextChangedPassword'");
    target.tiet_create_account_password = Utils.castView(view, R.id.tiet_create_account_password, "field 'tiet_create_account_password'", TextInputEditText.class);
    passwordView = view;
    passwordWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChangedPassword(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(passwordWatcher);
    // The confirm field gets its own watcher so that its edits reach onTextChangedPasswordConfirm
    // rather than the password handler.
    target.til_create_account_password_confirm = Utils.findRequiredViewAsType(source, R.id.til_create_account_password_confirm, "field 'til_create_account_password_confirm'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.tiet_create_account_password_confirm, "field 'tiet_create_account_password_confirm' and method 'onTextChangedPasswordConfirm'");
    target.tiet_create_account_password_confirm = Utils.castView(view, R.id.tiet_create_account_password_confirm, "field 'tiet_create_account_password_confirm'", TextInputEditText.class);
    passwordConfirmView = view;
    passwordConfirmWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChangedPasswordConfirm(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(passwordConfirmWatcher);
    // The terms text is both a bound field and the click target for onClickCheckTerms; its
    // ClickableSpans are set separately by the activity.
    view = Utils.findRequiredView(source, R.id.tv_create_account_terms_and_privacy, "field 'tv_create_account_terms_and_privacy' and method 'onClickCheckTerms'");
    target.tv_create_account_terms_and_privacy = Utils.castView(view, R.id.tv_create_account_terms_and_privacy, "field 'tv_create_account_terms_and_privacy'", TextView.class);
    termsView = view;
    // Taps go through ButterKnife's DebouncingOnClickListener, which calls doClick, which in turn
    // calls the activity handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCheckTerms();
      }
    });
    // The continue button's clicks reach onClickCreateAccount only while setSubmitEnabled has left
    // the view enabled.
    view = Utils.findRequiredView(source, R.id.tv_create_account_continue, "field 'tv_create_account_continue' and method 'onClickCreateAccount'");
    target.tv_create_account_continue = Utils.castView(view, R.id.tv_create_account_continue, "field 'tv_create_account_continue'", TextView.class);
    continueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCreateAccount();
      }
    });
    // The web view and the bottom-sheet layout have no listeners, so they are only looked up and
    // assigned.
    target.wv_create_account = Utils.findRequiredViewAsType(source, R.id.wv_create_account, "field 'wv_create_account'", CustomWebView.class);
    target.ll_create_account_bottom_sheet = Utils.findRequiredViewAsType(source, R.id.ll_create_account_bottom_sheet, "field 'll_create_account_bottom_sheet'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CreateAccountActivity target = this.target;
    // A second unbind finds target already null and throws, so the listeners below are removed at
    // most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are cleared first; listener removal below uses the saved view
    // references, because these fields are null by then.
    target.til_create_account_name = null;
    target.tiet_create_account_name = null;
    target.til_create_account_password = null;
    target.tiet_create_account_password = null;
    target.til_create_account_password_confirm = null;
    target.tiet_create_account_password_confirm = null;
    target.tv_create_account_terms_and_privacy = null;
    target.tv_create_account_continue = null;
    target.wv_create_account = null;
    target.ll_create_account_bottom_sheet = null;

    ((TextView) nameView).removeTextChangedListener(nameWatcher);
    nameWatcher = null;
    nameView = null;
    ((TextView) passwordView).removeTextChangedListener(passwordWatcher);
    passwordWatcher = null;
    passwordView = null;
    ((TextView) passwordConfirmView).removeTextChangedListener(passwordConfirmWatcher);
    passwordConfirmWatcher = null;
    passwordConfirmView = null;
    // Setting the click listener to null drops the DebouncingOnClickListener along with its
    // reference to the activity.
    termsView.setOnClickListener(null);
    termsView = null;
    continueView.setOnClickListener(null);
    continueView = null;
  }
}
