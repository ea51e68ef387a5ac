package com.valrevo.maimovie.ui.your_page;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.StandInServerRule;
import com.valrevo.maimovie.auth.AuthManager;
import com.valrevo.maimovie.storage.prefs.AppPreferences;
import com.valrevo.maimovie.ui.account.sign_in.SignInActivity;
import com.valrevo.maimovie.ui.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

/** The way to Your Page for the job tests: MainActivity from the launcher, signed in through its own sign-in screen. */
public final class YourPageScreens {
    private YourPageScreens() {
    }

    public static MainActivity startMain() {
        // The stand-in's signed-in user lives on in this sandbox after an earlier test.
        FirebaseAuth.getInstance().signOut();
        PackageInfo webView = new PackageInfo();
        webView.packageName = "com.google.android.webview";
        webView.versionName = "120.0";
        ShadowWebView.setCurrentWebViewPackage(webView);
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        intent.putExtra("MAIN_SPLASH", false);
        // Your Page's first-like coach mark pulses until touched; seen here, so the looper can go idle.
        AppPreferences.setCoachMarkShown(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        StandInServerRule.idleFor(500);
        return main;
    }

    /** A tap past the app's 1 s click debounce (Robolectric's clock stands still otherwise). */
    public static void tap(View view) {
        ShadowSystemClock.advanceBy(Duration.ofMillis(1100));
        view.performClick();
    }

    /** BottomBar Your Page. */
    public static void openYourPage(MainActivity main) {
        main.findViewById(R.id.ll_bottom_bar_yourpage_button).performClick();
        StandInServerRule.idleFor(300);
    }

    /** A new account (stand-in Firebase Auth), then the intro's Email button and the sign-in form. */
    public static void signIn(MainActivity main, String email) {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "secret1");
        FirebaseAuth.getInstance().signOut();
        main.findViewById(R.id.iv_your_page_intro_email).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class, next).setup().get();
        ((TextView) signIn.findViewById(R.id.tiet_sign_in_email)).setText(email);
        ((TextView) signIn.findViewById(R.id.tiet_sign_in_password)).setText("secret1");
        signIn.findViewById(R.id.tv_sign_in_continue).performClick();
        StandInServerRule.idleUntil(() -> AuthManager.isSessionValid() && signIn.isFinishing());
        StandInServerRule.idleFor(300);
    }

    /** MainActivity signed in with Your Page shown; a Your Page button opens its screen. */
    public static <T extends Activity> T openFromYourPage(MainActivity main, int buttonId, Class<T> screen) {
        tap(main.findViewById(buttonId));
        Intent next = shadowOf(main).getNextStartedActivity();
        if (next == null || !next.getComponent().getClassName().equals(screen.getName())) {
            throw new AssertionError("started " + next);
        }
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** The first row once the list has laid it out. */
    public static View firstRow(androidx.recyclerview.widget.RecyclerView list) {
        StandInServerRule.idleUntil(() -> list.getChildCount() > 0);
        return list.getChildAt(0);
    }
}
