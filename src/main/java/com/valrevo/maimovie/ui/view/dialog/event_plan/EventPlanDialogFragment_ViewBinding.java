/*
 * Assigns the dialog's pager and page indicator views to the fragment and routes close-button
 * clicks to onClickClose, then undoes all of it in unbind. unbind works once: it nulls target, so
 * a repeated call throws IllegalStateException.
 */
package com.valrevo.maimovie.ui.view.dialog.event_plan;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;

import me.relex.circleindicator.CircleIndicator3;

public class EventPlanDialogFragment_ViewBinding implements Unbinder {
  private EventPlanDialogFragment target;

  /**
   * Kept so unbind can remove the click listener from the same view it was set on.
   */
  private View closeButton;

  public EventPlanDialogFragment_ViewBinding(final EventPlanDialogFragment target, View source) {
    this.target = target;

    View view;
    target.vp_event_plan = Utils.findRequiredViewAsType(source, R.id.vp_event_plan, "field 'vp_event_plan'", ViewPager2.class);
    target.ct_event_plan_indicator = Utils.findRequiredViewAsType(source, R.id.ct_event_plan_indicator, "field 'ct_event_plan_indicator'", CircleIndicator3.class);
    view = Utils.findRequiredView(source, R.id.iv_event_plan_close, "method 'onClickClose'");
    closeButton = view;
    // The debouncing listener drops clicks that arrive before it re-enables, so a quick double tap
    // runs onClickClose only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickClose();
      }
    });
  }

  @Override
  public void unbind() {
    EventPlanDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp_event_plan = null;
    target.ct_event_plan_indicator = null;

    // Clearing the listener stops the button from holding a reference to the fragment after
    // unbinding.
    closeButton.setOnClickListener(null);
    closeButton = null;
  }
}
