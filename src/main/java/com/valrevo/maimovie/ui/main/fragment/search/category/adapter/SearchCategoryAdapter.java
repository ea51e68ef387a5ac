/*
 * Turns a list of category JSON objects into search category rows. Every row gets the same
 * category string, set through setCategory, along with the object at its own position.
 */
package com.valrevo.maimovie.ui.main.fragment.search.category.adapter;

import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.base.adapter.BaseListAdapter;
import com.valrevo.maimovie.ui.main.fragment.search.category.viewholder.SearchCategoryViewHolder;

public class SearchCategoryAdapter extends BaseListAdapter<JsonObject, SearchCategoryViewHolder> {
    private String category;

    public void setCategory(String category) {
        this.category = category;
    }

    @Override
    public void onBindViewHolder(SearchCategoryViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // category is read at bind time, so setCategory must run before rows bind. Rows already
        // bound keep the old value until they are rebound.
        holder.bind(category, get(position));
    }

    @Override
    public SearchCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return SearchCategoryViewHolder.create(parent);
    }
}
