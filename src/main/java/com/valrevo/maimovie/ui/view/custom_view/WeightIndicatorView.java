/*
 * Shows a weight of up to ten steps as a row of icons, lighting the first value icons and dimming
 * the rest. The value comes from the XML attribute at construction and from setValue later. Both
 * paths redraw through updateIcons, which picks light or dark images according to darkTheme.
 */
package com.valrevo.maimovie.ui.view.custom_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindViews;
import butterknife.ButterKnife;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.Styleable;

import java.util.List;

public class WeightIndicatorView extends FrameLayout {
    @BindViews({
        R.id.iv_weight_indicator_icon_1, R.id.iv_weight_indicator_icon_2, R.id.iv_weight_indicator_icon_3,
        R.id.iv_weight_indicator_icon_4, R.id.iv_weight_indicator_icon_5, R.id.iv_weight_indicator_icon_6,
        R.id.iv_weight_indicator_icon_7, R.id.iv_weight_indicator_icon_8, R.id.iv_weight_indicator_icon_9,
        R.id.iv_weight_indicator_icon_10
    })
    List<ImageView> iv_weight_indicator_icons;

    private int     value;
    private boolean darkTheme;

    public WeightIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeightIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray ta = getContext().obtainStyledAttributes(attrs, Styleable.WeightIndicatorView);
        // Attribute index 0 holds the initial value; when it is missing the value is 0, so all
        // icons start off.
        this.value = ta.getInt(0, 0);
        ta.recycle();

        setupViews();
    }

    private void setupViews() {
        // inflate attaches the layout to this view. The bind must come before updateIcons, which
        // reads the bound list.
        View view = inflate(getContext(), R.layout.layout_weight_indicator, this);
        ButterKnife.bind(this, view);

        updateIcons();
    }

    /**
     * Icon i is on when i < value. For example, value 3 lights icons 0 to 2 and turns 3 to 9 off;
     * a value of 0 or less turns all of them off, and 10 or more turns all of them on.
     */
    private void updateIcons() {
        for (int i = 0; i < iv_weight_indicator_icons.size(); i++) {
            if (i < value) {
                iv_weight_indicator_icons.get(i)
                                         .setImageResource(darkTheme ? R.drawable.img_finder_keytalk_weight_on_dark
                                                                     : R.drawable.img_finder_keytalk_weight_on);
            }
            else {
                iv_weight_indicator_icons.get(i)
                                         .setImageResource(darkTheme ? R.drawable.img_finder_keytalk_weight_off_dark
                                                                     : R.drawable.img_finder_keytalk_weight_off);
            }
        }
    }

    /**
     * Does not redraw on its own; the new images appear on the next setValue, so call this first.
     */
    public void setDarkTheme(boolean darkTheme) {
        this.darkTheme = darkTheme;
    }

    public void setValue(int value) {
        this.value = value;

        updateIcons();
    }
}
