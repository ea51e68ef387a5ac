/*
 * Assigns HomeTabFragment's view fields from the inflated layout and routes taps on the three
 * coach-mark images to the fragment's onClick handlers. The constructor does every lookup at once;
 * the description strings passed to Utils name the field or method in the error Butter Knife
 * raises when a required view is missing. unbind reverses the constructor field by field, then
 * detaches each image's listener.
 */
package com.valrevo.maimovie.ui.main.fragment.home_tab;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.valrevo.maimovie.R;

/**
 * Binds the fragment's view fields and the coach-mark click listeners. unbind() undoes all of it, and
 * only once.
 */
public class HomeTabFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; nulling it in unbind is the marker a repeated unbind
   * checks.
   */
  private HomeTabFragment target;

  /**
   * Kept so their click listeners can be removed in unbind(). Each listener captures target and would
   * otherwise keep the fragment reachable from the view.
   */
  private View rankingsCoachView;
  private View rankingsLikeCoachView;
  private View firstLikeCoachView;

  public HomeTabFragment_ViewBinding(final HomeTabFragment target, View source) {
    this.target = target;

    target.tl_home_tab_top = Utils.findRequiredViewAsType(source, R.id.tl_home_tab_top, "field 'tl_home_tab_top'", TabLayout.class);
    target.fl_home_tab_contents_container = Utils.findRequiredViewAsType(source, R.id.fl_home_tab_contents_container, "field 'fl_home_tab_contents_container'", FrameLayout.class);
    target.fl_home_tab_coach_mark_rankings_container = Utils.findRequiredViewAsType(source, R.id.fl_home_tab_coach_mark_rankings_container, "field 'fl_home_tab_coach_mark_rankings_container'", FrameLayout.class);
    // One local reused for the three image lookups, each needed both as a field value and as a
    // click source.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_home_tab_coach_mark_rankings, "field 'iv_home_tab_coach_mark_rankings' and method 'onClickCoachMarkRankings'");
    target.iv_home_tab_coach_mark_rankings = Utils.castView(view, R.id.iv_home_tab_coach_mark_rankings, "field 'iv_home_tab_coach_mark_rankings'", ImageView.class);
    rankingsCoachView = view;
    // DebouncingOnClickListener runs doClick only while its enabled flag is set and re-enables it
    // through a post to the view, so clicks arriving before that post runs are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCoachMarkRankings();
      }
    });
    target.fl_home_tab_coach_mark_rankings_like_container = Utils.findRequiredViewAsType(source, R.id.fl_home_tab_coach_mark_rankings_like_container, "field 'fl_home_tab_coach_mark_rankings_like_container'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_home_tab_coach_mark_rankings_like, "field 'iv_home_tab_coach_mark_rankings_like' and method 'onClickCoachMarkRankingsLike'");
    target.iv_home_tab_coach_mark_rankings_like = Utils.castView(view, R.id.iv_home_tab_coach_mark_rankings_like, "field 'iv_home_tab_coach_mark_rankings_like'", ImageView.class);
    rankingsLikeCoachView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCoachMarkRankingsLike();
      }
    });
    target.fl_home_tab_coach_mark_first_like_container = Utils.findRequiredViewAsType(source, R.id.fl_home_tab_coach_mark_first_like_container, "field 'fl_home_tab_coach_mark_first_like_container'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_home_tab_coach_mark_first_like, "field 'iv_home_tab_coach_mark_first_like' and method 'onClickCoachMarkFirstLike'");
    target.iv_home_tab_coach_mark_first_like = Utils.castView(view, R.id.iv_home_tab_coach_mark_first_like, "field 'iv_home_tab_coach_mark_first_like'", ImageView.class);
    firstLikeCoachView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCoachMarkFirstLike();
      }
    });
  }

  @Override
  public void unbind() {
    HomeTabFragment target = this.target;
    // Target is captured and cleared before any field is touched, so a repeated unbind fails at
    // this check instead of writing to the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, the NullChecks in the fragment's coach-mark methods skip their view
    // work.
    target.tl_home_tab_top = null;
    target.fl_home_tab_contents_container = null;
    target.fl_home_tab_coach_mark_rankings_container = null;
    target.iv_home_tab_coach_mark_rankings = null;
    target.fl_home_tab_coach_mark_rankings_like_container = null;
    target.iv_home_tab_coach_mark_rankings_like = null;
    target.fl_home_tab_coach_mark_first_like_container = null;
    target.iv_home_tab_coach_mark_first_like = null;

    // After each listener is removed, the saved view is nulled so this binding holds no views
    // either.
    rankingsCoachView.setOnClickListener(null);
    rankingsCoachView = null;
    rankingsLikeCoachView.setOnClickListener(null);
    rankingsLikeCoachView = null;
    firstLikeCoachView.setOnClickListener(null);
    firstLikeCoachView = null;
  }
}
