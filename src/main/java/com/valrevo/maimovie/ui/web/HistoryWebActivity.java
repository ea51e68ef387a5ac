/*
 * Hosts a web page in a CustomWebView with back, forward, refresh and share buttons, plus a bottom
 * sheet that can show a rank or web fragment over the page. initViews builds a WebPresenterImpl
 * from the intent's web_url and an instance tag, and registers it as a lifecycle observer. It then
 * wires the web view and the sheet and asks the presenter to load. The presenter answers through
 * loadUrl, openResult and the show methods. Bridge calls from the page are forwarded to the
 * presenter, and a new intent to the running activity only updates the presenter's arguments.
 */
package com.valrevo.maimovie.ui.web;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.BaseActivity;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.ui.main.fragment.rank.RankFragment;
import com.valrevo.maimovie.ui.result.ResultActivity;
import com.valrevo.maimovie.ui.view.BottomSheetLayout;
import com.valrevo.maimovie.ui.view.CustomWebView;
import com.valrevo.maimovie.util.KeyboardUtils;
import com.valrevo.maimovie.webbridge.BridgeListener;

import java.util.List;

public class HistoryWebActivity extends BaseActivity implements WebContract.WebView2 {
    @BindView(R.id.ct_history_web_web_view)
    CustomWebView ct_history_web_web_view;
    @BindView(R.id.v_history_web_curtain)
    View v_history_web_curtain;
    @BindView(R.id.bsl_history_web_bottom_sheet)
    BottomSheetLayout bsl_history_web_bottom_sheet;
    @BindView(R.id.iv_web_navigator_back)
    ImageView iv_history_web_navigator_back;
    @BindView(R.id.iv_web_navigator_forward)
    ImageView iv_history_web_navigator_forward;

    private WebContract presenter;
    private BottomSheetBehavior<BottomSheetLayout> bottomSheetBehavior;

    /**
     * Fixed for each instance, so every WebPresenterArgs built here, including those from
     * onNewIntent, carries the same tag.
     */
    private final String tag = String.valueOf(hashCode());

