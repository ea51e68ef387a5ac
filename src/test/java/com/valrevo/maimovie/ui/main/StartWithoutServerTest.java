package com.valrevo.maimovie.ui.main;

import static com.valrevo.maimovie.StandInServerRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.ui.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start with the server unreachable and no cached app config: the splash ends and the main
 * screen shows its network error state, whose "Try again" starts the app over.
 */
@RunWith(RobolectricTestRunner.class)
public class StartWithoutServerTest {
    @Test
    public void startWithoutServerShowsNetworkErrorAndTryAgainRestarts() {
        Context ctx = RuntimeEnvironment.getApplication();
        Intent launcher = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        // MainActivity is built first from the launcher intent, and its first started intent must
        // name SplashActivity, so the splash is a hand-off and not the launcher target.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        // The splash is built from that same intent, so it receives whatever extras MainActivity
        // put on it.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, next).setup().get();
        View error = main.findViewById(R.id.partial_main_error_network);
        // Both conditions must hold in the same poll: the splash has ended and the error view is
        // visible. The limit of 30000 is passed to idleUntil.
        idleUntil(() -> splash.isFinishing() && error.getVisibility() == View.VISIBLE, 30000);

        main.findViewById(R.id.tv_network_error_try_again_button).performClick();
        boolean restarted = false;
        // Drains every intent queued on main. restarted is OR-ed over all of them, so other
        // activity starts before or after the restart do not fail the test, as long as one targets
        // MainActivity with FLAG_ACTIVITY_CLEAR_TASK set.
        for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) {
            restarted |= MainActivity.class.getName().equals(i.getComponent().getClassName())
                    && (i.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0;
        }
        assertTrue(restarted);
    }
}
