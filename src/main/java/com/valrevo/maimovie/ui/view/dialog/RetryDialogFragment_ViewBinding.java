/*
 * Attaches RetryDialogFragment's onRetryClick to the btn_retry view of the inflated layout. unbind
 * clears the target and removes that listener, and it may run once.
 */
package com.valrevo.maimovie.ui.view.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;

public class RetryDialogFragment_ViewBinding implements Unbinder {
  private RetryDialogFragment target;

  private View retryView;

  public RetryDialogFragment_ViewBinding(final RetryDialogFragment target, View source) {
    this.target = target;

    // Fails with the quoted description when the layout has no btn_retry view.
    View view = Utils.findRequiredView(source, R.id.btn_retry, "method 'onRetryClick'");
    retryView = view;
    // Debouncing listener: repeated clicks before its main-thread reset are ignored, so a double
    // tap does not call onRetry twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRetryClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    retryView.setOnClickListener(null);
    retryView = null;
  }
}
