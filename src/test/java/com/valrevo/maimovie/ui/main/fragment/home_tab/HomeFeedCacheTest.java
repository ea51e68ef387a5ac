package com.valrevo.maimovie.ui.main.fragment.home_tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.StandInServerRule;
import com.valrevo.maimovie.stub.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.LinkedHashSet;
import java.util.Set;

/** The feeds keep their last first page and show it on the next start when the server is down. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeFeedCacheTest {

    private static Set<String> firstPage(String tab, int pagerId) {
        HomeTabFragment home = HomeFeedJobsTest.hostHomeTab();
        if (tab.equals("Rankings")) ((TabLayout) home.getView().findViewById(R.id.tl_home_tab_top)).getTabAt(2).select();
        ViewPager2 pager = HomeFeedJobsTest.tab(home, tab).getView().findViewById(pagerId);
        StandInServerRule.idleUntil(() -> pager.getAdapter().getItemCount() > 1);
        StandInServerRule.idleFor(500);
        Set<String> shown = new LinkedHashSet<>();
        HomeFeedJobsTest.texts(pager, shown);
        return shown;
    }

    private static void cachedWhenServerIsDown(String tab, int pagerId) {
        StandInServer server = StandInServer.start();
        Set<String> online;
        try {
            online = firstPage(tab, pagerId);
        } finally {
            server.stop();
        }
        Set<String> offline = firstPage(tab, pagerId);
        assertTrue(online.toString(), online.size() > 3);
        assertEquals(online, offline);
    }

    @Test
    public void crowdTasteShowsTheCacheWhenTheServerIsDown() {
        cachedWhenServerIsDown("Crowd Taste", R.id.vp_home_crowd_taste);
    }

    @Test
    public void rankingsShowTheCacheWhenTheServerIsDown() {
        cachedWhenServerIsDown("Rankings", R.id.vp_home_rankings);
    }
}
