/*
 * Renders one filter section listing streaming services: a title, plus a wrapping row of
 * selectable tag views built from the filter's keytalk JSON array. When that array is empty, or
 * holds only one entry named "free", an empty-state image is shown instead. setItem stores the
 * item through the base class, sets the title, then either shows the image or converts the JSON to
 * KeytalkModel objects and adds one KeytalkView per model. A tap records the new state as a
 * "select" property on the model's value object. It then reports the section type, the new state
 * and the tag index to the listener, if one is set. The annotated view fields are filled by the
 * companion binding class.
 */
package com.valrevo.maimovie.ui.filter.viewholder.streaming_service;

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
import com.valrevo.maimovie.base.viewholder.BaseViewHolder;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.ui.filter.listener.OnFilterChangeListener;
import com.valrevo.maimovie.ui.filter.model.Filter;
import com.valrevo.maimovie.ui.filter.model.FilterModuleType;
import com.valrevo.maimovie.ui.view.custom_view.KeytalkView;
import com.valrevo.maimovie.util.JsonUtils;
import com.valrevo.maimovie.util.NullChecks;
import com.nex3z.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class FilterStreamingServiceViewHolder extends BaseViewHolder<Filter> {

    @BindView(R.id.tv_filter_streaming_service_title)
    TextView tv_filter_streaming_service_title;
    @BindView(R.id.fl_filter_streaming_service_filters)
    FlowLayout fl_filter_streaming_service_filters;
    @BindView(R.id.iv_filter_streaming_service_empty)
    ImageView iv_filter_streaming_service_empty;

    /**
     * May stay null; taps then only update the model's "select" property and notify no one.
     */
    public OnFilterChangeListener listener;

    private FilterStreamingServiceViewHolder(View itemView) {
        super(itemView);
        setupViews();
    }

    public static FilterStreamingServiceViewHolder create(ViewGroup parent) {
        return new FilterStreamingServiceViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.viewholder_filter_streaming_service, parent, false));
    }

    private void setupViews() {

    }

    /**
     * Calls the base recycle hook first, then releaseResources, which currently does nothing.
     */
    @Override
    public void onRecycle() {
        super.onRecycle();

        releaseResources();
    }

    private void releaseResources() {

    }

    /**
     * Builds one model per array element, in array order, so a model's list index equals its
     * element's index in the keytalk data. A tag counts as selected only when its object has a
     * "select" key whose value is true; a missing key means unselected.
     */
    private List<KeytalkModel> toKeytalkModels(JsonArray keytalkData) {
        List<KeytalkModel> keytalkModels = new ArrayList<>();
        for (JsonElement element : keytalkData) {
            JsonObject jsonObject = JsonUtils.getJsonObject(element);
            KeytalkModel keytalkModel = KeytalkModel.create(JsonUtils.getJsonObject(element));
            keytalkModel.setSelect(JsonUtils.has(jsonObject, "select") && JsonUtils.getBoolean(jsonObject, "select"));
            keytalkModels.add(keytalkModel);
        }
        return keytalkModels;
    }

    private void setTitle(String title) {
        tv_filter_streaming_service_title.setText(title);
    }

    /**
     * The position passed to the listener is the tag's index in the keytalk data array, because
     * showKeytalks and toKeytalkModels both keep array order.
     */
    private void onKeytalkSelected(KeytalkModel keytalkModel, int position, View view, boolean isSelect) {
        keytalkModel.getValue().addProperty("select", isSelect);
        if (NullChecks.isNotNull(listener)) {
            listener.onFilterChanged(FilterModuleType.FILTER_STREAMING_SERVICE, isSelect, position);
        }
    }

    private void showKeytalks(List<KeytalkModel> keytalkModels) {
        // The holder is reused for other items, so earlier tags must be removed before adding new
        // ones; otherwise they would pile up in the layout.
        fl_filter_streaming_service_filters.removeAllViews();

        for (int i = 0; i < keytalkModels.size(); i++) {
            KeytalkModel keytalkModel = keytalkModels.get(i);
            KeytalkView keytalkView = KeytalkView.create(fl_filter_streaming_service_filters, 2021);
            keytalkView.setSelect(keytalkModel.isSelect());
            keytalkView.setName(keytalkModel.getKeytalkName());
            keytalkView.setImage(keytalkModel.getImage());
            // The lambda can only capture an effectively final variable, so the changing loop
            // index is copied into one per iteration.
            int finalI = i;
            keytalkView.setOnClickListener((v, isSelect) -> onKeytalkSelected(keytalkModel, finalI, v, isSelect));
            fl_filter_streaming_service_filters.addView(keytalkView);
        }
    }

    @Override
    public void setItem(Filter item) {
        // The code below reads this.item, not the parameter, so super.setItem must run first.
        super.setItem(item);

        setTitle(this.item.getName());
        // Show the empty image when there is no service, or only the "free" entry
        if (this.item.getKeytalk_data().size() == 0 || (this.item.getKeytalk_data().size() == 1 && JsonUtils.getString(((JsonObject) this.item.getKeytalk_data().get(0)), "name").equals("free"))) {
            // For example, [{"name":"free"}] shows the image, while [{"name":"free"},{"name":"a"}]
            // has size 2, takes the else branch and shows both tags, including "free".
            fl_filter_streaming_service_filters.setVisibility(View.GONE);
            iv_filter_streaming_service_empty.setVisibility(View.VISIBLE);
        } else {
            fl_filter_streaming_service_filters.setVisibility(View.VISIBLE);
            iv_filter_streaming_service_empty.setVisibility(View.GONE);
            showKeytalks(toKeytalkModels(this.item.getKeytalk_data()));
        }
    }

    /**
     * Assigns the same public field that onKeytalkSelected checks; passing null stops
     * notifications.
     */
    public void setListener(OnFilterChangeListener listener) {
        this.listener = listener;
    }
}
