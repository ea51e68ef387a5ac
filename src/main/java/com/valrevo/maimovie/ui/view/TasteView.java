/*
 * Toggleable tag chip: the chosen layout holds an unselected container and a selected container,
 * each with its own name label, and exactly one of them is visible. create() inflates the layout
 * variant for a type against the parent and wraps it in a new TasteView. A click flips the
 * selection and then reports the new state to the listener.
 */
package com.valrevo.maimovie.ui.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.util.NullChecks;

public class TasteView extends FrameLayout {

    public interface OnTasteClickListener {
        void onTasteClick(View view, boolean selected);
    }

    /**
     * Types 1 to 4, 10 and 11 map to their own layouts; any other value uses the level 5 layout.
     */
    private static int layoutFor(int type) {
        switch (type) {
            case 1:
                return R.layout.view_taste_level_1;
            case 2:
                return R.layout.view_taste_level_2;
            case 3:
                return R.layout.view_taste_level_3;
            case 4:
                return R.layout.view_taste_level_4;
            case 10:
                return R.layout.view_taste_keytalk_configurator_selected;
            case 11:
                return R.layout.view_taste_keytalk_configurator_weight;
            default:
                return R.layout.view_taste_level_5;
        }
    }

    public static TasteView create(ViewGroup parent, int type) {
        // Passing the parent with attachToRoot false gives the layout the parent's layout params
        // without adding it; the new TasteView is not added to the parent either.
        View layout = LayoutInflater.from(parent.getContext()).inflate(layoutFor(type), parent, false);
        return new TasteView(layout, true);
    }

    private boolean clickable;
    private boolean selected;
    private String name;
    private OnTasteClickListener listener;

    @BindView(R.id.ll_taste_unselected)
    View ll_taste_unselected;
    @BindView(R.id.tv_taste_name_unselected)
    TextView tv_taste_name_unselected;
    @BindView(R.id.ll_taste_selected)
    View ll_taste_selected;
    @BindView(R.id.tv_taste_name_selected)
    TextView tv_taste_name_selected;

    private TasteView(View layout, boolean clickable) {
        super(layout.getContext());
        this.clickable = clickable;
        init(layout);
    }

    private void init(View layout) {
        addView(layout);
        ButterKnife.bind(this, layout);
        if (clickable) {
            layout.setOnClickListener(this::onItemClick);
        }
        // At construction selected is false and name is null, so this shows the unselected
        // container and leaves the labels as the layout defines them.
        setSelect(selected);
        if (NullChecks.isStringNotEmpty(name)) {
            setName(name);
        }
    }

    private void onItemClick(View v) {
        // The listener receives the state after the toggle: a chip that was unselected reports
        // true.
        setSelect(!selected);
        if (NullChecks.isNotNull(listener)) {
            listener.onTasteClick(v, selected);
        }
    }

    @Override
    public void setClickable(boolean b) {
        // Only the field changes; the click listener set in init is neither added nor removed.
        clickable = b;
    }

    public void setName(String name) {
        this.name = name;
        tv_taste_name_unselected.setText(this.name);
        tv_taste_name_selected.setText(this.name);
    }

    public void setOnClickListener(OnTasteClickListener listener) {
        this.listener = listener;
    }

    public void setSelect(boolean select) {
        selected = select;
        if (selected) {
            ll_taste_unselected.setVisibility(GONE);
            ll_taste_selected.setVisibility(VISIBLE);
        } else {
            ll_taste_unselected.setVisibility(VISIBLE);
            ll_taste_selected.setVisibility(GONE);
        }
    }
}
