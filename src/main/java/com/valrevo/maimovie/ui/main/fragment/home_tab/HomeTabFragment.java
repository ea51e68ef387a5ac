/*
 * Shows the home screen's three tab contents, Crowd Taste, Your Taste and Rankings, as child
 * fragments stacked in one container, and switches between them by hiding and showing. A TabLayout
 * drives the switch: each tab's tag equals its child fragment's tag, and a selection goes through
 * selectTab, which records the current tab, logs the click unless suppressed, and calls
 * updateTabContent for all three tags. The presenter created in initViews observes the fragment's
 * lifecycle and calls back through View2 to toggle the tab bar, enable tabs, show badges and show
 * three coach-mark overlays, each animated and dismissed by a tap.
 */
package com.valrevo.maimovie.ui.main.fragment.home_tab;

import android.animation.AnimatorSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.valrevo.maimovie.App;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.BaseFragment;
import com.valrevo.maimovie.cache.LoadingFlags;
import com.valrevo.maimovie.storage.prefs.AppPreferences;
import com.valrevo.maimovie.ui.main.fragment.home_tab.fragment.crowd_taste.HomeCrowdTasteFragment;
import com.valrevo.maimovie.ui.main.fragment.home_tab.fragment.rankings.HomeRankingsFragment;
import com.valrevo.maimovie.ui.main.fragment.home_tab.fragment.your_taste.HomeYourTasteFragment;
import com.valrevo.maimovie.ui.view.CustomTabView;
import com.valrevo.maimovie.util.AnimationUtils;
import com.valrevo.maimovie.util.NullChecks;
import com.valrevo.maimovie.utils.ga.MyTracker;

import java.util.Arrays;
import java.util.List;

public class HomeTabFragment extends BaseFragment implements HomeTabContract.View2 {
    /**
     * These views are assigned by HomeTabFragment_ViewBinding and set back to null by its unbind,
     * which is why the coach-mark methods check them before use.
     */
    @BindView(R.id.tl_home_tab_top)
    TabLayout tl_home_tab_top;
    @BindView(R.id.fl_home_tab_contents_container)
    FrameLayout fl_home_tab_contents_container;
    @BindView(R.id.fl_home_tab_coach_mark_rankings_container)
    FrameLayout fl_home_tab_coach_mark_rankings_container;
    @BindView(R.id.iv_home_tab_coach_mark_rankings)
    ImageView iv_home_tab_coach_mark_rankings;
    @BindView(R.id.fl_home_tab_coach_mark_rankings_like_container)
    FrameLayout fl_home_tab_coach_mark_rankings_like_container;
    @BindView(R.id.iv_home_tab_coach_mark_rankings_like)
    ImageView iv_home_tab_coach_mark_rankings_like;
    @BindView(R.id.fl_home_tab_coach_mark_first_like_container)
    FrameLayout fl_home_tab_coach_mark_first_like_container;
    @BindView(R.id.iv_home_tab_coach_mark_first_like)
    ImageView iv_home_tab_coach_mark_first_like;

    /**
     * Kept so the matching dismiss method can cancel the float animation started when its coach
     * mark was shown.
     */
    private AnimatorSet rankingsCoachAnimator;
    private AnimatorSet rankingsLikeCoachAnimator;
    private AnimatorSet firstLikeCoachAnimator;


    /**
     * Display key, for example "Rankings", of the last tab passed to selectTab; it stays null
     * until a first selection goes through the listener, and getCurrentTabFragment looks up the
     * child by it.
     */
    private String currentTab;
    private HomeTabContract presenter;

    /**
     * Set to false just before a programmatic tab selection so selectTab skips one tracker call;
     * only selectTab sets it back to true, so it stays false until the next selectTab call.
     */
    private boolean trackingEnabled = true;

    public static HomeTabFragment newInstance() {
        return new HomeTabFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_tab;
    }

    @Override
    protected void releaseResources() {
        presenter.detach();
    }

    @Override
    protected void initViews() {
        // The presenter subscribes to the event bus in its constructor; attaching this fragment
        // afterwards lets those events reach real views instead of the empty fallback.
        presenter = new HomeTabPresenterImpl();
        getLifecycle().addObserver(presenter);
        presenter.attachView(this);
    }

