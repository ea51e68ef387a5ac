/*
 * Connects SearchSubCategoryFragment to its layout. The constructor finds the RecyclerView and the
 * title by id and makes the back button call onClickBackButton. unbind clears all of this once and
 * throws if it is called again.
 */
package com.valrevo.maimovie.ui.main.fragment.search.sub_category;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;

public class SearchSubCategoryFragment_ViewBinding implements Unbinder {
  private SearchSubCategoryFragment target;

  private View backButtonView;

  public SearchSubCategoryFragment_ViewBinding(final SearchSubCategoryFragment target,
      View source) {
    this.target = target;

    View view;
    target.rv_search_sub_category = Utils.findRequiredViewAsType(source, R.id.rv_search_sub_category, "field 'rv_search_sub_category'", RecyclerView.class);
    target.tv_search_sub_category_title = Utils.findRequiredViewAsType(source, R.id.tv_search_sub_category_title, "field 'tv_search_sub_category_title'", TextView.class);
    // The back button has no field of its own; it is looked up only to attach its click listener.
    view = Utils.findRequiredView(source, R.id.iv_search_sub_category_back_button, "method 'onClickBackButton'");
    // Kept so unbind can remove the back button's listener.
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBackButton();
      }
    });
  }

  @Override
  public void unbind() {
    SearchSubCategoryFragment target = this.target;
    // The first call clears target, so any later call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_search_sub_category = null;
    target.tv_search_sub_category_title = null;

    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
