/*
 * Renders one bridge row: a badge and title taken from the item's vertical, a horizontal strip of
 * keytalk chips, a horizontal strip of content cards from the JSON "data" array, and a more
 * button. Both child adapters are built once in the constructor and reused; each bind clears and
 * refills them. The content adapter is handed this row's BridgeItem first, so its cards can report
 * the vertical and the selected keytalks. Keytalk selection and the more button do not act
 * locally; they post events that carry the whole BridgeItem on EventBus.
 */
package com.valrevo.maimovie.ui.bridge.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.constant.VerticalType;
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.base.viewholder.BaseViewHolder;
import com.valrevo.maimovie.ui.bridge.model.BridgeItem;
import com.valrevo.maimovie.ui.bridge.viewholder.adapter.BridgeContentAdapter;
import com.valrevo.maimovie.ui.bridge.viewholder.adapter.BridgeKeytalkAdapter;
import com.valrevo.maimovie.util.CountFormatter;
import com.valrevo.maimovie.util.DisplayUtils;
import com.valrevo.maimovie.util.JsonListUtils;
import com.valrevo.maimovie.util.JsonUtils;
import com.valrevo.maimovie.util.NullChecks;
import com.valrevo.maimovie.utils.ga.MyTracker;
import lib.recycler.decoration.RecyclerDecorationHelper;
import lib.recycler.decoration.RecyclerDecorationHelper.RecyclerDecorationBuilder;

public class BridgeViewHolder extends BaseViewHolder<BridgeItem> {

    @BindView(R.id.pl_bridge_content_placeholder)
    View pl_bridge_content_placeholder;
    @BindView(R.id.iv_bridge_vertical)
    ImageView iv_bridge_vertical;
    @BindView(R.id.tv_bridge_title)
    TextView tv_bridge_title;
    @BindView(R.id.rv_bridge_keytalks)
    RecyclerView rv_bridge_keytalks;
    @BindView(R.id.rv_bridge_contents)
    RecyclerView rv_bridge_contents;
    @BindView(R.id.iv_bridge_empty)
    ImageView iv_bridge_empty;
    @BindView(R.id.tv_bridge_more)
    TextView tv_bridge_more;
    /**
     * Created once in initViews and shared by every later bind of this recycled holder.
     */
    private BridgeKeytalkAdapter keytalkAdapter;
    private BridgeContentAdapter contentAdapter;

    private BridgeViewHolder(View itemView) {
        super(itemView);

        // initViews dereferences the RecyclerView fields, so it has to run after super(itemView)
        // has populated them.
        initViews();
    }

