/*
 * Makes a clickable, focusable layout with two checkable text labels that acts as a single radio
 * choice. Label texts and the enabled and checked states come from the TheaterRadioButton styled
 * attributes. A change in checked state is pushed to each direct Checkable child, reported to
 * listeners and added to the drawable state, so the text-color and background selectors switch. A
 * click can only check the button, never uncheck it, so unchecking is left to callers such as
 * TheaterRadioGroup.
 */
package com.valrevo.maimovie.ui.view.theater;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.CheckedTextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.Styleable;

import java.util.ArrayList;
import java.util.List;

public class TheaterRadioButton extends ConstraintLayout implements Checkable {
    private boolean checked = false;
    private List<CheckedChangeListener> checkedChangeListeners = new ArrayList<>();
    /**
     * Merged into the drawable state while checked so the state_checked items of the selectors
     * apply.
     */
    private static final int[] CHECKED_STATE_SET = {
            android.R.attr.state_checked
    };

    @BindView(R.id.tv_theater_radio_top_label)
    CheckedTextView topLabel;

    @BindView(R.id.tv_theater_radio_bottom_label)
    CheckedTextView bottomLabel;

    public TheaterRadioButton(Context context, AttributeSet attributes) {
        this(context, attributes, 0);
    }

    public TheaterRadioButton(Context context, AttributeSet attributes, int defStyleAttr) {
        super(context, attributes, defStyleAttr);

        // Inflating with this view as root adds the layout's views as children before ButterKnife
        // binds the labels. The labels must be bound before the attribute reads below set their
        // text.
        ButterKnife.bind(this, inflate(getContext(), R.layout.view_theater_radio_button, this));

        TypedArray typedArray = getContext().obtainStyledAttributes(attributes, Styleable.TheaterRadioButton);

        // Set label texts
        topLabel.setText(typedArray.getString(3));
        bottomLabel.setText(typedArray.getString(2));

        // Update enabled
        setEnabled(typedArray.getBoolean(0, isEnabled()));

        // Update state check
        setChecked(typedArray.getBoolean(1, isChecked()));

        // Enable clickable
        setClickable(true);

        // Enable focusable
        setFocusable(true);

        // Setup states
        ColorStateList primaryColor = ContextCompat.getColorStateList(context, R.color.selector_theater_radio_button_text_color);

        // Set text colors
        topLabel.setTextColor(primaryColor);
        bottomLabel.setTextColor(primaryColor);

        // Set background
        setBackground(ContextCompat.getDrawable(getContext(), R.drawable.selector_theater_radio_button_background));

        // Recycled after the last read, so the TypedArray must not be used afterwards.
        typedArray.recycle();
    }

    public void addOnCheckedChangeListener(CheckedChangeListener listener) {
        checkedChangeListeners.add(listener);
    }

    public void removeOnCheckedChangeListener(CheckedChangeListener listener) {
        checkedChangeListeners.remove(listener);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Asks for one extra slot so that mergeDrawableStates has room for state_checked.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    public boolean performClick() {
        // A click on a checked button returns false without toggling or running the click
        // listener, so a selected choice stays selected.
        if (isChecked()) {
            return false;
        }
        toggle();
        return super.performClick();
    }

    public void setBottomLabelText(String bottomLabelText) {
        bottomLabel.setText(bottomLabelText);
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting the current value again does nothing: no child updates and no listener calls.
        if (this.checked != checked) {
            this.checked = checked;
            for (int index = 0; index < getChildCount(); index++) {
                View view = getChildAt(index);

                if (view instanceof Checkable) {
                    ((Checkable) view).setChecked(checked);
                }
            }
            // Listeners run after the children already show the new state, but before the drawable
            // state is refreshed.
            for (CheckedChangeListener listener : checkedChangeListeners) {
                listener.onCheckedChanged(this, this.checked);
            }
            refreshDrawableState();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        for (int index = 0; index < getChildCount(); index++) {
            getChildAt(index).setEnabled(enabled);
        }
    }

    public void setTopLabelText(String topLabelText) {
        topLabel.setText(topLabelText);
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    /**
     * Package-private callback, attached by TheaterRadioGroup to each of its buttons.
     */
    interface CheckedChangeListener {
        void onCheckedChanged(View buttonView, boolean isChecked);
    }
}
