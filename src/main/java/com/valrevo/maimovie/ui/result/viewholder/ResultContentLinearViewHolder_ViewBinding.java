/*
 * Looks up the linear result row's views in a source view, assigns them to the holder's
 * package-visible fields, and wires the like, share and dummy views to the holder's click methods
 * through debouncing listeners. The constructor does all the binding at once. unbind reverses it
 * by nulling each assigned field and removing the three click listeners. It may run only once per
 * instance, because the first call clears the target. The three saved View fields exist so that
 * unbind can still reach the views whose listeners it must detach.
 */
package com.valrevo.maimovie.ui.result.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;

public class ResultContentLinearViewHolder_ViewBinding implements Unbinder {
  private ResultContentLinearViewHolder target;

  /**
   * Held apart from the holder's field because unbind nulls the holder fields first and then still
   * needs this view to clear its listener.
   */
  private View likeButtonView;

  private View dummyView;

  private View shareButtonView;

  public ResultContentLinearViewHolder_ViewBinding(final ResultContentLinearViewHolder target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if source has no view with this id or the view is of another
    // type, and the quoted description goes into the error message.
    target.tv_result_content_linear_movie_title = Utils.findRequiredViewAsType(source, R.id.tv_result_content_linear_movie_title, "field 'tv_result_content_linear_movie_title'", TextView.class);
    target.tv_result_content_linear_movie_genre = Utils.findRequiredViewAsType(source, R.id.tv_result_content_linear_movie_genre, "field 'tv_result_content_linear_movie_genre'", TextView.class);
    target.tv_result_content_linear_movie_cast = Utils.findRequiredViewAsType(source, R.id.tv_result_content_linear_movie_cast, "field 'tv_result_content_linear_movie_cast'", TextView.class);
    target.iv_result_content_linear_poster = Utils.findRequiredViewAsType(source, R.id.iv_result_content_linear_poster, "field 'iv_result_content_linear_poster'", ImageView.class);
    target.fl_result_content_linear_poster_gradient = Utils.findRequiredViewAsType(source, R.id.fl_result_content_linear_poster_gradient, "field 'fl_result_content_linear_poster_gradient'", FrameLayout.class);
    // Fetched as a plain View first because the same view serves both the field and the click
    // binding; castView then narrows it to ImageView.
    view = Utils.findRequiredView(source, R.id.iv_result_content_linear_like_button, "field 'iv_result_content_linear_like_button' and method 'onClickLike'");
    target.iv_result_content_linear_like_button = Utils.castView(view, R.id.iv_result_content_linear_like_button, "field 'iv_result_content_linear_like_button'", ImageView.class);
    likeButtonView = view;
    // ButterKnife's debouncing listener ignores further clicks until the one being handled has
    // finished, so a burst of taps calls onClickLike once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLike();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_result_content_linear_share_button, "field 'iv_result_content_linear_share_button' and method 'onClickShare'");
    target.iv_result_content_linear_share_button = Utils.castView(view, R.id.iv_result_content_linear_share_button, "field 'iv_result_content_linear_share_button'", ImageView.class);
    shareButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShare();
      }
    });
    target.rv_result_content_linear_streaming = Utils.findRequiredViewAsType(source, R.id.rv_result_content_linear_streaming, "field 'rv_result_content_linear_streaming'", RecyclerView.class);
    target.rv_result_content_linear_keytalk = Utils.findRequiredViewAsType(source, R.id.rv_result_content_linear_keytalk, "field 'rv_result_content_linear_keytalk'", RecyclerView.class);
    target.iv_result_content_linear_play = Utils.findRequiredViewAsType(source, R.id.iv_result_content_linear_play, "field 'iv_result_content_linear_play'", ImageView.class);
    // Bound only for its click: no holder field receives this view, so unbind has only a listener
    // to remove here.
    view = Utils.findRequiredView(source, R.id.v_result_content_lienar_dummy, "method 'onClickDummy'");
    dummyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDummy();
      }
    });
  }

  @Override
  public void unbind() {
    ResultContentLinearViewHolder target = this.target;
    // target doubles as the bound flag, so a second unbind fails here instead of touching
    // already-nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_result_content_linear_movie_title = null;
    target.tv_result_content_linear_movie_genre = null;
    target.tv_result_content_linear_movie_cast = null;
    target.iv_result_content_linear_poster = null;
    target.fl_result_content_linear_poster_gradient = null;
    target.iv_result_content_linear_like_button = null;
    target.iv_result_content_linear_share_button = null;
    target.rv_result_content_linear_streaming = null;
    target.rv_result_content_linear_keytalk = null;
    target.iv_result_content_linear_play = null;

    // Removing the listeners matters because each anonymous listener captures target, and the
    // views would otherwise keep the holder reachable.
    likeButtonView.setOnClickListener(null);
    likeButtonView = null;
    shareButtonView.setOnClickListener(null);
    shareButtonView = null;
    dummyView.setOnClickListener(null);
    dummyView = null;
  }
}
