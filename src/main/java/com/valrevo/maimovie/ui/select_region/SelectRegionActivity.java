/*
 * Shows the list of regions, lets the user tick one, and confirms the choice with a change button.
 * initViews creates the RegionAdapter together with the presenter, attaches the adapter to the
 * RecyclerView, then starts the presenter. The presenter fills the adapter and calls back through
 * refresh, showLoading, hideLoading and finish. Row taps arrive through onRegionSelected, which
 * moves the selected flag between rows, and the change button passes the region at the adapter's
 * selected position to the presenter.
 */
package com.valrevo.maimovie.ui.select_region;

import android.content.Context;
import android.content.Intent;
import android.util.Pair;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.BaseActivity;
import com.valrevo.maimovie.base.adapter.ItemEventListener;
import com.valrevo.maimovie.data.model.Region;
import com.valrevo.maimovie.ui.select_region.adapter.RegionAdapter;
import com.valrevo.maimovie.ui.view.LoadingView;

public class SelectRegionActivity extends BaseActivity implements SelectRegionPresenter.View2, RegionAdapter.RegionSelectListener {

    @BindView(R.id.rv_select_region_regions)
    RecyclerView rv_select_region_regions;

    @BindView(R.id.ct_select_region_loading)
    LoadingView ct_select_region_loading;

    /**
     * Same object as regionAdapter, held under its ItemEventListener type to send row and data-set
     * change notices.
     */
    private ItemEventListener baseAdapter;

    private RegionAdapter regionAdapter;

    private SelectRegionPresenter presenter;

    private void setupRecyclerView() {
        rv_select_region_regions.setAdapter(regionAdapter);
        lib.recycler.decoration.RecyclerDecorationHelper.Builder decorationBuilder = lib.recycler.decoration.RecyclerDecorationHelper.with(this);
        decorationBuilder.color(ContextCompat.getColor(this, R.color.color_1AFFFFFF));
        decorationBuilder.size((int) getResources().getDimension(R.dimen.dp_1));
        decorationBuilder.inset((int) getResources().getDimension(R.dimen.dp_60), 0);
        decorationBuilder.hideLastDivider();
        decorationBuilder.build().attachTo(rv_select_region_regions);

        // Change animations are turned off so that flipping the selected flag on two rows redraws
        // them in place instead of cross-fading.
        RecyclerView.ItemAnimator animator = rv_select_region_regions.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
    }

    private PresenterParams createPresenterParams() {
        // The adapter is created here, so setupRecyclerView must run after this method.
        baseAdapter = regionAdapter = new RegionAdapter(this);
        return new PresenterParams.Builder().setView(this).setAdapter(regionAdapter).build();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, SelectRegionActivity.class);
        // With CLEAR_TOP and SINGLE_TOP, an instance already in the task is brought forward and
        // the activities above it are cleared, instead of a second copy being created.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_region;
    }

    @OnClick(R.id.tv_select_region_change_button)
    public void onClickChange() {
        Pair<Region, Boolean> regionPair = regionAdapter.get(regionAdapter.getSelectedPosition());
        presenter.changeRegion(regionPair.first);
    }

    @Override
    public void onRegionSelected(int position, Region region) {
        // The old position must be read before setSelectedPosition overwrites it. Example: with
        // row 2 selected and row 5 tapped, row 2 becomes (region, false) and row 5 becomes
        // (region, true). Both rows are reported changed, and the selected position becomes 5.
        // Tapping row 2 again clears and then re-sets the same row, so it stays selected.
        int lastSelectedPosition = regionAdapter.getSelectedPosition();

        Pair<Region, Boolean> lastSelectedRegion = regionAdapter.get(lastSelectedPosition);
        regionAdapter.setItem(lastSelectedPosition, new Pair<>(lastSelectedRegion.first, false));
        baseAdapter.onItemChanged(lastSelectedPosition);

        regionAdapter.setItem(position, new Pair<>(region, true));
        baseAdapter.onItemChanged(position);

        regionAdapter.setSelectedPosition(position);
    }

    @Override
    public void hideLoading() {
        ct_select_region_loading.stop();
        ct_select_region_loading.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        ct_select_region_loading.applyDarkTheme();
        ct_select_region_loading.setMessage(getString(R.string.pick_loading_message));
        ct_select_region_loading.start();
        ct_select_region_loading.setVisibility(View.VISIBLE);
    }

    @Override
    protected void releaseResources() {
        presenter.detach();
    }

    @Override
    public void refresh() {
        baseAdapter.onDataSetChanged();
    }

    @Override
    protected void initViews() {
        // Order matters: creating the presenter also creates the adapter that setupRecyclerView
        // attaches. start runs last because it may fill the list and call refresh.
        presenter = new SelectRegionPresenterImpl(createPresenterParams());
        getLifecycle().addObserver(presenter);
        setupRecyclerView();
        presenter.start();
    }
}
