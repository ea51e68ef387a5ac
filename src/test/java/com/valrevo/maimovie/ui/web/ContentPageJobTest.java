/*
 * Drives WebActivity and HistoryWebActivity under Robolectric to check three things: how a content
 * detail page loads, where taps on its links go, and how the streaming statistics page gets its
 * data. Each test starts MainActivity in startApp and launches a web screen through one of
 * WebActivity's static starters. It then builds that screen from the intent MainActivity recorded
 * and acts on the WebView that the screen's CustomWebView holds as its first child. Link taps go
 * straight to the WebViewClient through tapLink, so its result shows whether the app took the link
 * over or let the WebView load it. The fake clock is moved forward before starts because a second
 * start that comes too soon is dropped.
 */
package com.valrevo.maimovie.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.Screens;
import com.valrevo.maimovie.StandInServerRule;
import com.valrevo.maimovie.constant.WebLink;
import com.valrevo.maimovie.ui.main.MainActivity;
import com.valrevo.maimovie.ui.view.dialog.AboutDialogFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Collections;
import java.util.Map;

/** Job 8: a content detail page in WebActivity, its links, and the streaming statistics page. */
@RunWith(RobolectricTestRunner.class)
public class ContentPageJobTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    private MainActivity main;
    /**
     * The server URL plus "web/", the prefix of the app's own pages; links under it are taken over
     * and opened in HistoryWebActivity.
     */
    private String site;

    @Before
    public void startApp() {
        // The app's throttles keep their times in statics across tests; the fake clock restarts.
        ShadowSystemClock.advanceBy(Duration.ofMillis(System.currentTimeMillis()));
        main = Screens.startMain();
        site = main.getString(R.string.server_url) + "web/";
    }

    /**
     * Robolectric's WebView shadow needs the real WebView, which the CustomWebView wraps as child
     * 0; the cast fails if the layout ever puts another view first.
     */
    private static WebView page(CustomWebViewHolder holder) {
        return (WebView) holder.view().getChildAt(0);
    }

    /**
     * Lets each test pass a lambda that reads the screen's bound field, so page() serves both
     * WebActivity and HistoryWebActivity even though their field names differ.
     */
    private interface CustomWebViewHolder { com.valrevo.maimovie.ui.view.CustomWebView view(); }

    /**
     * Calls shouldOverrideUrlLoading directly with a main-frame GET that has a user gesture and no
     * headers, as a real tap would produce; true means the app handled the URL itself, false means
     * the WebView loads it in place.
     */
    private static boolean tapLink(WebView page, String url) {
        WebViewClient client = shadowOf(page).getWebViewClient();
        return client.shouldOverrideUrlLoading(page, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        });
    }

    @Test
    public void itemPageLoadsItsUrlAndOpensOwnSiteLinksInHistoryWeb() {
        JsonObject item = new JsonObject();
        item.addProperty("id", "t001");
        item.addProperty("url", site + "maimovie_tv/t001");
        item.addProperty("like_url", "https://api.filmguide.example/member_liked_tv");
        // startFromJson derives the "type" extra from like_url: here "member_liked_tv" gives
        // "maimovie_tv", as the next line checks.
        WebActivity.startFromJson(main, item);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("maimovie_tv", intent.getStringExtra("type"));
        // The built screen loads the item's url at once, so the WebView's last loaded URL shows
        // which page it opened.
        WebActivity web = Screens.build(WebActivity.class, intent);
        WebView page = page(() -> web.ct_web_webview);
        assertEquals(site + "maimovie_tv/t001", shadowOf(page).getLastLoadedUrl());

        assertFalse(tapLink(page, site + "maimovie_tv/t001"));       // the same page loads in place
        assertFalse(tapLink(page, "https://other.example/a"));                      // other sites load in place
        // A mailto link is handled by the app and comes out as a chooser intent instead of a page
        // load.
        assertTrue(tapLink(page, "mailto:help@filmguide.example"));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(web).getNextStartedActivity().getAction());
        // Another page under site is taken over, and the next started activity must be a
        // HistoryWebActivity.
        assertTrue(tapLink(page, site + "maimovie_persons/p001"));
        Intent history = shadowOf(web).getNextStartedActivity();
        assertEquals(HistoryWebActivity.class.getName(), history.getComponent().getClassName());

        // the own-site link opens a HistoryWebActivity; its next link comes into the same one
        HistoryWebActivity historyWeb = Screens.build(HistoryWebActivity.class, history);
        WebView historyPage = page(() -> historyWeb.ct_history_web_web_view);
        assertEquals(site + "maimovie_persons/p001", shadowOf(historyPage).getLastLoadedUrl());
        assertTrue(tapLink(historyPage, site + "maimovie/m002"));
        // The tap started an intent aimed at HistoryWebActivity itself; handing it back through
        // onNewIntent makes the same screen load the new URL, which happens only after the main
        // looper runs.
        historyWeb.onNewIntent(shadowOf(historyWeb).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(site + "maimovie/m002", shadowOf(historyPage).getLastLoadedUrl());
        // Robolectric's WebView keeps no history of its own: the two pages it went through
        shadowOf(historyPage).pushEntryToHistory(site + "maimovie_persons/p001");
        shadowOf(historyPage).pushEntryToHistory(site + "maimovie/m002");
        // Reporting full progress makes the screen refresh its navigator; with two entries pushed,
        // the back button must be enabled.
        shadowOf(historyPage).getWebChromeClient().onProgressChanged(historyPage, 100);
        View back = historyWeb.findViewById(R.id.iv_web_navigator_back);
        assertTrue(back.isEnabled());
        back.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));    // butterknife's click debounce ends
        // The click reached WebView.goBack exactly once.
        assertEquals(1, shadowOf(historyPage).getGoBackInvocations());
    }

    @Test
    public void streamingStatisticsPageGetsItsDataAndTheAboutButton() {
        String graph = WebLink.TOP_STREAMING_OTT_GRAPH.getUrl();
        // The arguments are the graph URL, a JSON string, a second value passed as text, and the
        // vertical.
        WebActivity.startStreaming(main, graph, "{\"a\":1}", "2", "maimovie");
        WebActivity web = Screens.build(WebActivity.class, shadowOf(main).getNextStartedActivity());
        WebView page = page(() -> web.ct_web_webview);
        // The data is sent only once the page has finished: the app then loads a javascript: URL
        // that calls setStatisticsStreamingData with the JSON as given and "2" as a bare number,
        // giving setStatisticsStreamingData({"a":1},2).
        shadowOf(page).getWebViewClient().onPageFinished(page, graph);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("javascript:setStatisticsStreamingData({\"a\":1},2)", shadowOf(page).getLastLoadedUrl());
        View about = web.findViewById(R.id.tv_titlebar_about);
        assertEquals(View.VISIBLE, about.getVisibility());
        // A WebView keeps the page's URL after a javascript: URL; Robolectric's takes it as the URL.
        page.loadUrl(graph);
        about.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        AboutDialogFragment dialog = (AboutDialogFragment) web.getSupportFragmentManager()
                .findFragmentByTag(AboutDialogFragment.class.getSimpleName());
        // The dialog is looked up by its class's simple name as the fragment tag; the statistics
        // page passes about_type 5 to it.
        assertEquals(5, dialog.getArguments().getInt("about_type"));

        // a plain page that comes into the same screen gets none of the first one's data
        web.onNewIntent(new Intent(web, WebActivity.class).putExtra("web_url", site + "maimovie/m002"));
        shadowOf(page).getWebViewClient().onPageFinished(page, site + "maimovie/m002");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(site + "maimovie/m002", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void likeUrlPicksTheLikeType() {
        // Each like_url ending picks a type: member_liked_movie gives maimovie, member_liked_tv
        // gives maimovie_tv, member_liked_people gives maimovie_persons.
        String[][] cases = {{"https://api.filmguide.example/member_liked_movie", "maimovie"},
                {"https://api.filmguide.example/member_liked_tv", "maimovie_tv"},
                {"https://api.filmguide.example/member_liked_people", "maimovie_persons"}};
        for (String[] c : cases) {
            JsonObject item = new JsonObject();
            item.addProperty("url", "https://www.filmguide.example/x");
            item.addProperty("like_url", c[0]);
            ShadowSystemClock.advanceBy(Duration.ofSeconds(2));    // one start a second
            WebActivity.startFromJson(main, item);
            assertEquals(c[1], shadowOf(main).getNextStartedActivity().getStringExtra("type"));
        }
        WebActivity.startFromJson(main, new JsonObject());          // at once again: dropped
        // The empty JsonObject started nothing, because it came less than the throttle's interval
        // after the last start.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }
}
