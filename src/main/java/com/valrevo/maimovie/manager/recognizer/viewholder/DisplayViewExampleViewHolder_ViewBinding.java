/*
 * Wires DisplayViewExampleViewHolder's ImageView field to its layout: the constructor finds the
 * required view by id in source and assigns it, and unbind clears the holder reference and that
 * field.
 */
package com.valrevo.maimovie.manager.recognizer.viewholder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;

public class DisplayViewExampleViewHolder_ViewBinding implements Unbinder {

  private DisplayViewExampleViewHolder target;

  public DisplayViewExampleViewHolder_ViewBinding(DisplayViewExampleViewHolder target, View source) {
    this.target = target;

    target.iv_display_view_example_contents = Utils.findRequiredViewAsType(source, R.id.iv_display_view_example_contents, "field 'iv_display_view_example_contents'", ImageView.class);
  }

  @Override
  public void unbind() {
    DisplayViewExampleViewHolder target = this.target;
    // Because target is cleared before the field, a second unbind sees null and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_display_view_example_contents = null;
  }
}
