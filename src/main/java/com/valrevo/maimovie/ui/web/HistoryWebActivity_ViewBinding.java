/*
 * Binds the activity's web view, curtain, bottom sheet and back and forward buttons by id. It
 * attaches debounced click listeners that call onClickNavBack, onClickNavForward,
 * onClickNavRefresh and onClickNavShare. Each clicked view is kept so unbind can detach its
 * listener after nulling the activity's fields.
 */
package com.valrevo.maimovie.ui.web;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.ui.view.BottomSheetLayout;
import com.valrevo.maimovie.ui.view.CustomWebView;

public class HistoryWebActivity_ViewBinding implements Unbinder {
    private HistoryWebActivity target;

    /**
     * Kept only so unbind can detach this view's listener.
     */
    private View navBackView;

    private View navForwardView;

    private View refreshView;

    private View shareView;

    /**
     * Each lookup fails with the quoted field or method description when its id is missing, so a
     * layout lacking any of these views cannot be bound.
     */
    public HistoryWebActivity_ViewBinding(HistoryWebActivity target, View view) {
        this.target = target;
        target.ct_history_web_web_view = Utils.findRequiredViewAsType(view, R.id.ct_history_web_web_view, "field 'ct_history_web_web_view'", CustomWebView.class);
        target.v_history_web_curtain = Utils.findRequiredView(view, R.id.v_history_web_curtain, "field 'v_history_web_curtain'");
        target.bsl_history_web_bottom_sheet = Utils.findRequiredViewAsType(view, R.id.bsl_history_web_bottom_sheet, "field 'bsl_history_web_bottom_sheet'", BottomSheetLayout.class);
        // One lookup serves both the field and the click handler, and castView checks that the
        // view is an ImageView.
        View view2 = Utils.findRequiredView(view, R.id.iv_web_navigator_back, "field 'iv_history_web_navigator_back' and method 'onClickNavBack'");
        target.iv_history_web_navigator_back = Utils.castView(view2, R.id.iv_web_navigator_back, "field 'iv_history_web_navigator_back'", ImageView.class);
        this.navBackView = view2;
        // DebouncingOnClickListener ignores further clicks until it is re-enabled on the main
        // thread, so a double tap runs the handler once.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickNavBack();
            }
        });
        view2 = Utils.findRequiredView(view, R.id.iv_web_navigator_forward, "field 'iv_history_web_navigator_forward' and method 'onClickNavForward'");
        target.iv_history_web_navigator_forward = Utils.castView(view2, R.id.iv_web_navigator_forward, "field 'iv_history_web_navigator_forward'", ImageView.class);
        this.navForwardView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickNavForward();
            }
        });
        // Refresh and share are not activity fields; only their click handlers are bound.
        view2 = Utils.findRequiredView(view, R.id.iv_web_navigator_refresh, "method 'onClickNavRefresh'");
        this.refreshView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickNavRefresh();
            }
        });
        // Reuses the view parameter, which is not read again afterwards.
        view = Utils.findRequiredView(view, R.id.iv_web_navigator_share, "method 'onClickNavShare'");
        this.shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickNavShare();
            }
        });
    }

    /**
     * Throws on a second call. Otherwise it nulls the activity fields, then removes each stored
     * click listener so no button keeps a reference to the activity.
     */
    @Override
    public void unbind() {
        HistoryWebActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.ct_history_web_web_view = null;
            target.v_history_web_curtain = null;
            target.bsl_history_web_bottom_sheet = null;
            target.iv_history_web_navigator_back = null;
            target.iv_history_web_navigator_forward = null;

            this.navBackView.setOnClickListener(null);
            this.navBackView = null;

            this.navForwardView.setOnClickListener(null);
            this.navForwardView = null;

            this.refreshView.setOnClickListener(null);
            this.refreshView = null;

            this.shareView.setOnClickListener(null);
            this.shareView = null;

        }
    }
}
