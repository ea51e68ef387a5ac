package com.valrevo.maimovie.ui.main;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.StandInServerRule;
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.ui.view.BottomSheetLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** MainActivity from the launcher (no splash) with the Crowd Taste feed shown, and its bottom sheet. */
public final class MainSheets {
    private static ActivityController<MainActivity> controller;

    private MainSheets() {
    }

    public static MainActivity start() {
        try {
            // EventBus is static: screens left open by earlier tests in this JVM would still take its events
            Field bus = EventBus.class.getDeclaredField("bus");
            bus.setAccessible(true);
            java.lang.reflect.Constructor<?> fresh = bus.getType().getDeclaredConstructor();
            fresh.setAccessible(true);
            bus.set(null, fresh.newInstance());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        PackageInfo webView = new PackageInfo();
        webView.packageName = "com.google.android.webview";
        webView.versionName = "120.0";
        ShadowWebView.setCurrentWebViewPackage(webView);
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        intent.putExtra("MAIN_SPLASH", false);
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity main = controller.get();
        StandInServerRule.idleUntil(() -> main.findViewById(R.id.tv_home_picture_play_button) != null);
        return main;
    }

    public static void close() {
        if (controller != null) controller.pause().stop().destroy();
        controller = null;
    }

    /** Clicks a view; the app's click debounce and sheet throttle count 1 s of uptime, so the clock moves on first. */
    public static void click(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        view.performClick();
        StandInServerRule.idleFor(200);
        settle();
    }

    /** Lets layout passes (frame callbacks) run. */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The fragment in the main bottom sheet, once it is of the given type. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T sheet(MainActivity main, Class<T> type) {
        int container = ((BottomSheetLayout) main.findViewById(R.id.bsl_main_bottom_sheet)).getContainerId();
        StandInServerRule.idleUntil(() -> type.isInstance(main.getSupportFragmentManager().findFragmentById(container)));
        return (T) main.getSupportFragmentManager().findFragmentById(container);
    }

    /** The texts of the visible views under a view, in order. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
