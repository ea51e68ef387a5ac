/*
 * Butter Knife binding that finds ten views in the fragment's layout and stores them in its
 * fields. The find-movies button is also wired to onClickFindMovies through a debouncing listener.
 * unbind nulls all ten fields and removes that listener, and it may run only once.
 */
package com.valrevo.maimovie.ui.your_page.recommended.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.ui.view.LoadingView;

public class RecommendedFragment_ViewBinding implements Unbinder {
  private RecommendedFragment target;

  /**
   * The button view is kept here so unbind can still remove its click listener after the
   * fragment's field is cleared.
   */
  private View findMoviesButtonView;

  public RecommendedFragment_ViewBinding(final RecommendedFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view is not of the given class,
    // so a layout change shows up at bind time rather than at first use.
    target.tl_recommended_vertical = Utils.findRequiredViewAsType(source, R.id.tl_recommended_vertical, "field 'tl_recommended_vertical'", TabLayout.class);
    target.cl_recommended_result = Utils.findRequiredViewAsType(source, R.id.cl_recommended_result, "field 'cl_recommended_result'", CoordinatorLayout.class);
    target.abl_recommended_streaming_service = Utils.findRequiredViewAsType(source, R.id.abl_recommended_streaming_service, "field 'abl_recommended_streaming_service'", AppBarLayout.class);
    target.rv_recommended_streaming_service = Utils.findRequiredViewAsType(source, R.id.rv_recommended_streaming_service, "field 'rv_recommended_streaming_service'", RecyclerView.class);
    target.tv_recommended_no_streaming_service = Utils.findRequiredViewAsType(source, R.id.tv_recommended_no_streaming_service, "field 'tv_recommended_no_streaming_service'", TextView.class);
    target.rv_recommended = Utils.findRequiredViewAsType(source, R.id.rv_recommended, "field 'rv_recommended'", RecyclerView.class);
    target.ll_recommended_no_result = Utils.findRequiredViewAsType(source, R.id.ll_recommended_no_result, "field 'll_recommended_no_result'", LinearLayout.class);
    target.iv_recommended_no_result = Utils.findRequiredViewAsType(source, R.id.iv_recommended_no_result, "field 'iv_recommended_no_result'", ImageView.class);
    // Unlike the other views, the button is found and cast in two steps because the same View
    // object also gets the click listener.
    view = Utils.findRequiredView(source, R.id.tv_recommended_find_movies_button, "field 'tv_recommended_find_movies_button' and method 'onClickFindMovies'");
    target.tv_recommended_find_movies_button = Utils.castView(view, R.id.tv_recommended_find_movies_button, "field 'tv_recommended_find_movies_button'", TextView.class);
    findMoviesButtonView = view;
    // A DebouncingOnClickListener drops clicks that arrive while an earlier click is still being
    // handled, so a double tap calls onClickFindMovies once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFindMovies();
      }
    });
    target.ct_recommended_loading_view = Utils.findRequiredViewAsType(source, R.id.ct_recommended_loading_view, "field 'ct_recommended_loading_view'", LoadingView.class);
  }

  @Override
  public void unbind() {
    RecommendedFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // target is cleared first, so the binding stops referring to the fragment.
    this.target = null;

    // After these lines every bound field is null. Fragment code that may run later, such as
    // releaseResources, has to null-check any view it touches.
    target.tl_recommended_vertical = null;
    target.cl_recommended_result = null;
    target.abl_recommended_streaming_service = null;
    target.rv_recommended_streaming_service = null;
    target.tv_recommended_no_streaming_service = null;
    target.rv_recommended = null;
    target.ll_recommended_no_result = null;
    target.iv_recommended_no_result = null;
    target.tv_recommended_find_movies_button = null;
    target.ct_recommended_loading_view = null;

    // The listener is removed so the button no longer calls into the fragment.
    findMoviesButtonView.setOnClickListener(null);
    findMoviesButtonView = null;
  }
}
