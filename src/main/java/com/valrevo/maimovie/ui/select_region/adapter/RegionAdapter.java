/*
 * Recycler adapter for region rows, where each row is a Region paired with a flag saying whether
 * it is the chosen one. It also keeps the index of the chosen row. setAll derives that index from
 * the flags, the activity updates it on taps, and each holder it creates gets the listener that
 * reports taps.
 */
package com.valrevo.maimovie.ui.select_region.adapter;

import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.adapter.BaseListAdapter;
import com.valrevo.maimovie.data.model.Region;
import com.valrevo.maimovie.ui.select_region.viewholder.RegionViewHolder;

import java.util.List;

public class RegionAdapter extends BaseListAdapter<Pair<Region, Boolean>, RegionViewHolder> {

    /**
     * Starts at 0, and keeps its previous value if a new list has no flagged pair.
     */
    private int selectedPosition;
    private final RegionSelectListener selectListener;

    public RegionAdapter(RegionSelectListener listener) {
        selectListener = listener;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public void onBindViewHolder(RegionViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.bind(get(position), position);
    }

    @Override
    public RegionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.viewholder_select_region_region, parent, false);
        return new RegionViewHolder(view, selectListener);
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @Override
    public void setAll(List<Pair<Region, Boolean>> items) {
        super.setAll(items);
        for (Pair<Region, Boolean> pair : this.items) {
            if (pair.second) {
                // The loop stops at the first pair flagged true. indexOf compares pairs by
                // equality, and any equal earlier pair would also be flagged, so the result is
                // this pair's index. Example: flags [false, true, true] give 1.
                setSelectedPosition(this.items.indexOf(pair));
                break;
            }
        }
    }

    public interface RegionSelectListener {
        void onRegionSelected(int position, Region region);
    }
}
