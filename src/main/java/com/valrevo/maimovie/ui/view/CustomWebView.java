/*
 * Wraps a WebView and a full-size loading overlay in one FrameLayout, and swaps their visibility
 * as pages start and finish loading. A WebViewClient routes clicked links. Mail and phone links
 * leave the app, own-site links may open a new activity depending on linkActionType, and other
 * links load in place. Page scripts reach the app through a JavaScript object named "android".
 * Each callback checks its required keys, then posts work to the main thread, where it runs only
 * if the page shown at that moment is on the app's own site; most callbacks also share a
 * one-second throttle. Detaching the view clears pending bridge work and destroys the WebView.
 */
package com.valrevo.maimovie.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.constant.WebLink;
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.events.TokenRecord;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.auth.AuthManager;
import com.valrevo.maimovie.util.BrowserHelper;
import com.valrevo.maimovie.util.NullChecks;
import com.valrevo.maimovie.webbridge.JsBridge.BridgeBuilder;
import com.valrevo.maimovie.webbridge.JsBridge.BridgeListener;
import com.valrevo.maimovie.ui.account.sign_gate.SignGateActivity;
import com.valrevo.maimovie.ui.image_viewer.ImageViewerActivity;
import com.valrevo.maimovie.ui.main.MainActivity;
import com.valrevo.maimovie.ui.main.MainPresenterImpl;
import com.valrevo.maimovie.ui.pick_for_profile.PickForProfileActivity;
import com.valrevo.maimovie.ui.result.ResultActivity;
import com.valrevo.maimovie.ui.view.dialog.AboutDialogFragment;
import com.valrevo.maimovie.ui.view.dialog.StreamingServiceRequestDialogFragment;
import com.valrevo.maimovie.ui.view.horizontal_view_pager.HorizontalViewPagerWebView;
import com.valrevo.maimovie.ui.web.HistoryWebActivity;
import com.valrevo.maimovie.ui.web.WebActivity;
import com.valrevo.maimovie.ui.your_page.recommended.RecommendedActivity;
import com.valrevo.maimovie.utils.ga.MyTrackerAppsFlyer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static com.valrevo.maimovie.util.JsonUtils.getBoolean;
import static com.valrevo.maimovie.util.JsonUtils.getInt;
import static com.valrevo.maimovie.util.JsonUtils.getJsonArray;
import static com.valrevo.maimovie.util.JsonUtils.getJsonObject;
import static com.valrevo.maimovie.util.JsonUtils.getString;
import static com.valrevo.maimovie.util.JsonUtils.isEmpty;
import static com.valrevo.maimovie.util.JsonUtils.isNotEmpty;

public class CustomWebView extends FrameLayout {

    /**
     * Layout params for the inner WebView only; the loading overlay always fills the whole layout.
     */
    private final FrameLayout.LayoutParams layoutParams;
    private HorizontalViewPagerWebView webView;
    private LoadingView loadingView;

    /**
     * Only LINK_ACTION_TYPE_WEB and LINK_ACTION_TYPE_HISTORY_WEB change link handling; with any
     * other value, own-site links load in place.
     */
    private String linkActionType = "LINK_ACTION_TYPE_DEFAULT";
    private WebViewListener webViewListener;
    private BridgeListener interfaceListener;
    /**
     * Passed into each TokenRecord that the wishlist bridge callback posts; null until
     * setFromClass is called.
     */
    private Class fromClass;
    private boolean loadingEnabled = true;
    private OnScrollChangeListener scrollChangeListener;
    /**
     * Read only when the constructor builds the WebView, where it is still false; later changes
     * reach the WebView through setHasHorizontalViewPager.
     */
    private boolean hasHorizontalViewPager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Time of the last accepted throttled action, in elapsedRealtime milliseconds; one value is
     * shared by every throttled bridge callback.
     */
    private long lastActionTime = 0;

