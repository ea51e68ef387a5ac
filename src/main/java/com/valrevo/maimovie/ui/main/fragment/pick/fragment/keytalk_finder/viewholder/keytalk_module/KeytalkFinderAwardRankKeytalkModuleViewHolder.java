/*
 * Renders an award-rank keytalk module: a title with bold highlights, up to ten keytalk chips in a
 * FlowLayout, and an arrow that expands or collapses the chip rows. bind must set the title before
 * the chips are built, because each chip receives the title text. Chips are created only while the
 * layout is empty, so later binds keep the first chips and count. keytalkCount and maxRows
 * together decide the arrow's visibility, icon and the layout's row limit.
 */
package com.valrevo.maimovie.ui.main.fragment.pick.fragment.keytalk_finder.viewholder.keytalk_module;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.viewholder.BaseViewHolder;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.data.model.KeytalkModuleModel;
import com.valrevo.maimovie.ui.main.fragment.pick.fragment.keytalk_finder.viewholder.keytalk_module.view.AwardRankKeytalkView;
import com.valrevo.maimovie.util.CountFormatter;
import com.valrevo.maimovie.util.NullChecks;
import com.valrevo.maimovie.util.SpanBuilder;
import com.nex3z.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class KeytalkFinderAwardRankKeytalkModuleViewHolder extends BaseViewHolder<KeytalkModuleModel> {

    // collapsed row count of the keytalk flow layout
    private static final int DEFAULT_ROW = 5;

    @BindView(R.id.tv_keytalk_finder_award_rank_keytalk_module_title)
    TextView tv_keytalk_finder_award_rank_keytalk_module_title;

    @BindView(R.id.fl_keytalk_finder_award_rank_keytalk_module_keytalks)
    FlowLayout fl_keytalk_finder_award_rank_keytalk_module_keytalks;

    @BindView(R.id.iv_keytalk_finder_award_rank_keytalk_module_more)
    ImageView iv_keytalk_finder_award_rank_keytalk_module_more;

    private String keyword;
    /**
     * Toggles between DEFAULT_ROW when collapsed and keytalkCount when expanded.
     */
    private int maxRows = DEFAULT_ROW;
    /**
     * Capped at 10 and set only when the chips are first built.
     */
    private int keytalkCount = 0;

    /**
     * Inflated without a parent because KeytalkModuleAdapter later attaches this view to a
     * container row.
     */
    public static KeytalkFinderAwardRankKeytalkModuleViewHolder create(Context context) {
        return new KeytalkFinderAwardRankKeytalkModuleViewHolder(View.inflate(context, R.layout.viewholder_keytalk_finder_award_rank_keytalk_module, null));
    }

    private KeytalkFinderAwardRankKeytalkModuleViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * The steps run in order: the title text is read by bindKeytalks, and keytalkCount from
     * bindKeytalks drives updateMoreButton.
     */
    public void bind(KeytalkModuleModel item, String keyword) {
        super.setItem(item);
        this.keyword = keyword;

        bindTitle();
        bindKeytalks();
        updateMoreButton();
    }

    /**
     * Both the fixed bold word and the module title are emboldened within the formatted title
     * string.
     */
    private void bindTitle() {
        String prefix = String.format(CountFormatter.getAppString(R.string.pick_for_award_rank_module_title_format_s), item.getTitle());

        List<String> highlightTextList = new ArrayList<>();
        highlightTextList.add(CountFormatter.getAppString(R.string.pick_rank_module_title_bold));
        highlightTextList.add(item.getTitle());

        SpanBuilder builder = new SpanBuilder();
        builder.setText(prefix);
        builder.setWords(highlightTextList);
        builder.setTextStyle(Typeface.BOLD);

        Spannable spannable = builder.build();
        tv_keytalk_finder_award_rank_keytalk_module_title.setText(spannable);
    }

    /**
     * For example, 14 keytalks make 10 chips and show the layout, while an empty list hides it and
     * leaves the count at 0.
     */
    private void bindKeytalks() {
        if (fl_keytalk_finder_award_rank_keytalk_module_keytalks.getChildCount() == 0) {
            keytalkCount = item.getKeytalkModels().size();
            if (keytalkCount > 10) {
                keytalkCount = 10;
            }

            fl_keytalk_finder_award_rank_keytalk_module_keytalks.setVisibility(item.getKeytalkModels().isEmpty() ? View.GONE : View.VISIBLE);

            for (int i = 0; i < keytalkCount; i++) {
                KeytalkModel keytalk = item.getKeytalkModels().get(i);

                AwardRankKeytalkView keytalkView = AwardRankKeytalkView.create(fl_keytalk_finder_award_rank_keytalk_module_keytalks);
                keytalkView.bind(tv_keytalk_finder_award_rank_keytalk_module_title.getText().toString(), keytalk, keyword, item.getVertical());
                fl_keytalk_finder_award_rank_keytalk_module_keytalks.addView(keytalkView);
            }
        }
    }

    /**
     * childPosition equals the keytalk index. Chips past the tenth do not exist, so getChildAt
     * returns null and the call does nothing.
     */
    public void setKeytalkSelected(int childPosition, boolean isSelect) {
        AwardRankKeytalkView keytalkView = (AwardRankKeytalkView) fl_keytalk_finder_award_rank_keytalk_module_keytalks.getChildAt(childPosition);
        if (NullChecks.isNotNull(keytalkView)) {
            keytalkView.setSelect(isSelect);
        }
    }

    /**
     * For example, with 10 chips the layout shows 5 rows and a down arrow; after expanding it
     * shows 10 rows and an up arrow. With 5 or fewer chips the arrow is hidden and the row limit
     * is left untouched.
     */
    private void updateMoreButton() {
        if (keytalkCount > DEFAULT_ROW) {
            iv_keytalk_finder_award_rank_keytalk_module_more.setVisibility(View.VISIBLE);
            fl_keytalk_finder_award_rank_keytalk_module_keytalks.setMaxRows(maxRows);
            if (maxRows != DEFAULT_ROW) {
                iv_keytalk_finder_award_rank_keytalk_module_more.setImageResource(R.drawable.arrow_up);
            } else {
                iv_keytalk_finder_award_rank_keytalk_module_more.setImageResource(R.drawable.arrow_down);
            }
        } else {
            iv_keytalk_finder_award_rank_keytalk_module_more.setVisibility(View.GONE);
        }
    }

    /**
     * Decides from the layout's current limit rather than the field. For example, when collapsed
     * at 5 rows with 8 chips, a click expands to 8 rows; the next click collapses back to 5.
     */
    @OnClick
    void onClickMore() {
        if (fl_keytalk_finder_award_rank_keytalk_module_keytalks.getMaxRows() != DEFAULT_ROW) {
            maxRows = DEFAULT_ROW;
        } else {
            maxRows = keytalkCount;
        }
        updateMoreButton();
    }
}
