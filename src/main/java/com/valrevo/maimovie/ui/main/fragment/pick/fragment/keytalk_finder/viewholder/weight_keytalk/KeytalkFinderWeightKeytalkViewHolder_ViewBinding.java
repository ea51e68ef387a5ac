/*
 * Finds the six views of a weighted-keytalk row by id and assigns them to the holder's
 * package-visible fields, and unbind nulls all six. Each lookup is required and throws if the id
 * is missing or has the wrong view type, so a layout lacking any of these views fails when the
 * binding is built. Unlike the sort binding, it registers no listeners, so unbind only clears
 * fields and leaves alone the seek bar listener that the holder sets in bindWeight.
 */
package com.valrevo.maimovie.ui.main.fragment.pick.fragment.keytalk_finder.viewholder.weight_keytalk;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;

public class KeytalkFinderWeightKeytalkViewHolder_ViewBinding implements Unbinder {
    private KeytalkFinderWeightKeytalkViewHolder target;

    public KeytalkFinderWeightKeytalkViewHolder_ViewBinding(KeytalkFinderWeightKeytalkViewHolder target, View source) {
        this.target = target;

        target.tv_keytalk_finder_weight_keytalk_header = Utils.findRequiredViewAsType(source, R.id.tv_keytalk_finder_weight_keytalk_header, "field 'tv_keytalk_finder_weight_keytalk_header'", TextView.class);
        target.ll_keytalk_finder_weight_keytalk_container = Utils.findRequiredViewAsType(source, R.id.ll_keytalk_finder_weight_keytalk_container, "field 'll_keytalk_finder_weight_keytalk_container'", LinearLayout.class);
        // The seek bar is bound as a plain field, and its change listener is attached later by the
        // holder on each bind.
        target.sb_keytalk_finder_weight_keytalk_weight = Utils.findRequiredViewAsType(source, R.id.sb_keytalk_finder_weight_keytalk_weight, "field 'sb_keytalk_finder_weight_keytalk_weight'", SeekBar.class);
        target.tv_keytalk_finder_weight_keytalk_weight = Utils.findRequiredViewAsType(source, R.id.tv_keytalk_finder_weight_keytalk_weight, "field 'tv_keytalk_finder_weight_keytalk_weight'", TextView.class);
        target.tv_keytalk_finder_weight_keytalk_weight_min = Utils.findRequiredViewAsType(source, R.id.tv_keytalk_finder_weight_keytalk_weight_min, "field 'tv_keytalk_finder_weight_keytalk_weight_min'", TextView.class);
        target.tv_keytalk_finder_weight_keytalk_weight_max = Utils.findRequiredViewAsType(source, R.id.tv_keytalk_finder_weight_keytalk_weight_max, "field 'tv_keytalk_finder_weight_keytalk_weight_max'", TextView.class);
    }

    @Override
    public void unbind() {
        KeytalkFinderWeightKeytalkViewHolder target = this.target;
        // Unbinding is allowed only once; clearing target below makes any second call throw here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these are null the holder must not be bound again, because bindKeytalk and
        // bindWeight use every one of them.
        target.tv_keytalk_finder_weight_keytalk_header = null;
        target.ll_keytalk_finder_weight_keytalk_container = null;
        target.sb_keytalk_finder_weight_keytalk_weight = null;
        target.tv_keytalk_finder_weight_keytalk_weight = null;
        target.tv_keytalk_finder_weight_keytalk_weight_min = null;
        target.tv_keytalk_finder_weight_keytalk_weight_max = null;
    }
}
