/*
 * Shows a ViewPager2 of home tab pages fed by a HomeTabAdapter and hands every user action to a
 * presenter, which answers through the Presenter.View callbacks below. The adapter is also the
 * presenter's data source and the pagerRefresher, so insert and change notifications from the
 * presenter reach the pager. The adapter and presenter must exist before setupPager attaches the
 * adapter and the presenter starts, and releaseResources detaches the pager and destroys the
 * presenter. The pendingReset flag, shared by scrollToTop and the page change callback, holds back
 * tab selection while the pager jumps to page 0. A successful return from the filter screen saves
 * a preference and plays a two-step scale animation that ends by posting FilterUnlockedEvent.
 */
package com.valrevo.maimovie.ui.main.fragment.home_tab.fragment.crowd_taste;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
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
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.storage.prefs.AppPreferences;
import com.valrevo.maimovie.ui.filter.FilterActivity;
import com.valrevo.maimovie.ui.main.fragment.home_tab.HomeTabFragment;
import com.valrevo.maimovie.ui.main.fragment.home_tab.adapter.HomeTabAdapter;
import com.valrevo.maimovie.ui.result.ResultActivity;
import com.valrevo.maimovie.ui.view.LoadingView;
import com.valrevo.maimovie.ui.view.dialog.AboutDialogFragment;
import com.valrevo.maimovie.utils.ga.MyTracker;

import java.util.List;

public class HomeCrowdTasteFragment extends BaseFragment implements Presenter.View, HomeTabFragment.TabContent {

    @BindView(R.id.vp_home_crowd_taste)
    ViewPager2 vp_home_crowd_taste;

    @BindView(R.id.iv_home_crowd_taste_filter_button)
    ImageView iv_home_crowd_taste_filter_button;

    @BindView(R.id.iv_home_crowd_taste_filter_badge)
    ImageView iv_home_crowd_taste_filter_badge;

    @BindView(R.id.iv_home_crowd_taste_scroll_top_button)
    ImageView iv_home_crowd_taste_scroll_top_button;

    @BindView(R.id.v_home_crowd_taste_top_gradient)
    View v_home_crowd_taste_top_gradient;

    @BindView(R.id.ct_home_crowd_taste_contents_loading_view)
    LoadingView ct_home_crowd_taste_contents_loading_view;

    // set while jumping back to the first page; user input stays off until the pager settles
    boolean pendingReset = false;

