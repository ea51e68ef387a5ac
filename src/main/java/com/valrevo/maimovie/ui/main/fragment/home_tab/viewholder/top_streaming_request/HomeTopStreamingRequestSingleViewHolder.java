/*
 * Renders a home-tab chart card from a JSON object: a backdrop image, a vertical badge, a module
 * name, a subtitle, a bold colored title, and a horizontal snapping list of up to ten entries plus
 * a footer item. The adapter and snap helper are created once in the constructor and reused on
 * every bind, and bind refills all views and returns the list to its start. Scrolling the list, or
 * this card becoming the shown position of its category, posts an OttPosition event with the card
 * position and the snapped entry index. The title pulse runs only while the card is the shown one.
 * It is cancelled on reset, on position changes and before each matching value change.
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
import com.valrevo.maimovie.base.viewholder.ChartViewHolder;
import com.valrevo.maimovie.constant.VerticalType;
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.util.AnimationUtils;
import com.valrevo.maimovie.util.DisplayUtils;
import com.valrevo.maimovie.util.GlideUtils;
import com.valrevo.maimovie.util.JsonUtils;
import com.valrevo.maimovie.util.NullChecks;
import com.valrevo.maimovie.util.SpanBuilder;
import com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.top_streaming_request.adapter.TopStreamingRequestAdapter;
import com.valrevo.maimovie.ui.view.MainTopStreamingOttView;
import com.valrevo.maimovie.utils.ga.MyTracker;

import java.util.ArrayList;
import java.util.List;

public class HomeTopStreamingRequestSingleViewHolder extends ChartViewHolder<JsonObject> {

    /**
     * Created once in setupRecyclerView with showAll set to true, then refilled on each bind
     * rather than replaced.
     */
    private TopStreamingRequestAdapter adapter;
    private SnapHelper snapHelper;
    /**
     * Last pulse started by startTitleAnimation. It stays null until the card first becomes
     * visible, so an earlier reset passes null to cancelAnimator.
     */
    private AnimatorSet titleAnimator;
    /**
     * Last snapped adapter index, -1 until a snap view is found. A scroll that finds no snap view
     * leaves it unchanged, so events keep the last known entry.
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
     * Private so that holders come only from create. setupRecyclerView dereferences the bound
     * RecyclerView, so it relies on that field being set once super returns.
     */
    private HomeTopStreamingRequestSingleViewHolder(View itemView) {
        super(itemView);
        setupRecyclerView();
    }

    @Override
    public void onReset() {
        // Only stops the title pulse; the list contents and scroll offset stay until the next
        // bind.
        pauseAnimation();
    }

    @Override
    public void bind(JsonObject item, int position) {
        // Must run first, because everything below reads this.item and this.position instead of
        // the parameters.
        super.bind(item, position);

        loadBackdropImage();

        String vertical = JsonUtils.getString(this.item, "vertical");

        tv_home_top_streaming_request_vertical_badge.setText(VerticalType.getLabel(vertical));
        // The start drawable depends only on whether the vertical is a movie value; the two
        // resource ids are used as given, with no top, end or bottom drawable.
        tv_home_top_streaming_request_vertical_badge.setCompoundDrawablesWithIntrinsicBounds(VerticalType.isMovieValue(vertical) ? 2131231235 : 2131231236, 0, 0, 0);

        tv_home_top_streaming_request_module_name.setText(resolveModuleName());

        // The plain title line uses streaming_sub_title, while the bold line below comes from
        // bold_text.
        tv_home_top_streaming_request_title.setText(JsonUtils.getString(this.item, "streaming_sub_title"));
        tv_home_top_streaming_request_title_bold.setText(buildBoldTitle());

        // Entries, item width and footer are all set before the one notifyDataSetChanged. Then the
        // list jumps to entry 0, so a reused holder does not keep the previous card's scroll
        // offset.
        adapter.setAll(buildItems());
        // The adapter gets the card's own position here, not an entry index.
        adapter.setItemWidth(this.position);
        adapter.setFooterItem(this.item);
        adapter.notifyDataSetChanged();
        rv_home_top_streaming_request_content.scrollToPosition(0);
    }

    @OnClick
    void onClickAbout() {
        MyTracker.click_stream_rank_about();
        // Sends the raw vertical string. Using SingleAboutEvent keeps these clicks separate from
        // AboutEvent posted by the other card holder.
        EventBus.post(new SingleAboutEvent(JsonUtils.getString(this.item, "vertical")));
    }

    @Override
    protected void onValueChanged(int position, String category) {
        // Values for other categories return before anything is cancelled, so a running pulse is
        // untouched.
        if (!category.equals(getCategory())) return;

        // Cancel before restarting, so selecting the same position again builds a fresh pulse
        // instead of running two animators on one view.
        pauseAnimation();
        if (this.position == position && shouldShow()) {
            onBecomeVisible();
        }
    }

    @Override
    protected void onPositionChanged(int position) {
        // A holder moved to another position stops its pulse; only onValueChanged starts it again.
        super.onPositionChanged(position);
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
        // With 15 data elements this takes indices 0 to 9, and the list holds 11 items with the
        // footer. An empty array yields a list holding only the empty item.
        int len = Math.min(array.size(), 10);
        for (int i = 0; i < len; i++) {
            items.add(JsonUtils.getJsonObject(array, i));
        }
        // at most 10 entries, followed by one empty item
        items.add(new JsonObject());
        return items;
    }

    public static HomeTopStreamingRequestSingleViewHolder create(ViewGroup parent) {
        return new HomeTopStreamingRequestSingleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_main_home_top_streaming_request, parent, false));
    }

    private String resolveModuleName() {
        String vertical = JsonUtils.getString(this.item, "vertical");
        String viewType = JsonUtils.getString(this.item, "view_type");
        // Reads view_type_info[vertical][view_type]. For vertical "movie" and view_type "rank" it
        // looks at view_type_info.movie.rank.
        String viewTypeName = JsonUtils.getString(JsonUtils.getJsonObject(JsonUtils.getJsonObject(this.item, "view_type_info"), vertical), viewType);
        // Falls back to module_name whenever that nested lookup gives an empty string.
        return NullChecks.isStringEmpty(viewTypeName) ? JsonUtils.getString(this.item, "module_name") : viewTypeName;
    }

    /**
     * Returns the adapter position of the view the snap helper would settle on. Returns -1 when
     * the list has no layout manager or the helper finds no snap view.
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

    /**
     * The whole bold_text is added as one word, so the bold style and the optional color cover
     * every character. With "#FF3366" the text takes that tint; an empty color leaves the
     * TextView's own color.
     */
    private Spannable buildBoldTitle() {
        String boldText = JsonUtils.getString(this.item, "bold_text");
        String colorHex = JsonUtils.getString(this.item, "bold_text_color");
        SpanBuilder spanBuilder = new SpanBuilder();
        spanBuilder.setText(boldText);
        spanBuilder.addWord(boldText);
        spanBuilder.setTextStyle(Typeface.BOLD);
        if (NullChecks.isStringNotEmpty(colorHex)) {
            // Color.parseColor throws IllegalArgumentException for a non-empty string it cannot
            // parse, which would end bind at this point.
            spanBuilder.setColor(Color.parseColor(colorHex));
        }
        return spanBuilder.build();
    }

    private void loadBackdropImage() {
        // Made visible on every bind. The gradient drawable shows while the image loads and when
        // loading fails.
        iv_home_top_streaming_request_title_background.setVisibility(View.VISIBLE);
        GlideUtils.getRequestManager()
                .load(JsonUtils.getString(this.item, "backdrop_image"))
                .placeholder(R.drawable.gradient)
                .error(R.drawable.gradient)
                .into(iv_home_top_streaming_request_title_background);
    }

    private void notifySelection() {
        int snapped = findSnappedPosition(rv_home_top_streaming_request_content);
        if (snapped != -1) {
            selectedPosition = snapped;
        }
        // Posted even when no snap view exists. The index then carries the previous snap, or -1 if
        // there was none.
        EventBus.post(new MainTopStreamingOttView.OttPosition(this.position, selectedPosition));
    }

    private void setupRecyclerView() {
        adapter = new TopStreamingRequestAdapter();
        adapter.setShowAll(true);
        rv_home_top_streaming_request_content.setAdapter(adapter);
        snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(rv_home_top_streaming_request_content);
        // RecyclerView calls onScrolled on every scroll step and after layout passes with dx and
        // dy of 0, so this event is posted many times during a fling.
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
        // Spaces entries 12 dp apart, with no space after the last item.
        recyclerDecorationBuilder.size(DisplayUtils.dpToPx(12.0F));
        recyclerDecorationBuilder.build().attachTo(rv_home_top_streaming_request_content);
    }

    /**
     * Starts the pulse first, then reports the entry currently snapped.
     */
    private void onBecomeVisible() {
        startTitleAnimation();
        notifySelection();
    }

    private void startTitleAnimation() {
        // Replaces the field with a new animator each time: 1000 ms, no listener.
        titleAnimator = AnimationUtils.playRotationPulse(tv_home_top_streaming_request_title_bold, 1000L, null);
        titleAnimator.start();
    }

    /**
     * Both pause layers end in cancelling; there is no resume, and the next start builds a new
     * animator.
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
     * Event carrying the clicked card's vertical; the package-access field is set only in the
     * constructor.
     */
    public static final class SingleAboutEvent {
        String vertical;

        public SingleAboutEvent(String vertical) {
            this.vertical = vertical;
        }

        public String getVertical() {
            return this.vertical;
        }
    }
}
