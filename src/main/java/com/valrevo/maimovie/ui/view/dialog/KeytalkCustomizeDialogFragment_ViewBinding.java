/*
 * Binds KeytalkCustomizeDialogFragment's name and reset views, routes taps on the customize, reset
 * and cancel views to their handlers, and undoes all of it in unbind. Each clickable view is kept
 * in its own field so that unbind can clear its listener. The local view variable is reused for
 * each lookup. The reset view is both a field, whose visibility the fragment toggles, and a click
 * target.
 */
package com.valrevo.maimovie.ui.view.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;

public class KeytalkCustomizeDialogFragment_ViewBinding implements Unbinder {
  private KeytalkCustomizeDialogFragment target;

  private View customizeView;

  private View resetView;

  private View cancelView;

  public KeytalkCustomizeDialogFragment_ViewBinding(final KeytalkCustomizeDialogFragment target, View source) {
    this.target = target;

    View view;
    target.tv_keytalk_customize_name = Utils.findRequiredViewAsType(source, R.id.tv_keytalk_customize_name, "field 'tv_keytalk_customize_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_keytalk_customize_customize, "method 'onClickCustomize'");
    customizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCustomize();
      }
    });
    // One lookup serves the field and the listener, and the description names both for the error
    // thrown when the id is absent.
    view = Utils.findRequiredView(source, R.id.tv_keytalk_customize_reset, "field 'tv_keytalk_customize_reset' and method 'onClickReset'");
    // The field is typed as plain View, so no cast is needed: the fragment only changes its
    // visibility.
    target.tv_keytalk_customize_reset = view;
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickReset();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_keytalk_customize_cancel, "method 'onClickCancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCancel();
      }
    });
  }

  @Override
  public void unbind() {
    KeytalkCustomizeDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_keytalk_customize_name = null;
    target.tv_keytalk_customize_reset = null;

    // Each of the three anonymous listeners captures target, so every one must be cleared for the
    // views to stop referencing the fragment.
    customizeView.setOnClickListener(null);
    customizeView = null;
    resetView.setOnClickListener(null);
    resetView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