    /**
     * SINGLE_TOP with CLEAR_TOP reuses an existing instance and routes the new url through
     * onNewIntent instead of stacking another copy.
     */
    public static void start(Context activity, String url) {
        Intent intent = new Intent(activity, HistoryWebActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("web_url", url);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history_web;
    }

    /**
     * Enabled buttons get the color_FF4A4A4A tint and disabled ones the platform darker gray.
     */
    private ColorStateList buildTintList(boolean isEnable) {
        int color = isEnable ? R.color.color_FF4A4A4A : android.R.color.darker_gray;
        return ColorStateList.valueOf(androidx.core.content.ContextCompat.getColor(this, color));
    }

    /**
     * Runs when progress reaches 100, so both buttons match the web history after each finished
     * load.
     */
    private void updateNavButtons() {
        iv_history_web_navigator_back.setEnabled(ct_history_web_web_view.canGoBack());
        iv_history_web_navigator_back.setImageTintList(buildTintList(ct_history_web_web_view.canGoBack()));
        iv_history_web_navigator_forward.setEnabled(ct_history_web_web_view.canGoForward());
        iv_history_web_navigator_forward.setImageTintList(buildTintList(ct_history_web_web_view.canGoForward()));
    }

    /**
     * Detaches both web view listeners before releasing the presenter, so no page callback reaches
     * a released presenter.
     */
    @Override
    protected void releaseResources() {
        ct_history_web_web_view.setWebViewListener(null);
        ct_history_web_web_view.setInterfaceListener(null);
        presenter.release();
    }

    /**
     * load comes last, after the web view listeners and the sheet callback are in place to receive
     * what it triggers.
     */
    @Override
    protected void initViews() {
        presenter = new WebPresenterImpl(createWebConfig(this.getIntent()));
        getLifecycle().addObserver(presenter);
        setupWebView();
        setupBottomSheet();
        presenter.load();
    }

    /**
     * Reads web_url from the given intent; a missing extra gives a null url.
     */
    private WebPresenterArgs createWebConfig(Intent intent) {
        WebPresenterArgs.WebPresenterArgsBuilder builder = new WebPresenterArgs.WebPresenterArgsBuilder();
        builder.setView(this);
        builder.setTag(tag);
        builder.setUrl(intent.getStringExtra("web_url"));
        return builder.build();
    }

    public void showCurtain() {
        v_history_web_curtain.setVisibility(View.VISIBLE);
    }

    public void hideCurtain() {
        v_history_web_curtain.setVisibility(View.GONE);
    }

    @Override
    public void openResult(String url, List<KeytalkModel> keytalks) {
        ResultActivity.startWithKeytalks(this, url, keytalks);
    }

    @Override
    public void showAboutStreaming() {

    }

    @Override
    public void showAboutAdult() {

    }

    /**
     * The callback keeps its own previousState, starting at hidden, and acts on the transition
     * rather than on the new state alone. Leaving collapsed or hidden shows the curtain. Going
     * from settling to collapsed hides the keyboard and the curtain and removes the sheet
     * fragment. Example: expanding from collapsed shows the curtain at the first change;
     * collapsing later passes expanded, settling, then collapsed, and the last step clears
     * everything.
     */
    private void setupBottomSheet() {
        bottomSheetBehavior = BottomSheetBehavior.from(bsl_history_web_bottom_sheet);
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            int previousState = BottomSheetBehavior.STATE_HIDDEN;

            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                if (previousState == BottomSheetBehavior.STATE_COLLAPSED
                        || previousState == BottomSheetBehavior.STATE_HIDDEN) {
                    showCurtain();
                } else if (previousState == BottomSheetBehavior.STATE_SETTLING
                        && newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    hideKeyboard();
                    hideCurtain();
                    removeWebFragment();
                }
                previousState = newState;
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }
        });
    }

    public void collapseSheet() {
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    public void expandSheet() {
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    public void reloadPage() {
        ct_history_web_web_view.reload();
    }

    /**
     * If RankFragment.newInstance returns null, nothing changes. Otherwise the sheet switches to
     * full mode, the fragment replaces whatever is in the sheet container, and the sheet expands
     * once the synchronous commit has run.
     */
    @Override
    public void showRankFragment(JsonObject data) {
        RankFragment fragment = RankFragment.newInstance(data);
        if (fragment == null) {
            return;
        }
        bsl_history_web_bottom_sheet.setFullMode(true);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(bsl_history_web_bottom_sheet.getContainerId(), fragment);
        transaction.runOnCommit(this::expandSheet);
        transaction.commitNow();
    }

    /**
     * Same flow as showRankFragment, using a WebFragment for the given url.
     */
    @Override
    public void showWebFragment(String url) {
        WebFragment fragment = WebFragment.newInstance(url);
        if (fragment == null) {
            return;
        }
        bsl_history_web_bottom_sheet.setFullMode(true);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(bsl_history_web_bottom_sheet.getContainerId(), fragment);
        transaction.runOnCommit(this::expandSheet);
        transaction.commitNow();
    }

    /**
     * The base class handles the event first, then the same data goes to the presenter's onError.
     */
    @Override
    public void onJsonEvent(JsonArray data, boolean silence,
            Class responseClass) {
        super.onJsonEvent(data, silence, responseClass);
        presenter.onError(data, silence, responseClass);
    }

    /**
     * Does not call the base class, so string results go only to the presenter's onResult.
     */
    @Override
    public void onStringEvent(String url, String data, boolean silence,
            Class responseClass) {
        presenter.onResult(url, data, silence, responseClass);
    }

    @Override
    public void loadUrl(String url) {
        ct_history_web_web_view.loadUrlWithLoading(url);
    }

    /**
     * Back first collapses an expanded sheet, then steps back through web history, and closes the
     * activity only when neither applies.
     */
    @Override
    public void onBackPressed() {
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            collapseSheet();
        } else if (ct_history_web_web_view.canGoBack()) {
            ct_history_web_web_view.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Tags the web view with this class and the history link action type, then installs the
     * progress listener and the bridge listener.
     */
    private void setupWebView() {
        ct_history_web_web_view.setFromClass(this.getClass());
        ct_history_web_web_view.setLinkActionType("LINK_ACTION_TYPE_HISTORY_WEB");
        ct_history_web_web_view.setWebViewListener(new CustomWebView.WebViewListener() {
            @Override
            public void onPageStarted() {
            }

            @Override
            public void onProgressChanged(int progress) {
                // Buttons update only at full progress, not on intermediate values.
                if (progress == 100) {
                    updateNavButtons();
                }
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
            }
        });
        // Rank and web page requests from the page are forwarded to the presenter rather than
        // handled here.
        ct_history_web_web_view.setInterfaceListener(new BridgeListener() {
            @Override
            public void openRank(JsonObject object) {
                presenter.showRank(object);
            }

            @Override
            public void openWebPage(JsonObject object) {
                presenter.showWebPage(object);
            }
        });
    }

    /**
     * Removes whatever fragment sits in the sheet container, if there is one. commitNow finishes
     * the removal before returning.
     */
    private void removeWebFragment() {
        Fragment f = getSupportFragmentManager().findFragmentById(bsl_history_web_bottom_sheet.getContainerId());
        if (f != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.remove(f);
            transaction.commitNow();
        }
    }

    private void hideKeyboard() {
        KeyboardUtils.hideKeyboard(this);
    }

    @OnClick
    void onClickNavShare() {
        ct_history_web_web_view.share();
    }

    @OnClick
    void onClickNavBack() {
        ct_history_web_web_view.goBack();
    }

    @OnClick
    void onClickNavForward() {
        ct_history_web_web_view.goForward();
    }

    @OnClick
    void onClickNavRefresh() {
        ct_history_web_web_view.reload();
    }

    /**
     * Only the presenter gets the new url; getIntent still returns the first intent, because
     * setIntent is never called here.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        presenter.updateArgs(createWebConfig(intent));
    }
}
