/*
 * Binds the pick screen's views into the matching fields of a PickFragment and later clears them
 * again. The constructor looks up each of twenty-one ids in the given root view and assigns the
 * result to the field of the same name. unbind() sets those same fields to null and drops the
 * fragment reference, so it can succeed only once per binding object.
 */
package com.valrevo.maimovie.ui.main.fragment.pick;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.ui.view.LoadingView;

public class PickFragment_ViewBinding implements Unbinder {
  /**
   * This is kept only so unbind() can reach the fragment; a null value marks the binding as
   * already cleared.
   */
  private PickFragment target;

  /**
   * Every lookup is required. If an id is missing from source, ButterKnife's Utils throws an
   * IllegalStateException whose message includes the quoted field description. The AsType variants
   * also throw when the view found is not of the given class. The inflated layout must therefore
   * contain all twenty-one ids with matching types.
   */
  public PickFragment_ViewBinding(PickFragment target, View source) {
    this.target = target;

    target.ct_pick_loading = Utils.findRequiredViewAsType(source, R.id.ct_pick_loading, "field 'ct_pick_loading'", LoadingView.class);
    // This container and the two title containers are fetched as plain Views, without the class
    // check that the AsType lookups perform.
    target.fl_pick_action_bar = Utils.findRequiredView(source, R.id.fl_pick_action_bar, "field 'fl_pick_action_bar'");
    target.ll_pick_title_container = Utils.findRequiredView(source, R.id.ll_pick_title_container, "field 'll_pick_title_container'");
    target.iv_pick_about = Utils.findRequiredViewAsType(source, R.id.iv_pick_about, "field 'iv_pick_about'", ImageView.class);
    target.ll_pick_sub_title_container = Utils.findRequiredView(source, R.id.ll_pick_sub_title_container, "field 'll_pick_sub_title_container'");
    target.iv_pick_sub_back = Utils.findRequiredViewAsType(source, R.id.iv_pick_sub_back, "field 'iv_pick_sub_back'", ImageView.class);
    target.tv_pick_sub_title = Utils.findRequiredViewAsType(source, R.id.tv_pick_sub_title, "field 'tv_pick_sub_title'", TextView.class);
    target.iv_pick_about_sub_title = Utils.findRequiredViewAsType(source, R.id.iv_pick_about_sub_title, "field 'iv_pick_about_sub_title'", ImageView.class);
    target.tl_pick_vertical = Utils.findRequiredViewAsType(source, R.id.tl_pick_vertical, "field 'tl_pick_vertical'", TabLayout.class);
    target.fl_pick_selected_keytalk_container = Utils.findRequiredViewAsType(source, R.id.fl_pick_selected_keytalk_container, "field 'fl_pick_selected_keytalk_container'", FrameLayout.class);
    target.tv_pick_selected_keytalk_hint = Utils.findRequiredViewAsType(source, R.id.tv_pick_selected_keytalk_hint, "field 'tv_pick_selected_keytalk_hint'", TextView.class);
    target.rv_pick_selected_keytalk = Utils.findRequiredViewAsType(source, R.id.rv_pick_selected_keytalk, "field 'rv_pick_selected_keytalk'", RecyclerView.class);
    target.iv_pick_weight_open = Utils.findRequiredViewAsType(source, R.id.iv_pick_weight_open, "field 'iv_pick_weight_open'", ImageView.class);
    target.iv_pick_weight_close = Utils.findRequiredViewAsType(source, R.id.iv_pick_weight_close, "field 'iv_pick_weight_close'", ImageView.class);
    target.ll_pick_weight_container = Utils.findRequiredViewAsType(source, R.id.ll_pick_weight_container, "field 'll_pick_weight_container'", LinearLayout.class);
    target.rv_pick_weight_keytalk = Utils.findRequiredViewAsType(source, R.id.rv_pick_weight_keytalk, "field 'rv_pick_weight_keytalk'", RecyclerView.class);
    target.fl_pick_result = Utils.findRequiredViewAsType(source, R.id.fl_pick_result, "field 'fl_pick_result'", FrameLayout.class);
    target.tv_pick_result = Utils.findRequiredViewAsType(source, R.id.tv_pick_result, "field 'tv_pick_result'", TextView.class);
    target.iv_pick_refresh = Utils.findRequiredViewAsType(source, R.id.iv_pick_refresh, "field 'iv_pick_refresh'", ImageView.class);
    target.fl_pick_coach_mark_result_container = Utils.findRequiredViewAsType(source, R.id.fl_pick_coach_mark_result_container, "field 'fl_pick_coach_mark_result_container'", FrameLayout.class);
    target.iv_pick_coach_mark_result = Utils.findRequiredViewAsType(source, R.id.iv_pick_coach_mark_result, "field 'iv_pick_coach_mark_result'", ImageView.class);
  }

  @Override
  public void unbind() {
    // target is cleared before any field is nulled, so a second unbind() hits the null check and
    // throws instead of touching the fragment again.
    PickFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the views be released while the fragment object itself lives on.
    // Any fragment code that reads these fields after unbind() gets null.
    target.ct_pick_loading = null;
    target.fl_pick_action_bar = null;
    target.ll_pick_title_container = null;
    target.iv_pick_about = null;
    target.ll_pick_sub_title_container = null;
    target.iv_pick_sub_back = null;
    target.tv_pick_sub_title = null;
    target.iv_pick_about_sub_title = null;
    target.tl_pick_vertical = null;
    target.fl_pick_selected_keytalk_container = null;
    target.tv_pick_selected_keytalk_hint = null;
    target.rv_pick_selected_keytalk = null;
    target.iv_pick_weight_open = null;
    target.iv_pick_weight_close = null;
    target.ll_pick_weight_container = null;
    target.rv_pick_weight_keytalk = null;
    target.fl_pick_result = null;
    target.tv_pick_result = null;
    target.iv_pick_refresh = null;
    target.fl_pick_coach_mark_result_container = null;
    target.iv_pick_coach_mark_result = null;
  }
}
