/*
 * Looks up the recommended view holder's views under a source view by id, stores them in the
 * holder's fields, and routes clicks on the total button to onClickViewMoreMovies. The constructor
 * does every lookup at once, so each id must exist in the layout. unbind then clears the fields
 * and the listener, and it may run only once.
 */
package com.valrevo.maimovie.ui.your_page.recommended.fragment.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.ui.view.custom_view.KeytalkView;

public class RecommendedViewHolder_ViewBinding implements Unbinder {
  private RecommendedViewHolder target;

  /**
   * Kept separately so unbind can still reach the button to drop its listener after the holder's
   * field is cleared.
   */
  private View viewTotalButton;

  public RecommendedViewHolder_ViewBinding(final RecommendedViewHolder target, View source) {
    this.target = target;

    View view;
    target.ct_recommended_keytalk_view = Utils.findRequiredViewAsType(source, R.id.ct_recommended_keytalk_view, "field 'ct_recommended_keytalk_view'", KeytalkView.class);
    target.tv_recommended_description = Utils.findRequiredViewAsType(source, R.id.tv_recommended_description, "field 'tv_recommended_description'", TextView.class);
    target.rv_recommended_movies = Utils.findRequiredViewAsType(source, R.id.rv_recommended_movies, "field 'rv_recommended_movies'", RecyclerView.class);
    // Looked up untyped and cast afterwards because the same view gets both the field and the
    // click listener. The text names both, for the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_recommended_total_button, "field 'tv_recommended_total_button' and method 'onClickViewMoreMovies'");
    target.tv_recommended_total_button = Utils.castView(view, R.id.tv_recommended_total_button, "field 'tv_recommended_total_button'", TextView.class);
    viewTotalButton = view;
    // The debouncing listener ignores further clicks that arrive right after one is handled, so a
    // quick double tap calls onClickViewMoreMovies once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewMoreMovies();
      }
    });
    target.iv_recommended_no_movie = Utils.findRequiredViewAsType(source, R.id.iv_recommended_no_movie, "field 'iv_recommended_no_movie'", ImageView.class);
  }

  @Override
  public void unbind() {
    RecommendedViewHolder target = this.target;
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ct_recommended_keytalk_view = null;
    target.tv_recommended_description = null;
    target.rv_recommended_movies = null;
    target.tv_recommended_total_button = null;
    target.iv_recommended_no_movie = null;

    viewTotalButton.setOnClickListener(null);
    viewTotalButton = null;
  }
}
