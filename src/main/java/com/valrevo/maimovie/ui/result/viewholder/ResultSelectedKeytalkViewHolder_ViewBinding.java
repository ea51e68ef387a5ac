/*
 * Finds the container LinearLayout in source and assigns it to the holder's field, throwing if it
 * is absent or of another type. unbind nulls that field and throws IllegalStateException if called
 * a second time.
 */
package com.valrevo.maimovie.ui.result.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;

public class ResultSelectedKeytalkViewHolder_ViewBinding implements Unbinder {
  private ResultSelectedKeytalkViewHolder target;

  public ResultSelectedKeytalkViewHolder_ViewBinding(ResultSelectedKeytalkViewHolder target,
      View source) {
    this.target = target;

    target.fl_result_selected_keytalk_container = Utils.findRequiredViewAsType(source, R.id.fl_result_selected_keytalk_container, "field 'fl_result_selected_keytalk_container'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ResultSelectedKeytalkViewHolder target = this.target;
    // Clearing target before the field is what makes any later call land on this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_result_selected_keytalk_container = null;
  }
}
