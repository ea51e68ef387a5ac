/*
 * Links RegionViewHolder's three view fields to views in a row layout. The constructor finds each
 * view by id and throws if one is missing or has another type; unbind clears them.
 */
package com.valrevo.maimovie.ui.select_region.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;

public class RegionViewHolder_ViewBinding implements Unbinder {
  private RegionViewHolder target;

  /**
   * Reached through ButterKnife.bind in RegionViewHolder's constructor, so the fields are set
   * before that constructor attaches the click listener.
   */
  public RegionViewHolder_ViewBinding(RegionViewHolder target, View source) {
    this.target = target;

    target.iv_select_region_item_flag = Utils.findRequiredViewAsType(source, R.id.iv_select_region_item_flag, "field 'iv_select_region_item_flag'", ImageView.class);
    target.tv_select_region_item_country_name = Utils.findRequiredViewAsType(source, R.id.tv_select_region_item_country_name, "field 'tv_select_region_item_country_name'", TextView.class);
    target.iv_select_region_item_selected = Utils.findRequiredViewAsType(source, R.id.iv_select_region_item_selected, "field 'iv_select_region_item_selected'", ImageView.class);
  }

  @Override
  public void unbind() {
    RegionViewHolder target = this.target;
    // A second unbind call fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_select_region_item_flag = null;
    target.tv_select_region_item_country_name = null;
    target.iv_select_region_item_selected = null;
  }
}
