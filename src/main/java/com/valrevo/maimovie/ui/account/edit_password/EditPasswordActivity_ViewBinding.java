/*
 * Finds the change-password layout's views and assigns them to the activity's fields. It gives
 * each of the three password inputs a TextWatcher that forwards onTextChanged to the matching
 * activity method, and gives the change button a debouncing click listener. It keeps each view and
 * watcher it attaches so unbind can remove exactly those listeners and then null the activity's
 * fields. unbind can run once; a second call throws.
 */
package com.valrevo.maimovie.ui.account.edit_password;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.valrevo.maimovie.R;

public class EditPasswordActivity_ViewBinding implements Unbinder {
  /**
   * The target is set to null by unbind, and a null target is how a repeated unbind is detected.
   */
  private EditPasswordActivity target;

  private View currentPasswordView;

  private TextWatcher currentPasswordTextWatcher;

  private View passwordView;

  private TextWatcher passwordTextWatcher;

  private View passwordConfirmView;

  private TextWatcher passwordConfirmTextWatcher;

  private View changeButtonView;

  public EditPasswordActivity_ViewBinding(final EditPasswordActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted description if the id is missing from the layout or the
    // view has a different type.
    target.til_edit_password_current_password = Utils.findRequiredViewAsType(source, R.id.til_edit_password_current_password, "field 'til_edit_password_current_password'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.tiet_edit_password_current_password, "field 'tiet_edit_password_current_password' and method 'onTextChangedCurrentPassword'");
    target.tiet_edit_password_current_password = Utils.castView(view, R.id.tiet_edit_password_current_password, "field 'tiet_edit_password_current_password'", TextInputEditText.class);
    // The view and its watcher are stored so unbind can remove this same watcher instance.
    currentPasswordView = view;
    // Only onTextChanged forwards text, so the activity sees the field's value after every single
    // edit.
    currentPasswordTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChangedCurrentPassword(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(currentPasswordTextWatcher);
    // The new-password input is wired the same way as the current-password input.
    target.til_edit_password_password = Utils.findRequiredViewAsType(source, R.id.til_edit_password_password, "field 'til_edit_password_password'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.tiet_edit_password_password, "field 'tiet_edit_password_password' and method 'onTextChangedPassword'");
    target.tiet_edit_password_password = Utils.castView(view, R.id.tiet_edit_password_password, "field 'tiet_edit_password_password'", TextInputEditText.class);
    passwordView = view;
    passwordTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChangedPassword(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(passwordTextWatcher);
    // The confirm input is wired the same way, with its watcher forwarding to
    // onTextChangedPasswordConfirm.
    target.til_edit_password_password_confirm = Utils.findRequiredViewAsType(source, R.id.til_edit_password_password_confirm, "field 'til_edit_password_password_confirm'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.tiet_edit_password_password_confirm, "field 'tiet_edit_password_password_confirm' and method 'onTextChangedPasswordConfirm'");
    target.tiet_edit_password_password_confirm = Utils.castView(view, R.id.tiet_edit_password_password_confirm, "field 'tiet_edit_password_password_confirm'", TextInputEditText.class);
    passwordConfirmView = view;
    passwordConfirmTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChangedPasswordConfirm(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(passwordConfirmTextWatcher);
    view = Utils.findRequiredView(source, R.id.tv_edit_password_change_button, "field 'tv_edit_password_change_button' and method 'onClickChangeButton'");
    target.tv_edit_password_change_button = Utils.castView(view, R.id.tv_edit_password_change_button, "field 'tv_edit_password_change_button'", TextView.class);
    changeButtonView = view;
    // The debouncing listener suppresses rapid repeat clicks before they reach
    // onClickChangeButton.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChangeButton();
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy is taken so the fields can still be cleared after this.target is set to null.
    EditPasswordActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the target first makes any later unbind call hit the exception above.
    this.target = null;

    // The activity's fields are nulled so it no longer holds the views after unbind.
    target.til_edit_password_current_password = null;
    target.tiet_edit_password_current_password = null;
    target.til_edit_password_password = null;
    target.tiet_edit_password_password = null;
    target.til_edit_password_password_confirm = null;
    target.tiet_edit_password_password_confirm = null;
    target.tv_edit_password_change_button = null;

    ((TextView) currentPasswordView).removeTextChangedListener(currentPasswordTextWatcher);
    // Each watcher is removed from the view it was added to, so edits after unbind no longer reach
    // the activity.
    currentPasswordTextWatcher = null;
    currentPasswordView = null;
    ((TextView) passwordView).removeTextChangedListener(passwordTextWatcher);
    passwordTextWatcher = null;
    passwordView = null;
    ((TextView) passwordConfirmView).removeTextChangedListener(passwordConfirmTextWatcher);
    passwordConfirmTextWatcher = null;
    passwordConfirmView = null;

    // Removing the click listener drops the listener's reference to the activity.
    changeButtonView.setOnClickListener(null);
    changeButtonView = null;
  }
}
