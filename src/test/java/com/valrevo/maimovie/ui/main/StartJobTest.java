package com.valrevo.maimovie.ui.main;

import static com.valrevo.maimovie.StandInServerRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.Screens;
import com.valrevo.maimovie.StandInServerRule;
import com.valrevo.maimovie.auth.AuthManager;
import com.valrevo.maimovie.ui.view.dialog.UpdateDialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;

/**
 * The start (JOBS.md 1.2): MainActivity as the launcher intent opens it, the splash over it, the
 * start-up chain against the stand-in server, the Crowd Taste feed and the appVersion check.
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /** The auth stand-in is one per test run: each test starts (and leaves) it signed out. */
    @Before
    @After
    public void signOut() {
        FirebaseAuth.getInstance().signOut();
    }

    private MainActivity start(String remoteVersion) {
        FirebaseFirestore.getInstance().collection("appVersion").document("android")
                .set(Collections.singletonMap("version", remoteVersion));
        return Screens.startWithSplash();
    }

    private static boolean updateDialogShown(MainActivity main) {
        return Screens.hosted(main, UpdateDialogFragment.class) != null;
    }

    @Test
    public void startEndsSplashAndShowsCrowdTasteFeedOfCatalog() throws Exception {
        MainActivity main = start("2.1.0");   // the splash has ended

        String catalog = new String(Files.readAllBytes(Paths.get("stubs/server/data/catalog.json")), StandardCharsets.UTF_8);
        View feed = main.findViewById(R.id.vp_home_crowd_taste);
        idleUntil(() -> Screens.texts(feed).stream()
                .anyMatch(t -> !t.isEmpty() && catalog.contains("\"title\": \"" + t + "\"")), 30000);
        assertTrue(feed.isShown());
        assertEquals(View.GONE, main.findViewById(R.id.partial_main_error_network).getVisibility());
        // appVersion/android holds 2.1.0: no update dialog
        assertFalse(updateDialogShown(main));
    }

    @Test
    public void newerRemoteVersionShowsUpdateDialog() {
        MainActivity main = start("2.1.1");
        idleUntil(() -> updateDialogShown(main), 30000);
        View dialog = Screens.hosted(main, UpdateDialogFragment.class).getView();   // a message, light labels on the dark buttons
        assertTrue(Screens.texts(dialog).contains("A new version of the app is available.") && ((TextView) dialog.findViewById(R.id.btnUpdate)).getCurrentTextColor() == 0xFFFFFFFF);
        assertTrue(Screens.reads(Screens.findText(dialog, "A new version of the app is available.")));   // on its own panel
        Screens.tap(Screens.hosted(main, UpdateDialogFragment.class).getView().findViewById(R.id.btnUpdate));
        assertEquals("market://details?id=" + main.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void signedInStartLoadsMember() {
        String email = "start" + System.nanoTime() + "@example.com";
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "secret1");
        start("2.1.0");
        // getMemberInfo and member_liked/list are applied together, once both have answered
        idleUntil(() -> email.equals(AuthManager.getInstance().getUserInfo().getU_email()), 30000);
    }
}
