/*
 * Renders a home-tab chart card from a JSON object: a vertical badge, a module name, a title with
 * a count, a bold colored subtitle, and a horizontal snapping list of up to ten entries plus a
 * footer item. Unlike the single variant, it loads no backdrop and builds its adapter with showAll
 * false. Scrolling the list, or the card becoming the shown position in its category, posts an
 * OttPosition event with the card position and the snapped entry index. A title pulse runs while
 * the card is shown; reset, position changes and matching value changes cancel it first.
 */
package com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.top_streaming_request;

import android.animation.AnimatorSet;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;
import androidx.recyclerview.widget.LinearSnapHelper;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.constant.VerticalType;
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.base.viewholder.ChartViewHolder;
import com.valrevo.maimovie.util.AnimationUtils;
import com.valrevo.maimovie.util.DisplayUtils;
import com.valrevo.maimovie.util.JsonUtils;
import com.valrevo.maimovie.util.NullChecks;
import com.valrevo.maimovie.util.SpanBuilder;
import com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.top_streaming_request.adapter.TopStreamingRequestAdapter;
import com.valrevo.maimovie.ui.view.MainTopStreamingOttView;
import com.valrevo.maimovie.utils.ga.MyTracker;

import java.util.ArrayList;
import java.util.List;

public class HomeTopStreamingRequestViewHolder extends ChartViewHolder<JsonObject> {

    /**
     * Built once in setupRecyclerView with showAll false and refilled on each bind.
     */
    private TopStreamingRequestAdapter adapter;
    private SnapHelper snapHelper;
    /**
     * Most recent pulse animator; null until onBecomeVisible first runs.
     */
    private AnimatorSet titleAnimator;
    /**
     * Snapped entry index sent in OttPosition events; -1 until a snap is found, and kept when a
     * later scroll finds none.
     */
    private int selectedPosition = -1;

    @BindView(R.id.iv_home_top_streaming_request_title_background)
    ImageView iv_home_top_streaming_request_title_background;

    @BindView(R.id.tv_home_top_streaming_request_vertical_badge)
    TextView tv_home_top_streaming_request_vertical_badge;

    @BindView(R.id.tv_home_top_streaming_request_module_name)
    TextView tv_home_top_streaming_request_module_name;

    @BindView(R.id.tv_home_top_streaming_request_title)
    TextView tv_home_top_streaming_request_title;

    @BindView(R.id.tv_home_top_streaming_request_title_bold)
    TextView tv_home_top_streaming_request_title_bold;

    @BindView(R.id.rv_home_top_streaming_request_content)
    RecyclerView rv_home_top_streaming_request_content;

    /**
     * Private so that holders come only from create. setupRecyclerView needs the bound
     * RecyclerView to be set once super returns.
     */
    private HomeTopStreamingRequestViewHolder(View itemView) {
        super(itemView);
        setupRecyclerView();
    }

    @Override
    public void onReset() {
        // Cancels the pulse only; list data and scroll stay as they are.
        pauseAnimation();
    }

    @Override
    public void bind(JsonObject item, int position) {
        // Runs first so the helpers see the new this.item and this.position.
        super.bind(item, position);

        // This holder loads no backdrop; the background ImageView is bound but not touched in
        // bind.
        String vertical = JsonUtils.getString(this.item, "vertical");

        tv_home_top_streaming_request_vertical_badge.setText(VerticalType.getLabel(vertical));
        tv_home_top_streaming_request_vertical_badge.setCompoundDrawablesWithIntrinsicBounds(VerticalType.isMovieValue(vertical) ? 2131231235 : 2131231236, 0, 0, 0);

        tv_home_top_streaming_request_module_name.setText(resolveModuleName());

        // Joins title and count with one space, so "Top requested" and "12" show as "Top requested
        // 12".
        tv_home_top_streaming_request_title.setText(String.format("%s %s", JsonUtils.getString(this.item, "streaming_title"), JsonUtils.getString(this.item, "streaming_count")));
        tv_home_top_streaming_request_title_bold.setText(buildBoldTitle());

        // All adapter inputs are set before one full refresh, then the list is scrolled back to
        // entry 0 for the reused holder.
        adapter.setAll(buildItems());
        adapter.setItemWidth(this.position);
        adapter.setFooterItem(this.item);
        adapter.notifyDataSetChanged();
        rv_home_top_streaming_request_content.scrollToPosition(0);
    }

    @OnClick
    void onClickAbout() {
        MyTracker.click_stream_rank_about();
        // Posts AboutEvent, so listeners can tell this card's about clicks from SingleAboutEvent.
        EventBus.post(new AboutEvent(JsonUtils.getString(this.item, "vertical")));
    }

    @Override
    protected void onValueChanged(int position, String category) {
        // Other categories return early and leave any running pulse untouched.
        if (!category.equals(getCategory())) return;

        // Cancelling before the restart check keeps at most one pulse running on the bold title.
        pauseAnimation();
        if (this.position == position && shouldShow()) {
            onBecomeVisible();
        }
    }

    @Override
    protected void onPositionChanged(int position) {
        super.onPositionChanged(position);
        // Moving to a new position stops the pulse until a matching value change restarts it.
        pauseAnimation();
    }