    public CustomWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // With more than two XML attributes, the one at index 2 is read as an int height for the
        // WebView, falling back to MATCH_PARENT; otherwise the WebView fills the layout.
        if (NullChecks.isPresent(attrs) && attrs.getAttributeCount() > 2) {
            layoutParams = new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    attrs.getAttributeIntValue(2, LayoutParams.MATCH_PARENT)
            );

        } else {
            layoutParams = new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT
            );

        }
        // Runs after layoutParams is set, because initWebView adds the WebView with those params.
        init();
    }

    private void init() {
        // The WebView is added before the overlay, so the overlay is drawn on top of it.
        initWebView();
        initLoadingView();
    }

    /**
     * Reached only through a post from onPageLoaded, so the swap happens on the UI thread; any
     * exception is logged, not thrown.
     */
    private void showWebView() {
        try {
            webView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
            loadingView.stop();
        } catch (Exception ex) {
            timber.log.Timber.e(ex);
        }
    }

    private void scrollWebViewToTop() {
        try {
            webView.scrollTo(0, 0);
        } catch (Exception ex) {
            timber.log.Timber.e(ex);
        }
    }

    /**
     * Hides the page while the overlay animates; reached only through a post from
     * showLoadingViewDelayed.
     */
    private void showLoadingView() {
        try {
            webView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            loadingView.start();
        } catch (Exception ex) {
            timber.log.Timber.e(ex);
        }
    }

    private void openExternal(String url) {
        BrowserHelper.openUrl(getContext(), url);
    }

    private void openHistoryWeb(String url) {
        HistoryWebActivity.start(getContext(), url);
    }

    private void openImageViewer(ArrayList<String> list, int index) {
        ImageViewerActivity.start(getContext(), list, index);
    }

    private void openMain() {
        MainActivity.start(getContext());
    }

    private void openRecommended() {
        RecommendedActivity.start(getContext());
    }

    private void openResult(String vertical, List<KeytalkModel> list) {
        ResultActivity.startWithKeytalks(getContext(), vertical, list);
    }

    /**
     * Strips the mailto: prefix so the rest of the link becomes the single recipient; the rfc822
     * type makes the chooser offer mail apps.
     */
    private void sendMail(String url) {
        Intent mailIntent =new Intent(Intent.ACTION_SEND);
        mailIntent.setType("message/rfc822");
        mailIntent.putExtra(Intent.EXTRA_EMAIL  , new String[]{url.replace("mailto:", "")});
        getContext().startActivity(Intent.createChooser(mailIntent, getResources().getString(R.string.send_mail)));
    }

    /**
     * Shares the link with pageType=mainProfile removed; the title becomes the subject only when
     * it is not empty.
     */
    private void shareText(String url, String title) {
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, stripPageType(url));
        if (NullChecks.isStringNotEmpty(title)) {
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        getContext().startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.share)));
    }

    private void openSignGate(String vertical, String id) {
        SignGateActivity.startWithLikeId(getContext(), vertical, id);
    }

    private void dialPhone(String url) {
        BrowserHelper.openUrl(getContext(), url);
    }

    private void openWeb(String url) {
        WebActivity.startWithUrl(getContext(), url);
    }

    private String stripPageType(String url) {
        String toReturn = url.replace("pageType=mainProfile", "")
                .replace("?&", "?");

        if (toReturn.endsWith("?")) {
            return toReturn.replace("?", "");
        } else {
            return toReturn;
        }
    }

    // Drops an action that arrives within a second of the previous accepted one
    private void postThrottled(Runnable action) {
        // elapsedRealtime is monotonic, so wall-clock changes do not affect the gap. Example: an
        // action accepted at 5000 ms blocks one at 5600 ms (gap 600), while one at 6000 ms passes
        // (gap 1000 is not under 1000). The time is recorded before the site check, so an accepted
        // action that then fails that check still blocks others for a second.
        long now = SystemClock.elapsedRealtime();
        if (now - lastActionTime < 1000) return;
        lastActionTime = now;
        postFromOwnSite(action);
    }

    // Runs a bridge action on the main thread only while a page of our own site is shown
    private void postFromOwnSite(Runnable action) {
        // The site check runs when the posted task runs, against the page shown at that moment,
        // not when the script made the call; tasks still pending at detach are removed by
        // onDetachedFromWindow.
        mainHandler.post(() -> {
            if (webView != null && isOwnSiteUrl(webView.getUrl())) {
                action.run();
            }
        });
    }

    private void initLoadingView() {
        loadingView = new LoadingView(getContext());
        // Clickable, so taps on the visible overlay are consumed instead of passing to views
        // beneath it.
        loadingView.setClickable(true);
        addView(loadingView, new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        // Starts hidden; showLoadingViewDelayed makes it visible.
        loadingView.setVisibility(View.GONE);
    }

    private void initWebClients() {
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                // Serves window.open and target=_blank requests. It creates a child WebView, nests
                // it in the current one and hands it back through the transport message; returning
                // true tells the WebView a window was created. The child gets none of the
                // settings, clients or bridge set up in this class.
                WebView newWebView = new WebView(view.getContext());
                view.addView(newWebView);
                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(newWebView);
                resultMsg.sendToTarget();
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress values from the WebView, 0 to 100, go straight to the listener.
                super.onProgressChanged(view, newProgress);
                if (webViewListener != null) {
                    webViewListener.onProgressChanged(newProgress);
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Writes cookies set by the page to persistent storage before the overlay is
                // hidden and the listener is told.
                CookieManager.getInstance().flush();
                onPageLoaded();
                if (webViewListener != null) {
                    webViewListener.onPageFinished(view, url);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (webViewListener != null) {
                    webViewListener.onPageStarted();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // A WebView with no page yet reports a null URL; the empty string keeps isSameUrl
                // from failing on it.
                String current = view.getUrl() == null ? "" : view.getUrl().trim();
                String requested = request.getUrl().toString().trim();

                // Returning false lets the WebView load the request itself; returning true means
                // the app handled it.
                if (TextUtils.isEmpty(requested))
                    return false;

                if (isSameUrl(current, requested)
                        || requested.contains("mainProfile")) {
                    return false;
                } else if (requested.startsWith("mailto:")) {
                    sendMail(requested);
                    return true;
                } else if (requested.startsWith("tel:")) {
                    dialPhone(requested);
                    return true;
                } else if (isOwnSiteUrl(requested)) {
                    if ("LINK_ACTION_TYPE_WEB".equals(linkActionType)) {
                        openWeb(requested);
                        return true;
                    } else if ("LINK_ACTION_TYPE_HISTORY_WEB".equals(linkActionType)) {
                        openHistoryWeb(requested);
                        return true;
                    }
                }
                return false;
            }
        });
    }

    private void initWebView() {
        // hasHorizontalViewPager is still false here, because this runs from the constructor.
        webView = new HorizontalViewPagerWebView(getContext(), hasHorizontalViewPager);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setOverScrollMode(OVER_SCROLL_NEVER);
        webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);
        // Together with LOAD_NO_CACHE below, this makes pages and resources load from the network
        // rather than from a stored copy.
        webView.clearCache(true);

        // Listeners set after construction are attached directly by setOnScrollChangeListener.
        if (scrollChangeListener != null) {
            webView.setOnScrollChangeListener(scrollChangeListener);
        }

        WebSettings webSettings = webView.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAppCacheEnabled(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        // Required for onCreateWindow above to be called.
        webSettings.setSupportMultipleWindows(true);
        // Do not allow user to change text size
        webSettings.setTextZoom(100);

        initWebClients();

        setupJavascriptInterface(webSettings);

        // Third-party cookies are allowed per WebView, so this applies only to the inner one.
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);

        addView(webView, layoutParams);
    }

    /**
     * Dialogs need a FragmentActivity's fragment manager; in any other context the request is
     * dropped silently.
     */
    private void showAboutDialog(int type) {
        if (webView.getContext() instanceof FragmentActivity) {
            AboutDialogFragment.showAboutDialog(
                    ((FragmentActivity) webView.getContext()).getSupportFragmentManager(), type);
        }
    }

    /**
     * Shows the request dialog with the whole bridge payload, under the same FragmentActivity
     * condition as showAboutDialog.
     */
    private void showStreamingServiceRequest(JsonObject json) {
        if (webView.getContext() instanceof FragmentActivity) {
            StreamingServiceRequestDialogFragment.show(
                    ((FragmentActivity) webView.getContext()).getSupportFragmentManager(), json);
        }
    }

    private void setupJavascriptInterface(WebSettings webSettings) {
        // Removes any object already registered as android before the new one is added.
        webView.removeJavascriptInterface("android");
        BridgeBuilder bridgeBuilder = new BridgeBuilder();
        // Page scripts call these methods on the android object. Each one returns early when a
        // required key is empty, so bad input neither posts work nor uses up the throttle window.
        bridgeBuilder.setListener(new BridgeListener() {
            @Override
            public void onAiKeytalkToApp(JsonObject json) {
                // Renames series_id to id in a fresh object holding only id, vertical, category,
                // title and image for PickForProfileActivity.
                if (isEmpty(json, "series_id")
                        || isEmpty(json, "vertical")) {
                    return;
                }

                JsonObject data = new JsonObject();
                data.addProperty("id", getString(json, "series_id"));
                data.addProperty("vertical", getString(json, "vertical"));
                data.addProperty("category", getString(json, "category"));
                data.addProperty("title", getString(json, "title"));
                data.addProperty("image", getString(json, "image"));

                postThrottled(() -> launchPickForProfile(data));
            }

            @Override
            public void onActiveFinder(JsonObject json) {
                if (isEmpty(json, "vertical")) {
                    return;
                }
                postThrottled(() -> openResultFromJson(json));
            }

            @Override
            public void onActiveMovieTaste(JsonObject json) {
                if (isEmpty(json, "url")) {
                    return;
                }
                // Posts the URL in a SetRegionEvent; onMypageShare below posts the same event.
                postThrottled(() -> EventBus.post(new MainPresenterImpl.SetRegionEvent(getString(json, "url"))));
            }

            @Override
            public void onBucketToApp(JsonObject json) {
                if (isEmpty(json, "id")
                        || isEmpty(json, "vertical")
                        || isEmpty(json, "type")) {
                    return;
                }

                // Not throttled, so quick successive wishlist changes are each posted; only the
                // own-site check applies.
                postFromOwnSite(() -> handleWishlistEvent(json));
            }

            @Override
            public void onMainToApp(JsonObject json) {
                // Takes no payload keys, so nothing rejects it before the throttle.
                postThrottled(() -> openMainPage());
            }

            @Override
            public void onMemberedToApp(JsonObject json) {
                // No keys are checked; vertical and cd_idx are read when the task runs.
                postThrottled(() -> openSignGateFromJson(json));
            }

            @Override
            public void onMypageShare(JsonObject json) {
                if (isEmpty(json, "url")) {
                    return;
                }
                postThrottled(() -> EventBus.post(new MainPresenterImpl.SetRegionEvent(getString(json, "url"))));
            }

            @Override
            public void onOpenPhotoToApp(JsonObject json) {
                if (isEmpty(json, "list")) {
                    return;
                }
                postThrottled(() -> openImageViewerFromJson(json));
            }

            @Override
            public void onSharedToApp(JsonObject json) {
                if (isEmpty(json, "url")) {
                    return;
                }
                postThrottled(() -> shareFromJson(json));
            }

            @Override
            public void onShowAIkeytalkGuidePopup(JsonObject json) {
                postThrottled(() -> showAboutDefault());
            }

            @Override
            public void onStreamingServiceToApp(JsonObject json) {
                if (isEmpty(json, "url")) {
                    return;
                }
                postThrottled(() -> openExternalFromJson(json));
            }

            @Override
            public void onToAppsflyer(JsonObject json) {
                if (isEmpty(json, "action")) {
                    return;
                }
                // Tracking events skip the throttle, so they are not dropped when they arrive
                // close to user actions.
                postFromOwnSite(() -> MyTrackerAppsFlyer.af_web_event(getString(json, "action")));
            }

            @Override
            public void onYourPageAbout(JsonObject json) {
                if (isEmpty(json, "type")) {
                    return;
                }
                postThrottled(() -> showAboutByType(json));
            }

            @Override
            public void onDetailPageWithVoiceText(JsonObject json) {
                if (isEmpty(json, "voiceText")) {
                    return;
                }
                postThrottled(() -> EventBus.post(new MainPresenterImpl.OpenTasteEvent(getString(json, "voiceText"))));
            }

            @Override
            public void onKeytalkCrowd(JsonObject json) {
                if (isEmpty(json, "series_id")) {
                    return;
                }
                // Adds id, copied from series_id, to the incoming object itself, so the listener
                // receives both keys.
                json.addProperty("id", getString(json, "series_id"));
                postThrottled(() -> forwardKeytalkCrowd(json));
            }

            @Override
            public void onOpenWebView(JsonObject json) {
                if (isEmpty(json, "url")) {
                    return;
                }
                postThrottled(() -> openWebFromJson(json));
            }

            @Override
            public void onOpenYourPage(JsonObject json) {
                // Forwarded whole to interfaceListener, if one is set when the task runs.
                postThrottled(() -> forwardOpenYourPage(json));
            }

            @Override
            public void onSlidingUpPanelForWebView(JsonObject json) {
                if (isEmpty(json, "url")) {
                    return;
                }
                postThrottled(() -> forwardSlidingUpPanel(json));
            }

            @Override
            public void onReForyou(JsonObject json) {
                // Not throttled, and takes no keys.
                postFromOwnSite(() -> openRecommendedPage());
            }

            @Override
            public void onRequestStreamingServices(JsonObject json) {
                if (isEmpty(json, "series_id")
                        || isEmpty(json, "vertical")) {
                    return;
                }

                // Copies series_id into id, which openSignGateOrServiceRequest reads for the sign
                // gate.
                json.addProperty("id", getString(json, "series_id"));
                postThrottled(() -> openSignGateOrServiceRequest(json));
            }

            private void openMainPage() {
                openMain();
            }

            // Keeps, in order, only the entries whose object has a non-empty file_path; index is
            // passed on as received.
            private void openImageViewerFromJson(JsonObject json) {
                JsonArray array = getJsonArray(json, "list");
                ArrayList<String> images = new ArrayList<>();
                for (JsonElement element : array) {
                    if (isNotEmpty(getJsonObject(element), "file_path")) {
                        images.add(getString(getJsonObject(element), "file_path"));
                    }
                }

                openImageViewer(images, getInt(json, "index"));
            }

            private void shareFromJson(JsonObject json) {
                shareText(getString(json, "url"), getString(json, "title"));
            }

            private void openSignGateFromJson(JsonObject json) {
                openSignGate(getString(json, "vertical"),
                        getString(json, "cd_idx"));
            }

            // The guide popup uses about type 10.
            private void showAboutDefault() {
                showAboutDialog(10);
            }

            private void openExternalFromJson(JsonObject json) {
                openExternal(getString(json, "url"));
            }

            // Maps the page's type string to an about type: taste 21, taste detail 22, keytalks
            // 23, recommendations 24, and any other string 20. For example,
            // yourpage_recommendations_about shows type 24.
            private void showAboutByType(JsonObject json) {
                String type = getString(json, "type");

                int aboutType = 20;

                switch (type) {
                    case "yourpage_yourmovie_taste_about": {
                        aboutType = 21;
                        break;
                    }

                    case "yourpage_yourmovie_taste_detail_about": {
                        aboutType = 22;
                        break;
                    }

                    case "yourpage_recommendations_about": {
                        aboutType = 24;
                        break;
                    }

                    case "yourpage_your_keytalks_about": {
                        aboutType = 23;
                        break;
                    }
                }

                showAboutDialog(aboutType);
            }

            private void forwardKeytalkCrowd(JsonObject json) {
                if (interfaceListener != null) {
                    interfaceListener.onKeytalkCrowd(json);
                }
            }

            private void openWebFromJson(JsonObject json) {
                openWeb(getString(json, "url"));
            }

            private void forwardSlidingUpPanel(JsonObject json) {
                if (interfaceListener != null) {
                    interfaceListener.onSlidingUpPanelForWebView(json);
                }
            }

            private void forwardOpenYourPage(JsonObject json) {
                if (interfaceListener != null) {
                    interfaceListener.onOpenYourPage(json);
                }
            }

            private void openRecommendedPage() {
                openRecommended();
            }

            // With an expired session the user goes to the sign gate with the vertical and the
            // copied id; otherwise the streaming request dialog gets the whole payload.
            private void openSignGateOrServiceRequest(JsonObject json) {
                if (AuthManager.isSessionExpired()) {
                    openSignGate(getString(json, "vertical"),
                            getString(json, "id"));
                } else {
                    showStreamingServiceRequest(json);
                }
            }

            private void launchPickForProfile(JsonObject data) {
                PickForProfileActivity.launch(getContext(), data);
            }

            // Builds one KeytalkModel per element of data, passing 0 and the element's position i,
            // so the list keeps the array's order.
            private void openResultFromJson(JsonObject json) {
                List<KeytalkModel> list = new ArrayList<>();
                JsonArray array = getJsonArray(json, "data");

                for (int i = 0; i < array.size(); i++) {
                    KeytalkModel p = KeytalkModel.create(getJsonObject(array, i), 0, i);
                    list.add(p);
                }

                openResult(
                        getString(json, "vertical"),
                        list
                );
            }

            // The type key is read as a boolean for on or off. Posts a TokenRecord tagged with
            // fromClass, then a WishlistEvent with the same values, then forwards the payload to
            // interfaceListener if one is set.
            private void handleWishlistEvent(JsonObject json) {
                String id = getString(json, "id");
                String vertical = getString(json, "vertical");
                boolean isOn = getBoolean(json, "type");
                TokenRecord event = new TokenRecord(vertical, id, isOn, fromClass);
                EventBus.post(event);
                EventBus.post(new MainPresenterImpl.WishlistEvent(vertical, id, isOn));

                if (interfaceListener != null) {
                    interfaceListener.onBucketToApp(json);
                }
            }
        });
        // The object is exposed as window.android to every page this WebView loads, own site or
        // not; the handlers' own-site check limits what other pages can trigger.
        webView.addJavascriptInterface(bridgeBuilder.build(), "android");
        webSettings.setJavaScriptEnabled(true);
        // Lets scripts call window.open without a user gesture; such calls reach onCreateWindow.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    }

    /**
     * Only http or https URLs whose host is the site (the host of server_url) or one of its
     * subdomains. Links with no host, such as mailto:, fail. The leading dot stops a host that only
     * ends with the site's name from matching.
     */
    private boolean isOwnSiteUrl(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url.trim());
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (host == null
                || !("https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme))) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        String site = WebLink.siteHost();
        return host.equals(site) || host.endsWith("." + site);
    }

    private boolean isSameUrl(String url1, String url2) {
        String a = url1.replace("https://", "").replace("http://", "").replace("www.", "");
        String b = url2.replace("https://", "").replace("http://", "").replace("www.", "");
        return a.equals(b);
    }

    public void goBack() {
        webView.goBack();
    }

    public void goForward() {
        webView.goForward();
    }

    public void onPageLoaded() {
        try {
            if (loadingEnabled) {
                // Posting through the overlay queues the swap on the UI thread; with loading
                // disabled, the overlay is left as it is.
                loadingView.post(this::showWebView);
            }
        } catch (Exception ex) {
            timber.log.Timber.e(ex);
        }
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    /**
     * Runs a "javascript:" URL in the current page, without the loading overlay.
     */
    public void runJavascript(String script) {
        webView.loadUrl(script);
    }

    /**
     * The overlay is posted, so it appears after the current message, while the load starts at
     * once; onPageFinished hides the overlay again.
     */
    public void loadUrlWithLoading(String url) {
        try {
            showLoadingViewDelayed();
            webView.loadUrl(url);
        } catch (Exception ex) {
            timber.log.Timber.e(ex);
        }
    }

    public void onPauseWeb() {
        if (webView != null) {
            webView.onPause();
        }
    }

    public void onResumeWeb() {
        if (webView != null) {
            webView.onResume();
        }
    }

    /**
     * Loads the current URL again through loadUrl rather than WebView.reload; with caching off,
     * the page is fetched from the network again.
     */
    public void reload() {
        showLoadingViewDelayed();
        webView.loadUrl(webView.getUrl());
    }

    public void reloadPage() {
        reload();
    }

    public void scrollToTop() {
        try {
            webView.post(this::scrollWebViewToTop);
        } catch (Exception ex) {
            timber.log.Timber.e(ex);
        }
    }

    /**
     * Only applies the overlay's light theme; the overlay's visibility does not change.
     */
    public void hideLoadingView() {
        loadingView.applyLightTheme();
    }

    public String getUrl() {
        return webView.getUrl();
    }

    /**
     * Logs a share event, then shares the current page's URL with pageType=mainProfile removed and
     * no subject.
     */
    public void share() {
        MyTrackerAppsFlyer.af_share();
        shareText(webView.getUrl(), null);
    }

    /**
     * Does nothing while loading is disabled with setLoadingEnable(false).
     */
    public void showLoadingViewDelayed() {
        try {
            if (loadingEnabled) {
                loadingView.post(this::showLoadingView);
            }
        } catch (Exception ex) {
            timber.log.Timber.e(ex);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pending bridge tasks are dropped first, so none of them touch the WebView after it is
        // destroyed. If the view is attached again, the WebView it holds is already destroyed.
        mainHandler.removeCallbacksAndMessages(null);
        destroyWebView();
        super.onDetachedFromWindow();
    }

    public void setFromClass(Class fromClass) {
        this.fromClass = fromClass;
    }

    public void setHasHorizontalViewPager(boolean hasHorizontalViewPager) {
        this.hasHorizontalViewPager = hasHorizontalViewPager;
        // The WebView exists from construction on, so the flag reaches it at once.
        if (NullChecks.isPresent(webView)) {
            webView.setHasHorizontalViewPager(hasHorizontalViewPager);
        }
    }

    public void setInterfaceListener(BridgeListener interfaceListener) {
        this.interfaceListener = interfaceListener;
    }

    public void setLinkActionType(String linkActionType) {
        this.linkActionType = linkActionType;
    }

    public void setLoadingEnable(boolean loadingEnable) {
        this.loadingEnabled = loadingEnable;
    }

    /**
     * Goes to the inner WebView, and super is not called, so this layout itself gets no listener
     * and the reported scroll positions are those of the page content.
     */
    @Override
    public void setOnScrollChangeListener(OnScrollChangeListener l) {
        this.scrollChangeListener = l;
        if (webView != null) {
            webView.setOnScrollChangeListener(l);
        }
    }

    public void setWebViewListener(WebViewListener listener) {
        this.webViewListener = listener;
    }

    public boolean canGoBack() {
        return webView.canGoBack();
    }

    public boolean canGoForward() {
        return webView.canGoForward();
    }

    /**
     * Callers implement this to follow page loads; the WebView's clients call these methods.
     */
    public interface WebViewListener {
        void onPageStarted();

        void onProgressChanged(int progress);

        void onPageFinished(WebView view, String url);
    }

    /**
     * Called from onDetachedFromWindow; any exception from destroy is logged.
     */
    public void destroyWebView() {
        try {
            webView.destroy();
        } catch (Exception ex) {
            timber.log.Timber.e(ex);
        }
    }
}
