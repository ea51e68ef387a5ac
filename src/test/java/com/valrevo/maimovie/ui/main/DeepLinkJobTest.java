package com.valrevo.maimovie.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.firebase.auth.FirebaseAuth;
import com.valrevo.maimovie.StandInServerRule;
import com.valrevo.maimovie.ui.bridge.BridgeActivity;
import com.valrevo.maimovie.ui.main.fragment.pick.PickFragment;
import com.valrevo.maimovie.ui.main.fragment.search.SearchFragment;
import com.valrevo.maimovie.ui.main.fragment.voice.VoiceFragment;
import com.valrevo.maimovie.ui.main.fragment.your_page_intro.YourPageIntroFragment;
import com.valrevo.maimovie.ui.splash.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** §1.2 deep links: the launch intent's landing extras, and main_navigate extras of a running app. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkJobTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    private ActivityController<MainActivity> app;
    private final List<Intent> started = new ArrayList<>();

    @Before
    public void signedOutStart() {
        FirebaseAuth.getInstance().signOut();
        // The app's throttles keep their times in statics across tests; the fake clock restarts.
        ShadowSystemClock.advanceBy(Duration.ofMillis(System.currentTimeMillis()));
    }

    @After
    public void end() {
        app.pause().stop().destroy();
    }

    /** Starts the app from the launcher with the given extras (as a push tap or app link sets them). */
    private MainActivity launch(String... extras) {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        for (int i = 0; i < extras.length; i += 2) launch.putExtra(extras[i], extras[i + 1]);
        app = Robolectric.buildActivity(MainActivity.class, launch).setup();
        Intent next;
        while ((next = shadowOf(app.get()).getNextStartedActivity()) != null) started.add(next);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, started.stream()
                .filter(i -> i.getComponent().getClassName().equals(SplashActivity.class.getName())).findFirst().get()).setup().get();
        StandInServerRule.idleUntil(splash::isFinishing);
        return app.get();
    }

    private Fragment sheet(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(main.bsl_main_bottom_sheet.getContainerId());
    }

    @Test
    public void loginLandingOpensYourPage() {
        MainActivity main = launch("landing_type", "login");
        StandInServerRule.idleUntil(() -> main.isYourPageShown());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(YourPageIntroFragment.class.getSimpleName()) != null);
    }

    @Test
    public void voiceLandingRunsTheVoiceQueryIntoTheBridge() {
        MainActivity main = launch("landing_type", "voice", "voice_text", "space adventure");
        Intent[] bridge = new Intent[1];
        StandInServerRule.idleUntil(() -> {
            Intent next = shadowOf(main).getNextStartedActivity();
            if (next != null) started.add(next);
            bridge[0] = started.stream().filter(i -> i.getComponent().getClassName()
                    .equals(BridgeActivity.class.getName())).findFirst().orElse(null);
            return bridge[0] != null;
        });
        assertEquals("space adventure", bridge[0].getStringExtra("bridge_voice_text"));
    }

    @Test
    public void navigateExtrasOpenTheirSheetsAndHomeClosesYourPage() {
        MainActivity main = launch("landing_type", "home");
        StandInServerRule.idleFor(300);
        assertEquals(0, main.vp_main.getCurrentItem());
        assertTrue(!main.isYourPageShown());

        MainActivity.startKeywordSearch(main);
        app.newIntent(shadowOf(main).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(sheet(main) instanceof SearchFragment);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        MainActivity.startPick(main);
        app.newIntent(shadowOf(main).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(sheet(main) instanceof PickFragment);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        MainActivity.startSay(main);
        app.newIntent(shadowOf(main).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(sheet(main) instanceof VoiceFragment);

        main.setRefreshing(false);               // Your Page open, then home asked for
        MainActivity.startHome(main);
        app.newIntent(shadowOf(main).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.GONE, main.fl_main_yourpage_container.getVisibility());
        assertEquals(0, main.vp_main.getCurrentItem());
    }
}
