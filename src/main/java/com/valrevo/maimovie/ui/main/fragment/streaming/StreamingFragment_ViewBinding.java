/*
 * Binds StreamingFragment's views to its fields by looking up each id in the inflated layout and
 * casting it to the field's type, with a message naming the field if it is missing. The region
 * button and the request button get debounced click listeners that call onClickSelectRegion and
 * onClickRequest. No fragment field is set for the request button, because only its listener is
 * wired. unbind clears the fields and listeners and can succeed once, after which it throws
 * IllegalStateException.
 */
package com.valrevo.maimovie.ui.main.fragment.streaming;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.ui.view.LoadingView;

public class StreamingFragment_ViewBinding implements Unbinder {
  private StreamingFragment target;

  /**
   * Kept so unbind can remove both click listeners after the fragment's fields are cleared.
   */
  private View regionButtonView;
  private View requestButtonView;

  public StreamingFragment_ViewBinding(final StreamingFragment target, View source) {
    this.target = target;

    View view;
    // Found with findRequiredView and cast separately because the same view fills a field and
    // receives a click handler.
    view = Utils.findRequiredView(source, R.id.ll_streaming_select_region_button, "field 'll_streaming_select_region_button' and method 'onClickSelectRegion'");
    target.ll_streaming_select_region_button = Utils.castView(view, R.id.ll_streaming_select_region_button, "field 'll_streaming_select_region_button'", LinearLayout.class);
    regionButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelectRegion();
      }
    });
    target.tv_streaming_region = Utils.findRequiredViewAsType(source, R.id.tv_streaming_region, "field 'tv_streaming_region'", TextView.class);
    target.cl_streaming_empty_container = Utils.findRequiredViewAsType(source, R.id.cl_streaming_empty_container, "field 'cl_streaming_empty_container'", ConstraintLayout.class);
    target.tv_streaming_empty_desc = Utils.findRequiredViewAsType(source, R.id.tv_streaming_empty_desc, "field 'tv_streaming_empty_desc'", TextView.class);
    target.tv_streaming_available = Utils.findRequiredViewAsType(source, R.id.tv_streaming_available, "field 'tv_streaming_available'", TextView.class);
    target.ll_streaming_contents_container = Utils.findRequiredViewAsType(source, R.id.ll_streaming_contents_container, "field 'll_streaming_contents_container'", LinearLayout.class);
    target.tv_streaming_desc = Utils.findRequiredViewAsType(source, R.id.tv_streaming_desc, "field 'tv_streaming_desc'", TextView.class);
    target.rv_streaming_services = Utils.findRequiredViewAsType(source, R.id.rv_streaming_services, "field 'rv_streaming_services'", RecyclerView.class);
    target.ct_streaming_loading_view = Utils.findRequiredViewAsType(source, R.id.ct_streaming_loading_view, "field 'ct_streaming_loading_view'", LoadingView.class);
    // Only the click listener needs this view, so it is held here instead of on the fragment.
    view = Utils.findRequiredView(source, R.id.ll_streaming_registration_request_button, "method 'onClickRequest'");
    requestButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRequest();
      }
    });
  }

  @Override
  public void unbind() {
    StreamingFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of touching views that are already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_streaming_select_region_button = null;
    target.tv_streaming_region = null;
    target.cl_streaming_empty_container = null;
    target.tv_streaming_empty_desc = null;
    target.tv_streaming_available = null;
    target.ll_streaming_contents_container = null;
    target.tv_streaming_desc = null;
    target.rv_streaming_services = null;
    target.ct_streaming_loading_view = null;

    // Removing the listeners drops the anonymous listeners' references to the fragment.
    regionButtonView.setOnClickListener(null);
    regionButtonView = null;
    requestButtonView.setOnClickListener(null);
    requestButtonView = null;
  }
}
