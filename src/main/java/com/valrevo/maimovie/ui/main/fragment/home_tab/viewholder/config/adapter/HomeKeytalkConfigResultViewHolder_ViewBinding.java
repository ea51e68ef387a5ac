/*
 * Binds the thumbnail ImageView into the result view holder and routes clicks on it to the
 * holder's onClick. unbind detaches the listener and clears the references.
 */
package com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.config.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;

public class HomeKeytalkConfigResultViewHolder_ViewBinding implements Unbinder {
    private HomeKeytalkConfigResultViewHolder target;

    private View thumbClickView;

    
    public HomeKeytalkConfigResultViewHolder_ViewBinding(final HomeKeytalkConfigResultViewHolder target, View source) {
        this.target = target;

        View clickView;
        // The thumbnail is both the bound field and the click target, so a missing id fails here
        // rather than at first use.
        clickView= Utils.findRequiredView(source, R.id.iv_keytalk_config_result_thumb, "field 'iv_keytalk_config_result_thumb' and method 'onClick'");
        target.iv_keytalk_config_result_thumb= Utils.castView(clickView, R.id.iv_keytalk_config_result_thumb, "field 'iv_keytalk_config_result_thumb'", ImageView.class);
        thumbClickView = clickView;
        // The debouncing listener drops repeated clicks that arrive before it re-enables itself.
        clickView.setOnClickListener(new DebouncingOnClickListener() { @Override public void doClick(final View view) { target.onClick(); } });
    }

    @Override
    public void unbind() {
        final HomeKeytalkConfigResultViewHolder target = this.target;
        // A second unbind throws, since target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target= null;

        target.iv_keytalk_config_result_thumb= null;

        thumbClickView.setOnClickListener((View.OnClickListener) null);
        thumbClickView= null;
    }
}
