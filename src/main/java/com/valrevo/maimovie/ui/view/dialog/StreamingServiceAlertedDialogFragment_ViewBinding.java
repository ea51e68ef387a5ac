/*
 * Connects StreamingServiceAlertedDialogFragment's four buttons and its two page containers to
 * views of the inflated layout. Both close views call onClickDismiss, the request-complete OK
 * calls onClickGetAlerted, and the registration-complete OK calls onClickGotIt. Each button view
 * is kept in its own field so unbind can detach its listener. unbind nulls the page array and all
 * four views, and it may run only once.
 */
package com.valrevo.maimovie.ui.view.dialog;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;

public class StreamingServiceAlertedDialogFragment_ViewBinding implements Unbinder {
  private StreamingServiceAlertedDialogFragment target;

  private View requestCompleteCloseView;

  private View registrationCompleteCloseView;

  private View requestCompleteOkView;

  private View registrationCompleteOkView;

  public StreamingServiceAlertedDialogFragment_ViewBinding(
      final StreamingServiceAlertedDialogFragment target, View source) {
    this.target = target;

    // The two close views share one handler; each lookup fails with the quoted description if its
    // id is missing from the layout.
    View view = Utils.findRequiredView(source, R.id.tv_streaming_service_alerted_request_complete_close, "method 'onClickDismiss'");
    requestCompleteCloseView = view;
    // Debouncing listener: a click arriving before its main-thread reset is ignored, so quick
    // repeat taps run the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDismiss();
      }
    });
    // view is reused for each lookup; the field assignment on the next line is what keeps each one
    // for unbind.
    view = Utils.findRequiredView(source, R.id.iv_streaming_service_alerted_registration_complete_close, "method 'onClickDismiss'");
    registrationCompleteCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDismiss();
      }
    });
    // On the request-complete page, OK goes to onClickGetAlerted, which opens the settings screen.
    view = Utils.findRequiredView(source, R.id.tv_streaming_service_alerted_request_complete_ok, "method 'onClickGetAlerted'");
    requestCompleteOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickGetAlerted();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_streaming_service_alerted_registration_complete_ok, "method 'onClickGotIt'");
    registrationCompleteOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickGotIt();
      }
    });
    // The array order here sets the page indices used by showPage: request-complete at 0 and
    // registration-complete at 1. Both lookups are required, so a missing id fails here before
    // arrayFilteringNull runs.
    target.alertedDialogViews = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.pl_streaming_service_alerted_request_complete, "field 'alertedDialogViews'", ViewGroup.class),
        Utils.findRequiredViewAsType(source, R.id.pl_streaming_service_alerted_registration_complete, "field 'alertedDialogViews'", ViewGroup.class));
  }

  @Override
  public void unbind() {
    StreamingServiceAlertedDialogFragment target = this.target;
    // Throws on a second unbind, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the array drops the fragment's references to both page containers after unbind.
    target.alertedDialogViews = null;

    requestCompleteCloseView.setOnClickListener(null);
    requestCompleteCloseView = null;
    registrationCompleteCloseView.setOnClickListener(null);
    registrationCompleteCloseView = null;
    requestCompleteOkView.setOnClickListener(null);
    requestCompleteOkView = null;
    registrationCompleteOkView.setOnClickListener(null);
    registrationCompleteOkView = null;
  }
}
