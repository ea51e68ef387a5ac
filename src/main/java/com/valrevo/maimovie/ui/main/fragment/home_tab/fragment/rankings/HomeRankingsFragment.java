/*
 * Runs the rankings tab: a ViewPager2 whose pages come from a single HomeTabAdapter, plus a filter
 * button, a filter badge, a scroll-to-top button, a top gradient and a loading overlay. initViews
 * builds the adapter and presenter. initListeners attaches the adapter to the pager and starts the
 * presenter, and releaseResources detaches the pager and destroys the presenter. The presenter
 * drives the screen through the view callbacks, which show or hide widgets, rebuild or notify the
 * adapter, and open filter, result or dialog screens. Clicks, page changes, visibility and
 * lifecycle events go back to the presenter, and the pager callback shares the scrollingToFirst
 * flag with hideLoadingMore.
 */
package com.valrevo.maimovie.ui.main.fragment.home_tab.fragment.rankings;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.valrevo.maimovie.App;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.adapter.ItemEventListener;
import com.valrevo.maimovie.base.BaseFragment;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.storage.prefs.AppPreferences;
import com.valrevo.maimovie.ui.filter.FilterActivity;
import com.valrevo.maimovie.ui.main.fragment.home_tab.HomeTabFragment;
import com.valrevo.maimovie.ui.main.fragment.home_tab.adapter.HomeTabAdapter;
import com.valrevo.maimovie.ui.result.ResultActivity;
import com.valrevo.maimovie.ui.view.LoadingView;
import com.valrevo.maimovie.ui.view.dialog.AboutDialogFragment;
import com.valrevo.maimovie.utils.ga.MyTracker;

import java.util.List;

public class HomeRankingsFragment extends BaseFragment implements HomeRankingsContract.HomeRankingsView, HomeTabFragment.TabContent{

    /**
     * Created in initViews; lifecycle methods, view callbacks and pageCallback all dereference it,
     * so none of them may run before initViews.
     */
    private HomeRankingsContract presenter;

    @BindView(R.id.vp_home_rankings) ViewPager2 vp_home_rankings;
    @BindView(R.id.iv_home_rankings_filter_button) ImageView iv_home_rankings_filter_button;
    @BindView(R.id.iv_home_rankings_filter_badge) ImageView iv_home_rankings_filter_badge;
    @BindView(R.id.iv_home_rankings_scroll_top_button) ImageView iv_home_rankings_scroll_top_button;
    @BindView(R.id.v_home_rankings_top_gradient) View v_home_rankings_top_gradient;
    @BindView(R.id.ct_home_rankings_contents_loading_view) LoadingView ct_home_rankings_contents_loading_view;

    /**
     * The one adapter shared by the pager and the presenter.
     */
    private HomeTabAdapter adapter;
    /**
     * Same object as adapter, used only through its ItemEventListener methods.
     */
    private ItemEventListener contentRefresher;

    public static HomeRankingsFragment newInstance() {
        return new HomeRankingsFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_rankings;
    }

    /**
     * Must run before the presenter is built: it creates the one adapter that the presenter
     * receives as items and this fragment keeps as contentRefresher.
     */
    private PresenterArgs createComponent() {
        adapter = new HomeTabAdapter("rankings");
        contentRefresher = adapter;

        PresenterArgs.PresenterArgsBuilder builder = new PresenterArgs.PresenterArgsBuilder();
        builder.setView(this);
        builder.setItems(adapter);
        return builder.build();
    }

    private void setupViewPager() {
        vp_home_rankings.setAdapter(adapter);
        // Keeps three pages on each side of the current one attached, so nearby pages are not
        // rebuilt while swiping.
        vp_home_rankings.setOffscreenPageLimit(3);
        vp_home_rankings.registerOnPageChangeCallback(pageCallback);
    }

