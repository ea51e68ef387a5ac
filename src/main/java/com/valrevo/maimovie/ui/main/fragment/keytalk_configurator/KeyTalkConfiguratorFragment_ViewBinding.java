/*
 * Connects a KeyTalkConfiguratorFragment to its inflated layout. The constructor looks up each
 * required view by id, casts it where a specific type is needed and writes it into the fragment's
 * fields. It then attaches debounced click listeners that forward the done, weight-open,
 * weight-close and about taps to the fragment's handlers. unbind undoes the same work, nulling the
 * fragment's fields and detaching the listeners, and may be called only once per binding.
 */
package com.valrevo.maimovie.ui.main.fragment.keytalk_configurator;

import android.view.View;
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

public class KeyTalkConfiguratorFragment_ViewBinding implements Unbinder {
    /**
     * Held so unbind can clear the fragment's fields; unbind sets it to null, which is how a
     * second unbind is detected.
     */
    private KeyTalkConfiguratorFragment target;

    /**
     * The four clickable views are kept only so unbind can remove their listeners; the fragment
     * gets no field for them.
     */
    private View viewDone;

    private View viewWeightOpen;

    private View viewWeightClose;

    private View viewAbout;

    public KeyTalkConfiguratorFragment_ViewBinding(final KeyTalkConfiguratorFragment target, View source) {
        this.target = target;

        // Reused for each clickable view in turn; each value is copied into its own field right
        // after lookup, before the variable is overwritten.
        View view;
        // Each lookup throws if the id is absent from source or the view is not of the given
        // class; the quoted text names the field in that error message.
        target.ct_keytalk_configurator_keytalk_view = Utils.findRequiredViewAsType(source, R.id.ct_keytalk_configurator_keytalk_view, "field 'ct_keytalk_configurator_keytalk_view'", KeytalkView.class);
        target.tv_keytalk_configurator_taste_count = Utils.findRequiredViewAsType(source, R.id.tv_keytalk_configurator_taste_count, "field 'tv_keytalk_configurator_taste_count'", TextView.class);
        target.tv_keytalk_configurator_result_count = Utils.findRequiredViewAsType(source, R.id.tv_keytalk_configurator_result_count, "field 'tv_keytalk_configurator_result_count'", TextView.class);
        // The field name and the layout id differ here; the quoted text follows the field name,
        // not the id.
        target.sv_keytalk_configurator_taste_taste = Utils.findRequiredViewAsType(source, R.id.sv_keytalk_configurator_taste, "field 'sv_keytalk_configurator_taste_taste'", NestedScrollView.class);
        target.fl_keytalk_configurator_taste = Utils.findRequiredViewAsType(source, R.id.fl_keytalk_configurator_taste, "field 'fl_keytalk_configurator_taste'", FlowLayout.class);
        target.rv_keytalk_configurator_result = Utils.findRequiredViewAsType(source, R.id.rv_keytalk_configurator_result, "field 'rv_keytalk_configurator_result'", RecyclerView.class);
        target.rv_keytalk_configurator_selected_taste = Utils.findRequiredViewAsType(source, R.id.rv_keytalk_configurator_selected_taste, "field 'rv_keytalk_configurator_selected_taste'", RecyclerView.class);
        // A plain View lookup with no cast, since the fragment holds this field only as a View.
        target.ll_keytalk_configurator_weight_taste_container = Utils.findRequiredView(source,
                R.id.ll_keytalk_configurator_weight_taste_container, "field 'll_keytalk_configurator_weight_taste_container'");
        target.rv_keytalk_configurator_weight_taste = Utils.findRequiredViewAsType(source, R.id.rv_keytalk_configurator_weight_taste, "field 'rv_keytalk_configurator_weight_taste'", RecyclerView.class);
        target.ct_keytalk_configurator_taste_loading = Utils.findRequiredViewAsType(source, R.id.ct_keytalk_configurator_taste_loading, "field 'ct_keytalk_configurator_taste_loading'", LoadingView.class);
        target.pb_keytalk_configurator_more_taste_loading = Utils.findRequiredView(source,
                R.id.pb_keytalk_configurator_more_taste_loading, "field 'pb_keytalk_configurator_more_taste_loading'");
        view = Utils.findRequiredView(source, R.id.tv_keytalk_configurator_done, "method 'onClickDone'");
        viewDone = view;
        // DebouncingOnClickListener drops repeat clicks that arrive before it re-enables itself,
        // so a quick double tap calls onClickDone once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickDone();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_keytalk_configurator_weight_open, "method 'onClickWeightOpen'");
        viewWeightOpen = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickWeightOpen();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_keytalk_configurator_weight_close, "method 'onClickWeightClose'");
        viewWeightClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickWeightClose();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_keytalk_configurator_about, "method 'onClickAbout'");
        viewAbout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickAbout();
            }
        });
    }

    @Override
    public void unbind() {
        KeyTalkConfiguratorFragment target = this.target;
        // A second call throws rather than doing nothing, because the first call already cleared
        // target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so any later call sees the binding as already released.
        this.target = null;

        target.ct_keytalk_configurator_keytalk_view = null;
        target.tv_keytalk_configurator_taste_count = null;
        target.tv_keytalk_configurator_result_count = null;
        target.sv_keytalk_configurator_taste_taste = null;
        target.fl_keytalk_configurator_taste = null;
        target.rv_keytalk_configurator_result = null;
        target.rv_keytalk_configurator_selected_taste = null;
        target.ll_keytalk_configurator_weight_taste_container = null;
        target.rv_keytalk_configurator_weight_taste = null;
        target.ct_keytalk_configurator_taste_loading = null;
        target.pb_keytalk_configurator_more_taste_loading = null;

        // Listeners are removed before the references are dropped, so the views stop holding the
        // anonymous listeners, which capture the fragment.
        this.viewDone.setOnClickListener(null);
        this.viewDone = null;
        this.viewWeightOpen.setOnClickListener(null);
        this.viewWeightOpen = null;
        this.viewWeightClose.setOnClickListener(null);
        this.viewWeightClose = null;
        this.viewAbout.setOnClickListener(null);
        this.viewAbout = null;
    }
}
