/*
 * A clickable row that shows a keytalk's one-based position and its name with a selected state. A
 * tap flips selection and posts an add or select event on the app's EventBus, and a long press
 * posts a long-press event. bind must run before any tap or setSelect, because both read the
 * keytalk it stores.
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
import com.valrevo.maimovie.events.EventBus;

public class TopKeytalkView extends FrameLayout {

    @BindView(R.id.tv_top_keytalk_number)
    TextView tv_top_keytalk_number;
    @BindView(R.id.view_top_keytalk)
    KeytalkView view_top_keytalk;

    private KeytalkModel keytalk;
    private String pickName, pickId;

    /**
     * Takes only the parent's context and does not attach the view.
     */
    public static TopKeytalkView create(ViewGroup parent) {
        return new TopKeytalkView(parent.getContext());
    }

    public TopKeytalkView(Context context) {
        this(context, null);
    }

    public TopKeytalkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopKeytalkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated without attaching, then added as the only child in initView.
        initView(LayoutInflater.from(getContext()).inflate(R.layout.layout_top_keytalk, this, false));
    }

    private void initView(View view) {
        addView(view);
        ButterKnife.bind(this, view);
        setOnClickListener(this::onClick);
        setOnLongClickListener(this::onLongClick);
    }

    private void onClick(View view) {
        // Toggles from the model. A selected keytalk posts KeytalkSelectEvent when cleared, and an
        // unselected one posts KeytalkAddEvent when chosen.
        boolean is_select = !keytalk.isSelect();

        view_top_keytalk.setSelect(is_select);
        keytalk.setSelect(is_select);
        if (is_select)
            EventBus.post(new PickPresenterImpl.KeytalkAddEvent(pickId, keytalk, pickName, true));
        else
            EventBus.post(new PickPresenterImpl.KeytalkSelectEvent(pickId, keytalk, pickName, true));
    }

    private boolean onLongClick(View view) {
        EventBus.post(new PickPresenterImpl.KeytalkLongPressEvent(pickId, keytalk));
        // Returning true consumes the long press, so the click handler does not also fire.
        return true;
    }

    public void bind(String pick_name, KeytalkModel keytalk_data, String movie_id) {
        pickName = pick_name;
        keytalk = keytalk_data;
        pickId = movie_id;

        // A zero-based position of 4 is shown as "5".
        tv_top_keytalk_number.setText(String.valueOf(keytalk_data.getPosition() + 1));
        view_top_keytalk.setSelect(keytalk_data.isSelect());
        view_top_keytalk.setName(keytalk_data.getKeytalkName());
    }

    /**
     * Keeps the model and the view in step without posting an event.
     */
    public void setSelect(boolean is_select) {
        keytalk.setSelect(is_select);
        view_top_keytalk.setSelect(is_select);
    }
}
