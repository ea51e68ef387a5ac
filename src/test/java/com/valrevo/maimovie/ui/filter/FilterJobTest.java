/*
 * Covers the filter screen opened from the Crowd Taste tab, and the pruning of filter items by app
 * version. The first test picks verticals, a genre and a taste while Apply turns on and off with
 * the number of matching titles. It checks the layout on a phone-sized screen, then applies the
 * filter and samples the reloaded feed's pages. The second test parses a small filter JSON and
 * checks that items marked for a newer app version are left out, in a deep copy and in the
 * original.
 */
package com.valrevo.maimovie.ui.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.Screens;
import com.valrevo.maimovie.StandInServerRule;
import com.valrevo.maimovie.ui.filter.model.FilterData;
import com.valrevo.maimovie.util.JsonListUtils;
import com.valrevo.maimovie.util.JsonUtils;
import com.valrevo.maimovie.ui.main.MainActivity;
import com.valrevo.maimovie.ui.main.fragment.home_tab.HomeFeedJobsTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FilterJobTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void fewerThan30AsksForMoreAndApplyReloadsTheFeed() {
        MainActivity main = Screens.startMain();
        View crowd = HomeFeedJobsTest.tab(main, "Crowd Taste").getView();
        ViewPager2 pager = crowd.findViewById(R.id.vp_home_crowd_taste);
        // The feed must have pages before the filter is opened, since the test later reads the
        // same pager after Apply.
        StandInServerRule.idleUntil(() -> pager.getAdapter().getItemCount() > 0);

        Screens.tap(crowd.findViewById(R.id.iv_home_crowd_taste_filter_button));
        FilterActivity filter = Screens.open(main, FilterActivity.class);
        View root = filter.getWindow().getDecorView();
        View apply = filter.findViewById(R.id.fl_filter_apply_button);
        // Until the screen finishes loading, Apply may still be on, so the test waits for it to
        // turn off rather than asserting at once.
        StandInServerRule.idleUntil(() -> !apply.isEnabled());   // nothing picked yet: Apply waits, Reset stays usable
        assertTrue(filter.findViewById(R.id.iv_filter_reset).isEnabled());

        Screens.tapText(root, "TV Shows");         // all 30 TV shows: enough
        // A fixed second of looper time lets the count for the new selection come back before
        // Apply is checked.
        StandInServerRule.idleFor(1000);
        assertTrue(apply.isEnabled());
        Screens.tapText(root, "Movies");           // all 60 movies: enough
        StandInServerRule.idleUntil(apply::isEnabled);
        View tvShows = (View) Screens.findText(root, "TV Shows").getParent();   // beside Movies, on screen
        // The TV Shows chip's right edge must lie within the window, so both vertical chips fit
        // side by side on screen.
        assertTrue(apply.getHeight() > 0 && tvShows.getRight() <= root.getWidth());
        RecyclerView list = filter.findViewById(R.id.rv_filter);   // the genres, under the streaming services
        // The genres sit at the end of the list, so it is scrolled to its last item and allowed to
        // settle before Thriller is looked up by its text.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Screens.settle();
        Screens.tapText(root, "Thriller");         // fewer than 30 movies
        // Adding Thriller narrows the match below 30 movies, so Apply turns off and a custom toast
        // shows the select-more title.
        StandInServerRule.idleUntil(() -> !apply.isEnabled());
        TextView title = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_custom_toast_title);
        assertEquals(filter.getString(R.string.filter_finder_request_select_more_title), title.getText().toString());
        assertFalse(apply.isEnabled());

        Screens.tapText(root, "Thriller");         // unselected again: enough
        Screens.tapText(root, "Drama");            // a genre and a taste of 30 movies: enough
        RecyclerView tastes = filter.findViewById(R.id.rv_filter_image_text);   // "Pick a taste": its tiles side by side
        View firstTaste = Screens.firstRow(tastes), secondTaste = tastes.getChildAt(1);
        // The second taste tile must start at or after the first one's right edge and end inside
        // the list, so the two share a row.
        assertTrue(secondTaste != null && firstTaste.getHeight() > 0 && secondTaste.getLeft() >= firstTaste.getRight() && secondTaste.getRight() <= tastes.getWidth());
        Screens.tapText(root, "Cozy night in");
        // Tapping a taste opens the weight sheet, and its OK must be laid out with text that can
        // be read before it is tapped.
        View ok = filter.findViewById(R.id.fl_filter_weight_ok_button);   // the weight sheet: an OK with a size, a title and weights that read
        assertTrue(ok.getHeight() > 0 && Screens.reads(filter.findViewById(R.id.tv_filter_weight_title)) && Screens.reads(filter.findViewById(R.id.tv_filter_weight_max)));
        Screens.tap(ok);
        StandInServerRule.idleFor(1000);
        assertTrue(apply.isEnabled() && Screens.findText(root, "Cozy night in").isSelected());   // the taste is picked
        assertTrue(Screens.shownInFull(apply));   // with the sheet collapsed, Apply lies above it and takes the finger
        Screens.finger(apply);
        StandInServerRule.idleFor(1500);

        // Apply closes the filter screen; the test waits only a fixed 1.5 s of looper time before
        // checking this.
        assertTrue(filter.isFinishing());
        // the reloaded feed holds movie sections only
        Set<String> shown = new LinkedHashSet<>();
        // Up to six pages are visited, each given 200 ms of looper time, and their texts are
        // pooled; any TV section among them fails the check.
        for (int i = 0; i < Math.min(6, pager.getAdapter().getItemCount()); i++) {
            pager.setCurrentItem(i, false);
            StandInServerRule.idleFor(200);
            shown.addAll(Screens.texts(pager));
        }
        assertTrue(shown.toString(), shown.contains("Movie"));
        assertFalse(shown.toString(), shown.contains("TV"));
    }

    @Test
    public void itemsForANewerAppVersionAreDropped() {
        FilterData data = JsonUtils.getGson().fromJson(("{'maimovie':{'filter_list':[{'view_type':'image_text','data':["
                + "{'name':'a','aos_version':'2.1.0'},{'name':'b','aos_version':'2.2.0'},{'name':'c'},"
                + "{'name':'d','aos_version':'2.0.10'},{'name':'e','aos_version':'10.0.0'}]}]}}").replace('\'', '"'), FilterData.class);
        // a copy taken first leaves the original still to be pruned
        for (FilterData each : new FilterData[]{data.deepCopy(), data}) {
            // Items a, c and d stay: a has 2.1.0, c has no version, and d has 2.0.10. Items b
            // (2.2.0) and e (10.0.0) are dropped. Dropping 10.0.0 shows that versions compare by
            // number, because as text it would sort below 2.1.0.
            assertEquals("[a, c, d]", JsonListUtils.toLabelList(each.getMaimovie().getFilter_list().get(0).getData()).stream()
                    .map(o -> o.get("name").getAsString()).collect(java.util.stream.Collectors.toList()).toString());
        }
    }
}
