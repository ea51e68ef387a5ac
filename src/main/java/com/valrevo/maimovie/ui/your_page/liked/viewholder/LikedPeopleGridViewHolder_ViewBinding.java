/*
 * Wires the person cell for Butter Knife. The constructor finds the name, photo, like icon and
 * like button by id, stores them in the holder's fields and routes like-button clicks to
 * onClickLike, and unbind clears all four fields.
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

public class LikedPeopleGridViewHolder_ViewBinding implements Unbinder {
  private LikedPeopleGridViewHolder target;

  private View likeButtonView;

  public LikedPeopleGridViewHolder_ViewBinding(final LikedPeopleGridViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.tv_liked_people_name = Utils.findRequiredViewAsType(source, R.id.tv_liked_people_name, "field 'tv_liked_people_name'", TextView.class);
    target.iv_liked_people_grid_profile = Utils.findRequiredViewAsType(source, R.id.iv_liked_people_grid_profile, "field 'iv_liked_people_grid_profile'", ImageView.class);
    // This throws if the id is absent, naming the field and onClickLike in the message. The view
    // is also kept in likeButtonView so that unbind can detach its click listener.
    view = Utils.findRequiredView(source, R.id.fl_liked_people_grid_like_button, "field 'fl_liked_people_grid_like_button' and method 'onClickLike'");
    target.fl_liked_people_grid_like_button = Utils.castView(view, R.id.fl_liked_people_grid_like_button, "field 'fl_liked_people_grid_like_button'", FrameLayout.class);
    likeButtonView = view;
    // Clicks are ignored until the main thread re-enables the listener, so a rapid double tap
    // toggles the like only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLike();
      }
    });
    target.iv_liked_people_grid_like = Utils.findRequiredViewAsType(source, R.id.iv_liked_people_grid_like, "field 'iv_liked_people_grid_like'", ImageView.class);
  }

  @Override
  public void unbind() {
    LikedPeopleGridViewHolder target = this.target;
    // Calling unbind twice throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_liked_people_name = null;
    target.iv_liked_people_grid_profile = null;
    target.fl_liked_people_grid_like_button = null;
    target.iv_liked_people_grid_like = null;

    likeButtonView.setOnClickListener(null);
    likeButtonView = null;
  }
}
