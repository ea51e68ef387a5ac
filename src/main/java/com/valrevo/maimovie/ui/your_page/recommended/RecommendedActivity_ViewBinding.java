/*
 * Butter Knife binding that finds the two tab labels and the container in the source view and
 * stores them in the activity's fields. It also wires each label's click to the matching activity
 * handler through a debouncing listener. unbind reverses this by nulling the fields and removing
 * both click listeners, and it may run only once.
 */
package com.valrevo.maimovie.ui.your_page.recommended;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;

public class RecommendedActivity_ViewBinding implements Unbinder {
  private RecommendedActivity target;

  /**
   * The label views are kept here so unbind can remove their click listeners after the activity's
   * fields are cleared.
   */
  private View yourTasteView;

  private View crowdTasteView;

  public RecommendedActivity_ViewBinding(final RecommendedActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_recommended_tab_your_taste, "field 'tv_recommended_tab_your_taste' and method 'onClickTabYourTaste'");
    target.tv_recommended_tab_your_taste = Utils.castView(view, R.id.tv_recommended_tab_your_taste, "field 'tv_recommended_tab_your_taste'", TextView.class);
    yourTasteView = view;
    // A DebouncingOnClickListener drops clicks that arrive while an earlier click is still being
    // handled, so a fast double tap calls onClickTabYourTaste once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTabYourTaste();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recommended_tab_crowd_taste, "field 'tv_recommended_tab_crowd_taste' and method 'onClickTabCrowdTaste'");
    target.tv_recommended_tab_crowd_taste = Utils.castView(view, R.id.tv_recommended_tab_crowd_taste, "field 'tv_recommended_tab_crowd_taste'", TextView.class);
    crowdTasteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTabCrowdTaste();
      }
    });
    target.fl_recommended_container = Utils.findRequiredViewAsType(source, R.id.fl_recommended_container, "field 'fl_recommended_container'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    RecommendedActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // target is cleared before the fields, so the binding stops referring to the activity.
    this.target = null;

    target.tv_recommended_tab_your_taste = null;
    target.tv_recommended_tab_crowd_taste = null;
    target.fl_recommended_container = null;

    yourTasteView.setOnClickListener(null);
    yourTasteView = null;
    crowdTasteView.setOnClickListener(null);
    crowdTasteView = null;
  }
}
