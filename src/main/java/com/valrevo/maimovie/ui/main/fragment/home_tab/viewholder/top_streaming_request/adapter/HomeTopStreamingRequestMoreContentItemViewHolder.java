/*
 * Renders the trailing "more" card of the ranking carousel, sized to 40% of the screen width (432
 * px on a 1080 px screen). A tap anywhere on it logs the tap and opens
 * TopStreamingRequestVerticalActivity with the footer JSON and the negation of showAll, which the
 * adapter sets when it creates this holder.
 */
package com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.top_streaming_request.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.viewholder.BaseViewHolder;
import com.valrevo.maimovie.ui.top_streaming_request.TopStreamingRequestVerticalActivity;
import com.valrevo.maimovie.util.DisplayUtils;
import com.valrevo.maimovie.utils.ga.MyTracker;

public class HomeTopStreamingRequestMoreContentItemViewHolder  extends BaseViewHolder<JsonObject> {
    @BindView(R.id.tv_home_top_streaming_request_more)
    TextView tv_home_top_streaming_request_more;

    /**
     * Read only when the card is tapped. It is set through setShowAll at creation, so later
     * changes in the adapter do not reach an existing holder.
     */
    boolean showAll;

    private HomeTopStreamingRequestMoreContentItemViewHolder(View itemView) {
        super(itemView);

        itemView.setOnClickListener(view -> onMoreClick(itemView, view));
    }

    public static HomeTopStreamingRequestMoreContentItemViewHolder create(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_main_home_top_streaming_request_more_content_item,
                parent, false);

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        layoutParams.width = (int) (DisplayUtils.getScreenSize().x * 0.4);
        itemView.setLayoutParams(layoutParams);
        return new HomeTopStreamingRequestMoreContentItemViewHolder(itemView);
    }

    private void onMoreClick(View itemView, View view) {
        MyTracker.click_stream_rank_view_all(item);
        TopStreamingRequestVerticalActivity.start(itemView.getContext(), item, !showAll);
    }

    @Override
    public void setItem(JsonObject item) {
        super.setItem(item);
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
    }
}
