/*
 * Fills FilterNoTasteViewHolder's image field from the inflated view by id and sets it to null on
 * unbind. A missing or mistyped view makes the constructor fail. Calling unbind twice throws
 * IllegalStateException because the first call cleared target.
 */
package com.valrevo.maimovie.ui.filter.viewholder.no_taste;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;

public class FilterNoTasteViewHolder_ViewBinding implements Unbinder {
  private FilterNoTasteViewHolder target;

  public FilterNoTasteViewHolder_ViewBinding(FilterNoTasteViewHolder target, View source) {
    this.target = target;

    target.iv_filter_no_taste = Utils.findRequiredViewAsType(source, R.id.iv_filter_no_taste, "field 'iv_filter_no_taste'", ImageView.class);
  }

  @Override
  public void unbind() {
    FilterNoTasteViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_filter_no_taste = null;
  }
}
