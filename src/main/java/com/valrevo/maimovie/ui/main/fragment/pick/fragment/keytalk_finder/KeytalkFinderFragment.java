/*
 * Shows a keytalk finder: a tab strip of module names above a vertical list of modules, a sort
 * dropdown, and an empty state for search results. The static factories put the request hash, an
 * initial UI type and the vertical into the arguments Bundle, and three of them also stash a
 * result list in PendingResults. initViews builds the presenter from those arguments and creates
 * both adapters on the way. initListeners must run after it, because it configures those adapters
 * and finally calls presenter.onViewReady(). From then on the presenter drives the screen through
 * KeytalkFinderView callbacks such as addTab, setSortLabel and showSearchEmpty.
 */
package com.valrevo.maimovie.ui.main.fragment.pick.fragment.keytalk_finder;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.valrevo.maimovie.base.adapter.ItemEventListener;
import com.valrevo.maimovie.base.BaseFragment;
import com.valrevo.maimovie.cache.PendingResults;
import com.valrevo.maimovie.constant.VerticalType;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.ui.main.fragment.pick.fragment.keytalk_finder.module_adapter.KeytalkModuleAdapter;
import com.valrevo.maimovie.ui.main.fragment.pick.fragment.keytalk_finder.sort_adapter.KeytalkSortAdapter;
import com.valrevo.maimovie.ui.result.ResultActivity;
import com.valrevo.maimovie.util.DisplayUtils;
import com.valrevo.maimovie.util.NullChecks;
import com.valrevo.maimovie.R;

import java.util.List;

public class KeytalkFinderFragment extends BaseFragment implements KeytalkFinderContract.KeytalkFinderView {

    @BindView(R.id.tl_keytalk_finder_keytalk_module)
    TabLayout                                   tl_keytalk_finder_keytalk_module;

    @BindView(R.id.ll_keytalk_finder_sort_container)
    View                                        ll_keytalk_finder_sort_container;

    @BindView(R.id.tv_keytalk_finder_sort)
    TextView                                    tv_keytalk_finder_sort;

    @BindView(R.id.iv_keytalk_finder_sort)
    ImageView                                   iv_keytalk_finder_sort;

    @BindView(R.id.cl_keytalk_finder_sort_items_container)
    View                                        cl_keytalk_finder_sort_items_container;

    @BindView(R.id.rv_keytalk_finder_sort_items)
    RecyclerView                                rv_keytalk_finder_sort_items;

    @BindView(R.id.rv_keytalk_finder_keytalk_module)
    RecyclerView                                rv_keytalk_finder_keytalk_module;

    @BindView(R.id.ll_keytalk_finder_search_engine_empty)
    View                                        ll_keytalk_finder_search_engine_empty;

    /**
     * Although it is bound to the generic imageView id, this holds the empty-state image that
     * showSearchEmpty swaps.
     */
    @BindView(R.id.imageView)
    ImageView                                   iv_keytalk_finder_search_engine_empty_image;

    @BindView(R.id.tv_keytalk_finder_search_engine_empty_find_result)
    TextView                                    tv_keytalk_finder_search_engine_empty_find_result;

    /**
     * The presenter is created in initViews and registered as a lifecycle observer;
     * releaseResources calls its onDestroy.
     */
    private KeytalkFinderContract presenter;

    private KeytalkModuleAdapter                keytalkAdapter;
    /**
     * This is the same object as keytalkAdapter, held through its ItemEventListener type so
     * refreshKeytalks can signal a data change. sortRefresher mirrors this arrangement for
     * sortItemsAdapter.
     */
    private ItemEventListener             keytalkRefresher;
    private KeytalkSortAdapter                 sortItemsAdapter;
    private ItemEventListener             sortRefresher;

    /**
     * This layout is used for every tab's custom view. applyInitialUiType swaps in the dark
     * variant for the search-engine type, which affects only tabs added after that call.
     */
    int                                         subTabLayoutRes = R.layout.layout_custom_tab_keytalk_finder_sub_tab;


