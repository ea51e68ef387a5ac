/*
 * Fills the keytalk holder's two KeytalkView fields from the given root view, and each lookup
 * fails if the id is absent or the view is not a KeytalkView. unbind clears both fields and drops
 * the holder, so a second unbind call throws IllegalStateException.
 */
package com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.luac.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.ui.view.custom_view.KeytalkView;

public class HomeLuacKeytalkViewHolder_ViewBinding implements Unbinder {
  private HomeLuacKeytalkViewHolder target;

  public HomeLuacKeytalkViewHolder_ViewBinding(HomeLuacKeytalkViewHolder target, View source) {
    this.target = target;

    target.v_home_common_keytalk_filter = Utils.findRequiredViewAsType(source, R.id.v_home_common_keytalk_filter, "field 'v_home_common_keytalk_filter'", KeytalkView.class);
    target.v_home_common_keytalk_meta = Utils.findRequiredViewAsType(source, R.id.v_home_common_keytalk_meta, "field 'v_home_common_keytalk_meta'", KeytalkView.class);
  }

  @Override
  public void unbind() {
    HomeLuacKeytalkViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.v_home_common_keytalk_filter = null;
    target.v_home_common_keytalk_meta = null;
  }
}
