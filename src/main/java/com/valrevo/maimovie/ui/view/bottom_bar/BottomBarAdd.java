/*
 * A reduced bottom bar with home, add-pick and add-say buttons that passes each tap to an optional
 * OnBottomBarAddButtonClickListener. Unlike BottomBar, it keeps no state and blocks no taps.
 */
package com.valrevo.maimovie.ui.view.bottom_bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.util.NullChecks;
import com.valrevo.maimovie.utils.ga.MyTrackerAppsFlyer;

public class BottomBarAdd extends FrameLayout {

    private OnBottomBarAddButtonClickListener listener;

    public BottomBarAdd(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    private void init() {
        View view = inflate(getContext(), R.layout.view_bottombar_add, this);

        ButterKnife.bind(this, view);
    }

    @OnClick
    void onClickAddPick() {
        MyTrackerAppsFlyer.af_pick_click();

        if (NullChecks.isNull(listener)) {
            return;
        }
        this.listener.onAddPickClicked();
    }

    @OnClick
    void onClickAddSay() {
        MyTrackerAppsFlyer.af_voice_click();

        if (NullChecks.isNull(listener)) {
            return;
        }
        this.listener.onAddSayClicked();
    }

    @OnClick
    void onClickHome() {
        if (NullChecks.isNull(listener)) {
            return;
        }
        this.listener.onHomeClicked();
    }

    /**
     * Replaces any earlier listener; with null, every tap does nothing beyond its tracking call.
     */
    public void setOnBottomBarAddButtonClickListener(OnBottomBarAddButtonClickListener listener) {
        this.listener = listener;
    }

    public interface OnBottomBarAddButtonClickListener {
        void onAddPickClicked();

        void onHomeClicked();

        void onAddSayClicked();
    }
}
