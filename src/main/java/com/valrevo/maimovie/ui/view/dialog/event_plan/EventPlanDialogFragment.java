/*
 * Shows the app config's active event plans in a swipeable ViewPager2 dialog with a circle page
 * indicator. show() opens it only when a config exists, has at least one active plan, and no
 * fragment tagged TAG is already present. initViews subscribes to the event bus so that tapping a
 * plan page, which posts EventPlanClickEvent, dismisses the dialog. initListeners builds the pager
 * and adapter before loading plans into that adapter. Page changes and the close button pass the
 * relevant plan to MyTracker, and releaseResources disposes the subscription and detaches the
 * adapter.
 */
package com.valrevo.maimovie.ui.view.dialog.event_plan;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.App;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.base.BaseDialogFragment;
import com.valrevo.maimovie.utils.ga.MyTracker;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.relex.circleindicator.CircleIndicator3;

public class EventPlanDialogFragment extends BaseDialogFragment {

    private static final String TAG = EventPlanDialogFragment.class.getSimpleName();

    private EventPlanAdapter adapter;
    private Disposable subscription;

    @BindView(R.id.vp_event_plan)
    ViewPager2 vp_event_plan;

    @BindView(R.id.ct_event_plan_indicator)
    CircleIndicator3 ct_event_plan_indicator;

    /**
     * Index of the page last reported as selected; onPageSelected compares against it to find the
     * page being left.
     */
    private int currentPage = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dialog_event_plan;
    }

    private void loadEventPlans() {
        App app = App.getInstance();

        List<JsonObject> eventPlans = app.getAppConfig().getActiveEventPlanInfo();

        // An empty list or a single plan hides the indicator: 1 plan gives GONE, while 3 plans
        // give VISIBLE.
        int eventPlanVisibility = (eventPlans.size() > 1) ? View.VISIBLE : View.GONE;
        ct_event_plan_indicator.setVisibility(eventPlanVisibility);

        // The indicator learns of the new count through the data observer registered in
        // setupViewPager.
        adapter.setAll(eventPlans);
        adapter.notifyDataSetChanged();
    }

    private void onEventBusEvent(Object busEvent) {
        if (busEvent instanceof EventPlanAdapter.EventPlanClickEvent) {

            dismiss();
        }
    }

    private void clearAdapter() {
        // Detaching the adapter lets the pager drop its item views and holders when the dialog
        // releases its resources.
        vp_event_plan.setAdapter(null);
    }

    private void setupViewPager() {

        // Setup adapter
        adapter = new EventPlanAdapter();
        vp_event_plan.setAdapter(adapter);

        // Add ViewPager checker
        vp_event_plan.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Reports the page being left, not the new one. Swiping from 0 to 1 sends
                // adapter.get(0), then currentPage becomes 1. The initial selection of page 0
                // matches the starting value and sends nothing.
                if (currentPage != position) {
                    MyTracker.click_event_plan_other_event(adapter.get(currentPage));
                }
                currentPage = position;
            }
        });

        // Setup Bottom View
        ct_event_plan_indicator.setViewPager(vp_event_plan);
        // Keeps the indicator's dot count in step with later adapter content changes such as the
        // setAll in loadEventPlans.
        adapter.registerAdapterDataObserver(ct_event_plan_indicator.getAdapterDataObserver());
    }

    public static void show(FragmentManager fragmentManager) {

        App app = App.getInstance();

        // With no config or no active plans there is nothing to page through, so no dialog is
        // created.
        if (app.getAppConfig() == null){
            return;
        }

        // Check for present active event
        if (app.getAppConfig().getActiveEventPlanInfo().isEmpty()){
            return;
        }

        // Stops a second dialog from stacking when show is called while one with this tag is still
        // attached.
        if (fragmentManager.findFragmentByTag(TAG) != null) {
            return;
        }

        EventPlanDialogFragment dialog = new EventPlanDialogFragment();

        // Create bundle
        Bundle bundle = new Bundle();
        dialog.setArguments(bundle);

        dialog.setCancelable(true);

        dialog.showFragment(fragmentManager);
    }

    @Override
    protected void releaseResources() {
        // Release subscription
        if (subscription != null && !subscription.isDisposed()){
            subscription.dispose();
        }
        // Reset adapter
        clearAdapter();
    }

    @Override
    protected void initViews() {
        // Every bus event reaches onEventBusEvent, but only EventPlanClickEvent leads to
        // dismissal.
        subscription = EventBus.getEvents()
                .subscribe(busEvent -> onEventBusEvent(busEvent));
    }

    @OnClick(R.id.iv_event_plan_close)
    public void onClickClose() {
        dismiss();

        // Tracks the visible plan only when its index exists: with no items, a count of 0 is not
        // greater than index 0, so nothing is sent.
        if (adapter.getItemCount() > vp_event_plan.getCurrentItem()) {
            MyTracker.click_event_plan_close(adapter.get(vp_event_plan.getCurrentItem()));
        }
    }

    @Override
    protected void initListeners() {

        // Setup ViewPager
        setupViewPager();

        // Load event plans
        loadEventPlans();
    }
}
