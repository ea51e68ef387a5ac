/*
 * Hosts the filter screen: a list of filter modules, an apply button, a reset button and a bottom
 * sheet that shows one module's detail. Taps on the list and buttons, and back presses, go to a
 * presenter built from this activity and its adapter. The presenter calls back through the view
 * methods to toggle the apply button, the spinner, the loading view, the title, a dialog and the
 * sheet. When opened through startForResult, the activity blocks touches, waits one second, then
 * runs a mesh reveal overlay whose end returns RESULT_OK and closes the screen. In that mode a
 * back press takes the same overlay path.
 */
package com.valrevo.maimovie.ui.filter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.JsonArray;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.BaseActivity;
import com.valrevo.maimovie.base.adapter.ItemEventListener;
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.pagecurl.GuideListener;
import com.valrevo.maimovie.pagecurl.GuideOverlay;
import com.valrevo.maimovie.pagecurl.MeshRevealView;
import com.valrevo.maimovie.ui.filter.fragment.filter_weight.FilterWeightFragment;
import com.valrevo.maimovie.ui.filter.adapter.FilterAdapter;
import com.valrevo.maimovie.ui.filter.model.FilterModuleType;
import com.valrevo.maimovie.ui.main.fragment.home_tab.HomeTabPresenterImpl;
import com.valrevo.maimovie.ui.view.BottomSheetLayout;
import com.valrevo.maimovie.ui.view.LoadingView;
import com.valrevo.maimovie.ui.view.TitleBar;
import com.valrevo.maimovie.util.DialogUtils;
import com.valrevo.maimovie.util.RxSchedulers;

import io.reactivex.Single;

import java.util.concurrent.TimeUnit;

