/*
 * Hosts two RecommendedFragment instances, type 0 for Your Taste and type 1 for Crowd Taste, in
 * one FrameLayout and switches between them with hide/show transactions instead of replacing them.
 * initViews creates the presenter from a module that carries this activity as its view, registers
 * it as a lifecycle observer, and adds the type-0 fragment at once. The type-1 fragment is added
 * only the first time its tab is chosen. selectTab restyles both tab labels, resets the target
 * fragment's tabs, list and selection, then hides the other fragment and shows the target.
 */
package com.valrevo.maimovie.ui.your_page.recommended;

import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.BaseActivity;
import com.valrevo.maimovie.ui.your_page.recommended.fragment.RecommendedFragment;
import com.valrevo.maimovie.util.NullChecks;
import com.valrevo.maimovie.utils.ga.MyScreenTracker;
import com.valrevo.maimovie.utils.ga.MyTracker;

public class RecommendedActivity extends BaseActivity implements RecommendedPresenter.View2 {

    @BindView(R.id.tv_recommended_tab_your_taste)
    TextView tv_recommended_tab_your_taste;
    @BindView(R.id.tv_recommended_tab_crowd_taste)
    TextView tv_recommended_tab_crowd_taste;
    @BindView(R.id.fl_recommended_container)
    FrameLayout fl_recommended_container;

    private RecommendedPresenter presenter;
    /**
     * Null until the fragment is first added; showYourTaste, showCrowdTaste and the show*Tab
     * methods test this null state to decide whether to create and add the fragment.
     */
    private RecommendedFragment yourTasteFragment;
    private RecommendedFragment crowdTasteFragment;

    /**
     * The module carries only this activity, typed as View2, into the presenter's constructor.
     */
    private RecommendedModule createModule() {
        RecommendedModule.Builder builder = new RecommendedModule.Builder();
        builder.setView(this);
        return builder.build();
    }

    /**
     * With CLEAR_TOP plus SINGLE_TOP, if this activity is already in the task, the activities
     * above it are finished and the existing instance receives the intent instead of a new one
     * being created.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, RecommendedActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recommended;
    }

    @Override
    protected void releaseResources() {
        presenter.start();
    }


    @Override
    protected void initViews() {
        // The presenter is registered as a LifecycleObserver so it receives this activity's
        // lifecycle events.
        presenter = new RecommendedPresenterImpl(createModule());
        getLifecycle().addObserver(presenter);

        // showDefaultFragment adds unconditionally, so initViews must run once per activity
        // instance or a second type-0 fragment would be stacked in the container.
        showDefaultFragment();

        MyScreenTracker.screen_view_yourpage_recommended();
        presenter.stop();

    }


    private void addYourTasteFragment() {
        // The 0 becomes the fragment's "recommended_type" argument; the Crowd Taste fragment gets
        // 1.
        yourTasteFragment = RecommendedFragment.newInstance(0);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(fl_recommended_container.getId(), yourTasteFragment);
        // commitNow runs the add synchronously, so the fragment is already in the manager when the
        // caller goes on to resetTabs and the hide/show transaction.
        fragmentTransaction.commitNow();
    }

    private void addCrowdTasteFragment() {
        crowdTasteFragment = RecommendedFragment.newInstance(1);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(fl_recommended_container.getId(), crowdTasteFragment);
        fragmentTransaction.commitNow();
    }

    @OnClick
    void onClickTabYourTaste() {
        selectTab(0);
        MyTracker.click_yourpage_recommended_taste_tab("Your Taste");
    }

    @OnClick
    void onClickTabCrowdTaste() {
        selectTab(1);
        MyTracker.click_yourpage_recommended_taste_tab("Crowd Taste");
    }

    /**
     * Position 0 selects Your Taste; every other value, not only 1, takes the default branch, so
     * selectTab(5) selects Crowd Taste.
     */
    public void selectTab(int position) {

        switch (position) {
            case 0:
                tv_recommended_tab_your_taste.setBackgroundResource(R.drawable.bg_search_history_tab_selected);
                tv_recommended_tab_your_taste.setTextColor(getResources().getColor(R.color.color_FFFFFFFF));
                tv_recommended_tab_crowd_taste.setBackgroundResource(R.drawable.bg_search_history_tab_unselected);
                tv_recommended_tab_crowd_taste.setTextColor(getResources().getColor(R.color.color_FF868E96));
                // The order matters: showYourTaste makes sure the fragment exists and resets it,
                // then showYourTasteTab makes it the visible fragment.
                showYourTaste();
                showYourTasteTab();


                break;
            default:
                tv_recommended_tab_your_taste.setBackgroundResource(R.drawable.bg_search_history_tab_unselected);
                tv_recommended_tab_your_taste.setTextColor(getResources().getColor(R.color.color_FF868E96));
                tv_recommended_tab_crowd_taste.setBackgroundResource(R.drawable.bg_search_history_tab_selected);
                tv_recommended_tab_crowd_taste.setTextColor(getResources().getColor(R.color.color_FFFFFFFF));
                showCrowdTaste();
                showCrowdTasteTab();
                break;
        }
    }

    private void showCrowdTaste() {
        if (!NullChecks.isPresent(crowdTasteFragment)) {
            addCrowdTasteFragment();
        }
        crowdTasteFragment.resetTabs();

    }

    private void showYourTaste() {
        if (!NullChecks.isPresent(yourTasteFragment)) {
            addYourTasteFragment();
        }

        yourTasteFragment.resetTabs();
    }

    public void showDefaultFragment() {
        addYourTasteFragment();
    }

    /**
     * This hides yourTasteFragment without a presence check, relying on initViews having added it
     * through showDefaultFragment.
     */
    public void showCrowdTasteTab() {
        if (!NullChecks.isPresent(crowdTasteFragment)) {
            addCrowdTasteFragment();
        }
        // Hide and show are put in one transaction so both changes are applied together.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        fragmentTransaction.hide(yourTasteFragment);
        fragmentTransaction.show(crowdTasteFragment);

        fragmentTransaction.commitNow();
    }

    public void showYourTasteTab() {
        if (!NullChecks.isPresent(yourTasteFragment)) {
            addYourTasteFragment();
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Crowd Taste exists only once its tab was chosen; there is nothing to hide before that.
        if (NullChecks.isPresent(crowdTasteFragment)) fragmentTransaction.hide(crowdTasteFragment);
        fragmentTransaction.show(yourTasteFragment);

        fragmentTransaction.commitNow();
    }
}