    /**
     * True only while hideLoadingMore's jump to page 0 is in progress; during that time page
     * selections are held back from the presenter and swiping stays disabled.
     */
    boolean scrollingToFirst = false;
    private ViewPager2.OnPageChangeCallback pageCallback = new ViewPager2.OnPageChangeCallback(){
        // Last position reported by onPageSelected, read once the pager comes to rest.
        int selectedPosition = 0;
        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
            // State 0 is ViewPager2.SCROLL_STATE_IDLE. Example: on page 2, hideLoadingMore selects
            // page 0 and onPageSelected(0) is held back. When the scroll settles here, the
            // presenter hears onPageSelected(0) once, swiping is turned back on and the flag is
            // cleared.
            if (state == 0) {
                // Change the current user input state only when the viewpager scrolls to the first item
                if (scrollingToFirst && selectedPosition == 0) {
                    presenter.onPageSelected(selectedPosition);
                    vp_home_rankings.setUserInputEnabled(true);
                    scrollingToFirst = false;
                }
            }
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            selectedPosition = position;
            // Ordinary swipes report each selection at once; during the jump to page 0 the report
            // waits for the idle state above.
            if (!scrollingToFirst)
                presenter.onPageSelected(position);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        presenter = new HomeRankingsPresenterImpl(createComponent());
        // As a lifecycle observer, the presenter receives this fragment's lifecycle events without
        // explicit calls from here.
        getLifecycle().addObserver(presenter);
    }

    @Override
    protected void initListeners() {
        // Uses the adapter and presenter made in initViews, so initViews must run first.
        setupViewPager();
        presenter.onStart();
    }

    @Override
    protected void releaseResources() {
        // The binding nulls the view fields on unbind, so the pager may already be gone; the
        // presenter is destroyed in either case.
        if(vp_home_rankings != null) {
            vp_home_rankings.setAdapter(null);
            vp_home_rankings.removeAllViews();
            vp_home_rankings.unregisterOnPageChangeCallback(pageCallback);
        }
        presenter.onDestroy();
    }

    @Override
    public void onVisibilityChanged(boolean visible, String from) {
        presenter.onSelectionChanged(visible, from);
    }

    @Override
    public void onHiddenChanged(boolean isVisibleToUser) {
        super.onHiddenChanged(isVisibleToUser);
        // Android passes true when the fragment becomes hidden. Hiding therefore calls openFilter,
        // as onPause does, and showing again calls onTabReselected, as onResume does.
        if (isVisibleToUser)
            presenter.openFilter();
        else
            presenter.onTabReselected();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Leaving the tab sends the pager back to its first page.
        hideLoadingMore();
    }

    @Override
    public void onPause() {
        presenter.openFilter();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a shown fragment gets onTabReselected on resume; a hidden one gets it later through
        // onHiddenChanged.
        if (isVisible()) {
            presenter.onTabReselected();
        }
    }

    @Override
    public void showLoadingIndicator() {
        // Only reveals the filter badge image.
        iv_home_rankings_filter_badge.setVisibility(View.VISIBLE);
    }

    @Override
    public void scrollToTop() {
        // Shows and starts the loading overlay with the cache-update message; hideProgress hides
        // and stops it.
        ct_home_rankings_contents_loading_view.setMessage(getString(R.string.loading_cache_update));
        ct_home_rankings_contents_loading_view.setVisibility(View.VISIBLE);
        ct_home_rankings_contents_loading_view.start();
    }

    @Override
    public void refreshTabs() {
        v_home_rankings_top_gradient.setVisibility(View.GONE);
    }

    @Override
    public void resetScrollState() {
        iv_home_rankings_scroll_top_button.setVisibility(View.GONE);
    }

    @Override
    public void showHeaderShadow() {
        iv_home_rankings_scroll_top_button.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        ct_home_rankings_contents_loading_view.setVisibility(View.GONE);
        ct_home_rankings_contents_loading_view.stop();
    }

    @Override
    public void clearList() {
        // Same overlay as scrollToTop, but with the default loading message.
        ct_home_rankings_contents_loading_view.setMessage(getString(R.string.loading_default_message));
        ct_home_rankings_contents_loading_view.setVisibility(View.VISIBLE);
        ct_home_rankings_contents_loading_view.start();
    }

