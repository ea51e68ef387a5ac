/*
 * Screen for tuning a keytalk by picking tastes. It acts as the passive view of
 * KeyTalkConfiguratorPresenter: presenter callbacks toggle loaders, counts and lists here, and
 * user actions are forwarded back to it. newInstance parks the keytalk and tastes in
 * PendingResults and puts only the vertical in the arguments. buildConfig reads them back and
 * passes the three adapters to the presenter. initListeners uses the presenter, so initViews must
 * run first, and releaseResources detaches adapters before destroying the presenter.
 */
package com.valrevo.maimovie.ui.main.fragment.keytalk_configurator;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.BaseFragment;
import com.valrevo.maimovie.base.adapter.ItemEventListener;
import com.valrevo.maimovie.cache.PendingResults;
import com.valrevo.maimovie.constant.VerticalType;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.data.model.TasteModel;
import com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.config.adapter.HomeKeytalkConfigResultAdapter;
import com.valrevo.maimovie.ui.main.fragment.keytalk_configurator.adapter.SelectedTasteAdapter;
import com.valrevo.maimovie.ui.main.fragment.keytalk_configurator.adapter.WeightTasteAdapter;
import com.valrevo.maimovie.ui.view.LoadingView;
import com.valrevo.maimovie.ui.view.TasteView;
import com.valrevo.maimovie.ui.view.custom_view.KeytalkView;
import com.valrevo.maimovie.ui.view.dialog.AboutDialogFragment;
import com.valrevo.maimovie.util.DisplayUtils;
import com.valrevo.maimovie.util.KeyThrottle;
import com.valrevo.maimovie.util.LoadingDialogHelper;
import com.valrevo.maimovie.util.NullChecks;
import com.valrevo.maimovie.utils.ga.MyTracker;
import com.nex3z.flowlayout.FlowLayout;

import java.util.List;

public class KeyTalkConfiguratorFragment extends BaseFragment implements KeyTalkConfiguratorPresenter.ConfiguratorView {
    // Declare Views
    @BindView(R.id.ct_keytalk_configurator_keytalk_view)
    KeytalkView ct_keytalk_configurator_keytalk_view;
    @BindView(R.id.pb_keytalk_configurator_more_taste_loading)
    View pb_keytalk_configurator_more_taste_loading;
    @BindView(R.id.fl_keytalk_configurator_taste)
    FlowLayout fl_keytalk_configurator_taste;
    @BindView(R.id.ct_keytalk_configurator_taste_loading)
    LoadingView ct_keytalk_configurator_taste_loading;
    @BindView(R.id.tv_keytalk_configurator_taste_count)
    TextView tv_keytalk_configurator_taste_count;
    @BindView(R.id.sv_keytalk_configurator_taste)
    NestedScrollView sv_keytalk_configurator_taste_taste;
    @BindView(R.id.rv_keytalk_configurator_selected_taste)
    RecyclerView rv_keytalk_configurator_selected_taste;
    @BindView(R.id.rv_keytalk_configurator_weight_taste)
    RecyclerView rv_keytalk_configurator_weight_taste;
    @BindView(R.id.ll_keytalk_configurator_weight_taste_container)
    View ll_keytalk_configurator_weight_taste_container;
    @BindView(R.id.rv_keytalk_configurator_result)
    RecyclerView rv_keytalk_configurator_result;
    @BindView(R.id.tv_keytalk_configurator_result_count)
    TextView tv_keytalk_configurator_result_count;


    /**
     * Created in initViews from buildConfig and registered as a lifecycle observer of this
     * fragment.
     */
    private KeyTalkConfiguratorPresenter presenter;

    private HomeKeytalkConfigResultAdapter resultAdapter;
    /**
     * The same object as resultAdapter, held as an ItemEventListener so presenter callbacks can
     * redraw the list through onDataSetChanged.
     */
    private ItemEventListener resultRefresher;

    private SelectedTasteAdapter selectedTasteAdapter;
    private ItemEventListener selectedTasteRefresher;

    private WeightTasteAdapter weightTasteAdapter;
    private ItemEventListener weightRefresher;

    /**
     * Taken from PendingResults in buildConfig and also handed to the presenter.
     */
    private KeytalkModel keytalkModel;

    // Loads more tastes once the taste list is scrolled to the bottom
    private void loadMoreIfAtBottom(NestedScrollView nestedScrollView, int x, int y, int oldX, int oldY) {
        // canScrollVertically(1) being false means the bottom is reached. The visibility check
        // relies on showMoreLoading making the spinner visible, so further scroll events at the
        // bottom do not repeat the request until hideMoreLoading. An empty taste list never asks
        // for more.
        if (!nestedScrollView.canScrollVertically(1)) {
            if (pb_keytalk_configurator_more_taste_loading.getVisibility() == View.GONE) {
                if (fl_keytalk_configurator_taste.getChildCount() > 0) {
                    presenter.onLoadMoreRequested();
                }
            }
        }
    }

