/*
 * Checks the JsBridge that WebActivity registers on its WebView under the name "android" by
 * calling its methods from Java, as a page script would. After each call it watches which screens,
 * dialogs, fragments and bus events follow. openPage starts MainActivity, opens a URL in
 * WebActivity and fetches the bridge from the WebView's shadow. call and opens each advance the
 * fake clock two seconds, invoke one bridge method and collect the activity it started. Whether a
 * call acts depends on the URL the WebView last loaded: the site's host and its subdomains over
 * http or https are served, and other URLs get no action. A repeat within a second is dropped.
 */
package com.valrevo.maimovie.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.valrevo.maimovie.Screens;
import com.valrevo.maimovie.StandInServerRule;
import com.valrevo.maimovie.constant.WebLink;
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.events.TokenRecord;
import com.valrevo.maimovie.ui.main.MainPresenterImpl;
import com.valrevo.maimovie.ui.main.fragment.rank.RankFragment;
import com.valrevo.maimovie.ui.main.MainActivity;
import com.valrevo.maimovie.ui.view.dialog.AboutDialogFragment;
import com.valrevo.maimovie.webbridge.JsBridge;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Job 35: a page of the app's own site calls the app through the "android" bridge. */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeJobTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * Set by openPage; call and opens read the next started activity from web, and the host tests
     * move page to other URLs.
     */
    private MainActivity main;
    private WebActivity web;
    private WebView page;

    /** MainActivity as the app starts it, then a content page of the own site in WebActivity. */
    private JsBridge openPage(String url) {
        // The app's throttles keep their times in statics across tests, while the fake clock
        // restarts with each test: move it past any earlier test's times.
        ShadowSystemClock.advanceBy(Duration.ofMillis(System.currentTimeMillis()));
        // Each test gets a fresh MainActivity, so nothing started by an earlier openPage is left
        // in its started-activity queue.
        main = Screens.startMain();
        WebActivity.startWithUrl(main, url);
        web = Screens.build(WebActivity.class, shadowOf(main).getNextStartedActivity());
        page = (WebView) web.ct_web_webview.getChildAt(0);
        // The object the screen added with addJavascriptInterface under "android"; null here would
        // mean it was never registered, and every later call would fail.
        return (JsBridge) shadowOf(page).getJavascriptInterface("android");
    }

    /** The page calls one bridge method a while after the last one; returns what it started. */
    private Intent call(Runnable pageCall) {
        // Two seconds past the last call keeps the bridge's one-a-second throttle from dropping
        // this one.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        pageCall.run();
        // The bridge's work shows only after the main looper runs, so it idles 100 ms before the
        // started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return shadowOf(web).getNextStartedActivity();
    }

    @Test
    public void photosFromTheOwnSiteOpenTheViewerAndFromAnotherHostNothing() {
        JsBridge bridge = openPage(WebLink.YOURPAGE.getUrl());
        // Three entries, the middle one with an empty file_path, and index 1.
        String photos = "{\"list\":[{\"file_path\":\"https://img.filmguide.example/1.jpg\"},{\"file_path\":\"\"},"
                + "{\"file_path\":\"https://img.filmguide.example/2.jpg\"}],\"index\":1}";

        Intent viewer = call(() -> bridge.dispatchOpenPhotoToApp(photos));
        assertEquals("com.valrevo.maimovie.ui.image_viewer.ImageViewerActivity", viewer.getComponent().getClassName());
        // The entry with the empty path is left out, so only two URLs reach the viewer, while
        // initPage keeps the page's index 1.
        assertEquals(2, viewer.getStringArrayListExtra("imageUrls").size());
        assertEquals(1, viewer.getIntExtra("initPage", -1));
        bridge.dispatchOpenPhotoToApp(photos);       // again within the second: dropped
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertNull(shadowOf(web).getNextStartedActivity());

        // After the WebView moves to a host that is not the site's, the photo call starts nothing.
        page.loadUrl("https://filmguide.example.other.example/movie/m001");
        assertNull(call(() -> bridge.dispatchOpenPhotoToApp(photos)));
        assertNull(call(() -> bridge.dispatchShowAIkeytalkGuidePopup("{}")));
        // The guide popup call from that page put up no About dialog either.
        assertNull(web.getSupportFragmentManager().findFragmentByTag(AboutDialogFragment.class.getSimpleName()));
    }

    /** The page calls the bridge method by its JavaScript name; waits for the screen it starts. */
    private String opens(JsBridge bridge, String method, String json) throws Exception {
        // Looking the method up by name lets each case name the JavaScript method as text; every
        // one of them takes a single String.
        Method m = JsBridge.class.getMethod(method, String.class);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        m.invoke(bridge, json);
        Intent[] started = new Intent[1];
        // Some actions reach their screen only after a server round trip, so this polls, with a
        // limit of 5000, until an activity has been started.
        StandInServerRule.idleUntil(() -> (started[0] = shadowOf(web).getNextStartedActivity()) != null, 5000);
        Intent i = started[0];
        // Explicit intents are named by their class name relative to the package, such as
        // ".ui.web.WebActivity"; implicit ones, such as share or view, are named by their action.
        return i.getComponent() != null ? i.getComponent().getShortClassName() : i.getAction();
    }

    @Test
    public void eachActionOfTheOwnSiteReachesItsScreen() throws Exception {
        // a browser for the streaming service links
        PackageInfo chrome = new PackageInfo();
        // Installing a browser package and a resolver entry for the streaming link gives
        // dispatchStreamingServiceToApp an app that takes the ACTION_VIEW intent.
        chrome.packageName = "com.android.chrome";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(chrome);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.android.chrome";
        browser.activityInfo.name = "Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://netflix.example/title/1")), browser);
        List<Object> events = new ArrayList<>();
        // Keeps every event posted on the app's bus, so the bucket call's events can be checked at
        // the end.
        EventBus.getEvents().subscribe(events::add);

        JsBridge bridge = openPage(WebLink.YOURPAGE.getUrl());
        assertEquals(".ui.bridge.BridgeActivity", opens(bridge, "openDetailPageWithVoiceText", "{\"voiceText\":\"space adventure\"}"));
        assertEquals(".ui.web.WebActivity", opens(bridge, "openWebView", "{\"url\":\"https://www.filmguide.example/tv/t001\"}"));
        assertEquals(".ui.your_page.recommended.RecommendedActivity", opens(bridge, "re_foryou", "{}"));
        assertEquals(".ui.main.MainActivity", opens(bridge, "dispatchMainToApp", "{}"));
        assertEquals(Intent.ACTION_CHOOSER, opens(bridge, "dispatchSharedToApp", "{\"url\":\"https://www.filmguide.example/movie/m001?pageType=mainProfile\",\"title\":\"M\"}"));
        // No member is signed in within this test, so the membered action also ends at the sign
        // gate.
        assertEquals(".ui.account.sign_gate.SignGateActivity", opens(bridge, "dispatchMemberedToApp", "{\"vertical\":\"maimovie\",\"cd_idx\":\"m001\"}"));
        // signed out: the streaming request goes through the sign gate
        assertEquals(".ui.account.sign_gate.SignGateActivity", opens(bridge, "requestStreamingServices", "{\"series_id\":\"m001\",\"vertical\":\"maimovie\"}"));
        assertEquals(".ui.pick_for_profile.PickForProfileActivity", opens(bridge, "dispatchAIKeytalkToApp",
                "{\"series_id\":\"m001\",\"vertical\":\"maimovie\",\"category\":\"c\",\"title\":\"M\",\"image\":\"i\"}"));
        assertEquals(Intent.ACTION_VIEW, opens(bridge, "dispatchStreamingServiceToApp", "{\"url\":\"https://netflix.example/title/1\"}"));
        assertEquals(".ui.result.ResultActivity", opens(bridge, "dispatchActiveFinder", "{\"vertical\":\"maimovie\",\"data\":[{\"keytalk\":\"space\"}]}"));

        call(() -> bridge.dispatchYourPageAbout("{\"type\":\"yourpage_recommendations_about\"}"));
        assertNotNull(web.getSupportFragmentManager().findFragmentByTag(AboutDialogFragment.class.getSimpleName()));
        call(() -> bridge.openKeytalkCrowd("{\"series_id\":\"m001\"}"));
        // openKeytalkCrowd fills the bottom sheet's container with a RankFragment; the sliding
        // panel call then replaces it with a WebFragment.
        assertTrue(web.getSupportFragmentManager().findFragmentById(web.bsl_web_bottom_sheet.getContainerId()) instanceof RankFragment);
        call(() -> bridge.shouldOpenSlidingUpPanelForWebView("{\"url\":\"https://www.filmguide.example/keytalk/k001\"}"));
        assertTrue(web.getSupportFragmentManager().findFragmentById(web.bsl_web_bottom_sheet.getContainerId()) instanceof WebFragment);
        call(() -> bridge.dispatchMypageShare("{\"url\":\"https://www.filmguide.example/yourpage/share\"}"));
        // The share page is shown as a WebFragment in MainActivity, not in the WebActivity that
        // made the call.
        assertTrue(main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof WebFragment));
        call(() -> bridge.dispatchBucketToApp("{\"id\":\"m001\",\"vertical\":\"maimovie\",\"type\":true}"));
        assertTrue(events.stream().anyMatch(e -> e instanceof TokenRecord));
        // One bucket call posts both a TokenRecord and a WishlistEvent.
        assertTrue(events.stream().anyMatch(e -> e instanceof MainPresenterImpl.WishlistEvent));
        call(() -> bridge.openYourPage("{}"));
        // openYourPage starts no screen to check; its effect is that WebActivity finishes.
        assertTrue(web.isFinishing());
    }

    @Test
    public void onlyHttpPagesOfTheSiteAndItsSubdomainsCountAsOwnAndBadMessagesAreIgnored() {
        // The bare host of the site's own page, used to build both own and foreign URLs below.
        String site = Uri.parse(WebLink.YOURPAGE.getUrl()).getHost();
        JsBridge bridge = openPage(WebLink.YOURPAGE.getUrl());
        String photos = "{\"list\":[{\"file_path\":\"https://img.filmguide.example/1.jpg\"}],\"index\":0}";
        // A message that is not JSON and a null message both start nothing, and no exception
        // reaches the test.
        assertNull(call(() -> bridge.dispatchOpenPhotoToApp("not json")));
        assertNull(call(() -> bridge.dispatchOpenPhotoToApp(null)));
        // A valid message works here, so the nulls above come from the message and not from the
        // page.
        assertNotNull(call(() -> bridge.dispatchOpenPhotoToApp(photos)));
        // A subdomain over plain http, and an upper-case scheme with a port, both count as the
        // site.
        for (String own : new String[]{"http://m." + site + "/a", "HTTPS://" + site + ":1/a"}) {
            page.loadUrl(own);
            assertNotNull(own, call(() -> bridge.dispatchOpenPhotoToApp(photos)));
        }
        // Extra letters before the host, the host as a subdomain of another domain, an ftp scheme,
        // and a file URL that only mentions the host in its path all count as foreign.
        for (String other : new String[]{"https://x" + site + "/a", "https://" + site + ".evil.example/a",
                "ftp://" + site + "/a", "file:///sdcard/" + site + ".html"}) {
            page.loadUrl(other);
            assertNull(other, call(() -> bridge.dispatchOpenPhotoToApp(photos)));
        }
    }
}
