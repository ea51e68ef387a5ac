/*
 * Binds KeytalkView's container, label and icon fields from an inflated layout when
 * ButterKnife.bind is called on it, and clears them again in unbind.
 */
package com.valrevo.maimovie.ui.view.custom_view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;

public class KeytalkView_ViewBinding implements Unbinder {
    private KeytalkView target;

    public KeytalkView_ViewBinding(KeytalkView target, View source) {
        this.target = target;

        // Containers and labels are required, so a layout without them makes binding fail. Icons
        // are optional and stay null when their id is absent.
        target.ll_keytalk_unselected = Utils.findRequiredView(source, R.id.ll_keytalk_unselected, "field 'll_keytalk_unselected'");
        target.tv_keytalk_name_unselected = Utils.findRequiredViewAsType(source, R.id.tv_keytalk_name_unselected, "field 'tv_keytalk_name_unselected'", TextView.class);
        target.iv_keytalk_icon_unselected = Utils.findOptionalViewAsType(source, R.id.iv_keytalk_icon_unselected, "field 'iv_keytalk_icon_unselected'", ImageView.class);
        target.ll_keytalk_selected = Utils.findRequiredView(source, R.id.ll_keytalk_selected, "field 'll_keytalk_selected'");
        target.tv_keytalk_name_selected = Utils.findRequiredViewAsType(source, R.id.tv_keytalk_name_selected, "field 'tv_keytalk_name_selected'", TextView.class);
        target.iv_keytalk_icon_selected = Utils.findOptionalViewAsType(source, R.id.iv_keytalk_icon_selected, "field 'iv_keytalk_icon_selected'", ImageView.class);
    }

    @Override
    public void unbind() {
        KeytalkView target = this.target;
        // A second unbind throws, since the first call drops the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every bound field is reset to null, so KeytalkView methods that touch them must not run
        // after unbind.
        target.ll_keytalk_unselected = null;
        target.tv_keytalk_name_unselected = null;
        target.iv_keytalk_icon_unselected = null;
        target.ll_keytalk_selected = null;
        target.tv_keytalk_name_selected = null;
        target.iv_keytalk_icon_selected = null;
    }
}
