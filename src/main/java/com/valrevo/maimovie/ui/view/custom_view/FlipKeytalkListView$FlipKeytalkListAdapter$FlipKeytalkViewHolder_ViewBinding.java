/*
 * Connects the two view fields of a flip keytalk row holder to the views in its row layout, and
 * lets them be cleared again through Unbinder.
 */
package com.valrevo.maimovie.ui.view.custom_view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;

public class FlipKeytalkListView$FlipKeytalkListAdapter$FlipKeytalkViewHolder_ViewBinding implements Unbinder {
  private FlipKeytalkListView.FlipKeytalkListAdapter.FlipKeytalkViewHolder target;

  public FlipKeytalkListView$FlipKeytalkListAdapter$FlipKeytalkViewHolder_ViewBinding(
      FlipKeytalkListView.FlipKeytalkListAdapter.FlipKeytalkViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the row or the view there is not a
    // KeytalkView, so the layout and field types must stay in step.
    target.ct_flip_keytalk = Utils.findRequiredViewAsType(source, R.id.ct_flip_keytalk, "field 'ct_flip_keytalk'", KeytalkView.class);
    target.tv_flip_keytalk_desc = Utils.findRequiredViewAsType(source, R.id.tv_flip_keytalk_desc, "field 'tv_flip_keytalk_desc'", TextView.class);
  }

  @Override
  public void unbind() {
    FlipKeytalkListView.FlipKeytalkListAdapter.FlipKeytalkViewHolder target = this.target;
    // Unbinding works only once, because target is nulled below and a second call hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ct_flip_keytalk = null;
    target.tv_flip_keytalk_desc = null;
  }
}
