package com.valrevo.maimovie.ui.filter.viewholder.service_vertical;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.App;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.viewholder.DisposableViewHolder;
import com.valrevo.maimovie.util.JsonUtils;
import com.valrevo.maimovie.util.NullChecks;
import com.valrevo.maimovie.manager.filter.FilterManager;
import com.valrevo.maimovie.ui.filter.listener.FilterClickListener;
import com.valrevo.maimovie.ui.filter.model.FilterModuleType;
import com.valrevo.maimovie.ui.filter.model.FilterVerticalType;

/**
 * Draws one service-vertical option as a labelled button whose selected state comes from the
 * app-wide FilterManager, not from the row's JSON. bind sets the text from the "name" key and
 * marks the row selected when the current vertical type's ordinal equals the row position plus
 * one. Clicks go to onItemClicked, which reports FILTER_SERVICE_VERTICAL and the row position to
 * the listener that the adapter installs on each bind.
 */
public class FilterServiceVerticalItemViewHolder extends DisposableViewHolder<JsonObject> {

    @BindView(R.id.tv_filter_service_vertical_item_button)
    TextView tv_filter_service_vertical_item_button;

    /**
     * Package-private and replaced through setListener; while it is null, clicks do nothing.
     */
    FilterClickListener listener;

    private FilterServiceVerticalItemViewHolder(View itemView) {
        super(itemView);
        // Set once per holder; the handler reads position and listener at click time, so it
        // follows the latest bind.
        itemView.setOnClickListener(this::onItemClicked);
    }

    public static FilterServiceVerticalItemViewHolder create(ViewGroup parent) {
        return new FilterServiceVerticalItemViewHolder(LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.viewholder_filter_service_vertical_item, parent, false));
    }

    @Override
    public void bind(JsonObject jsonObject, int i) {
        super.bind(jsonObject, i);
        setButtonText(JsonUtils.getString(this.item, "name"));

        setItemSelected(isVerticalSelected());
    }

    private boolean isVerticalSelected() {
        // EMPTY never counts as selected. Otherwise row 0 matches ordinal 1 and row 1 matches
        // ordinal 2, so ordinal 0 never matches any row.
        FilterVerticalType verticalType = FilterManager.getInstance().getCurrentVerticalType();
        return !verticalType.equals(FilterVerticalType.EMPTY)
                && verticalType.ordinal() == (position + 1);
    }

    private void onItemClicked(View view) {
        // For logged-in users, a click on the already selected row does nothing and any other row
        // reports true. For others the click toggles: clicking the selected row reports false.
        if(App.getInstance().isLoggedIn()) {
            if(!isVerticalSelected()) {
                if(NullChecks.isPresent(listener)) listener.onFilterClick(FilterModuleType.FILTER_SERVICE_VERTICAL, true, position);
            }
        } else {
            boolean select = !isVerticalSelected();
            if(NullChecks.isPresent(listener)) listener.onFilterClick(FilterModuleType.FILTER_SERVICE_VERTICAL, select, position);
        }
    }

    private void setItemSelected(boolean select) {
        itemView.setSelected(select);
    }

    private void setButtonText(String text) {
        tv_filter_service_vertical_item_button.setText(text);
    }

    public void setListener(FilterClickListener listener) {
        this.listener = listener;
    }
}
