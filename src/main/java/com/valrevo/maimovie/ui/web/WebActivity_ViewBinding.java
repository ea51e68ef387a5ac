package com.valrevo.maimovie.ui.web;

import android.view.View;

import butterknife.Unbinder;
import butterknife.c.d_2;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.ui.view.BottomSheetLayout;
import com.valrevo.maimovie.ui.view.CustomWebView;
import com.valrevo.maimovie.ui.view.TitleBar;

/**
 * Binds the four views by id. The curtain is bound as a plain View with no cast.
 */
public class WebActivity_ViewBinding implements Unbinder {
    private WebActivity target;

    public WebActivity_ViewBinding(WebActivity target, View source) {
        this.target = target;

        target.ct_web_title_bar = d_2.f(source, R.id.ct_web_title_bar, "field 'ct_web_title_bar'", TitleBar.class);
        target.ct_web_webview = d_2.f(source, R.id.ct_web_webview, "field 'ct_web_webview'", CustomWebView.class);
        target.bsl_web_bottom_sheet = d_2.f(source, R.id.bsl_web_bottom_sheet, "field 'bsl_web_bottom_sheet'", BottomSheetLayout.class);
        target.v_web_curtain = d_2.e(source, R.id.v_web_curtain, "field 'v_web_curtain'");
    }

    @Override
    public void a() {
        WebActivity target = this.target;
        // Unbinding may happen once; a second call throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ct_web_title_bar = null;
        target.ct_web_webview = null;
        target.bsl_web_bottom_sheet = null;
        target.v_web_curtain = null;
    }
}
