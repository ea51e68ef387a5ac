/*
 * Hosts the category search screen: one tab per VerticalType label above a list of category
 * labels. initViews creates the adapter and presenter and registers the presenter as a lifecycle
 * observer. initListeners then adds the tabs, attaches decoration and adapter to the list, and
 * calls presenter.start, so initViews must run first. Selecting a tab passes its index to the
 * presenter, which fills the adapter and calls back showCategory and scrollToTop. releaseResources
 * removes the adapter from the list and detaches the presenter.
 */
package com.valrevo.maimovie.ui.main.fragment.search.category;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.constant.VerticalType;
import com.valrevo.maimovie.base.adapter.ItemEventListener;
import com.valrevo.maimovie.base.BaseFragment;
import com.valrevo.maimovie.ui.main.fragment.search.category.adapter.SearchCategoryAdapter;
import com.valrevo.maimovie.ui.view.CustomTabView;
import com.valrevo.maimovie.util.NullChecks;

import java.util.List;

public class SearchCategoryFragment extends BaseFragment implements SearchCategoryContract.View {

    @BindView(R.id.tl_search_category)
    TabLayout tl_search_category;

    @BindView(R.id.rv_search_category_categories)
    RecyclerView rv_search_category_categories;

    private SearchCategoryAdapter adapter;

    private SearchCategoryContract presenter;

    private ItemEventListener categoryRefresher;

    private SearchCategoryPresenterParams createPresenterParams() {
        // One SearchCategoryAdapter fills three roles: the list's adapter, the presenter's data
        // source, and the listener notified in scrollToTop.
        categoryRefresher = adapter = new SearchCategoryAdapter();
        SearchCategoryPresenterParams.Builder params = new SearchCategoryPresenterParams.Builder();
        params.setView(this);
        params.setDataSource(adapter);
        return params.build();
    }

    private void clearCategories() {
        rv_search_category_categories.setAdapter(null);
    }

    private void setupDecoration() {
        lib.recycler.decoration.RecyclerDecorationHelper.Builder recyclerDecorationBuilder = lib.recycler.decoration.RecyclerDecorationHelper.with(getContext());
        recyclerDecorationBuilder.asSpace();
        recyclerDecorationBuilder.hideLastDivider();
        recyclerDecorationBuilder.size((int) getResources().getDimension(R.dimen.dp_1));
        recyclerDecorationBuilder.color(getResources().getColor(R.color.color_FFE9ECEF, null));
        lib.recycler.decoration.RecyclerDecorationHelper decorationHelper = recyclerDecorationBuilder.build();
        decorationHelper.attachTo(rv_search_category_categories);
        rv_search_category_categories.setAdapter(adapter);
    }

    private void setupTabs() {
        List<String> titles = VerticalType.getLabels();
        for (int i = 0; i < titles.size(); i++) {
            TabLayout.Tab tabLayout = CustomTabView.createVerticalTab(tl_search_category, titles.get(i), null);
            // The tag is the tab's index. The presenter uses it to index VerticalType.getValues(),
            // so labels and values must be in the same order.
            tabLayout.setTag(i);
            tl_search_category.addTab(tabLayout);
        }
        // More than four tabs scroll and are centred; five labels give a scrollable strip, while
        // four or fewer fill the width.
        if (tl_search_category.getTabCount() > 4) {
            tl_search_category.setTabMode(TabLayout.MODE_SCROLLABLE);
            tl_search_category.setTabGravity(TabLayout.GRAVITY_CENTER);
        } else {
            tl_search_category.setTabMode(TabLayout.MODE_FIXED);
            tl_search_category.setTabGravity(TabLayout.GRAVITY_FILL);
        }
        // The listener is added after the tabs, so TabLayout's automatic selection of the first
        // added tab never reaches the presenter. presenter.start sets the initial category
        // instead.
        tl_search_category.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (!NullChecks.isPresent(tab.getTag())) {
                    return;
                }
                presenter.selectCategory((Integer) tab.getTag());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void scrollToTop() {
        rv_search_category_categories.scrollToPosition(0);
        // Besides scrolling, this notifies the adapter through categoryRefresher after the
        // presenter has replaced its data.
        categoryRefresher.onDataSetChanged();
    }

    @Override
    public void onResume() {
        presenter.stop();
        super.onResume();
    }

    @Override
    public void showCategory(String category) {
        adapter.setCategory(category);
    }

    @Override
    protected void releaseResources() {
        clearCategories();
        presenter.detach();
    }

    @Override
    protected void initViews() {
        presenter = new SearchCategoryPresenterImpl(createPresenterParams());
        getLifecycle().addObserver(presenter);
    }

    @Override
    protected void initListeners() {
        setupTabs();
        setupDecoration();
        presenter.start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_category;
    }
}
