/*
 * Binds the section holder's title, nested list and more button to its layout, routes more-button
 * clicks to onClickMoreButton, and undoes all of this in unbind.
 */
package com.valrevo.maimovie.ui.main.fragment.search.sub_category.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;

public class SearchSubCategoryViewHolder_ViewBinding implements Unbinder {
    private SearchSubCategoryViewHolder target;

    /**
     * Kept separately so unbind can detach the click listener after the holder's field has been
     * nulled.
     */
    private View moreButtonView;

    public SearchSubCategoryViewHolder_ViewBinding(SearchSubCategoryViewHolder target, View source) {
        this.target = target;

        target.tv_search_sub_category_content_title = Utils.findRequiredViewAsType(source, R.id.tv_search_sub_category_content_title, "field 'tv_search_sub_category_content_title'", TextView.class);
        target.rv_search_sub_category_content = Utils.findRequiredViewAsType(source, R.id.rv_search_sub_category_content, "field 'rv_search_sub_category_content'", RecyclerView.class);
        // The description names both the field and the method, so a missing view reports every
        // binding that depends on it.
        View view = Utils.findRequiredView(source, R.id.tv_search_sub_category_content_more_button, "field 'tv_search_sub_category_content_more_button' and method 'onClickMoreButton'");
        target.tv_search_sub_category_content_more_button = Utils.castView(view, R.id.tv_search_sub_category_content_more_button, "field 'tv_search_sub_category_content_more_button'", TextView.class);
        moreButtonView = view;
        // ButterKnife's DebouncingOnClickListener calls doClick, which forwards to the target
        // passed to this constructor rather than to the target field.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickMoreButton();
            }
        });
    }

    @Override
    public void unbind() {
        SearchSubCategoryViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tv_search_sub_category_content_title = null;
        target.rv_search_sub_category_content = null;
        target.tv_search_sub_category_content_more_button = null;

        // Removing the listener drops the anonymous class's reference to the holder.
        moreButtonView.setOnClickListener(null);
        moreButtonView = null;
    }
}
