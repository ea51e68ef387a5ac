/*
 * Checks how MainActivity handles deep-link extras: landing extras on a splash start, and navigate
 * intents sent to a running instance. Each test starts signed out with the clock already moved on.
 * deliver hands the next started intent back to the activity as a new intent and idles briefly.
 * The test that sends several navigate intents advances the clock two seconds between them.
 */
package com.valrevo.maimovie.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.firebase.auth.FirebaseAuth;
import com.valrevo.maimovie.Screens;
import com.valrevo.maimovie.StandInServerRule;
import com.valrevo.maimovie.ui.bridge.BridgeActivity;
import com.valrevo.maimovie.ui.main.fragment.pick.PickFragment;
import com.valrevo.maimovie.ui.main.fragment.search.SearchFragment;
import com.valrevo.maimovie.ui.main.fragment.voice.VoiceFragment;
import com.valrevo.maimovie.ui.main.fragment.your_page_intro.YourPageIntroFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import androidx.test.platform.app.InstrumentationRegistry;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** §1.2 deep links: the launch intent's landing extras, and main_navigate extras of a running app. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkJobTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Before
    public void signedOutStart() {
        FirebaseAuth.getInstance().signOut();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));   // the app's 1 s throttles count from the clock's start
    }

    /** Hands the intent that the app started last to the running MainActivity, as Android does. */
    private static void deliver(MainActivity main) {
        // getNextStartedActivity takes the intent off the shadow's started-activity queue, so each
        // call hands over a different intent.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, shadowOf(main).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private Fragment sheet(MainActivity main) {
        // The bottom sheet's content is whatever fragment sits in the sheet's container, found by
        // that container's id.
        return main.getSupportFragmentManager().findFragmentById(main.bsl_main_bottom_sheet.getContainerId());
    }

    @Test
    public void loginLandingOpensYourPage() {
        MainActivity main = Screens.startWithSplash("landing_type", "login");
        // The login landing ends with Your Page open and its intro fragment added under its simple
        // class name.
        StandInServerRule.idleUntil(() -> main.isYourPageShown());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(YourPageIntroFragment.class.getSimpleName()) != null);
    }

    @Test
    public void voiceLandingRunsTheVoiceQueryIntoTheBridge() {
        MainActivity main = Screens.startWithSplash("landing_type", "voice", "voice_text", "space adventure");
        // The voice landing goes straight to the bridge, passing the landing's voice_text on under
        // the bridge_voice_text key.
        Intent bridge = Screens.started(main, BridgeActivity.class);
        assertEquals("space adventure", bridge.getStringExtra("bridge_voice_text"));
    }

    @Test
    public void navigateExtrasOpenTheirSheetsAndHomeClosesYourPage() {
        MainActivity main = Screens.startWithSplash("landing_type", "home");
        StandInServerRule.idleFor(300);
        assertEquals(0, main.vp_main.getCurrentItem());
        assertTrue(!main.isYourPageShown());

        MainActivity.startKeywordSearch(main);
        deliver(main);
        assertTrue(sheet(main) instanceof SearchFragment);
        // Each two-second advance puts the next navigate intent beyond the app's one-second
        // throttle counted from the previous one.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        MainActivity.startPick(main);
        deliver(main);
        assertTrue(sheet(main) instanceof PickFragment);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        MainActivity.startSay(main);
        deliver(main);
        assertTrue(sheet(main) instanceof VoiceFragment);

        main.setRefreshing(false);               // Your Page open, then home asked for
        MainActivity.startHome(main);
        deliver(main);
        // Asking for home hides the Your Page container and leaves the pager on its first page.
        assertEquals(View.GONE, main.fl_main_yourpage_container.getVisibility());
        assertEquals(0, main.vp_main.getCurrentItem());
    }
}
