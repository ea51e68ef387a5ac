package com.valrevo.maimovie.ui.web;

import androidx.lifecycle.k;

import com.google.gson.g_2;
import com.google.gson.l;
import com.valrevo.maimovie.data.model.KeytalkModel;

import java.util.List;

/**
 * Presenter side of the web screen. WebView2 is the screen side, which both WebActivity and
 * WebFragment implement.
 */
public interface WebContract extends k {

    void updateArgs(WebPresenterArgs args);

    void showRank(l data);

    void release();

    void load();

    void onResult(String url, String payload, boolean isSuccessful, Class caller);

    void onError(g_2 je, boolean isSuccessful, Class caller);

    void showWebPage(l data);

    void onStreamingCheck();

    /**
     * Calls the presenter makes on its screen. A screen may leave any of these empty.
     */
    interface WebView2 {

        void showWebFragment(String url);

        void showRankFragment(l data);

        void openResult(String chatId, List<KeytalkModel> keytalks);

        void reloadPage();

        void loadUrl(String url);

        void showAboutAdult();

        void showAboutStreaming();

    }
}
