/*
 * Connects the fragment's tab layout and category list fields to their views by ID, and nulls them
 * on unbind.
 */
package com.valrevo.maimovie.ui.main.fragment.search.category;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.valrevo.maimovie.R;

public class SearchCategoryFragment_ViewBinding implements Unbinder {
  private SearchCategoryFragment target;

  public SearchCategoryFragment_ViewBinding(SearchCategoryFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the ID is absent or the view is of another type.
    target.tl_search_category = Utils.findRequiredViewAsType(source, R.id.tl_search_category, "field 'tl_search_category'", TabLayout.class);
    target.rv_search_category_categories = Utils.findRequiredViewAsType(source, R.id.rv_search_category_categories, "field 'rv_search_category_categories'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchCategoryFragment target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tl_search_category = null;
    target.rv_search_category_categories = null;
  }
}
