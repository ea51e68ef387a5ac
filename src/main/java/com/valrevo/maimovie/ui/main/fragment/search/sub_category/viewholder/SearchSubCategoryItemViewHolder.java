/*
 * Shows one sub-category entry as a round thumbnail, a name and an HTML-formatted result count.
 * bind stores the category and sub-category from the adapter. A click reports them, with the entry
 * name, to MyTracker, then posts through EventBus an ItemClickEvent carrying one KeytalkModel
 * built from the bound item.
 */
package com.valrevo.maimovie.ui.main.fragment.search.sub_category.viewholder;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.viewholder.DisposableViewHolder;
import com.valrevo.maimovie.constant.VerticalType;
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.util.DebouncedClickListener;
import com.valrevo.maimovie.util.GlideUtils;
import com.valrevo.maimovie.util.JsonUtils;
import com.valrevo.maimovie.utils.ga.MyTracker;

import java.util.ArrayList;
import java.util.List;

public class SearchSubCategoryItemViewHolder extends DisposableViewHolder<JsonObject> {
    /**
     * onItemClick posts this event with a one-element list holding the tapped entry.
     */
    public static final class ItemClickEvent {
        private List<KeytalkModel> keytalks;
        public ItemClickEvent(List<KeytalkModel> keytalks) {
            this.keytalks = keytalks;
        }
        public List<KeytalkModel> getKeytalks() {
            return this.keytalks;
        }
    }

    @BindView(R.id.iv_search_sub_category_item_thumbnail)
    ImageView iv_search_sub_category_item_thumbnail;

    @BindView(R.id.tv_search_sub_category_item_name)
    TextView tv_search_sub_category_item_name;

    @BindView(R.id.tv_search_sub_category_item_count)
    TextView tv_search_sub_category_item_count;

    private String category;
    private String subCategory;

    private SearchSubCategoryItemViewHolder(View v) {
        super(v);
        // The listener is attached once per holder and reads item, category and subCategory only
        // when tapped, so it acts on whatever was last bound.
        v.setOnClickListener(new DebouncedClickListener(clicked -> onItemClick(clicked)));
    }

    private void onItemClick(View v) {
        MyTracker.click_search_sub_category(category, subCategory, JsonUtils.getString(item, "name"));
        List<KeytalkModel> keytalks = new ArrayList<>();
        keytalks.add(KeytalkModel.create(item));
        EventBus.post(new ItemClickEvent(keytalks));
    }

    public static SearchSubCategoryItemViewHolder create(ViewGroup vg) {
        return new SearchSubCategoryItemViewHolder(LayoutInflater.from(vg.getContext()).inflate(R.layout.viewholder_search_sub_category_item, vg, false));
    }

    private void setCount(String category, int count) {
        // The format takes the count first and the lowercased plural category second, and
        // Html.fromHtml renders any markup the string resource contains.
        String html = String.format(itemView.getContext().getString(R.string.search_sub_category_count_html_format_d_s), count, category);
        tv_search_sub_category_item_count.setText(Html.fromHtml(html));
    }

    private void loadThumbnail(String thumbnail) {
        // The same default drawable serves as both placeholder and error image, and the loaded
        // image is cropped to a circle.
        GlideUtils.getRequestManager()
                .load(thumbnail)
                .placeholder(R.drawable.ic_column_default)
                .error(R.drawable.ic_column_default)
                .circleCrop()
                .into(iv_search_sub_category_item_thumbnail);
    }

    private void setName(String name) {
        tv_search_sub_category_item_name.setText(name);
    }

    public void bind(String category, String subCategory, JsonObject v, int pos) {
        // Runs before the reads of item below.
        super.bind(v, pos);
        // Adds kf_type with value meta to the bound JSON before any click turns it into a
        // KeytalkModel.
        item.addProperty("kf_type", "meta");
        this.category = category;
        this.subCategory = subCategory;
        loadThumbnail(JsonUtils.getString(item, "image"));
        setName(JsonUtils.getString(item, "name"));
        // VerticalType maps the category to its plural label, which is lowercased for the count
        // sentence.
        String cat = VerticalType.getPluralLabel(category).toLowerCase();
        setCount(cat, JsonUtils.getInt(item, "finder_results_count"));
    }
}
