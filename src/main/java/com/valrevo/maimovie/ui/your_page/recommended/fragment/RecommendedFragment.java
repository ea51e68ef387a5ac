/*
 * Shows one recommendation list, whose type comes from the "recommended_type" argument, with a
 * vertical-type TabLayout, a row of streaming-service filters and an empty state. initViews reads
 * the arguments, builds both adapters and hands them with this view to the presenter.
 * initListeners then wires the tabs, adapters and paging and starts the presenter, so it needs the
 * adapters that initViews created and must run after it. After that the presenter drives the
 * screen through the view callbacks: adding tabs, notifying adapters, switching between content
 * and empty state, badges and the loading view. User input flows back to the presenter: tab picks,
 * filter toggles, scrolling and the find button.
 */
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

public class RecommendedFragment extends BaseFragment implements RecommendedPresenter.RecommendedView {

    /**
     * Set from the arguments in createPresenterModule; RecommendedActivity passes 0 or 1.
     */
    public int recommendedType = 0;

    @BindView(R.id.tl_recommended_vertical)
    TabLayout tl_recommended_vertical;
    @BindView(R.id.cl_recommended_result)
    CoordinatorLayout cl_recommended_result;
    @BindView(R.id.abl_recommended_streaming_service)
    AppBarLayout abl_recommended_streaming_service;
    @BindView(R.id.rv_recommended_streaming_service)
    RecyclerView rv_recommended_streaming_service;
    @BindView(R.id.tv_recommended_no_streaming_service)
    TextView tv_recommended_no_streaming_service;
    @BindView(R.id.rv_recommended)
    RecyclerView rv_recommended;
    @BindView(R.id.ll_recommended_no_result)
    LinearLayout ll_recommended_no_result;
    @BindView(R.id.iv_recommended_no_result)
    ImageView iv_recommended_no_result;
    @BindView(R.id.tv_recommended_find_movies_button)
    TextView tv_recommended_find_movies_button;
    @BindView(R.id.ct_recommended_loading_view)
    LoadingView ct_recommended_loading_view;

    private RecommendedPresenter presenter;
    /**
     * resultAdapter and recommendedAdapter point to the same object, and so do
     * streamingServiceBase and streamingServiceAdapter. The ItemEventListener references are used
     * for change notifications, and the concrete ones for setAdapter and the presenter arguments.
     */
    private ItemEventListener resultAdapter;
    private ItemEventListener streamingServiceBase;
    private RecommendedAdapter recommendedAdapter;
    private RecommendedStreamingSortAdapter streamingServiceAdapter;

