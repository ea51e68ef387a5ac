/*
 * Fills BridgeContentViewHolder's four view fields from views found by id, failing at once on a
 * missing view or a wrong type. Clicks on the like icon are routed to onClickLike through a
 * debouncing listener. unbind nulls the fields and removes that listener, and a second call
 * throws.
 */
package com.valrevo.maimovie.ui.bridge.viewholder.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;

public class BridgeContentViewHolder_ViewBinding implements Unbinder {
    private BridgeContentViewHolder target;

    /**
     * Kept only so unbind can detach the like listener.
     */
    private View likeView;

    public BridgeContentViewHolder_ViewBinding(final BridgeContentViewHolder target, View source) {
        this.target = target;

        View view;
        target.iv_bridge_content_thumb = Utils.findRequiredViewAsType(source, R.id.iv_bridge_content_thumb, "field 'iv_bridge_content_thumb'", ImageView.class);
        target.tv_bridge_content_title = Utils.findRequiredViewAsType(source, R.id.tv_bridge_content_title, "field 'tv_bridge_content_title'", TextView.class);
        target.iv_bridge_content_free_badge = Utils.findRequiredViewAsType(source, R.id.iv_bridge_content_free_badge, "field 'iv_bridge_content_free_badge'", ImageView.class);
        // The like icon is both a field and a click target, so it is found once as a View and then
        // cast for the field.
        view = Utils.findRequiredView(source, R.id.iv_bridge_content_like, "field 'iv_bridge_content_like' and method 'onClickLike'");
        target.iv_bridge_content_like = Utils.castView(view, R.id.iv_bridge_content_like, "field 'iv_bridge_content_like'", ImageView.class);
        likeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickLike();
            }
        });
    }

    @Override
    public void unbind() {
        BridgeContentViewHolder target = this.target;
        // A null target means unbind already ran, so a repeat call fails instead of silently
        // passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_bridge_content_thumb = null;
        target.tv_bridge_content_title = null;
        target.iv_bridge_content_free_badge = null;
        target.iv_bridge_content_like = null;

        likeView.setOnClickListener(null);
        likeView = null;
    }
}
