/*
 * ButterKnife binding for MainTopStreamingOttView that fills the tile's five view fields from the
 * inflated layout and clears them again on unbind. Both the regular and the small layout are bound
 * through it, so each of them must contain all five ids.
 */
package com.valrevo.maimovie.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;
import com.robinhood.ticker.TickerView;

public class MainTopStreamingOttView_ViewBinding implements Unbinder {
    private MainTopStreamingOttView target;

    public MainTopStreamingOttView_ViewBinding(MainTopStreamingOttView target, View source) {
        this.target = target;

        target.ll_main_top_streaming_ott_logo_container = Utils.findRequiredViewAsType(source, R.id.ll_main_top_streaming_ott_logo_container, "field 'll_main_top_streaming_ott_logo_container'", LinearLayout.class);
        target.iv_main_top_streaming_ott_logo = Utils.findRequiredViewAsType(source, R.id.iv_main_top_streaming_ott_logo, "field 'iv_main_top_streaming_ott_logo'", ImageView.class);
        target.ct_main_top_streaming_ott_per_ticker = Utils.findRequiredViewAsType(source, R.id.ct_main_top_streaming_ott_per_ticker, "field 'ct_main_top_streaming_ott_per_ticker'", TickerView.class);
        target.tv_main_top_streaming_ott_empty = Utils.findRequiredViewAsType(source, R.id.tv_main_top_streaming_ott_empty, "field 'tv_main_top_streaming_ott_empty'", TextView.class);
        // The divider line is only used for its visibility, so it is looked up as a plain View
        // with no type cast.
        target.v_main_top_streaming_ott_line = Utils.findRequiredView(source, R.id.v_main_top_streaming_ott_line, "field 'v_main_top_streaming_ott_line'");
    }

    @Override
    public void unbind() {
        MainTopStreamingOttView target = this.target;
        // Calling unbind() a second time throws, because the first call already set target to
        // null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ll_main_top_streaming_ott_logo_container = null;
        target.iv_main_top_streaming_ott_logo = null;
        target.ct_main_top_streaming_ott_per_ticker = null;
        target.tv_main_top_streaming_ott_empty = null;
        target.v_main_top_streaming_ott_line = null;
    }
}
