/*
 * Connects the three view fields of a SearchCategoryViewHolder to views looked up by id in the
 * inflated row, and clears them again on unbind. unbind nulls its target reference before clearing
 * the fields and throws if that reference is already null, so it can run only once per binding.
 */
package com.valrevo.maimovie.ui.main.fragment.search.category.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;

public class SearchCategoryViewHolder_ViewBinding implements Unbinder {
  private SearchCategoryViewHolder target;

  public SearchCategoryViewHolder_ViewBinding(SearchCategoryViewHolder target, View source) {
    this.target = target;

    // Each lookup carries the field's name, so a missing or wrongly typed view fails with a
    // message that identifies it.
    target.iv_search_category_thumbnail = Utils.findRequiredViewAsType(source, R.id.iv_search_category_thumbnail, "field 'iv_search_category_thumbnail'", ImageView.class);
    target.tv_search_category_title = Utils.findRequiredViewAsType(source, R.id.tv_search_category_title, "field 'tv_search_category_title'", TextView.class);
    target.tv_search_category_count_desc = Utils.findRequiredViewAsType(source, R.id.tv_search_category_count_desc, "field 'tv_search_category_count_desc'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchCategoryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_search_category_thumbnail = null;
    target.tv_search_category_title = null;
    target.tv_search_category_count_desc = null;
  }
}
