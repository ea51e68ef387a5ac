/*
 * Binds the weight fragment's title and list views into its fields and routes the OK and default
 * buttons to onClickApply and onClickDefault through debouncing click listeners. Binding happens
 * once in the constructor; unbind reverses it by clearing the fields and the listeners.
 */
package com.valrevo.maimovie.ui.filter.fragment.filter_weight;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;

public class FilterWeightFragment_ViewBinding implements Unbinder {
  private FilterWeightFragment target;

  /**
   * The button views are kept so unbind can detach their listeners.
   */
  private View okButtonView;

  private View defaultButtonView;

  public FilterWeightFragment_ViewBinding(final FilterWeightFragment target, View source) {
    this.target = target;

    View view;
    target.tv_filter_weight_title = Utils.findRequiredViewAsType(source, R.id.tv_filter_weight_title, "field 'tv_filter_weight_title'", TextView.class);
    target.rv_filter_weight = Utils.findRequiredViewAsType(source, R.id.rv_filter_weight, "field 'rv_filter_weight'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fl_filter_weight_ok_button, "method 'onClickApply'");
    okButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickApply();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_filter_weight_default_button, "method 'onClickDefault'");
    defaultButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickDefault();
      }
    });
  }

  @Override
  public void unbind() {
    FilterWeightFragment target = this.target;
    // A second unbind throws instead of passing silently, because the first call has already
    // cleared the target reference.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tv_filter_weight_title = null;
    target.rv_filter_weight = null;

    // Detaching the listeners drops the anonymous classes' reference to the fragment.
    okButtonView.setOnClickListener(null);
    okButtonView = null;
    defaultButtonView.setOnClickListener(null);
    defaultButtonView = null;
  }
}
