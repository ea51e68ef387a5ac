/*
 * Connects the three views of a progress row holder and later clears them. The constructor looks
 * up each view by id inside the row's root view and assigns it to the matching holder field. It
 * must therefore run before setItem uses those fields. unbind nulls the fields and drops the
 * holder reference.
 */
package com.valrevo.maimovie.ui.main.fragment.streaming.viewholder;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;

public class StreamingItemProgressViewHolder_ViewBinding implements Unbinder {
    private StreamingItemProgressViewHolder target;

    public StreamingItemProgressViewHolder_ViewBinding(StreamingItemProgressViewHolder target, View source) {
        this.target = target;

        target.streaming_item_progress_bar = Utils.findRequiredViewAsType(source, R.id.streaming_item_progress_bar, "field 'streaming_item_progress_bar'", ProgressBar.class);
        target.streaming_item_progress_desc = Utils.findRequiredViewAsType(source, R.id.streaming_item_progress_desc, "field 'streaming_item_progress_desc'", TextView.class);
        target.streaming_item_sub_desc = Utils.findRequiredViewAsType(source, R.id.streaming_item_sub_desc, "field 'streaming_item_sub_desc'", TextView.class);
    }

    @Override
    public void unbind() {
        StreamingItemProgressViewHolder target = this.target;
        // A second unbind call finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.streaming_item_progress_bar = null;
        target.streaming_item_progress_desc = null;
        target.streaming_item_sub_desc = null;
    }
}
