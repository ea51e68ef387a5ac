/*
 * Looks up FilterServiceVerticalItemViewHolder's button TextView by id in the inflated row,
 * assigns it to the holder, and sets it to null on unbind. The constructor fails if the view is
 * absent or is not a TextView. A second unbind throws IllegalStateException because target is
 * already cleared.
 */
package com.valrevo.maimovie.ui.filter.viewholder.service_vertical;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;

public class FilterServiceVerticalItemViewHolder_ViewBinding implements Unbinder {
  private FilterServiceVerticalItemViewHolder target;

  public FilterServiceVerticalItemViewHolder_ViewBinding(FilterServiceVerticalItemViewHolder target,
      View source) {
    this.target = target;

    target.tv_filter_service_vertical_item_button = Utils.findRequiredViewAsType(source, R.id.tv_filter_service_vertical_item_button, "field 'tv_filter_service_vertical_item_button'", TextView.class);
  }

  @Override
  public void unbind() {
    FilterServiceVerticalItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_filter_service_vertical_item_button = null;
  }
}
