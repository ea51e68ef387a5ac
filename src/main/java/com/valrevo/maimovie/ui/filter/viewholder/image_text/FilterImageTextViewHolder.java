/*
 * View holder for an image-text filter section. It shows the Filter's name as a title and lists
 * its data items in a nested RecyclerView through a FilterImageTextAdapter. The weight button
 * shows unless the first item has "keytalk_data". Each setItem builds a new adapter, which drops
 * the previous Filter's selected-position list; selection is read again from each item's "select"
 * value, and onRecycle detaches the adapter. The listener must be set before setItem, because the
 * adapter captures it when created.
 */
package com.valrevo.maimovie.ui.filter.viewholder.image_text;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.viewholder.DisposableViewHolder;
import com.valrevo.maimovie.ui.filter.listener.FilterClickListener;
import com.valrevo.maimovie.ui.filter.model.Filter;
import com.valrevo.maimovie.util.JsonListUtils;
import com.valrevo.maimovie.util.JsonUtils;

import lib.recycler.decoration.RecyclerDecorationHelper;

import java.util.List;

public class FilterImageTextViewHolder extends DisposableViewHolder<Filter> {
    @BindView(R.id.iv_filter_image_text_weight_button)
    ImageView iv_filter_image_text_weight_button;

    @BindView(R.id.tv_filter_image_text_title)
    TextView tv_filter_image_text_title;

    @BindView(R.id.rv_filter_image_text)
    RecyclerView rv_filter_image_text;

    public FilterClickListener listener;

    private FilterImageTextAdapter adapter;

    private FilterImageTextViewHolder(View container) {
        super(container);
        Context context = container.getContext();
        // Puts dp_8 of blank space between items and none after the last one.
        RecyclerDecorationHelper.Builder builder = RecyclerDecorationHelper.with(context);
        builder.asSpace();
        builder.hideLastDivider();
        builder.size((int) context.getResources().getDimension(R.dimen.dp_8));
        builder.build().attachTo(rv_filter_image_text);
    }

    public static FilterImageTextViewHolder create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.viewholder_filter_image_text, parent, false);
        return new FilterImageTextViewHolder(view);
    }

    private boolean isNotKeytalk(Filter filter){
        // Only the first data item is checked, and the result decides whether the weight button
        // shows.
        JsonObject moduleItemJsonObject = JsonUtils.getJsonObject(filter.getData(), 0);
        return !JsonUtils.has(moduleItemJsonObject, "keytalk_data");
    }

    private void clearAdapter() {
        rv_filter_image_text.setAdapter(null);
    }

    private void setupAdapter() {
        // Any select_type other than "single" gives multi-select; a null select_type throws here.
        boolean singleSelect = item.getSelect_type().equals("single");
        adapter = new FilterImageTextAdapter(singleSelect, listener);
        rv_filter_image_text.setAdapter(adapter);
    }

    private void setItems(List<JsonObject> items) {
        // setAll replaces the list, then a full refresh redraws every row.
        adapter.setAll(items);
        adapter.notifyDataSetChanged();
    }

    private void setTitle(String title){
        tv_filter_image_text_title.setText(title);
    }

    private void setWeightButtonVisible(boolean isWeightButtonVisible){
        int visible = View.GONE;
        if( isWeightButtonVisible ) {
            visible = View.VISIBLE;
        }
        iv_filter_image_text_weight_button.setVisibility(visible);
    }

    @Override
    public void onRecycle() {
        super.onRecycle();
        // Detaches the nested adapter on recycle; the next setItem attaches a new one.
        clearAdapter();
    }

    @Override
    public void setItem(Filter item) {
        super.setItem(item);
        // Order matters: setItems uses the adapter created here, and the adapter takes the
        // listener as it stands at this moment.
        setupAdapter();
        setTitle(this.item.getName());
        setItems(JsonListUtils.toLabelList(this.item.getData()));
        setWeightButtonVisible(isNotKeytalk(this.item));
    }

    public void setListener(FilterClickListener listener) {
        this.listener = listener;
    }
}
