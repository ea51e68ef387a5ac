/*
 * Binds and clears CustomTabView's three child-view fields. The name and badge are required, so
 * binding throws if the inflated layout lacks either; the indicator is optional and stays null
 * when absent, which is why CustomTabView.setVisibleIndicator checks it.
 */
package com.valrevo.maimovie.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;

public class CustomTabView_ViewBinding implements Unbinder {
    private CustomTabView target;

    public CustomTabView_ViewBinding(CustomTabView target, View view) {
        this.target = target;

        target.tv_custom_tab_name = Utils.findRequiredViewAsType(view, R.id.tv_custom_tab_name, "field 'tv_custom_tab_name'", TextView.class);
        target.iv_custom_tab_badge = Utils.findRequiredViewAsType(view, R.id.iv_custom_tab_badge, "field 'iv_custom_tab_badge'", ImageView.class);
        target.iv_custom_tab_indicator = Utils.findOptionalViewAsType(view, R.id.iv_custom_tab_indicator, "field 'iv_custom_tab_indicator'", ImageView.class);
    }

    @Override
    public void unbind() {
        CustomTabView target = this.target;
        // Repeat calls throw once the target has been cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_custom_tab_name = null;
        target.iv_custom_tab_badge = null;
        target.iv_custom_tab_indicator = null;
    }
}
