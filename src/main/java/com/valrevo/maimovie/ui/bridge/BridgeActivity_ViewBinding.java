/*
 * Butter Knife binding for BridgeActivity. Its constructor looks up each bound field by id in the
 * source view and assigns it, and a missing or wrong-typed view makes the Utils.findRequired calls
 * fail with the description string passed to them. It also attaches debouncing click listeners
 * that send the two curtain views to onClickCurtain and onClickUpperCurtain. unbind reverses all
 * of this exactly once: it nulls every bound field, removes both listeners, and throws if called
 * again.
 */
package com.valrevo.maimovie.ui.bridge;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.ui.view.BottomSheetLayout;
import com.valrevo.maimovie.ui.view.bottom_bar.BottomBarAdd;

public class BridgeActivity_ViewBinding implements Unbinder {
    private BridgeActivity target;

    /**
     * The curtain views are kept here as well, because unbind nulls the activity's fields before
     * it removes the click listeners from these views.
     */
    private View bottomSheetCurtainView;

    private View upperBottomSheetCurtainView;

    public BridgeActivity_ViewBinding(final BridgeActivity target, View source) {
        this.target = target;

        View view;
        target.ct_bridge_bottom_bar_add = Utils.findRequiredViewAsType(source, R.id.ct_bridge_bottom_bar_add, "field 'ct_bridge_bottom_bar_add'", BottomBarAdd.class);
        target.tv_bridge_voice = Utils.findRequiredViewAsType(source, R.id.tv_bridge_voice, "field 'tv_bridge_voice'", TextView.class);
        target.rv_bridge = Utils.findRequiredViewAsType(source, R.id.rv_bridge, "field 'rv_bridge'", RecyclerView.class);
        // The description names both the field and the click method, so a missing curtain view
        // reports both uses in the error.
        view = Utils.findRequiredView(source, R.id.v_bridge_bottom_sheet_curtain, "field 'v_bridge_bottom_sheet_curtain' and method 'onClickCurtain'");
        target.v_bridge_bottom_sheet_curtain = view;
        bottomSheetCurtainView = view;
        // Butter Knife's debouncing listener drops clicks that arrive while a previous click is
        // still pending, so a double tap calls onClickCurtain only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCurtain();
            }
        });
        target.bsl_bridge_bottom_sheet = Utils.findRequiredViewAsType(source, R.id.bsl_bridge_bottom_sheet, "field 'bsl_bridge_bottom_sheet'", BottomSheetLayout.class);
        view = Utils.findRequiredView(source, R.id.v_bridge_upper_bottom_sheet_curtain, "field 'v_bridge_upper_bottom_sheet_curtain' and method 'onClickUpperCurtain'");
        target.v_bridge_upper_bottom_sheet_curtain = view;
        upperBottomSheetCurtainView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickUpperCurtain();
            }
        });
        target.bsl_bridge_upper_bottom_sheet = Utils.findRequiredViewAsType(source, R.id.bsl_bridge_upper_bottom_sheet, "field 'bsl_bridge_upper_bottom_sheet'", BottomSheetLayout.class);
    }

    @Override
    public void unbind() {
        BridgeActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before any field is touched, so a second unbind call fails at the
        // null check above instead of repeating the work.
        this.target = null;

        target.ct_bridge_bottom_bar_add = null;
        target.tv_bridge_voice = null;
        target.rv_bridge = null;
        target.v_bridge_bottom_sheet_curtain = null;
        target.bsl_bridge_bottom_sheet = null;
        target.v_bridge_upper_bottom_sheet_curtain = null;
        target.bsl_bridge_upper_bottom_sheet = null;

        bottomSheetCurtainView.setOnClickListener(null);
        bottomSheetCurtainView = null;
        upperBottomSheetCurtainView.setOnClickListener(null);
        upperBottomSheetCurtainView = null;
    }
}
