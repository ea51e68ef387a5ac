/*
 * Shows one ranked title in the list: rank medal and number, trend arrow with change value, title,
 * subtitle, cast, thumbnail and three streaming provider slots. bind stores the row through the
 * base class and then runs each setter in turn, ending with bindOttList. A click on the row opens
 * a web screen for the item, and a click on a provider slot opens the provider graph page; both
 * log a tracking event first and read item and position at click time.
 */
package com.valrevo.maimovie.ui.top_streaming_request.adapter;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.bumptech.glide.RequestBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.viewholder.BaseViewHolder;
import com.valrevo.maimovie.constant.WebLink;
import com.valrevo.maimovie.ui.view.MainTopStreamingOttView;
import com.valrevo.maimovie.ui.web.WebActivity;
import com.valrevo.maimovie.utils.ga.MyTracker;
import com.valrevo.maimovie.util.CountFormatter;
import com.valrevo.maimovie.util.GlideUtils;
import com.valrevo.maimovie.util.GradientBackgroundUtils;
import com.valrevo.maimovie.util.JsonUtils;

public class TopStreamingRequestItemVerticalViewHolder extends BaseViewHolder<JsonObject> {

    @BindView(R.id.iv_top_streaming_request_item_vertical_thumb)
    ImageView iv_top_streaming_request_item_vertical_thumb;

    @BindView(R.id.iv_top_streaming_request_item_vertical_badge)
    ImageView iv_top_streaming_request_item_vertical_badge;

    @BindView(R.id.tv_top_streaming_request_item_vertical_index)
    TextView tv_top_streaming_request_item_vertical_index;

    @BindView(R.id.tv_top_streaming_request_item_vertical_value)
    TextView tv_top_streaming_request_item_vertical_value;

    @BindView(R.id.tv_top_streaming_request_item_vertical_title)
    TextView tv_top_streaming_request_item_vertical_title;

    @BindView(R.id.tv_top_streaming_request_item_vertical_desc1)
    TextView tv_top_streaming_request_item_vertical_desc1;

    @BindView(R.id.tv_top_streaming_request_item_vertical_desc2)
    TextView tv_top_streaming_request_item_vertical_desc2;

    @BindView(R.id.ll_top_streaming_request_item_vertical_ott_container)
    LinearLayout ll_top_streaming_request_item_vertical_ott_container;

    @BindView(R.id.fl_top_streaming_request_item_vertical_ott_more)
    FrameLayout fl_top_streaming_request_item_vertical_ott_more;

