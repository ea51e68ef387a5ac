package com.valrevo.maimovie.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.valrevo.maimovie.App;
import com.valrevo.maimovie.StandInServerRule;
import com.valrevo.maimovie.ui.main.MainActivity;
import com.valrevo.maimovie.util.KeyThrottle;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** Shared steps of the search job tests (results, voice, keyword, bridge). */
public final class SearchScreens {
    private SearchScreens() {
    }

    private static final List<ActivityController<?>> built = new ArrayList<>();

    /** Ends the screens a test built, so their presenters leave the event bus to the next test (call in @After). */
    public static void closeAll() {
        for (ActivityController<?> c : built) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // a screen that already finished
            }
        }
        built.clear();
    }

    /** The fragment of the given type the activity hosts (the sheets' containers have their own ids). */
    public static <F extends androidx.fragment.app.Fragment> F hosted(androidx.fragment.app.FragmentActivity activity, Class<F> type) {
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    /**
     * KeyThrottle (one second per screen) keeps its map across the tests of a run while the clock
     * restarts for each: forget it, and let a second pass as a user's first tap would see.
     */
    public static void resetThrottle() {
        try {
            Field f = KeyThrottle.class.getDeclaredField("clickTimes");
            f.setAccessible(true);
            ((Map<?, ?>) f.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** The app's start without the splash, its first answers in. */
    public static MainActivity openMain() {
        resetThrottle();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        intent.putExtra("MAIN_SPLASH", false);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, intent);
        built.add(c);
        MainActivity main = c.setup().get();
        StandInServerRule.idleFor(500);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return main;
    }

    /** Waits until the activity started the given screen and returns its intent. */
    public static Intent started(Activity from, Class<? extends Activity> screen) {
        ShadowActivity shadow = shadowOf(from);
        StandInServerRule.idleUntil(() -> {
            Intent next = shadow.peekNextStartedActivity();
            if (next != null && !screen.getName().equals(next.getComponent().getClassName())) shadow.getNextStartedActivity();
            return next != null && screen.getName().equals(next.getComponent().getClassName());
        });
        return shadow.getNextStartedActivity();
    }

    /** Builds the started screen as Android would, App initialized as MainActivity leaves it. */
    public static <T extends Activity> T build(Class<T> screen, Intent intent) {
        App.getInstance().setInitialized(true);
        ActivityController<T> c = Robolectric.buildActivity(screen, intent);
        built.add(c);
        T activity = c.setup().get();
        StandInServerRule.idleFor(300);
        return activity;
    }
}
