/*
 * Binds CommonErrorDialogFragment's message and done views from its layout, routes taps on the
 * done view to onClickDone, and reverses both in unbind. The done view is both a field and the
 * click target, so it is looked up once and kept in doneView for unbind.
 */
package com.valrevo.maimovie.ui.view.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;

public class CommonErrorDialogFragment_ViewBinding implements Unbinder {
  private CommonErrorDialogFragment target;

  private View doneView;

  public CommonErrorDialogFragment_ViewBinding(final CommonErrorDialogFragment target, View source) {
    this.target = target;

    target.tv_common_error_message = Utils.findRequiredViewAsType(source, R.id.tv_common_error_message, "field 'tv_common_error_message'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.tv_common_error_done, "field 'tv_common_error_done' and method 'onClickDone'");
    // castView checks the type of the view already found, so a single lookup serves both the field
    // and the listener.
    target.tv_common_error_done = Utils.castView(view, R.id.tv_common_error_done, "field 'tv_common_error_done'", TextView.class);
    doneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDone();
      }
    });
  }

  @Override
  public void unbind() {
    CommonErrorDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_common_error_message = null;
    target.tv_common_error_done = null;

    // Detaches the listener, whose closure holds the fragment, before dropping the view reference.
    doneView.setOnClickListener(null);
    doneView = null;
  }
}
