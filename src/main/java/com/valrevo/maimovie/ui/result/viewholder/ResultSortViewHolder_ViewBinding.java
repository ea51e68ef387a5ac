/*
 * Resolves the four views the sort chip needs from source and assigns them to the holder's fields;
 * each lookup throws when the id is missing or the view has another type. No click listener is
 * bound here, because the holder sets its own on itemView. unbind nulls the four fields and clears
 * the target, so a second call throws IllegalStateException.
 */
package com.valrevo.maimovie.ui.result.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;

public class ResultSortViewHolder_ViewBinding implements Unbinder {
  private ResultSortViewHolder target;

  public ResultSortViewHolder_ViewBinding(ResultSortViewHolder target, View source) {
    this.target = target;

    target.cl_result_sort_bg = Utils.findRequiredViewAsType(source, R.id.cl_result_sort_bg, "field 'cl_result_sort_bg'", ConstraintLayout.class);
    target.tv_result_sort_keytalk_name = Utils.findRequiredViewAsType(source, R.id.tv_result_sort_keytalk_name, "field 'tv_result_sort_keytalk_name'", TextView.class);
    target.tv_result_sort_badge = Utils.findRequiredViewAsType(source, R.id.tv_result_sort_badge, "field 'tv_result_sort_badge'", TextView.class);
    target.iv_result_sort_arrow_down = Utils.findRequiredViewAsType(source, R.id.iv_result_sort_arrow_down, "field 'iv_result_sort_arrow_down'", ImageView.class);
  }

  @Override
  public void unbind() {
    ResultSortViewHolder target = this.target;
    // Only the four fields are reset; the click listener the holder put on itemView stays in
    // place.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cl_result_sort_bg = null;
    target.tv_result_sort_keytalk_name = null;
    target.tv_result_sort_badge = null;
    target.iv_result_sort_arrow_down = null;
  }
}
