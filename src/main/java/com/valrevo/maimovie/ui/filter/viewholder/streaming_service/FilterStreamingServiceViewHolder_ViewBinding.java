/*
 * Butter Knife binding for the streaming-service holder. The constructor looks up the title, the
 * flow layout and the empty image inside the inflated view and assigns them to the holder's
 * fields. The lookup fails immediately if an id is missing or has the wrong view type. unbind
 * clears those fields again.
 */
package com.valrevo.maimovie.ui.filter.viewholder.streaming_service;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;
import com.nex3z.flowlayout.FlowLayout;

public class FilterStreamingServiceViewHolder_ViewBinding implements Unbinder {
    private FilterStreamingServiceViewHolder target;

    public FilterStreamingServiceViewHolder_ViewBinding(FilterStreamingServiceViewHolder target, View source) {
        this.target = target;

        target.tv_filter_streaming_service_title = Utils.findRequiredViewAsType(source, R.id.tv_filter_streaming_service_title, "field 'tv_filter_streaming_service_title'", TextView.class);
        target.fl_filter_streaming_service_filters = Utils.findRequiredViewAsType(source, R.id.fl_filter_streaming_service_filters, "field 'fl_filter_streaming_service_filters'", FlowLayout.class);
        target.iv_filter_streaming_service_empty = Utils.findRequiredViewAsType(source, R.id.iv_filter_streaming_service_empty, "field 'iv_filter_streaming_service_empty'", ImageView.class);
    }

    @Override
    public void unbind() {
        FilterStreamingServiceViewHolder target = this.target;
        // A second unbind on the same binding is rejected rather than silently ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields is what lets a repeated call reach the exception
        // above.
        this.target = null;

        target.tv_filter_streaming_service_title = null;
        target.fl_filter_streaming_service_filters = null;
        target.iv_filter_streaming_service_empty = null;
    }
}
