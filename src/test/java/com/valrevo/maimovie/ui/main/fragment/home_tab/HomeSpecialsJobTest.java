package com.valrevo.maimovie.ui.main.fragment.home_tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.StandInServerRule;
import com.valrevo.maimovie.ui.main.fragment.home_tab.adapter.HomeTabAdapter;
import com.valrevo.maimovie.ui.main.fragment.home_tab.sections.HomeSectionType;
import com.valrevo.maimovie.ui.result.ResultActivity;
import com.valrevo.maimovie.ui.top_streaming_request.TopStreamingRequestVerticalActivity;
import com.valrevo.maimovie.ui.web.HistoryWebActivity;
import com.valrevo.maimovie.ui.web.WebActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/** The special sections of the Crowd Taste feed open their screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeSpecialsJobTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /** Swipes on from the current page to the first page of the type and returns its view. */
    private static View swipeTo(ViewPager2 pager, HomeSectionType type) {
        HomeTabAdapter adapter = (HomeTabAdapter) pager.getAdapter();
        for (int i = pager.getCurrentItem(); i < adapter.getItemCount(); i++) {
            pager.setCurrentItem(i, false);
            StandInServerRule.idleFor(200);
            if (adapter.getViewTypeAt(i) == type) {
                return ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError("no " + type + " section");
    }

    private static Intent started(Activity activity, Class<?> screen) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), next == null ? null : next.getComponent().getClassName());
        return next;
    }

    @Test
    public void specialSectionsOpenTheirScreens() {
        HomeTabFragment home = HomeFeedJobsTest.hostHomeTab();
        Activity activity = home.getActivity();
        ViewPager2 pager = HomeFeedJobsTest.tab(home, "Crowd Taste").getView().findViewById(R.id.vp_home_crowd_taste);
        StandInServerRule.idleUntil(() -> pager.getAdapter().getItemCount() > 0);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);    // KeyThrottle wants the clock past 1 s

        // taste exploration: its keytalk runs the finder in ResultActivity
        assertTrue(HomeFeedJobsTest.clickInside(swipeTo(pager, HomeSectionType.TASTE_EXPLORATION).findViewById(R.id.ct_home_taste_exploration_keytalk)));
        StandInServerRule.idleFor(300);
        started(activity, ResultActivity.class);

        // top streaming request: the votes open the OTT graph page, the last card the whole ranking
        RecyclerView cards = swipeTo(pager, HomeSectionType.TOP_STREAMING_REQUEST).findViewById(R.id.rv_home_top_streaming_request_content);
        cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_home_top_streaming_request_votes).performClick();
        assertTrue(started(activity, WebActivity.class).getStringExtra("web_url").endsWith("web/top_streaming_ott_graph"));
        int more = cards.getAdapter().getItemCount() - 1;
        cards.scrollToPosition(more);
        StandInServerRule.idleFor(300);
        cards.findViewHolderForAdapterPosition(more).itemView.performClick();
        Activity ranking = Robolectric.buildActivity(TopStreamingRequestVerticalActivity.class,
                started(activity, TopStreamingRequestVerticalActivity.class)).setup().get();
        Set<String> shown = new LinkedHashSet<>();
        HomeFeedJobsTest.texts(ranking.findViewById(R.id.rv_top_streaming_request_vertical), shown);
        assertTrue(shown.toString(), shown.contains("Most requested for streaming") || shown.size() > 5);

        // awards: the detail link opens the awards page
        swipeTo(pager, HomeSectionType.AWARDS).findViewById(R.id.tv_home_awards_go_to_awards_detail).performClick();
        assertTrue(started(activity, HistoryWebActivity.class).getStringExtra("web_url").contains("web/awards/2026/"));
    }
}
