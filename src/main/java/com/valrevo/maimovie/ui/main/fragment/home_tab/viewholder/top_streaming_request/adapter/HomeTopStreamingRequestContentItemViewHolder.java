/*
 * Renders one card of the top-streaming ranking carousel from a JSON object and handles its taps.
 * bindItem fills the title, texts, thumbnail, gradient, rank badge, trend arrow, like icon and a
 * row of three provider vote cells, all read from the same item that the click and event handlers
 * use later. While attached, the holder listens on the app EventBus and updates the like icon when
 * a PermissionSet names this item's id or names no id at all. Taps on the card, the details
 * button, a vote cell or the votes strip open WebActivity pages. The like button either toggles
 * the state locally and posts a LikeEvent, or sends a signed-out user to SignGateActivity.
 */
package com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.top_streaming_request.adapter;

import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.constant.WebLink;
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.events.LikeEvent;
import com.valrevo.maimovie.events.PermissionSet;
import com.valrevo.maimovie.base.viewholder.DisposableViewHolder;
import com.valrevo.maimovie.auth.AuthManager;
import com.valrevo.maimovie.ui.account.sign_gate.SignGateActivity;
import com.valrevo.maimovie.ui.view.MainTopStreamingOttView;
import com.valrevo.maimovie.ui.web.WebActivity;
import com.valrevo.maimovie.util.CountFormatter;
import com.valrevo.maimovie.util.DisplayUtils;
import com.valrevo.maimovie.util.GlideUtils;
import com.valrevo.maimovie.util.GradientBackgroundUtils;
import com.valrevo.maimovie.util.JsonUtils;
import com.valrevo.maimovie.util.LikeStatusUtils;
import com.valrevo.maimovie.util.NullChecks;
import com.valrevo.maimovie.util.RxSchedulers;
import com.valrevo.maimovie.utils.ga.MyTracker;

import java.util.List;

/**
 * The item and position fields used throughout come from the base class and are set by super.bind
 * inside bindItem.
 */
public class HomeTopStreamingRequestContentItemViewHolder extends DisposableViewHolder<JsonObject> {

    /**
     * Width handed down by the adapter on every bind and forwarded to each provider cell; it stays
     * 0 until the first bindItem.
     */
    private int itemWidth;
    @BindView(R.id.iv_home_top_streaming_request_thumb)
    ImageView iv_home_top_streaming_request_thumb;
    @BindView(R.id.fl_home_top_streaming_request_gradient)
    FrameLayout fl_home_top_streaming_request_gradient;
    @BindView(R.id.iv_home_top_streaming_request_badge)
    ImageView iv_home_top_streaming_request_badge;
    @BindView(R.id.tv_home_top_streaming_request_index)
    TextView tv_home_top_streaming_request_index;
    @BindView(R.id.tv_home_top_streaming_request_value)
    TextView tv_home_top_streaming_request_value;
    @BindView(R.id.tv_home_top_streaming_request_title)
    TextView tv_home_top_streaming_request_title;
    @BindView(R.id.tv_home_top_streaming_request_desc1)
    TextView tv_home_top_streaming_request_desc1;
    @BindView(R.id.tv_home_top_streaming_request_desc2)
    TextView tv_home_top_streaming_request_desc2;
    @BindView(R.id.ll_home_top_streaming_request_ott_container)
    LinearLayout ll_home_top_streaming_request_ott_container;
    @BindView(R.id.tv_home_top_streaming_request_votes_title)
    TextView tv_home_top_streaming_request_votes_title;

    @BindView(R.id.ll_home_top_streaming_request_votes)
    LinearLayout ll_home_top_streaming_request_votes;

    @BindView(R.id.tv_home_top_streaming_request_like_button)
    TextView tv_home_top_streaming_request_like_button;

    private HomeTopStreamingRequestContentItemViewHolder(View itemView) {
        super(itemView);
        // The whole card opens the detail page, and it reads item and position when tapped, so it
        // always reflects the latest bind.
        itemView.setOnClickListener(view -> onProfileImageClick(itemView, view));
    }

