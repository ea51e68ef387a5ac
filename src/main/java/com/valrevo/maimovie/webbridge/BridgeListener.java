package com.valrevo.maimovie.webbridge;

import com.google.gson.JsonObject;

/**
 * Bridge listener of the web screens, under their own names: a title's keytalk rank
 * (openKeytalkCrowd), a page to open in the sliding-up panel, the screen's bottom sheet
 * (shouldOpenSlidingUpPanelForWebView), and the page's request to leave for Your Page
 * (openYourPage). Each screen overrides the names it handles; the others do nothing.
 */
public abstract class BridgeListener extends JsBridge.BridgeListener {

    @Override
    public void onKeytalkCrowd(JsonObject messageJsonObject) {
        onShowRank(messageJsonObject);
    }

    @Override
    public void onSlidingUpPanelForWebView(JsonObject messageJsonObject) {
        onOpenWeb(messageJsonObject);
    }

    @Override
    public void onOpenYourPage(JsonObject messageJsonObject) {
        onClose(messageJsonObject);
    }

    public void onShowRank(JsonObject data) {
        openRank(data);
    }

    public void onOpenWeb(JsonObject data) {
        openWebPage(data);
    }

    public void openRank(JsonObject data) {
    }

    public void openWebPage(JsonObject data) {
    }

    public void onClose(JsonObject data) {
    }
}
