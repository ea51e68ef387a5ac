/*
 * Binds the search screen's menu tabs, title, count, finder container, curtain and bottom sheet to
 * the activity's fields by id. It routes clicks on the two tabs, the curtain and the about view to
 * the matching activity methods. Every lookup is required, so a layout missing any of these ids
 * fails at binding. unbind clears the fields and listeners and works only once.
 */
package com.valrevo.maimovie.ui.your_page.search_engine;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.ui.view.BottomSheetLayout;

public class SearchEngineActivity_ViewBinding implements Unbinder {
  private SearchEngineActivity target;

  /**
   * The four views with click listeners are held here so unbind can remove each listener after the
   * activity's fields are nulled. The about view has no activity field, so this is its only
   * reference.
   */
  private View viewMenuYourTaste;

  private View viewMenuCrowdTaste;

  private View viewBottomSheetCurtain;

  private View viewAbout;

  public SearchEngineActivity_ViewBinding(final SearchEngineActivity target, View source) {
    this.target = target;

    View view;
    // Tab views are fetched untyped and then cast because the same view receives both the field
    // and a click listener.
    view = Utils.findRequiredView(source, R.id.tv_search_engine_menu_your_taste, "field 'tv_search_engine_menu_your_taste' and method 'onClickMenuYourTaste'");
    target.tv_search_engine_menu_your_taste = Utils.castView(view, R.id.tv_search_engine_menu_your_taste, "field 'tv_search_engine_menu_your_taste'", TextView.class);
    viewMenuYourTaste = view;
    // The debouncing listener ignores further clicks that arrive right after one is handled, so a
    // quick double tap switches tabs once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMenuYourTaste();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search_engine_menu_crowd_taste, "field 'tv_search_engine_menu_crowd_taste' and method 'onClickMenuCrowdTaste'");
    target.tv_search_engine_menu_crowd_taste = Utils.castView(view, R.id.tv_search_engine_menu_crowd_taste, "field 'tv_search_engine_menu_crowd_taste'", TextView.class);
    viewMenuCrowdTaste = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMenuCrowdTaste();
      }
    });
    target.iv_search_engine_menu_title = Utils.findRequiredViewAsType(source, R.id.iv_search_engine_menu_title, "field 'iv_search_engine_menu_title'", TextView.class);
    target.iv_search_engine_keytalk_count = Utils.findRequiredViewAsType(source, R.id.iv_search_engine_keytalk_count, "field 'iv_search_engine_keytalk_count'", TextView.class);
    target.fl_search_engine_keytalk_finder_container = Utils.findRequiredViewAsType(source, R.id.fl_search_engine_keytalk_finder_container, "field 'fl_search_engine_keytalk_finder_container'", FrameLayout.class);
    // The curtain field is a plain View, so no cast is needed.
    view = Utils.findRequiredView(source, R.id.v_search_engine_bottom_sheet_curtain, "field 'v_search_engine_bottom_sheet_curtain' and method 'onClickCurtain'");
    target.v_search_engine_bottom_sheet_curtain = view;
    viewBottomSheetCurtain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCurtain();
      }
    });
    target.bsl_search_engine_bottom_sheet = Utils.findRequiredViewAsType(source, R.id.bsl_search_engine_bottom_sheet, "field 'bsl_search_engine_bottom_sheet'", BottomSheetLayout.class);
    // Bound for its click only; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.iv_search_engine_about, "method 'onClickAbout'");
    viewAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAbout();
      }
    });
  }

  @Override
  public void unbind() {
    SearchEngineActivity target = this.target;
    // A second call throws because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_search_engine_menu_your_taste = null;
    target.tv_search_engine_menu_crowd_taste = null;
    target.iv_search_engine_menu_title = null;
    target.iv_search_engine_keytalk_count = null;
    target.fl_search_engine_keytalk_finder_container = null;
    target.v_search_engine_bottom_sheet_curtain = null;
    target.bsl_search_engine_bottom_sheet = null;

    // Listeners are cleared on the stored views, since the activity's own fields were nulled just
    // above.
    viewMenuYourTaste.setOnClickListener(null);
    viewMenuYourTaste = null;
    viewMenuCrowdTaste.setOnClickListener(null);
    viewMenuCrowdTaste = null;
    viewBottomSheetCurtain.setOnClickListener(null);
    viewBottomSheetCurtain = null;
    viewAbout.setOnClickListener(null);
    viewAbout = null;
  }
}
