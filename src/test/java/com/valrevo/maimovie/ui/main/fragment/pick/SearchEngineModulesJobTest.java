package com.valrevo.maimovie.ui.main.fragment.pick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.nex3z.flowlayout.FlowLayout;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.Screens;
import com.valrevo.maimovie.StandInServerRule;
import com.valrevo.maimovie.api.MemberLikedApi;
import com.valrevo.maimovie.ui.main.MainActivity;
import com.valrevo.maimovie.ui.your_page.search_engine.SearchEngineActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The keytalk modules of the taste search engine (the dark finder) on a phone. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SearchEngineModulesJobTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    private static SearchEngineActivity openEngine(MainActivity main, String email) {
        Screens.signIn(main, email);
        for (int i = 1; i <= 10; i++) new MemberLikedApi().postLike("maimovie", String.format("m%03d", i), true).blockingGet();
        // Your Page's loading view waits for its web page, which Robolectric's WebView never finishes
        Screens.tap(main.findViewById(R.id.ll_your_page_taste_search_button));
        return Screens.open(main, SearchEngineActivity.class);
    }

    /** Scrolls the module list until the view's centre is in the list's upper half. */
    private static void scrollTo(RecyclerView list, View v) {
        Rect shown = new Rect();
        list.getGlobalVisibleRect(shown);
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        list.scrollBy(0, at[1] + v.getHeight() / 2 - (shown.top + shown.height() / 4));
        Screens.settle();
    }

    /** The sub-tab under Reset named as shown; each name reads on the strip. */
    private static TextView subTab(SearchEngineActivity engine, String name) {
        TabLayout strip = engine.findViewById(R.id.tl_keytalk_finder_keytalk_module);
        StandInServerRule.idleUntil(() -> Screens.findText(strip, name) != null);
        for (int i = 0; i < strip.getTabCount(); i++) {
            assertTrue(Screens.reads((TextView) strip.getTabAt(i).getCustomView()));
        }
        return Screens.findText(strip, name);
    }

    /** The sub-tab names read on both engine tabs, and a finger on one brings its module to the top of the list. */
    @Test
    public void aSubTabBringsItsModuleToTheTop() {
        MainActivity main = Screens.startMain();
        SearchEngineActivity engine = openEngine(main, "subtabs@example.com");
        Screens.finger(subTab(engine, "Details of the titles you like"));
        Screens.settle();
        assertEquals(1, firstModuleShown(engine));
        Screens.tapText(engine.findViewById(R.id.tv_search_engine_menu_crowd_taste), "Crowd Taste");   // a new finder replaces the first
        Screens.finger(subTab(engine, "Mood"));
        Screens.settle();
        assertEquals(1, firstModuleShown(engine));
    }

    private static int firstModuleShown(SearchEngineActivity engine) {
        RecyclerView modules = engine.findViewById(R.id.rv_keytalk_finder_keytalk_module);
        return ((LinearLayoutManager) modules.getLayoutManager()).findFirstVisibleItemPosition();
    }

    /** Crowd Taste's Top 10 heading reads; its More (under About) takes a finger and lifts the five-row limit. */
    @Test
    public void crowdTastesTop10HeadingReadsAndMoreLiftsTheRowLimit() {
        MainActivity main = Screens.startMain();
        SearchEngineActivity engine = openEngine(main, "top10@example.com");
        View root = engine.findViewById(android.R.id.content);
        Screens.tapText(engine.findViewById(R.id.tv_search_engine_menu_crowd_taste), "Crowd Taste");
        StandInServerRule.idleUntil(() -> Screens.findText(root, "Top 10 keytalks") != null);
        TextView heading = Screens.findText(root, "Top 10 keytalks");
        assertTrue(Screens.shownInFull(heading));
        assertTrue(Screens.reads(heading));
        FlowLayout chips = engine.findViewById(R.id.fl_keytalk_finder_top_keytalk_module_keytalks);
        View more = engine.findViewById(R.id.iv_keytalk_finder_top_keytalk_module_more);
        scrollTo(engine.findViewById(R.id.rv_keytalk_finder_keytalk_module), more);
        assertTrue(Screens.shownInFull(more));
        Screens.finger(more);
        assertEquals(10, chips.getMaxRows());   // as many rows as chips
    }

    /** Your Taste's keytalks of ten liked titles are more than a module's first 25: Show more shows the rest in the module, whose count reads on its box. */
    @Test
    public void showMoreShowsTheRestOfTheKeytalks() {
        MainActivity main = Screens.startMain();
        SearchEngineActivity engine = openEngine(main, "more@example.com");
        RecyclerView modules = engine.findViewById(R.id.rv_keytalk_finder_keytalk_module);
        StandInServerRule.idleUntil(() -> Screens.findText(modules, "Keytalks of the titles you like") != null);
        View module = Screens.findText(modules, "Keytalks of the titles you like");
        while (module.getId() != R.id.ll_keytalk_finder_keytalk_module_container) module = (View) module.getParent();
        ViewGroup chips = module.findViewById(R.id.fl_keytalk_finder_keytalk_module_keytalks);
        StandInServerRule.idleUntil(() -> chips.getChildCount() == 25);
        assertSame(module.findViewById(R.id.fl_keytalk_finder_keytalk_module_keytalks_container), chips.getParent());
        View more = module.findViewById(R.id.ll_keytalk_finder_keytalk_module_more);
        scrollTo(modules, more);
        TextView word = Screens.findText(more, "Show more");
        assertTrue(Screens.shownInFull(more));
        assertTrue(Screens.reads(word));
        Screens.finger(word);
        StandInServerRule.idleUntil(() -> chips.getChildCount() > 25);
        TextView count = module.findViewById(R.id.tv_keytalk_finder_keytalk_module_count);
        assertEquals(String.valueOf(chips.getChildCount()), count.getText().toString());
        assertTrue(Screens.reads(count));
        assertFalse(more.isShown());
    }
}
