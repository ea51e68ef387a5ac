package com.valrevo.maimovie.ui.your_page.recommended.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.constant.VerticalType;
import com.valrevo.maimovie.base.adapter.ItemEventListener;
import com.valrevo.maimovie.base.BaseFragment;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.ui.result.ResultActivity;
import com.valrevo.maimovie.ui.view.CustomTabView;
import com.valrevo.maimovie.ui.view.LoadingView;
import com.valrevo.maimovie.ui.your_page.recommended.fragment.adapter.RecommendedAdapter;
import com.valrevo.maimovie.ui.your_page.recommended.fragment.adapter.RecommendedStreamingSortAdapter;
import com.valrevo.maimovie.util.EndlessScrollListener;
import com.valrevo.maimovie.util.NullChecks;

import java.util.List;

/**
 * Shows recommendations for one recommendedType (0 or 1, from newInstance). It has vertical tabs,
 * a streaming-service filter list, a paged result list and an empty state.
 */
public class RecommendedFragment extends BaseFragment implements RecommendedPresenter.RecommendedView {

    public int recommendedType = 0;

    @BindView
    TabLayout tl_recommended_vertical;
    @BindView
    CoordinatorLayout cl_recommended_result;
    @BindView
    AppBarLayout abl_recommended_streaming_service;
    @BindView
    RecyclerView rv_recommended_streaming_service;
    @BindView
    TextView tv_recommended_no_streaming_service;
    @BindView
    RecyclerView rv_recommended;
    @BindView
    LinearLayout ll_recommended_no_result;
    @BindView
    ImageView iv_recommended_no_result;
    @BindView
    TextView tv_recommended_find_movies_button;
    @BindView
    LoadingView ct_recommended_loading_view;

    private RecommendedPresenter presenter;
    private ItemEventListener resultAdapter;
    private ItemEventListener streamingServiceBase;
    private RecommendedAdapter recommendedAdapter;
    private RecommendedStreamingSortAdapter streamingServiceAdapter;

