/*
 * Checks the liked list screen reached from Your Page. Likes posted through MemberLikedApi for a
 * signed-in member show up as rows with a count, and unliking a row lowers that count on screen
 * and then on the server. With no likes, the empty state's button opens a search that depends on
 * the selected tab. Each test starts MainActivity, signs in, taps the Your Page liked button and
 * takes the LikedActivity that was opened.
 */
package com.valrevo.maimovie.ui.your_page.liked;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.google.gson.JsonArray;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.Screens;
import com.valrevo.maimovie.StandInServerRule;
import com.valrevo.maimovie.api.FinderApi;
import com.valrevo.maimovie.api.MemberLikedApi;
import com.valrevo.maimovie.ui.main.MainActivity;
import com.valrevo.maimovie.ui.result.ResultActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class LikedJobTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void unlikingLowersTheCount() {
        MainActivity main = Screens.startMain();
        Screens.signIn(main, "liked@example.com");
        // The first two movies of a search for "a"; liking both gives the list exactly two rows
        // and a count of 2.
        JsonArray movies = new FinderApi().searchByQuery("maimovie", "a", 0, 2).blockingGet().getAsJsonArray("data");
        for (int i = 0; i < 2; i++) {
            new MemberLikedApi().postLike("maimovie", movies.get(i).getAsJsonObject().get("id").getAsString(), true).blockingGet();
        }

        Screens.tap(main.findViewById(R.id.ll_your_page_liked_button));

        LikedActivity liked = Screens.open(main, LikedActivity.class);
        TextView count = liked.findViewById(R.id.tv_liked_result_count);
        RecyclerView list = liked.findViewById(R.id.rv_liked_result);
        // The rows come from the server after the screen opens, so the test polls until both are
        // there before reading the count.
        StandInServerRule.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("2 liked", count.getText().toString());

        // A like change starts the Your Page button's looping pulse (MainActivity); a paused
        // Choreographer keeps the looper able to go idle.
        ShadowChoreographer.setPaused(true);
        // The first row's like button unlikes that movie; the on-screen count drops within 300 ms,
        // and the server's count is polled until it reaches 1.
        Screens.firstRow(list).findViewById(R.id.fl_liked_movies_grid_like_button).performClick();
        StandInServerRule.idleFor(300);
        assertEquals("1 liked", count.getText().toString());
        StandInServerRule.idleUntil(() -> new MemberLikedApi().fetchLikedCount().blockingGet()
                .getAsJsonObject("maimovie").get("count").getAsInt() == 1);
    }

    @Test
    public void emptyStateOpensDefaultKeytalksOrKeywordSearch() {
        MainActivity main = Screens.startMain();
        Screens.signIn(main, "nolikes@example.com");
        Screens.tap(main.findViewById(R.id.ll_your_page_liked_button));
        LikedActivity liked = Screens.open(main, LikedActivity.class);
        StandInServerRule.idleUntil(() -> liked.findViewById(R.id.ll_liked_empty_container).getVisibility() == View.VISIBLE);
        Screens.tap(liked.findViewById(R.id.tv_liked_empty_button));
        // On the first tab, the empty button opens ResultActivity.
        assertEquals(ResultActivity.class.getName(), shadowOf(liked).getNextStartedActivity().getComponent().getClassName());

        TabLayout tabs = liked.findViewById(R.id.tl_liked_vertical);
        // On the third tab, the empty button instead sends MainActivity the
        // main_navigate_keyword_search extra and finishes the liked screen.
        tabs.getTabAt(2).select();
        StandInServerRule.idleFor(1000);
        Screens.tap(liked.findViewById(R.id.tv_liked_empty_button));
        assertEquals("main_navigate_keyword_search", shadowOf(liked).getNextStartedActivity().getStringExtra("main_navigate"));
        assertTrue(liked.isFinishing());
    }
}
