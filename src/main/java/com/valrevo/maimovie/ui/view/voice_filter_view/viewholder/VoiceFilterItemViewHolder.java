/*
 * Draws one filter row. An enabled filter (status 1) shows its name, in bold with a check icon
 * when selected, and posts an ItemClickEvent on the event bus when tapped. Any other filter shows
 * its name through the coming-soon string and takes no clicks. Holders are reused across rows, so
 * both branches of setItem set every visual attribute.
 */
package com.valrevo.maimovie.ui.view.voice_filter_view.viewholder;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.viewholder.BaseViewHolder;
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.ui.view.voice_filter_view.model.VoiceFilterItem;
import com.valrevo.maimovie.util.JsonUtils;
import com.valrevo.maimovie.utils.ga.MyTracker;

public class VoiceFilterItemViewHolder extends BaseViewHolder<VoiceFilterItem> {
    @BindView(R.id.tv_voice_filter_name)
    TextView tv_voice_filter_name;

    public VoiceFilterItemViewHolder(View v) {
        super(v);
    }

    /**
     * Inflates without attaching to the parent, leaving RecyclerView to add the row itself.
     */
    public static VoiceFilterItemViewHolder create(ViewGroup parent) {
        return new VoiceFilterItemViewHolder(
                LayoutInflater.from(
                        parent.getContext())
                        .inflate(
                                R.layout.viewholder_voice_filter_item,
                                parent,
                                false));
    }

    /**
     * Only a status of exactly 1 enables the row; any other value counts as coming soon.
     */
    private boolean isEnabled() {
        return JsonUtils.getInt(this.item.getData(), "status") == 1;
    }

    /**
     * Tracks the click before posting, and the event carries the item most recently bound to this
     * holder.
     */
    private void onItemClicked(View view) {
        MyTracker.click_voice_multi_module_filter(this.item);
        EventBus.post(new ItemClickEvent(this.item));
    }

    @Override
    public void setItem(VoiceFilterItem item) {
        super.setItem(item);
        // Each branch resets the color, typeface and end drawable, so a recycled holder carries no
        // look over from its previous row.
        if (isEnabled()) {
            tv_voice_filter_name.setText(JsonUtils.getString(this.item.getData(), "name"));
            if (this.item.getSelected()) {
                tv_voice_filter_name.setTextColor(itemView.getResources().getColor(R.color.color_FF212529));
                tv_voice_filter_name.setTypeface(null, Typeface.BOLD);
                tv_voice_filter_name.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        androidx.core.content.ContextCompat.getDrawable(itemView.getContext(), R.drawable.icon_voice_filter_check), null);
            } else {
                tv_voice_filter_name.setTextColor(itemView.getResources().getColor(R.color.color_FF868E96));
                tv_voice_filter_name.setTypeface(null, Typeface.NORMAL);
                tv_voice_filter_name.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            // The listener is set again on each bind of an enabled row and cleared for disabled
            // rows, so a recycled holder never keeps a stale click action.
            itemView.setOnClickListener(view -> onItemClicked(view));
        } else {
            // voice filter coming soon
            tv_voice_filter_name.setText(String.format(
                    itemView.getContext().getResources().getString(R.string.voice_filter_name_coming_soon),
                    JsonUtils.getString(this.item.getData(), "name")));
            tv_voice_filter_name.setTextColor(itemView.getResources().getColor(R.color.color_FF868E96));
            tv_voice_filter_name.setTypeface(null, Typeface.NORMAL);
            tv_voice_filter_name.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            itemView.setOnClickListener(null);
        }
    }

    /**
     * Carries the tapped item to event bus subscribers.
     */
    public static final class ItemClickEvent {
        private VoiceFilterItem item;

        public ItemClickEvent(VoiceFilterItem item) {
            this.item = item;
        }

        public VoiceFilterItem getItem() {
            return item;
        }
    }
}
