/*
 * Connects SearchResultPersonViewHolder to its inflated layout. The constructor finds the
 * thumbnail, like button and title by id, stores them in the holder's fields and sends like-button
 * clicks to onLikeButtonClick. unbind undoes this once by clearing the fields and removing the
 * listener.
 */
package com.valrevo.maimovie.ui.main.fragment.search.result.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;

public class SearchResultPersonViewHolder_ViewBinding implements Unbinder {
  private SearchResultPersonViewHolder target;

  /**
   * Kept only so unbind can remove the click listener from the like button.
   */
  private View likeButtonView;

  public SearchResultPersonViewHolder_ViewBinding(final SearchResultPersonViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.iv_search_result_person_thumbnail = Utils.findRequiredViewAsType(source, R.id.iv_search_result_person_thumbnail, "field 'iv_search_result_person_thumbnail'", ImageView.class);
    // One lookup serves both the field and the click method, so the view is fetched untyped here
    // and cast on the next line.
    view = Utils.findRequiredView(source, R.id.iv_search_result_person_like_button, "field 'iv_search_result_person_like_button' and method 'onLikeButtonClick'");
    target.iv_search_result_person_like_button = Utils.castView(view, R.id.iv_search_result_person_like_button, "field 'iv_search_result_person_like_button'", ImageView.class);
    likeButtonView = view;
    // The listener calls onLikeButtonClick on the captured holder.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLikeButtonClick();
      }
    });
    target.tv_search_result_person_title = Utils.findRequiredViewAsType(source, R.id.tv_search_result_person_title, "field 'tv_search_result_person_title'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchResultPersonViewHolder target = this.target;
    // A second call finds target already null and throws, because the line below clears it on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_search_result_person_thumbnail = null;
    target.iv_search_result_person_like_button = null;
    target.tv_search_result_person_title = null;

    likeButtonView.setOnClickListener(null);
    likeButtonView = null;
  }
}
