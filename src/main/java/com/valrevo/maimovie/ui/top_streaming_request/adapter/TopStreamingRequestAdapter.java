/*
 * Chooses and binds the row holder for each JSON row in the top streaming request list.
 * getItemViewType maps a position to a code (0 header, 1 footer, 2 ranked item),
 * onCreateViewHolder turns that code into the matching holder, and onBindViewHolder passes the row
 * and its position to that holder's bind.
 */
package com.valrevo.maimovie.ui.top_streaming_request.adapter;

import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.base.adapter.BaseListAdapter;
import com.valrevo.maimovie.base.viewholder.BaseViewHolder;
import com.valrevo.maimovie.util.JsonUtils;

public class TopStreamingRequestAdapter extends BaseListAdapter<JsonObject, BaseViewHolder> {

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the header, whatever its JSON holds; only later rows are checked
        // for a "footer" tag, and every other row becomes a ranked item.
        if (position == 0) {
            return 0;
        }
        String viewHolderType = JsonUtils.getString(items.get(position), "viewholder_type");
        if ("footer".equals(viewHolderType)) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        JsonObject item = get(position);
        holder.bind(item, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int defaultViewType) {
        if (defaultViewType == 0) {
            return TopStreamingRequestItemVerticalHeaderViewHolder.create(parent);

        } else if ((defaultViewType == 1)) {
            return TopStreamingRequestFooterViewHolder.create(parent);

        } else {
            return TopStreamingRequestItemVerticalViewHolder.create(parent);
        }
    }
}
