/*
 * Wires the ranked item holder's nine view fields to views in its inflated row by id, checking
 * each against its declared type, and clears them all on unbind.
 */
package com.valrevo.maimovie.ui.top_streaming_request.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;

public class TopStreamingRequestItemVerticalViewHolder_ViewBinding implements Unbinder {
  private TopStreamingRequestItemVerticalViewHolder target;

  /**
   * Runs once per holder; each findRequiredViewAsType throws if the id is missing from the layout
   * or the view is not of the expected class, with the field name in the message, so a layout edit
   * that drops or retypes a view fails here rather than later in bind.
   */
  public TopStreamingRequestItemVerticalViewHolder_ViewBinding(
      TopStreamingRequestItemVerticalViewHolder target, View source) {
    this.target = target;

    target.iv_top_streaming_request_item_vertical_thumb = Utils.findRequiredViewAsType(source, R.id.iv_top_streaming_request_item_vertical_thumb, "field 'iv_top_streaming_request_item_vertical_thumb'", ImageView.class);
    target.iv_top_streaming_request_item_vertical_badge = Utils.findRequiredViewAsType(source, R.id.iv_top_streaming_request_item_vertical_badge, "field 'iv_top_streaming_request_item_vertical_badge'", ImageView.class);
    target.tv_top_streaming_request_item_vertical_index = Utils.findRequiredViewAsType(source, R.id.tv_top_streaming_request_item_vertical_index, "field 'tv_top_streaming_request_item_vertical_index'", TextView.class);
    target.tv_top_streaming_request_item_vertical_value = Utils.findRequiredViewAsType(source, R.id.tv_top_streaming_request_item_vertical_value, "field 'tv_top_streaming_request_item_vertical_value'", TextView.class);
    target.tv_top_streaming_request_item_vertical_title = Utils.findRequiredViewAsType(source, R.id.tv_top_streaming_request_item_vertical_title, "field 'tv_top_streaming_request_item_vertical_title'", TextView.class);
    target.tv_top_streaming_request_item_vertical_desc1 = Utils.findRequiredViewAsType(source, R.id.tv_top_streaming_request_item_vertical_desc1, "field 'tv_top_streaming_request_item_vertical_desc1'", TextView.class);
    target.tv_top_streaming_request_item_vertical_desc2 = Utils.findRequiredViewAsType(source, R.id.tv_top_streaming_request_item_vertical_desc2, "field 'tv_top_streaming_request_item_vertical_desc2'", TextView.class);
    // The container and the more button are typed as LinearLayout and FrameLayout, so the layout
    // must use those classes or their subclasses for these ids.
    target.ll_top_streaming_request_item_vertical_ott_container = Utils.findRequiredViewAsType(source, R.id.ll_top_streaming_request_item_vertical_ott_container, "field 'll_top_streaming_request_item_vertical_ott_container'", LinearLayout.class);
    target.fl_top_streaming_request_item_vertical_ott_more = Utils.findRequiredViewAsType(source, R.id.fl_top_streaming_request_item_vertical_ott_more, "field 'fl_top_streaming_request_item_vertical_ott_more'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    TopStreamingRequestItemVerticalViewHolder target = this.target;
    // Clearing target first makes a second unbind throw IllegalStateException instead of nulling
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind every view field is null, so the holder must not be bound again, because bind
    // dereferences these fields.
    target.iv_top_streaming_request_item_vertical_thumb = null;
    target.iv_top_streaming_request_item_vertical_badge = null;
    target.tv_top_streaming_request_item_vertical_index = null;
    target.tv_top_streaming_request_item_vertical_value = null;
    target.tv_top_streaming_request_item_vertical_title = null;
    target.tv_top_streaming_request_item_vertical_desc1 = null;
    target.tv_top_streaming_request_item_vertical_desc2 = null;
    target.ll_top_streaming_request_item_vertical_ott_container = null;
    target.fl_top_streaming_request_item_vertical_ott_more = null;
  }
}
