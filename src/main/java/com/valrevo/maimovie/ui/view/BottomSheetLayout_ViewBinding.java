/*
 * Sets and clears BottomSheetLayout's root field; ButterKnife.bind finds this class by its name,
 * and the constructor throws if the view lacks ll_bottom_sheet_root.
 */
package com.valrevo.maimovie.ui.view;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;

public class BottomSheetLayout_ViewBinding implements Unbinder {
    private BottomSheetLayout target;

    public BottomSheetLayout_ViewBinding(BottomSheetLayout target, View view) {
        this.target = target;

        target.ll_bottom_sheet_root = Utils.findRequiredViewAsType(view, R.id.ll_bottom_sheet_root, "field 'll_bottom_sheet_root'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        BottomSheetLayout target = this.target;
        // A second unbind call throws, because the first one nulls the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_bottom_sheet_root = null;
    }
}
