/*
 * Connects ResetPasswordActivity's fields and handlers to an inflated layout. The constructor
 * finds each required view by id, assigns typed views to the activity's fields, and attaches a
 * TextWatcher to the email field that forwards changes to onTextChangedEmail. It also attaches
 * debounced click listeners to the reset button and the back-to-sign-in button. unbind nulls every
 * field, removes the watcher and both listeners, and drops its own references; a second call
 * throws.
 */
package com.valrevo.maimovie.ui.account.reset_password;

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

public class ResetPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which also serves as the marker that the bindings are already cleared.
   */
  private ResetPasswordActivity target;

  /**
   * The raw email view and its watcher are kept so that unbind can remove that exact listener.
   */
  private View emailView;

  private TextWatcher emailTextWatcher;

  private View resetButton;

  /**
   * The back-to-sign-in button has no field on the activity, so this reference is the only one
   * unbind can use to clear its listener.
   */
  private View backSignInButton;

  public ResetPasswordActivity_ViewBinding(final ResetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // The two containers are assigned as plain View, so no cast is needed.
    target.ll_reset_password_container = Utils.findRequiredView(source, R.id.ll_reset_password_container, "field 'll_reset_password_container'");
    target.ll_reset_password_complete_container = Utils.findRequiredView(source, R.id.ll_reset_password_complete_container, "field 'll_reset_password_complete_container'");
    // findRequiredViewAsType finds and casts in one step. Views that also carry a handler are
    // found with findRequiredView first, so the uncast view can be kept for unbind.
    target.til_reset_password_email = Utils.findRequiredViewAsType(source, R.id.til_reset_password_email, "field 'til_reset_password_email'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.tiet_reset_password_email, "field 'tiet_reset_password_email' and method 'onTextChangedEmail'");
    target.tiet_reset_password_email = Utils.castView(view, R.id.tiet_reset_password_email, "field 'tiet_reset_password_email'", TextInputEditText.class);
    emailView = view;
    emailTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only onTextChanged forwards anything, so the presenter sees the full text after every
        // edit; the before and after callbacks are left empty.
        target.onTextChangedEmail(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(emailTextWatcher);
    view = Utils.findRequiredView(source, R.id.tv_reset_password_reset_button, "field 'tv_reset_password_reset_button' and method 'onClickResetPassword'");
    target.tv_reset_password_reset_button = Utils.castView(view, R.id.tv_reset_password_reset_button, "field 'tv_reset_password_reset_button'", TextView.class);
    resetButton = view;
    // The debouncing listener drops quick repeat taps; the presenter's submitting flag also blocks
    // a second send while one request is pending.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickResetPassword();
      }
    });
    target.ct_reset_password_web_view = Utils.findRequiredViewAsType(source, R.id.ct_reset_password_web_view, "field 'ct_reset_password_web_view'", CustomWebView.class);
    target.ll_reset_password_bottom_sheet = Utils.findRequiredViewAsType(source, R.id.ll_reset_password_bottom_sheet, "field 'll_reset_password_bottom_sheet'", LinearLayout.class);
    target.tv_reset_password_terms_and_privacy = Utils.findRequiredViewAsType(source, R.id.tv_reset_password_terms_and_privacy, "field 'tv_reset_password_terms_and_privacy'", TextView.class);
    // The description mentions only the method, because this view is bound for its click handler
    // and is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.tv_reset_password_back_sign_in_button, "method 'onClickBackSignIn'");
    backSignInButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBackSignIn();
      }
    });
  }

  @Override
  public void unbind() {
    ResetPasswordActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_reset_password_container = null;
    target.ll_reset_password_complete_container = null;
    target.til_reset_password_email = null;
    target.tiet_reset_password_email = null;
    target.tv_reset_password_reset_button = null;
    target.ct_reset_password_web_view = null;
    target.ll_reset_password_bottom_sheet = null;
    target.tv_reset_password_terms_and_privacy = null;

    ((TextView) emailView).removeTextChangedListener(emailTextWatcher);
    emailTextWatcher = null;
    emailView = null;
    resetButton.setOnClickListener(null);
    resetButton = null;
    backSignInButton.setOnClickListener(null);
    backSignInButton = null;
  }
}
