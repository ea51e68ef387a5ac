/*
 * Shows one voice search history entry: a relative date, the spoken text, and a search-again
 * button. The adapter calls bindItem with the item and the list-wide selection mode; the mode is
 * stored before the bind helpers use it to choose visibility and dimming. In selection mode a row
 * click toggles the model's selected flag and posts SelectVoiceEvent. The search-again button
 * records a tracker click and posts SearchAgainVoiceEvent with the item's "voice_text".
 */
package com.valrevo.maimovie.ui.your_page.search_history.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.viewholder.BaseViewHolder;
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.ui.your_page.search_history.model.SearchHistoryItem;
import com.valrevo.maimovie.util.CountFormatter;
import com.valrevo.maimovie.util.DebouncedClickListener;
import com.valrevo.maimovie.util.JsonUtils;
import com.valrevo.maimovie.utils.ga.MyTracker;

public class SearchHistoryVoiceViewHolder extends BaseViewHolder<SearchHistoryItem> {

    @BindView(R.id.iv_viewholder_search_history_voice_selected_background)
    ImageView iv_viewholder_search_history_voice_selected_background;
    @BindView(R.id.iv_viewholder_search_history_voice_select)
    ImageView iv_viewholder_search_history_voice_select;
    @BindView(R.id.tv_viewholder_search_history_voice_date)
    TextView tv_viewholder_search_history_voice_date;
    @BindView(R.id.tv_viewholder_search_history_voice)
    TextView tv_viewholder_search_history_voice;
    @BindView(R.id.tv_viewholder_search_history_voice_search)
    TextView tv_viewholder_search_history_voice_search;

    // true while the list is in selection mode
    private boolean selected;

    /**
     * Calls a method on the search view right after super(itemView), so the annotated views must
     * be bound during the superclass construction. Only the search-again button is debounced.
     */
    private SearchHistoryVoiceViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this::onItemClick);
        tv_viewholder_search_history_voice_search.setOnClickListener(
                new DebouncedClickListener(this::onSearchAgainClick));
    }

    public static SearchHistoryVoiceViewHolder create(ViewGroup parent) {
        return new SearchHistoryVoiceViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_search_history_voice,
                        parent,
                        false));
    }

    /**
     * INVISIBLE keeps the search button's space in the row while selecting. Leaving selection mode
     * hides the icon and background whatever the item's own flag is.
     */
    private void bindSelection() {
        if (selected) {
            iv_viewholder_search_history_voice_select.setVisibility(View.VISIBLE);
            tv_viewholder_search_history_voice_search.setVisibility(View.INVISIBLE);
            updateSelectedBackground();
        } else {
            iv_viewholder_search_history_voice_selected_background.setVisibility(View.GONE);
            iv_viewholder_search_history_voice_select.setVisibility(View.GONE);
            tv_viewholder_search_history_voice_search.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The check state comes from the model: an item whose flag is true shows the background and
     * the "on" circle, and one whose flag is false shows the "off" circle.
     */
    private void updateSelectedBackground() {
        if (item.isSelected()) {
            iv_viewholder_search_history_voice_selected_background.setVisibility(View.VISIBLE);
            iv_viewholder_search_history_voice_select.setImageResource(R.drawable.ic_circle_select_on);
        } else {
            iv_viewholder_search_history_voice_selected_background.setVisibility(View.GONE);
            iv_viewholder_search_history_voice_select.setImageResource(R.drawable.ic_circle_select_off);
        }
    }

    /**
     * Ignored outside selection mode. The model is updated before the redraw and the post, so
     * SelectVoiceEvent carries the new isSelected value.
     */
    private void onItemClick(View view) {
        if (selected) {
            item.setSelected(!item.isSelected());
            updateSelectedBackground();
            EventBus.post(new SelectVoiceEvent(item));
        }
    }

    /**
     * Unlike the pick holder, this handler has no emptiness check; it tracks and posts whatever
     * JsonUtils.getString returns for "voice_text".
     */
    private void onSearchAgainClick(View view) {
        MyTracker.click_yourpage_history_search_again_said(item.getJson());
        EventBus.post(new SearchAgainVoiceEvent(JsonUtils.getString(item.getJson(), "voice_text")));
    }

    /**
     * Shows the text that CountFormatter.getRelativeTime produces from the raw "regist_utc_date"
     * value.
     */
    private void bindDate() {
        tv_viewholder_search_history_voice_date.setText(
                CountFormatter.getRelativeTime(
                        JsonUtils.getString(item.getJson(), "regist_utc_date")
                )
        );
    }

    /**
     * The voice text is dimmed to 30% opacity while in selection mode, matching the keytalk
     * buttons in the pick rows. The text then passes through CountFormatter.formatText before it
     * is shown.
     */
    private void bindVoiceText() {
        tv_viewholder_search_history_voice.setAlpha(selected ? 0.3f : 1.0f);
        tv_viewholder_search_history_voice.setText(
                CountFormatter.formatText(
                        JsonUtils.getString(item.getJson(), "voice_text")
                )
        );
    }

    /**
     * super.setItem runs first, and selected is assigned before bindSelection and bindVoiceText,
     * which read it.
     */
    public void bindItem(SearchHistoryItem item, boolean selected) {
        super.setItem(item);
        this.selected = selected;
        bindSelection();
        bindDate();
        bindVoiceText();
    }

    /**
     * Posted by the search-again button with the item's voice_text string.
     */
    public final static class SearchAgainVoiceEvent {
        private String voiceText;

        public SearchAgainVoiceEvent(String voiceText) {
            this.voiceText = voiceText;
        }

        public String getVoiceText() {
            return voiceText;
        }
    }

    /**
     * Posted after each toggle in selection mode; the carried model already holds its updated
     * selected flag.
     */
    public final static class SelectVoiceEvent {

        private SearchHistoryItem item;

        public SelectVoiceEvent(SearchHistoryItem item) {
            this.item = item;
        }

        public SearchHistoryItem getItem() {
            return item;
        }
    }
}
