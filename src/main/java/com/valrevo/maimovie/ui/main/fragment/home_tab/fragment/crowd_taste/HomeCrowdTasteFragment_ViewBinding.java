/*
 * Looks up each required view by id under the source view, casts it to the field's type and stores
 * it in the fragment, and connects the filter and scroll-to-top buttons to the fragment's click
 * handlers through debounced listeners. The binding keeps the target and both button views so that
 * unbind() can clear the fragment's view fields and remove the listeners. The fragment's null
 * checks on its views depend on those cleared fields.
 */
package com.valrevo.maimovie.ui.main.fragment.home_tab.fragment.crowd_taste;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.ui.view.LoadingView;

/**
 * Assigns the fragment's view fields and click listeners from source. unbind() undoes all of it and may
 * run only once.
 */
public class HomeCrowdTasteFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind(), which marks the binding as already cleared.
   */
  private HomeCrowdTasteFragment target;

  /**
   * Kept only so that unbind() can remove the click listener from the filter button.
   */
  private View filterButtonView;

  private View scrollTopButtonView;

  public HomeCrowdTasteFragment_ViewBinding(final HomeCrowdTasteFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws an exception whose message is built from the
    // field description passed here.
    target.vp_home_crowd_taste = Utils.findRequiredViewAsType(source, R.id.vp_home_crowd_taste, "field 'vp_home_crowd_taste'", ViewPager2.class);
    // The same view fills the field and takes the click listener. It is kept so unbind() can remove
    // that listener later.
    view = Utils.findRequiredView(source, R.id.iv_home_crowd_taste_filter_button, "field 'iv_home_crowd_taste_filter_button' and method 'onClickFilterButton'");
    target.iv_home_crowd_taste_filter_button = Utils.castView(view, R.id.iv_home_crowd_taste_filter_button, "field 'iv_home_crowd_taste_filter_button'", ImageView.class);
    filterButtonView = view;
    // The debouncing listener ignores a second click that arrives before the earlier click has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFilterButton();
      }
    });
    target.iv_home_crowd_taste_filter_badge = Utils.findRequiredViewAsType(source, R.id.iv_home_crowd_taste_filter_badge, "field 'iv_home_crowd_taste_filter_badge'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_home_crowd_taste_scroll_top_button, "field 'iv_home_crowd_taste_scroll_top_button' and method 'onClickScrollToTop'");
    target.iv_home_crowd_taste_scroll_top_button = Utils.castView(view, R.id.iv_home_crowd_taste_scroll_top_button, "field 'iv_home_crowd_taste_scroll_top_button'", ImageView.class);
    scrollTopButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickScrollToTop();
      }
    });
    // No cast is needed because the field's type is plain View.
    target.v_home_crowd_taste_top_gradient = Utils.findRequiredView(source, R.id.v_home_crowd_taste_top_gradient, "field 'v_home_crowd_taste_top_gradient'");
    target.ct_home_crowd_taste_contents_loading_view = Utils.findRequiredViewAsType(source, R.id.ct_home_crowd_taste_contents_loading_view, "field 'ct_home_crowd_taste_contents_loading_view'", LoadingView.class);
  }

  @Override
  public void unbind() {
    // target is cleared before any other step, so a second call to unbind() throws instead of
    // running again.
    HomeCrowdTasteFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are null, the fragment's null checks in hideLoading, clearList, showEmpty
    // and releaseResources skip their view work.
    target.vp_home_crowd_taste = null;
    target.iv_home_crowd_taste_filter_button = null;
    target.iv_home_crowd_taste_filter_badge = null;
    target.iv_home_crowd_taste_scroll_top_button = null;
    target.v_home_crowd_taste_top_gradient = null;
    target.ct_home_crowd_taste_contents_loading_view = null;

    // Removing the listeners means the button views no longer hold references to the fragment.
    filterButtonView.setOnClickListener(null);
    filterButtonView = null;
    scrollTopButtonView.setOnClickListener(null);
    scrollTopButtonView = null;
  }
}
