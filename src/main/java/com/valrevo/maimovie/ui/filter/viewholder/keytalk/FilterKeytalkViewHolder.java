/*
 * Shows one keytalk filter section: a title and a wrapping row of selectable tag views built from
 * the filter's keytalk JSON array. setItem sets the title first. parseKeytalks then turns each
 * array element into a KeytalkModel carrying its selection flag, and bindKeytalks rebuilds the
 * FlowLayout from that list. A tag click writes the new "select" flag into the model's JSON value
 * and passes the tag's index to the listener set through setListener.
 */
package com.valrevo.maimovie.ui.filter.viewholder.keytalk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.base.viewholder.DisposableViewHolder;
import com.valrevo.maimovie.util.JsonUtils;
import com.valrevo.maimovie.util.NullChecks;
import com.valrevo.maimovie.ui.filter.model.Filter;
import com.valrevo.maimovie.ui.filter.model.FilterModuleType;
import com.valrevo.maimovie.ui.filter.listener.FilterClickListener;
import com.valrevo.maimovie.ui.view.custom_view.KeytalkView;
import com.nex3z.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class FilterKeytalkViewHolder extends DisposableViewHolder<Filter> {
    @BindView(R.id.tv_filter_keytalk_title)
    TextView tv_filter_keytalk_title;

    @BindView(R.id.fl_filter_keytalk_filters)
    FlowLayout fl_filter_keytalk_filters;

    /**
     * Public and also set by setListener; while it is null, tag clicks only update the JSON and
     * report nothing.
     */
    public FilterClickListener listener;

    private FilterKeytalkViewHolder(View itemView) {
        super(itemView);
        initState();
    }

    public static FilterKeytalkViewHolder create(ViewGroup parent) {
        return new FilterKeytalkViewHolder(LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.viewholder_filter_keytalk, parent, false));
    }

    @Override
    public void onRecycle() {
        super.onRecycle();
        resetState();
    }

    @Override
    public void setItem(Filter filter) {
        super.setItem(filter);
        // item is the filter stored by super.setItem, so the title and the keytalks both come from
        // the object passed in.
        setTitle(item.getName());
        bindKeytalks(parseKeytalks(item.getKeytalk_data()));
    }

    private void setTitle(String title) {
        tv_filter_keytalk_title.setText(title);
    }

    private void bindKeytalks(List<KeytalkModel> keytalkModels) {
        // Clearing first keeps a rebound holder from piling new tags onto those of a previous
        // filter; each bind creates fresh tag views.
        fl_filter_keytalk_filters.removeAllViews();
        for (int i = 0; i < keytalkModels.size(); i++) {
            // pos copies the loop index so each click lambda reports its own tag's position; for
            // example, the third tag reports 2.
            final int pos = i;
            KeytalkModel model = keytalkModels.get(pos);

            KeytalkView keytalkView = KeytalkView.create(fl_filter_keytalk_filters, 2021);
            keytalkView.setSelect(model.isSelect());
            keytalkView.setName(model.getKeytalkName());
            keytalkView.setOnClickListener((view, select) -> onKeytalkSelected(model, pos, view, select));
            fl_filter_keytalk_filters.addView(keytalkView);
        }
    }

    private void onKeytalkSelected(KeytalkModel keytalkModel, int pos, View view, boolean select) {
        // Stores the choice under the same "select" key that parseKeytalks reads when building the
        // models.
        keytalkModel.getValue().addProperty("select", select);

        if (NullChecks.isPresent(listener)) listener.onFilterClick(FilterModuleType.FILTER_KEYTALK, select, pos);
    }

    private List<KeytalkModel> parseKeytalks(JsonArray jsonArray) {
        List<KeytalkModel> list = new ArrayList<>();

        for (JsonElement jsonElement : jsonArray) {
            JsonObject keytalkJsonObject = JsonUtils.getJsonObject(jsonElement);
            KeytalkModel keytalkModel = KeytalkModel.create(JsonUtils.getJsonObject(jsonElement));

            // The key must pass isNotEmpty before its boolean is read; otherwise the tag starts
            // unselected.
            keytalkModel.setSelect(JsonUtils.isNotEmpty(keytalkJsonObject, "select") && JsonUtils.getBoolean(keytalkJsonObject, "select"));
            list.add(keytalkModel);
        }
        return list;
    }

    public void setListener(FilterClickListener l) {
        listener = l;
    }

    private void resetState() {

    }

    private void initState() {

    }
}