    private void scrollTasteToOffset() {
        // 130 is View.FOCUS_DOWN, so this scrolls to the bottom and brings the newly shown loading
        // spinner into view.
        sv_keytalk_configurator_taste_taste.fullScroll(130);
    }

    // Taste Toggle Listener
    private void onTasteSelected(final TasteModel taste, final View tasteView, boolean isSelected) {
        // Only the taste and its new state reach the presenter; the clicked view is not used.
        presenter.onTasteToggled(taste, isSelected);
    }

    public static KeyTalkConfiguratorFragment newInstance(String vertical, KeytalkModel keytalk, List<TasteModel> tastes) {
        // When tryAcquire refuses, nothing is stored and callers get null, so they must check the
        // result.
        if (!KeyThrottle.tryAcquire(KeyTalkConfiguratorFragment.class.getName())) return null;

        // The keytalk and tastes travel through PendingResults rather than the Bundle, and
        // buildConfig reads them back when the views are set up.
        PendingResults.setKeytalk(keytalk);
        PendingResults.setTastes(tastes);

        KeyTalkConfiguratorFragment fragment = new KeyTalkConfiguratorFragment();

        Bundle bundle = new Bundle();
        // This key must match the one read in buildConfig.
        bundle.putString("keytalk_configurator_vertical", vertical);
        fragment.setArguments(bundle);

        return fragment;
    }

    private KeyTalkConfiguratorArgs buildConfig() {
        // Throws when getArguments() gives null, before any pending value is read.
        if (NullChecks.isNull(getArguments())) {
            throw new IllegalArgumentException("arguments is wrong.");
        }

        keytalkModel = PendingResults.drainKeytalk();

        resultAdapter = new HomeKeytalkConfigResultAdapter(false);
        resultRefresher = resultAdapter;

        selectedTasteAdapter = new SelectedTasteAdapter();
        selectedTasteRefresher = selectedTasteAdapter;

        weightTasteAdapter = new WeightTasteAdapter();
        weightRefresher = weightTasteAdapter;

        // Each adapter goes to the presenter as its result adapter or taste store, and is also
        // kept here as a refresher. The presenter changes the data and then calls back so this
        // fragment redraws the matching list.
        KeyTalkConfiguratorArgs.Builder builder = new KeyTalkConfiguratorArgs.Builder();
        builder.setView(this);
        builder.setAdapter(resultAdapter);
        builder.setSelectedTasteStore(selectedTasteAdapter);
        builder.setWeightTasteStore(weightTasteAdapter);
        builder.setKeytalkKey(getArguments().getString("keytalk_configurator_vertical"));
        builder.setKeytalk(keytalkModel);
        builder.setTastes(PendingResults.drainTastes());

        return builder.build();
    }

    private void clearAdapters() {
        // Detaching the adapters before presenter.onDestroy stops the lists from drawing data the
        // presenter is releasing.
        rv_keytalk_configurator_result.setAdapter(null);
        rv_keytalk_configurator_selected_taste.setAdapter(null);
        rv_keytalk_configurator_weight_taste.setAdapter(null);
    }

    private void setupResultList() {
        // The adapter is set before the getContext() check, so only the spacing setup is skipped when it
        // returns early.
        rv_keytalk_configurator_result.setAdapter(resultAdapter);

        if (NullChecks.isAbsent(getContext())) {
            return;
        }

        // Adds 8dp of space between result rows, with no gap after the last row.
        lib.recycler.decoration.RecyclerDecorationHelper.Builder builder = lib.recycler.decoration.RecyclerDecorationHelper.with(getContext());

        builder.asSpace();
        builder.hideLastDivider();
        builder.size(DisplayUtils.dpToPx(8.0F));
        builder.build().attachTo(rv_keytalk_configurator_result);
    }

    private void setupScrollListener() {
        // The method reference fits NestedScrollView's scroll-change callback, which passes the
        // view and the new and old scroll offsets.
        sv_keytalk_configurator_taste_taste.setOnScrollChangeListener(this::loadMoreIfAtBottom);
    }

    private void setupSelectedTasteList() {
        rv_keytalk_configurator_selected_taste.setAdapter(selectedTasteAdapter);

        if (NullChecks.isAbsent(getContext())) {
            return;
        }

        lib.recycler.decoration.RecyclerDecorationHelper.Builder builder = lib.recycler.decoration.RecyclerDecorationHelper.with(getContext());

        builder.asSpace();
        builder.hideLastDivider();
        builder.size(DisplayUtils.dpToPx(12.0F));
        builder.build().attachTo(rv_keytalk_configurator_selected_taste);
    }

    private void setupWeightTasteList() {
        rv_keytalk_configurator_weight_taste.setAdapter(weightTasteAdapter);
    }

    // Presenter view interface
    @Override
    public void showTitle(String title) {
        ct_keytalk_configurator_keytalk_view.setName(title);
    }

    @Override
    public void hideWeightLoading() {
        // Refreshes only the weight list; it changes no visibility.
        weightRefresher.onDataSetChanged();
    }

