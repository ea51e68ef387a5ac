/*
 * Attaches PickTutorialCompleteDialogFragment's see-results handler to its button in the inflated
 * layout. No fields are bound, so unbind only clears the target and removes the listener.
 */
package com.valrevo.maimovie.ui.view.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;

public class PickTutorialCompleteDialogFragment_ViewBinding implements Unbinder {
  private PickTutorialCompleteDialogFragment target;

  private View seeResultsView;

  public PickTutorialCompleteDialogFragment_ViewBinding(
      final PickTutorialCompleteDialogFragment target,
      View source) {
    this.target = target;

    // Fails with the quoted description when the layout has no view with this id.
    View view = Utils.findRequiredView(source, R.id.iv_pick_tutorial_complete_see_results, "method 'onClickSeeResults'");
    seeResultsView = view;
    // Debouncing listener: a second click before its reset on the main thread is dropped, so
    // onClickSeeResults runs once per tap burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSeeResults();
      }
    });
  }

  @Override
  public void unbind() {
    // Throws on a second unbind, since target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    seeResultsView.setOnClickListener(null);
    seeResultsView = null;
  }
}
