/*
 * Binds the delete screen's password layout, password field and delete button from the given root
 * view into the activity's fields, and routes button clicks through a debouncing listener to
 * onClickDeleteAccount. unbind reverses this by clearing the fields and the click listener. A
 * second call to unbind throws IllegalStateException because target is already null.
 */
package com.valrevo.maimovie.ui.account.delete_account;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.valrevo.maimovie.R;

public class DeleteAccountActivity_ViewBinding implements Unbinder {
  private DeleteAccountActivity target;
  /**
   * Kept separately so unbind can remove the click listener after the activity's field has been
   * cleared.
   */
  private View deleteButtonView;

  public DeleteAccountActivity_ViewBinding(
      final DeleteAccountActivity target, View source) {
    this.target = target;

    View view;
    target.til_delete_account_password = Utils.findRequiredViewAsType(source, R.id.til_delete_account_password, "field 'til_delete_account_password'", TextInputLayout.class);
    target.tiet_delete_account_password = Utils.findRequiredViewAsType(source, R.id.tiet_delete_account_password, "field 'tiet_delete_account_password'", TextInputEditText.class);
    // One lookup serves both as the typed button field and as the view that receives the click
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_delete_account_delete_button, "field 'tv_delete_account_delete_button' and method 'onClickDeleteAccount'");
    target.tv_delete_account_delete_button = Utils.castView(view, R.id.tv_delete_account_delete_button, "field 'tv_delete_account_delete_button'", TextView.class);
    deleteButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickDeleteAccount();
      }
    });
  }

  @Override
  public void unbind() {
    DeleteAccountActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.til_delete_account_password = null;
    target.tiet_delete_account_password = null;
    target.tv_delete_account_delete_button = null;

    deleteButtonView.setOnClickListener(null);
    deleteButtonView = null;
  }
}
