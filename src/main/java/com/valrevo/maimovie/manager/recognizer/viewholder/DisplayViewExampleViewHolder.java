/*
 * Shows one example as a tappable image row, the same way as the bubble holder, but it inflates
 * viewholder_display_view_example and routes taps through a DebouncedClickListener. create builds
 * the holder and stores the listener. setItem shows the image for the bound JsonObject, and a tap
 * passes the row's View and the current item to the listener, or is dropped when no listener is
 * set.
 */
package com.valrevo.maimovie.manager.recognizer.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.viewholder.BaseViewHolder;
import com.valrevo.maimovie.manager.recognizer.view.DisplayView;
import com.valrevo.maimovie.util.DebouncedClickListener;
import com.valrevo.maimovie.util.JsonUtils;

public class DisplayViewExampleViewHolder extends BaseViewHolder<JsonObject> {

  @BindView(R.id.iv_display_view_example_contents)
  ImageView iv_display_view_example_contents;
  private DisplayView.OnExampleViewClickListener listener;

  private DisplayViewExampleViewHolder(View itemView) {
    super(itemView);
    // onViewClick is wrapped in DebouncedClickListener rather than set directly. The listener
    // field is read at click time, so a later setListener still applies.
    itemView.setOnClickListener(new DebouncedClickListener(this::onViewClick));
  }

  public static DisplayViewExampleViewHolder create(ViewGroup parent, DisplayView.OnExampleViewClickListener listener) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.viewholder_display_view_example, parent, false);

    DisplayViewExampleViewHolder viewHolder = new DisplayViewExampleViewHolder(view);
    viewHolder.setListener(listener);

    return viewHolder;
  }

  private void onViewClick(View v) {
    if (listener == null) return;
    listener.onExampleClick(v, item);
  }

  @Override
  public void setItem(JsonObject item) {
    super.setItem(item);

    // JsonUtils.getInt reads "image_url" as an int, which setImageResource takes as a drawable
    // resource id.
    iv_display_view_example_contents.setImageResource(JsonUtils.getInt(this.item, "image_url"));
  }

  public void setListener(DisplayView.OnExampleViewClickListener listener) {
    this.listener = listener;
  }
}