    @Override
    protected void initListeners() {
        addTabFragments();
        setupTabs();
        setCoachMarkTouchListeners();
    }

    /**
     * Shows (add true) or hides (add false) the child tagged tab. When showing, a missing child is
     * created and added, committed with state loss allowed; when hiding, a missing child is left
     * alone. Example: updateTabContent(true, "Your Taste") with that child already added shows it
     * and then calls onVisibilityChanged(true, "your_taste").
     */
    private void updateTabContent(boolean add, String tab) {
        FragmentManager fm = getChildFragmentManager();
        Fragment fragment = fm.findFragmentByTag(tab);
        if (add) {
            if (NullChecks.isAbsent(fragment)) {
                fragment = createTabFragment(tab);
                if (NullChecks.isPresent(fragment)) {
                    FragmentTransaction transaction = fm.beginTransaction();
                    transaction.add(fl_home_tab_contents_container.getId(), fragment, tab);
                    transaction.commitAllowingStateLoss();
                }
            } else {
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.show(fragment);
                transaction.commit();
            }
        } else if (NullChecks.isPresent(fragment)) {
            // commit only schedules the transaction, so the TabContent notification below reaches
            // the child before the hide or show is applied.
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.hide(fragment);
            transaction.commit();
        }
        // Notify tab (of being shown or hidden)
        if (fragment instanceof TabContent) {
            ((TabContent) fragment).onVisibilityChanged(add, getTabKey(tab));
        }
    }

    /**
     * Toggles the badge on the CustomTabView at index; an index outside the tab list, or a tab
     * without that custom view, is ignored.
     */
    private void setTabBadgeVisible(int index, boolean visible) {
        TabLayout.Tab tabAt = tl_home_tab_top.getTabAt(index);
        if (tabAt != null) {
            View view = tabAt.getCustomView();
            if (view instanceof CustomTabView) {
                ((CustomTabView) view).setVisibleBadge(visible);
            }
        }
    }

    private void setCoachMarkTouchListeners() {
        fl_home_tab_coach_mark_rankings_container.setOnTouchListener((v, event) -> onRankingsCoachTouch(v, event));
        fl_home_tab_coach_mark_rankings_like_container.setOnTouchListener((v, event) -> onRankingsLikeCoachTouch(v, event));
        fl_home_tab_coach_mark_first_like_container.setOnTouchListener((v, event) -> onFirstLikeCoachTouch(v, event));
    }

