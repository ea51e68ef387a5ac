/*
 * Connects MainTutorialDialogFragment's annotated fields and its skip handler to the views of the
 * inflated layout. The constructor looks up each id in source, assigns the view to the matching
 * field, and attaches a click listener to the skip view that calls onClickSkip. unbind reverses
 * this by nulling the fields and detaching the listener, and it may run only once per instance.
 */
package com.valrevo.maimovie.ui.view.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.ui.view.bottom_bar.BottomBar;

public class MainTutorialDialogFragment_ViewBinding implements Unbinder {
  private MainTutorialDialogFragment target;

  private View skipView;

  public MainTutorialDialogFragment_ViewBinding(final MainTutorialDialogFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted description in its message when the id is
    // absent or the view has the wrong type, so a layout change shows up at bind time.
    target.ct_bottom_bar_main_tutorial = Utils.findRequiredViewAsType(source, R.id.ct_bottom_bar_main_tutorial, "field 'ct_bottom_bar_main_tutorial'", BottomBar.class);
    target.cl_main_tutorial_container = Utils.findRequiredView(source, R.id.cl_main_tutorial_container, "field 'cl_main_tutorial_container'");
    target.ll_main_tutorial_tab = Utils.findRequiredView(source, R.id.ll_main_tutorial_tab, "field 'll_main_tutorial_tab'");
    target.tl_main_tutorial_tab = Utils.findRequiredViewAsType(source, R.id.tl_main_tutorial_tab, "field 'tl_main_tutorial_tab'", TabLayout.class);
    target.tv_main_tutorial_play = Utils.findRequiredViewAsType(source, R.id.tv_main_tutorial_play, "field 'tv_main_tutorial_play'", TextView.class);
    target.ll_main_tutorial_tab_desc = Utils.findRequiredView(source, R.id.ll_main_tutorial_tab_desc, "field 'll_main_tutorial_tab_desc'");
    target.ll_main_tutorial_play_desc = Utils.findRequiredView(source, R.id.ll_main_tutorial_play_desc, "field 'll_main_tutorial_play_desc'");
    target.ll_main_tutorial_bottom_bar_desc = Utils.findRequiredView(source, R.id.ll_main_tutorial_bottom_bar_desc, "field 'll_main_tutorial_bottom_bar_desc'");
    // The skip view serves both as a field and as a click target, so one lookup feeds both and is
    // kept in skipView for unbind.
    View view = Utils.findRequiredView(source, R.id.iv_main_tutorial_skip, "field 'iv_main_tutorial_skip' and method 'onClickSkip'");
    target.iv_main_tutorial_skip = view;
    skipView = view;
    // ButterKnife's debouncing listener ignores a click that arrives before its reset runs on the
    // main thread, so a fast double tap calls onClickSkip once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSkip();
      }
    });
  }

  @Override
  public void unbind() {
    MainTutorialDialogFragment target = this.target;
    // A second unbind throws because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ct_bottom_bar_main_tutorial = null;
    target.cl_main_tutorial_container = null;
    target.ll_main_tutorial_tab = null;
    target.tl_main_tutorial_tab = null;
    target.tv_main_tutorial_play = null;
    target.ll_main_tutorial_tab_desc = null;
    target.ll_main_tutorial_play_desc = null;
    target.ll_main_tutorial_bottom_bar_desc = null;
    target.iv_main_tutorial_skip = null;

    // The listener is removed so the view no longer holds a reference to the target through the
    // anonymous class.
    skipView.setOnClickListener(null);
    skipView = null;
  }
}
