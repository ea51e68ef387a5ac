/*
 * Connects EditProfileActivity's fields and handlers to an inflated layout. The constructor finds
 * the name field and the edit button by id and stores them on the activity. It attaches a
 * TextWatcher that forwards each change to onTextChanged, and a debounced click listener that
 * calls onClickEdit. unbind reverses all of this: it nulls the activity's fields, removes the
 * watcher and the listener, and drops its own references. It can run only once.
 */
package com.valrevo.maimovie.ui.account.edit_profile;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.valrevo.maimovie.R;

public class EditProfileActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the bindings as already cleared.
   */
  private EditProfileActivity target;

  private View nameView;

  /**
   * The exact watcher instance is kept so that unbind can remove this one and no other.
   */
  private TextWatcher nameTextWatcher;

  private View editButton;

  public EditProfileActivity_ViewBinding(final EditProfileActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method that need this id, so a layout without it
    // fails with a readable message.
    view = Utils.findRequiredView(source, R.id.tiet_edit_profile_name, "field 'tiet_edit_profile_name' and method 'onTextChanged'");
    target.tiet_edit_profile_name = Utils.castView(view, R.id.tiet_edit_profile_name, "field 'tiet_edit_profile_name'", TextInputEditText.class);
    nameView = view;
    nameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only onTextChanged forwards anything, so the activity sees the text after every edit;
        // the other two callbacks are left empty.
        target.onTextChanged(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(nameTextWatcher);
    view = Utils.findRequiredView(source, R.id.tv_edit_profile_edit_button, "field 'tv_edit_profile_edit_button' and method 'onClickEdit'");
    target.tv_edit_profile_edit_button = Utils.castView(view, R.id.tv_edit_profile_edit_button, "field 'tv_edit_profile_edit_button'", TextView.class);
    editButton = view;
    // DebouncingOnClickListener drops repeat taps that arrive in quick succession, so one tap
    // gives one onClickEdit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEdit();
      }
    });
  }

  @Override
  public void unbind() {
    EditProfileActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tiet_edit_profile_name = null;
    target.tv_edit_profile_edit_button = null;

    ((TextView) nameView).removeTextChangedListener(nameTextWatcher);
    nameTextWatcher = null;
    nameView = null;
    editButton.setOnClickListener(null);
    editButton = null;
  }
}
