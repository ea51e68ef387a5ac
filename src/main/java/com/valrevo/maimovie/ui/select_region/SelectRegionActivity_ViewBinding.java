/*
 * Connects SelectRegionActivity to its layout. The constructor looks up the list and loading views
 * by id, stores them in the activity's fields, and wires the change button to onClickChange.
 * unbind undoes this and may be called only once.
 */
package com.valrevo.maimovie.ui.select_region;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.ui.view.LoadingView;

public class SelectRegionActivity_ViewBinding implements Unbinder {
  private SelectRegionActivity target;

  private View changeButtonView;

  public SelectRegionActivity_ViewBinding(final SelectRegionActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.rv_select_region_regions = Utils.findRequiredViewAsType(source, R.id.rv_select_region_regions, "field 'rv_select_region_regions'", RecyclerView.class);
    target.ct_select_region_loading = Utils.findRequiredViewAsType(source, R.id.ct_select_region_loading, "field 'ct_select_region_loading'", LoadingView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_select_region_change_button, "method 'onClickChange'");
    changeButtonView = view;
    // The debouncing listener drops rapid repeat taps, so one burst of taps yields one
    // onClickChange.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChange();
      }
    });
  }

  @Override
  public void unbind() {
    SelectRegionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_select_region_regions = null;
    target.ct_select_region_loading = null;

    changeButtonView.setOnClickListener(null);
    changeButtonView = null;
  }
}
