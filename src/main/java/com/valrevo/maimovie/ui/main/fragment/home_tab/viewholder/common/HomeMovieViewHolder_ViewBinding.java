/*
 * Binds every view field of HomeMovieViewHolder to its view found by id in source. The required
 * lookups fail when a view is missing or has the wrong type. The like button gets a click listener
 * that calls onClickLike. unbind reverses all of this once: it clears the target and each field,
 * then removes the listener.
 */
package com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.common;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.ui.view.custom_view.FlipKeytalkListView;

public class HomeMovieViewHolder_ViewBinding implements Unbinder {
  private HomeMovieViewHolder target;

  /**
   * Kept only so unbind can remove the click listener from the like button.
   */
  private View likeButton;

  public HomeMovieViewHolder_ViewBinding(final HomeMovieViewHolder target, View source) {
    this.target = target;

    View view;
    target.iv_home_movie = Utils.findRequiredViewAsType(source, R.id.iv_home_movie, "field 'iv_home_movie'", ImageView.class);
    target.v_home_movie_bg_gradient = Utils.findRequiredView(source, R.id.v_home_movie_bg_gradient, "field 'v_home_movie_bg_gradient'");
    target.iv_home_movie_badge = Utils.findRequiredViewAsType(source, R.id.iv_home_movie_badge, "field 'iv_home_movie_badge'", ImageView.class);
    target.tv_home_movie_rank = Utils.findRequiredViewAsType(source, R.id.tv_home_movie_rank, "field 'tv_home_movie_rank'", TextView.class);
    target.tv_home_movie_title = Utils.findRequiredViewAsType(source, R.id.tv_home_movie_title, "field 'tv_home_movie_title'", TextView.class);
    target.tv_home_movie_theater_button = Utils.findRequiredViewAsType(source, R.id.tv_home_movie_theater_button, "field 'tv_home_movie_theater_button'", TextView.class);
    target.tv_home_movie_play_button = Utils.findRequiredViewAsType(source, R.id.tv_home_movie_play_button, "field 'tv_home_movie_play_button'", TextView.class);
    target.tv_home_movie_details_button = Utils.findRequiredViewAsType(source, R.id.tv_home_movie_details_button, "field 'tv_home_movie_details_button'", TextView.class);
    target.tv_home_movie_awards_button = Utils.findRequiredViewAsType(source, R.id.tv_home_movie_awards_button, "field 'tv_home_movie_awards_button'", TextView.class);
    // One lookup serves both the like-button field and the click listener, so the description
    // string names both the field and the method.
    view = Utils.findRequiredView(source, R.id.tv_home_movie_like_button, "field 'tv_home_movie_like_button' and method 'onClickLike'");
    target.tv_home_movie_like_button = Utils.castView(view, R.id.tv_home_movie_like_button, "field 'tv_home_movie_like_button'", TextView.class);
    likeButton = view;
    // DebouncingOnClickListener drops further clicks until the next frame before forwarding to
    // onClickLike.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLike(p0);
      }
    });
    target.tv_home_movie_keytalk_count = Utils.findRequiredViewAsType(source, R.id.tv_home_movie_keytalk_count, "field 'tv_home_movie_keytalk_count'", TextView.class);
    target.iv_home_movie_keytalk_rank_live_badge = Utils.findRequiredViewAsType(source, R.id.iv_home_movie_keytalk_rank_live_badge, "field 'iv_home_movie_keytalk_rank_live_badge'", ImageView.class);
    target.fl_home_movie_keytalks_panel = Utils.findRequiredViewAsType(source, R.id.fl_home_movie_keytalks_panel, "field 'fl_home_movie_keytalks_panel'", FrameLayout.class);
    target.ct_home_movie_flip_keytalk_list = Utils.findRequiredViewAsType(source, R.id.ct_home_movie_flip_keytalk_list, "field 'ct_home_movie_flip_keytalk_list'", FlipKeytalkListView.class);
    target.iv_home_movie_keytalk_empty = Utils.findRequiredViewAsType(source, R.id.iv_home_movie_keytalk_empty, "field 'iv_home_movie_keytalk_empty'", ImageView.class);
    target.view_home_movie_keytalks_clicker = Utils.findRequiredView(source, R.id.view_home_movie_keytalks_clicker, "field 'view_home_movie_keytalks_clicker'");
  }

  @Override
  public void unbind() {
    HomeMovieViewHolder target = this.target;
    // target is cleared right after this check, so a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_home_movie = null;
    target.v_home_movie_bg_gradient = null;
    target.iv_home_movie_badge = null;
    target.tv_home_movie_rank = null;
    target.tv_home_movie_title = null;
    target.tv_home_movie_theater_button = null;
    target.tv_home_movie_play_button = null;
    target.tv_home_movie_details_button = null;
    target.tv_home_movie_awards_button = null;
    target.tv_home_movie_like_button = null;
    target.tv_home_movie_keytalk_count = null;
    target.iv_home_movie_keytalk_rank_live_badge = null;
    target.fl_home_movie_keytalks_panel = null;
    target.ct_home_movie_flip_keytalk_list = null;
    target.iv_home_movie_keytalk_empty = null;
    target.view_home_movie_keytalks_clicker = null;

    // Removing the listener means the like button no longer holds the anonymous listener, which
    // refers to the target holder.
    likeButton.setOnClickListener(null);
    likeButton = null;
  }
}
