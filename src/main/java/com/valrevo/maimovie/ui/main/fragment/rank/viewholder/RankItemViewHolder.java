/*
 * Binds one ranked keyword row: a styled rank label, the first keytalk of the item in a
 * KeytalkView, and a styled line with the total count and the category's plural label. The
 * constructor wires a row click that records a tracking event and then opens ResultActivity with a
 * one-element keytalk list built from the bound item. category and firstClass are fixed per
 * holder, while setItem rebuilds all three views on every bind.
 */
package com.valrevo.maimovie.ui.main.fragment.rank.viewholder;

import android.graphics.Typeface;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.viewholder.BaseViewHolder;
import com.valrevo.maimovie.constant.VerticalType;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.util.CountFormatter;
import com.valrevo.maimovie.util.DebouncedClickListener;
import com.valrevo.maimovie.util.DisplayUtils;
import com.valrevo.maimovie.util.JsonUtils;
import com.valrevo.maimovie.util.SpanBuilder;
import com.valrevo.maimovie.ui.result.ResultActivity;
import com.valrevo.maimovie.ui.view.custom_view.KeytalkView;
import com.valrevo.maimovie.utils.ga.MyTracker;

import java.util.ArrayList;
import java.util.List;

public class RankItemViewHolder extends BaseViewHolder<JsonObject> {

    @BindView(R.id.tv_rank_item_ranked)
    TextView tv_rank_item_ranked;
    @BindView(R.id.ct_rank_item_keytalk)
    KeytalkView ct_rank_item_keytalk;
    @BindView(R.id.tv_rank_item_more)
    TextView tv_rank_item_more;

    /**
     * Read by createMoreText for the plural label and by openResult; the click lambda captures the
     * constructor argument with the same value.
     */
    private String category;

    public RankItemViewHolder(View itemView, String category, String firstClass) {
        super(itemView);

        this.category = category;
        // The lambda reads item only when the click happens, so it acts on whatever item was bound
        // last, not the one present at construction.
        this.itemView.setOnClickListener(new DebouncedClickListener(v -> onItemClick(category, firstClass, v)));
    }

    public static RankItemViewHolder create(ViewGroup parent, String category, String firstClass) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.viewholder_rank_item, parent, false);
        return new RankItemViewHolder(itemView, category, firstClass);
    }

    /**
     * Formats the resource with the raw "total" int and the category's plural label, then gives
     * SpanBuilder the CountFormatter form of the same total as the word to style with
     * color_FF7048E8 and bold.
     */
    private Spannable createMoreText() {
        String outerText = itemView.getResources().getString(R.string.main_rank_item_more_text_d_s);
        int countInt = JsonUtils.getInt(item, "total");
        String countString = String.format(outerText, countInt, VerticalType.getPluralLabel(category));
        String countFormatted = CountFormatter.formatCount(JsonUtils.getInt(item, "total"));

        SpanBuilder builder = new SpanBuilder();
        builder.setText(countString);
        builder.addWord(countFormatted);
        builder.setColor(itemView.getResources().getColor(R.color.color_FF7048E8, null));
        builder.setTextStyle(Typeface.BOLD);

        return builder.build();
    }

    /**
     * Both strings format the same rank, e.g. rank 3 fills the whole label and the emphasized part
     * with 3; the emphasized part gets 18dp (converted to pixels), the accent color and bold.
     */
    private Spannable createRankText() {
        String outerText = String.format(CountFormatter.getAppString(R.string.main_rank_item_rank_text_d), JsonUtils.getInt(item, "rank"));
        String innerText = String.format(CountFormatter.getAppString(R.string.main_rank_item_rank_text_bold_d), JsonUtils.getInt(item, "rank"));

        SpanBuilder builder = new SpanBuilder();
        builder.setText(outerText);
        builder.addWord(innerText);
        builder.setTextSize(DisplayUtils.dpToPx(18.0F));
        builder.setColor(itemView.getResources().getColor(R.color.color_FF7048E8, null));
        builder.setTextStyle(Typeface.BOLD);

        return builder.build();
    }

    private void onItemClick(String category, String firstClass, View v) {
        MyTracker.click_rank_item(item, category, firstClass);
        openResult();
    }

    /**
     * The list holds only the bound item converted by KeytalkModel.create, and it is passed with
     * this holder's category.
     */
    private void openResult() {
        List<KeytalkModel> keytalks = new ArrayList<>();
        keytalks.add(KeytalkModel.create(item));

        ResultActivity.startWithKeytalks(itemView.getContext(), category, keytalks);
    }

    private void bindKeytalk() {
        // Takes element 0 of the item's "keytalk" array and reads its "keytalk" string; later
        // entries in the array are not shown.
        String words = JsonUtils.getString(JsonUtils.getJsonObject(JsonUtils.getJsonArray(item, "keytalk"), 0), "keytalk");

        ct_rank_item_keytalk.setName(words);
    }

    @Override
    public void setItem(JsonObject _item) {
        super.setItem(_item);

        // super.setItem runs first, so item is set before the text builders read it.
        tv_rank_item_ranked.setText(createRankText());
        tv_rank_item_more.setText(createMoreText());
        bindKeytalk();
    }
}