    @OnClick(R.id.tv_keytalk_finder_search_engine_empty_find_result)
    void onClickFindResult() {
        presenter.onFindResultClicked();
    }

    /**
     * Toggles the sort list by its current visibility, so one tap opens it and the next tap closes
     * it.
     */
    @OnClick(R.id.ll_keytalk_finder_sort_container)
    void onClickSort() {
        if(cl_keytalk_finder_sort_items_container.getVisibility() == View.VISIBLE) {
            hideSortItems();
        } else {
            showSortItems();
        }
    }

    /**
     * Throws when the fragment has no arguments. The request hash from the arguments goes to both
     * adapters and also into the builder as the pick id. The keytalk list that a factory method
     * stashed is taken from PendingResults here.
     */
    private KeytalkFinderPresenterParams buildParams() {
        if(NullChecks.isNull(getArguments())) throw new IllegalArgumentException("arguments is wrong.");
        // The chained assignment makes keytalkRefresher and keytalkAdapter the same instance; the
        // next line does the same for sortRefresher and sortItemsAdapter.
        keytalkRefresher = keytalkAdapter = new KeytalkModuleAdapter(getContext(), getArguments().getString("keytalk_finder_request_activity_hash_code"), true);
        sortRefresher = sortItemsAdapter = new KeytalkSortAdapter(getArguments().getString("keytalk_finder_request_activity_hash_code"));

        KeytalkFinderPresenterParams.KeytalkFinderPresenterParamsBuilder builder = new KeytalkFinderPresenterParams.KeytalkFinderPresenterParamsBuilder();

        builder.setView(this);
        builder.setPickId(getArguments().getString("keytalk_finder_request_activity_hash_code"));
        builder.setModuleAdapter(keytalkAdapter);
        builder.setSortAdapter(sortItemsAdapter);
        builder.setInitialUiType(getArguments().getString("keytalk_finder_initial_ui_type"));
        builder.setSelectedCategory(getArguments().getString("keytalk_finder_vertical"));
        builder.setSelectedKeytalks(PendingResults.drainKeytalks());
        builder.setPendingTitle(getArguments().getString("keytalk_finder_move_to_module_title"));

        return builder.build();
    }

    /**
     * vertical is dereferenced first, so a null value throws NullPointerException. The movie
     * vertical gets one image, and every other vertical gets the second one.
     */
    @Override
    public void showSearchEmpty(final String vertical) {
        if(vertical.equals(VerticalType.VERTICAL_MOVIE.value)) {
            iv_keytalk_finder_search_engine_empty_image.setImageResource(2131231426);
        } else {
            iv_keytalk_finder_search_engine_empty_image.setImageResource(2131231427);
        }

        ll_keytalk_finder_search_engine_empty.setVisibility(View.VISIBLE);

        // The message fills the format's %s with the plural label that VerticalType gives for the
        // vertical.
        tv_keytalk_finder_search_engine_empty_find_result.setText(
                String.format(
                        getString(R.string.search_engine_empty_find_result_format_s),
                        VerticalType.getPluralLabel(vertical)
                )
        );
    }

