/*
 * Binds a row that shows a progress bar, a formatted progress text and a sub line. create inflates
 * the layout and stores the subtitle string. setItem reads the row's integer "availabilty" member
 * once and gives the same number to both the bar and the text. It then fills the sub line from the
 * stored subtitle through VerticalType.getLabel.
 */
package com.valrevo.maimovie.ui.main.fragment.streaming.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.constant.VerticalType;
import com.valrevo.maimovie.base.viewholder.BaseViewHolder;
import com.valrevo.maimovie.util.JsonUtils;

public class StreamingItemProgressViewHolder extends BaseViewHolder<JsonObject> {

    @BindView(R.id.streaming_item_progress_bar)
    ProgressBar   streaming_item_progress_bar;

    @BindView(R.id.streaming_item_progress_desc)
    TextView streaming_item_progress_desc;

    @BindView(R.id.streaming_item_sub_desc)
    TextView streaming_item_sub_desc;

    /**
     * Set once at creation from the adapter's source, then reused on every rebind, whatever item
     * is bound.
     */
    private String subtitle;

    public StreamingItemProgressViewHolder(final View itemView, final String subtitle) {
        super(itemView);
        this.subtitle = subtitle;
    }

    public static StreamingItemProgressViewHolder create(final ViewGroup parent, final String subtitle) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_streaming_item_progress, parent, false);
        return new StreamingItemProgressViewHolder(view, subtitle);
    }

    private void updateProgressBar(final int progress) {
        streaming_item_progress_bar.setProgress(progress);
    }

    private void updateProgressDesc(final int progress) {
        // The string resource is formatted with the integer; for example, availabilty 80 puts 80
        // into the format's %d slot.
        streaming_item_progress_desc.setText(itemView.getContext().getResources().getString(R.string.main_streaming_view_item_progress_content_format_d, progress));
    }

    private void updateSubDesc(final String subContent) {
        streaming_item_sub_desc.setText(itemView.getContext().getResources().getString(R.string.main_streaming_view_item_progress_sub_content_format_s, VerticalType.getLabel(subContent)));
    }

    @Override
    public void setItem(JsonObject item) {
        super.setItem(item);
        // The key spelled "availabilty" must match the row data exactly.
        final int streaming_item_progress_availability = JsonUtils.getInt(this.item, "availabilty");
        updateProgressBar(streaming_item_progress_availability);
        updateProgressDesc(streaming_item_progress_availability);
        updateSubDesc(subtitle);
    }
}
