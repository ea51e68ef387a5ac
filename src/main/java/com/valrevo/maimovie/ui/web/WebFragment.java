/*
 * Shows a single URL in a CustomWebView inside a fragment, which WebActivity places in its bottom
 * sheet. newInstance stores the URL in the arguments. initViews turns them into a WebPresenterImpl
 * registered on the lifecycle, and initListeners configures the WebView and asks the presenter to
 * load. Load and reload calls reach the WebView; the rank, nested web, result and about requests
 * do nothing here.
 */
package com.valrevo.maimovie.ui.web;

import android.os.Bundle;

import butterknife.BindView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.BaseFragment;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.util.KeyThrottle;
import com.valrevo.maimovie.util.NullChecks;
import com.valrevo.maimovie.ui.view.CustomWebView;

import java.util.List;

public class WebFragment extends BaseFragment implements WebContract.WebView2 {

    @BindView(R.id.ct_web_webview)
    CustomWebView ct_web_webview;
    private WebContract presenter;

    public static WebFragment newInstance(String url) {
        // Returns null when KeyThrottle.tryAcquire refuses this class's name;
        // WebActivity.showWebFragment then does nothing.
        if (!KeyThrottle.tryAcquire(WebFragment.class.getName()))
            return null;

        final WebFragment fragment = new WebFragment();

        final Bundle bundle = new Bundle();
        bundle.putString("web_url", url);
        fragment.setArguments(bundle);

        return fragment;
    }

    private WebPresenterArgs buildPresenterArgs() {
        // Throws when the fragment was built without arguments, as with the default constructor
        // instead of newInstance.
        if (NullChecks.isNull(getArguments()))
            throw new IllegalArgumentException("arguments is wrong.");

        final WebPresenterArgs.WebPresenterArgsBuilder builder = new WebPresenterArgs.WebPresenterArgsBuilder();
        builder.setView(this);
        // No type is set, so the presenter's onStreamingCheck returns early; the fixed tag matches
        // only events whose pick id is "None".
        builder.setTag("None");
        builder.setUrl(getArguments().getString("web_url"));

        return builder.build();
    }

    private void setupWebView() {
        ct_web_webview.setLinkActionType("LINK_ACTION_TYPE_WEB");
        ct_web_webview.setLoadingEnable(true);
    }

    @Override
    public void onJsonEvent(JsonArray je, boolean isSuccessful, Class caller) {
        super.onJsonEvent(je, isSuccessful, caller);
        presenter.onError(je, isSuccessful, caller);
    }

    @Override
    public void onStringEvent(String url, String payload, boolean isSuccessful, Class caller) {
        presenter.onResult(url, payload, isSuccessful, caller);
    }

    @Override
    protected void releaseResources() {
        ct_web_webview.setWebViewListener(null);
        presenter.release();
    }

    @Override
    protected void initViews() {
        presenter = new WebPresenterImpl(buildPresenterArgs());
        getLifecycle().addObserver(presenter);
    }

    @Override
    protected void initListeners() {
        setupWebView();

        presenter.load();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_webview;
    }

    @Override
    public void openResult(String chatId, List<KeytalkModel> keytalks) {

    }

    @Override
    public void showWebFragment(String url) {

    }

    @Override
    public void showRankFragment(JsonObject data) {

    }

    @Override
    public void showAboutAdult() {

    }

    @Override
    public void showAboutStreaming() {

    }

    @Override
    public void reloadPage() {
        ct_web_webview.reload();
    }

    @Override
    public void loadUrl(String url) {
        ct_web_webview.loadUrlWithLoading(url);
    }
}
