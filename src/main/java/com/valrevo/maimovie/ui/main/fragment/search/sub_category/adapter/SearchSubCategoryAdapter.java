/*
 * Feeds the outer search sub-category list with one JsonObject section per row, and remembers
 * which rows the user has expanded. Each row holder gets an ExpandListener that records its
 * position here. Every bind passes that flag to the holder, along with the current category and
 * sub-category, so a rebound row shows its full item list instead of only the first eight.
 */
package com.valrevo.maimovie.ui.main.fragment.search.sub_category.adapter;

import android.util.SparseBooleanArray;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.base.adapter.BaseListAdapter;
import com.valrevo.maimovie.ui.main.fragment.search.sub_category.viewholder.SearchSubCategoryViewHolder;

public class SearchSubCategoryAdapter extends BaseListAdapter<JsonObject, SearchSubCategoryViewHolder> {
    /**
     * Callback handed to each row holder, which calls it with its position when its more button is
     * tapped.
     */
    public interface ExpandListener {
        void expand(int adapterPosition);
    }

    private final SparseBooleanArray expanded = new SparseBooleanArray(); // positions never expanded read as false
    private String subCategory;
    private String category;

    @Override
    public void onBindViewHolder(SearchSubCategoryViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.bind(category, subCategory, isExpanded(position), get(position), position);
    }

    private boolean isExpanded(int position) {
        return expanded.get(position);
    }

    /**
     * Only records the flag and notifies nothing, because the tapping holder appends the hidden
     * items itself.
     */
    private void expand(int position) {
        expanded.put(position, true);
    }

    @Override
    public SearchSubCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return SearchSubCategoryViewHolder.create(parent, new ExpandListener() {
            @Override
            public void expand(int position) {
                SearchSubCategoryAdapter.this.expand(position);
            }
        });
    }

    public void clearExpanded() {
        this.expanded.clear();
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
