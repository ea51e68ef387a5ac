/*
 * Wires the header holder's five TextView fields to views in its inflated row by id, matching the
 * ids in the holder's @BindView annotations, and clears them again on unbind.
 */
package com.valrevo.maimovie.ui.top_streaming_request.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;

public class TopStreamingRequestItemVerticalHeaderViewHolder_ViewBinding implements Unbinder {
  private TopStreamingRequestItemVerticalHeaderViewHolder target;

  /**
   * Runs once per holder; findRequiredViewAsType throws if an id is absent from the layout or its
   * view is not a TextView, naming the field in the message.
   */
  public TopStreamingRequestItemVerticalHeaderViewHolder_ViewBinding(
      TopStreamingRequestItemVerticalHeaderViewHolder target, View source) {
    this.target = target;

    target.tv_top_streaming_request_item_vertical_badge = Utils.findRequiredViewAsType(source, R.id.tv_top_streaming_request_item_vertical_badge, "field 'tv_top_streaming_request_item_vertical_badge'", TextView.class);
    target.tv_top_streaming_request_item_vertical_header_title = Utils.findRequiredViewAsType(source, R.id.tv_top_streaming_request_item_vertical_header_title, "field 'tv_top_streaming_request_item_vertical_header_title'", TextView.class);
    target.tv_top_streaming_request_item_vertical_header_sub_title = Utils.findRequiredViewAsType(source, R.id.tv_top_streaming_request_item_vertical_header_sub_title, "field 'tv_top_streaming_request_item_vertical_header_sub_title'", TextView.class);
    target.tv_top_streaming_request_item_vertical_header_desc1 = Utils.findRequiredViewAsType(source, R.id.tv_top_streaming_request_item_vertical_header_desc1, "field 'tv_top_streaming_request_item_vertical_header_desc1'", TextView.class);
    target.tv_top_streaming_request_item_vertical_header_desc2 = Utils.findRequiredViewAsType(source, R.id.tv_top_streaming_request_item_vertical_header_desc2, "field 'tv_top_streaming_request_item_vertical_header_desc2'", TextView.class);
  }

  @Override
  public void unbind() {
    TopStreamingRequestItemVerticalHeaderViewHolder target = this.target;
    // Nulling target before clearing the fields makes a second unbind throw instead of touching
    // the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the holder's view fields are null, so bind must not be called on it again, since
    // bind calls setText on them.
    target.tv_top_streaming_request_item_vertical_badge = null;
    target.tv_top_streaming_request_item_vertical_header_title = null;
    target.tv_top_streaming_request_item_vertical_header_sub_title = null;
    target.tv_top_streaming_request_item_vertical_header_desc1 = null;
    target.tv_top_streaming_request_item_vertical_header_desc2 = null;
  }
}
