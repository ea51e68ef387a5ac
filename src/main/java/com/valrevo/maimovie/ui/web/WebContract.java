/*
 * Defines the presenter calls that WebActivity and WebFragment make and, in WebView2, the view
 * calls the presenter makes back. Extending LifecycleObserver lets hosts register the presenter
 * with addObserver.
 */
package com.valrevo.maimovie.ui.web;

import androidx.lifecycle.LifecycleObserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valrevo.maimovie.data.model.KeytalkModel;

import java.util.List;

public interface WebContract extends LifecycleObserver {

    /**
     * Used when an activity is reused for a new intent; the implementation takes only the URL.
     */
    void updateArgs(WebPresenterArgs args);

    void showRank(JsonObject data);

    void release();

    void load();

    void onResult(String url, String payload, boolean isSuccessful, Class caller);

    void onError(JsonArray je, boolean isSuccessful, Class caller);

    void showWebPage(JsonObject data);

    void onStreamingCheck();

    interface WebView2 {

        void showWebFragment(String url);

        void showRankFragment(JsonObject data);

        void openResult(String chatId, List<KeytalkModel> keytalks);

        void reloadPage();

        void loadUrl(String url);

        void showAboutAdult();

        void showAboutStreaming();

    }
}