    /**
     * The type is stored in the arguments Bundle rather than a field, so it is still there when
     * the framework recreates the fragment.
     */
    public static RecommendedFragment newInstance(int verticalPagerType) {
        RecommendedFragment fragment = new RecommendedFragment();
        Bundle args = new Bundle();
        args.putInt("recommended_type", verticalPagerType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recommended;
    }

    /**
     * The adapters are detached so neither RecyclerView keeps its adapter or item views. Both
     * views are null-checked because unbind sets these fields to null.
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
        presenter.detach();
    }

    @Override
    protected void initViews() {

        // createPresenterModule also creates both adapters, which setupRecyclerViews later
        // attaches.
        presenter = new RecommendedPresenterImpl(createPresenterModule());
        getLifecycle().addObserver(presenter);

    }

    @OnClick
    public void onClickFindMovies() {
        presenter.onFindMoviesToLikeClicked();
    }

    @Override
    public boolean isFirstPageShown() {
        return getUserVisibleHint();
    }

    /**
     * Only the given range is announced, so existing rows are not rebound; insertItems(20, 10)
     * reports rows 20 to 29 as new.
     */
    @Override
    public void insertItems(int startPosition, int itemCount) {
        resultAdapter.onItemRangeInserted(startPosition, itemCount);
    }

    @Override
    public void refreshList() {
        resultAdapter.onDataSetChanged();
    }

    @Override
    public void showFilterList() {
        streamingServiceBase.onDataSetChanged();
    }

    /**
     * The image is the movie illustration only when verticalType equals VERTICAL_MOVIE's value;
     * any other type gets the TV image. verticalType must not be null because equals is called on
     * it.
     */
    @Override
    public void showEmptyState(String verticalType) {
        tv_recommended_find_movies_button.setText(String.format(getString(R.string.recommended_find_like_format_s), VerticalType.getLabel(verticalType)));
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
        // The list is scrolled to the top and the app bar expanded without animation before the
        // content becomes visible, so a new result set starts at the top.
        rv_recommended.scrollToPosition(0);
        abl_recommended_streaming_service.setExpanded(true, false);
        cl_recommended_result.setVisibility(View.VISIBLE);
        ll_recommended_no_result.setVisibility(View.GONE);
    }

    @Override
    public void showServiceFilters() {
        // The filter list and the no-service message are shown one at a time; showNoServiceFilters
        // does the reverse.
        tv_recommended_no_streaming_service.setVisibility(View.GONE);
        rv_recommended_streaming_service.scrollToPosition(0);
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
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        // Each time the fragment stops being visible, the presenter is asked to track a
        // scroll-to-top.
        if (!visible) {
            presenter.trackScrollToTop();
        }
    }

    @Override
    public void showDefaultKeytalks(String title, List<KeytalkModel> keytalkModelList) {
        ResultActivity.startWithKeytalks(getContext(), title, keytalkModelList);
    }

    /**
     * Adds two scroll listeners to the main list: an EndlessScrollListener that calls onLoadMore
     * with the given visible threshold, and a listener that reports the last visible position for
     * tracking.
     */
    private void setupPaging(int pagingThreshold) {
        EndlessScrollListener.Builder builder = new EndlessScrollListener.Builder();
        builder.setLayoutManager(rv_recommended.getLayoutManager());
        builder.setOnLoadMoreListener(this::onLoadMore);
        builder.setVisibleThreshold(pagingThreshold);
        rv_recommended.addOnScrollListener(builder.build());

        rv_recommended.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // The layout manager is read and cast once, so the list must already have a
            // LinearLayoutManager when setupPaging runs.
            private LinearLayoutManager layoutManager = (LinearLayoutManager) rv_recommended.getLayoutManager();
            private int lastPosition = 0;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int currentPosition = layoutManager.findLastVisibleItemPosition();
                // Only downward or zero scrolls are reported. NO_POSITION (-1) and repeated
                // positions are skipped, so last-visible positions of 4, 4, 6 report 4 then 6.
                // Because lastPosition starts at 0, position 0 is never reported.
                if (dy >= 0) {
                    if (currentPosition < 0 || lastPosition == currentPosition) {
                        return;
                    }
                    lastPosition = currentPosition;
                    presenter.trackScroll(lastPosition);
                }
            }
        });
    }

    /**
     * Tabs, adapters and paging are all in place before presenter.start runs.
     */
    @Override
    protected void initListeners() {
        // The listener is registered before start. When the presenter's first addTab goes into an
        // empty TabLayout, TabLayout selects that tab automatically, and the selection reaches
        // presenter.onTabSelected.
        setupTabs();
        setupRecyclerViews();
        setupPaging(10);
        presenter.start();
    }

    private void setupTabs() {
        tl_recommended_vertical.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tab with no tag or no custom view is ignored. addTab always sets the tag to
                // the tabCount the presenter supplied.
                if (NullChecks.isAbsent(tab.getTag()) || NullChecks.isAbsent(tab.getCustomView()))
                    return;

                // The tag is the index the presenter gave in addTab, unboxed from Integer.
                int verticalPosition = (Integer) tab.getTag();
                presenter.onTabSelected(verticalPosition);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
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
     * Builds the adapters here so they exist before setupRecyclerViews runs, then packs this view,
     * the type and both adapters into the presenter arguments.
     */
    private RecommendedPresenterArgs createPresenterModule() {

        // If getArguments() yields null, this throws instead of falling back to type 0.
        if (NullChecks.isNull(getArguments())) {
            throw new IllegalArgumentException("arguments is wrong.");
        }
        // Bundle.getInt returns 0 when the key is absent, so arguments without "recommended_type"
        // give type 0.
        recommendedType = getArguments().getInt("recommended_type");

        recommendedAdapter = new RecommendedAdapter(recommendedType);
        resultAdapter = recommendedAdapter;
        streamingServiceAdapter = new RecommendedStreamingSortAdapter(this::onItemClick);
        streamingServiceBase = streamingServiceAdapter;

        RecommendedPresenterArgs.ArgsBuilder builder = new RecommendedPresenterArgs.ArgsBuilder();
        builder.setView(this);
        builder.setType(recommendedType);
        builder.setAdapter(recommendedAdapter);
        builder.setKeytalkAdapter(streamingServiceAdapter);
        return builder.build();
    }


    /**
     * Attaches each adapter to its RecyclerView and adds a space decoration built with
     * hideLastDivider: dp_14 for the main list and dp_8 for the filter row.
     */
    private void setupRecyclerViews() {
        rv_recommended.setAdapter(recommendedAdapter);
        lib.recycler.decoration.RecyclerDecorationHelper.Builder decorationBuilder = lib.recycler.decoration.RecyclerDecorationHelper.with(getActivity());
        decorationBuilder.asSpace();
        decorationBuilder.hideLastDivider();
        // getDimension returns pixels as a float, and the cast truncates, so 36.75 becomes 36.
        decorationBuilder.size((int) getActivity().getResources().getDimension(R.dimen.dp_14));
        decorationBuilder.build().attachTo(rv_recommended);

        //Streaming Service
        rv_recommended_streaming_service.setAdapter(streamingServiceAdapter);
        lib.recycler.decoration.RecyclerDecorationHelper.Builder decorationBuilder2 = lib.recycler.decoration.RecyclerDecorationHelper.with(getActivity());
        decorationBuilder2.asSpace();
        decorationBuilder2.hideLastDivider();
        decorationBuilder2.size((int) getActivity().getResources().getDimension(R.dimen.dp_8));
        decorationBuilder2.build().attachTo(rv_recommended_streaming_service);
    }

    /**
     * The tab mode is checked on every add. Up to four tabs are fixed and fill the width; the
     * fifth addTab switches to scrollable with centred tabs.
     */
    @Override
    public void addTab(String verticalType, int tabCount) {
        TabLayout.Tab verticalTab = CustomTabView.createDarkVerticalTab(tl_recommended_vertical, verticalType, R.drawable.pr_selector_recommended_tab_icon);
        verticalTab.setTag(tabCount);
        tl_recommended_vertical.addTab(verticalTab);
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
     * Shows the badge on the first tab. It does nothing if that tab is missing or its custom view
     * is not a CustomTabView; the other three badge methods follow the same rule for their tab.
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

    /**
     * The TV badge methods work on the second tab, index 1.
     */
    @Override
    public void showTvUserScore() {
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
    public void hideTvUserScore() {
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
     * When the first tab is already selected, TabLayout reports a reselection, which the listener
     * ignores, so presenter.onTabSelected does not fire. After that the list is scrolled to the
     * top, the presenter resets its selection, and the app bar is expanded without animation.
     */
    public void resetTabs() {
        if (tl_recommended_vertical.getTabCount() > 0) {
            TabLayout.Tab firstTab = tl_recommended_vertical.getTabAt(0);
            tl_recommended_vertical.selectTab(firstTab);
        }
        rv_recommended.scrollToPosition(0);
        presenter.onResetSelection();
        abl_recommended_streaming_service.setExpanded(true, false);
    }

    /**
     * Any exception is caught and passed to Timber.e, so toggling the loading view never throws to
     * the caller.
     */
    private void showLoadingIndicator() {
        try {
            ct_recommended_loading_view.setVisibility(View.VISIBLE);
            ct_recommended_loading_view.start();
        } catch (Exception e) {
            timber.log.Timber.e(e);
        }
    }

    /**
     * Mirrors showLoadingIndicator: it hides and stops the loading view, and catches any exception
     * and logs it to Timber.e.
     */
    private void hideLoadingIndicator() {
        try {
            ct_recommended_loading_view.setVisibility(View.GONE);
            ct_recommended_loading_view.stop();
        } catch (Exception e) {
            timber.log.Timber.e(e);
        }
    }
}