    @Override
    public void beginUpdate() {
        // Detaching before clearing and reattaching afterwards makes the pager drop its current
        // pages and rebuild from the emptied adapter. endUpdate then tells the adapter that its
        // whole data set changed.
        vp_home_rankings.setAdapter(null);
        adapter.clear();
        vp_home_rankings.setAdapter(adapter);
    }

    @Override
    public void endUpdate() {
        contentRefresher.onDataSetChanged();
    }

    @Override
    public void onJsonEvent(JsonArray item, boolean newTab, Class to) {
        presenter.openMovieList(item, newTab, to);
    }

    @Override
    public void showKeytalkSheet(String title, List<KeytalkModel> keyTalks) {
        ResultActivity.startWithKeytalks(getContext(), title, keyTalks);
    }

    @Override
    public void onStringEvent(String url, String title, boolean newTab, Class to) {
        presenter.openMovieDetail(url, title, newTab, to);
    }

    @Override
    public void notifyItemRangeInserted(int positionStart, int itemCount) {
        contentRefresher.onItemRangeInserted(positionStart, itemCount);
    }

    @Override
    public void markUnavailable() {
        // Dialog id 6 here and 5 in markAvailable choose which about dialog appears;
        // onActionRequested passes the caller's id straight through.
        AboutDialogFragment.showAboutDialog(getChildFragmentManager(), 6);
    }

    @Override
    public void resetList() {
        FilterActivity.start(getContext());
    }

    @Override
    public void showLoginRequired() {
        // Opens the filter screen for a result only after the app has loaded both config and
        // filter data; otherwise the call does nothing.
        if (App.getInstance().isConfigLoaded() && App.getInstance().isFilterLoaded()){
            FilterActivity.startForResult(this);
        }
    }

    public void playFilterAnimation() {
        Animator scaleUpAnimator = AnimatorInflater.loadAnimator(getContext(), R.animator.filter_scale_up_animator);
        scaleUpAnimator.setTarget(iv_home_rankings_filter_button);

        Animator scaleDownAnimator = AnimatorInflater.loadAnimator(getContext(), R.animator.filter_scale_down_animator);
        scaleDownAnimator.setTarget(iv_home_rankings_filter_button);

        AnimatorSet animatorSet = new AnimatorSet();
        // Runs the scale-up animator to its end and then the scale-down animator, both on the
        // filter button.
        animatorSet.playSequentially(scaleUpAnimator, scaleDownAnimator);
        animatorSet.start();
    }

    @OnClick(R.id.iv_home_rankings_filter_button)
    void onClickFilterButton() {
        MyTracker.click_rankings_filter();
        // The click is logged before the presenter reloads.
        presenter.reloadList();
    }

    @OnClick(R.id.iv_home_rankings_scroll_top_button)
    void onClickScrollToTop() {
        presenter.onViewRefresh();
    }

    @Override
    public void onActionRequested(int resultId) {
        AboutDialogFragment.showAboutDialog(getChildFragmentManager(), resultId);
    }

    @Override
    public void markAvailable() {
        AboutDialogFragment.showAboutDialog(getChildFragmentManager(), 5);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result with request code 7890 is handled here; anything else goes to
        // the superclass. Example: the first such result finds no applied filter, so
        // openRankingsSettings runs once. The flag is then stored as true, and later results only
        // play the animation.
        if (requestCode == 7890 && resultCode == Activity.RESULT_OK) {
            if (!AppPreferences.hasAppliedFilter()) {
                presenter.openRankingsSettings();
            }
            AppPreferences.setAppliedFilter(true);
            playFilterAnimation();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void hideLoadingMore() {
        // On page 0 already: returning early avoids setting the flag and disabling input when
        // there is no page change to finish and undo them.
        if (vp_home_rankings.getCurrentItem() == 0)
            return;

        scrollingToFirst = true;
        // Swiping stays off until pageCallback sees the pager idle on page 0.
        vp_home_rankings.setUserInputEnabled(false);
        vp_home_rankings.setCurrentItem(0);
    }
}
