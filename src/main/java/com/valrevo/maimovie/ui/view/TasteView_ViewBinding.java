/*
 * ButterKnife binding for TasteView that assigns the two containers and the two name labels from
 * the chip's inflated layout and nulls them in unbind(). The containers are looked up as plain
 * Views because TasteView only toggles their visibility.
 */
package com.valrevo.maimovie.ui.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;

public class TasteView_ViewBinding implements Unbinder {
    private TasteView target;

    public TasteView_ViewBinding(TasteView target, View source) {
        this.target = target;

        target.ll_taste_unselected = Utils.findRequiredView(source, R.id.ll_taste_unselected, "field 'll_taste_unselected'");
        target.tv_taste_name_unselected = Utils.findRequiredViewAsType(source, R.id.tv_taste_name_unselected, "field 'tv_taste_name_unselected'", TextView.class);
        target.ll_taste_selected = Utils.findRequiredView(source, R.id.ll_taste_selected, "field 'll_taste_selected'");
        target.tv_taste_name_selected = Utils.findRequiredViewAsType(source, R.id.tv_taste_name_selected, "field 'tv_taste_name_selected'", TextView.class);
    }

    @Override
    public void unbind() {
        TasteView target = this.target;
        // A repeated unbind() throws because target was already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ll_taste_unselected = null;
        target.tv_taste_name_unselected = null;
        target.ll_taste_selected = null;
        target.tv_taste_name_selected = null;
    }
}
