/*
 * Feeds the nested grid inside one sub-category section, binding each JsonObject to an item holder
 * together with the category and sub-category this adapter was last given.
 */
package com.valrevo.maimovie.ui.main.fragment.search.sub_category.adapter;

import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.base.adapter.BaseListAdapter;
import com.valrevo.maimovie.ui.main.fragment.search.sub_category.viewholder.SearchSubCategoryItemViewHolder;

public class SearchSubCategoryItemAdapter extends BaseListAdapter<JsonObject, SearchSubCategoryItemViewHolder> {
    /**
     * Set by the enclosing row holder before each setAll, and read at bind time for the count
     * label and click tracking.
     */
    private String subCategory;
    private String category;

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }
    public void setCategory(String category) {
        this.category = category;
    }

    @Override
    public void onBindViewHolder(SearchSubCategoryItemViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.bind(category, subCategory, get(position), position);
    }

    @Override
    public SearchSubCategoryItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return SearchSubCategoryItemViewHolder.create(parent);
    }
}
