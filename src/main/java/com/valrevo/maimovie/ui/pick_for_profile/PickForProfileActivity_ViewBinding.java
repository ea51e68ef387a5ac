/*
 * Binds the four views of PickForProfileActivity to its fields from a root view, and clears them
 * again on unbind.
 */
package com.valrevo.maimovie.ui.pick_for_profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.ui.view.TitleBar;

public class PickForProfileActivity_ViewBinding implements Unbinder {
  private PickForProfileActivity target;

  public PickForProfileActivity_ViewBinding(PickForProfileActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the given type, so
    // the layout has to contain all four.
    target.tb_pick_for_profile = Utils.findRequiredViewAsType(source, R.id.tb_pick_for_profile, "field 'tb_pick_for_profile'", TitleBar.class);
    target.iv_pick_for_profile_thumb = Utils.findRequiredViewAsType(source, R.id.iv_pick_for_profile_thumb, "field 'iv_pick_for_profile_thumb'", ImageView.class);
    target.tv_pick_for_profile_title = Utils.findRequiredViewAsType(source, R.id.tv_pick_for_profile_title, "field 'tv_pick_for_profile_title'", TextView.class);
    target.tv_pick_for_profile_description = Utils.findRequiredViewAsType(source, R.id.tv_pick_for_profile_description, "field 'tv_pick_for_profile_description'", TextView.class);
  }

  @Override
  public void unbind() {
    PickForProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind throws instead of running twice.
    this.target = null;

    target.tb_pick_for_profile = null;
    target.iv_pick_for_profile_thumb = null;
    target.tv_pick_for_profile_title = null;
    target.tv_pick_for_profile_description = null;
  }
}
