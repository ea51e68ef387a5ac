/*
 * Binds the update dialog's three clickable views. ivClose and btnNotNow both call onClickClose
 * with the clicked view, so the handler can tell them apart, and btnUpdate calls onClickUpdate. No
 * fields on the target are assigned, so unbind only clears the target and the listeners.
 */
package com.valrevo.maimovie.ui.view.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.valrevo.maimovie.R;

public class UpdateDialogFragment_ViewBinding implements Unbinder {
  private UpdateDialogFragment target;

  private View closeView;

  private View notNowView;

  private View updateView;

  public UpdateDialogFragment_ViewBinding(final UpdateDialogFragment target, View source) {
    this.target = target;

    View view;
    // A missing id fails here with the given description.
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'onClickClose'");
    closeView = view;
    // DebouncingOnClickListener drops repeat clicks in quick succession, so one tap posts one
    // event.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickClose(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNotNow, "method 'onClickClose'");
    notNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickClose(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnUpdate, "method 'onClickUpdate'");
    updateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickUpdate();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    closeView.setOnClickListener(null);
    closeView = null;
    notNowView.setOnClickListener(null);
    notNowView = null;
    updateView.setOnClickListener(null);
    updateView = null;
  }
}
