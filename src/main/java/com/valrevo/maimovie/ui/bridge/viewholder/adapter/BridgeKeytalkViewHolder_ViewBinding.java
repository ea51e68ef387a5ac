/*
 * Fills BridgeKeytalkViewHolder's container field from the view found by id, failing at once if it
 * is missing or is not a FrameLayout. unbind nulls the field and may be called only once.
 */
package com.valrevo.maimovie.ui.bridge.viewholder.adapter;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;

public class BridgeKeytalkViewHolder_ViewBinding implements Unbinder {
    private BridgeKeytalkViewHolder target;

    public BridgeKeytalkViewHolder_ViewBinding(BridgeKeytalkViewHolder target, View source) {
        this.target = target;

        target.fl_bridge_keytalk_container = Utils.findRequiredViewAsType(source, R.id.fl_bridge_keytalk_container, "field 'fl_bridge_keytalk_container'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        BridgeKeytalkViewHolder target = this.target;
        // A null target means bindings were already cleared, so a repeat unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fl_bridge_keytalk_container = null;
    }
}
