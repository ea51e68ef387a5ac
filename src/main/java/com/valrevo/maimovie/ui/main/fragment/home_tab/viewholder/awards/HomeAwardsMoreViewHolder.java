/*
 * Renders the trailing view-all card in the awards carousel. create fixes its width to a fraction
 * of the screen, and bind only stores the item. A tap logs the click and, when the item has a
 * url_path, opens it in the history web screen.
 */
package com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.awards;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.viewholder.BaseViewHolder;
import com.valrevo.maimovie.ui.web.HistoryWebActivity;
import com.valrevo.maimovie.util.DisplayUtils;
import com.valrevo.maimovie.util.JsonUtils;
import com.valrevo.maimovie.utils.ga.MyTracker;

public class HomeAwardsMoreViewHolder extends BaseViewHolder<JsonObject> {

    @BindView(R.id.tv_home_top_streaming_request_more)
    TextView tv_home_top_streaming_request_more;

    private JsonObject moreItem;

    private HomeAwardsMoreViewHolder(View itemView) {
        super(itemView);

        itemView.setOnClickListener((v) -> {
            onMoreClicked( itemView, v);
        });
    }

    public static HomeAwardsMoreViewHolder create(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_main_home_top_streaming_request_more_content_item, parent, false);
        RecyclerView.LayoutParams itemViewLayoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        // Width is 40 percent of the screen width, truncated to an int; for example, a
        // 1080-pixel-wide screen gives 432 pixels.
        itemViewLayoutParams.width = (int) (DisplayUtils.getScreenSize().x * 0.4);
        itemView.setLayoutParams(itemViewLayoutParams);

        return new HomeAwardsMoreViewHolder(itemView);
    }

    private void onMoreClicked(View itemView, View v) {
        MyTracker.click_awards_view_all_result(moreItem, JsonUtils.getString(moreItem, "title"));

        // Without a non-empty url_path the click is still tracked, but nothing opens.
        if(JsonUtils.isNotEmpty(moreItem, "url_path")) {
            HistoryWebActivity.start(itemView.getContext(), JsonUtils.getString(moreItem, "url_path"));
        }
    }

    /**
     * The parameter order puts position first, unlike the usual bind(item, position), and only the
     * item is kept.
     */
    public void bind(int position, JsonObject item) {
        this.moreItem = item;
    }
}
