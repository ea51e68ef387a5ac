/*
 * Inflates the footer row layout and wraps it in a holder whose bind adds nothing to the base
 * bind, so the footer shows only what its layout defines.
 */
package com.valrevo.maimovie.ui.top_streaming_request.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.viewholder.BaseViewHolder;

public class TopStreamingRequestFooterViewHolder extends BaseViewHolder<JsonObject> {

    public static TopStreamingRequestFooterViewHolder create(ViewGroup parent) {
        // The parent is passed only for layout parameters; attachToRoot is false because
        // RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_top_streaming_request_item_vertical_footer, parent, false);
        return new TopStreamingRequestFooterViewHolder(view);
    }

    public TopStreamingRequestFooterViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(JsonObject item, int position) {
        super.bind(item, position);
    }

}
