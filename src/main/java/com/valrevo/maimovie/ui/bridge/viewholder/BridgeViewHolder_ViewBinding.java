/*
 * Fills BridgeViewHolder's view fields from the views found by id under the given root. A missing
 * view or a view of the wrong type fails at once. Clicks on the more button are routed to
 * onClickMore through a debouncing listener. unbind nulls the fields and detaches that listener,
 * and a second unbind throws.
 */
package com.valrevo.maimovie.ui.bridge.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;

public class BridgeViewHolder_ViewBinding implements Unbinder {
    private BridgeViewHolder target;

    /**
     * Kept only so unbind can remove the click listener it set.
     */
    private View moreView;

    public BridgeViewHolder_ViewBinding(final BridgeViewHolder target, View source) {
        this.target = target;

        View view;
        target.pl_bridge_content_placeholder = Utils.findRequiredView(source, R.id.pl_bridge_content_placeholder, "field 'pl_bridge_content_placeholder'");
        target.iv_bridge_vertical = Utils.findRequiredViewAsType(source, R.id.iv_bridge_vertical, "field 'iv_bridge_vertical'", ImageView.class);
        target.tv_bridge_title = Utils.findRequiredViewAsType(source, R.id.tv_bridge_title, "field 'tv_bridge_title'", TextView.class);
        target.rv_bridge_keytalks = Utils.findRequiredViewAsType(source, R.id.rv_bridge_keytalks, "field 'rv_bridge_keytalks'", RecyclerView.class);
        target.rv_bridge_contents = Utils.findRequiredViewAsType(source, R.id.rv_bridge_contents, "field 'rv_bridge_contents'", RecyclerView.class);
        target.iv_bridge_empty = Utils.findRequiredViewAsType(source, R.id.iv_bridge_empty, "field 'iv_bridge_empty'", ImageView.class);
        // The more button is both a field and a click target, so it is looked up once as a View
        // and then cast for the field.
        view = Utils.findRequiredView(source, R.id.tv_bridge_more, "field 'tv_bridge_more' and method 'onClickMore'");
        target.tv_bridge_more = Utils.castView(view, R.id.tv_bridge_more, "field 'tv_bridge_more'", TextView.class);
        moreView = view;
        // The debouncing listener suppresses rapid repeat taps before they reach onClickMore.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickMore();
            }
        });
    }

    @Override
    public void unbind() {
        BridgeViewHolder target = this.target;
        // A null target marks bindings that were already cleared, which makes unbind usable only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pl_bridge_content_placeholder = null;
        target.iv_bridge_vertical = null;
        target.tv_bridge_title = null;
        target.rv_bridge_keytalks = null;
        target.rv_bridge_contents = null;
        target.iv_bridge_empty = null;
        target.tv_bridge_more = null;

        // Detaches the listener so it no longer holds a reference to the holder.
        moreView.setOnClickListener(null);
        moreView = null;
    }
}
