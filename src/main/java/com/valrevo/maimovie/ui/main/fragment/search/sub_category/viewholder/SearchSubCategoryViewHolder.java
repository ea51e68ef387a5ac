/*
 * Renders one search sub-category section: an optional title, a nested grid of entries fed by its
 * own SearchSubCategoryItemAdapter, and a more button. Sections with a title and at least nine
 * entries start collapsed to eight. Tapping more reports the position through the ExpandListener,
 * which the outer adapter records, and appends the remaining entries in place. Later binds read
 * that flag, so a rebound section stays expanded until the flags are cleared.
 */
package com.valrevo.maimovie.ui.main.fragment.search.sub_category.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.viewholder.BaseViewHolder;
import com.valrevo.maimovie.ui.main.fragment.search.sub_category.adapter.SearchSubCategoryAdapter;
import com.valrevo.maimovie.ui.main.fragment.search.sub_category.adapter.SearchSubCategoryItemAdapter;
import com.valrevo.maimovie.util.JsonListUtils;
import com.valrevo.maimovie.util.JsonUtils;

import java.util.List;

public class SearchSubCategoryViewHolder extends BaseViewHolder<JsonObject> {
    @BindView(R.id.tv_search_sub_category_content_title)
    TextView tv_search_sub_category_content_title;

    @BindView(R.id.rv_search_sub_category_content)
    RecyclerView rv_search_sub_category_content;

    @BindView(R.id.tv_search_sub_category_content_more_button)
    TextView tv_search_sub_category_content_more_button;

    private SearchSubCategoryItemAdapter itemAdapter;
    /**
     * One decoration per holder, kept in a field so onRecycle can remove the same instance that
     * was added.
     */
    private SearchSubCategoryItemDecoration itemDecoration = new SearchSubCategoryItemDecoration();
    private SearchSubCategoryAdapter.ExpandListener expandListener;
    private String subCategory;
    private String category;

    private SearchSubCategoryViewHolder(View v, SearchSubCategoryAdapter.ExpandListener expandListener) {
        super(v);
        this.expandListener = expandListener;
        // Wires the nested list once per holder, and later binds only swap its data.
        setupRecyclerView();
    }

    public static SearchSubCategoryViewHolder create(ViewGroup vg, SearchSubCategoryAdapter.ExpandListener expandListener) {
        return new SearchSubCategoryViewHolder(LayoutInflater.from(vg.getContext()).inflate(R.layout.viewholder_search_sub_category, vg, false), expandListener);
    }


    private void setupRecyclerView() {
        rv_search_sub_category_content.addItemDecoration(itemDecoration);
        itemAdapter = new SearchSubCategoryItemAdapter();
        rv_search_sub_category_content.setAdapter(itemAdapter);
    }

    private void bindItems(List<JsonObject> items) {
        // Category and sub-category reach the item adapter before setAll, so every item holder
        // bound by the following notify sees the current values.
        this.itemAdapter.setCategory(this.category);
        this.itemAdapter.setSubCategory(subCategory);
        itemAdapter.setAll(items);
        itemAdapter.notifyDataSetChanged();
    }

    private void appendItems(List<JsonObject> items) {
        // The old size is the insertion start: with 12 entries and 8 shown, this inserts 4 at
        // position 8.
        int positionStart = itemAdapter.size();
        itemAdapter.addAll(items);
        itemAdapter.notifyItemRangeInserted(positionStart, items.size());
        // Adding rows changes the row count the decoration divides by, so offsets of cells already
        // laid out must be recomputed; 8 entries make 2 rows and 12 make 3.
        rv_search_sub_category_content.invalidateItemDecorations();
    }

    private void setTitle(String title) {
        if (title.isEmpty()) {
            tv_search_sub_category_content_title.setVisibility(View.GONE);
        } else {
            tv_search_sub_category_content_title.setVisibility(View.VISIBLE);
            tv_search_sub_category_content_title.setText(title);
        }
    }

    @Override
    public void onRecycle() {
        super.onRecycle();
        this.rv_search_sub_category_content.removeItemDecoration(itemDecoration);
        rv_search_sub_category_content.setAdapter(null);
    }

    public void bind(String category, String subCategory, boolean isExpanded, JsonObject v, int position) {
        super.bind(v, position);
        this.category = category;
        this.subCategory = subCategory;
        setTitle(JsonUtils.getString(item, "title"));
        boolean hasTitle = !JsonUtils.getString(item, "title").isEmpty();
        // Nine is the threshold, so a section of exactly eight shows all eight with no button, and
        // untitled sections are never collapsed.
        JsonArray data = JsonUtils.getJsonArray(item, "data");
        // a titled section that is not expanded shows only its first 8 items
        if (hasTitle && !isExpanded && data.size() >= 9) {
            tv_search_sub_category_content_more_button.setVisibility(View.VISIBLE);
            bindItems(JsonListUtils.toLabelList(JsonUtils.getJsonArray(item, "data")).subList(0, 8));
        } else {
            tv_search_sub_category_content_more_button.setVisibility(View.GONE);
            bindItems(JsonListUtils.toLabelList(JsonUtils.getJsonArray(item, "data")));
        }
    }

    @OnClick
    public void onClickMoreButton() {
        // Records the expansion in the outer adapter so that a rebind of this position shows the
        // full list.
        if (this.expandListener != null) {
            this.expandListener.expand(position);
        }
        tv_search_sub_category_content_more_button.setVisibility(View.GONE);
        JsonArray data = JsonUtils.getJsonArray(item, "data");
        // The button is only visible when bind found nine or more entries, so subList(8, size) has
        // a valid range here.
        appendItems(JsonListUtils.toLabelList(data).subList(8, data.size()));
    }
}
