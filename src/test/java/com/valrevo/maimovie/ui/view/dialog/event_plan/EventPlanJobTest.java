/*
 * Checks the event plan dialog shown at start against a fixed clock. startOn sets the day through
 * Joda's fixed current time, marks onboarding as done, starts MainActivity through the splash and
 * returns the hosted dialog, or null if none is hosted. end restores the system clock, so the
 * fixed time does not carry over into later tests.
 */
package com.valrevo.maimovie.ui.view.dialog.event_plan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valrevo.maimovie.Screens;
import com.valrevo.maimovie.StandInServerRule;
import com.valrevo.maimovie.storage.prefs.AppPreferences;
import com.valrevo.maimovie.ui.main.MainActivity;
import com.valrevo.maimovie.ui.web.HistoryWebActivity;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.joda.time.DateTimeZone;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import java.time.Duration;

/**
 * Job 39: the config's event plans (stand-in: winter 2026-12-01..2027-02-28, spring
 * 2027-03-01..2027-05-31, UTC) show after the start of an onboarded user, only inside their window.
 */
@RunWith(RobolectricTestRunner.class)
public class EventPlanJobTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    private MainActivity main;

    /** A returning user's start (onboarding done) on the given UTC day. */
    private EventPlanDialogFragment startOn(int year, int month, int day) {
        // Noon UTC leaves a twelve-hour margin on each side, so zones up to twelve hours from UTC
        // still see the same calendar day.
        DateTimeUtils.setCurrentMillisFixed(new DateTime(year, month, day, 12, 0, DateTimeZone.UTC).getMillis());
        AppPreferences.setOnboardingCompleted(true);
        main = Screens.startWithSplash();
        // Idles for 500 ms before the lookup; a null result means no dialog was hosted within that
        // time.
        StandInServerRule.idleFor(500);
        return Screens.hosted(main, EventPlanDialogFragment.class);
    }

    @After
    public void end() {
        DateTimeUtils.setCurrentMillisSystem();
    }

    @Test
    public void onlyThePlanInsideItsWindowShowsAndATapOpensItsLink() {
        EventPlanDialogFragment dialog = startOn(2026, 12, 15);
        // Only one plan's window holds this day, so the pager has a single page and the page
        // indicator is hidden.
        assertEquals(1, dialog.vp_event_plan.getAdapter().getItemCount());
        assertEquals(View.GONE, dialog.ct_event_plan_indicator.getVisibility());

        // The pager's first child is its inner RecyclerView. It is measured and laid out by hand
        // at 1080 by 1600, so a view holder exists at position 0 to click.
        RecyclerView pages = (RecyclerView) dialog.vp_event_plan.getChildAt(0);
        pages.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        pages.layout(0, 0, 1080, 1600);
        pages.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent web = Screens.started(main, HistoryWebActivity.class);
        assertTrue(web.getStringExtra("web_url").endsWith("web/event_winter"));
        // After the tap, the dialog must be either being removed or already detached.
        assertTrue(dialog.isRemoving() || !dialog.isAdded());
    }

    @Test
    public void noPlanInsideItsWindowShowsNoDialog() {
        // This day falls after both windows, so no plan qualifies and no dialog is hosted.
        assertNull(startOn(2027, 6, 1));
    }
}
