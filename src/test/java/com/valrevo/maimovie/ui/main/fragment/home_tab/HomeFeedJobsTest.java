package com.valrevo.maimovie.ui.main.fragment.home_tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;


import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.tasks.Task;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.valrevo.maimovie.App;
import com.valrevo.maimovie.auth.AuthManager;
import com.valrevo.maimovie.ui.main.adapter.MainPagerAdapter;
import com.valrevo.maimovie.ui.main.fragment.home_tab.fragment.your_taste.no_like.HomeYourTasteNoLikeFragment;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.StandInServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

/** Home feeds as HomeTabFragment hosts them (App initialized as MainActivity leaves it). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeFeedJobsTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /** Hosts the home tab in an activity the way MainActivity's pager page 0 does. */
    public static HomeTabFragment hostHomeTab() {
        App.getInstance().setInitialized(true);
        com.valrevo.maimovie.utils.ga.MyScreenTracker.clear();   // as MainActivity.initViews does
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        root.setId(View.generateViewId());
        activity.setContentView(root);
        HomeTabFragment home = HomeTabFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(root.getId(), home, "home").commitNow();
        return home;
    }

    public static Fragment tab(HomeTabFragment home, String key) {
        return home.getChildFragmentManager().findFragmentByTag(key);
    }

    public static void texts(View v, Set<String> out) {
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }

    /** Swipes the pager page by page to its end and returns every text its pages showed. */
    static Set<String> swipeToEnd(ViewPager2 pager) {
        Set<String> shown = new LinkedHashSet<>();
        for (int i = 0; i < pager.getAdapter().getItemCount(); i++) {
            pager.setCurrentItem(i, false);
            StandInServerRule.idleFor(300);
            texts(pager, shown);
        }
        return shown;
    }

    @Test
    public void crowdTasteShowsTheSectionsAndPagesToTheFooter() {
        HomeTabFragment home = hostHomeTab();
        ViewPager2 pager = tab(home, "Crowd Taste").getView().findViewById(R.id.vp_home_crowd_taste);
        StandInServerRule.idleUntil(() -> pager.getAdapter().getItemCount() > 0);

        Set<String> shown = swipeToEnd(pager);

        // section titles the stand-in server builds from the catalog, one of each view type
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Blue Lantern Road", "a witty heist movie",
                "Make \"Music\" your own", "Explore titles that are Cooking", "Loved for being Island",
                "Top 5 themes right now", "Movie · Most requested for streaming", "Movie · People powered awards")));
        // more than the first page of 10 arrived, and the empty page after the last one ended it
        RecyclerView.Adapter<?> adapter = pager.getAdapter();
        assertTrue(adapter.getItemCount() > 10);
        assertEquals(com.valrevo.maimovie.ui.main.fragment.home_tab.sections.HomeSectionType.FOOTER.ordinal(),
                adapter.getItemViewType(adapter.getItemCount() - 1));
    }

    /** Signs in through the app's AuthManager with a fresh stand-in account (no likes). */
    static void signIn(String email) {
        // MainPresenterImpl's start registers the session listener that stores the app token
        AuthManager.getInstance().addSessionListener(new AuthManager.SessionListener() {
            @Override public void onSessionStart() { }
            @Override public void onSessionEnd() { }
        });
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "secret1");
        FirebaseAuth.getInstance().signOut();
        AuthManager.getInstance().signInWithEmail(email, "secret1", new AuthManager.AuthCallback() {
            @Override public void onSuccess(Task<AuthResult> task) { }
            @Override public void onError(Exception e) { throw new AssertionError(e); }
        });
        StandInServerRule.idleUntil(AuthManager::isSessionValid);
    }

    @Test
    public void yourTasteSignedInWithNoLikesAsksForLikesFirst() {
        signIn("nolikes" + System.nanoTime() + "@example.com");
        HomeTabFragment home = hostHomeTab();
        Fragment yourTaste = tab(home, "Your Taste");

        ((TabLayout) home.getView().findViewById(R.id.tl_home_tab_top)).getTabAt(1).select();
        StandInServerRule.idleUntil(() -> yourTaste.getChildFragmentManager()
                .findFragmentByTag(HomeYourTasteNoLikeFragment.class.getSimpleName()) != null);
        StandInServerRule.idleFor(300);

        assertEquals(View.VISIBLE, yourTaste.getView().findViewById(R.id.fl_home_your_taste_error_container).getVisibility());
        assertEquals(View.GONE, yourTaste.getView().findViewById(R.id.rv_home_your_taste_contents).getVisibility());
        assertEquals(View.GONE, yourTaste.getView().findViewById(R.id.cl_home_your_taste_sign_in_container).getVisibility());
    }

    /** Clicks the first shown view inside v that takes clicks (the parts of a KeytalkView do). */
    static boolean clickInside(View v) {
        if (!v.isShown()) return false;
        if (v.hasOnClickListeners()) return v.performClick();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (clickInside(((ViewGroup) v).getChildAt(i))) return true;
        }
        return false;
    }

    @Test
    public void swipingToPageOneShowsTheCurrentTitlesProfile() {
        App.getInstance().setInitialized(true);
        com.valrevo.maimovie.utils.ga.MyScreenTracker.clear();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ViewPager main = new ViewPager(activity);      // MainActivity's vp_main with its adapter
        main.setId(View.generateViewId());
        activity.setContentView(main);
        MainPagerAdapter adapter = new MainPagerAdapter(activity.getSupportFragmentManager());
        main.setAdapter(adapter);
        StandInServerRule.idleFor(300);
        ViewPager2 crowd = tab((HomeTabFragment) adapter.getItem(0), "Crowd Taste").getView().findViewById(R.id.vp_home_crowd_taste);
        StandInServerRule.idleUntil(() -> crowd.getAdapter().getItemCount() > 0);

        main.setCurrentItem(1, false);
        StandInServerRule.idleFor(500);

        View profile = adapter.getItem(1).getView();
        assertEquals("Blue Lantern Road", ((TextView) profile.findViewById(R.id.tv_web_profile_title)).getText().toString());
    }
}
