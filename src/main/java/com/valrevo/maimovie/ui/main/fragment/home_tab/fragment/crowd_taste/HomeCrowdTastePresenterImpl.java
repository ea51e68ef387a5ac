/*
 * Drives a paged home-feed list. On start it shows a cached JSON response from preferences, or
 * fetches page 0 when none is cached. Further pages are buffered in pendingItems and moved into
 * the shared tabList ten at a time. Fetches go through MainContentApi on the computation scheduler
 * and most are delivered on the main thread. The isLoading, isFooterAdded and isLoadPending flags
 * coordinate loadMoreIfNeeded, onPageLoaded and showNextBatch so a second next-page request is not
 * started while one runs, and paging stops once an empty page yields a footer item. Bus events
 * from view holders, filters and region changes are routed to the view or trigger reloadFirstPage,
 * which resets all paging state.
 */
package com.valrevo.maimovie.ui.main.fragment.home_tab.fragment.crowd_taste;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valrevo.maimovie.App;
import com.valrevo.maimovie.base.adapter.ListModel;
import com.valrevo.maimovie.base.presenter.DisposableBasePresenter;
import com.valrevo.maimovie.base.viewholder.ChartViewHolder;
import com.valrevo.maimovie.constant.VerticalType;
import com.valrevo.maimovie.api.MainContentApi;
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.events.TypedValue2;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.manager.filter.FilterManager;
import com.valrevo.maimovie.storage.prefs.AppPreferences;
import com.valrevo.maimovie.ui.filter.FilterPresenterImpl;
import com.valrevo.maimovie.ui.main.MainPresenterImpl;
import com.valrevo.maimovie.ui.main.fragment.home_tab.sections.HomeSectionType;
import com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.HomeFooterViewHolder;
import com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.config.HomeKeytalkConfigViewHolder;
import com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.taste_exploration.HomeTasteExplorationViewHolder;
import com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.taste_ranking.HomeTasteRankingKeytalkView;
import com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.top_streaming_request.HomeTopStreamingRequestSingleViewHolder;
import com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.top_streaming_request.HomeTopStreamingRequestViewHolder;
import com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.voice_multi.HomeVoiceMultiViewHolder;
import com.valrevo.maimovie.ui.main.fragment.web_profile.WebProfilePresenterImpl;
import com.valrevo.maimovie.ui.select_region.SelectRegionPresenterImpl;
import com.valrevo.maimovie.ui.view.bottom_bar.BottomBar;
import com.valrevo.maimovie.ui.view.dialog.MainTutorialDialogFragment;
import com.valrevo.maimovie.util.GlideUtils;
import com.valrevo.maimovie.util.JsonListUtils;
import com.valrevo.maimovie.util.JsonUtils;
import com.valrevo.maimovie.util.LikeStatusUtils;
import com.valrevo.maimovie.util.NullChecks;
import com.valrevo.maimovie.util.RxSchedulers;
import com.valrevo.maimovie.utils.ga.MyScreenTracker;
import com.valrevo.maimovie.utils.ga.MyTracker;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class HomeCrowdTastePresenterImpl extends DisposableBasePresenter implements Presenter {
    /**
     * Batch size for moving buffered items into tabList, and the buffer level below which
     * loadMoreIfNeeded fetches another page.
     */
    private static final int PAGE_ITEM_COUNT = 10;

    private Presenter.View view;
    private ListModel<JsonObject> tabList;
    private MainContentApi repository;
    private Handler mainHandler;
    private CompositeDisposable disposables;

    /**
     * Server page number: incremented before each next-page fetch, decremented again by
     * onLoadMoreError when that fetch fails, and reset to 0 by reloadFirstPage.
     */
    private AtomicInteger pageIndex;
    /**
     * isLoading marks a next-page fetch in flight; isFooterAdded marks that an empty page arrived
     * and paging has ended; isLoadPending marks that showNextBatch found the buffer empty and
     * waits for onPageLoaded to call it again.
     */
    private boolean isLoading;
    private boolean isFooterAdded;
    private boolean isLoadPending;
    private int currentTab;
    /**
     * Filter selections sent with every fetch; reloaded from FilterManager when filters are
     * applied or the region changes.
     */
    JsonArray selectedData;
    JsonArray selectedKeytalks;

    private Disposable refreshDisposable;
    private Disposable loadDisposable;

    /**
     * Items fetched but not yet shown; showNextBatch moves at most PAGE_ITEM_COUNT of them into
     * tabList per call.
     */
    private List<JsonObject> pendingItems;
    /**
     * Tab indexes whose dwell event has already been posted; a missing key means the tab is not
     * yet tracked.
     */
    private Map<Integer, Boolean> tabTrackedMap;

    public HomeCrowdTastePresenterImpl(PresenterParams params) {
        pageIndex = new AtomicInteger(0);
        this.isLoading = false;
        isFooterAdded = false;
        isLoadPending = false;
        currentTab = 0;
        selectedData = new JsonArray();
        selectedKeytalks = new JsonArray();
        pendingItems = new ArrayList<>();
        tabTrackedMap = new HashMap<>();

        view = params.getView();
        tabList = params.getDataSource();
        repository = new MainContentApi();
        mainHandler = new Handler(Looper.getMainLooper());
        disposables = new CompositeDisposable();

        subscribeEvents();
    }

    /**
     * Handles a next-page response on the main thread, copying the response's shared
     * view_type_info into each item. For a non-empty page, isLoading is cleared before
     * loadMoreIfNeeded so it can chain another fetch; e.g. 3 buffered plus 4 new makes 7, fewer
     * than 10, so page index+1 is requested at once. A waiting showNextBatch is then served. An
     * empty page ends paging by buffering a footer item, which appears on the next showNextBatch.
     */
    private void onPageLoaded(JsonObject jsonObject) {
        List<JsonObject> temp = JsonListUtils.toLabelList(jsonObject, "data");

        for (int i = 0; i < temp.size(); i++) {
            temp.get(i).add("view_type_info", JsonUtils.getJsonObject(jsonObject, "view_type_info"));
        }

        if (NullChecks.isListNotEmpty(temp)) {
            pendingItems.addAll(temp);

            prefetchImages(temp);

            isLoading = false;
            loadMoreIfNeeded();
            if (isLoadPending) {
                showNextBatch();
            }
        } else {
            isFooterAdded = true;

            JsonObject jsonFooter = new JsonObject();
            jsonFooter.addProperty("view_type", HomeSectionType.FOOTER.getLabel());
            jsonFooter.addProperty("tab_type", "crowd_taste");
            temp.add(jsonFooter);

            pendingItems.addAll(temp);
        }
    }

    /**
     * Clears the loading flag so a later loadMoreIfNeeded can request the page again; pageIndex
     * has already been decremented by onLoadMoreError through doOnError.
     */
    private void onPageLoadError(Throwable throwable) {
        timber.log.Timber.e(throwable);
        isLoading = false;
    }

    /**
     * Dispatches bus events by type through a chain of instanceof checks; types not listed are
     * ignored. Filter and region changes reload from page 0 with fresh selections. The tutorial
     * and refresh tracking branches first check that tabList has an item at currentTab.
     */
    private void onBusEvent(Object event) {
        if (event instanceof TabRefreshEvent) {
            EventBus.post(new ChartViewHolder.ValueEvent(currentTab, "crowd_taste"));
        } else if (event instanceof TabScrollEvent) {
            EventBus.post(new ChartViewHolder.PositionEvent(currentTab));
        } else if (event instanceof HomeVoiceMultiViewHolder.AboutEvent) {
            currentView().showTabAt(3);
        } else if (event instanceof HomeKeytalkConfigViewHolder.KeytalkAboutEvent) {
            currentView().showTabAt(4);
        } else if (event instanceof HomeTopStreamingRequestViewHolder.AboutEvent) {
            HomeTopStreamingRequestViewHolder.AboutEvent eventDetail = (HomeTopStreamingRequestViewHolder.AboutEvent) event;
            String vertical = eventDetail.getVertical();
            if (VerticalType.isMovieValue(vertical)) {
                currentView().showLoadingMore();
            } else {
                currentView().showNetworkError();
            }
        } else if (event instanceof HomeTopStreamingRequestSingleViewHolder.SingleAboutEvent) {
            HomeTopStreamingRequestSingleViewHolder.SingleAboutEvent eventDetail = (HomeTopStreamingRequestSingleViewHolder.SingleAboutEvent) event;
            String vertical = eventDetail.getVertical();
            if (VerticalType.isMovieValue(vertical)) {
                currentView().showLoadingMore();
            } else {
                currentView().showNetworkError();
            }
        } else if (event instanceof HomeTasteRankingKeytalkView.KeytalkClickEvent) {
            HomeTasteRankingKeytalkView.KeytalkClickEvent eventDetail = (HomeTasteRankingKeytalkView.KeytalkClickEvent) event;
            eventDetail.getPosition();
            KeytalkModel keytalkModel = eventDetail.getKeytalk();
            String vertical = eventDetail.getVertical();

            // Wraps the single clicked keytalk in a list so both keytalk click events share
            // View.showKeytalks.
            List<KeytalkModel> list = new ArrayList<>();
            list.add(keytalkModel);
            currentView().showKeytalks(vertical, list);
        } else if (event instanceof HomeTasteExplorationViewHolder.KeytalkClickEvent) {
            HomeTasteExplorationViewHolder.KeytalkClickEvent eventDetail = (HomeTasteExplorationViewHolder.KeytalkClickEvent) event;
            String vertical = eventDetail.getVertical();
            List<KeytalkModel> list = eventDetail.getKeytalks();
            currentView().showKeytalks(vertical, list);
        } else if (event instanceof FilterPresenterImpl.FilterAppliedEvent) {
            selectedData = FilterManager.getInstance().getSelectedDataArray("crowd_taste");
            selectedKeytalks = FilterManager.getInstance().getSelectedKeytalkAllArray("crowd_taste");

            reloadFirstPage(false);
        } else if (event instanceof HomeFooterViewHolder.FilterEvent) {
            HomeFooterViewHolder.FilterEvent eventDetail = (HomeFooterViewHolder.FilterEvent) event;
            if ("crowd_taste".equals(eventDetail.getFilter())) {
                refresh();
            }
        } else if (event instanceof SelectRegionPresenterImpl.RegionChangedEvent) {
            // Service info is reset first so the selections read next reflect the new region.
            FilterManager.getInstance().resetStreamingServiceInfoAfterChangeRegion();

            selectedData = FilterManager.getInstance().getSelectedDataArray("crowd_taste");
            selectedKeytalks = FilterManager.getInstance().getSelectedKeytalkAllArray("crowd_taste");

            reloadFirstPage(false);
        } else if (event instanceof MainTutorialDialogFragment.TutorialCompleteEvent) {
            if (tabList.getItemCount() > currentTab) {
                MyScreenTracker.crowdTasteTab(tabTypeOf(tabList.get(currentTab)).getLabel(), currentTab);
            }
        } else if (event instanceof MainPresenterImpl.RefreshHomeEvent) {
            if (App.getInstance().isScreenTrackable()) {
                if (tabList.getItemCount() > currentTab) {
                    MyScreenTracker.crowdTasteTab(tabTypeOf(tabList.get(currentTab)).getLabel(), currentTab);
                }
            }
        } else if (event instanceof MainPresenterImpl.ShowMainEvent) {
            if (App.getInstance().isScreenTrackable()) {
                if (tabList.getItemCount() > currentTab) {
                    MyScreenTracker.screen_view_main_profile(tabList.get(currentTab));
                }
            }
        }
    }

    /**
     * This handler is held in refreshDisposable, a private field separate from the base-class
     * disposables, so clearDisposable in onPageSelected(false) does not stop it.
     */
    private void onScrollEvent(Object event) {
        if (event instanceof MainPresenterImpl.ShowNotificationEvent) {
            currentView().scrollToTop();
        }
    }

    private void openWebProfile() {
        EventBus.post(new WebProfilePresenterImpl.ProfileEvent(tabList.get(currentTab)));
    }

    /**
     * Restarts paging from page 0. The buffer and all flags are reset and the view is shown empty
     * before the new request. showLoading both posts a network-busy event and, through
     * onRefreshed, decides whether the response is written to the preferences cache.
     */
    private void reloadFirstPage(boolean showLoading) {
        // Clearing first disposes in-flight page fetches so a stale response cannot land in the
        // freshly reset buffer.
        disposables.clear();
        pageIndex.set(0);
        pendingItems.clear();

        isLoading = false;
        isFooterAdded = false;
        isLoadPending = false;

        currentView().showEmpty();

        if (showLoading) {
            EventBus.post(new MainPresenterImpl.NetworkStateEvent(true));
        }

        Disposable disposable = repository.fetchMainContent(pageIndex.get(), selectedData, selectedKeytalks)
                .subscribeOn(RxSchedulers.computationScheduler())
                .observeOn(RxSchedulers.mainThreadScheduler())
                .subscribe(jsonObject -> onRefreshed(showLoading, jsonObject), this::onRefreshError);
        disposables.add(disposable);
    }

    /**
     * Refetches page 0 after the cached copy is shown. It has no observeOn, so onCachedPage hands
     * its view work to mainHandler. pageIndex is not changed here.
     */
    private void loadCachedPage() {
        Disposable disposable = repository.fetchMainContent(0, selectedData, selectedKeytalks)
                .subscribeOn(RxSchedulers.computationScheduler())
                .subscribe(this::onCachedPage, timber.log.Timber::e);
        disposables.add(disposable);
    }

    /**
     * Requests the page after the current index; the index is incremented before the request, e.g.
     * from 0 to 1 after the first page.
     */
    private void loadNextPage() {
        isLoading = true;

        Disposable disposable = repository.fetchMainContent(pageIndex.incrementAndGet(), selectedData, selectedKeytalks)
                .doOnError(this::onLoadMoreError)
                .subscribeOn(RxSchedulers.computationScheduler())
                .observeOn(RxSchedulers.mainThreadScheduler())
                .subscribe(this::onPageLoaded, this::onPageLoadError);
        disposables.add(disposable);
    }

    /**
     * Collects image URLs by section type: every keytalk image for RANKING, backdrop_image for
     * KEYTALKS_CONFIG and TOP_SINGLE_STREAMING_REQUEST, and image for PICTURE. Other types add
     * nothing, and the URLs go to GlideUtils in a single call.
     */
    private void prefetchImages(List<JsonObject> data) {
        List<String> urls = new ArrayList<>();

        for (JsonObject item : data) {
            HomeSectionType sectionType = HomeSectionType.fromLabel(JsonUtils.getString(item, "view_type"));
            switch (sectionType) {
                case RANKING:
                    JsonArray keytalks = JsonUtils.getJsonArray(item, "keytalk_data");
                    for (JsonElement element : keytalks) {
                        JsonObject keytalk = JsonUtils.getJsonObject(element);
                        urls.add(JsonUtils.getString(keytalk, "image"));
                    }
                    break;
                case KEYTALKS_CONFIG:
                case TOP_SINGLE_STREAMING_REQUEST:
                    urls.add(JsonUtils.getString(item, "backdrop_image"));
                    break;
                case PICTURE:
                    urls.add(JsonUtils.getString(item, "image"));
                    break;
            }
        }

        GlideUtils.loadImages(urls, null);
    }

    /**
     * With no cached response it fetches page 0 with the loading event and caching enabled.
     * Otherwise the cached JSON is shown at once, loadMoreIfNeeded continues paging from page 1,
     * and loadCachedPage refetches page 0 to compare it with the cache.
     */
    private void loadFromCache() {
        String json = AppPreferences.getCrowdTasteCache();
        if (NullChecks.isStringEmpty(json)) {
            reloadFirstPage(true);
        } else {
            showResponse(JsonUtils.getGson().fromJson(json, JsonObject.class));
            loadMoreIfNeeded();

            loadCachedPage();
        }
    }

    /**
     * The previous scroll subscription is disposed before a new one is stored, so repeated calls
     * from onPageSelected do not stack it.
     */
    private void subscribeEvents() {
        clearDisposable();
        addDisposable(EventBus.getEvents().subscribe(this::onBusEvent));

        disposeRefresh();
        refreshDisposable = EventBus.getEvents().subscribe(this::onScrollEvent);
    }

    /**
     * Replaces tabList with the page's items, each tagged with the shared view_type_info. An empty
     * page becomes a single footer item and marks paging finished. It also prefetches images and
     * posts a network-idle event.
     */
    private void showResponse(JsonObject jsonObject) {
        List<JsonObject> listData = new ArrayList<>();
        JsonArray array = JsonUtils.getJsonArray(jsonObject, "data");
        for (JsonElement item : array) {
            JsonObject temp = JsonUtils.getJsonObject(item);
            temp.add("view_type_info", JsonUtils.getJsonObject(jsonObject, "view_type_info"));
            listData.add(temp);
        }

        if (NullChecks.isListEmpty(listData)) {
            isFooterAdded = true;

            JsonObject jsonFooter = new JsonObject();
            jsonFooter.addProperty("view_type", HomeSectionType.FOOTER.getLabel());
            jsonFooter.addProperty("tab_type", "crowd_taste");
            listData.add(jsonFooter);
        }

        currentView().hideLoadingMore();

        tabList.setAll(listData);

        currentView().hideEmpty();

        prefetchImages(listData);

        currentView().clearList();

        EventBus.post(new MainPresenterImpl.NetworkStateEvent(false));
    }

    /**
     * Compares a page-0 response with the cached one, optionally overwriting the cache. The old
     * string is read before the write so the comparison still sees the previous data. It returns
     * true when there is no cache, the item counts differ, or any item differs in view_type or its
     * per-type key: id for PICTURE, sub-item ids for TOP_STREAMING_REQUEST and
     * TOP_SINGLE_STREAMING_REQUEST, keytalk names for RANKING, ids inside data[0] for LUAC, and
     * group_pk for AWARDS. Other types compare only view_type.
     */
    private boolean isDataChanged(JsonObject jsonObject, boolean isCacheUpdateNeeded) {
        String cache = AppPreferences.getCrowdTasteCache();
        if (isCacheUpdateNeeded) {
            AppPreferences.setCrowdTasteCache(JsonUtils.getGson().toJson(jsonObject));
        }
        if (NullChecks.isStringEmpty(cache)) {
            return true;
        }

        JsonObject cachedObject = JsonUtils.getGson().fromJson(cache, JsonObject.class);
        JsonArray cachedData = JsonUtils.getJsonArray(cachedObject, "data");
        JsonArray responseData = JsonUtils.getJsonArray(jsonObject, "data");

        if (cachedData.size() != responseData.size()) {
            return true;
        }

        for (int i = 0; i < cachedData.size(); i++) {
            JsonObject cachedItem = JsonUtils.getJsonObject(cachedData, i);
            JsonObject responseItem = JsonUtils.getJsonObject(responseData, i);

            String cachedViewType = JsonUtils.getString(cachedItem, "view_type");
            String responseViewType = JsonUtils.getString(responseItem, "view_type");

            if (!cachedViewType.equals(responseViewType)) {
                return true;
            } else {
                if (cachedViewType.equals(HomeSectionType.PICTURE.getLabel())) {
                    if (!JsonUtils.getString(cachedItem, "id").equals(JsonUtils.getString(responseItem, "id"))) {
                        return true;
                    }
                } else if (cachedViewType.equals(HomeSectionType.TOP_STREAMING_REQUEST.getLabel()) || cachedViewType.equals(HomeSectionType.TOP_SINGLE_STREAMING_REQUEST.getLabel())) {
                    JsonArray cached = JsonUtils.getJsonArray(cachedItem, "data");
                    JsonArray response = JsonUtils.getJsonArray(responseItem, "data");

                    if (cached.size() != response.size()) {
                        return true;
                    } else {
                        for (int j = 0; j < cached.size(); j++) {
                            JsonObject cachedSubItem = JsonUtils.getJsonObject(cached, j);
                            JsonObject responseSubItem = JsonUtils.getJsonObject(response, j);
                            if (!JsonUtils.getString(cachedSubItem, "id").equals(JsonUtils.getString(responseSubItem, "id"))) {
                                return true;
                            }
                        }
                    }
                } else if (cachedViewType.equals(HomeSectionType.RANKING.getLabel())) {
                    JsonArray cachedKeytalkData = JsonUtils.getJsonArray(cachedItem, "keytalk_data");
                    JsonArray responseKeytalkData = JsonUtils.getJsonArray(responseItem, "keytalk_data");

                    if (cachedKeytalkData.size() != responseKeytalkData.size()) {
                        return true;
                    } else {
                        for (int j = 0; j < cachedKeytalkData.size(); j++) {
                            KeytalkModel cachedKeytalk = KeytalkModel.create(JsonUtils.getJsonObject(cachedKeytalkData, j));
                            KeytalkModel responseKeytalk = KeytalkModel.create(JsonUtils.getJsonObject(responseKeytalkData, j));

                            if (!cachedKeytalk.getKeytalkName().equals(responseKeytalk.getKeytalkName())) {
                                return true;
                            }
                        }
                    }
                } else if (cachedViewType.equals(HomeSectionType.LUAC.getLabel())) {
                    // LUAC items keep their entries one level down, in data[0].data.
                    JsonArray cachedKeytalkData = JsonUtils.getJsonArray(JsonUtils.getJsonObject(JsonUtils.getJsonArray(cachedItem, "data"), 0), "data");
                    JsonArray responseKeytalkData = JsonUtils.getJsonArray(JsonUtils.getJsonObject(JsonUtils.getJsonArray(responseItem, "data"), 0), "data");

                    if (cachedKeytalkData.size() != responseKeytalkData.size()) {
                        return true;
                    } else {
                        for (int j = 0; j < cachedKeytalkData.size(); j++) {
                            JsonObject cachedKeytalk = JsonUtils.getJsonObject(cachedKeytalkData, j);
                            JsonObject responseKeytalk = JsonUtils.getJsonObject(responseKeytalkData, j);

                            if (!JsonUtils.getString(cachedKeytalk, "id").equals(JsonUtils.getString(responseKeytalk, "id"))) {
                                return true;
                            }
                        }
                    }
                } else if (cachedViewType.equals(HomeSectionType.AWARDS.getLabel())) {
                    if (!JsonUtils.getString(cachedItem, "group_pk").equals(JsonUtils.getString(responseItem, "group_pk"))) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Appends up to PAGE_ITEM_COUNT buffered items to tabList and tells the view where they start.
     * For example, with 25 listed and 14 buffered, positions 25 to 34 are inserted and 4 items
     * stay buffered. With nothing buffered it sets isLoadPending instead, so the next non-empty
     * onPageLoaded calls it again. Every call ends by topping up the buffer.
     */
    private void showNextBatch() {
        int listSize = tabList.getItemCount();
        int localLoadSize = 0;
        if (pendingItems.size() > 0) {
            if (pendingItems.size() >= PAGE_ITEM_COUNT) {
                localLoadSize = PAGE_ITEM_COUNT;

                tabList.addAll(pendingItems.subList(0, PAGE_ITEM_COUNT));
                // The sublist is a live view of pendingItems, so it is handed to addAll before
                // those entries are removed from the buffer.
                pendingItems.subList(0, PAGE_ITEM_COUNT).clear();
            } else {
                localLoadSize = pendingItems.size();

                tabList.addAll(pendingItems);
                pendingItems.clear();
            }

            currentView().insertItems(listSize, localLoadSize);
            isLoadPending = false;
        } else {
            isLoadPending = true;
        }

        loadMoreIfNeeded();
    }

    private void disposeRefresh() {
        Disposable disposable = refreshDisposable;
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    private void disposeLoad() {
        Disposable disposable = loadDisposable;
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * Falls back to a new NoOpView when view fails NullChecks.isPresent, as after destroy nulls
     * it, so callers need no check of their own.
     */
    private Presenter.View currentView() {
        return NullChecks.isPresent(view) ? view : new NoOpView();
    }

    private HomeSectionType tabTypeOf(JsonObject jsonObject) {
        return HomeSectionType.fromLabel(JsonUtils.getString(jsonObject, "view_type"));
    }

    private void onViewStart() {
        currentView().showLoading();
    }

    /**
     * Starts a fetch only when paging has not ended, none is in flight, and the buffer is below
     * PAGE_ITEM_COUNT; e.g. 9 buffered triggers a fetch, 10 does not.
     */
    private void loadMoreIfNeeded() {
        if (!isFooterAdded && !isLoading) {
            if (pendingItems.size() < PAGE_ITEM_COUNT) {
                loadNextPage();
            }
        }
    }

    private void openPictureIfNeeded(JsonObject jsonObject) {
        if (JsonUtils.getString(jsonObject, "view_type").equals(HomeSectionType.PICTURE.getLabel())) {
            openWebProfile();
        }
    }

    private void retryShow(JsonObject jsonObject) {
        showResponse(jsonObject);
    }

    /**
     * Receives the Single.timer tick from selectTab and posts TabDwellEvent at most once per tab
     * index.
     */
    private void trackTabView(Long time) {
        if (tabTrackedMap.get(currentTab) == null) {
            tabTrackedMap.put(currentTab, true);
            EventBus.post(new TabDwellEvent());
        }
    }

    /**
     * The cache is written only when showLoading is true, as in the initial no-cache load; filter
     * and region reloads pass false.
     */
    private void onRefreshed(boolean showLoading, JsonObject jsonObject) {
        isDataChanged(jsonObject, showLoading);
        showResponse(jsonObject);
        loadMoreIfNeeded();
    }

    /**
     * Posts network-idle so the busy state from reloadFirstPage ends even when the request fails.
     */
    private void onRefreshError(Throwable throwable) {
        currentView().clearList();
        EventBus.post(new MainPresenterImpl.NetworkStateEvent(false));
    }

    /**
     * When page 0 differs from the cache it has already been stored. The loading view is then
     * hidden on the main thread, and the list is redrawn from the fresh response one second later
     * through retryShow. Liked ids held by App are broadcast in either case.
     */
    private void onCachedPage(JsonObject jsonObject) {
        boolean isChanged = isDataChanged(jsonObject, true);
        if (isChanged) {
            mainHandler.post(view::hideLoading);
            mainHandler.postDelayed(() -> retryShow(jsonObject), 1000);
        }
        if (JsonUtils.isNotEmpty(App.getInstance().getMemberLikedIdList())) {
            EventBus.post(new TypedValue2(App.getInstance().getMemberLikedIdList(), true, null));
        }
    }

    /**
     * Decrements pageIndex so the failed page is requested again on the next loadNextPage.
     */
    private void onLoadMoreError(Throwable throwable) {
        pageIndex.decrementAndGet();
    }

    @Override
    public void refresh() {
        currentView().hideFooter();
    }

    /**
     * Handler callbacks are removed first so a delayed retryShow from onCachedPage cannot run
     * after the fields below are nulled.
     */
    @Override
    public void destroy() {
        mainHandler.removeCallbacksAndMessages(null);

        disposables.dispose();

        disposeRefresh();
        disposeLoad();

        view = null;
        tabList = null;
        repository = null;
        mainHandler = null;
        disposables = null;

        refreshDisposable = null;
        loadDisposable = null;
    }

    /**
     * Shows the loading state, then loads from the cache or the network; bus events were already
     * subscribed in the constructor.
     */
    @Override
    public void start() {
        onViewStart();
        loadFromCache();
    }

    @Override
    public void postTabRefresh() {
        EventBus.post(new ChartViewHolder.ValueEvent(currentTab, "crowd_taste"));
    }

    /**
     * Marks the given keytalk liked or unliked across all items in tabList through
     * LikeStatusUtils.
     */
    @Override
    public void openKeytalks(String vertical, String keytalkId, boolean isLiked, Class activityClass) {
        List<String> keytalkIdList = new ArrayList<>();
        keytalkIdList.add(keytalkId);
        LikeStatusUtils.markLikedAndNotify(tabList.getAll(), keytalkIdList, isLiked);
    }

    @Override
    public void requestFilter() {
        EventBus.post(new ChartViewHolder.PositionEvent(currentTab));
    }

    /**
     * Converts each array element to its string id, then applies the same like update as
     * openKeytalks.
     */
    @Override
    public void openKeytalkList(JsonArray keytalks, boolean isLiked, Class activityClass) {
        List<String> keytalkIdList = new ArrayList<>();
        for (JsonElement keytalk : keytalks) {
            keytalkIdList.add(JsonUtils.getString(keytalk));
        }
        LikeStatusUtils.markLikedAndNotify(tabList.getAll(), keytalkIdList, isLiked);
    }

    /**
     * When visible, it tracks the tab, may show the guide prompt, re-subscribes bus events and
     * announces the tab's view type. When hidden, it calls clearDisposable for subscriptions added
     * through addDisposable; the scroll subscription in refreshDisposable is separate.
     */
    @Override
    public void onPageSelected(boolean isVisible, String vertical) {
        if (isVisible) {
            // Requires tabList to hold an item at currentTab.
            JsonObject jsonObject = tabList.get(currentTab);
            MyScreenTracker.crowdTasteTab(tabTypeOf(jsonObject).getLabel(), currentTab);
            trackScreenIfNeeded();
            subscribeEvents();
            EventBus.post(new MainPresenterImpl.ViewTypeEvent(vertical, jsonObject));
        } else {
            clearDisposable();
        }
    }

    /**
     * Shows the retry view while the guide-shown preference is unset.
     */
    public void trackScreenIfNeeded() {
        if (!AppPreferences.isCrowdTasteGuideShown()) {
            currentView().showRetry();
        }
    }

    /**
     * Records the selected index, which must be within tabList, then updates the top bar, tracking
     * and the filter or default layout, and posts view-type and chart events. For filterable
     * section types, while the keytalk guide has not been shown, a two-second timer posts a
     * one-time dwell event. Any earlier timer is disposed first, so quick tab switches leave only
     * the latest.
     */
    @Override
    public void selectTab(int index) {
        currentTab = index;

        HomeSectionType type = tabTypeOf(tabList.get(index));

        if (AppPreferences.isMainTutorialShown()) {
            if (App.getInstance().isScreenTrackable()) {
                MyScreenTracker.crowdTasteTab(type.getLabel(), currentTab);
            }
        }
        if (currentTab == 0) {
            currentView().showTopBar();
        } else {
            currentView().showContent();
        }

        // The picture guide event fires only for index 1 holding a PICTURE item, and only until
        // that guide has been shown.
        if (currentTab == 1
                && type == HomeSectionType.PICTURE
                && !AppPreferences.isPictureTabGuideShown()) {
            EventBus.post(new BottomBar.PictureTabEvent());
        }

        JsonObject jsonObject = tabList.get(currentTab);

        openPictureIfNeeded(jsonObject);

        // Pre-load data
        if (currentTab == tabList.getItemCount() - 1) {
            // Selecting the last listed item pulls the next buffered batch; e.g. with 20 items
            // listed, selecting index 19 appends up to ten more.
            showNextBatch();
        }

        disposeLoad();
        switch (type) {
            case KEYTALK_THEME_RANKING:
            case TOP_STREAMING_REQUEST:
            case TOP_SINGLE_STREAMING_REQUEST:
            case RANKING:
            case TASTE_EXPLORATION:
                currentView().showFilterBar();
                if (!AppPreferences.isKeytalkTabGuideShown()) {
                    // Fires once per tab after it has been shown for two seconds
                    loadDisposable = io.reactivex.Single.timer(2L, TimeUnit.SECONDS)
                            .subscribe(this::trackTabView);
                }
                break;
            default:
                currentView().showDefaultTab();
        }
        EventBus.post(new MainPresenterImpl.ViewTypeEvent("crowd_taste", jsonObject));
        EventBus.post(new ChartViewHolder.ValueEvent(currentTab, "crowd_taste"));
    }

    @Override
    public void scrollToTop() {
        MyTracker.click_crowd_taste_scroll_to_top(currentTab);
        currentView().scrollToTop();
    }

    /**
     * Posted by trackTabView once per tab after the dwell timer fires.
     */
    public static final class TabDwellEvent {
    }

    /**
     * When received on the bus, makes the presenter post a chart PositionEvent for the current
     * tab.
     */
    public static final class TabScrollEvent {
    }

    /**
     * When received on the bus, makes the presenter post a chart ValueEvent for the current tab.
     */
    public static final class TabRefreshEvent {
    }
}
