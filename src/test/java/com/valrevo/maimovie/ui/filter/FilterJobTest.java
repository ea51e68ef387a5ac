package com.valrevo.maimovie.ui.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.valrevo.maimovie.App;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.StandInServerRule;
import com.valrevo.maimovie.api.AppConfigApi;
import com.valrevo.maimovie.manager.filter.FilterManager;
import com.valrevo.maimovie.ui.filter.model.FilterData;
import com.valrevo.maimovie.util.JsonListUtils;
import com.valrevo.maimovie.util.JsonUtils;
import com.valrevo.maimovie.ui.main.fragment.home_tab.HomeFeedJobsTest;
import com.valrevo.maimovie.ui.main.fragment.home_tab.HomeTabFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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

    /** Clicks the clickable view that holds the text (a filter chip or item). */
    static void clickText(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("no view shows " + text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        StandInServerRule.idleFor(500);
    }

    static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    @Test
    public void fewerThan30AsksForMoreAndApplyReloadsTheFeed() {
        HomeTabFragment home = HomeFeedJobsTest.hostHomeTab();
        // the config as MainPresenterImpl's start chain loads it
        App.getInstance().setAppConfig(new AppConfigApi().fetchAppConfig().blockingGet());
        FilterManager.getInstance().init();
        View crowd = home.getChildFragmentManager().findFragmentByTag("Crowd Taste").getView();
        ViewPager2 pager = crowd.findViewById(R.id.vp_home_crowd_taste);
        StandInServerRule.idleUntil(() -> pager.getAdapter().getItemCount() > 0);

        crowd.findViewById(R.id.iv_home_crowd_taste_filter_button).performClick();
        Intent next = shadowOf(home.getActivity()).getNextStartedActivity();
        assertEquals(FilterActivity.class.getName(), next.getComponent().getClassName());
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, next).setup().get();
        StandInServerRule.idleFor(500);
        View root = filter.getWindow().getDecorView();
        View apply = filter.findViewById(R.id.fl_filter_apply_button);

        clickText(root, "Movies");                 // all 30 movies: enough
        StandInServerRule.idleUntil(apply::isEnabled);
        clickText(root, "Drama");                  // fewer than 30 movies
        StandInServerRule.idleUntil(() -> !apply.isEnabled());
        TextView title = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_custom_toast_title);
        assertEquals(filter.getString(R.string.filter_finder_request_select_more_title), title.getText().toString());
        assertFalse(apply.isEnabled());

        clickText(root, "Drama");                  // unselected again: enough
        StandInServerRule.idleUntil(apply::isEnabled);
        apply.performClick();
        StandInServerRule.idleFor(1500);

        assertTrue(filter.isFinishing());
        // the reloaded feed holds movie sections only
        Set<String> shown = new LinkedHashSet<>();
        for (int i = 0; i < Math.min(6, pager.getAdapter().getItemCount()); i++) {
            pager.setCurrentItem(i, false);
            StandInServerRule.idleFor(200);
            HomeFeedJobsTest.texts(pager, shown);
        }
        assertTrue(shown.toString(), shown.contains("Movie"));
        assertFalse(shown.toString(), shown.contains("TV"));
    }

    @Test
    public void itemsForANewerAppVersionAreDropped() {
        FilterData data = JsonUtils.getGson().fromJson(("{'maimovie':{'filter_list':[{'view_type':'image_text','data':["
                + "{'name':'a','aos_version':'2.1.0'},{'name':'b','aos_version':'2.2.0'},{'name':'c'},"
                + "{'name':'d','aos_version':'2.0.10'},{'name':'e','aos_version':'10.0.0'}]}]}}").replace('\'', '"'), FilterData.class);
        assertEquals("[a, c, d]", JsonListUtils.toLabelList(data.getMaimovie().getFilter_list().get(0).getData()).stream()
                .map(o -> o.get("name").getAsString()).collect(java.util.stream.Collectors.toList()).toString());
    }
}
