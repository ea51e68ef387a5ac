package com.valrevo.maimovie.ui.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.StandInServerRule;
import com.valrevo.maimovie.auth.AuthManager;
import com.valrevo.maimovie.ui.account.sign_in.SignInActivity;
import com.valrevo.maimovie.testing.ShadowFirebaseInstanceId;
import com.valrevo.maimovie.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

/** Signed out, MainActivity started from the launcher (it holds the session listener); screens are opened from it. */
@Config(shadows = ShadowFirebaseInstanceId.class, instrumentedPackages = "com.google.firebase.iid")
public abstract class AccountTestBase {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    protected MainActivity main;

    @Before
    public void signedOut() throws Exception {
        FirebaseAuth.getInstance().signOut();
        // ButterKnife's click debounce is static and re-enabled by a post that a failed test may leave unrun
        java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // KeyThrottle's static click times outlive a test while the clock restarts
        java.lang.reflect.Field times = Class.forName("com.valrevo.maimovie.util.KeyThrottle").getDeclaredField("clickTimes");
        times.setAccessible(true);
        ((java.util.Map<?, ?>) times.get(null)).clear();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        android.content.pm.PackageInfo webView = new android.content.pm.PackageInfo();   // as YourPageScreens.startMain
        webView.packageName = "com.google.android.webview";
        webView.versionName = "120.0";
        org.robolectric.shadows.ShadowWebView.setCurrentWebViewPackage(webView);
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()).putExtra("MAIN_SPLASH", false);
        ActivityController<MainActivity> mainScreen = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        built.add(mainScreen);
        main = mainScreen.get();
        StandInServerRule.idleFor(500);
    }

    /** Screens of a test are destroyed after it, so their bus subscriptions don't act in the next test. */
    @After
    public void destroyScreens() {
        for (ActivityController<?> screen : built) {
            try {
                screen.pause().stop().destroy();
            } catch (Throwable alreadyGone) {
                // finished or destroyed by the app itself
            }
        }
    }

    private final java.util.List<ActivityController<?>> built = new java.util.ArrayList<>();

    /** Calls start(main) and builds the activity it started. */
    protected <T extends Activity> T open(Class<T> cls, Consumer<Activity> start) {
        start.accept(main);
        return next(main, cls);
    }

    protected <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !cls.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + cls.getSimpleName() + " to start, got " + intent);
        }
        ActivityController<T> screen = Robolectric.buildActivity(cls, intent).setup();
        built.add(0, screen);
        return screen.get();
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String newEmail(String who) {
        return who + System.nanoTime() + "@example.com";
    }

    /** An account made in the auth stand-in, signed out again. */
    protected static void account(String email, String password) {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, password);
        FirebaseAuth.getInstance().signOut();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A new password account (password secret1), signed in through the app's sign-in screen. */
    protected void signedIn(String email) {
        account(email, "secret1");
        SignInActivity signIn = open(SignInActivity.class, SignInActivity::launch);
        type(signIn, R.id.tiet_sign_in_email, email);
        type(signIn, R.id.tiet_sign_in_password, "secret1");
        click(signIn, R.id.tv_sign_in_continue);
        StandInServerRule.idleUntil(() -> AuthManager.isSessionValid() && signIn.isFinishing());
    }

    /** The message of the latest dialog once it shows. */
    protected static String dialogMessage() {
        StandInServerRule.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** The WebView inside a CustomWebView (or any view). */
    protected static WebView webView(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = webView(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    /** The message line of the app's card toast. */
    protected static String toastText() {
        if (ShadowToast.getLatestToast() == null) return null;
        ViewGroup card = (ViewGroup) ShadowToast.getLatestToast().getView();
        ViewGroup lines = (ViewGroup) card.getChildAt(0);
        return ((TextView) lines.getChildAt(lines.getChildCount() - 1)).getText().toString();
    }
}
