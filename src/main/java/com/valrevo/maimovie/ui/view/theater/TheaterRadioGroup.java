/*
 * Coordinates its TheaterRadioButton children so that a check change on one unchecks the
 * previously recorded button, and reports the recorded id to a single listener. A hierarchy
 * listener, installed in the constructor, attaches a shared check listener to each
 * TheaterRadioButton as it is added and removes it on removal. An outside hierarchy listener is
 * stored and called after that work. While the group unchecks the old button, ignoreCheckChange is
 * set so the resulting nested callback is dropped.
 */
package com.valrevo.maimovie.ui.view.theater;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

public class TheaterRadioGroup extends ConstraintLayout {

    private TheaterRadioGroup.OnCheckedChangeListener checkedChangeListener;
    /**
     * NO_ID means nothing has been recorded yet. addView and the button check listener replace it
     * with a child's id.
     */
    private int checkedId = View.NO_ID;
    private boolean ignoreCheckChange = false;
    private TheaterRadioButton.CheckedChangeListener buttonCheckedListener = new ButtonCheckedListener();
    private HierarchyChangeForwarder hierarchyChangeForwarder = new HierarchyChangeForwarder();

    public interface OnCheckedChangeListener {

        void onCheckedChanged(TheaterRadioGroup theaterRadioGroup, int checkedId);
    }

    public TheaterRadioGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TheaterRadioGroup(Context context, AttributeSet attributes, int defStyleAttr) {
        super(context, attributes, defStyleAttr);

        // Calls the superclass directly because this class's override only stores a pass-through
        // listener. The forwarder is the listener the framework actually calls.
        super.setOnHierarchyChangeListener(hierarchyChangeForwarder);
    }

    private void setChildChecked(int checkedId, boolean isChecked) {
        View view = findViewById(checkedId);

        if (view instanceof TheaterRadioButton) {
            TheaterRadioButton radioButton = (TheaterRadioButton) view;
            radioButton.setChecked(isChecked);
        }
    }

    private void setCheckedId(int checkedId) {
        this.checkedId = checkedId;
        if (checkedChangeListener != null) {
            checkedChangeListener.onCheckedChanged(this, checkedId);
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof TheaterRadioButton) {

            TheaterRadioButton button = (TheaterRadioButton) child;
            // Buttons without an id get a generated one, since checkedId, findViewById and the
            // check listener all identify buttons by id.
            if (child.getId() == NO_ID) {
                child.setId(View.generateViewId());
            }
            // A button added already checked becomes the recorded choice: the earlier button is
            // unchecked with the flag set, then the new id is stored and reported. This runs
            // before super.addView, so the new button's own check listener is not attached yet.
            if (button.isChecked()) {
                ignoreCheckChange = true;
                if (checkedId != -1) {
                    setChildChecked(checkedId, false);
                }
                ignoreCheckChange = false;
                setCheckedId(child.getId());
            }
        }
        super.addView(child, index, params);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Re-applies the recorded id after inflation, with the flag set so the button's callback
        // is dropped. setCheckedId then reports the id to any listener.
        if (checkedId != View.NO_ID) {
            ignoreCheckChange = true;
            setChildChecked(checkedId, true);
            ignoreCheckChange = false;
            setCheckedId(checkedId);
        }
    }

    @Override
    public void setEnabled(boolean isEnabled) {
        super.setEnabled(isEnabled);
        for (int index = 0; index < getChildCount(); index++) {
            getChildAt(index).setEnabled(isEnabled);
        }
    }

    public void setOnCheckedChangeListener(TheaterRadioGroup.OnCheckedChangeListener listener) {
        checkedChangeListener = listener;
    }

    @Override
    public void setOnHierarchyChangeListener(ViewGroup.OnHierarchyChangeListener listener) {
        // The forwarder would be null for any call made while the superclass constructor runs,
        // before field initializers have set it.
        if (hierarchyChangeForwarder != null) {
            hierarchyChangeForwarder.passThroughListener = listener;
        }
    }

    private class ButtonCheckedListener implements TheaterRadioButton.CheckedChangeListener {

        @Override
        public void onCheckedChanged(View view, boolean isChecked) {
            // Callbacks set off by the group's own setChildChecked are dropped. Otherwise
            // unchecking the old button would re-enter here and record the old button's id.
            if (ignoreCheckChange) {
                return;
            }

            ignoreCheckChange = true;
            if (checkedId != -1) {
                setChildChecked(checkedId, false);
            }
            ignoreCheckChange = false;
            // Example: with A recorded, B changing state unchecks A silently, then the recorded id
            // becomes B's and the listener receives it. The local variable shadows the field,
            // which changes only through setCheckedId.
            int checkedId = view.getId();
            setCheckedId(checkedId);
        }
    }

    private class HierarchyChangeForwarder implements ViewGroup.OnHierarchyChangeListener {

        ViewGroup.OnHierarchyChangeListener passThroughListener = null;

        @Override
        public void onChildViewAdded(View parent, View child) {
            if (child instanceof TheaterRadioButton) {

                if (buttonCheckedListener != null) {
                    TheaterRadioButton button = (TheaterRadioButton) child;
                    button.addOnCheckedChangeListener(buttonCheckedListener);
                }
            }

            // Forward to the pass-through listener
            if (passThroughListener != null) {
                passThroughListener.onChildViewAdded(parent, child);
            }
        }

        @Override
        public void onChildViewRemoved(View parent, View child) {

            // Removing the listener stops a detached button from still updating this group.
            if (child instanceof TheaterRadioButton) {
                TheaterRadioButton button = (TheaterRadioButton) child;
                button.removeOnCheckedChangeListener(buttonCheckedListener);
            }

            // Forward to the pass-through listener
            if (passThroughListener != null) {
                passThroughListener.onChildViewRemoved(parent, child);
            }
        }
    }
}
