/*
 * Binds a streaming service row and reports taps on it. setItem shows at most one of two headers
 * and one of two play panels. It also loads the service logo through Glide from "logo_url" and
 * sets the "title" text. A tap sends a tracking call with the source and target strings fixed at
 * construction. It then posts a Payload wrapping the row bound at that moment on the app's
 * EventBus.
 */
package com.valrevo.maimovie.ui.main.fragment.streaming.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.base.viewholder.BaseViewHolder;
import com.valrevo.maimovie.util.GlideUtils;
import com.valrevo.maimovie.util.JsonUtils;
import com.valrevo.maimovie.utils.ga.MyTracker;

public class StreamingItemViewHolder extends BaseViewHolder<JsonObject> {

    @BindView(R.id.tv_streaming_item_header)
    View tv_streaming_item_header;

    @BindView(R.id.tv_streaming_item_free_header)
    View tv_streaming_item_free_header;

    @BindView(R.id.iv_streaming_item_ott_icon)
    ImageView iv_streaming_item_ott_icon;

    @BindView(R.id.tv_streaming_item_ott_name)
    TextView tv_streaming_item_ott_name;

    @BindView(R.id.ll_streaming_item_play_panel)
    View ll_streaming_item_play_panel;

    @BindView(R.id.ll_streaming_item_free_play_panel)
    View ll_streaming_item_free_play_panel;

    public StreamingItemViewHolder(final View itemView, final String source, final String target) {
        super(itemView);

        // The lambda reads item when clicked, not when created, so a recycled holder reports
        // whichever row it shows at the tap.
        itemView.setOnClickListener(v -> onItemClicked(source, target, v));
    }

    public static StreamingItemViewHolder create(final ViewGroup parent, final String source, final String target) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_streaming_item, parent, false);
        return new StreamingItemViewHolder(view, source, target);
    }

    private void onItemClicked(final String source, final String target, final View view) {
        MyTracker.click_streaming_item(item, source, target);
        EventBus.post(new StreamingItemViewHolder.Payload(item));
    }

    @Override
    public void setItem(JsonObject item) {
        super.setItem(item);

        // "header" takes precedence: when it is true, "free_header" is not read, so a row with
        // both set shows only the normal header. Every branch sets both header views, so a
        // recycled holder never keeps the previous row's visibility.
        final boolean streaming_item_is_header = JsonUtils.getBoolean(this.item, "header");
        if (streaming_item_is_header) {
            tv_streaming_item_header.setVisibility(View.VISIBLE);
            tv_streaming_item_free_header.setVisibility(View.GONE);
        }
        else {
            final boolean streaming_item_is_free_header = JsonUtils.getBoolean(this.item, "free_header");
            if (streaming_item_is_free_header) {
                tv_streaming_item_header.setVisibility(View.GONE);
                tv_streaming_item_free_header.setVisibility(View.VISIBLE);
            }
            else {
                tv_streaming_item_header.setVisibility(View.GONE);
                tv_streaming_item_free_header.setVisibility(View.GONE);
            }
        }

        // Only the exact value 1 selects the free panel; 0, 2 or any other number shows the normal
        // play panel.
        final int is_free = JsonUtils.getInt(this.item, "is_free");
        if (is_free == 1) {
            ll_streaming_item_play_panel.setVisibility(View.GONE);
            ll_streaming_item_free_play_panel.setVisibility(View.VISIBLE);
        }
        else {
            ll_streaming_item_play_panel.setVisibility(View.VISIBLE);
            ll_streaming_item_free_play_panel.setVisibility(View.GONE);
        }

        GlideUtils.getRequestManager().load(JsonUtils.getString(this.item, "logo_url")).into(iv_streaming_item_ott_icon);

        tv_streaming_item_ott_name.setText(JsonUtils.getString(this.item, "title"));
    }

    /**
     * Event object posted on a tap; subscribers read the clicked row through getData.
     */
    public static final class Payload {
        private JsonObject data;

        public Payload(final JsonObject data) {
            this.data = data;
        }

        public JsonObject getData() {
            return data;
        }
    }
}