    @Override
    public void showTasteCount(int count) {
        // The resource format takes the count as its integer argument, and Html.fromHtml renders
        // the markup it contains.
        tv_keytalk_configurator_taste_count.setText(Html.fromHtml(String.format(getString(R.string.main_configurator_customize_attribute_count_html_format_d), count)));
    }

    @Override
    public void showResultLoading() {
        // Hiding the weight container here is undone by showAbout, which makes it visible again.
        ll_keytalk_configurator_weight_taste_container.setVisibility(View.GONE);
    }

    @Override
    public void hideResultLoading() {
        resultRefresher.onDataSetChanged();
    }

    @Override
    public void hideMoreLoading() {
        pb_keytalk_configurator_more_taste_loading.setVisibility(View.GONE);
    }

    @Override
    public void close() {
        // Closing only dismisses the loading dialog opened by showSavingProgress.
        LoadingDialogHelper.dismissLoading();
    }

    @Override
    public void showResultCount(int count, String vertical) {
        // The count fills the integer slot and the plural label for the vertical fills the string
        // slot before the HTML is rendered.
        String text = String.format(getString(R.string.main_configurator_customize_movie_count_html_format_d_s), count, VerticalType.getPluralLabel(vertical));
        tv_keytalk_configurator_result_count.setText(Html.fromHtml(text));
    }


    @Override
    public void showSavingProgress() {
        LoadingDialogHelper.showLoading(getContext());
    }

    @Override
    public void refreshSelectedTastes() {
        selectedTasteRefresher.onDataSetChanged();
    }

    // Override Base Fragment
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_keytalk_configurator;
    }

    @Override
    protected void initViews() {
        // buildConfig throws when the fragment has no arguments, so it must be created through
        // newInstance.
        presenter = new KeyTalkConfiguratorPresenterImpl(buildConfig());
        getLifecycle().addObserver(presenter);
    }

    @Override
    protected void initListeners() {
        setupScrollListener();
        setupSelectedTasteList();
        setupWeightTasteList();
        setupResultList();

        // Called last so the first data the presenter delivers lands in lists that already have
        // their adapters.
        presenter.onViewReady();
    }

    @Override
    protected void releaseResources() {
        clearAdapters();
        presenter.onDestroy();
    }

    @Override
    public void showMoreLoading() {
        pb_keytalk_configurator_more_taste_loading.setVisibility(View.VISIBLE);
        // Posting defers the scroll until after layout, so fullScroll sees the now-visible
        // spinner.
        sv_keytalk_configurator_taste_taste.post(this::scrollTasteToOffset);
    }

    @Override
    public void showTastes(List<TasteModel> tastes) {
        for (TasteModel taste : tastes) {
            // Each view is sized by the taste's level, and its listener captures that taste so a
            // toggle reports the right model.
            TasteView tasteView = TasteView.create(fl_keytalk_configurator_taste, taste.getLevel());
            tasteView.setName(taste.getTasteName());
            tasteView.setSelect(taste.isSelect());
            tasteView.setOnClickListener((clickedView, isSelected) -> {
                onTasteSelected(taste, clickedView, isSelected);
            });
            // Views are appended, so a load-more batch extends the current tastes; clearTastes is
            // the only place they are removed here.
            fl_keytalk_configurator_taste.addView(tasteView);
        }
    }

    @OnClick
    void onClickAbout() {
        MyTracker.click_keytalk_config_about();
        AboutDialogFragment.showAboutDialog(getChildFragmentManager(), 4);
    }

    @OnClick
    void onClickDone() {
        presenter.onDoneClicked();
    }

    @OnClick
    void onClickWeightClose() {
        presenter.onWeightClosed();
    }

    @OnClick
    void onClickWeightOpen() {
        MyTracker.click_keytalk_configurator_volume();
        presenter.onAboutClicked();
    }

    @Override
    public void clearTastes() {
        fl_keytalk_configurator_taste.removeAllViews();
        // Resetting to the top means a fresh batch is shown from its start rather than at the old
        // offset.
        sv_keytalk_configurator_taste_taste.scrollTo(0, 0);
    }

    @Override
    public void showTasteLoading() {
        // Empty strings clear any message left from an earlier load before the indicator starts.
        ct_keytalk_configurator_taste_loading.setMessage("");
        ct_keytalk_configurator_taste_loading.setMessageDesc("");
        ct_keytalk_configurator_taste_loading.setVisibility(View.VISIBLE);
        ct_keytalk_configurator_taste_loading.start();
    }

    @Override
    public void hideTasteLoading() {
        // The indicator is hidden and then stopped, pairing with the start call in
        // showTasteLoading.
        ct_keytalk_configurator_taste_loading.setVisibility(View.GONE);
        ct_keytalk_configurator_taste_loading.stop();
    }

    @Override
    public void showAbout() {
        ll_keytalk_configurator_weight_taste_container.setVisibility(View.VISIBLE);
    }
}