public class FilterActivity extends BaseActivity
        implements FilterContract.FilterView {

    @BindView(R.id.ct_filter_title_bar)
    TitleBar ct_filter_title_bar;
    @BindView(R.id.iv_filter_reset)
    ImageView iv_filter_reset;
    @BindView(R.id.rv_filter)
    RecyclerView rv_filter;
    @BindView(R.id.fl_filter_apply_button)
    FrameLayout fl_filter_apply_button;
    @BindView(R.id.pb_filter_apply_button_loading)
    ProgressBar pb_filter_apply_button_loading;
    @BindView(R.id.view_filter_bottom_sheet_curtain)
    View view_filter_bottom_sheet_curtain;
    @BindView(R.id.bsl_filter_bottom_sheet)
    BottomSheetLayout bsl_filter_bottom_sheet;
    @BindView(R.id.cl_filter_container)
    CoordinatorLayout cl_filter_container;
    @BindView(R.id.ct_filter_loading)
    LoadingView ct_filter_loading;
    /**
     * Read from the "startAnimation" extra in initViews. It is true only when the screen was
     * opened through startForResult, and it switches back handling to the reveal overlay.
     */
    private boolean startAnimation = false;
    /**
     * Created on the first showFilterContent call and reused on later calls.
     */
    private MeshRevealView filterOverlayView;

    private FilterContract presenter;

    private BottomSheetBehavior bottomSheetBehavior;

    private FilterAdapter adapter;
    /**
     * Same object as adapter, held as an ItemEventListener so refreshSummary can call
     * onDataSetChanged on it.
     */
    private ItemEventListener baseAdapter;

    /**
     * Opens without the "startAnimation" extra, so startAnimation stays false and back finishes
     * normally. CLEAR_TOP together with SINGLE_TOP reuses an instance already on top of the stack
     * instead of stacking a second one.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, FilterActivity.class);
        starter.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        starter.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(starter);
    }

    /**
     * Posts TabsEnabledEvent(false) before launching, and releaseResources posts the matching
     * true, so tabs stay disabled while this screen lives. The result comes back under request
     * code 7890. overridePendingTransition(0, 0) drops the window animation, leaving the reveal
     * overlay as the only visible transition.
     */
    public static void startForResult(Fragment fragment) {
        EventBus.post(new HomeTabPresenterImpl.TabsEnabledEvent(false));

        Intent intent = new Intent(fragment.getContext(), FilterActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("startAnimation", true);
        fragment.startActivityForResult(intent, 7890);
        fragment.getActivity().overridePendingTransition(0, 0);
    }

    @Override
    public void dismissDialog() {
        fl_filter_apply_button.setEnabled(false);
    }

    @Override
    public void enableApplyButton() {
        fl_filter_apply_button.setEnabled(true);
    }

    @Override
    public void disableApplyButton() {
        fl_filter_apply_button.setEnabled(false);
    }

    @Override
    public void showContent() {
        ct_filter_loading.stop();
        ct_filter_loading.setVisibility(View.GONE);
    }

    /**
     * Reuses the loading view for the error state: it sets the dark theme and the pick-loading
     * texts, restarts the animation and makes the view visible.
     */
    @Override
    public void showError() {
        ct_filter_loading.applyDarkTheme();
        ct_filter_loading.setMessage(getString(R.string.pick_loading_message));
        ct_filter_loading.setMessageDesc(getString(R.string.pick_loading_message_desc));
        ct_filter_loading.start();
        ct_filter_loading.setVisibility(View.VISIBLE);
    }

    /**
     * Undoes what initViews and startForResult set up: it re-enables tabs, detaches the adapter
     * from the list, unregisters the sheet callback and tells the presenter to tear down.
     */
    @Override
    protected void releaseResources() {
        DialogUtils.dismiss();
        EventBus.post(new HomeTabPresenterImpl.TabsEnabledEvent(true));
        rv_filter.setAdapter(null);
        bottomSheetBehavior.removeBottomSheetCallback(bottomSheetCallback);
        presenter.onDestroy();
    }

    @Override
    public void refreshSummary() {
        baseAdapter.onDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_filter;
    }

    /**
     * Order matters here. buildComponent creates the adapter that initAdapter attaches, and the
     * presenter must exist before onViewReady runs. startAnimation is read after onViewReady, so
     * the presenter's first callbacks run before the reveal timer is scheduled.
     */
    @Override
    protected void initViews() {
        presenter = new FilterPresenterImpl(buildComponent());
        getLifecycle().addObserver(presenter);
        initTitleBar();
        initAdapter();
        initBottomSheet();
        presenter.onViewReady();
        startAnimation = getIntent().getBooleanExtra("startAnimation", false);

        if (startAnimation) scheduleShowContent();
    }

    @Override
    public void showTitle(int titleResId) {
        ct_filter_title_bar.setTitle(getString(titleResId));
    }

    /**
     * Collapses the bottom sheet; onBackPressed also uses it to close an expanded sheet.
     */
    @Override
    public void dismissProgress() {
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    @Override
    public void showMessageDialog(int titleResId, int contentResId) {
        DialogUtils.show(this,
                getString(titleResId),
                getString(contentResId));
    }

    /**
     * commitNow places the fragment synchronously. The runOnCommit callback expands the sheet
     * after the fragment is in its container, so the sheet opens with its content already in
     * place.
     */
    @Override
    public void showItemDetail(String filterTitle, int totalFilters, JsonArray selectedFilterDetail) {
        bsl_filter_bottom_sheet.setFullMode(true);

        FilterWeightFragment fragment = FilterWeightFragment.newInstance(filterTitle, totalFilters, selectedFilterDetail);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(bsl_filter_bottom_sheet.getContainerId(), fragment);
        transaction.runOnCommit(this::expandBottomSheet);
        transaction.commitNow();
    }

    /**
     * An expanded sheet takes the back press first and is collapsed. Otherwise, in startAnimation
     * mode, back runs the reveal overlay, which ends by setting RESULT_OK and finishing. Outside
     * that mode the default back handling runs.
     */
    @Override
    public void onBackPressed() {
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            dismissProgress();
        } else {
            if (startAnimation) {
                showFilterContent();
            } else {
                super.onBackPressed();
            }
        }
    }

    @OnClick(R.id.fl_filter_apply_button)
    public void onClickApply() {
        presenter.onApply();
    }

    @OnClick(R.id.iv_filter_reset)
    public void onClickReset() {
        presenter.onReset();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks the screen to portrait right after the base setup.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void hideLoading() {
        pb_filter_apply_button_loading.setVisibility(View.GONE);
    }

    /**
     * Registers the curtain callback on the sheet. releaseResources removes this same callback
     * instance, which is why it is held in a final field.
     */
    public void initBottomSheet() {
        bottomSheetBehavior = BottomSheetBehavior.from(bsl_filter_bottom_sheet);
        bottomSheetBehavior.addBottomSheetCallback(bottomSheetCallback);
        bsl_filter_bottom_sheet.setBackground(true);
    }

    @Override
    public void showEnoughSelections() {
        fl_filter_apply_button.setEnabled(true);
    }

    @Override
    public void showLoading() {
        pb_filter_apply_button_loading.setVisibility(View.VISIBLE);
    }

    private final BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onSlide(View bottomSheet, float slideOffset) {
            // slideOffset is 0 exactly at the collapsed position and rises toward 1 as the sheet
            // expands, so the curtain shows at any other position. For example, 0.5 mid-drag shows
            // it, and a settled collapse at 0 hides it.
            if (slideOffset == 0f) {
                hideCurtain();
            } else {
                showCurtain();
            }
        }

        @Override
        public void onStateChanged(View bottomSheet, int newState) {

        }
    };

    /**
     * Makes the window ignore touches, then runs onDelayelapsed after a 1000 ms timer observed on
     * the main thread. The subscription is handed to addDisposable.
     */
    private void scheduleShowContent() {
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        addDisposable(Single.timer(1000L, TimeUnit.MILLISECONDS)
                .observeOn(RxSchedulers.mainThreadScheduler())
                .subscribe(this::onDelayelapsed));
    }

    /**
     * The overlay is drawn over cl_filter_container with false passed as its flag, and only onEnd
     * does anything. It returns RESULT_OK to the fragment that called startForResult and closes
     * the screen with no exit animation.
     */
    private void showFilterContent() {
        if (filterOverlayView == null) {
            filterOverlayView = new MeshRevealView(this);
            filterOverlayView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }

        GuideOverlay.show(this, filterOverlayView, cl_filter_container, false, new GuideListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onEnd() {
                setResult(Activity.RESULT_OK);
                finish();
                overridePendingTransition(0, 0);
            }
        });
    }

    private void hideCurtain() {
        view_filter_bottom_sheet_curtain.setVisibility(View.GONE);
    }

    private void onDelayelapsed(Long time) {
        showFilterContent();
    }

    /**
     * Creates the adapter with onFilterChanged as its change callback, so list interactions reach
     * the presenter. The builder receives this activity as the view and the same adapter.
     */
    private FilterPresenterParams buildComponent() {
        adapter = new FilterAdapter(this::onFilterChanged);
        baseAdapter = adapter;

        FilterPresenterParams.Builder builder = new FilterPresenterParams.Builder();
        builder.setView(this);
        builder.setFilterAdapter(adapter);

        return builder.build();
    }

    /**
     * Forwards the adapter's selection event to the presenter unchanged.
     */
    private void onFilterChanged(FilterModuleType moduleType, boolean ending, int position) {
        presenter.onFilterSelected(moduleType, ending, position);
    }

    /**
     * Back arrow in the title bar. It acts like onBackPressed but has no expanded-sheet check and
     * calls finish directly instead of the default back handling.
     */
    private void handleBack() {
        if (startAnimation) {
            showFilterContent();
        } else {
            finish();
        }
    }

    private void initAdapter() {
        rv_filter.setAdapter(adapter);
    }

    private void initTitleBar() {
        ct_filter_title_bar.setBackButtonClickListener(this::handleBack);
    }

    private void expandBottomSheet() {
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    private void showCurtain() {
        view_filter_bottom_sheet_curtain.setVisibility(View.VISIBLE);
    }
}
