/*
 * Looks up the view-all cell's label TextView and button ConstraintLayout in the root view and
 * stores them in the holder, failing on a missing id or a wrong view type. unbind clears both
 * fields and forgets the holder, so a second call throws IllegalStateException.
 */
package com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.luac.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;

public class HomeLuacViewAllViewHolder_ViewBinding implements Unbinder {
  private HomeLuacViewAllViewHolder target;

  public HomeLuacViewAllViewHolder_ViewBinding(HomeLuacViewAllViewHolder target, View source) {
    this.target = target;

    target.tv_home_luac_view_all = Utils.findRequiredViewAsType(source, R.id.tv_home_luac_view_all, "field 'tv_home_luac_view_all'", TextView.class);
    target.cl_home_luac_view_all_button = Utils.findRequiredViewAsType(source, R.id.cl_home_luac_view_all_button, "field 'cl_home_luac_view_all_button'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    HomeLuacViewAllViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_home_luac_view_all = null;
    target.cl_home_luac_view_all_button = null;
  }
}