    public static TopStreamingRequestItemVerticalViewHolder create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_top_streaming_request_item_vertical, parent, false);
        return new TopStreamingRequestItemVerticalViewHolder(view);
    }

    /**
     * Private so holders are built only through create; the listener is attached once here and
     * reads item and position when clicked, so it follows whatever was last bound.
     */
    private TopStreamingRequestItemVerticalViewHolder(View itemView) {
        super(itemView);

        itemView.setOnClickListener( (view) -> {
            onProfileImageClick(itemView, view);
        });
    }

    private void onProfileImageClick(View itemView, View view) {
        MyTracker.click_stream_rank_vertical_view_profile_image(item, position);
        WebActivity.startFromJson(itemView.getContext(), item);
    }

    /**
     * Logs the vote result click with the current item and position, then opens the provider graph
     * page.
     */
    private void onOttClick(MainTopStreamingOttView ottView, View itemView) {
        MyTracker.click_stream_rank_vertical_view_vote_result(item, position);
        openOttGraph(ottView.getOttName());
    }

    /**
     * Rebuilds the three provider slots only when provider_rate_list has entries. Otherwise the
     * container is emptied and the more button keeps whatever an earlier bind left.
     */
    private void bindOttList() {
        if (JsonUtils.isNotEmpty(item, "provider_rate_list")) {

            int color1 = itemView.getResources().getColor(R.color.color_FF212529);
            GradientBackgroundUtils.setGradientBackground(fl_top_streaming_request_item_vertical_ott_more, color1, GradientDrawable.Orientation.LEFT_RIGHT);
            // Cleared before adding so a recycled holder never shows slots from an earlier bind
            // next to the new ones.
            ll_top_streaming_request_item_vertical_ott_container.removeAllViews();
            JsonArray ott_list = JsonUtils.getJsonArray(item, "provider_rate_list");
            // Always three slots; slots without data are filled with empty views
            for (int i = 0; i < 3; i++) {
                MainTopStreamingOttView ottView = MainTopStreamingOttView.createSimple(itemView.getContext(), 2);
                if (i < ott_list.size()) {
                    ottView.setData(JsonUtils.getJsonObject(ott_list, i));
                    // The more button becomes visible as soon as one slot has data; with a list of
                    // two entries, slots 0 and 1 get data and slot 2 gets null.
                    fl_top_streaming_request_item_vertical_ott_more.setVisibility(View.VISIBLE);
                } else {
                    ottView.setData(null);
                }

                ll_top_streaming_request_item_vertical_ott_container.addView(ottView);

                // The third slot is the last in the row and has its line hidden.
                if (i == 2) {
                    ottView.hideLine();
                }

                // Each listener captures its own slot view, so the click reports that slot's
                // provider name; slots holding null data get a listener too.
                ottView.setOnClickListener( (view) -> {
                    onOttClick(ottView, view);
                });
            }
        } else {
            ll_top_streaming_request_item_vertical_ott_container.removeAllViews();
        }
    }

    /**
     * Opens the fixed graph URL, passing the item as a JSON string, the holder position as a
     * string and the item's vertical.
     */
    private void openOttGraph(String ott) {
        String vertical = JsonUtils.getString(item, "vertical");

        String url = WebLink.TOP_STREAMING_OTT_GRAPH.getUrl();
        WebActivity.startStreaming(itemView.getContext(), url, item.toString(), getPosition() + "", vertical);
    }

    /**
     * Center crop fills the image view, and the same default image shows while loading and when
     * loading fails. Glide cancels any earlier request into the same view, so a recycled holder
     * does not end up showing an old thumbnail.
     */
    private void loadThumbnail(String url) {
        RequestBuilder<Drawable> requestBuilder = GlideUtils.getRequestManager().load(url);
        requestBuilder = requestBuilder.centerCrop();
        requestBuilder = requestBuilder.placeholder(R.drawable.img_movie_top_streaming_request_default);
        requestBuilder = requestBuilder.error(R.drawable.img_movie_top_streaming_request_default);
        requestBuilder.into(iv_top_streaming_request_item_vertical_thumb);
    }

    private void setCast(String cast) {
        tv_top_streaming_request_item_vertical_desc2.setText(cast);
    }

    /**
     * Ranks 1 to 3 get their own medal image and any other value gets the plain one, while the
     * number text is set for every rank. bind passes the position and the header sits at position
     * 0, so the first ranked row at position 1 shows rank 1, while position 4 shows the plain
     * image and "4".
     */
    private void setRank(int rank) {
        int imageId;
        switch (rank) {
            case 1:
                imageId = R.drawable.ic_rank_1;
                break;
            case 2:
                imageId = R.drawable.ic_rank_2;
                break;
            case 3:
                imageId = R.drawable.ic_rank_3;
                break;
            default:
                imageId = R.drawable.ic_rank_none;
        }

        iv_top_streaming_request_item_vertical_badge.setImageResource(imageId);
        tv_top_streaming_request_item_vertical_index.setText(String.valueOf(rank));
    }

    /**
     * "new" shows the up arrow with the localized new label and "maintain" a dash with no text;
     * "up" and "down" show an arrow with the change value. Any other trend_type leaves icon and
     * text as a previous bind left them.
     */
    private void setTrend(String trend_type, String trend_value) {
        switch (trend_type) {
            case "new":
                tv_top_streaming_request_item_vertical_value.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(itemView.getContext(), R.drawable.icon_rank_arrow_up_green), null, null, null);
                tv_top_streaming_request_item_vertical_value.setText(itemView.getContext().getString(R.string.str_new));
                break;
            case "up":
                tv_top_streaming_request_item_vertical_value.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(itemView.getContext(), R.drawable.icon_rank_arrow_up_green), null, null, null);
                // trend_value must be a whole number here, since Integer.parseInt throws
                // NumberFormatException on anything else, for example "3.5" or an empty string.
                tv_top_streaming_request_item_vertical_value.setText(CountFormatter.formatCount(Integer.parseInt(trend_value)));
                break;
            case "down":
                tv_top_streaming_request_item_vertical_value.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(itemView.getContext(), R.drawable.icon_rank_arrow_down_red), null, null, null);
                tv_top_streaming_request_item_vertical_value.setText(CountFormatter.formatCount(Integer.parseInt(trend_value)));
                break;
            case "maintain":
                tv_top_streaming_request_item_vertical_value.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(itemView.getContext(), R.drawable.icon_rank_dash_gray), null, null, null);
                tv_top_streaming_request_item_vertical_value.setText("");
                break;
            default:

                break;
        }
    }

    private void setSubtitle(String subtitle) {
        tv_top_streaming_request_item_vertical_desc1.setText(subtitle);
    }

    private void setTitle(String title) {
        tv_top_streaming_request_item_vertical_title.setText(title);
    }

    @Override
    public void bind(JsonObject item, int position) {
        // Must come first: every step below reads this.item, which this call stores.
        super.bind(item, position);

        setTitle(JsonUtils.getString(this.item, "title"));
        setSubtitle(JsonUtils.getString(this.item, "sub_title"));
        setCast(JsonUtils.getString(this.item, "cast"));
        setRank(getPosition());
        setTrend(JsonUtils.getString(this.item, "trend_type"), JsonUtils.getString(this.item, "trend_value"));
        loadThumbnail(JsonUtils.getString(this.item, "image"));

        bindOttList();
    }
}
