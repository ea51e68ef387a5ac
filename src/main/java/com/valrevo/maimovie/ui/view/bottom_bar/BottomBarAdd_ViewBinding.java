/*
 * Connects three buttons in the given layout to BottomBarAdd's onClickHome, onClickAddPick and
 * onClickAddSay handlers. The constructor looks up each button, attaches a click listener and
 * keeps the view in a field so that unbind can detach it later. unbind must come after
 * construction and may run only once. It clears the target, then removes and drops all three
 * listeners.
 */
package com.valrevo.maimovie.ui.view.bottom_bar;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;

public class BottomBarAdd_ViewBinding implements Unbinder {
  private BottomBarAdd target;

  private View addHomeButtonView;

  private View addPickButtonView;

  private View addSayButtonView;

  /**
   * Each lookup goes through Utils.findRequiredView, which throws if the id is missing from
   * source. Construction therefore fails early instead of leaving a null field that unbind would
   * later dereference.
   */
  public BottomBarAdd_ViewBinding(final BottomBarAdd target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_bottombar_add_home_button, "method 'onClickHome'");
    addHomeButtonView = view;
    // The anonymous listener captures target, so the button keeps the BottomBarAdd reachable until
    // unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickHome();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bottombar_add_pick_button, "method 'onClickAddPick'");
    addPickButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickAddPick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bottombar_add_say_button, "method 'onClickAddSay'");
    addSayButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickAddSay();
      }
    });
  }

  @Override
  public void unbind() {
    // A null target marks bindings that are already released. A second call throws here instead of
    // reaching the view fields, which are null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    addHomeButtonView.setOnClickListener(null);
    addHomeButtonView = null;
    addPickButtonView.setOnClickListener(null);
    addPickButtonView = null;
    addSayButtonView.setOnClickListener(null);
    addSayButtonView = null;
  }
}
