/*
 * Wires the movie cell's views and its like-button click for Butter Knife. The constructor looks
 * up each view by id in the inflated layout and stores it in the holder's fields, and unbind
 * clears those fields again.
 */
package com.valrevo.maimovie.ui.your_page.liked.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;

public class LikedMoviesGridViewHolder_ViewBinding implements Unbinder {
  private LikedMoviesGridViewHolder target;

  private View likeButtonView;

  public LikedMoviesGridViewHolder_ViewBinding(final LikedMoviesGridViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.tv_liked_movies_grid_title = Utils.findRequiredViewAsType(source, R.id.tv_liked_movies_grid_title, "field 'tv_liked_movies_grid_title'", TextView.class);
    target.iv_liked_movies_grid_poster = Utils.findRequiredViewAsType(source, R.id.iv_liked_movies_grid_poster, "field 'iv_liked_movies_grid_poster'", ImageView.class);
    // findRequiredView throws if the id is missing from the layout, and its message names both the
    // field and onClickLike. The view is kept in likeButtonView so that unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.fl_liked_movies_grid_like_button, "field 'fl_liked_movies_grid_like_button' and method 'onClickLike'");
    target.fl_liked_movies_grid_like_button = Utils.castView(view, R.id.fl_liked_movies_grid_like_button, "field 'fl_liked_movies_grid_like_button'", FrameLayout.class);
    likeButtonView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // fast double tap calls onClickLike only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLike();
      }
    });
    target.iv_liked_movies_grid_like = Utils.findRequiredViewAsType(source, R.id.iv_liked_movies_grid_like, "field 'iv_liked_movies_grid_like'", ImageView.class);
  }

  @Override
  public void unbind() {
    LikedMoviesGridViewHolder target = this.target;
    // A second unbind throws instead of silently clearing already-null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_liked_movies_grid_title = null;
    target.iv_liked_movies_grid_poster = null;
    target.fl_liked_movies_grid_like_button = null;
    target.iv_liked_movies_grid_like = null;

    likeButtonView.setOnClickListener(null);
    likeButtonView = null;
  }
}
