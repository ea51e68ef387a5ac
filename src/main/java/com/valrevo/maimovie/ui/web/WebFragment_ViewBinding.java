/*
 * Binds and clears WebFragment's single CustomWebView field: the constructor looks it up as a
 * required view of that type, and unbind nulls it, throwing on a second call.
 */
package com.valrevo.maimovie.ui.web;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.ui.view.CustomWebView;

public class WebFragment_ViewBinding implements Unbinder {
    private WebFragment target;

    public WebFragment_ViewBinding(WebFragment target, View source) {
        this.target = target;

        target.ct_web_webview = Utils.findRequiredViewAsType(source, R.id.ct_web_webview, "field 'ct_web_webview'", CustomWebView.class);
    }

    @Override
    public void unbind() {
        WebFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ct_web_webview = null;
    }
}
