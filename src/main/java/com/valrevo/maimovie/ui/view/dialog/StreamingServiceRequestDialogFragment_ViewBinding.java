/*
 * Connects StreamingServiceRequestDialogFragment to its layout. The constructor finds each
 * required view by id, stores it in the target's fields, and attaches debounced click listeners
 * that call onClickRefresh, onClickSubmit and onClickClose. unbind undoes all of this and may run
 * only once.
 */
package com.valrevo.maimovie.ui.view.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.ui.view.CustomNestedScrollView;
import com.valrevo.maimovie.ui.view.LoadingView;
import com.nex3z.flowlayout.FlowLayout;

public class StreamingServiceRequestDialogFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private StreamingServiceRequestDialogFragment target;

  private View submitView;

  private View refreshView;

  private View closeView;

  /**
   * Utils.findRequiredView fails with the given description if an id is missing from the inflated
   * layout.
   */
  public StreamingServiceRequestDialogFragment_ViewBinding(
      final StreamingServiceRequestDialogFragment target, View source) {
    this.target = target;

    View view;
    target.fl_streaming_service_request_streaming_meta_keytalk = Utils.findRequiredViewAsType(source, R.id.fl_streaming_service_request_streaming_meta_keytalk, "field 'fl_streaming_service_request_streaming_meta_keytalk'", FlowLayout.class);
    view = Utils.findRequiredView(source, R.id.fl_streaming_service_request_refresh, "field 'fl_streaming_service_request_refresh' and method 'onClickRefresh'");
    target.fl_streaming_service_request_refresh = Utils.castView(view, R.id.fl_streaming_service_request_refresh, "field 'fl_streaming_service_request_refresh'", FrameLayout.class);
    refreshView = view;
    // DebouncingOnClickListener drops repeat clicks in quick succession, so a double tap calls the
    // handler once; this matters most for submit, which sends a request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRefresh();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_streaming_service_request_submit, "field 'tv_streaming_service_request_submit' and method 'onClickSubmit'");
    target.tv_streaming_service_request_submit = Utils.castView(view, R.id.tv_streaming_service_request_submit, "field 'tv_streaming_service_request_submit'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSubmit();
      }
    });
    target.ct_streaming_service_request_loading = Utils.findRequiredViewAsType(source, R.id.ct_streaming_service_request_loading, "field 'ct_streaming_service_request_loading'", LoadingView.class);
    target.ns_streaming_service_request_streaming_meta_container = Utils.findRequiredViewAsType(source, R.id.ns_streaming_service_request_streaming_meta_container, "field 'ns_streaming_service_request_streaming_meta_container'", CustomNestedScrollView.class);
    // The close icon has no field on the target; closeView is kept only so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_streaming_service_request_close, "method 'onClickClose'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickClose();
      }
    });
  }

  @Override
  public void unbind() {
    StreamingServiceRequestDialogFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_streaming_service_request_streaming_meta_keytalk = null;
    target.fl_streaming_service_request_refresh = null;
    target.tv_streaming_service_request_submit = null;
    target.ct_streaming_service_request_loading = null;
    target.ns_streaming_service_request_streaming_meta_container = null;

    // Listeners are removed so the views stop referring to the target after unbind.
    refreshView.setOnClickListener(null);
    refreshView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
