/*
 * Shows one person suggestion from a JSON object as a circular thumbnail and a name whose matched
 * parts are highlighted. Tapping the row records a tracking event and opens the suggestion's "url"
 * in WebActivity. bind hands the object to the superclass first and then fills both views, and the
 * helpers read the inherited item field, so they rely on that order. The click handler is set once
 * per holder and reads item when the tap happens, not when the listener is created.
 */
package com.valrevo.maimovie.ui.main.fragment.search.auto_complete.viewholder;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.viewholder.DisposableViewHolder;
import com.valrevo.maimovie.util.DebouncedClickListener;
import com.valrevo.maimovie.util.DisplayUtils;
import com.valrevo.maimovie.util.GlideUtils;
import com.valrevo.maimovie.util.JsonUtils;
import com.valrevo.maimovie.util.SpanBuilder;
import com.valrevo.maimovie.ui.web.WebActivity;
import com.valrevo.maimovie.utils.ga.MyTracker;

import java.util.ArrayList;

public class SearchAutoCompletePersonViewHolder extends DisposableViewHolder<JsonObject> {

    @BindView(R.id.iv_search_auto_complete_person_thumbnail)
    ImageView iv_search_auto_complete_person_thumbnail;

    @BindView(R.id.tv_search_auto_complete_person_name)
    TextView tv_search_auto_complete_person_name;

    private SearchAutoCompletePersonViewHolder(View itemView) {
        super(itemView);
        // The handler is wrapped in DebouncedClickListener. itemView is passed as parent so
        // onItemClick has a Context for starting the activity.
        itemView.setOnClickListener(new DebouncedClickListener(view -> onItemClick(itemView, view)));
    }

    public static SearchAutoCompletePersonViewHolder create(ViewGroup parent) {
        return new SearchAutoCompletePersonViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_search_auto_complete_person, parent, false));
    }

    /**
     * Each non-empty inner array of "highlight_range" becomes one integer list in range:
     * [[0,3],[5,8]] gives [[0,3],[5,8]], while [[],[2,4]] gives only [[2,4]]. When
     * JsonUtils.isNotEmpty rejects "title", the result is an empty SpannableString.
     */
    private Spannable buildTitle() {
        if (JsonUtils.isNotEmpty(item, "title")) {
            String title = JsonUtils.getString(item, "title");
            JsonArray jsonArray = JsonUtils.getJsonArray(item, "highlight_range");
            ArrayList <ArrayList<Integer> > range = new ArrayList<>();
            for (JsonElement jsonElement : jsonArray) {
                ArrayList<Integer> startPoint = new ArrayList<>();
                JsonArray jsonArray1 = JsonUtils.getJsonArray(jsonElement);
                for (int i = 0; i < jsonArray1.size(); i++) {
                    startPoint.add(JsonUtils.getInt(jsonArray1.get(i)));
                    // The list joins range on its first value. Later values still land in it
                    // because range holds the same reference. An empty inner array is never added.
                    if (i == 0) {
                        range.add(startPoint);
                    }
                }
            }
            SpanBuilder spanBuilder = new SpanBuilder();
            spanBuilder.setText(title);
            spanBuilder.setRanges(range);
            spanBuilder.setTextSize(DisplayUtils.dpToPx(12.0F));
            spanBuilder.setColor(itemView.getResources().getColor(R.color.color_FF7950F2, null));
            spanBuilder.setTextStyle(Typeface.BOLD);
            return spanBuilder.build();
        }
        return new SpannableString("");
    }

    private void onItemClick(View parent, View view) {
        MyTracker.click_search_autocomplete_people(item);
        WebActivity.startWithUrl(parent.getContext(), JsonUtils.getString(item, "url"));
    }

    private void loadThumbnail() {
        String url = null;
        // Prefers "thumbnail_image" and falls back to "image". When neither passes the check, url
        // stays null and is passed to load as is. The portrait image is both placeholder and error
        // drawable.
        if (JsonUtils.isNotEmpty(item, "thumbnail_image")) {
            url = JsonUtils.getString(item, "thumbnail_image");
        } else if (JsonUtils.isNotEmpty(item, "image")) {
            url = JsonUtils.getString(item, "image");
        }
        GlideUtils.getRequestManager()
                .load(url).circleCrop()
                .placeholder(R.drawable.ic_not_found_portrait)
                .error(R.drawable.ic_not_found_portrait)
                .into(iv_search_auto_complete_person_thumbnail);
    }

    private void bindName() {
        tv_search_auto_complete_person_name.setText(buildTitle());
    }

    @Override
    public void bind(JsonObject item, int position) {
        super.bind(item, position);
        loadThumbnail();
        bindName();
    }
}