    @Override
    public void onRecycle() {
        super.onRecycle();
        // Detaches the adapter from the list when the holder is recycled.
        rv_home_top_streaming_request_content.setAdapter(null);
    }

    private List<JsonObject> buildItems() {
        List<JsonObject> items = new ArrayList<>();
        JsonArray array = JsonUtils.getJsonArray(this.item, "data");
        // Takes at most ten elements, so 3 elements give a 4-item list once the empty footer is
        // appended.
        int len = Math.min(array.size(), 10);
        for (int i = 0; i < len; i++) {
            items.add(JsonUtils.getJsonObject(array, i));
        }
        // at most 10 entries, followed by one empty item
        items.add(new JsonObject());
        return items;
    }

    public static HomeTopStreamingRequestViewHolder create(ViewGroup parent) {
        return new HomeTopStreamingRequestViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_main_home_top_streaming_request, parent, false));
    }

    private String resolveModuleName() {
        String vertical = JsonUtils.getString(this.item, "vertical");
        String viewType = JsonUtils.getString(this.item, "view_type");
        // Nested lookup view_type_info[vertical][view_type]; module_name is used when it comes
        // back empty.
        String viewTypeName = JsonUtils.getString(JsonUtils.getJsonObject(JsonUtils.getJsonObject(this.item, "view_type_info"), vertical), viewType);
        return NullChecks.isStringEmpty(viewTypeName) ? JsonUtils.getString(this.item, "module_name") : viewTypeName;
    }

    /**
     * Adapter position of the snap helper's target view, or -1 without a layout manager or snap
     * view.
     */
    private int findSnappedPosition(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (NullChecks.isNotNull(layoutManager)) {
            View snappedView = snapHelper.findSnapView(layoutManager);
            if (NullChecks.isNotNull(snappedView)) {
                return layoutManager.getPosition(snappedView);
            }
        }
        return -1;
    }

    private Spannable buildBoldTitle() {
        // The bold line shows streaming_sub_title, not a bold_text key; its color still comes from
        // bold_text_color.
        String boldText = JsonUtils.getString(this.item, "streaming_sub_title");
        String colorHex = JsonUtils.getString(this.item, "bold_text_color");
        SpanBuilder spanBuilder = new SpanBuilder();
        spanBuilder.setText(boldText);
        spanBuilder.addWord(boldText);
        spanBuilder.setTextStyle(Typeface.BOLD);
        if (NullChecks.isStringNotEmpty(colorHex)) {
            // parseColor throws IllegalArgumentException on a non-empty string it cannot parse,
            // which stops bind here.
            spanBuilder.setColor(Color.parseColor(colorHex));
        }
        return spanBuilder.build();
    }

    private void notifySelection() {
        int snapped = findSnappedPosition(rv_home_top_streaming_request_content);
        if (snapped != -1) {
            selectedPosition = snapped;
        }
        // Always posted, even with nothing snapped, carrying the previous index or -1.
        EventBus.post(new MainTopStreamingOttView.OttPosition(this.position, selectedPosition));
    }

    private void setupRecyclerView() {
        adapter = new TopStreamingRequestAdapter();
        // showAll is false here, while the single-card holder passes true.
        adapter.setShowAll(false);
        rv_home_top_streaming_request_content.setAdapter(adapter);
        snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(rv_home_top_streaming_request_content);
        // Fires on each scroll step and after layouts with zero deltas, so the event repeats
        // during a fling.
        rv_home_top_streaming_request_content.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                notifySelection();
            }
        });
        lib.recycler.decoration.RecyclerDecorationHelper.Builder recyclerDecorationBuilder = lib.recycler.decoration.RecyclerDecorationHelper.with(itemView.getContext());
        recyclerDecorationBuilder.asSpace();
        recyclerDecorationBuilder.hideLastDivider();
        // 12 dp gap between entries, none after the last.
        recyclerDecorationBuilder.size(DisplayUtils.dpToPx(12.0F));
        recyclerDecorationBuilder.build().attachTo(rv_home_top_streaming_request_content);
    }

    private void onBecomeVisible() {
        // The pulse starts before the snap report, and both run only from onValueChanged.
        startTitleAnimation();
        notifySelection();
    }

    private void startTitleAnimation() {
        // A new animator each call, lasting 1000 ms with no listener; the old one is cancelled
        // beforehand by onValueChanged.
        titleAnimator = AnimationUtils.playRotationPulse(tv_home_top_streaming_request_title_bold, 1000L, null);
        titleAnimator.start();
    }

    /**
     * Pausing only cancels; restarting always creates a fresh animator.
     */
    private void pauseAnimation() {
        pauseTitleAnimation();
    }

    private void pauseTitleAnimation() {
        cancelTitleAnimation();
    }

    private void cancelTitleAnimation() {
        AnimationUtils.cancelAnimator(titleAnimator);
    }

    /**
     * Event with the clicked card's vertical, set once in the constructor.
     */
    public static final class AboutEvent {
        String vertical;

        public AboutEvent(String vertical) {
            this.vertical = vertical;
        }

        public String getVertical() {
            return this.vertical;
        }
    }
}
