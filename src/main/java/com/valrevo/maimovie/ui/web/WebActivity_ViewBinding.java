/*
 * Binds WebActivity's four annotated view fields from the inflated layout and clears them again.
 * The constructor looks up each id as a required view, typed for the three custom views, and
 * assigns it to the target; unbind nulls the same fields.
 */
package com.valrevo.maimovie.ui.web;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.ui.view.BottomSheetLayout;
import com.valrevo.maimovie.ui.view.CustomWebView;
import com.valrevo.maimovie.ui.view.TitleBar;

public class WebActivity_ViewBinding implements Unbinder {
    private WebActivity target;

    public WebActivity_ViewBinding(WebActivity target, View source) {
        this.target = target;

        target.ct_web_title_bar = Utils.findRequiredViewAsType(source, R.id.ct_web_title_bar, "field 'ct_web_title_bar'", TitleBar.class);
        target.ct_web_webview = Utils.findRequiredViewAsType(source, R.id.ct_web_webview, "field 'ct_web_webview'", CustomWebView.class);
        target.bsl_web_bottom_sheet = Utils.findRequiredViewAsType(source, R.id.bsl_web_bottom_sheet, "field 'bsl_web_bottom_sheet'", BottomSheetLayout.class);
        target.v_web_curtain = Utils.findRequiredView(source, R.id.v_web_curtain, "field 'v_web_curtain'");
    }

    @Override
    public void unbind() {
        WebActivity target = this.target;
        // A second unbind throws, because the first call drops the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ct_web_title_bar = null;
        target.ct_web_webview = null;
        target.bsl_web_bottom_sheet = null;
        target.v_web_curtain = null;
    }
}
