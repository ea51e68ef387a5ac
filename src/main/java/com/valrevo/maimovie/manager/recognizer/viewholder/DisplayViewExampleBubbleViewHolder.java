/*
 * Shows one example as a tappable image in a list and reports taps to a
 * DisplayView.OnExampleViewClickListener. create inflates the bubble layout, builds the holder and
 * stores the listener. setItem then shows the image for the bound JsonObject, and a tap on the row
 * passes the row's View and the current item to the listener.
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
import com.valrevo.maimovie.util.JsonUtils;

/**
 * Item view for an example bubble. The bound item is of type JsonObject, and its image comes from the
 * item's "image_url" entry.
 */
public class DisplayViewExampleBubbleViewHolder extends BaseViewHolder<JsonObject> {

  @BindView(R.id.iv_display_view_example_bubble_contents)
  ImageView iv_display_view_example_bubble_contents;
  private DisplayView.OnExampleViewClickListener listener;

  private DisplayViewExampleBubbleViewHolder(View itemView) {
    super(itemView);
    // The click goes straight to onViewClick with no debouncing, so every tap reaches the
    // listener. The listener field is read at click time, so a later setListener still takes
    // effect.
    itemView.setOnClickListener(this::onViewClick);
  }

  public static DisplayViewExampleBubbleViewHolder create(ViewGroup parent, DisplayView.OnExampleViewClickListener listener) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.viewholder_display_view_example_bubble, parent, false);

    DisplayViewExampleBubbleViewHolder viewHolder = new DisplayViewExampleBubbleViewHolder(view);
    viewHolder.setListener(listener);

    return viewHolder;
  }

  private void onViewClick(View v) {
    // With no listener set, the tap is dropped.
    if (listener == null) return;
    listener.onExampleClick(v, item);
  }

  @Override
  public void setItem(JsonObject item) {
    super.setItem(item);

    // The "image_url" value is read as an int and used as a drawable resource id, not as a URL.
    iv_display_view_example_bubble_contents.setImageResource(JsonUtils.getInt(this.item, "image_url"));
  }

  public void setListener(DisplayView.OnExampleViewClickListener listener) {
    this.listener = listener;
  }
}
