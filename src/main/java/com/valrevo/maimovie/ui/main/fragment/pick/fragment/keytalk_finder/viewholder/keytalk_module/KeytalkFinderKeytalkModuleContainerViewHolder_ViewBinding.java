/*
 * Connects KeytalkFinderKeytalkModuleContainerViewHolder to its required FrameLayout on
 * construction, and nulls that field on unbind.
 */
package com.valrevo.maimovie.ui.main.fragment.pick.fragment.keytalk_finder.viewholder.keytalk_module;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;

public class KeytalkFinderKeytalkModuleContainerViewHolder_ViewBinding implements Unbinder {
  private KeytalkFinderKeytalkModuleContainerViewHolder target;

  public KeytalkFinderKeytalkModuleContainerViewHolder_ViewBinding(
      KeytalkFinderKeytalkModuleContainerViewHolder target, View source) {
    this.target = target;

    target.fl_keytalk_finder_base_keytalk_module_container = Utils.findRequiredViewAsType(source, R.id.fl_keytalk_finder_base_keytalk_module_container, "field 'fl_keytalk_finder_base_keytalk_module_container'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    KeytalkFinderKeytalkModuleContainerViewHolder target = this.target;
    // target is nulled on the first call, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_keytalk_finder_base_keytalk_module_container = null;
  }
}
