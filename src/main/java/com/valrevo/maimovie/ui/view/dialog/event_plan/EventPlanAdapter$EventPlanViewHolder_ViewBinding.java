/*
 * Assigns the event plan image view from the holder's item layout to the holder and clears it
 * again in unbind. unbind works once: it nulls target, so a second call throws
 * IllegalStateException.
 */
package com.valrevo.maimovie.ui.view.dialog.event_plan;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;

public class EventPlanAdapter$EventPlanViewHolder_ViewBinding implements Unbinder {
  private EventPlanAdapter.EventPlanViewHolder target;

  public EventPlanAdapter$EventPlanViewHolder_ViewBinding(
      EventPlanAdapter.EventPlanViewHolder target, View source) {
    this.target = target;

    // The lookup fails if the layout lacks this id or the view isn't an ImageView, and the quoted
    // text names the field in that error.
    target.iv_event_plan_image = Utils.findRequiredViewAsType(source, R.id.iv_event_plan_image, "field 'iv_event_plan_image'", ImageView.class);
  }

  @Override
  public void unbind() {
    EventPlanAdapter.EventPlanViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_event_plan_image = null;
  }
}
