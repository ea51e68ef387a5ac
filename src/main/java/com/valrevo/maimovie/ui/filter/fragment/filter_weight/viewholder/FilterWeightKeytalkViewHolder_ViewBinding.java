/*
 * Looks up the five child views of a keytalk row by id and stores them in the holder's fields;
 * unbind nulls them again and may be called only once.
 */
package com.valrevo.maimovie.ui.filter.fragment.filter_weight.viewholder;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.ui.view.custom_view.KeytalkView;

public class FilterWeightKeytalkViewHolder_ViewBinding implements Unbinder {
  private FilterWeightKeytalkViewHolder target;

  public FilterWeightKeytalkViewHolder_ViewBinding(FilterWeightKeytalkViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type fails here, with the quoted
    // field name in the message.
    target.view_filter_weight_keytalk = Utils.findRequiredViewAsType(source, R.id.view_filter_weight_keytalk, "field 'view_filter_weight_keytalk'", KeytalkView.class);
    target.sb_filter_weight = Utils.findRequiredViewAsType(source, R.id.sb_filter_weight, "field 'sb_filter_weight'", SeekBar.class);
    target.tv_filter_weight_value = Utils.findRequiredViewAsType(source, R.id.tv_filter_weight_value, "field 'tv_filter_weight_value'", TextView.class);
    target.tv_filter_weight_min = Utils.findRequiredViewAsType(source, R.id.tv_filter_weight_min, "field 'tv_filter_weight_min'", TextView.class);
    target.tv_filter_weight_max = Utils.findRequiredViewAsType(source, R.id.tv_filter_weight_max, "field 'tv_filter_weight_max'", TextView.class);
  }

  @Override
  public void unbind() {
    FilterWeightKeytalkViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes any later unbind hit the check above and throw.
    this.target = null;

    // Nulling the fields releases the views even while the holder object itself survives.
    target.view_filter_weight_keytalk = null;
    target.sb_filter_weight = null;
    target.tv_filter_weight_value = null;
    target.tv_filter_weight_min = null;
    target.tv_filter_weight_max = null;
  }
}
