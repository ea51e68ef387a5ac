/*
 * Connects HomeFooterViewHolder's annotated fields to views in its inflated layout and routes taps
 * on the change-filter button to onClickChangeFilter. The constructor must run before the holder
 * touches its views. unbind detaches the listener and nulls every reference, and it may run only
 * once.
 */
package com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;

public class HomeFooterViewHolder_ViewBinding implements Unbinder  {
    private HomeFooterViewHolder target;

    /**
     * Kept so unbind can remove the click listener installed here.
     */
    private View changeFilterButton;

    public HomeFooterViewHolder_ViewBinding(final HomeFooterViewHolder target, View source) {
        this.target = target;

        View view;
        // Each lookup requires the view to exist with the given type and otherwise throws an
        // exception naming the field.
        target.iv_home_footer_slider = Utils.findRequiredViewAsType(source, R.id.iv_home_footer_slider, "field 'iv_home_footer_slider'", ImageView.class);
        target.tv_home_footer_filter_name = Utils.findRequiredViewAsType(source, R.id.tv_home_footer_filter_name, "field 'tv_home_footer_filter_name'", TextView.class);
        target.iv_home_footer_filter_contents = Utils.findRequiredViewAsType(source, R.id.iv_home_footer_filter_contents, "field 'iv_home_footer_filter_contents'", ImageView.class);
        target.fl_home_footer_filter_contents_gradient = Utils.findRequiredViewAsType(source, R.id.fl_home_footer_filter_contents_gradient, "field 'fl_home_footer_filter_contents_gradient'", FrameLayout.class);
        target.tv_home_footer_change_filter_message = Utils.findRequiredViewAsType(source, R.id.tv_home_footer_change_filter_message, "field 'tv_home_footer_change_filter_message'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_home_footer_change_filter_button, "method 'onClickChangeFilter'");
        changeFilterButton = view;
        // The debouncing listener collapses taps arriving in quick succession into one call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickChangeFilter();
            }
        });
    }

    @Override
    public void unbind() {
        HomeFooterViewHolder target = this.target;
        // Clearing target first makes a second unbind call throw instead of acting on a released
        // holder.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_home_footer_slider = null;
        target.tv_home_footer_filter_name = null;
        target.iv_home_footer_filter_contents = null;
        target.fl_home_footer_filter_contents_gradient = null;
        target.tv_home_footer_change_filter_message = null;

        changeFilterButton.setOnClickListener(null);
        changeFilterButton = null;
    }
}
