package com.valrevo.maimovie.ui.account.delete_account;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.c.b_2;
import butterknife.c.d_2;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.valrevo.maimovie.R;

/**
 * Binds the password layout, its input and the delete button onto the activity, and routes button
 * clicks to onClickDeleteAccount.
 */
public class DeleteAccountActivity_ViewBinding implements Unbinder {
  private DeleteAccountActivity target;
  private View deleteButtonView;

  public DeleteAccountActivity_ViewBinding(
      final DeleteAccountActivity target, View source) {
    this.target = target;

    View view;
    target.til_delete_account_password = d_2.f(source, R.id.til_delete_account_password, "field 'til_delete_account_password'", TextInputLayout.class);
    target.tiet_delete_account_password = d_2.f(source, R.id.tiet_delete_account_password, "field 'tiet_delete_account_password'", TextInputEditText.class);
    view = d_2.e(source, R.id.tv_delete_account_delete_button, "field 'tv_delete_account_delete_button' and method 'onClickDeleteAccount'");
    target.tv_delete_account_delete_button = d_2.c(view, R.id.tv_delete_account_delete_button, "field 'tv_delete_account_delete_button'", TextView.class);
    // Kept so unbind can remove the click listener.
    deleteButtonView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View clickedView) {
        target.onClickDeleteAccount();
      }
    });
  }

  @Override
  public void unbind() {
    // target is cleared on the first unbind, so a second call throws.
    DeleteAccountActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.til_delete_account_password = null;
    target.tiet_delete_account_password = null;
    target.tv_delete_account_delete_button = null;

    // Removes the listener so the button no longer calls into the activity.
    deleteButtonView.setOnClickListener(null);
    deleteButtonView = null;
  }
}
