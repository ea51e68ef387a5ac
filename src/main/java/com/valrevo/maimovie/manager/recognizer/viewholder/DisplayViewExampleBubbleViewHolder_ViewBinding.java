/*
 * Wires DisplayViewExampleBubbleViewHolder's ImageView field to its layout: the constructor finds
 * the required view by id in source, casts it and assigns it, and unbind clears both the stored
 * holder and that field.
 */
package com.valrevo.maimovie.manager.recognizer.viewholder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;

public class DisplayViewExampleBubbleViewHolder_ViewBinding implements Unbinder {

  private DisplayViewExampleBubbleViewHolder target;

  public DisplayViewExampleBubbleViewHolder_ViewBinding(DisplayViewExampleBubbleViewHolder target, View source) {
    this.target = target;

    target.iv_display_view_example_bubble_contents = Utils.findRequiredViewAsType(source, R.id.iv_display_view_example_bubble_contents, "field 'iv_display_view_example_bubble_contents'", ImageView.class);
  }

  @Override
  public void unbind() {
    DisplayViewExampleBubbleViewHolder target = this.target;
    // Nulling target first makes unbind one-shot: a second call finds null and throws instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_display_view_example_bubble_contents = null;
  }
}
