/*
 * Top-level RecyclerView adapter for the filter screen. It maps each Filter row to a view type by
 * matching its view_type string against FilterModuleType, and that enum ordinal picks which
 * section view holder to inflate. The one FilterClickListener given at construction goes to the
 * service-vertical, image-text, streaming-service and keytalk holders when they are created, so
 * clicks from those sections all reach one callback. Title-box and no-taste holders get none.
 * Binding hands the whole Filter to the holder through setItem.
 */
package com.valrevo.maimovie.ui.filter.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valrevo.maimovie.base.adapter.BaseListAdapter;
import com.valrevo.maimovie.base.viewholder.BaseViewHolder;
import com.valrevo.maimovie.ui.filter.listener.FilterClickListener;
import com.valrevo.maimovie.ui.filter.model.Filter;
import com.valrevo.maimovie.ui.filter.model.FilterModuleType;
import com.valrevo.maimovie.ui.filter.viewholder.image_text.FilterImageTextViewHolder;
import com.valrevo.maimovie.ui.filter.viewholder.keytalk.FilterKeytalkViewHolder;
import com.valrevo.maimovie.ui.filter.viewholder.no_taste.FilterNoTasteViewHolder;
import com.valrevo.maimovie.ui.filter.viewholder.service_vertical.FilterServiceVerticalViewHolder;
import com.valrevo.maimovie.ui.filter.viewholder.streaming_service.FilterStreamingServiceViewHolder;
import com.valrevo.maimovie.ui.filter.viewholder.title_box.FilterTitleBoxViewHolder;
import com.valrevo.maimovie.util.NullChecks;

public class FilterAdapter extends BaseListAdapter<Filter, BaseViewHolder> {
    /**
     * Shared by every holder created here; it is captured when a holder is created, not when it is
     * bound.
     */
    private FilterClickListener listener;

    public FilterAdapter(FilterClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // An unknown or null view_type makes toType return null, and the fallback is 0, the
        // ordinal of FILTER_SERVICE_VERTICAL. For example, a view_type of "banner" is laid out as
        // a service-vertical section.
        FilterModuleType moduleType = FilterModuleType.toType(get(position).getView_type());
        return NullChecks.isPresent(moduleType) ? moduleType.ordinal() : 0;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Base binding runs first, then setItem passes the Filter to the holder so it can fill its
        // own views.
        super.onBindViewHolder(holder, position);
        holder.setItem(get(position));
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder;
        // The branches compare against ordinals, so they match getItemViewType because both sides
        // use FilterModuleType ordinals. The final else covers any view type outside those six.
        if (viewType == FilterModuleType.FILTER_SERVICE_VERTICAL.ordinal()) {
            viewHolder = FilterServiceVerticalViewHolder.create(parent);
            ((FilterServiceVerticalViewHolder)viewHolder).setListener(listener);
        } else if (viewType == FilterModuleType.FILTER_IMAGE_TEXT.ordinal()) {
            viewHolder = FilterImageTextViewHolder.create(parent);
            ((FilterImageTextViewHolder)viewHolder).setListener(listener);
        } else if (viewType == FilterModuleType.FILTER_TITLE_BOX.ordinal()) {
            viewHolder = FilterTitleBoxViewHolder.create(parent);
        } else if (viewType == FilterModuleType.FILTER_STREAMING_SERVICE.ordinal()) {
            // A method reference to the shared listener's onFilterClick is passed instead of the
            // listener itself. It is evaluated here, so listener must be non-null when this branch
            // runs.
            viewHolder = FilterStreamingServiceViewHolder.create(parent);
            ((FilterStreamingServiceViewHolder)viewHolder).setListener(listener::onFilterClick);
        } else if (viewType == FilterModuleType.FILTER_KEYTALK.ordinal()) {
            viewHolder = FilterKeytalkViewHolder.create(parent);
            ((FilterKeytalkViewHolder)viewHolder).setListener(listener);
        } else if (viewType == FilterModuleType.FILTER_NO_TASTE.ordinal()) {
            viewHolder = FilterNoTasteViewHolder.create(parent);
        } else {
            viewHolder = FilterTitleBoxViewHolder.create(parent);
        }
        return viewHolder;
    }
}
