package com.valrevo.maimovie;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.firebase.auth.FirebaseAuth;
import com.valrevo.maimovie.auth.AuthManager;
import com.valrevo.maimovie.storage.prefs.AppPreferences;
import com.valrevo.maimovie.ui.account.sign_in.SignInActivity;
import com.valrevo.maimovie.ui.main.MainActivity;
import com.valrevo.maimovie.ui.splash.SplashActivity;
import com.valrevo.maimovie.ui.main.fragment.home_tab.adapter.HomeTabAdapter;
import com.valrevo.maimovie.ui.main.fragment.home_tab.sections.HomeSectionType;
import com.valrevo.maimovie.ui.view.BottomSheetLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The job tests' way through the app: MainActivity as the launcher opens it (no splash), the screens
 * it starts built as Android would, taps past the app's 1 s click throttles, and what a screen shows.
 * Every screen built here is destroyed after the test (StandInServerRule), so its presenter leaves
 * the static event bus to the next test.
 */
public final class Screens {
    private static final List<ActivityController<?>> built = new ArrayList<>();

    private Screens() {
    }

    /**
     * MainActivity from the launcher for a returning user (the tutorial and the AI button's coach mark seen), once its
     * start-up (config, keytalk_finder preloads) answered.
     */
    public static MainActivity startMain() {
        AppPreferences.setOnboardingCompleted(true);
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("MAIN_SPLASH", false);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, launcher);
        built.add(main);
        main.setup();
        StandInServerRule.idleUntil(() -> App.getInstance().getAppConfig() != null);
        StandInServerRule.idleFor(500);
        return main.get();
    }

    /**
     * The launcher start as on a phone: MainActivity with the launch extras (name, value ...), then the
     * splash it opens, until the splash has ended with the start-up.
     */
    public static MainActivity startWithSplash(String... extras) {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        for (int i = 0; i < extras.length; i += 2) launcher.putExtra(extras[i], extras[i + 1]);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, launcher);
        built.add(main);
        // onCreate opens the splash; taken before the start-up can start other screens
        Intent opened = shadowOf(main.create().get()).getNextStartedActivity();
        main.start().postCreate(null).resume().visible().topActivityResumed(true);
        Activity splash = build(SplashActivity.class, opened);
        StandInServerRule.idleUntil(splash::isFinishing);
        return main.get();
    }

    /** Builds a started screen as Android would (App initialized, as MainActivity leaves it). */
    public static <T extends Activity> T build(Class<T> screen, Intent intent) {
        App.getInstance().setInitialized(true);
        ActivityController<T> c = Robolectric.buildActivity(screen, intent);
        built.add(0, c);
        c.setup();
        StandInServerRule.idleFor(300);
        return c.get();
    }

    /** Waits until the activity has started the given screen (skipping others) and returns its intent. */
    public static Intent started(Activity from, Class<? extends Activity> screen) {
        StandInServerRule.idleUntil(() -> {
            Intent next = shadowOf(from).peekNextStartedActivity();
            boolean match = next != null && next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName());
            if (next != null && !match) {
                shadowOf(from).getNextStartedActivity();
            }
            return match;
        });
        return shadowOf(from).getNextStartedActivity();
    }

    /** The screen that the activity started, built. */
    public static <T extends Activity> T open(Activity from, Class<T> screen) {
        return build(screen, started(from, screen));
    }

    /** The screen rotated: its controller builds it again, as Android does; the new instance. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T rotate(T screen) {
        ActivityController<?> controller = built.stream().filter(c -> c.get() == screen).findFirst().get();
        screen.recreate();
        StandInServerRule.idleFor(300);
        return (T) controller.get();
    }

    public static void closeAll() {
        for (ActivityController<?> c : built) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // finished or destroyed by the app itself
            }
        }
        built.clear();
    }

    /** A tap once the clock has moved past the app's click debounce and sheet throttle. */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        view.performClick();
        StandInServerRule.idleFor(200);
        settle();
    }

    /**
     * A finger's tap at the centre of the view as the screen shows it: the touch goes to the window, so
     * whatever lies on top there takes it. Fails when the view is hidden, 0 px or off the screen.
     */
    public static void finger(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Rect seen = new Rect();
        if (!shown(view) || !view.getGlobalVisibleRect(seen) || seen.isEmpty()) {
            throw new AssertionError("not on the screen: " + view);
        }
        View root = view.getRootView();
        float x = seen.exactCenterX(), y = seen.exactCenterY();
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(down);
        root.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        StandInServerRule.idleFor(200);
        settle();
    }

    /** One step of a finger on the view's window at x, y (down, a move there or up), the frames after it drawn. */
    public static void touch(View view, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        view.getRootView().dispatchTouchEvent(e);
        e.recycle();
        settle();
    }

    /** Whether the list's first two items stand side by side, both shown in full. */
    public static boolean twoSideBySide(RecyclerView list) {
        View first = list.getChildAt(0), second = list.getChildAt(1);
        return second != null && shownInFull(first) && shownInFull(second) && second.getLeft() >= first.getRight();
    }

    /** Lets layout passes (frame callbacks) run. */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** A new stand-in account, signed in through Your Page's intro and the app's sign-in screen; back home. */
    public static void signIn(MainActivity main, String email) {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "secret1");
        FirebaseAuth.getInstance().signOut();
        tap(main.findViewById(R.id.ll_bottom_bar_yourpage_button));
        tap(main.findViewById(R.id.iv_your_page_intro_email));
        SignInActivity signIn = open(main, SignInActivity.class);
        ((TextView) signIn.findViewById(R.id.tiet_sign_in_email)).setText(email);
        ((TextView) signIn.findViewById(R.id.tiet_sign_in_password)).setText("secret1");
        tap(signIn.findViewById(R.id.tv_sign_in_continue));
        StandInServerRule.idleUntil(() -> AuthManager.isSessionValid() && signIn.isFinishing());
        StandInServerRule.idleFor(300);
    }

    /** The fragment in the main bottom sheet, once it is of the given type. */
    public static <T extends Fragment> T sheet(MainActivity main, Class<T> type) {
        int container = ((BottomSheetLayout) main.findViewById(R.id.bsl_main_bottom_sheet)).getContainerId();
        StandInServerRule.idleUntil(() -> type.isInstance(main.getSupportFragmentManager().findFragmentById(container)));
        return type.cast(main.getSupportFragmentManager().findFragmentById(container));
    }

    /** The home Crowd Taste feed swiped on to its first section of the type; that section's view. */
    public static View homeSection(MainActivity main, HomeSectionType type) {
        ViewPager2 pager = main.findViewById(R.id.vp_home_crowd_taste);
        StandInServerRule.idleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getItemCount() > 0);
        HomeTabAdapter adapter = (HomeTabAdapter) pager.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            pager.setCurrentItem(i, false);
            StandInServerRule.idleFor(200);
            if (adapter.getViewTypeAt(i) == type) {
                return ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError("no " + type + " section");
    }

    /** The fragment of the given type that the activity hosts, or null. */
    public static <F extends Fragment> F hosted(FragmentActivity activity, Class<F> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    /** The first row once the list has laid it out. */
    public static View firstRow(RecyclerView list) {
        StandInServerRule.idleUntil(() -> list.getChildCount() > 0);
        return list.getChildAt(0);
    }

    public static boolean shown(View v) {
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p.getVisibility() != View.VISIBLE) return false;
        }
        return true;
    }

    /**
     * The contrast ratio of the colour on the nearest colour or picture behind v, the lower of the
     * two over a white and a black screen (a see-through panel lets the screen behind it show).
     */
    public static double contrast(View v, int color) {
        int panel = 0;
        for (View p = v; p != null && Color.alpha(panel) == 0; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            Drawable d = p.getBackground();
            if (d instanceof ColorDrawable) panel = ((ColorDrawable) d).getColor();
            // a TabLayout (and other Material views) turns its colour into a MaterialShapeDrawable
            if (d instanceof MaterialShapeDrawable && ((MaterialShapeDrawable) d).getFillColor() != null) panel = ((MaterialShapeDrawable) d).getFillColor().getDefaultColor();
            if (d instanceof BitmapDrawable) {
                Bitmap b = ((BitmapDrawable) d).getBitmap();
                panel = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
            }
        }
        return Math.min(ColorUtils.calculateContrast(color, ColorUtils.compositeColors(panel, Color.WHITE)),
                ColorUtils.calculateContrast(color, ColorUtils.compositeColors(panel, Color.BLACK)));
    }

    /** Whether the text reads on what is behind it (contrast 4.5 or more). */
    public static boolean reads(TextView t) {
        return contrast(t, t.getCurrentTextColor()) >= 4.5;
    }

    /** Whether the view is shown in full: with a size, cut by no parent nor the screen's edge. */
    public static boolean shownInFull(View v) {
        Rect seen = new Rect();
        return shown(v) && v.getHeight() > 0 && v.getGlobalVisibleRect(seen) && seen.height() == v.getHeight() && seen.width() == v.getWidth();
    }

    /** The texts of the shown views under a view, in order. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    /** The first shown TextView under root with the given text, or null. */
    public static TextView findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && shown(root)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the nearest clickable view that holds the shown text (a keytalk chip, a sort row ...). */
    public static void tapText(View root, String text) {
        StandInServerRule.idleUntil(() -> findText(root, text) != null);
        View v = findText(root, text);
        while (!v.hasOnClickListeners() && !v.isClickable()) v = (View) v.getParent();
        tap(v);
    }
}
