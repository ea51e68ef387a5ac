package com.valrevo.maimovie.ui.main.fragment.home_tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.Screens;
import com.valrevo.maimovie.StandInServerRule;
import com.valrevo.maimovie.stub.server.StandInServer;
import com.valrevo.maimovie.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The feeds keep their last first page and show it on the next start when the server is down. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeFeedCacheTest {

    /** The texts of the feed's first page, in a MainActivity started from the launcher. */
    private static List<String> firstPage(int tab, String key, int pagerId) {
        MainActivity main = Screens.startMain();
        HomeFeedJobsTest.selectTab(main, tab);
        ViewPager2 pager = HomeFeedJobsTest.tab(main, key).getView().findViewById(pagerId);
        // More than one item is required before reading, and the extra 500 idle lets the pages
        // bind their views.
        StandInServerRule.idleUntil(() -> pager.getAdapter().getItemCount() > 1);
        StandInServerRule.idleFor(500);
        List<String> shown = new ArrayList<>();
        titles(pager, shown);
        // Closing every screen before returning means the offline pass gets a new MainActivity, so
        // the offline pass can only show what was kept from the first run.
        Screens.closeAll();
        return shown;
    }

    /** The shown section and card titles (the taste strips beside them may stand scrolled anywhere). */
    private static void titles(View v, List<String> out) {
        // Hidden subtrees are skipped whole, so texts under a GONE or INVISIBLE parent are never
        // collected.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && v.getId() != View.NO_ID
                && v.getResources().getResourceEntryName(v.getId()).endsWith("_title")) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) titles(((ViewGroup) v).getChildAt(i), out);
        }
    }

    private static void cachedWhenServerIsDown(int tab, String key, int pagerId) {
        StandInServer server = StandInServer.start();
        List<String> online;
        try {
            online = firstPage(tab, key, pagerId);
        } finally {
            // Stopped in finally, so a failing online pass does not leave the server running into
            // the offline pass.
            server.stop();
        }
        List<String> offline = firstPage(tab, key, pagerId);
        // Requiring more than one title keeps two empty lists from passing the equality check. The
        // message prints the list that was read.
        assertTrue(online.toString(), online.size() > 1);
        assertEquals(online, offline);
    }

    @Test
    public void crowdTasteShowsTheCacheWhenTheServerIsDown() {
        cachedWhenServerIsDown(0, "Crowd Taste", R.id.vp_home_crowd_taste);
    }

    @Test
    public void rankingsShowTheCacheWhenTheServerIsDown() {
        cachedWhenServerIsDown(2, "Rankings", R.id.vp_home_rankings);
    }
}
