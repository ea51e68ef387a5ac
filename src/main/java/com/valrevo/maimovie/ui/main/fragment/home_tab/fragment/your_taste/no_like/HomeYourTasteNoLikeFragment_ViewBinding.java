/*
 * Binds the no-like fragment's three image fields by id and routes clicks on the explore-rankings
 * view to onRankingClick. unbind reverses both steps: it nulls the image fields, removes the click
 * listener and then drops its own references.
 */
package com.valrevo.maimovie.ui.main.fragment.home_tab.fragment.your_taste.no_like;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;

public class HomeYourTasteNoLikeFragment_ViewBinding implements Unbinder {
  private HomeYourTasteNoLikeFragment target;

  /**
   * Kept so that unbind() can remove the click listener it registered.
   */
  private View rankingView;

  public HomeYourTasteNoLikeFragment_ViewBinding(final HomeYourTasteNoLikeFragment target,
      View source) {
    this.target = target;

    target.iv_home_your_taste_no_like_contents_title = Utils.findRequiredViewAsType(source, R.id.iv_home_your_taste_no_like_contents_title, "field 'iv_home_your_taste_no_like_contents_title'", ImageView.class);
    target.iv_home_your_taste_no_like_contents = Utils.findRequiredViewAsType(source, R.id.iv_home_your_taste_no_like_contents, "field 'iv_home_your_taste_no_like_contents'", ImageView.class);
    target.iv_home_your_taste_no_like_ani_tail = Utils.findRequiredViewAsType(source, R.id.iv_home_your_taste_no_like_ani_tail, "field 'iv_home_your_taste_no_like_ani_tail'", ImageView.class);
    rankingView = Utils.findRequiredView(source, R.id.tv_home_your_taste_no_like_explore_rankings, "method 'onRankingClick'");
    // DebouncingOnClickListener ignores rapid repeated clicks, so a quick double tap reaches
    // onRankingClick once.
    rankingView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRankingClick();
      }
    });
  }

  @Override
  public void unbind() {
    HomeYourTasteNoLikeFragment target = this.target;
    // Throws on a second unbind, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_home_your_taste_no_like_contents_title = null;
    target.iv_home_your_taste_no_like_contents = null;
    target.iv_home_your_taste_no_like_ani_tail = null;

    // Removing the listener leaves the view with no reference to the anonymous listener, which
    // holds the fragment.
    rankingView.setOnClickListener(null);
    rankingView = null;
  }
}
