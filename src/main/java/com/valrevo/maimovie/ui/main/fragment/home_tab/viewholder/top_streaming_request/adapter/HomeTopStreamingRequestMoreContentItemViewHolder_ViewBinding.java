/*
 * Binds the "more" card's single text view by id, throwing if the layout lacks it, and clears that
 * view on unbind.
 */
package com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.top_streaming_request.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;

public class HomeTopStreamingRequestMoreContentItemViewHolder_ViewBinding implements Unbinder {
    private HomeTopStreamingRequestMoreContentItemViewHolder target;

    public HomeTopStreamingRequestMoreContentItemViewHolder_ViewBinding(HomeTopStreamingRequestMoreContentItemViewHolder target, View source) {
        this.target = target;

        target.tv_home_top_streaming_request_more = Utils.findRequiredViewAsType(source, R.id.tv_home_top_streaming_request_more, "field 'tv_home_top_streaming_request_more'", TextView.class);
    }

    @Override
    public void unbind() {
        HomeTopStreamingRequestMoreContentItemViewHolder target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_home_top_streaming_request_more = null;
    }
}
