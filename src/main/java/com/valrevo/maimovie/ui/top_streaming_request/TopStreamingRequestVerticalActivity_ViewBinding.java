/*
 * Assigns the activity's title bar and recycler view fields from the inflated layout and clears
 * them again in unbind. Binding must happen after the layout exists, and each binding may be
 * unbound only once.
 */
package com.valrevo.maimovie.ui.top_streaming_request;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.ui.view.TitleBar;

public class TopStreamingRequestVerticalActivity_ViewBinding implements Unbinder {
  private TopStreamingRequestVerticalActivity target;

  public TopStreamingRequestVerticalActivity_ViewBinding(TopStreamingRequestVerticalActivity target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view has another type, so a layout mismatch fails
    // at binding rather than on first use.
    target.ct_top_streaming_request_vertical_title_bar = Utils.findRequiredViewAsType(source, R.id.ct_top_streaming_request_vertical_title_bar, "field 'ct_top_streaming_request_vertical_title_bar'", TitleBar.class);
    target.rv_top_streaming_request_vertical = Utils.findRequiredViewAsType(source, R.id.rv_top_streaming_request_vertical, "field 'rv_top_streaming_request_vertical'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TopStreamingRequestVerticalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a second unbind call throw.
    this.target = null;

    target.ct_top_streaming_request_vertical_title_bar = null;
    target.rv_top_streaming_request_vertical = null;
  }
}
