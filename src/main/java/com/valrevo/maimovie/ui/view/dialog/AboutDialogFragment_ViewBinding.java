/*
 * Wires AboutDialogFragment's title and message fields to its layout, routes taps on the OK view
 * to onClickOk, and tears both down in unbind. The OK view is not a field of the fragment and is
 * kept in okView only so that unbind can detach its listener.
 */
package com.valrevo.maimovie.ui.view.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;

public class AboutDialogFragment_ViewBinding implements Unbinder {
  private AboutDialogFragment target;

  private View okView;

  public AboutDialogFragment_ViewBinding(final AboutDialogFragment target, View source) {
    this.target = target;

    target.tv_about_title = Utils.findRequiredViewAsType(source, R.id.tv_about_title, "field 'tv_about_title'", TextView.class);
    target.tv_about_message = Utils.findRequiredViewAsType(source, R.id.tv_about_message, "field 'tv_about_message'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.tv_about_ok, "method 'onClickOk'");
    okView = view;
    // Debounced, so a fast double tap calls onClickOk, and with it dismiss, once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOk();
      }
    });
  }

  @Override
  public void unbind() {
    AboutDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_about_title = null;
    target.tv_about_message = null;

    // The anonymous listener captures the fragment, so removing it keeps the view from holding the
    // fragment after unbind.
    okView.setOnClickListener(null);
    okView = null;
  }
}
