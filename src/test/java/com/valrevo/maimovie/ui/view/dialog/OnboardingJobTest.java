package com.valrevo.maimovie.ui.view.dialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

import com.google.firebase.auth.FirebaseAuth;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.Screens;
import com.valrevo.maimovie.StandInServerRule;
import com.valrevo.maimovie.auth.AuthManager;
import com.valrevo.maimovie.storage.prefs.AppPreferences;
import com.valrevo.maimovie.ui.main.MainActivity;
import com.valrevo.maimovie.ui.main.fragment.pick.PickFragment;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.concurrent.TimeUnit;
import java.time.Duration;

/** Job 2: the tutorial after the first start, then the AI button's coach mark and onboarding done; neither shown on the next start. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingJobTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @After
    public void signOut() {
        FirebaseAuth.getInstance().signOut();
    }

    private static MainTutorialDialogFragment tutorial(MainActivity main) {
        return Screens.hosted(main, MainTutorialDialogFragment.class);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void tutorialThenTheAiButtonsCoachMarkAndOnboardingDone() {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("first.start@filmguide.example", "secret1");
        MainActivity main = Screens.startWithSplash();
        assertTrue(AuthManager.isSessionValid());
        StandInServerRule.idleUntil(() -> tutorial(main) != null);   // shown once the splash's end is handled
        assertEquals(View.INVISIBLE, main.findViewById(R.id.view_main_bottombar).getVisibility());

        View shown = tutorial(main).getView();   // Skip and the descriptions have a size
        assertTrue(shown.findViewById(R.id.iv_main_tutorial_skip).getWidth() > 0 && shown.findViewById(R.id.ll_main_tutorial_tab_desc).getHeight() > 0);
        // they read on the tutorial's panel, and its copy of the bottom bar lies on the real one
        assertTrue(Screens.reads(shown.findViewById(R.id.iv_main_tutorial_skip)) && Screens.reads(Screens.findText(shown, "Find titles by Pick, Say or Keyword.")));
        int[] copy = new int[2], bar = new int[2];
        shown.findViewById(R.id.cl_bottom_bar_home_button).getLocationOnScreen(copy);
        main.findViewById(R.id.cl_bottom_bar_home_button).getLocationOnScreen(bar);
        assertArrayEquals(bar, copy);
        ShadowChoreographer.setPaused(true);   // the AI coach mark that follows pulses on and on
        // the idle timer's ticks run on a scheduler the test moves
        TestScheduler ticks = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> ticks);
        tutorial(main).getView().findViewById(R.id.iv_main_tutorial_skip).performClick();
        RxJavaPlugins.setComputationSchedulerHandler(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertNull(tutorial(main));
        assertTrue(AppPreferences.isOnboardingCompleted());
        assertEquals(View.VISIBLE, main.findViewById(R.id.view_main_bottombar).getVisibility());
        View scrollHint = main.findViewById(R.id.fl_main_lotti_scroll_up_ani_panel);
        assertFalse(scrollHint.getVisibility() == View.VISIBLE);
        ticks.advanceTimeBy(10, TimeUnit.SECONDS);        // first tick of the idle timer: the hint
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.VISIBLE, scrollHint.getVisibility());
        // then the AI button's coach mark says what the button does; the button's tap puts it away
        View mark = main.findViewById(R.id.iv_bottom_bar_ai_button_coachmark);
        Rect seen = new Rect();   // whole on the screen as it floats (a part pixel up or down)
        for (View v : new View[]{mark, main.findViewById(R.id.iv_bottom_bar_ai_button_coachmark_tail)}) {
            assertTrue(Screens.shown(v) && v.getGlobalVisibleRect(seen) && seen.width() == v.getWidth() && seen.height() >= v.getHeight());
        }
        Screens.finger(main.findViewById(R.id.iv_bottom_bar_ai_button));
        assertFalse(Screens.shown(mark));
        assertTrue(main.findViewById(R.id.iv_bottom_bar_taste_search_info_button).isShown());
        Screens.finger(main.findViewById(R.id.iv_bottom_bar_pick));   // the Pick coach mark's button, which ends the fan
        Screens.sheet(main, PickFragment.class);
    }

    @Test
    public void anOnboardedStartShowsNeitherTheTutorialNorTheCoachMark() {
        AppPreferences.setOnboardingCompleted(true);
        MainActivity next = Screens.startWithSplash();
        StandInServerRule.idleFor(500);
        assertNull(tutorial(next));
        assertEquals(View.VISIBLE, next.findViewById(R.id.view_main_bottombar).getVisibility());
        assertFalse(Screens.shown(next.findViewById(R.id.iv_bottom_bar_ai_button_coachmark)));
    }

    @Test
    public void aTutorialPlayedToItsEndCompletesOnboardingToo() {
        MainActivity main = Screens.startWithSplash();
        StandInServerRule.idleUntil(() -> tutorial(main) != null);   // shown once the splash's end is handled
        // fade in, the three tab / play / bottom bar descriptions, a pause, the fade out
        ShadowChoreographer.setPaused(true);
        shadowOf(Looper.getMainLooper()).idleFor(15, TimeUnit.SECONDS);
        assertNull(tutorial(main));
        assertTrue(AppPreferences.isOnboardingCompleted());
        assertEquals(View.VISIBLE, main.findViewById(R.id.view_main_bottombar).getVisibility());
    }
}
