/*
 * Binds the top keytalk row's number text and keytalk view from the source view. unbind nulls both
 * fields, and a second call throws.
 */
package com.valrevo.maimovie.ui.main.fragment.pick.fragment.keytalk_finder.viewholder.keytalk_module.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.ui.view.custom_view.KeytalkView;

public class TopKeytalkView_ViewBinding implements Unbinder {
  private TopKeytalkView target;

  /**
   * Each lookup fails right away if the id is missing or the view has another type.
   */
  public TopKeytalkView_ViewBinding(TopKeytalkView target, View source) {
    this.target = target;

    target.tv_top_keytalk_number = Utils.findRequiredViewAsType(source, R.id.tv_top_keytalk_number, "field 'tv_top_keytalk_number'", TextView.class);
    target.view_top_keytalk = Utils.findRequiredViewAsType(source, R.id.view_top_keytalk, "field 'view_top_keytalk'", KeytalkView.class);
  }

  @Override
  public void unbind() {
    TopKeytalkView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes any later unbind throw.
    this.target = null;

    target.tv_top_keytalk_number = null;
    target.view_top_keytalk = null;
  }
}
