/*
 * Binds RecommendedMovieViewHolder with ButterKnife. The constructor finds each required view by
 * id and assigns it to the holder's field, throwing if a view is missing. It also wires the like
 * button to onClickLike through a debouncing listener. unbind clears the fields and that click
 * listener, and it may run once only, because a second call throws IllegalStateException.
 */
package com.valrevo.maimovie.ui.your_page.recommended.fragment.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;

public class RecommendedMovieViewHolder_ViewBinding implements Unbinder {
  private RecommendedMovieViewHolder target;

  private View view7f090219;

  public RecommendedMovieViewHolder_ViewBinding(final RecommendedMovieViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.iv_recommended_movie_poster = Utils.findRequiredViewAsType(source, R.id.iv_recommended_movie_poster, "field 'iv_recommended_movie_poster'", ImageView.class);
    target.v_recommended_movie_poster_gradient = Utils.findRequiredView(source, R.id.v_recommended_movie_poster_gradient, "field 'v_recommended_movie_poster_gradient'");
    // The like button is looked up once and serves both as the field and as the click source.
    view = Utils.findRequiredView(source, R.id.iv_recommended_movie_like_button, "field 'iv_recommended_movie_like_button' and method 'onClickLike'");
    target.iv_recommended_movie_like_button = Utils.castView(view, R.id.iv_recommended_movie_like_button, "field 'iv_recommended_movie_like_button'", ImageView.class);
    // Kept so that unbind can detach the click listener from this same view.
    view7f090219 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLike();
      }
    });
    target.tv_recommended_movie_title = Utils.findRequiredViewAsType(source, R.id.tv_recommended_movie_title, "field 'tv_recommended_movie_title'", TextView.class);
  }

  @Override
  public void unbind() {
    RecommendedMovieViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later unbind fails at the check above instead of touching
    // cleared fields.
    this.target = null;

    target.iv_recommended_movie_poster = null;
    target.v_recommended_movie_poster_gradient = null;
    target.iv_recommended_movie_like_button = null;
    target.tv_recommended_movie_title = null;

    view7f090219.setOnClickListener(null);
    view7f090219 = null;
  }
}