    /**
     * Adds all three children under their display keys, each add placed on the back stack without
     * a name. Rankings and Your Taste are hidden by a second transaction right after, while Crowd
     * Taste, added last, stays visible, matching tab 0 in setupTabs.
     */
    private void addTabFragments() {
        FragmentManager fm = getChildFragmentManager();
        Fragment fragment;
        FragmentTransaction transaction;
        fragment = createTabFragment("Rankings");
        if (NullChecks.isPresent(fragment)) {
            transaction = fm.beginTransaction();
            transaction.add(fl_home_tab_contents_container.getId(), fragment, "Rankings");
            transaction.addToBackStack(null);
            transaction.commit();
            transaction = fm.beginTransaction();
            transaction.hide(fragment);
            transaction.commit();
        }
        fragment = createTabFragment("Your Taste");
        if (NullChecks.isPresent(fragment)) {
            transaction = fm.beginTransaction();
            transaction.add(fl_home_tab_contents_container.getId(), fragment, "Your Taste");
            transaction.addToBackStack(null);
            transaction.commit();
            transaction = fm.beginTransaction();
            transaction.hide(fragment);
            transaction.commit();
        }
        fragment = createTabFragment("Crowd Taste");
        if (NullChecks.isPresent(fragment)) {
            transaction = fm.beginTransaction();
            transaction.add(fl_home_tab_contents_container.getId(), fragment, "Crowd Taste");
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    private void setupTabs() {
        String[] tab_titles = getResources().getStringArray(R.array.main_tab);
        List<String> titles = Arrays.asList(tab_titles);
        // Position picks the key: index 0 is Crowd Taste with no icon, index 1 is Your Taste, and
        // every later index is Rankings, both with the same icon. A three-title array thus gives
        // Crowd Taste, Your Taste, Rankings, the order behind the fixed indexes 0, 1 and 2 used
        // elsewhere in this class.
        for (int idx = 0; idx < titles.size(); idx++) {
            String title = titles.get(idx);
            String key;
            Integer icon = null;
            switch (idx) {
                case 0:
                    key = "Crowd Taste";
                    break;
                case 1:
                    key = "Your Taste";
                    // drawable resource id
                    icon = 2131231256;
                    break;
                default:
                    key = "Rankings";
                    icon = 2131231256;
                    break;
            }
            // Create & Add Tab
            TabLayout.Tab tab = CustomTabView.createIndicatorTab(tl_home_tab_top, title, icon);
            // The tag is read back by the selection listener and used as the child fragment tag,
            // so it must match the strings in createTabFragment.
            tab.setTag(key);
            // The selection listener is registered only after this loop, so any selection
            // TabLayout makes while the tabs are being added never reaches selectTab.
            tl_home_tab_top.addTab(tab);
        }
        // Show Rankings Badge
        showRankingsBadge();
        // set the selected tab listener
        tl_home_tab_top.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                final String key = (String) tab.getTag();
                Fragment fragment = getChildFragmentManager().findFragmentByTag(key);
                if (fragment instanceof TabContent) {
                    ((TabContent) fragment).onTabUnselected(tab);
                }
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                final String key = (String) tab.getTag();
                selectTab(key);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void selectTab(String tab) {

        LoadingFlags.setRefreshNeeded(true);

        currentTab = tab;
        App.getInstance().setCurrentTab(getTabKey(tab));
        // selectRankingsTab and handleHomeReselected clear trackingEnabled before selecting, so
        // this branch skips the tracker once and re-arms it.
        if (trackingEnabled) {
            switch (tab) {
                case "Rankings":
                    MyTracker.click_home_tab_ranking();
                    break;
                case "Your Taste":
                    MyTracker.click_home_tab_your_taste();
                    break;
                case "Crowd Taste":
                    MyTracker.click_home_tab_crowd_taste();
                    break;
            }
        } else {
            trackingEnabled = true;
        }

        // Each case hides the other two children before showing the chosen one, leaving only that
        // one shown; Rankings also clears its badge and records the visit in preferences, and Your
        // Taste clears its badge.
        switch (tab) {
            case "Rankings":
                App.getInstance().onDefaultHomeTabSelected();
                hideRankingsBadge();
                AppPreferences.setRankingsTabVisited(true);
                updateTabContent(false, "Crowd Taste");
                updateTabContent(false, "Your Taste");
                updateTabContent(true, "Rankings");
                break;
            case "Your Taste":
                App.getInstance().onYourTasteTabSelected();
                hideYourTasteBadge();
                updateTabContent(false, "Crowd Taste");
                updateTabContent(false, "Rankings");
                updateTabContent(true, "Your Taste");
                break;
            case "Crowd Taste":
                App.getInstance().onDefaultHomeTabSelected();
                updateTabContent(false, "Your Taste");
                updateTabContent(false, "Rankings");
                updateTabContent(true, "Crowd Taste");
                break;
        }
    }

    /**
     * Returns a new child fragment for a display key, or null for any other string; callers check
     * the result before adding it.
     */
    private Fragment createTabFragment(String tabKey) {
        switch (tabKey) {
            case "Rankings":
                return HomeRankingsFragment.newInstance();
            case "Your Taste":
                return HomeYourTasteFragment.newInstance();
            case "Crowd Taste":
                return HomeCrowdTasteFragment.newInstance();
        }
        return null;
    }

    /**
     * Maps a display key to the lowercase form passed to App and TabContent, e.g. "Your Taste" to
     * "your_taste"; unmatched input gives an empty string.
     */
    private String getTabKey(String tab) {
        switch (tab) {
            case "Rankings":
                return "rankings";
            case "Your Taste":
                return "your_taste";
            case "Crowd Taste":
                return "crowd_taste";
        }
        return "";
    }

    private void dismissCoachMarks() {
        dismissRankingsCoachMark();
        dismissRankingsLikeCoachMark();
        dismissFirstLikeCoachMark();
    }

    private boolean isCoachMarkShowing() {
        if (fl_home_tab_coach_mark_rankings_container.getVisibility() == View.VISIBLE) {
            return true;
        }
        if (fl_home_tab_coach_mark_rankings_like_container.getVisibility() == View.VISIBLE) {
            return true;
        }
        if (fl_home_tab_coach_mark_first_like_container.getVisibility() == View.VISIBLE) {
            return true;
        }
        return false;
    }

    /**
     * Called by the presenter on MainPresenterImpl.ShowSearchEvent. A visible coach mark takes
     * priority: that call only dismisses all overlays, and a later call moves to tab 0, Crowd
     * Taste, without a tracker event.
     */
    @Override
    public void handleHomeReselected() {
        if (isCoachMarkShowing()) {
            dismissCoachMarks();
        } else {
            trackingEnabled = false;
            TabLayout.Tab tabAt = tl_home_tab_top.getTabAt(0);
            tl_home_tab_top.selectTab(tabAt);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Coach Mark
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void showRankingsCoachMark() {
        // Both views are null once the binding is cleared, so the overlay appears only while the
        // layout is bound; the returned AnimatorSet is stored for dismissRankingsCoachMark to
        // cancel.
        if (NullChecks.isPresent(fl_home_tab_coach_mark_rankings_container) && NullChecks.isPresent(iv_home_tab_coach_mark_rankings)) {
            fl_home_tab_coach_mark_rankings_container.setVisibility(View.VISIBLE);
            rankingsCoachAnimator = AnimationUtils.playFloatAnimation(iv_home_tab_coach_mark_rankings);
        }
    }

    @Override
    public void showRankingsLikeCoachMark() {
        if (NullChecks.isPresent(fl_home_tab_coach_mark_rankings_like_container) && NullChecks.isPresent(iv_home_tab_coach_mark_rankings_like)) {
            fl_home_tab_coach_mark_rankings_like_container.setVisibility(View.VISIBLE);
            rankingsLikeCoachAnimator = AnimationUtils.playFloatAnimation(iv_home_tab_coach_mark_rankings_like);
        }
    }

    /**
     * Touch handler on the rankings overlay container: it dismisses on ACTION_DOWN and returns
     * true for every event, so touches on the overlay go no further. Taps on the image itself are
     * handled first by that image's click listener.
     */
    private boolean onRankingsCoachTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            dismissRankingsCoachMark();
        }
        return true;
    }

    private boolean onRankingsLikeCoachTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            dismissRankingsLikeCoachMark();
        }
        return true;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Tab Listener
    ///////////////////////////////////////////////////////////////////////////

    public void selectRankingsTab() {
        trackingEnabled = false;   // Skip tracking for this programmatic selection.
        // Index 2 is the Rankings tab in setupTabs' order; the presenter then shows the like coach
        // mark now, or once rankings have loaded.
        TabLayout.Tab tab = tl_home_tab_top.getTabAt(2);
        tl_home_tab_top.selectTab(tab);
        presenter.requestLikeCoachMark();
    }

    ///////////////////////////////////////////////////////////////////////////
    // Fragment Lifecycle
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Does nothing, not even super, while the fragment is not added, because the child
        // fragment lookup below needs an added fragment.
        if (!isAdded()) {
            return;
        }
        super.onHiddenChanged(hidden);
        int currentTabIndex = tl_home_tab_top.getSelectedTabPosition();
        // Maps the selected position back to a tag the same way setupTabs assigned them: 0 Crowd
        // Taste, 1 Your Taste, anything else Rankings, including -1 when no tab is selected.
        String currentTabTag = currentTabIndex == 0 ? "Crowd Taste" :
                currentTabIndex == 1 ? "Your Taste" : "Rankings";
        Fragment fragment = getChildFragmentManager().findFragmentByTag(currentTabTag);
        // Hiding or showing this host does not call onHiddenChanged on its children, so the state
        // is forwarded to the selected tab's child by hand.
        fragment.onHiddenChanged(hidden);
    }

    @Override
    public void setTabsEnabled(boolean enabled) {
        // Relies on the TabLayout's first child being the LinearLayout that holds one view per
        // tab; the cast throws otherwise. Disabling the strip and making each tab view unclickable
        // stops tab switching by tap.
        LinearLayout tabStrip = ((LinearLayout) tl_home_tab_top.getChildAt(0));
        tabStrip.setEnabled(enabled);
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setClickable(enabled);
        }
    }

