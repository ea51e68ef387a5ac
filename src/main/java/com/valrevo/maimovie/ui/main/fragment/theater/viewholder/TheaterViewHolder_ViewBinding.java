/*
 * Wires TheaterViewHolder's name text and time-table RecyclerView fields to views in the given
 * item view by id. A missing or mistyped view makes Utils.findRequiredViewAsType fail, and unbind
 * sets both fields back to null.
 */
package com.valrevo.maimovie.ui.main.fragment.theater.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;

public class TheaterViewHolder_ViewBinding implements Unbinder {
  private TheaterViewHolder target;

  public TheaterViewHolder_ViewBinding(TheaterViewHolder target, View source) {
    this.target = target;

    target.tv_theater_theater_name = Utils.findRequiredViewAsType(source, R.id.tv_theater_theater_name, "field 'tv_theater_theater_name'", TextView.class);
    target.rv_theater_time_table = Utils.findRequiredViewAsType(source, R.id.rv_theater_time_table, "field 'rv_theater_time_table'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TheaterViewHolder target = this.target;
    // A second unbind finds target already null and throws IllegalStateException, so unbind may
    // run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_theater_theater_name = null;
    target.rv_theater_time_table = null;
  }
}
