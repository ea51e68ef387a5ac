/*
 * Wires TheaterTimeViewHolder's text and card fields to views in the given item view by id.
 * Utils.findRequiredViewAsType fails when a view is missing or has another type, and unbind clears
 * both fields.
 */
package com.valrevo.maimovie.ui.main.fragment.theater.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.card.MaterialCardView;
import com.valrevo.maimovie.R;

public class TheaterTimeViewHolder_ViewBinding implements Unbinder {
  private TheaterTimeViewHolder target;

  public TheaterTimeViewHolder_ViewBinding(TheaterTimeViewHolder target, View source) {
    this.target = target;

    target.tv_theater_time_time = Utils.findRequiredViewAsType(source, R.id.tv_theater_time_time, "field 'tv_theater_time_time'", TextView.class);
    target.cv_theater_time_container = Utils.findRequiredViewAsType(source, R.id.cv_theater_time_container, "field 'cv_theater_time_container'", MaterialCardView.class);
  }

  @Override
  public void unbind() {
    TheaterTimeViewHolder target = this.target;
    // unbind may run only once, because a second call finds target null and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_theater_time_time = null;
    target.cv_theater_time_container = null;
  }
}
