/*
 * Binds RecommendedStreamingSortViewHolder by finding the chip's background layout and logo view
 * by id, failing if either is absent. No click handlers are wired here because the holder sets its
 * own. unbind clears both fields and throws IllegalStateException on a second call, since target
 * is then null.
 */
package com.valrevo.maimovie.ui.your_page.recommended.fragment.viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;

public class RecommendedStreamingSortViewHolder_ViewBinding implements Unbinder {
  private RecommendedStreamingSortViewHolder target;

  public RecommendedStreamingSortViewHolder_ViewBinding(
      RecommendedStreamingSortViewHolder target, View source) {
    this.target = target;

    target.cl_recommended_streaming_sort_bg = Utils.findRequiredViewAsType(source, R.id.cl_recommended_streaming_sort_bg, "field 'cl_recommended_streaming_sort_bg'", ConstraintLayout.class);
    target.iv_recommended_streaming_sort_logo = Utils.findRequiredViewAsType(source, R.id.iv_recommended_streaming_sort_logo, "field 'iv_recommended_streaming_sort_logo'", ImageView.class);
  }

  @Override
  public void unbind() {
    RecommendedStreamingSortViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cl_recommended_streaming_sort_bg = null;
    target.iv_recommended_streaming_sort_logo = null;
  }
}
