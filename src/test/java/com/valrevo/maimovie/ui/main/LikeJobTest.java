/*
 * Follows the heart on the first Crowd Taste card. Signed out, a tap opens the sign gate with the
 * vertical and the id to like. Signed in, each tap flips the like on the server and swaps the
 * heart drawable. serverLikes reads the liked-id list straight from the API, and heart reads which
 * resource the heart's top drawable came from, so the server and the screen are both checked. The
 * first like's two prompts must show once and not again.
 */
package com.valrevo.maimovie.ui.main;

import static com.valrevo.maimovie.StandInServerRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonPrimitive;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.Screens;
import com.valrevo.maimovie.StandInServerRule;
import com.valrevo.maimovie.api.MemberLikedApi;
import com.valrevo.maimovie.ui.account.sign_gate.SignGateActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

/** Like / unlike (JOBS.md job 9) with the heart of the first Crowd Taste card. */
@RunWith(RobolectricTestRunner.class)
public class LikeJobTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    private static boolean serverLikes(String id) {
        // The call blocks for the liked ids; the id is wrapped in a JsonPrimitive because the
        // array's contains compares JSON elements, not strings.
        return new MemberLikedApi().fetchLikedIdList("all").blockingGet().getAsJsonArray("data").contains(new JsonPrimitive(id));
    }

    private static int heart(TextView like) {
        // Index 1 of the compound drawables is the top drawable; the resource it was created from
        // tells the liked and unliked hearts apart.
        return shadowOf(like.getCompoundDrawables()[1]).getCreatedFromResId();
    }

    @Test
    public void signedOutOpensTheSignGateSignedInTheHeartLikesAndUnlikesOnTheServer() {
        MainActivity main = Screens.startMain();
        TextView like = main.findViewById(R.id.tv_home_picture_like_button);
        int unliked = heart(like);
        Screens.tap(like);
        Intent gate = Screens.started(main, SignGateActivity.class);
        String vertical = gate.getStringExtra("vertical");
        // The id carried by the gate is the one whose presence on the server is checked after each
        // later tap.
        String id = gate.getStringExtra("likeId");
        assertEquals("maimovie", vertical);

        Screens.signIn(main, "liker@example.com");
        Screens.tap(main.findViewById(R.id.ll_bottom_bar_about_button));
        // a like's success starts Your Page's button pulse, which loops until Your Page is opened
        ShadowChoreographer.setPaused(true);
        View rating = main.findViewById(R.id.fl_your_page_coach_mark_first_like_container);
        // The rating prompt starts hidden, so its showing later comes from this like.
        assertEquals(View.GONE, rating.getVisibility());
        Screens.tap(like);
        idleUntil(() -> serverLikes(id));
        assertNotEquals(unliked, heart(like));

        // the first like's prompts show once: the login prompt (ShowLoginEvent) is the home tab's
        // coach mark, the rating prompt (ShowRatingEvent) Your Page's
        View coachMark = main.findViewById(R.id.fl_home_tab_coach_mark_first_like_container);
        idleUntil(() -> coachMark.isShown() && rating.getVisibility() == View.VISIBLE);
        // An ACTION_DOWN at (1, 1) is sent to each prompt in turn; the last like below checks that
        // neither shows again.
        coachMark.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
        rating.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));

        Screens.tap(like);
        // A second tap unlikes: the id leaves the server list and the heart returns to its first
        // resource.
        idleUntil(() -> !serverLikes(id));
        assertEquals(unliked, heart(like));
        Screens.tap(like);
        idleUntil(() -> serverLikes(id));
        // This like is no longer the first one, so the login coach mark and the rating prompt both
        // stay hidden.
        assertFalse(coachMark.isShown());
        assertEquals(View.GONE, rating.getVisibility());
    }
}