    /**
     * Inflated with attachToRoot false because RecyclerView attaches item views itself.
     */
    public static BridgeViewHolder create(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.viewholder_bridge, parent, false);
        return new BridgeViewHolder(itemView);
    }

    // ----------------------------------------------------------------------------------------------------------------
    // Events
    // ----------------------------------------------------------------------------------------------------------------
    @OnClick(R.id.tv_bridge_more)
    public void onClickMore() {
        // item is the BridgeItem from the most recent bind. The click is tracked with its vertical
        // and keytalks before the event is posted.
        MyTracker.click_search_say_result_view_more(item.getVertical(), item.getKeytalks());

        EventBus.post(new MoreClickEvent(item));
    }

    /**
     * The view and flag are ignored. BridgeKeytalkViewHolder sets the keytalk's select flag before
     * it calls this listener, so subscribers that read the item's keytalks already see the new
     * selection.
     */
    private void onKeytalkSelected(View v, boolean isSelected) {
        EventBus.post(new KeytalkSelectEvent(item));
    }

    // ----------------------------------------------------------------------------------------------------------------
    // Inits
    // ----------------------------------------------------------------------------------------------------------------
    private void scrollContentsToTop() {
        // The scroll runs later through post, so it returns early if the field has been cleared in
        // the meantime.
        if (!NullChecks.isNotNull(rv_bridge_contents)) return;

        rv_bridge_contents.scrollToPosition(0);
    }

    private void scrollKeytalksToTop() {
        if (!NullChecks.isNotNull(rv_bridge_keytalks)) return;
        rv_bridge_keytalks.scrollToPosition(0);
    }

    private void initViews() {
        // Keytalks
        keytalkAdapter = new BridgeKeytalkAdapter();
        keytalkAdapter.setListener((v, isSelected) -> onKeytalkSelected(v, isSelected));
        rv_bridge_keytalks.setAdapter(keytalkAdapter);

        // Keytalk chips get 8dp horizontal spacing. reset is called before configuring the
        // builder.
        RecyclerDecorationBuilder keytalkDecorationBuilder = RecyclerDecorationHelper.with(itemView.getContext());
        {
            keytalkDecorationBuilder.reset();
            keytalkDecorationBuilder.horizontal();
            keytalkDecorationBuilder.size(DisplayUtils.dpToPx(8.0F));
        }
        keytalkDecorationBuilder.build().attachTo(rv_bridge_keytalks);

        // Content
        contentAdapter = new BridgeContentAdapter();
        rv_bridge_contents.setAdapter(contentAdapter);

        RecyclerDecorationBuilder contentDecorationBuilder = RecyclerDecorationHelper.with(itemView.getContext());
        {
            contentDecorationBuilder.reset();
            contentDecorationBuilder.horizontal();
            // Content cards get 10dp horizontal spacing, so they sit wider apart than the keytalk
            // chips.
            contentDecorationBuilder.size(DisplayUtils.dpToPx(10.0F));
        }
        contentDecorationBuilder.build().attachTo(rv_bridge_contents);
    }

    // ----------------------------------------------------------------------------------------------------------------
    // Binds
    // ----------------------------------------------------------------------------------------------------------------
    private void bindContents() {
        // Every visibility and enabled state is set on every bind, so a recycled holder never
        // keeps the previous row's state. There are three outcomes. An empty payload shows the
        // placeholder, with the more button visible but disabled. A non-empty "data" array fills
        // the cards and enables more. A payload without a non-empty "data" array shows the empty
        // image and makes more invisible.
        contentAdapter.clear();

        iv_bridge_empty.setVisibility(View.GONE);
        tv_bridge_more.setVisibility(View.VISIBLE);
        tv_bridge_more.setEnabled(false);

        if (JsonUtils.isEmpty(item.getData())) {
            pl_bridge_content_placeholder.setVisibility(View.VISIBLE);
        } else {
            pl_bridge_content_placeholder.setVisibility(View.GONE);
            tv_bridge_more.setEnabled(true);

            if (JsonUtils.isNotEmpty(item.getData(), "data")) {
                contentAdapter.setAll(JsonListUtils.toLabelList(JsonUtils.getJsonArray(item.getData(), "data")));
            } else {
                iv_bridge_empty.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE, so the button still occupies its layout space.
                tv_bridge_more.setVisibility(View.INVISIBLE);
            }
        }

        // Notifies after the clear and the optional refill, so a cleared list is also shown when
        // no cards are added.
        contentAdapter.onDataSetChanged();
        // Posted so the scroll runs after the new cards are laid out; otherwise a reused strip
        // keeps the previous row's horizontal offset.
        rv_bridge_contents.post(() -> scrollContentsToTop());
    }

    private void bindKeytalks() {
        // Keytalks
        keytalkAdapter.clear();

        // With no keytalks the strip is removed from layout entirely, not just emptied.
        if (NullChecks.isListNotEmpty(item.getKeytalks())) {
            rv_bridge_keytalks.setVisibility(View.VISIBLE);
            keytalkAdapter.setAll(item.getKeytalks());
        } else {
            rv_bridge_keytalks.setVisibility(View.GONE);
        }

        keytalkAdapter.onDataSetChanged();
        rv_bridge_keytalks.post(() -> scrollKeytalksToTop());
    }

    private void bindMoreText() {
        // With a "total" key, for example total 42, the count and the plural vertical label both
        // fill the first format string. Without one, only the plural label fills the second format
        // string.
        if (JsonUtils.isNotEmpty(item.getData(), "total")) {
            tv_bridge_more.setText(
                    String.format(
                            CountFormatter.getAppString(R.string.bridge_view_d_more_format_d_s),
                            JsonUtils.getInt(item.getData(), "total"),
                            VerticalType.getPluralLabel(item.getVertical())
                    )
            );
        } else {
            tv_bridge_more.setText(
                    String.format(
                            CountFormatter.getAppString(R.string.bridge_view_more_format_s),
                            VerticalType.getPluralLabel(item.getVertical())
                    )
            );
        }
    }

    private void bindHeader() {
        // vertical header
        iv_bridge_vertical.setImageResource(VerticalType.VERTICAL_MOVIE.getValue().equals(item.getVertical()) ? R.drawable.ic_badge_movie : R.drawable.ic_badge_tv);
        tv_bridge_title.setText(VerticalType.getLabel(item.getVertical()));
    }

    @Override
    public void bind(BridgeItem item, int position) {
        super.bind(item, position);

        // parent bridge struct
        contentAdapter.setBridge(this.item);

        bindHeader();
        bindKeytalks();
        bindContents();
        bindMoreText();
    }

    // ----------------------------------------------------------------------------------------------------------------
    // Events
    // ----------------------------------------------------------------------------------------------------------------
    public final static class MoreClickEvent {

        /**
         * Carries the row's BridgeItem to EventBus subscribers when more is tapped.
         */
        private BridgeItem item;

        public MoreClickEvent(BridgeItem item) {
            this.item = item;
        }

        public BridgeItem getItem() {
            return item;
        }
    }

    public final static class KeytalkSelectEvent {

        /**
         * Carries the row's BridgeItem to subscribers after a keytalk's selection changes.
         */
        private BridgeItem item;

        public KeytalkSelectEvent(BridgeItem item) {
            this.item = item;
        }

        public BridgeItem getItem() {
            return item;
        }
    }
}
