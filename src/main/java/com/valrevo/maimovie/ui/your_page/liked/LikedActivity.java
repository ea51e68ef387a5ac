/*
 * Shows the user's liked items as a grid with one tab per category, and is the view half of a
 * presenter pair. initViews builds one LikedAdapter that is both the presenter's list model and
 * the refresher this screen notifies. It then creates LikedPresenterImpl, registers it with the
 * lifecycle, wires the grid, tabs and empty button, and calls attachView. The presenter puts data
 * into the shared adapter and calls back through LikedView methods such as onListLoaded,
 * onItemsInserted, showEmpty and showResultCount, which switch visibility and tell the adapter to
 * refresh. Tab selection, scrolling to the end and onResume send requests back to the presenter.
 */
package com.valrevo.maimovie.ui.your_page.liked;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.valrevo.maimovie.App;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.BaseActivity;
import com.valrevo.maimovie.base.adapter.ItemEventListener;
import com.valrevo.maimovie.constant.VerticalType;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.ui.main.MainActivity;
import com.valrevo.maimovie.ui.result.ResultActivity;
import com.valrevo.maimovie.ui.view.CustomTabView;
import com.valrevo.maimovie.ui.view.LoadingView;
import com.valrevo.maimovie.ui.your_page.liked.adapter.LikedAdapter;
import com.valrevo.maimovie.ui.your_page.liked.decoration.GridSpacingItemDecoration;
import com.valrevo.maimovie.util.DebouncedClickListener;
import com.valrevo.maimovie.util.EndlessScrollListener;
import com.valrevo.maimovie.util.JsonUtils;
import com.valrevo.maimovie.util.NullChecks;
import com.valrevo.maimovie.utils.ga.MyScreenTracker;
import com.valrevo.maimovie.utils.ga.MyTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LikedActivity extends BaseActivity implements LikedPresenter.LikedView {
    @BindView(R.id.tl_liked_vertical)
    TabLayout tl_liked_vertical;
    @BindView(R.id.fl_liked_content_container)
    FrameLayout fl_liked_content_container;
    @BindView(R.id.ll_liked_result_container)
    LinearLayout ll_liked_result_container;
    @BindView(R.id.tv_liked_result_count)
    TextView tv_liked_result_count;
    @BindView(R.id.rv_liked_result)
    RecyclerView rv_liked_result;
    @BindView(R.id.ll_liked_empty_container)
    LinearLayout ll_liked_empty_container;
    @BindView(R.id.iv_liked_empty_image)
    ImageView iv_liked_empty_image;
    @BindView(R.id.tv_liked_empty_button)
    TextView tv_liked_empty_button;
    @BindView(R.id.ct_liked_loading_view)
    LoadingView ct_liked_loading_view;

    private LikedPresenter presenter;
    private LikedAdapter adapter;
    /**
     * Same object as adapter, seen through its ItemEventListener side; it is used only to report
     * which rows changed after the presenter has altered the data.
     */
    private ItemEventListener likedRefresher;
    /**
     * Category value of the selected tab, starting at movies. It drives the empty-button action,
     * the analytics label and the reload in onResume, and it is kept apart from the presenter's
     * own current category.
     */
    private String currentCategory = VerticalType.VERTICAL_MOVIE.value;

    private void onLoadMore() {
        presenter.loadNextPage();
    }

    private void onEmptyButtonClick(View view) {
        MyTracker.click_yourpage_liked_search_result(currentCategory);

        // Movies and TV open the results for the default keytalk, other categories go back to the main screen
        if (VerticalType.isMovieValue(currentCategory) || VerticalType.isTvValue(currentCategory)) {
            // Only the first element of the configured default keytalk array is used. When that
            // array is null or empty, the click does nothing beyond the tracking call.
            JsonArray your_taste_default_keytalk = App.getInstance().getAppConfig().getYour_taste_default_keytalk();

            if (your_taste_default_keytalk != null && your_taste_default_keytalk.size() > 0) {
                KeytalkModel keytalk = KeytalkModel.create(JsonUtils.getJsonObject(your_taste_default_keytalk.get(0)));

                List<KeytalkModel> keytalks = new ArrayList<>();
                keytalks.add(keytalk);
                ResultActivity.startWithKeytalks(this, currentCategory, keytalks);
            }
        } else {
            // finish() closes this screen so the keyword search replaces it.
            MainActivity.startKeywordSearch(this);
            finish();
        }
    }

    /**
     * Must run before setupRecyclerView, which attaches the adapter created here. The presenter
     * gets the adapter as a ListModel and changes its data, while this activity keeps the same
     * instance to send change notifications.
     */
    private LikedPresenterParams buildPresenterParams() {
        adapter = new LikedAdapter();
        likedRefresher = adapter;

        LikedPresenterParams.Builder builder = new LikedPresenterParams.Builder();
        builder.setView(this);
        builder.setAdapter(adapter);

        return builder.build();
    }

    /**
     * Accepts only 2 or 3 columns; any other count returns with no change. The spacing decoration
     * is read at index 0, where setupRecyclerView installs it. It gets spacing 24 for two columns
     * and 32 for three, so setSpanCount(3) sets three columns with spacing 32.
     */
    private void setSpanCount(int spanCount){
        switch(spanCount){
            case 2:
            case 3:
                break;
            default:
                return;
        }

        RecyclerView.LayoutManager layoutManager = rv_liked_result.getLayoutManager();
        RecyclerView.ItemDecoration itemDecoration = null;
        if (rv_liked_result.getItemDecorationCount() > 0){
            itemDecoration = rv_liked_result.getItemDecorationAt(0);
        }

        if(layoutManager instanceof GridLayoutManager){
            ((GridLayoutManager) layoutManager).setSpanCount(spanCount);
        }

        if(itemDecoration instanceof GridSpacingItemDecoration){
            GridSpacingItemDecoration gridSpacingItemDecoration = (GridSpacingItemDecoration) itemDecoration;
            gridSpacingItemDecoration.setSpanCount(spanCount);
            gridSpacingItemDecoration.setSpacing((spanCount == 2) ? 24 : 32);
        }
    }

    /**
     * Registered before attachView, whose addTabs call creates the tabs, so any selection made
     * while the tabs are being added already reaches this listener.
     */
    private void setupTabs() {
        tl_liked_vertical.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs without the position tag or a custom view are ignored, because both are
                // needed below.
                if (NullChecks.isAbsent(tab.getTag()) || NullChecks.isAbsent(tab.getCustomView())) {
                    return;
                }

                int index = (Integer) tab.getTag();
                CustomTabView customTab = (CustomTabView) tab.getCustomView();
                String title = customTab.getTabName();

                // The custom view's label is mapped back to its category value. The empty-state
                // button text is then rebuilt with the plural label, and the presenter switches by
                // tab position, which is the tag set in addTab.
                currentCategory = VerticalType.getValueForLabel(title);
                tv_liked_empty_button.setText(String.format(getString(R.string.liked_find_like_format_s), VerticalType.getPluralLabelOrDefault(currentCategory)));
                presenter.selectTab(index);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void setupEmptyButton() {
        tv_liked_empty_button.setOnClickListener(new DebouncedClickListener(v -> onEmptyButtonClick(v)));
    }

    /**
     * The presenter's readTypeFromIntent reads the type extra: 1 selects movies, 2 selects TV and
     * any other value selects persons. CLEAR_TOP together with SINGLE_TOP reuses an instance
     * already on the back stack and closes the activities above it, instead of stacking a new one.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, LikedActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    //region Liked Presenter View
    @Override
    public void showEmpty(String category) {
        // Movies and TV each have their own empty illustration; every other category uses the
        // persons image.
        if (VerticalType.isMovieValue(category)) {
            iv_liked_empty_image.setImageResource(R.drawable.img_like_no_item_movie);
        } else if (VerticalType.isTvValue(category)) {
            iv_liked_empty_image.setImageResource(R.drawable.img_like_no_item_tvs);
        } else {
            iv_liked_empty_image.setImageResource(R.drawable.img_like_no_item_persons);
        }

        ll_liked_empty_container.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateTabBadges(Map<String, Boolean> map) {
        // Each tab's text is mapped back to a category value to look up the map. A category absent
        // from the map gets no badge, so a map holding only the movie value leaves every other tab
        // unbadged.
        int count = tl_liked_vertical.getTabCount();
        for (int i = 0; i < count; i++) {
            TabLayout.Tab tab = tl_liked_vertical.getTabAt(i);
            if (tab == null) continue;

            String label = tab.getText().toString();
            label = VerticalType.getValueForLabel(label);

            boolean isBadgeVisible = false;
            if (map.containsKey(label)) {
                isBadgeVisible = map.get(label);
            }

            View view = tab.getCustomView();
            // Only custom tab views can show a badge; any other view is skipped.
            if (view instanceof CustomTabView) {
                CustomTabView customTabView = (CustomTabView) view;
                customTabView.setVisibleBadge(isBadgeVisible);
            }
        }
    }

    @Override
    public void onStringEvent(String category, String id, boolean liked, Class clz) {
        // Like toggles from the list go to the presenter, which updates its cached items and the
        // shown count.
        presenter.setLiked(category, id, liked, clz);
    }

    @Override
    public void showContent() {
        fl_liked_content_container.setVisibility(View.VISIBLE);
        // Stops the loading animation as well as hiding it.
        ct_liked_loading_view.setVisibility(View.GONE);
        ct_liked_loading_view.stop();
    }

    @Override
    public void showLoading() {
        // Hides the whole content area, list and empty state alike, while the loader animates.
        fl_liked_content_container.setVisibility(View.GONE);
        ct_liked_loading_view.setVisibility(View.VISIBLE);
        ct_liked_loading_view.start();
    }
    //endregion

    @Override
    protected void releaseResources() {
        // Cancels the pending page request and drops the presenter's references to this view, the
        // adapter and the api.
        presenter.detachView();
    }

    @Override
    protected void initViews() {
        // Order matters. The presenter needs the adapter from buildPresenterParams, and the grid
        // needs that same adapter. attachView must come last because it adds tabs and starts
        // loading through callbacks into the views set up here.
        LikedPresenterParams presenterParams = buildPresenterParams();
        presenter = new LikedPresenterImpl(presenterParams);
        // Lets the presenter, a LifecycleObserver, receive this activity's lifecycle events.
        getLifecycle().addObserver(presenter);

        setupRecyclerView();
        setupTabs();
        setupEmptyButton();

        MyScreenTracker.screen_view_yourpage_liked();
        presenter.attachView();
    }

    @Override
    public void onItemsInserted(int start, int count) {
        // Hidden because appended rows mean the list is not empty.
        ll_liked_empty_container.setVisibility(View.GONE);
        // Reports the appended range through likedRefresher. For example, 20 items already shown plus 20
        // new gives start 20 and count 20.
        likedRefresher.onItemRangeInserted(start, count);
    }

    @Override
    public void onListLoaded(String category) {
        // Movies and TV use two columns and every other category uses three. The empty view is
        // hidden before the full refresh, and showEmpty may show it again afterwards.
        if (VerticalType.isMovieValue(category) || VerticalType.isTvValue(category)) {
            setSpanCount(2);
        } else {
            setSpanCount(3);
        }

        ll_liked_empty_container.setVisibility(View.GONE);
        likedRefresher.onDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_liked;
    }

    //region setups
    public void setupRecyclerView() {
        rv_liked_result.setAdapter(adapter);

        // Starts as a two-column grid with spacing 24 and top edge padding 16, which matches the
        // movie default; setSpanCount later changes the columns and spacing in place.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        rv_liked_result.setLayoutManager(layoutManager);

        int spanCount = 2;
        int spacing = 24;
        int edgePaddingTop = 16;

        GridSpacingItemDecoration decor = new GridSpacingItemDecoration(spanCount, spacing, edgePaddingTop);
        rv_liked_result.addItemDecoration(decor);

        RecyclerView recyclerView = rv_liked_result;
        // The endless-scroll listener reads the grid's layout manager and calls onLoadMore, which
        // asks the presenter for the next page of its current category.
        EndlessScrollListener.Builder builder = new EndlessScrollListener.Builder();
        builder.setLayoutManager(recyclerView.getLayoutManager());
        builder.setListener(() -> onLoadMore());
        recyclerView.addOnScrollListener(builder.build());
    }

    @Override
    protected void onResume(){
        super.onResume();
        // Reloads only while the adapter holds no items. loadFirstPage cancels any request still
        // pending before issuing its own, so a first load already in flight is replaced.
        if(adapter.size() == 0){
            presenter.loadFirstPage(currentCategory);
        }
    }
    //endregion

    @Override
    public void addTab(String title, int position){
        // The persons label is shown as People. That title becomes the tab name that onTabSelected
        // maps back to a category.
        if(title.equals("Persons")){
            title = "People";
        }

        TabLayout.Tab tab = CustomTabView.createVerticalTab(tl_liked_vertical, title, R.drawable.ico_navi3_likete_inuse);
        // The tag holds the label's position in VerticalType.getAllLabels, which selectTab uses to
        // pick the category.
        tab.setTag(position);
        tab.setText(title);

        tl_liked_vertical.addTab(tab);

        // Up to four tabs fill the width at a fixed size; a fifth tab switches the strip to a
        // centred, scrollable one.
        if (tl_liked_vertical.getTabCount() > 4) {
            tl_liked_vertical.setTabMode(TabLayout.MODE_SCROLLABLE);
            tl_liked_vertical.setTabGravity(TabLayout.GRAVITY_CENTER);
        } else {
            tl_liked_vertical.setTabMode(TabLayout.MODE_FIXED);
            tl_liked_vertical.setTabGravity(TabLayout.GRAVITY_FILL);
        }
    }

    @Override
    public void showResultCount(int count) {
        String label = String.format(getString(R.string.liked_count_format_d), count);
        tv_liked_result_count.setText(label);
    }
}
