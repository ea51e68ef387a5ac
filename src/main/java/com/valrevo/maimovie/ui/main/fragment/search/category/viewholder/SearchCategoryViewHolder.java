/*
 * Displays one search category row from a JSON object and, when clicked, reports it to the tracker
 * and posts a CategoryClickEvent on the app event bus. The adapter calls bind each time the holder
 * is reused. bind stores the item in the base holder and the category in a field, and the click
 * handler reads both when the click happens, so a click always reflects the latest bind. The
 * companion binding class assigns the three view fields.
 */
package com.valrevo.maimovie.ui.main.fragment.search.category.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.viewholder.BaseViewHolder;
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.util.DebouncedClickListener;
import com.valrevo.maimovie.util.GlideUtils;
import com.valrevo.maimovie.util.JsonUtils;
import com.valrevo.maimovie.utils.ga.MyTracker;

public class SearchCategoryViewHolder extends BaseViewHolder<JsonObject> {
    @BindView(R.id.iv_search_category_thumbnail)
    ImageView iv_search_category_thumbnail;

    @BindView(R.id.tv_search_category_title)
    TextView tv_search_category_title;

    @BindView(R.id.tv_search_category_count_desc)
    TextView tv_search_category_count_desc;

    private String category;


    private SearchCategoryViewHolder(View view) {
        super(view);
        // The listener is attached once, at construction, and still works after recycling because
        // onCategoryClick reads item and category only when a click arrives.
        view.setOnClickListener(new DebouncedClickListener(clickedView -> onCategoryClick(clickedView)));
    }

    public static SearchCategoryViewHolder create(ViewGroup parent) {
        return new SearchCategoryViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.viewholder_search_category, parent, false));
    }

    private void onCategoryClick(View view) {
        MyTracker.click_search_category(category, JsonUtils.getString(item, "name"));
        // Subscribers receive the item's data array directly, along with its name and the
        // category, so they need no lookup of their own.
        EventBus.post(new CategoryClickEvent(category, JsonUtils.getString(item, "name"),
                JsonUtils.getJsonArray(item, "data")));

    }


    public void bind(String category, JsonObject item) {
        // The item must be stored through the base class first, because the click handler reads it
        // from there.
        super.setItem(item);
        this.category = category;

        // The thumbnail URL comes from the "image" key and is center-cropped into the image view.
        GlideUtils.getRequestManager().load(JsonUtils.getString(item, "image"))
                .centerCrop()
                .into(iv_search_category_thumbnail);
        tv_search_category_title.setText(JsonUtils.getString(item, "name"));
        tv_search_category_count_desc.setText(JsonUtils.getString(item, "sub_title"));
    }

    /**
     * An immutable value holder: its fields are set only in the constructor and exposed only
     * through getters.
     */
    public final static class CategoryClickEvent {
        private String category;
        private String name;
        private JsonArray data;

        public CategoryClickEvent(String category, String name, JsonArray data) {
            this.category = category;
            this.name = name;
            this.data = data;
        }

        public JsonArray getData() {
            return data;
        }

        public String getName() {
            return name;
        }

        public String getCategory() {
            return category;
        }
    }
}
