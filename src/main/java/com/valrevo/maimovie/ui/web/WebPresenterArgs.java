/*
 * Carries what a WebPresenterImpl needs: its view, tag, URL and type. The builder takes values in
 * any order, and build passes them to the private constructor; any value never set stays null, and
 * nothing changes after construction.
 */
package com.valrevo.maimovie.ui.web;

import com.valrevo.maimovie.ui.web.WebContract.WebView2;

public class WebPresenterArgs {

    private String tag;
    private String urlValue;
    private String typeValue;
    private WebView2 url;

    public String getTag() {
        return tag;
    }

    public String getUrl() {
        return urlValue;
    }

    public String getType() {
        return typeValue;
    }

    public WebView2 getView() {
        return url;
    }

    /**
     * Maps view to the field url, i to tag, jsonUrl to urlValue and jsonType to typeValue, so
     * getView reads url.
     */
    private WebPresenterArgs(WebView2 view, String i, String jsonUrl, String jsonType) {
        url = view;
        tag = i;
        urlValue = jsonUrl;
        typeValue = jsonType;
    }
    public static class WebPresenterArgsBuilder {
        private String tag;
        private String url;
        private String type;
        private WebView2 view;

        public WebPresenterArgsBuilder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public WebPresenterArgs build() {
            // The arguments follow the constructor order, with view first and type last.
            return new WebPresenterArgs(view, tag, url, type);
        }

        public WebPresenterArgsBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        public WebPresenterArgsBuilder setType(String type) {
            this.type = type;
            return this;
        }

        public WebPresenterArgsBuilder setView(WebView2 view) {
            this.view = view;
            return this;
        }
    }
}
