/*
 * Shows one keytalk-based search history entry: a label built from its vertical, a relative date,
 * a flow of keytalk buttons, and a search-again button. The adapter calls bindItem with the item
 * and the list-wide selection mode; bindItem stores the mode first, and the bind helpers then read
 * it along with the inherited item. In selection mode a row click flips the item's own selected
 * flag, redraws the check mark and posts SelectPickEvent. The search-again button posts
 * SearchAgainPickEvent with the vertical and the KeytalkModel list that the last bindKeytalks
 * parsed, so both clicks depend on bindItem having run.
 */
package com.valrevo.maimovie.ui.your_page.search_history.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonElement;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.viewholder.BaseViewHolder;
import com.valrevo.maimovie.constant.VerticalType;
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.ui.your_page.search_history.model.SearchHistoryItem;
import com.valrevo.maimovie.ui.view.custom_view.KeytalkView;
import com.valrevo.maimovie.util.CountFormatter;
import com.valrevo.maimovie.util.DebouncedClickListener;
import com.valrevo.maimovie.util.JsonUtils;
import com.valrevo.maimovie.utils.ga.MyTracker;
import com.nex3z.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryPickViewHolder extends BaseViewHolder<SearchHistoryItem> {

    @BindView(R.id.iv_viewholder_search_history_pick_selected_background)
    ImageView iv_viewholder_search_history_pick_selected_background;
    @BindView(R.id.iv_viewholder_search_history_pick_select)
    ImageView iv_viewholder_search_history_pick_select;
    @BindView(R.id.tv_viewholder_search_history_pick_vertical)
    TextView tv_viewholder_search_history_pick_vertical;
    @BindView(R.id.tv_viewholder_search_history_pick_date)
    TextView tv_viewholder_search_history_pick_date;
    @BindView(R.id.fl_viewholder_search_history_pick_keytalk)
    FlowLayout fl_viewholder_search_history_pick_keytalk;
    @BindView(R.id.tv_viewholder_search_history_pick_search)
    TextView tv_viewholder_search_history_pick_search;

    // true while the list is in selection mode
    private boolean selected;

    /**
     * Filled by bindKeytalks on every bind and handed by reference to the tracker and to
     * SearchAgainPickEvent.
     */
    private List<KeytalkModel> keytalks = new ArrayList<>();

    /**
     * Uses the search view right after super(itemView), so the annotated views must already be
     * bound by then. The DebouncedClickListener wraps only the search-again button; the row click
     * is attached directly.
     */
    private SearchHistoryPickViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this::onItemClick);
        tv_viewholder_search_history_pick_search.setOnClickListener(
                new DebouncedClickListener(this::onSearchAgainClick));
    }

    public static SearchHistoryPickViewHolder create(ViewGroup parent) {
        return new SearchHistoryPickViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_search_history_pick,
                        parent,
                        false));
    }

    /**
     * In selection mode the search button becomes INVISIBLE rather than GONE, so it keeps its
     * space in the layout, and the check icon and background follow the item's own flag. Outside
     * selection mode both the icon and the background are hidden whatever the item's flag says.
     */
    private void bindSelection() {
        if (selected) {
            iv_viewholder_search_history_pick_select.setVisibility(View.VISIBLE);
            tv_viewholder_search_history_pick_search.setVisibility(View.INVISIBLE);
            updateSelectedBackground();
        } else {
            iv_viewholder_search_history_pick_selected_background.setVisibility(View.GONE);
            iv_viewholder_search_history_pick_select.setVisibility(View.GONE);
            tv_viewholder_search_history_pick_search.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the selected flag stored on the model. For example, a checked item shows the
     * background and the "on" circle, and an unchecked one hides the background and shows the
     * "off" circle.
     */
    private void updateSelectedBackground() {
        if (item.isSelected()) {
            iv_viewholder_search_history_pick_selected_background.setVisibility(View.VISIBLE);
            iv_viewholder_search_history_pick_select.setImageResource(R.drawable.ic_circle_select_on);
        } else {
            iv_viewholder_search_history_pick_selected_background.setVisibility(View.GONE);
            iv_viewholder_search_history_pick_select.setImageResource(R.drawable.ic_circle_select_off);
        }
    }

    /**
     * Does nothing outside selection mode. Inside it, the model is toggled before the view is
     * redrawn and the event is posted, so listeners receive an item whose isSelected already holds
     * the new value.
     */
    private void onItemClick(View view) {
        if (selected) {
            item.setSelected(!item.isSelected());
            updateSelectedBackground();
            EventBus.post(new SelectPickEvent(item));
        }
    }

    /**
     * Fires only when JsonUtils.isNotEmpty reports a value under "vertical"; otherwise the click
     * records nothing and posts nothing.
     */
    private void onSearchAgainClick(View view) {
        if (JsonUtils.isNotEmpty(item.getJson(), "vertical")) {
            MyTracker.click_yourpage_history_search_again_picked(item.getJson(), keytalks);
            // The event stores the same list instance this holder keeps, so a later bindKeytalks
            // on this holder clears and refills the list the event refers to.
            EventBus.post(new SearchAgainPickEvent(
                    JsonUtils.getString(item.getJson(), "vertical"),
                    keytalks
            ));
        }
    }

    /**
     * Passes the raw regist_utc_date string to CountFormatter.getRelativeTime and shows whatever
     * text it returns.
     */
    private void bindDate() {
        tv_viewholder_search_history_pick_date.setText(
                CountFormatter.getRelativeTime(
                        JsonUtils.getString(item.getJson(), "regist_utc_date"))
        );
    }

    /**
     * Rebuilds both the model list and the button views from "keytalk_data" in array order, one
     * KeytalkModel and one KeytalkView for each element. The keytalks list and the buttons
     * therefore stay index-aligned.
     */
    private void bindKeytalks() {
        // Both the list and the child views are cleared first, because a recycled holder still
        // holds the previous item's keytalks; without this the buttons would pile up across binds.
        keytalks.clear();
        fl_viewholder_search_history_pick_keytalk.removeAllViews();
        for (JsonElement element : JsonUtils.getJsonArray(item.getJson(), "keytalk_data")) {
            KeytalkModel keytalk = KeytalkModel.create(
                    JsonUtils.getJsonObject(element)
            );
            // meta keytalks get their own view type, all others share one
            KeytalkView button = KeytalkView.createOfType(
                    fl_viewholder_search_history_pick_keytalk,
                    keytalk.getType().equals("meta") ? 2011 : 1010,
                    false
            );
            // In selection mode the keytalk buttons are dimmed to 30% opacity; otherwise they are
            // fully opaque.
            button.setAlpha(selected ? 0.3f : 1.0f);
            button.setName(keytalk.getKeytalkName());
            keytalks.add(keytalk);
            fl_viewholder_search_history_pick_keytalk.addView(button);
        }
    }

    /**
     * Fills the format string's single placeholder with the label that VerticalType.getLabel
     * returns for the item's "vertical" value.
     */
    private void bindVertical() {
        tv_viewholder_search_history_pick_vertical.setText(
                String.format(
                        CountFormatter.getAppString(R.string.search_history_pick_vertical_format_s),
                        VerticalType.getLabel(
                                JsonUtils.getString(item.getJson(), "vertical")
                        )
                )
        );
    }

    /**
     * super.setItem runs first; selected is assigned before bindSelection and bindKeytalks, which
     * read it.
     */
    public void bindItem(SearchHistoryItem item, boolean selected) {
        super.setItem(item);
        this.selected = selected;
        bindSelection();
        bindVertical();
        bindDate();
        bindKeytalks();
    }

    /**
     * Posted by the search-again button; it carries the raw vertical string and the keytalk list
     * from the last bind.
     */
    public final static class SearchAgainPickEvent {
        private String verticalName;
        private List<KeytalkModel> keytalks;

        public SearchAgainPickEvent(String verticalName, List<KeytalkModel> keytalks) {
            this.verticalName = verticalName;
            this.keytalks = keytalks;
        }

        public List<KeytalkModel> getKeytalks() {
            return keytalks;
        }

        public String getVerticalName() {
            return verticalName;
        }
    }

    /**
     * Posted after a selection toggle; it carries the model, whose isSelected already reflects the
     * new state.
     */
    public final static class SelectPickEvent {

        private SearchHistoryItem item;

        public SelectPickEvent(SearchHistoryItem item) {
            this.item = item;
        }

        public SearchHistoryItem getItem() {
            return item;
        }
    }
}
