/*
 * Draws one ranked keytalk row inside the taste ranking card: a 1-based rank number, a count line,
 * the keytalk name with a check icon, and a trend badge. The caller sets the vertical and the rank
 * width, then calls bind with a model. setActive later changes only the highlight styling. Tapping
 * the name reports to the tracker and posts a KeytalkClickEvent on the event bus.
 */
package com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.taste_ranking;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.constant.VerticalType;
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.util.CountFormatter;
import com.valrevo.maimovie.util.DebouncedClickListener;
import com.valrevo.maimovie.util.JsonUtils;
import com.valrevo.maimovie.utils.ga.MyTracker;

public class HomeTasteRankingKeytalkView extends FrameLayout {

    /**
     * Event posted when a row's name is tapped. Its position is already 1-based, one more than the
     * model's position.
     */
    public static final class KeytalkClickEvent {

        private int position;
        private String vertical;
        private KeytalkModel keytalk;

        public KeytalkClickEvent(int position, String vertical, KeytalkModel keytalk) {
            this.position = position;
            this.vertical = vertical;
            this.keytalk = keytalk;
        }

        public KeytalkModel getKeytalk() {
            return keytalk;
        }

        public int getPosition() {
            return position;
        }

        public String getVertical() {
            return vertical;
        }
    }

    @BindView(R.id.iv_home_taste_ranking_keytalk)
    ImageView iv_home_taste_ranking_keytalk;

    @BindView(R.id.iv_home_taste_ranking_keytalk_rank)
    ImageView iv_home_taste_ranking_keytalk_rank;

    @BindView(R.id.ll_home_taste_ranking_keytalk_container)
    View ll_home_taste_ranking_keytalk_container;

    @BindView(R.id.tv_home_taste_ranking_keytalk)
    TextView tv_home_taste_ranking_keytalk;

    @BindView(R.id.tv_home_taste_ranking_keytalk_count)
    TextView tv_home_taste_ranking_keytalk_count;

    @BindView(R.id.tv_home_taste_ranking_keytalk_number)
    TextView tv_home_taste_ranking_keytalk_number;

    @BindView(R.id.tv_home_taste_ranking_keytalk_rank)
    TextView tv_home_taste_ranking_keytalk_rank;

    /**
     * Whether this row is the highlighted one. applyStyle reads it to pick the text colour, check
     * icon and background.
     */
    private boolean active;

    private KeytalkModel model;

    /**
     * Starts empty, so setVertical must be called before bind, or the count line and tracker get
     * an empty vertical.
     */
    private String vertical = "";

    public HomeTasteRankingKeytalkView(Context context) {
        this(context, null);
    }

    public HomeTasteRankingKeytalkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeTasteRankingKeytalkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the row fills its parent's width and sizes
        // its height to its content.
        setLayoutParams(new LayoutParams(-1, -2));

        // Inflating with this as root attaches the layout into the FrameLayout, and ButterKnife
        // then fills the @BindView fields from it, so the fields are set once the constructor
        // returns.
        ButterKnife.bind(this, inflate(getContext(), R.layout.view_home_taste_ranking_keytalk, this));
    }

    /**
     * Reads model when the tap happens, so it relies on bind having run first.
     */
    private void onKeytalkClick(View v) {
        MyTracker.click_taste_ranking_keytalk(vertical, model);

        // Adds one so receivers get the same rank shown in the number column; model position 2 is
        // posted as 3.
        EventBus.post(new KeytalkClickEvent(model.getPosition() + 1, vertical, model));
    }

    /**
     * Fills the format string with the count and the plural label of the current vertical.
     */
    private void updateCount(int count) {
        tv_home_taste_ranking_keytalk_count.setText(String.format(CountFormatter.getAppString(R.string.main_taste_ranking_keytalk_count_format_d_s), Integer.valueOf(count), VerticalType.getPluralLabel(vertical)));
    }

    private void updateNumber(int number) {
        tv_home_taste_ranking_keytalk_number.setText(String.valueOf(number));
    }

    /**
     * Maps the trend type to a case, then sets the icon and text. An unknown type falls into the
     * same branch as maintain: a grey dash with empty text. Example: type up with value 4 shows
     * the green up arrow next to CountFormatter.formatCount(4).
     */
    private void updateRank(String type, int value) {
        int i;

        switch (type) {
            case "up":
                i = 0;
                break;
            case "down":
                i = 1;
                break;
            case "new":
                i = 2;
                break;
            case "maintain":
                i = 3;
                break;
            default:
                i = -1;
                break;
        }

        switch (i) {
            case 0:
                iv_home_taste_ranking_keytalk_rank.setVisibility(VISIBLE);
                iv_home_taste_ranking_keytalk_rank.setImageResource(R.drawable.icon_arrow_up_green);
                tv_home_taste_ranking_keytalk_rank.setText(CountFormatter.formatCount(value));
                break;
            case 1:
                iv_home_taste_ranking_keytalk_rank.setVisibility(VISIBLE);
                iv_home_taste_ranking_keytalk_rank.setImageResource(R.drawable.icon_arrow_down_red);
                tv_home_taste_ranking_keytalk_rank.setText(CountFormatter.formatCount(value));
                break;
            // A new entry hides the icon and shows a fixed label, ignoring value.
            case 2:
                iv_home_taste_ranking_keytalk_rank.setVisibility(GONE);
                tv_home_taste_ranking_keytalk_rank.setText(R.string.all_new);
                break;
            default:
                iv_home_taste_ranking_keytalk_rank.setVisibility(VISIBLE);
                iv_home_taste_ranking_keytalk_rank.setImageResource(R.drawable.icon_dash_gray);
                tv_home_taste_ranking_keytalk_rank.setText("");
                break;
        }
    }

    /**
     * Redraws everything that depends on active. Both bind and setActive call it, so the name and
     * colours follow the current model and state.
     */
    private void applyStyle() {
        tv_home_taste_ranking_keytalk.setText(model.getKeytalkName());
        tv_home_taste_ranking_keytalk.setTextColor(getResources().getColor(active ? R.color.color_FF343A40 : R.color.color_FFFFFFFF, null));
        iv_home_taste_ranking_keytalk.setImageResource(active ? R.drawable.icon_check_on : R.drawable.icon_check_off);
        // Each call installs a fresh listener that wraps onKeytalkClick.
        tv_home_taste_ranking_keytalk.setOnClickListener(new DebouncedClickListener(v -> onKeytalkClick(v)));
        ll_home_taste_ranking_keytalk_container.setBackgroundResource(active ? R.drawable.bg_keytalk_filter_basic_unselected : R.drawable.bg_keytalk_filter_trans_unselected);
    }

    /**
     * The number and count are set first, applyStyle then sets the name and highlight, and the
     * trend badge comes last. The count line uses whatever vertical was set beforehand.
     */
    public void bind(KeytalkModel model) {
        this.model = model;

        updateNumber(model.getPosition() + 1);
        updateCount(JsonUtils.getInt(model.getValue(), "finder_total"));
        applyStyle();
        updateRank(model.getTrendType(), model.getTrendValue());
    }

    /**
     * Exposed so the holder can animate the container rather than the whole row.
     */
    public View getKeytalkContainerView() {
        return ll_home_taste_ranking_keytalk_container;
    }

    public void setActive(boolean active) {
        this.active = active;
        applyStyle();
    }

    /**
     * Gives every row the same rank column width so trend values line up. The float is truncated
     * to whole pixels.
     */
    public void setRankWidth(float width) {
        tv_home_taste_ranking_keytalk_rank.setWidth((int) width);
    }

    public void setVertical(String vertical) {
        this.vertical = vertical;
    }
}
