/*
 * Binds the header row of a rank list: a caption rendered from an HTML string resource, and a
 * count line built from the item's "total" value. create inflates the row layout, and each setItem
 * call refills both TextViews from the newly bound item.
 */
package com.valrevo.maimovie.ui.main.fragment.rank.viewholder;

import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.viewholder.BaseViewHolder;
import com.valrevo.maimovie.util.CountFormatter;
import com.valrevo.maimovie.util.JsonUtils;

public class RankItemHeaderViewHolder extends BaseViewHolder<JsonObject> {

    @BindView(R.id.tv_rank_item_header_message)
    TextView tv_rank_item_header_message;
    @BindView(R.id.tv_rank_item_header_keytalk_count)
    TextView tv_rank_item_header_keytalk_count;

    public RankItemHeaderViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * attachToRoot is false, so the parent only supplies layout parameters and whoever receives
     * the holder attaches the view.
     */
    public static RankItemHeaderViewHolder create(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.viewholder_rank_item_header, parent, false);
        return new RankItemHeaderViewHolder(itemView);
    }

    private Spanned createCaptionText() {
        String outerText = itemView.getResources().getString(R.string.main_rank_caption_html);
        return Html.fromHtml(outerText);
    }

    /**
     * Fills the format resource with the "total" value after CountFormatter.formatCount, so the
     * header shows the formatted form of the count rather than the raw int.
     */
    private String createKeytalkCountText() {
        String outerText = itemView.getContext().getString(R.string.main_rank_keytalk_count_format);
        return String.format(outerText, CountFormatter.formatCount(JsonUtils.getInt(item, "total")));
    }

    @Override
    public void setItem(JsonObject _item) {
        super.setItem(_item);

        tv_rank_item_header_message.setText(createCaptionText());
        tv_rank_item_header_keytalk_count.setText(createKeytalkCountText());

    }
}
