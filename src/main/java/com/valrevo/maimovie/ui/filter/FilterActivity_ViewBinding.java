/*
 * Wires FilterActivity's views and click handlers from a root view, and clears them again. The
 * constructor looks up every required view, casts it to the field's type and assigns it. It also
 * hooks the reset and apply views to onClickReset and onClickApply through debouncing listeners.
 * unbind later nulls those fields and listeners, and it may run only once per instance.
 */
package com.valrevo.maimovie.ui.filter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.ui.view.BottomSheetLayout;
import com.valrevo.maimovie.ui.view.LoadingView;
import com.valrevo.maimovie.ui.view.TitleBar;

public class FilterActivity_ViewBinding implements Unbinder {
    private FilterActivity target;

    /**
     * Kept only so unbind can remove the click listener from the reset view; applyButton serves
     * the same purpose for the apply view.
     */
    private View resetButton;

    private View applyButton;

    /**
     * findRequiredView throws if an id is absent from source, and its description string names the
     * field and method in that error. The reset and apply views are each looked up once, cast for
     * the field, and that same view receives the listener.
     */
    public FilterActivity_ViewBinding(final FilterActivity target, View source) {
        this.target = target;

        View view;
        target.ct_filter_title_bar = Utils.findRequiredViewAsType(source, R.id.ct_filter_title_bar, "field 'ct_filter_title_bar'", TitleBar.class);
        view = Utils.findRequiredView(source, R.id.iv_filter_reset, "field 'iv_filter_reset' and method 'onClickReset'");
        target.iv_filter_reset = Utils.castView(view, R.id.iv_filter_reset, "field 'iv_filter_reset'", ImageView.class);
        resetButton = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a fast double tap calls
        // onClickReset only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickReset();
            }
        });
        target.rv_filter = Utils.findRequiredViewAsType(source, R.id.rv_filter, "field 'rv_filter'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.fl_filter_apply_button, "field 'fl_filter_apply_button' and method 'onClickApply'");
        target.fl_filter_apply_button = Utils.castView(view, R.id.fl_filter_apply_button, "field 'fl_filter_apply_button'", FrameLayout.class);
        applyButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickApply();
            }
        });
        target.pb_filter_apply_button_loading = Utils.findRequiredViewAsType(source, R.id.pb_filter_apply_button_loading, "field 'pb_filter_apply_button_loading'", ProgressBar.class);
        target.view_filter_bottom_sheet_curtain = Utils.findRequiredView(source, R.id.view_filter_bottom_sheet_curtain, "field 'view_filter_bottom_sheet_curtain'");
        target.bsl_filter_bottom_sheet = Utils.findRequiredViewAsType(source, R.id.bsl_filter_bottom_sheet, "field 'bsl_filter_bottom_sheet'", BottomSheetLayout.class);
        target.cl_filter_container = Utils.findRequiredViewAsType(source, R.id.cl_filter_container, "field 'cl_filter_container'", CoordinatorLayout.class);
        target.ct_filter_loading = Utils.findRequiredViewAsType(source, R.id.ct_filter_loading, "field 'ct_filter_loading'", LoadingView.class);
    }

    /**
     * target is cleared before the fields, so a second call hits the null check and throws
     * IllegalStateException instead of touching the activity again.
     */
    @Override
    public void unbind() {
        FilterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ct_filter_title_bar = null;
        target.iv_filter_reset = null;
        target.rv_filter = null;
        target.fl_filter_apply_button = null;
        target.pb_filter_apply_button_loading = null;
        target.view_filter_bottom_sheet_curtain = null;
        target.bsl_filter_bottom_sheet = null;
        target.cl_filter_container = null;
        target.ct_filter_loading = null;

        // Removing the listeners releases the anonymous classes, which hold target through the
        // constructor's final parameter.
        resetButton.setOnClickListener(null);
        resetButton = null;
        applyButton.setOnClickListener(null);
        applyButton = null;
    }
}
