/*
 * Finds the top and bottom label views in the button's inflated layout and assigns them to its
 * fields. Each must exist with the given id and be a CheckedTextView. unbind clears both once and
 * throws IllegalStateException if it is called again.
 */
package com.valrevo.maimovie.ui.view.theater;

import android.view.View;
import android.widget.CheckedTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;

public class TheaterRadioButton_ViewBinding implements Unbinder {
  private TheaterRadioButton target;

  public TheaterRadioButton_ViewBinding(TheaterRadioButton target, View source) {
    this.target = target;

    target.topLabel = Utils.findRequiredViewAsType(source, R.id.tv_theater_radio_top_label, "field 'topLabel'", CheckedTextView.class);
    target.bottomLabel = Utils.findRequiredViewAsType(source, R.id.tv_theater_radio_bottom_label, "field 'bottomLabel'", CheckedTextView.class);
  }

  @Override
  public void unbind() {
    TheaterRadioButton target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topLabel = null;
    target.bottomLabel = null;
  }
}