    @Override
    public void showSortContainer() {
        ll_keytalk_finder_sort_container.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSortContainer() {
        ll_keytalk_finder_sort_container.setVisibility(View.GONE);
    }

    @Override
    public void openResult(final String vertical, final List<KeytalkModel> keytalks) {
        ResultActivity.startWithKeytalks(getContext(), vertical, keytalks);
    }

    /**
     * Opens the sort list and turns the arrow 180 degrees. hideSortItems sets the rotation back to
     * 0, so the arrow always matches the list state.
     */
    public void showSortItems() {
        cl_keytalk_finder_sort_items_container.setVisibility(View.VISIBLE);
        iv_keytalk_finder_sort.setRotation(180);
    }

    @Override
    public void hideSearchEmpty() {
        ll_keytalk_finder_search_engine_empty.setVisibility(View.GONE);
    }

    /**
     * The tag is the Integer that addTab stored; it is unboxed into the module index the list
     * scrolls to.
     */
    private void onSubTabClicked(final View view) {
        scrollToPosition((Integer)view.getTag());
    }

    /**
     * Any touch that reaches the open sort container closes it. Returning false leaves the event
     * unconsumed, so the container's normal touch handling still runs.
     */
    private boolean onSortItemsTouch(final View view, final MotionEvent event) {
        hideSortItems();
        return false;
    }

    @Override
    public void hideSortItems() {
        cl_keytalk_finder_sort_items_container.setVisibility(View.GONE);
        iv_keytalk_finder_sort.setRotation(0);
    }

    /**
     * The lists drop their adapters first, and then the presenter's onDestroy runs.
     */
    @Override
    protected void releaseResources() {
        clearAdapters();
        presenter.onDestroy();
    }

    @Override
    public void clearTabs() {
        tl_keytalk_finder_keytalk_module.removeAllTabs();
    }

    /**
     * The tab's custom view is inflated from subTabLayoutRes, and the name is set only when that
     * view's root is a TextView. index is stored both on the tab and on its view. The view tag is
     * what onSubTabClicked reads when the click listener scrolls the module list.
     */
    @Override
    public void addTab(final String tabName, final int index) {
        TabLayout.Tab tab = tl_keytalk_finder_keytalk_module.newTab();
        tab.setCustomView(subTabLayoutRes);
        if(tab.getCustomView() instanceof TextView) {
            ((TextView)tab.getCustomView()).setText(tabName);
        }
        tab.setTag(index);
        View tabRoot = tab.view;
        tabRoot.setTag(index);
        tabRoot.setOnClickListener(this::onSubTabClicked);
        tl_keytalk_finder_keytalk_module.addTab(tab);

        // When the strip is built from index 0, it is scrolled to its left edge so the first tab
        // is in view.
        if(index == 0) tl_keytalk_finder_keytalk_module.fullScroll(View.FOCUS_LEFT);
    }

    @Override
    public void refreshKeytalks() {
        keytalkRefresher.onDataSetChanged();
    }

    @Override
    public void onKeytalkStateChanged(final int moduleIndex, final int index, final boolean selected) {
        keytalkAdapter.setKeytalkSelected(moduleIndex, index, selected);
    }

    @Override
    public void onTabSelected(final int index) { keytalkAdapter.releaseKeytalks(index); }

    @Override
    public void scrollToPosition(final int moduleIndex) {
        // stopScroll() first ends any running scroll so it cannot carry the list away from the
        // target. An offset of 0 then puts module moduleIndex at the top. A null layout manager
        // returns early, and exceptions, such as a layout manager that is not a
        // LinearLayoutManager, are logged instead of thrown.
        try {
            LinearLayoutManager layoutManager
                    = (LinearLayoutManager) rv_keytalk_finder_keytalk_module.getLayoutManager();
            if(NullChecks.isAbsent(layoutManager)) return;
            rv_keytalk_finder_keytalk_module.stopScroll();
            layoutManager.scrollToPositionWithOffset(moduleIndex, 0);
        } catch (Exception e) {
            timber.log.Timber.e(e);
        }
    }

    @Override
    public void onKeytalkItemClicked(final int index) {
        keytalkAdapter.populateKeytalks(index);
    }

    @Override
    protected int getLayoutId() {
        if(NullChecks.isNull(getArguments())) throw new IllegalArgumentException("arguments is wrong.");
        // The initial UI type is read straight from the arguments. The search-engine type gets the
        // dark layout, and every other value, including null, gets the regular one.
        return "INITIAL_UI_TYPE_SEARCH_ENGINE".equals(getArguments().getString("keytalk_finder_initial_ui_type"))
                ? R.layout.fragment_keytalk_finder_dark
                : R.layout.fragment_keytalk_finder;
    }

    @Override
    protected void initViews() {
        // Building the params also creates both adapters, which initListeners and the later view
        // callbacks rely on.
        presenter = new KeytalkFinderPresenterImpl(buildParams());
        getLifecycle().addObserver(presenter);
    }

    private void setupKeytalkList() {
        rv_keytalk_finder_keytalk_module.setAdapter(keytalkAdapter);
        // keeps the selected module tab in step with the first visible module
        rv_keytalk_finder_keytalk_module.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // This starts at 0, so the listener does not reselect tab 0 while the list stays at
            // the first module.
            int lastPosition = 0;

            @Override
            public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
                super.onScrolled(recyclerView, dx, dy);

                try {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                    if(NullChecks.isPresent(layoutManager)) {
                        int currPosition = layoutManager.findFirstVisibleItemPosition();

                        if(lastPosition != currPosition) {
                            lastPosition = currPosition;
                            // For example, with 5 tabs a first visible position of 3 selects tab
                            // 3. Position 7 has no tab, so the last tab, 4, is selected. Position
                            // -1 (RecyclerView.NO_POSITION, an empty list) finds no tab and is
                            // below the tab count, so nothing is selected.
                            TabLayout.Tab tab = tl_keytalk_finder_keytalk_module.getTabAt(lastPosition);
                            if(NullChecks.isPresent(tab)) {
                                tab.select();
                            } else if(lastPosition >= tl_keytalk_finder_keytalk_module.getTabCount()) {
                                tl_keytalk_finder_keytalk_module.getTabAt(tl_keytalk_finder_keytalk_module.getTabCount() - 1).select();
                            }
                        }
                    }
                } catch(Exception e) {
                    timber.log.Timber.e(e);
                }
            }
        });
    }

    private void setupSortItems() {
        // The adapter is attached before the context check, so the sort list still works when the
        // spacing decoration is skipped. The decoration puts 4dp gaps between sort items and none
        // after the last one.
        rv_keytalk_finder_sort_items.setAdapter(sortItemsAdapter);
        if(NullChecks.isAbsent(getContext())) return;

        lib.recycler.decoration.RecyclerDecorationHelper.Builder builder = lib.recycler.decoration.RecyclerDecorationHelper.with(getContext());
        builder.asSpace();
        builder.hideLastDivider();
        builder.size(DisplayUtils.dpToPx(4.0F));
        builder.build().attachTo(rv_keytalk_finder_sort_items);
    }

    private void setupSortTouch() {
        cl_keytalk_finder_sort_items_container.setOnTouchListener(this::onSortItemsTouch);
    }

    @Override
    public void refreshSortItems() {
        sortRefresher.onDataSetChanged();
    }

    @Override
    public void onSortItemSelected(final int groupIndex, final int sortIndex) {
        keytalkAdapter.playKeytalk(groupIndex, sortIndex);
    }

    private void clearAdapters() {
        rv_keytalk_finder_keytalk_module.setAdapter(null);
        rv_keytalk_finder_sort_items.setAdapter(null);
    }

    public static KeytalkFinderFragment newDefaultInstance(final String requestActivityHash, final String vertical, final List<KeytalkModel> results) {
        // The result list goes through PendingResults rather than the Bundle, and buildParams
        // picks it up with drainKeytalks. Only the strings below travel in the arguments.
        PendingResults.setKeytalks(results);

        KeytalkFinderFragment fragment = new KeytalkFinderFragment();
        Bundle args = new Bundle();
        args.putString("keytalk_finder_request_activity_hash_code", requestActivityHash);
        args.putString("keytalk_finder_initial_ui_type", "INITIAL_UI_TYPE_DEFAULT");
        args.putString("keytalk_finder_vertical", vertical);
        fragment.setArguments(args);
        return fragment;
    }

    public static KeytalkFinderFragment newAddInstance(final String requestActivityHash, final String vertical, final List<KeytalkModel> results) {
        PendingResults.setKeytalks(results);

        KeytalkFinderFragment fragment = new KeytalkFinderFragment();
        Bundle args = new Bundle();
        args.putString("keytalk_finder_request_activity_hash_code", requestActivityHash);
        args.putString("keytalk_finder_initial_ui_type", "INITIAL_UI_TYPE_ADD");
        args.putString("keytalk_finder_vertical", vertical);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * This works like newAddInstance but also stores a module title under the key that buildParams
     * passes to setPendingTitle.
     */
    public static KeytalkFinderFragment newAddInstanceWithTitle(final String requestActivityHash, final String vertical, final List<KeytalkModel> results, final String moveToModuleTitle) {
        PendingResults.setKeytalks(results);

        KeytalkFinderFragment fragment = new KeytalkFinderFragment();
        Bundle args = new Bundle();
        args.putString("keytalk_finder_request_activity_hash_code", requestActivityHash);
        args.putString("keytalk_finder_initial_ui_type", "INITIAL_UI_TYPE_ADD");
        args.putString("keytalk_finder_vertical", vertical);
        args.putString("keytalk_finder_move_to_module_title", moveToModuleTitle);
        fragment.setArguments(args);
        return fragment;
    }

    public static KeytalkFinderFragment newAwardInstance(final String requestActivityHash, final String vertical) {
        KeytalkFinderFragment fragment = new KeytalkFinderFragment();
        Bundle args = new Bundle();
        args.putString("keytalk_finder_request_activity_hash_code", requestActivityHash);
        args.putString("keytalk_finder_initial_ui_type", "INITIAL_UI_TYPE_AWARD");
        args.putString("keytalk_finder_vertical", vertical);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * This also carries a move-to-module title but, unlike the add factories, sets nothing in
     * PendingResults.
     */
    public static KeytalkFinderFragment newProfileInstance(final String requestActivityHash, final String vertical, final String moveToModuleTitle) {
        KeytalkFinderFragment fragment = new KeytalkFinderFragment();
        Bundle args = new Bundle();
        args.putString("keytalk_finder_request_activity_hash_code", requestActivityHash);
        args.putString("keytalk_finder_initial_ui_type", "INITIAL_UI_TYPE_PROFILE");
        args.putString("keytalk_finder_vertical", vertical);
        args.putString("keytalk_finder_move_to_module_title", moveToModuleTitle);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * This is the only factory whose initial UI type selects the dark layout and the dark tabs.
     */
    public static KeytalkFinderFragment newSearchEngineInstance(final String requestActivityHash, final String searchEngineType, final String vertical) {
        KeytalkFinderFragment fragment = new KeytalkFinderFragment();
        Bundle args = new Bundle();
        args.putString("keytalk_finder_request_activity_hash_code", requestActivityHash);
        args.putString("keytalk_finder_initial_ui_type", "INITIAL_UI_TYPE_SEARCH_ENGINE");
        args.putString("keytalk_finder_search_engine_type", searchEngineType);
        args.putString("keytalk_finder_vertical", vertical);
        fragment.setArguments(args);
        return fragment;
    }

    private void applyInitialUiType() {
        // getArguments() is not checked here, because getLayoutId already throws when it is null.
        // The tab layout and the adapter theme are switched before presenter.onViewReady, so any
        // tab added afterwards uses the dark look.
        if("INITIAL_UI_TYPE_SEARCH_ENGINE".equals(getArguments().getString("keytalk_finder_initial_ui_type"))) {
            subTabLayoutRes = R.layout.layout_custom_tab_keytalk_finder_sub_tab_dark;
            keytalkAdapter.setDarkTheme(true);
        }
    }

    @Override
    public void setSortLabel(final String sortLabel) {
        tv_keytalk_finder_sort.setText(sortLabel);
    }

    @Override
    protected void initListeners() {
        setupKeytalkList();
        setupSortItems();
        setupSortTouch();
        // OR-ing the flag adds the underline while keeping the paint flags the TextView already
        // has.
        tv_keytalk_finder_sort.setPaintFlags(tv_keytalk_finder_sort.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        applyInitialUiType();
        // This is called last, after the list, sort items, touch handling and theme are in place,
        // so the presenter's first callbacks find the screen fully set up.
        presenter.onViewReady();
    }
}
