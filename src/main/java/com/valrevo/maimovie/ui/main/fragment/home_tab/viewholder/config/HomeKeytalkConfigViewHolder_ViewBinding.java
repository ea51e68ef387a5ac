/*
 * Connects HomeKeytalkConfigViewHolder to its inflated layout in ButterKnife's style. The
 * constructor looks up each view by id, stores it in the holder's matching field and wires the add
 * and about buttons to onClickAdd and onClickAbout. The lookups are required ones, so a layout
 * lacking any of these ids fails at construction with an exception naming the field or method.
 * unbind reverses all of this and may run only once.
 */
package com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.config;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.ui.view.LoadingView;
import com.valrevo.maimovie.ui.view.custom_view.KeytalkView;
import com.nex3z.flowlayout.FlowLayout;

public class HomeKeytalkConfigViewHolder_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value afterwards marks the binding as released.
     */
    private HomeKeytalkConfigViewHolder target;
    /**
     * Kept so that unbind can remove their click listeners.
     */
    private View aboutButtonView;
    private View addButtonView;

    /**
     * The source must be the root of the holder's layout, and binding must finish before the
     * holder touches any of its view fields.
     */
    public HomeKeytalkConfigViewHolder_ViewBinding(final HomeKeytalkConfigViewHolder target, View source) {
        this.target = target;
        target.iv_home_keytalk_config_background_thumb = (ImageView) Utils.findRequiredViewAsType(source, R.id.iv_home_keytalk_config_background_thumb, "field 'iv_home_keytalk_config_background_thumb'", ImageView.class);
        target.tv_home_keytalk_config_vertical_badge = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_home_keytalk_config_vertical_badge, "field 'tv_home_keytalk_config_vertical_badge'", TextView.class);
        target.tv_home_keytalk_config_title = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_home_keytalk_config_title, "field 'tv_home_keytalk_config_title'", TextView.class);
        target.ct_home_keytalk_config_keytalk_view = (KeytalkView) Utils.findRequiredViewAsType(source, R.id.ct_home_keytalk_config_keytalk_view, "field 'ct_home_keytalk_config_keytalk_view'", KeytalkView.class);
        target.tv_home_keytalk_config_selected_count = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_home_keytalk_config_selected_count, "field 'tv_home_keytalk_config_selected_count'", TextView.class);
        target.nsv_home_keytalk_config_taste = (NestedScrollView) Utils.findRequiredViewAsType(source, R.id.nsv_home_keytalk_config_taste, "field 'nsv_home_keytalk_config_taste'", NestedScrollView.class);
        target.fl_home_keytalk_config_taste = (FlowLayout) Utils.findRequiredViewAsType(source, R.id.fl_home_keytalk_config_taste, "field 'fl_home_keytalk_config_taste'", FlowLayout.class);
        target.rv_home_keytalk_config_result = (RecyclerView) Utils.findRequiredViewAsType(source, R.id.rv_home_keytalk_config_result, "field 'rv_home_keytalk_config_result'", RecyclerView.class);
        target.tv_home_keytalk_config_title_postfix = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_home_keytalk_config_title_postfix, "field 'tv_home_keytalk_config_title_postfix'", TextView.class);
        // Only the View type is needed, so no typed lookup or cast is done.
        target.pb_home_keytalk_config_configurator_loading = Utils.findRequiredView(source, R.id.pb_home_keytalk_config_configurator_loading, "field 'pb_home_keytalk_config_configurator_loading'");
        target.ct_home_keytalk_config_loading = (LoadingView) Utils.findRequiredViewAsType(source, R.id.ct_home_keytalk_config_loading, "field 'ct_home_keytalk_config_loading'", LoadingView.class);
        View view = Utils.findRequiredView(source, R.id.tv_home_keytalk_config_add_button, "method 'onClickAdd'");
        this.addButtonView = view;
        // The debounced listener ignores further taps until it re-enables itself on the main
        // thread, so a quick double tap calls onClickAdd once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickAdd();
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.iv_home_keytalk_config_about_button, "method 'onClickAbout'");
        this.aboutButtonView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickAbout();
            }
        });
    }

    @Override
    public void unbind() {
        HomeKeytalkConfigViewHolder target = this.target;
        // A second unbind throws instead of silently running on cleared fields.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.iv_home_keytalk_config_background_thumb = null;
        target.tv_home_keytalk_config_vertical_badge = null;
        target.tv_home_keytalk_config_title = null;
        target.ct_home_keytalk_config_keytalk_view = null;
        target.tv_home_keytalk_config_selected_count = null;
        target.nsv_home_keytalk_config_taste = null;
        target.fl_home_keytalk_config_taste = null;
        target.rv_home_keytalk_config_result = null;
        target.tv_home_keytalk_config_title_postfix = null;
        target.pb_home_keytalk_config_configurator_loading = null;
        target.ct_home_keytalk_config_loading = null;
        // The listeners are removed so the views no longer reach the holder through them.
        this.addButtonView.setOnClickListener(null);
        this.addButtonView = null;
        this.aboutButtonView.setOnClickListener(null);
        this.aboutButtonView = null;
    }
}
