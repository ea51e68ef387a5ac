/*
 * A clickable row that shows a keytalk's one-based position, its name with a selected state, and a
 * rank line. A tap flips selection and posts an add or select event on the app's EventBus, and a
 * long press posts a long-press event. bind stores the keytalk and ids that the click handlers and
 * setSelect use, so it must run before either. The model's flag and the inner KeytalkView are set
 * together on every change.
 */
package com.valrevo.maimovie.ui.main.fragment.pick.fragment.keytalk_finder.viewholder.keytalk_module.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.ui.main.fragment.pick.PickPresenterImpl;
import com.valrevo.maimovie.ui.view.custom_view.KeytalkView;
import com.valrevo.maimovie.constant.VerticalType;
import com.valrevo.maimovie.events.EventBus;

public class AwardRankKeytalkView extends FrameLayout {
    @BindView(R.id.tv_award_rank_keytalk_number)
    TextView tv_award_rank_keytalk_number;
    @BindView(R.id.view_award_rank_keytalk)
    KeytalkView view_award_rank_keytalk;
    @BindView(R.id.tv_award_rank_keytalk_desc)
    TextView tv_award_rank_keytalk_desc;

    private KeytalkModel keytalk;
    private String pickName, pickId;

    /**
     * Uses only the parent's context. The new view is not added to the parent here.
     */
    public static AwardRankKeytalkView create(ViewGroup parent) {
        return new AwardRankKeytalkView(parent.getContext());
    }

    public AwardRankKeytalkView(Context context) {
        this(context, null);
    }

    public AwardRankKeytalkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AwardRankKeytalkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated with attachToRoot false and then added by initView, so the layout's root
        // becomes the single child of this frame.
        initView(LayoutInflater.from(getContext()).inflate(R.layout.layout_award_rank_keytalk, this, false));
    }

    private void initView(View view) {
        addView(view);
        ButterKnife.bind(this, view);
        // Listeners go on the frame itself, so a tap anywhere on the row counts.
        setOnClickListener(this::onClick);
        setOnLongClickListener(this::onLongClick);
    }

    private void onClick(View view) {
        // Toggles from the model's current flag. For example, false becomes true and posts
        // KeytalkAddEvent, while true becomes false and posts KeytalkSelectEvent; both carry
        // pickId, the keytalk, pickName and true.
        boolean is_select = !keytalk.isSelect();

        view_award_rank_keytalk.setSelect(is_select);
        keytalk.setSelect(is_select);
        if (is_select)
            EventBus.post(new PickPresenterImpl.KeytalkAddEvent(pickId, keytalk, pickName, true));
        else
            EventBus.post(new PickPresenterImpl.KeytalkSelectEvent(pickId, keytalk, pickName, true));
    }

    private boolean onLongClick(View view) {
        EventBus.post(new PickPresenterImpl.KeytalkLongPressEvent(pickId, keytalk));
        // Returning true consumes the long press, so no click follows it.
        return true;
    }

    /**
     * movie_id is stored as pickId and later sent with every event.
     */
    public void bind(String pick_name, KeytalkModel keytalk_data, String movie_id, String vertical) {
        pickName = pick_name;
        keytalk = keytalk_data;
        pickId = movie_id;

        // The position is zero-based, so a keytalk at position 0 shows "1".
        tv_award_rank_keytalk_number.setText(String.valueOf(keytalk_data.getPosition() + 1));
        view_award_rank_keytalk.setSelect(keytalk_data.isSelect());
        view_award_rank_keytalk.setName(keytalk_data.getKeytalkName());
        // Fills the format string with rank, total and the plural label for the vertical, for
        // example rank 3 and total 10.
        tv_award_rank_keytalk_desc.setText(String.format(getContext().getString(R.string.flip_keytalk_list_rank_format_d_d_s), keytalk_data.getRank(), keytalk_data.getTotal(), VerticalType.getPluralLabel(vertical)));
    }

    /**
     * Changes the model and the view without posting any event, unlike a tap.
     */
    public void setSelect(boolean is_select) {
        keytalk.setSelect(is_select);
        view_award_rank_keytalk.setSelect(is_select);
    }
}
