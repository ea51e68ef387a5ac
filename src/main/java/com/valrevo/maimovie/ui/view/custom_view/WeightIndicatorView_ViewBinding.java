/*
 * Fills WeightIndicatorView's icon list from the ten indicator ids in ascending order, which is
 * the order updateIcons lights them, and empties the list again on unbind.
 */
package com.valrevo.maimovie.ui.view.custom_view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;

public class WeightIndicatorView_ViewBinding implements Unbinder {
    private WeightIndicatorView target;

    public WeightIndicatorView_ViewBinding(WeightIndicatorView target, View source) {
        this.target = target;

        // Every id is required, so a missing view makes binding fail instead of leaving a gap.
        // listFilteringNull therefore ends up holding all ten icons at the positions updateIcons
        // indexes.
        target.iv_weight_indicator_icons = Utils.listFilteringNull(
            Utils.findRequiredViewAsType(source, R.id.iv_weight_indicator_icon_1, "field 'iv_weight_indicator_icons'", ImageView.class),
            Utils.findRequiredViewAsType(source, R.id.iv_weight_indicator_icon_2, "field 'iv_weight_indicator_icons'", ImageView.class),
            Utils.findRequiredViewAsType(source, R.id.iv_weight_indicator_icon_3, "field 'iv_weight_indicator_icons'", ImageView.class),
            Utils.findRequiredViewAsType(source, R.id.iv_weight_indicator_icon_4, "field 'iv_weight_indicator_icons'", ImageView.class),
            Utils.findRequiredViewAsType(source, R.id.iv_weight_indicator_icon_5, "field 'iv_weight_indicator_icons'", ImageView.class),
            Utils.findRequiredViewAsType(source, R.id.iv_weight_indicator_icon_6, "field 'iv_weight_indicator_icons'", ImageView.class),
            Utils.findRequiredViewAsType(source, R.id.iv_weight_indicator_icon_7, "field 'iv_weight_indicator_icons'", ImageView.class),
            Utils.findRequiredViewAsType(source, R.id.iv_weight_indicator_icon_8, "field 'iv_weight_indicator_icons'", ImageView.class),
            Utils.findRequiredViewAsType(source, R.id.iv_weight_indicator_icon_9, "field 'iv_weight_indicator_icons'", ImageView.class),
            Utils.findRequiredViewAsType(source, R.id.iv_weight_indicator_icon_10, "field 'iv_weight_indicator_icons'", ImageView.class));
    }

    @Override
    public void unbind() {
        WeightIndicatorView target = this.target;
        // Guards against unbinding twice, since the first call drops the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, updateIcons and setValue on the view would read a null list, so they must
        // not run once bindings are cleared.
        target.iv_weight_indicator_icons = null;
    }
}