    /**
     * Position 2 is Rankings; setupTabs calls this right after building the tabs, and selectTab
     * hides the badge again when Rankings is chosen.
     */
    public void showRankingsBadge() {
        setTabBadgeVisible(2, true);
    }

    public void hideRankingsBadge() {
        setTabBadgeVisible(2, false);
    }

    public Fragment getCurrentTabFragment() {
        if (isAdded()) {
            return getChildFragmentManager().findFragmentByTag(currentTab);
        }
        return null;

    }

    ///////////////////////////////////////////////////////////////////////////
    // Coach Mark
    ///////////////////////////////////////////////////////////////////////////

    @OnClick(R.id.iv_home_tab_coach_mark_rankings)
    void onClickCoachMarkRankings() {
        dismissRankingsCoachMark();
    }

    @OnClick(R.id.iv_home_tab_coach_mark_rankings_like)
    void onClickCoachMarkRankingsLike() {
        dismissRankingsLikeCoachMark();
    }

    @OnClick(R.id.iv_home_tab_coach_mark_first_like)
    void onClickCoachMarkFirstLike() {
        dismissFirstLikeCoachMark();
    }

    /**
     * Hides the container only while it is still bound, then cancels the animator stored by
     * showRankingsCoachMark, which is still null if the overlay was never shown.
     */
    public void dismissRankingsCoachMark() {
        if (NullChecks.isPresent(fl_home_tab_coach_mark_rankings_container)) {
            fl_home_tab_coach_mark_rankings_container.setVisibility(View.GONE);
        }
        AnimationUtils.cancelAnimatorSet(rankingsCoachAnimator);
    }

