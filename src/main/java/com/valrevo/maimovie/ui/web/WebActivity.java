/*
 * Shows a page in a CustomWebView and serves as the view for a WebPresenterImpl, which decides
 * what to load and which dialog or sheet to show. The static starters put the URL and extras in an
 * intent. initViews builds the presenter from that intent, wires the title bar, WebView and bottom
 * sheet, and then asks the presenter to load. Bridge calls from the page go to the presenter,
 * which calls back into showRankFragment or showWebFragment to fill the bottom sheet. The sheet
 * callback then shows the curtain, and once the sheet is collapsed it removes the fragment.
 */
package com.valrevo.maimovie.ui.web;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.BaseActivity;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.util.JsonUtils;
import com.valrevo.maimovie.util.KeyboardUtils;
import com.valrevo.maimovie.util.NullChecks;
import com.valrevo.maimovie.util.KeyThrottle;
import com.valrevo.maimovie.ui.main.fragment.rank.RankFragment;
import com.valrevo.maimovie.ui.result.ResultActivity;
import com.valrevo.maimovie.ui.view.BottomSheetLayout;
import com.valrevo.maimovie.ui.view.CustomWebView;
import com.valrevo.maimovie.ui.view.TitleBar;
import com.valrevo.maimovie.ui.view.dialog.AboutDialogFragment;
import com.valrevo.maimovie.webbridge.BridgeListener;

import java.util.List;

public class WebActivity extends BaseActivity implements WebContract.WebView2 {

    /**
     * Passed to the presenter as its tag; the presenter opens results only for CombiSubmitEvent
     * objects whose pick id equals it, so each instance ignores events meant for another.
     */
    private final String instanceTag = String.valueOf(hashCode());
    @BindView(R.id.ct_web_title_bar)
    TitleBar ct_web_title_bar;
    @BindView(R.id.ct_web_webview)
    CustomWebView ct_web_webview;
    @BindView(R.id.bsl_web_bottom_sheet)
    BottomSheetLayout bsl_web_bottom_sheet;
    @BindView(R.id.v_web_curtain)
    View v_web_curtain;
    private WebContract presenter;
    private BottomSheetBehavior<BottomSheetLayout> bottomSheetBehavior;

    /**
     * First cleanup step when the sheet settles collapsed, so a keyboard raised while the sheet
     * was open is dismissed with it.
     */
    private void clearSession() {
        KeyboardUtils.hideKeyboard(this);
    }

    /**
     * Uses the same URL test that makes the about button visible in onPageFinished; the presenter
     * then picks a dialog from the vertical type.
     */
    private void onAboutClicked() {
        if (ct_web_webview.getUrl().contains("statistics/streaming"))
            presenter.onStreamingCheck();
    }

    /**
     * Only startStreaming puts "vertical", so an activity started any other way has a null type
     * and onStreamingCheck does nothing.
     */
    private WebPresenterArgs buildPresenterArgs(Intent intent) {
        final WebPresenterArgs.WebPresenterArgsBuilder builder = new WebPresenterArgs.WebPresenterArgsBuilder();
        builder.setView(this);
        builder.setTag(instanceTag);
        builder.setUrl(intent.getStringExtra("web_url"));
        builder.setType(intent.getStringExtra("vertical"));

        return builder.build();
    }

    /**
     * commitNow removes the fragment before returning; an empty container leaves nothing to do.
     */
    private void removeBottomSheetFragment() {
        final Fragment fragment = getSupportFragmentManager().findFragmentById(bsl_web_bottom_sheet.getContainerId());
        if (fragment != null) {
            final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.remove(fragment);
            transaction.commitNow();
        }
    }