    private HomeTabAdapter adapter;
    private ItemEventListener pagerRefresher;
    /**
     * Keeps the last selected page in position so that the idle handler knows where a programmatic
     * jump landed.
     */
    private ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        int position = 0;

        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);

            if (state == ViewPager2.SCROLL_STATE_IDLE) {
                // The reset ends only when the pager is idle on page 0. If it settles on any other
                // page, pendingReset stays true and user input stays off.
                if (pendingReset && position == 0) {
                    // Reports page 0 here, once, because onPageSelected skipped it while
                    // pendingReset was set.
                    presenter.selectTab(position);
                    vp_home_crowd_taste.setUserInputEnabled(true);
                    pendingReset = false;
                }
            }
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);

            this.position = position;

            // Example: on page 3, scrollToTop sets pendingReset, so onPageSelected(0) is skipped,
            // and selectTab(0) runs only when the scroll state reaches idle.
            if (!pendingReset) {
                presenter.selectTab(position);
            }
        }
    };

    private Presenter presenter;

    public static HomeCrowdTasteFragment newInstance() {
        return new HomeCrowdTasteFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_crowd_taste;
    }

    /**
     * pagerRefresher is the same object as adapter, so insert and change notifications reach the
     * adapter the pager shows. This must run before setupPager attaches the adapter.
     */
    private PresenterParams buildPresenterComponent() {
        adapter = new HomeTabAdapter("crowd_taste");
        pagerRefresher = adapter;

        PresenterParams.Builder builder = new PresenterParams.Builder();
        builder.view(this);
        builder.dataSource(adapter);

        return builder.build();
    }

    private void setupPager() {
        vp_home_crowd_taste.setAdapter(adapter);
        // Keeps three pages on each side of the current one created and bound.
        vp_home_crowd_taste.setOffscreenPageLimit(3);
        vp_home_crowd_taste.registerOnPageChangeCallback(pageChangeCallback);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void showLoading() {
        iv_home_crowd_taste_filter_badge.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        // getString needs an attached fragment, so this returns early once the fragment has been
        // detached.
        if (getActivity() == null || !isAdded()) return;

        // The field is null after the binding's unbind(), so the view is touched only while it is
        // bound.
        if (ct_home_crowd_taste_contents_loading_view != null) {
            ct_home_crowd_taste_contents_loading_view.setMessage(getString(R.string.loading_cache_update));
            ct_home_crowd_taste_contents_loading_view.setVisibility(View.VISIBLE);
            ct_home_crowd_taste_contents_loading_view.start();
        }
    }

    @Override
    public void showTopBar() {
        iv_home_crowd_taste_scroll_top_button.setVisibility(View.GONE);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Hidden and shown map to the same two presenter calls as onPause and onResume.
        if (hidden) {
            presenter.requestFilter();
        } else {
            presenter.postTabRefresh();
        }
    }

    @Override
    public void showDefaultTab() {
        v_home_crowd_taste_top_gradient.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPause() {
        // The presenter is asked for the filter before the base class pauses.
        presenter.requestFilter();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // A fragment that resumes while hidden does not refresh now; onHiddenChanged(false)
        // refreshes it later.
        if (isVisible()) {
            presenter.postTabRefresh();
        }
    }

    @Override
    public void clearList() {
        if (ct_home_crowd_taste_contents_loading_view != null) {
            ct_home_crowd_taste_contents_loading_view.setVisibility(View.GONE);
            ct_home_crowd_taste_contents_loading_view.stop();
        }
    }

    @Override
    public void showEmpty() {
        if (ct_home_crowd_taste_contents_loading_view != null) {
            ct_home_crowd_taste_contents_loading_view.setMessage(getString(R.string.loading_default_message));
            ct_home_crowd_taste_contents_loading_view.setVisibility(View.VISIBLE);
            ct_home_crowd_taste_contents_loading_view.start();
        }
    }

    @Override
    public void hideEmpty() {
        // Because pagerRefresher is the adapter itself, the change notice reaches the adapter the
        // pager shows.
        pagerRefresher.onDataSetChanged();
    }

    @Override
    public void onJsonEvent(JsonArray json, boolean shouldBuild, Class cls) {
        presenter.openKeytalkList(json, shouldBuild, cls);
    }

    @Override
    public void showKeytalks(String title, List<KeytalkModel> list) {
        ResultActivity.startWithKeytalks(getContext(), title, list);
    }

    @Override
    public void onStringEvent(String title, String keytalkUrl, boolean shouldBuild, Class cls) {
        presenter.openKeytalks(title, keytalkUrl, shouldBuild, cls);
    }

    @Override
    public void insertItems(int positionStart, int itemCount) {
        // Forwards the range unchanged, e.g. positionStart 10 and itemCount 5 announce items 10 to
        // 14.
        pagerRefresher.onItemRangeInserted(positionStart, itemCount);
    }

    @Override
    public void hideFooter() {
        FilterActivity.start(getContext());
    }

    @Override
    protected void releaseResources() {
        // The view field is null once the binding's unbind() has run. presenter.destroy still runs in
        // that case.
        if (vp_home_crowd_taste != null) {
            // Detaching the adapter and the page callback stops the pager from calling into this
            // fragment after release.
            vp_home_crowd_taste.setAdapter(null);
            vp_home_crowd_taste.removeAllViews();
            vp_home_crowd_taste.unregisterOnPageChangeCallback(pageChangeCallback);
        }

        // Runs whether or not the views are still bound.
        presenter.destroy();
    }

    @OnClick
    void onClickFilterButton() {
        MyTracker.click_crowd_taste_filter();
        presenter.refresh();
    }

    @OnClick
    void onClickScrollToTop() {
        presenter.scrollToTop();
    }

    @Override
    public void scrollToTop() {
        // On page 0 no scroll would follow to clear pendingReset, so the flag is left unset and
        // input stays on.
        if (vp_home_crowd_taste.getCurrentItem() == 0) return;

        pendingReset = true;
        // Turning input off keeps a swipe from moving the pager elsewhere during the jump.
        vp_home_crowd_taste.setUserInputEnabled(false);

        vp_home_crowd_taste.setCurrentItem(0);
    }

    @Override
    protected void initViews() {
        // Builds the adapter and presenter together and registers the presenter as a lifecycle
        // observer of this fragment.
        presenter = new HomeCrowdTastePresenterImpl(buildPresenterComponent());
        getLifecycle().addObserver(presenter);
    }

    @Override
    protected void initListeners() {
        // The adapter is attached to the pager before the presenter starts.
        setupPager();
        presenter.start();
    }

    @Override
    public void onVisibilityChanged(boolean visible, String tag) {
        presenter.onPageSelected(visible, tag);
    }

    @Override
    public void showFilterBar() {
        v_home_crowd_taste_top_gradient.setVisibility(View.GONE);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        scrollToTop();
    }

    @Override
    public void showNetworkError() {
        AboutDialogFragment.showAboutDialog(getChildFragmentManager(), 6);
    }

    @Override
    public void showRetry() {
        // The filter screen opens only when both the config flag and the filter flag on the App
        // report loaded; otherwise the call does nothing.
        if (App.getInstance().isConfigLoaded() && App.getInstance().isFilterLoaded()) {
            FilterActivity.startForResult(HomeCrowdTasteFragment.this);
        }
    }

    @Override
    public void showTabAt(int position) {
        AboutDialogFragment.showAboutDialog(getChildFragmentManager(), position);
    }

    @Override
    public void showLoadingMore() {
        AboutDialogFragment.showAboutDialog(getChildFragmentManager(), 5);
    }

    @Override
    public void hideLoadingMore() {
        // Removing the adapter before clearing it and then attaching it again makes the pager
        // rebuild its pages from the now-empty adapter.
        vp_home_crowd_taste.setAdapter(null);
        adapter.clear();
        vp_home_crowd_taste.setAdapter(adapter);
    }

    @Override
    public void showContent() {
        iv_home_crowd_taste_scroll_top_button.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 7890: result of the filter screen
        if (requestCode == 7890 && resultCode == Activity.RESULT_OK) {
            AppPreferences.setFilterApplied(true);

            playFilterAnimation();
        } else {
            // Any other request code, or a result that is not OK, goes to the base class.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void playFilterAnimation() {
        // The two animators both scale the filter button and are played one after the other.
        Animator scaleUpAceleration = AnimatorInflater.loadAnimator(getContext(), R.animator.filter_scale_up_animator);
        scaleUpAceleration.setTarget(iv_home_crowd_taste_filter_button);

        Animator scaleDownDeaceleration = AnimatorInflater.loadAnimator(getContext(), R.animator.filter_scale_down_animator);
        scaleDownDeaceleration.setTarget(iv_home_crowd_taste_filter_button);

        AnimatorSet set = new AnimatorSet();
        set.playSequentially(scaleUpAceleration, scaleDownDeaceleration);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // AnimatorSet also calls onAnimationEnd after a cancel, so the event is posted in
                // that case too.
                EventBus.post(new FilterUnlockedEvent());
            }
        });
        set.start();
    }

    /**
     * Carries no data; its type alone is the signal sent through EventBus.
     */
    public static final class FilterUnlockedEvent {

    }
}
