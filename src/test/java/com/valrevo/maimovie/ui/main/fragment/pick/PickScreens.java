package com.valrevo.maimovie.ui.main.fragment.pick;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrevo.maimovie.App;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.StandInServerRule;
import com.valrevo.maimovie.ui.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** Opens screens of the Pick jobs the way the app does, and finds and taps what they show. */
final class PickScreens {
    private PickScreens() {
    }

    /** MainActivity without the splash, once its start-up (config, keytalk_finder preloads) answered. */
    static MainActivity startMain() {
        try {
            // EventBus is static: screens of earlier tests in this JVM would still take its events
            java.lang.reflect.Field bus = com.valrevo.maimovie.events.EventBus.class.getDeclaredField("bus");
            bus.setAccessible(true);
            java.lang.reflect.Constructor<?> fresh = bus.getType().getDeclaredConstructor();
            fresh.setAccessible(true);
            bus.set(null, fresh.newInstance());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        intent.putExtra("MAIN_SPLASH", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        StandInServerRule.idleUntil(() -> App.getInstance().getAppConfig() != null);
        StandInServerRule.idleFor(500);
        return main;
    }

    /** Signed in through Your Page's intro and the app's sign-in screen (a new stand-in account). */
    static void signIn(MainActivity main, String email) {
        com.valrevo.maimovie.ui.your_page.YourPageScreens.openYourPage(main);
        com.valrevo.maimovie.ui.your_page.YourPageScreens.signIn(main, email);
        main.findViewById(R.id.cl_bottom_bar_home_button).performClick();
        StandInServerRule.idleFor(300);
    }

    /** The BottomBar's Pick button (past the app's 1 s tap throttle, which counts from boot). */
    static void tapPick(MainActivity main) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        main.findViewById(R.id.iv_bottom_bar_pick).performClick();
    }

    static boolean shown(View v) {
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p.getVisibility() != View.VISIBLE) return false;
        }
        return true;
    }

    /** The first shown TextView under root whose text is the given text, or null. */
    static TextView findText(View root, String text) {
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

    /** Taps the nearest clickable view holding the shown text (a keytalk chip, a sort row ...). */
    static void dump(View v, String ind) {
        String id = "";
        try { if (v.getId() != View.NO_ID) id = "#" + v.getResources().getResourceEntryName(v.getId()); } catch (RuntimeException e) {}
        System.out.println(ind + v.getClass().getSimpleName() + id + (v.getVisibility() != View.VISIBLE ? " (hidden)" : "") + " " + v.getWidth() + "x" + v.getHeight() + (v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : ""));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }

    static void tapText(View root, String text) {
        try { StandInServerRule.idleUntil(() -> findText(root, text) != null); } catch (AssertionError e) { dump(root, ""); throw e; }
        View v = findText(root, text);
        while (!v.hasOnClickListeners() && !v.isClickable()) v = (View) v.getParent();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        v.performClick();
    }

    /** The names of the chips shown in a module's flow, in order. */
    static java.util.List<String> chipNames(ViewGroup flow) {
        java.util.List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < flow.getChildCount(); i++) {
            TextView name = flow.getChildAt(i).findViewById(R.id.tv_keytalk_name_unselected);
            if (name != null) names.add(name.getText().toString());
        }
        return names;
    }

    /** The shown chip flow of a keytalk module (flowId) holding a chip of that name, or null. */
    static ViewGroup flowWith(View root, int flowId, String name) {
        if (root.getId() == flowId && shown(root) && chipNames((ViewGroup) root).contains(name)) return (ViewGroup) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                ViewGroup found = flowWith(((ViewGroup) root).getChildAt(i), flowId, name);
                if (found != null) return found;
            }
        }
        return null;
    }
}