    public void dismissRankingsLikeCoachMark() {
        if (NullChecks.isPresent(fl_home_tab_coach_mark_rankings_like_container)) {
            fl_home_tab_coach_mark_rankings_like_container.setVisibility(View.GONE);
        }
        AnimationUtils.cancelAnimatorSet(rankingsLikeCoachAnimator);
    }

    public void dismissFirstLikeCoachMark() {
        if (NullChecks.isPresent(fl_home_tab_coach_mark_first_like_container)) {
            fl_home_tab_coach_mark_first_like_container.setVisibility(View.GONE);
        }
        AnimationUtils.cancelAnimatorSet(firstLikeCoachAnimator);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Presenter Events
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void showTabs() {
        tl_home_tab_top.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideTabs() {
        // INVISIBLE keeps the tab bar's layout space, so hiding it does not move the views laid
        // out around it.
        tl_home_tab_top.setVisibility(View.INVISIBLE);
    }

    public void hideYourTasteBadge() {
        setTabBadgeVisible(1, false);
    }

    @Override
    public void showYourTasteBadge() {
        // Only do this when the Your Taste tab is not selected
        if (tl_home_tab_top.getSelectedTabPosition() == 1) {
            return;
        }
        setTabBadgeVisible(1, true);
    }

    @Override
    public void showFirstLikeCoachMark() {
        if (NullChecks.isPresent(fl_home_tab_coach_mark_first_like_container) && NullChecks.isPresent(iv_home_tab_coach_mark_first_like)) {
            // The shown flag is written only when both views are bound, and before the overlay
            // appears, so nothing is recorded while the views are gone.
            AppPreferences.setFirstLikeCoachMarkShown(true);
            fl_home_tab_coach_mark_first_like_container.setVisibility(View.VISIBLE);
            firstLikeCoachAnimator = AnimationUtils.playFloatAnimation(iv_home_tab_coach_mark_first_like);
        }
    }

    private boolean onFirstLikeCoachTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            dismissFirstLikeCoachMark();
        }
        return true;
    }

    /**
     * Implemented by child tab fragments that want to hear when the host shows, hides or unselects
     * them; onVisibilityChanged receives the lowercase key, such as "rankings".
     */
    public interface TabContent {
        void onVisibilityChanged(boolean visible, String tab);

        void onTabUnselected(TabLayout.Tab tab);
    }
}
