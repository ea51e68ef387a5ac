package com.valrevo.maimovie.ui.account;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.valrevo.maimovie.Screens;
import com.valrevo.maimovie.StandInServerRule;
import com.valrevo.maimovie.testing.ShadowFirebaseInstanceId;
import com.valrevo.maimovie.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Consumer;

/** Signed out, MainActivity started from the launcher (it holds the session listener); screens are opened from it. */
@Config(shadows = ShadowFirebaseInstanceId.class, instrumentedPackages = "com.google.firebase.iid")
public abstract class AccountTestBase {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    protected MainActivity main;

    @Before
    public void signedOut() {
        FirebaseAuth.getInstance().signOut();
        main = Screens.startMain();
    }

    /** Calls start(main) and builds the activity it started. */
    protected <T extends Activity> T open(Class<T> cls, Consumer<Activity> start) {
        start.accept(main);
        return Screens.open(main, cls);
    }

    protected static <T extends Activity> T next(Activity from, Class<T> cls) {
        return Screens.open(from, cls);
    }

    protected static void click(Activity activity, int id) {
        Screens.tap(activity.findViewById(id));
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
        Screens.settle();
    }

    /** The message of the latest dialog once it shows. */
    protected static String dialogMessage() {
        StandInServerRule.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** The message line of the app's card toast. */
    protected static String toastText() {
        if (ShadowToast.getLatestToast() == null) return null;
        ViewGroup card = (ViewGroup) ShadowToast.getLatestToast().getView();
        ViewGroup lines = (ViewGroup) card.getChildAt(0);
        return ((TextView) lines.getChildAt(lines.getChildCount() - 1)).getText().toString();
    }
}
