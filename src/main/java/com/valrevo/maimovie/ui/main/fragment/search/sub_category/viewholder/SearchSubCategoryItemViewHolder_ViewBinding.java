/*
 * Binds the item holder's three ButterKnife fields to views in its layout, and clears them again
 * on unbind.
 */
package com.valrevo.maimovie.ui.main.fragment.search.sub_category.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;

public class SearchSubCategoryItemViewHolder_ViewBinding implements Unbinder {
    private SearchSubCategoryItemViewHolder target;

    public SearchSubCategoryItemViewHolder_ViewBinding(SearchSubCategoryItemViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an IllegalStateException naming the field if the id is
        // missing from the layout or holds another view type.
        target.iv_search_sub_category_item_thumbnail = Utils.findRequiredViewAsType(source, R.id.iv_search_sub_category_item_thumbnail, "field 'iv_search_sub_category_item_thumbnail'", ImageView.class);
        target.tv_search_sub_category_item_name = Utils.findRequiredViewAsType(source, R.id.tv_search_sub_category_item_name, "field 'tv_search_sub_category_item_name'", TextView.class);
        target.tv_search_sub_category_item_count = Utils.findRequiredViewAsType(source, R.id.tv_search_sub_category_item_count, "field 'tv_search_sub_category_item_count'", TextView.class);
    }

    @Override
    public void unbind() {
        SearchSubCategoryItemViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any second unbind hit the exception above; the view fields
        // are then nulled so the holder keeps no views.
        this.target = null;

        target.iv_search_sub_category_item_thumbnail = null;
        target.tv_search_sub_category_item_name = null;
        target.tv_search_sub_category_item_count = null;
    }
}
