/*
 * Adapter for the items inside one image-text filter section. It keeps a list of selected
 * positions alongside a "select" boolean written into each item's JsonObject. Each bind installs a
 * FilterListener on the item holder. A click first clears the previous selection in single mode,
 * or deselects an already selected item in multi mode, then forwards to the outer
 * FilterClickListener. onSelectionChanged, which the holder calls from bus events, records the new
 * state and redraws the row. Items already marked "select" in the data are added to the list when
 * bound.
 */
package com.valrevo.maimovie.ui.filter.viewholder.image_text;

import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.base.adapter.BaseListAdapter;
import com.valrevo.maimovie.ui.filter.listener.FilterClickListener;
import com.valrevo.maimovie.ui.filter.listener.FilterListener;
import com.valrevo.maimovie.ui.filter.model.FilterModuleType;
import com.valrevo.maimovie.util.JsonUtils;

import java.util.ArrayList;

public class FilterImageTextAdapter extends BaseListAdapter<JsonObject, FilterImageTextItemViewHolder> {
    private final boolean singleSelect;
    /**
     * Stays in step with each item's "select" property through the listener below and the check at
     * the end of onBindViewHolder.
     */
    private ArrayList<Integer> selectedPositions;
    private FilterClickListener listener;

    public FilterImageTextAdapter(boolean singleSelect, FilterClickListener listener) {
        this.singleSelect = singleSelect;
        this.listener = listener;
        this.selectedPositions = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(FilterImageTextItemViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.bind(get(position), position);
        // A new listener is set on every bind, so a recycled holder always acts on its current
        // position.
        holder.setListener(new FilterListener() {
            @Override
            public void onFilterClick(FilterModuleType filterModuleType, boolean isSelected, int position) {
                if( singleSelect ) {
                    // In single mode the old selection is cleared and redrawn, but the clicked
                    // item is not marked here; that happens later through onSelectionChanged.
                    // Tapping the item already selected at position 2 unselects 2 and still
                    // forwards isSelected as true.
                    if( !selectedPositions.isEmpty() ) {
                        int prePosition = selectedPositions.get(0);
                        selectedPositions.clear();

                        get(prePosition).addProperty("select", false);
                        notifyItemChanged(prePosition);
                    }
                } else {
                    // Multi mode only deselects an item that was already selected; selecting a new
                    // item is left to onSelectionChanged.
                    if( isSelected ) {
                        // Integer.valueOf makes this remove the value; remove(int) would instead
                        // drop whatever sits at that index.
                        selectedPositions.remove(Integer.valueOf(position));

                        get(position).addProperty("select", false);
                        notifyItemChanged(position);
                    }
                }

                // The outer listener is called after the local bookkeeping in both modes, so it
                // sees the updated item data.
                if( listener != null ) {
                    listener.onFilterClick(filterModuleType, isSelected, position);
                }
            }

            @Override
            public void onSelectionChanged(boolean isSelected, int position) {
                if( isSelected ) {
                    // The add is not guarded, so the same position can be added again if this is
                    // called repeatedly with true.
                    selectedPositions.add(position);
                } else {
                    selectedPositions.remove(Integer.valueOf(position));
                }

                get(position).addProperty("select", isSelected);
                // Writes the state into the item so it survives rebinding, then redraws only that
                // row.
                notifyItemChanged(position);
            }
        });

        // Picks up selections already present in the data the first time they are bound; the
        // contains check stops a duplicate on rebind.
        if( JsonUtils.getBoolean(get(position), "select") && !selectedPositions.contains(position) ) {
            selectedPositions.add(position);
        }
    }

    @Override
    public FilterImageTextItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same item layout, so viewType is not consulted.
        return FilterImageTextItemViewHolder.create(parent);
    }

    @Override
    public void onViewRecycled(FilterImageTextItemViewHolder holder){
        super.onViewRecycled(holder);
    }
}