    private void setupBottomSheet() {
        bottomSheetBehavior = BottomSheetBehavior.from(bsl_web_bottom_sheet);
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

            // Starts as HIDDEN, so the first state change shows the curtain.
            int lastState = BottomSheetBehavior.STATE_HIDDEN;

            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // The curtain shows once the sheet leaves collapsed/hidden; the sheet is cleaned up when it settles collapsed.
                if (lastState == BottomSheetBehavior.STATE_COLLAPSED || lastState == BottomSheetBehavior.STATE_HIDDEN)
                    showCurtain();
                else if (lastState == BottomSheetBehavior.STATE_SETTLING && newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    // Example: EXPANDED to SETTLING matches neither branch, then SETTLING to
                    // COLLAPSED runs this cleanup, hiding the keyboard and the curtain before the
                    // fragment leaves the container.
                    clearSession();
                    hideCurtain();
                    removeBottomSheetFragment();
                }
                lastState = newState;
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }
        });
    }

    private void setupTitleBar() {
        ct_web_title_bar.setAboutButtonClickListener(this::onAboutClicked);
    }

    private void setupWebView() {
        ct_web_webview.setFromClass(getClass());
        ct_web_webview.setLinkActionType("LINK_ACTION_TYPE_HISTORY_WEB");
        ct_web_webview.setWebViewListener(new CustomWebView.WebViewListener() {
            @Override
            public void onPageStarted() {

            }

            @Override
            public void onProgressChanged(int progress) {

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                ct_web_title_bar.setShowAbout(url.contains("statistics/streaming"));

                final String jsonString = getIntent().getStringExtra("javascriptJsonString");
                final String position = getIntent().getStringExtra("position");

                if (NullChecks.isStringNotEmpty(jsonString) && NullChecks.isStringNotEmpty(position) && NullChecks.isPresent(ct_web_webview)) {
                    // Both extras are inserted raw, so they must already be JavaScript literals;
                    // for example, jsonString {"n":1} and position 2 give
                    // javascript:setStatisticsStreamingData({"n":1},2). This runs on every page
                    // finish while both extras are present.
                    ct_web_webview.runJavascript(String.format("javascript:setStatisticsStreamingData(%s,%s)", jsonString, position));
                }
            }
        });
        // Rank and open-web requests make a round trip through the presenter back into this
        // activity; close ends the activity and ignores its data.
        ct_web_webview.setInterfaceListener(new BridgeListener() {
            @Override
            public void onShowRank(JsonObject data) {
                presenter.showRank(data);
            }

            @Override
            public void onClose(JsonObject data) {
                finish();
            }

            @Override
            public void onOpenWeb(JsonObject data) {
                presenter.showWebPage(data);
            }
        });
    }

    /**
     * Unlike the other starters, it sets no flags that reuse an existing instance. When
     * KeyThrottle.tryAcquire refuses this class's name, nothing starts. The movie test runs first,
     * so a like_url matching neither substring gets "maimovie_persons".
     */
    public static void startFromJson(Context source, JsonObject json) {
        if (!KeyThrottle.tryAcquire(WebActivity.class.getName()))
            return;

        final Intent intent = new Intent(source, WebActivity.class);
        intent.putExtra("web_url", JsonUtils.getString(json, "url"));
        intent.putExtra("id", JsonUtils.getString(json, "id"));
        final String likeUrl = JsonUtils.getString(json, "like_url");
        if (likeUrl.contains("member_liked_movie"))
            intent.putExtra("type", "maimovie");
        else if (likeUrl.contains("member_liked_tv"))
            intent.putExtra("type", "maimovie_tv");
        else
            intent.putExtra("type", "maimovie_persons");
        source.startActivity(intent);
    }

    public static void startWithUrl(Context context, String url) {
        if (!KeyThrottle.tryAcquire(WebActivity.class.getName()))
            return;

        final Intent intent = new Intent(context, WebActivity.class);
        // With SINGLE_TOP plus CLEAR_TOP, an existing WebActivity in the task loses the activities
        // above it and receives this intent in onNewIntent instead of being recreated.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("web_url", url);
        context.startActivity(intent);
    }

    public static void startStreaming(Context context, String url, String jsonString, String position, String type) {
        if (!KeyThrottle.tryAcquire(WebActivity.class.getName()))
            return;

        final Intent intent = new Intent(context, WebActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("web_url", url);
        intent.putExtra("javascriptJsonString", jsonString);
        intent.putExtra("position", position);
        intent.putExtra("vertical", type);
        context.startActivity(intent);
    }

    @Override
    public void showRankFragment(JsonObject data) {
        // newInstance returns null when its throttle refuses, and then the sheet is left
        // unchanged.
        final RankFragment fragment = RankFragment.newInstance(data);
        if (fragment == null)
            return;

        bsl_web_bottom_sheet.setFullMode(true);
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(bsl_web_bottom_sheet.getContainerId(), fragment);
        // The expand is queued to run after the commit, so the sheet opens with the fragment
        // already in its container; commitNow runs the whole step synchronously.
        transaction.runOnCommit(this::expandSheet);
        transaction.commitNow();
    }

    @Override
    public void showWebFragment(String url) {
        final WebFragment fragment = WebFragment.newInstance(url);
        if (fragment == null)
            return;

        bsl_web_bottom_sheet.setFullMode(true);
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(bsl_web_bottom_sheet.getContainerId(), fragment);
        transaction.runOnCommit(this::expandSheet);
        transaction.commitNow();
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
        ct_web_webview.setInterfaceListener(null);
        presenter.release();
    }

    @Override
    protected void initViews() {
        presenter = new WebPresenterImpl(buildPresenterArgs(getIntent()));
        getLifecycle().addObserver(presenter);
        setupTitleBar();
        setupWebView();
        setupBottomSheet();

        presenter.load();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void openResult(String chatId, List<KeytalkModel> keytalks) {
        ResultActivity.startWithKeytalks(this, chatId, keytalks);
    }

    public void collapseSheet() {
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    public void expandSheet() {
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    public void hideCurtain() {
        v_web_curtain.setVisibility(View.GONE);
    }

    @Override
    public void reloadPage() {
        ct_web_webview.reload();
    }

    @Override
    public void showAboutAdult() {
        AboutDialogFragment.showAboutDialog(getSupportFragmentManager(), 6);
    }

    @Override
    public void onBackPressed() {
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            collapseSheet();
            return;
        }

        if (ct_web_webview.canGoBack()) {
            ct_web_webview.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Page finishes read the streaming data from the intent, so the new one replaces the first.
        setIntent(intent);

        // Only the new URL is loaded; the presenter keeps the tag and type it got when it was
        // created.
        presenter.updateArgs(buildPresenterArgs(intent));
    }

    public void showCurtain() {
        v_web_curtain.setVisibility(View.VISIBLE);
    }

    @Override
    public void loadUrl(String url) {
        ct_web_webview.loadUrlWithLoading(url);
    }

    @Override
    public void showAboutStreaming() {
        AboutDialogFragment.showAboutDialog(getSupportFragmentManager(), 5);
    }

}