    /**
     * The type is carried in a Bundle under "recommended_type". createPresenterModule reads it
     * back from there.
     */
    public static RecommendedFragment newInstance(int verticalPagerType) {
        RecommendedFragment fragment = new RecommendedFragment();
        Bundle args = new Bundle();
        args.putInt("recommended_type", verticalPagerType);
        fragment.J5(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recommended;
    }

    /**
     * The views are checked for null because they may already be unbound. presenter is not
     * checked, so initViews must have run first.
     */
    @Override
    protected void releaseResources() {
        if (rv_recommended != null) {
            rv_recommended.setAdapter(null);
            rv_recommended.removeAllViews();
        }
        if (rv_recommended_streaming_service != null) {
            rv_recommended_streaming_service.setAdapter(null);
            rv_recommended_streaming_service.removeAllViews();
        }
        presenter.release();
    }

    @Override
    protected void initViews() {

        // createPresenterModule also creates both adapters, so setupRecyclerViews relies on this
        // having run first.
        presenter = new RecommendedPresenterImpl(createPresenterModule());
        S().a(presenter);

    }

    @OnClick
    public void onClickFindMovies() {
        presenter.onFindMoviesClicked();
    }

    @Override
    public boolean isFirstPageShown() {
        return o4();
    }

    @Override
    public void insertItems(int startPosition, int itemCount) {
        resultAdapter.e(startPosition, itemCount);
    }

    @Override
    public void refreshList() {
        resultAdapter.c();
    }

    @Override
    public void showFilterList() {
        streamingServiceBase.c();
    }

    @Override
    public void showEmptyState(String verticalType) {
        // verticalType must not be null because equals is called on it. Only the movie vertical
        // gets the movie icon; every other value gets the TV icon.
        tv_recommended_find_movies_button.setText(String.format(g4(R.string.recommended_find_like_format_s), VerticalType.getLabel(verticalType)));
        if (verticalType.equals(VerticalType.VERTICAL_MOVIE.value)) {
            iv_recommended_no_result.setImageResource(R.drawable.ic_find_like_movies);
        } else {
            iv_recommended_no_result.setImageResource(R.drawable.ic_find_like_tv);
        }
        cl_recommended_result.setVisibility(View.GONE);
        ll_recommended_no_result.setVisibility(View.VISIBLE);
    }

    @Override
    public void showContent() {
        // Scrolls back to the top and expands the app bar without animation before the list is
        // revealed.
        rv_recommended.k1(0);
        abl_recommended_streaming_service.setExpanded(true, false);
        cl_recommended_result.setVisibility(View.VISIBLE);
        ll_recommended_no_result.setVisibility(View.GONE);
    }

    @Override
    public void showServiceFilters() {
        tv_recommended_no_streaming_service.setVisibility(View.GONE);
        rv_recommended_streaming_service.k1(0);
        rv_recommended_streaming_service.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoServiceFilters() {
        tv_recommended_no_streaming_service.setVisibility(View.VISIBLE);
        rv_recommended_streaming_service.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        runOnUi(this::showLoadingIndicator);
    }

    @Override
    public void hideLoading() {
        runOnUi(this::hideLoadingIndicator);
    }


    @Override
    public void O4(boolean visible) {
        super.O4(visible);
        if (!visible) {
            presenter.onHidden();
        }
    }

    @Override
    public void showDefaultKeytalks(String title, List<KeytalkModel> keytalkModelList) {
        ResultActivity.start(M3(), title, keytalkModelList);
    }

    /**
     * Attaches two scroll listeners. One pages in more items with the given threshold (10 from
     * initListeners). The other reports changes in scroll position.
     */
    private void setupPaging(int pagingThreshold) {
        EndlessScrollListener.Builder builder = new EndlessScrollListener.Builder();
        builder.setLayoutManager(rv_recommended.getLayoutManager());
        builder.setOnLoadMoreListener(this::onLoadMore);
        builder.setVisibleThreshold(pagingThreshold);
        rv_recommended.l(builder.build());

        rv_recommended.l(new RecyclerView.OnScrollListener() {
            // The layout manager is captured once, when the listener is set up. If it is not a
            // LinearLayoutManager, this cast throws.
            private LinearLayoutManager layoutManager = (LinearLayoutManager) rv_recommended.getLayoutManager();
            private int lastPosition = 0;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int currentPosition = layoutManager.V1();
                // Reports only on downward or zero scroll, and skips negative positions and
                // repeats. Upward scroll does not update lastPosition. For example, with
                // lastPosition at 5, scrolling up to 3 and then down to 4 reports 4, and reaching
                // 5 again reports nothing.
                if (dy >= 0) {
                    if (currentPosition < 0 || lastPosition == currentPosition) {
                        return;
                    }
                    lastPosition = currentPosition;
                    presenter.onScrollPositionChanged(lastPosition);
                }
            }
        });
    }

    /**
     * Tabs, adapters and paging are all in place before presenter.initialize runs.
     */
    @Override
    protected void initListeners() {
        setupTabs();
        setupRecyclerViews();
        setupPaging(10);
        presenter.initialize();
    }

    private void setupTabs() {
        tl_recommended_vertical.d(new TabLayout.d_2() {
            @Override
            public void l(TabLayout.Tab tab) {
            }

            @Override
            public void m(TabLayout.Tab tab) {
                // Tabs without a tag or custom view are ignored. The tag must be an Integer,
                // otherwise the cast throws.
                if (NullChecks.isNullRef(tab.getTag()) || NullChecks.isNullRef(tab.getCustomView()))
                    return;

                int verticalPosition = (Integer) tab.getTag();
                presenter.onVerticalSelected(verticalPosition);
            }

            @Override
            public void n(TabLayout.Tab tab) {
            }
        });
    }

    private void onLoadMore() {
        presenter.loadMore();
    }

    private void onItemClick(View v, KeytalkModel keytalkModel, int position) {
        presenter.onStreamingServiceToggled(keytalkModel, position);
    }

    /**
     * The same adapter instances go to the presenter and to the RecyclerViews. resultAdapter and
     * streamingServiceBase are those same objects seen as ItemEventListener.
     */
    private RecommendedPresenterArgs createPresenterModule() {

        // If K3() yields null, this throws instead of falling back to type 0.
        if (NullChecks.isNull(K3())) {
            throw new IllegalArgumentException("arguments is wrong.");
        }
        recommendedType = K3().getInt("recommended_type");

        recommendedAdapter = new RecommendedAdapter(recommendedType);
        resultAdapter = recommendedAdapter;
        streamingServiceAdapter = new RecommendedStreamingSortAdapter(this::onItemClick);
        streamingServiceBase = streamingServiceAdapter;

        RecommendedPresenterArgs.ArgsBuilder builder = new RecommendedPresenterArgs.ArgsBuilder();
        builder.setView(this);
        builder.setRecommendedType(recommendedType);
        builder.setRecommendedAdapter(recommendedAdapter);
        builder.setStreamingServiceAdapter(streamingServiceAdapter);
        return builder.build();
    }


    /**
     * Both lists go through the same builder chain and differ only in the dimension passed: dp_14
     * for results and dp_8 for services.
     */
    private void setupRecyclerViews() {
        rv_recommended.setAdapter(recommendedAdapter);
        d.b.a.a.a_2 decorationBuilder = d.b.a.a.l(F3());
        decorationBuilder.a();
        decorationBuilder.f();
        // getDimension returns pixels as a float, and the cast truncates, so 36.75 px becomes 36.
        decorationBuilder.i((int) F3().getResources().getDimension(R.dimen.dp_14));
        decorationBuilder.b().j(rv_recommended);

        //Streaming Service
        rv_recommended_streaming_service.setAdapter(streamingServiceAdapter);
        d.b.a.a.a_2 decorationBuilder2 = d.b.a.a.l(F3());
        decorationBuilder2.a();
        decorationBuilder2.f();
        decorationBuilder2.i((int) F3().getResources().getDimension(R.dimen.dp_8));
        decorationBuilder2.b().j(rv_recommended_streaming_service);
    }

    /**
     * The count is checked after the tab is added. Up to four tabs are fixed and fill the width.
     * The fifth tab switches the layout to scrollable and centered.
     */
    @Override
    public void addTab(String verticalType, int tabCount) {
        TabLayout.Tab verticalTab = CustomTabView.createDarkVerticalTab(tl_recommended_vertical, verticalType, R.drawable.pr_selector_recommended_tab_icon);
        verticalTab.s(tabCount);
        tl_recommended_vertical.e(verticalTab);
        if (tl_recommended_vertical.getTabCount() > 4) {
            // Made it scrollable
            tl_recommended_vertical.setTabMode(TabLayout.MODE_SCROLLABLE);
            tl_recommended_vertical.setTabGravity(TabLayout.GRAVITY_CENTER);
        } else {
            // Made it fixed
            tl_recommended_vertical.setTabMode(TabLayout.MODE_FIXED);
            tl_recommended_vertical.setTabGravity(TabLayout.GRAVITY_FILL);
        }
    }

    /**
     * The badge methods act only on tab 0 or tab 1. They do nothing when that tab is missing or
     * its custom view is not a CustomTabView.
     */
    @Override
    public void showMovieUserScore() {
        TabLayout.Tab first_tab = tl_recommended_vertical.getTabAt(0);
        if (first_tab != null) {
            View custom_tab_view = first_tab.getCustomView();
            if (custom_tab_view instanceof CustomTabView) {
                CustomTabView first_tab_view = (CustomTabView) custom_tab_view;
                first_tab_view.setVisibleBadge(true);
            }
        }
    }

    @Override
    public void hideMovieUserScore() {
        TabLayout.Tab first_tab = tl_recommended_vertical.getTabAt(0);
        if (first_tab != null) {
            View custom_tab_view = first_tab.getCustomView();
            if (custom_tab_view instanceof CustomTabView) {
                CustomTabView first_tab_view = (CustomTabView) custom_tab_view;
                first_tab_view.setVisibleBadge(false);
            }
        }
    }

    @Override
    public void showSecondTabBadge() {
        TabLayout.Tab second_tab = tl_recommended_vertical.getTabAt(1);
        if (second_tab != null) {
            View custom_tab_view = second_tab.getCustomView();
            if (custom_tab_view instanceof CustomTabView) {
                CustomTabView second_tab_view = (CustomTabView) custom_tab_view;
                second_tab_view.setVisibleBadge(true);
            }
        }
    }

    @Override
    public void hideSecondTabBadge() {
        TabLayout.Tab second_tab = tl_recommended_vertical.getTabAt(1);
        if (second_tab != null) {
            View custom_tab_view = second_tab.getCustomView();
            if (custom_tab_view instanceof CustomTabView) {
                CustomTabView second_tab_view = (CustomTabView) custom_tab_view;
                second_tab_view.setVisibleBadge(false);
            }
        }
    }

    /**
     * Returns to the first vertical if any tab exists, scrolls to the top, resets the presenter
     * and expands the app bar. The views must still be bound, because none of them are checked for
     * null here.
     */
    public void resetTabs() {
        if (tl_recommended_vertical.getTabCount() > 0) {
            TabLayout.Tab firstTab = tl_recommended_vertical.getTabAt(0);
            tl_recommended_vertical.F(firstTab);
        }
        rv_recommended.k1(0);
        presenter.resetVertical();
        abl_recommended_streaming_service.setExpanded(true, false);
    }

    /**
     * Any exception is caught and passed to i.a.a.d, so toggling the loading view never throws to
     * the caller.
     */
    private void showLoadingIndicator() {
        try {
            ct_recommended_loading_view.setVisibility(View.VISIBLE);
            ct_recommended_loading_view.startLoading();
        } catch (Exception e) {
            i.a.a.d(e);
        }
    }

    private void hideLoadingIndicator() {
        try {
            ct_recommended_loading_view.setVisibility(View.GONE);
            ct_recommended_loading_view.stopLoading();
        } catch (Exception e) {
            i.a.a.d(e);
        }
    }
}