    /**
     * Sizes the card to 85% of the screen width, truncated to int; on a 1080 px wide screen that
     * is 918 px. The cast relies on the parent handing out RecyclerView layout params.
     */
    public static HomeTopStreamingRequestContentItemViewHolder create(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_main_home_top_streaming_request_content_item,
                parent, false);

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        layoutParams.width = (int) (DisplayUtils.getScreenSize().x * 0.85);
        itemView.setLayoutParams(layoutParams);
        return new HomeTopStreamingRequestContentItemViewHolder(itemView);
    }

    /**
     * Logs the tap with the bound position, then opens the page built from the item JSON;
     * onClickDetail goes to the same page but logs a different event.
     */
    private void onProfileImageClick(View itemView, View view) {
        MyTracker.click_stream_rank_view_profile_image(item, position);
        WebActivity.startFromJson(itemView.getContext(), item);
    }

    // Applies a posted like change; an empty id list applies it to this item unconditionally
    private void onEvent(Object object) {
        if (object instanceof PermissionSet) {

            PermissionSet permissionSet = (PermissionSet) object;
            List<String> ids = permissionSet.getPermissions();
            boolean isGranted = permissionSet.isGranted();

            // A non-empty list targets items by id: only a match against this item's "id" applies
            // the change, and break stops after the first match; with no match the item is left as
            // it is.
            if (NullChecks.isListNotEmpty(ids)) {
                for (String id : ids) {
                    if (id.equals(JsonUtils.getString(item, "id"))) {
                        // The JSON is changed as well as the icon, so a later bindItem of this
                        // item reads the new is_like value.
                        LikeStatusUtils.setLiked(item, isGranted);
                        setLiked(isGranted);
                        break;
                    }
                }
            } else {
                LikeStatusUtils.setLiked(item, isGranted);
                setLiked(isGranted);
            }
        }
    }

    /**
     * Both a tapped vote cell and onClickOttMore end in openVoteResult.
     */
    private void onOttVoteClick(MainTopStreamingOttView mainTopStreamingOttView, View view) {
        MyTracker.click_stream_rank_view_vote_result(item, position);
        openVoteResult(mainTopStreamingOttView.getOttName());
    }

    /**
     * Opens the vote graph page and passes it the whole item as a JSON string, the adapter
     * position as text, and the item's vertical.
     */
    private void openVoteResult(String ottName){

        WebActivity.startStreaming(itemView.getContext(), WebLink.TOP_STREAMING_OTT_GRAPH.getUrl(), item.toString(), "" + getAdapterPosition(),
                JsonUtils.getString(item, "vertical"));
    }

    private void setBackground(String color) {
        GradientBackgroundUtils.setGradientBackground(fl_home_top_streaming_request_gradient,
                color, GradientDrawable.Orientation.TOP_BOTTOM);
    }

    /**
     * The same default image serves as the placeholder while loading and as the error image, so a
     * missing or failing URL still fills the thumbnail.
     */
    private void loadThumb(String thumbUrl) {
        GlideUtils.getRequestManager()
                .load(thumbUrl)
                .centerCrop()
                .placeholder(R.drawable.img_movie_top_streaming_request_default)
                .error(R.drawable.img_movie_top_streaming_request_default)
                .into(iv_home_top_streaming_request_thumb);
    }

    private void setDesc2(String cast) {
        tv_home_top_streaming_request_desc2.setText(cast);
    }

    /**
     * Only the top compound drawable is replaced; the button text is left untouched.
     */
    private void setLiked(boolean isLiked) {

        tv_home_top_streaming_request_like_button.setCompoundDrawablesWithIntrinsicBounds(0,
                isLiked ? R.drawable.trail_video_like_icon_on_ : R.drawable.trail_video_like_icon_off_
                , 0, 0);
    }

    /**
     * When "provider_rate_list" is non-empty, this always builds exactly three cells. Cells beyond
     * the list get null data, so 2 providers give two filled cells and one empty cell. When the
     * list is empty or missing, old cells are cleared.
     */
    private void bindOttRates() {
        if (JsonUtils.isNotEmpty(item, "provider_rate_list")) {
            // Old cells are removed first because this runs on every bind of a recycled holder;
            // without it, the cells would pile up across binds.
            ll_home_top_streaming_request_ott_container.removeAllViews();
            JsonArray providers = JsonUtils.getJsonArray(item, "provider_rate_list");
            // Each cell gets a third of the container width; for example, 900 px gives 300. Before
            // the container's first layout pass getWidth() returns 0, so the value is 0 then.
            int maxVotes = ll_home_top_streaming_request_ott_container.getWidth() / 3;

            for (int i = 0; i < 3; i++) {
                MainTopStreamingOttView mainTopStreamingOttView = MainTopStreamingOttView.createWithPosition(itemView.getContext(),
                        1, itemWidth, position, maxVotes);
                // The votes strip and its title are made visible as soon as any provider fills a
                // cell.
                if (i < providers.size()) {
                    mainTopStreamingOttView.setData(JsonUtils.getJsonObject(providers, i));
                    ll_home_top_streaming_request_votes.setVisibility(View.VISIBLE);
                    tv_home_top_streaming_request_votes_title.setVisibility(View.VISIBLE);
                } else {
                    mainTopStreamingOttView.setData(null);
                }

                ll_home_top_streaming_request_ott_container.addView(mainTopStreamingOttView);

                // Only the last of the three cells calls hideLine(), whether or not it has data.
                if (i == 2) {
                    mainTopStreamingOttView.hideLine();
                }

                // Each listener captures its own cell, so a tap reports that cell's provider name.
                mainTopStreamingOttView.setOnClickListener(view -> onOttVoteClick(mainTopStreamingOttView, view));
            }
        } else {
            ll_home_top_streaming_request_ott_container.removeAllViews();
        }
    }

    /**
     * Ranks 1 to 3 get their own badge image and any other value gets the generic one; the number
     * is shown as text in every case, so rank 5 shows the generic badge with "5".
     */
    private void setRank(int rank) {
        int rankRes = R.drawable.icon_rank_rank_etc;
        switch (rank) {
            case 1:
                rankRes = R.drawable.icon_rank_rank_1;
                break;
            case 2:
                rankRes = R.drawable.icon_rank_rank_2;
                break;
            case 3:
                rankRes = R.drawable.icon_rank_rank_3;
                break;
            default:
                break;
        }


        iv_home_top_streaming_request_badge.setImageResource(rankRes);
        tv_home_top_streaming_request_index.setText(String.valueOf(rank));
    }

    /**
     * For "up" and "down", trendNum must parse as an int, or Integer.parseInt throws. A null
     * trendValue makes the string switch throw. Unknown types set nothing, so a recycled holder
     * keeps the previous item's arrow and text.
     */
    private void setTrend(String trendValue, String trendNum) {

        switch (trendValue) {
            case "up":
                tv_home_top_streaming_request_value.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(itemView.getContext(), R.drawable.icon_rank_arrow_up_green),
                        null, null, null);

                tv_home_top_streaming_request_value.setText(CountFormatter.formatCount(Integer.parseInt(trendNum)));
                break;
            case "down":
                tv_home_top_streaming_request_value.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(itemView.getContext(), R.drawable.icon_rank_arrow_down_red),
                        null, null, null);
                tv_home_top_streaming_request_value.setText(CountFormatter.formatCount(Integer.parseInt(trendNum)));
                break;
            // "new" reuses the green up arrow and shows a string resource instead of a count.
            case "new":
                tv_home_top_streaming_request_value.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(itemView.getContext(), R.drawable.icon_rank_arrow_up_green),
                        null, null, null);
                tv_home_top_streaming_request_value.setText(itemView.getContext().getString(R.string.str_new));
                break;
            case "maintain":
                tv_home_top_streaming_request_value.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(itemView.getContext(), R.drawable.icon_rank_dash_gray),
                        null, null, null);
                // Clearing the text keeps a count from an earlier item from showing next to the
                // dash.
                tv_home_top_streaming_request_value.setText("");
                break;
            default:
                break;
        }
    }

    private void setSubTitle(String subTitle) {
        tv_home_top_streaming_request_desc1.setText(subTitle);
    }

    private void setTitle(String title) {
        tv_home_top_streaming_request_title.setText(title);
    }

    @Override
    public void onAttach() {
        super.onAttach();

        // Each attach adds a new subscription through addDisposable. Events are observed on the
        // main thread because onEvent changes views.
        addDisposable(EventBus.getEvents()
                .observeOn(RxSchedulers.mainThreadScheduler())
                .subscribe(obj -> onEvent(obj)));
    }

    /**
     * Must run before any click handler, since they all read the item and position set here. The
     * rank comes from getAdapterPosition()+1, not from the position argument, so adapter position
     * 0 shows rank 1.
     */
    public void bindItem(JsonObject item, int itemWidth, int position) {
        super.bind(item, position);
        this.itemWidth = itemWidth;

        setTitle(JsonUtils.getString(this.item, "title"));
        setSubTitle(JsonUtils.getString(this.item, "sub_title"));
        setDesc2(JsonUtils.getString(this.item, "cast"));
        loadThumb(JsonUtils.getString(this.item, "image"));
        setBackground(JsonUtils.getString(this.item, "background_color"));
        setRank(getAdapterPosition() + 1);
        setTrend(JsonUtils.getString(this.item, "trend_type"), JsonUtils.getString(this.item, "trend_value"));
        setLiked(JsonUtils.getBoolean(this.item, "is_like"));
        bindOttRates();

    }

    @OnClick(R.id.tv_home_top_streaming_request_details_button)
    void onClickDetail() {
        MyTracker.click_stream_rank_view_profile_detail(this.item, position);
        WebActivity.startFromJson(itemView.getContext(), this.item);
    }


    @OnClick(R.id.ll_home_top_streaming_request_votes)
    void onClickOttMore() {
        // An empty provider name opens the same graph page that a vote cell tap opens.
        openVoteResult("");
    }

    @OnClick(R.id.tv_home_top_streaming_request_like_button)
    void onLikeClick() {
        String id = JsonUtils.getString(item, "id");
        String vertical = JsonUtils.getString(item, "vertical");

        if (AuthManager.isSessionValid()) {
            // The new state is the inverse of the item's stored is_like, not of the icon currently
            // shown.
            boolean isLiked = !JsonUtils.getBoolean(item, "is_like");
            LikeStatusUtils.setLiked(item, isLiked);
            setLiked(isLiked);

            // Other listeners learn of the change through the EventBus. This holder's onEvent only
            // reacts to PermissionSet, so it does not handle its own LikeEvent again.
            EventBus.post(new LikeEvent(vertical, id, isLiked));
            MyTracker.click_stream_rank_like(item, position);
        } else {
            // A signed-out user leaves the like state unchanged; the sign-in screen receives the
            // vertical and id instead.
            SignGateActivity.startWithLikeId(itemView.getContext(), vertical, id);
        }


    }
}
