/*
 * Shows a service-vertical filter section: a title over a nested RecyclerView of option rows. The
 * constructor adds 8dp spacing without edges to that list. setItem builds a fresh
 * FilterServiceVerticalAdapter, in single mode when select_type is "single", sets the title, and
 * loads the filter's data converted by JsonListUtils.toLabelList. The adapter captures the
 * listener held at creation, so setListener must be called before setItem to take effect.
 */
package com.valrevo.maimovie.ui.filter.viewholder.service_vertical;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.viewholder.DisposableViewHolder;
import com.valrevo.maimovie.util.JsonListUtils;
import com.valrevo.maimovie.ui.filter.listener.FilterClickListener;
import com.valrevo.maimovie.ui.filter.model.Filter;

import lib.recycler.decoration.RecyclerDecorationHelper;

import java.util.List;

public class FilterServiceVerticalViewHolder extends DisposableViewHolder<Filter> {

    @BindView(R.id.tv_filter_service_vertical_title)
    TextView tv_filter_service_vertical_title;

    @BindView(R.id.rv_filter_service_vertical)
    RecyclerView rv_filter_service_vertical;

    private FilterServiceVerticalAdapter adapter;

    public FilterClickListener listener;

    private FilterServiceVerticalViewHolder(View itemView) {
        super(itemView);

        RecyclerDecorationHelper.RecyclerDecorationBuilder builder = RecyclerDecorationHelper.with(itemView.getContext());
        builder.reset();
        builder.disableEdges();
        builder.size((int) itemView.getContext().getResources().getDimension(R.dimen.dp_8));
        // The decoration is attached in the constructor, which runs once per holder, so rebinding
        // never adds spacing again.
        builder.build().attachTo(rv_filter_service_vertical);
    }

    public static FilterServiceVerticalViewHolder create(ViewGroup parent) {
        return new FilterServiceVerticalViewHolder(LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.viewholder_filter_service_vertical, parent, false));
    }

    @Override
    public void onRecycle() {
        super.onRecycle();
        // Detaching drops the old adapter; setItem always attaches a new one, so a recycle
        // followed by setItem leaves exactly one.
        clearAdapter();
    }

    @Override
    public void setItem(Filter filter) {
        super.setItem(filter);
        // Only the exact value "single" gives single mode; any other value means multi mode, and a
        // null select_type throws here.
        setupAdapter(item.getSelect_type().equals("single"));
        setTitle(item.getName());
        bindItems(JsonListUtils.toLabelList(item.getData()));
    }

    private void clearAdapter() {
        rv_filter_service_vertical.setAdapter(null);
    }

    private void setupAdapter(boolean forceSingle) {
        // A new adapter per bind starts with an empty selectedPositions list, so selection
        // tracking never carries over between filters.
        adapter = new FilterServiceVerticalAdapter(forceSingle, listener);
        rv_filter_service_vertical.setAdapter(adapter);
    }

    private void bindItems(List<JsonObject> jsonObjectMixers) {
        adapter.setAll(jsonObjectMixers);
        adapter.notifyDataSetChanged();
    }

    private void setTitle(String title) {
        tv_filter_service_vertical_title.setText(title);
    }

    public void setListener(FilterClickListener l) {
        listener = l;
    }
}
