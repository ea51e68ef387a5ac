/*
 * Connects PickForAwardFragment to its layout for ButterKnife. The constructor stores the title,
 * thumbnail and count views in the fragment and attaches a click listener on the movie row that
 * calls onClickMovieProfile. unbind nulls those fields and removes the listener.
 */
package com.valrevo.maimovie.ui.main.fragment.pick_for_award;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;

public class PickForAwardFragment_ViewBinding implements Unbinder {
  private PickForAwardFragment target;

  /**
   * Kept so that unbind can remove the listener it attached.
   */
  private View movieProfileView;

  public PickForAwardFragment_ViewBinding(final PickForAwardFragment target, View source) {
    this.target = target;

    this.target.tv_pick_for_award_title = Utils.findRequiredViewAsType(source,
        R.id.tv_pick_for_award_title, "field 'tv_pick_for_award_title'", TextView.class);
    this.target.iv_pick_for_award_thumb = Utils.findRequiredViewAsType(source,
        R.id.iv_pick_for_award_thumb, "field 'iv_pick_for_award_thumb'", ImageView.class);
    this.target.tv_pick_for_award_count = Utils.findRequiredViewAsType(source,
        R.id.tv_pick_for_award_count, "field 'tv_pick_for_award_count'", TextView.class);
    View view;
    view = Utils.findRequiredView(source,
        R.id.ll_pick_for_award_movie, "method 'onClickMovieProfile'");
    this.movieProfileView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a rapid double
    // tap calls onClickMovieProfile only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickMovieProfile();
      }
    });
  }

  @Override
  public void unbind() {
    PickForAwardFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tv_pick_for_award_title = null;
    target.iv_pick_for_award_thumb = null;
    target.tv_pick_for_award_count = null;

    this.movieProfileView.setOnClickListener(null);
    this.movieProfileView = null;
  }
}
