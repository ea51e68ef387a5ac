/*
 * Connects SignUpActivity's annotated fields and handlers to the views in its layout. The
 * constructor looks up each required view by id and assigns it to the activity field. It also
 * attaches a TextWatcher to the email field and debounced click listeners to Next, go-to-sign-in,
 * Google and Facebook. unbind reverses all of it. The views that carry listeners are kept in
 * fields so that unbind can detach exactly the listeners it added.
 */
package com.valrevo.maimovie.ui.account.sign_up;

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

public class SignUpActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which lets unbind reject a second call.
   */
  private SignUpActivity target;

  private View emailInputView;

  private TextWatcher emailTextWatcher;

  private View nextView;

  private View goToSignInView;

  private View googleButtonView;

  private View facebookButtonView;

  /**
   * findRequiredView throws if an id is missing from source. The quoted description names the
   * field or method that needed that view.
   */
  public SignUpActivity_ViewBinding(final SignUpActivity target, View source) {
    this.target = target;

    View view;
    target.til_sign_up_email = Utils.findRequiredViewAsType(source, R.id.til_sign_up_email, "field 'til_sign_up_email'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.tiet_sign_up_email, "field 'tiet_sign_up_email' and method 'onTextChangedEmail'");
    target.tiet_sign_up_email = Utils.castView(view, R.id.tiet_sign_up_email, "field 'tiet_sign_up_email'", TextInputEditText.class);
    emailInputView = view;
    // Only onTextChanged forwards, passing the whole current text after each change. The other two
    // callbacks do nothing.
    emailTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChangedEmail(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(emailTextWatcher);
    view = Utils.findRequiredView(source, R.id.tv_sign_up_next, "field 'tv_sign_up_next' and method 'onClickNext'");
    target.tv_sign_up_next = Utils.castView(view, R.id.tv_sign_up_next, "field 'tv_sign_up_next'", TextView.class);
    nextView = view;
    // The debouncing listener ignores repeat clicks that arrive in quick succession, which limits
    // double taps on each button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sign_up_go_to_sign_in, "field 'tv_sign_up_go_to_sign_in' and method 'onClickGoToSignIn'");
    target.tv_sign_up_go_to_sign_in = Utils.castView(view, R.id.tv_sign_up_go_to_sign_in, "field 'tv_sign_up_go_to_sign_in'", TextView.class);
    goToSignInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGoToSignIn();
      }
    });
    target.ll_sign_up_bottom_sheet = Utils.findRequiredViewAsType(source, R.id.ll_sign_up_bottom_sheet, "field 'll_sign_up_bottom_sheet'", LinearLayout.class);
    target.wv_sign_up = Utils.findRequiredViewAsType(source, R.id.wv_sign_up, "field 'wv_sign_up'", CustomWebView.class);
    target.tv_sign_up_terms_and_privacy = Utils.findRequiredViewAsType(source, R.id.tv_sign_up_terms_and_privacy, "field 'tv_sign_up_terms_and_privacy'", TextView.class);
    // The Google and Facebook containers have no activity field. They are looked up only to carry
    // click listeners.
    view = Utils.findRequiredView(source, R.id.fl_sign_up_google, "method 'onClickSignByGoogle'");
    googleButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSignByGoogle();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_sign_up_facebook, "method 'onClickSignByFaceBook'");
    facebookButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSignByFaceBook();
      }
    });
  }

  @Override
  public void unbind() {
    SignUpActivity target = this.target;
    // A second unbind throws here instead of running again on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields releases the view references held by the activity.
    target.til_sign_up_email = null;
    target.tiet_sign_up_email = null;
    target.tv_sign_up_next = null;
    target.tv_sign_up_go_to_sign_in = null;
    target.ll_sign_up_bottom_sheet = null;
    target.wv_sign_up = null;
    target.tv_sign_up_terms_and_privacy = null;

    ((TextView) emailInputView).removeTextChangedListener(emailTextWatcher);
    // The watcher is removed from the field before its reference is dropped. Otherwise it would
    // stay attached and keep calling the activity.
    emailTextWatcher = null;
    emailInputView = null;
    // Clearing each click listener ends that listener's hold on the activity.
    nextView.setOnClickListener(null);
    nextView = null;
    goToSignInView.setOnClickListener(null);
    goToSignInView = null;
    googleButtonView.setOnClickListener(null);
    googleButtonView = null;
    facebookButtonView.setOnClickListener(null);
    facebookButtonView = null;
  }
}
