/*
 * Connects the six views of a streaming service row holder and later clears them. The constructor
 * looks up each id inside the row's root view. Four are assigned as plain View, while the logo and
 * the name are cast to ImageView and TextView, because the holder loads an image into one and sets
 * text on the other.
 */
package com.valrevo.maimovie.ui.main.fragment.streaming.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;

public class StreamingItemViewHolder_ViewBinding implements Unbinder {
    private StreamingItemViewHolder target;

    public StreamingItemViewHolder_ViewBinding(StreamingItemViewHolder target, View source) {
        this.target = target;

        // Every lookup is required, so a layout missing any of these ids fails here rather than at
        // the first bind.
        target.tv_streaming_item_header = Utils.findRequiredView(source, R.id.tv_streaming_item_header, "field 'tv_streaming_item_header'");
        target.tv_streaming_item_free_header = Utils.findRequiredView(source, R.id.tv_streaming_item_free_header, "field 'tv_streaming_item_free_header'");
        target.iv_streaming_item_ott_icon = Utils.findRequiredViewAsType(source, R.id.iv_streaming_item_ott_icon, "field 'iv_streaming_item_ott_icon'", ImageView.class);
        target.tv_streaming_item_ott_name = Utils.findRequiredViewAsType(source, R.id.tv_streaming_item_ott_name, "field 'tv_streaming_item_ott_name'", TextView.class);
        target.ll_streaming_item_play_panel = Utils.findRequiredView(source, R.id.ll_streaming_item_play_panel, "field 'll_streaming_item_play_panel'");
        target.ll_streaming_item_free_play_panel = Utils.findRequiredView(source, R.id.ll_streaming_item_free_play_panel, "field 'll_streaming_item_free_play_panel'");
    }

    @Override
    public void unbind() {
        StreamingItemViewHolder target = this.target;
        // Calling unbind twice throws, since the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_streaming_item_header = null;
        target.tv_streaming_item_free_header = null;
        target.iv_streaming_item_ott_icon = null;
        target.tv_streaming_item_ott_name = null;
        target.ll_streaming_item_play_panel = null;
        target.ll_streaming_item_free_play_panel = null;
    }
}
