/*
 * Lists a service-vertical filter's options as rows and wraps each row's clicks before passing
 * them to the outer listener. In single mode, a click takes the first recorded position, empties
 * the list, unmarks that row's JSON "select" flag and redraws it. In multi mode, a click reported
 * as selected removes that position from the list, unmarks it and redraws it. Every click is then
 * forwarded unchanged to the constructor's listener, if there is one.
 */
package com.valrevo.maimovie.ui.filter.viewholder.service_vertical;

import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.base.adapter.BaseListAdapter;
import com.valrevo.maimovie.ui.filter.listener.FilterClickListener;
import com.valrevo.maimovie.ui.filter.model.FilterModuleType;

import java.util.ArrayList;

public class FilterServiceVerticalAdapter extends BaseListAdapter<JsonObject, FilterServiceVerticalItemViewHolder> {
    private final boolean single;
    private final FilterClickListener listener;

    /**
     * Positions used for deselection; single mode reads only the first entry, then clears the
     * whole list.
     */
    private ArrayList<Integer> selectedPositions;

    public FilterServiceVerticalAdapter(boolean forceSingle, FilterClickListener l) {
        super();
        this.single = forceSingle;
        this.listener = l;
        this.selectedPositions = new ArrayList<>();
    }

    @Override
    public FilterServiceVerticalItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return FilterServiceVerticalItemViewHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(FilterServiceVerticalItemViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.bind(get(position), position);
        // A new wrapper is installed on every bind and replaces the one a recycled holder had, so
        // the closure always uses this adapter's mode, positions and listener.
        holder.setListener(new FilterClickListener() {
            @Override
            public void onFilterClick(FilterModuleType type, boolean isSelected, int pos) {
                if (single) {
                    if (!selectedPositions.isEmpty()) {
                        int prevSelectPosition = selectedPositions.get(0);
                        selectedPositions.clear();
                        get(prevSelectPosition).addProperty("select", false);
                        // Asks RecyclerView to rebind the previously chosen row so it redraws.
                        notifyItemChanged(prevSelectPosition);
                    }
                } else {
                    if (isSelected) {
                        selectedPositions.remove(Integer.valueOf(pos));

                        get(pos).addProperty("select", false);
                        notifyItemChanged(pos);
                    }
                }
                if(listener != null) listener.onFilterClick(type, isSelected, pos);
            }
        });
    }
}
