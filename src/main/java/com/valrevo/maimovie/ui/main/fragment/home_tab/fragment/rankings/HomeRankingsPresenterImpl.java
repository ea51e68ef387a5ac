/*
 * Presents the rankings tab as a paged list. A cached first page is shown at once while page 0 is
 * re-fetched, and later pages are fetched ahead into a buffer that moves into the shared ListModel
 * up to ten items at a time when the user reaches the last item. pageCounter and the flags
 * isLoading, isEndReached and needsLoadMore coordinate the fetch, buffer and flush steps, and
 * reloadPage resets them all. Filter and region events from the event bus, received while the tab
 * is visible, trigger a full reload; other bus events are forwarded to the view or re-posted. A
 * fresh page 0 is compared with the cached copy to decide whether the visible list is replaced.
 */
package com.valrevo.maimovie.ui.main.fragment.home_tab.fragment.rankings;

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
import com.valrevo.maimovie.ui.select_region.SelectRegionPresenterImpl;
import com.valrevo.maimovie.util.GlideUtils;
import com.valrevo.maimovie.util.JsonListUtils;
import com.valrevo.maimovie.util.JsonUtils;
import com.valrevo.maimovie.util.LikeStatusUtils;
import com.valrevo.maimovie.util.NullChecks;
import com.valrevo.maimovie.util.RxSchedulers;
import com.valrevo.maimovie.utils.ga.MyScreenTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class HomeRankingsPresenterImpl extends DisposableBasePresenter implements HomeRankingsContract {
    /**
     * Number of the last page requested. It is incremented before each next-page request and
     * decremented when that request fails, so the failed page number is retried.
     */
    private AtomicInteger pageCounter = new AtomicInteger(0);
    /**
     * Set when a next-page request starts and cleared only by a non-empty result or an error;
     * while set, loadMoreIfNeeded starts no second fetch.
     */
    private boolean isLoading = false;
    /**
     * Set once a page comes back empty; it stops further next-page fetches until reloadPage clears
     * it.
     */
    private boolean isEndReached = false;
    /**
     * Set when a flush found the buffer empty, so the next non-empty page is flushed as soon as it
     * arrives.
     */
    private boolean needsLoadMore = false;
    /**
     * Index of the page selected in the view; used to read the current item for tracking and event
     * posts.
     */
    private int currentPosition = 0;
    /**
     * Filter and keytalk selections sent with every request; both are replaced from FilterManager
     * on filter and region events.
     */
    JsonArray selectedFilterArray = new JsonArray();
    JsonArray selectedKeytalkArray = new JsonArray();
    /**
     * Items fetched but not yet shown; flushPendingItems moves them into items in chunks of at
     * most 10.
     */
    private List<JsonObject> pendingItems = new ArrayList<>();
    /**
     * List supplied through PresenterArgs; the view is told of changes through
     * beginUpdate/endUpdate or notifyItemRangeInserted.
     */
    private ListModel<JsonObject> items;
    private HomeRankingsView view;
    private MainContentApi repository;
    /**
     * Main-looper handler that brings the page-0 result, which arrives off the main thread, back
     * to the main thread; its callbacks are removed on reload and destroy.
     */
    private Handler handler;
    /**
     * Request subscriptions, kept apart from the base presenter's disposables that hold the
     * event-bus subscription, so a reload cancels requests without touching the bus subscription.
     */
    private io.reactivex.disposables.CompositeDisposable disposables;

    public HomeRankingsPresenterImpl(PresenterArgs args) {
        this.view = args.getView();
        this.items = args.getItems();
        this.repository = new MainContentApi();
        this.handler = new Handler(Looper.getMainLooper());
        this.disposables = new io.reactivex.disposables.CompositeDisposable();
    }

    /**
     * Shows the loading state, then either restores the cached page or, with no cache, loads page
     * 0 from the network.
     */
    public void onStart() {
        view.refreshTabs();
        showLoadingState();
        restoreCachedPage();
    }

    /**
     * There is no observeOn, so onFirstPageLoaded runs on the computation thread and must use the
     * handler for view work; errors are only logged.
     */
    private void fetchFirstPage() {
        disposables.add(repository.fetchMainContentWithKeytalk(0, selectedFilterArray, selectedKeytalkArray)
                .subscribeOn(RxSchedulers.computationScheduler())
                .subscribe(this::onFirstPageLoaded, timber.log.Timber::e));
    }

    /**
     * pageCounter goes up before the call, e.g. from 2 to request page 3; doOnError runs before
     * onNextPageError and puts it back to 2, so the next attempt asks for page 3 again.
     */
    private void fetchNextPage() {
        isLoading = true;
        disposables.add(repository.fetchMainContentWithKeytalk(pageCounter.incrementAndGet(), selectedFilterArray, selectedKeytalkArray)
                .doOnError(this::onFetchError)
                .subscribeOn(RxSchedulers.computationScheduler())
                .observeOn(RxSchedulers.mainThreadScheduler())
                .subscribe(this::onNextPageLoaded, this::onNextPageError));
    }

    private void reloadPage(boolean isInit) {
        // clear() cancels in-flight page requests but keeps the composite usable for the request
        // below; removing handler callbacks drops any delayed applyDelayedPage, so an older page
        // cannot replace the new one.
        disposables.clear();
        handler.removeCallbacksAndMessages(null);
        pageCounter.set(0);
        pendingItems.clear();
        isLoading = false;
        isEndReached = false;
        needsLoadMore = false;

        // The list is emptied before the request, so the screen stays empty until onRefreshLoaded
        // or onRefreshError runs.
        currentView().clearList();
        disposables.add(repository.fetchMainContentWithKeytalk(pageCounter.get(), selectedFilterArray, selectedKeytalkArray)
                .subscribeOn(RxSchedulers.computationScheduler())
                .observeOn(RxSchedulers.mainThreadScheduler())
                .subscribe(data -> onRefreshLoaded(isInit, data), this::onRefreshError));
    }

    /**
     * Collects URLs to warm the image loader: every keytalk "image" of a RANKING section and the
     * "backdrop_image" of a TOP_SINGLE_STREAMING_REQUEST section; other section types add nothing.
     */
    private void preloadImages(List<JsonObject> values) {
        List<String> imageUrls = new ArrayList<>();

        for (JsonObject value : values) {
            HomeSectionType type = HomeSectionType.fromLabel(JsonUtils.getString(value, "view_type"));

            switch (type) {
                case RANKING:
                    JsonArray dataArray = JsonUtils.getJsonArray(value, "keytalk_data");
                    for (JsonElement item : dataArray) {
                        JsonObject keytalks = JsonUtils.getJsonObject(item);
                        imageUrls.add(JsonUtils.getString(keytalks, "image"));
                    }
                    break;
                case TOP_SINGLE_STREAMING_REQUEST:
                    imageUrls.add(JsonUtils.getString(value, "backdrop_image"));
                    break;
            }
        }

        GlideUtils.loadImages(imageUrls, null);
    }

    /**
     * With no cached page, does a full reload that also writes the cache. Otherwise shows the
     * cached page immediately, starts fetching page 1 into the buffer, and re-fetches page 0 in
     * the background to compare it with the cache.
     */
    private void restoreCachedPage() {
        String cached = AppPreferences.getRankingsCache();
        if (NullChecks.isStringEmpty(cached)) {
            reloadPage(true);
        } else {
            applyFirstPage(JsonUtils.getGson().fromJson(cached, JsonObject.class));

            loadMoreIfNeeded();
            fetchFirstPage();
        }
    }

    /**
     * Clears the base presenter's disposables before adding the event-bus subscription;
     * onSelectionChanged calls this when the tab becomes visible and calls clearDisposable when it
     * is hidden.
     */
    private void observeRxBus() {
        clearDisposable();
        addDisposable(
                EventBus.getEvents()
                        .subscribe(this::onBusEvent)
        );
    }

    /**
     * Copies the page-level "view_type_info" into each section so that each one carries it. An
     * empty page marks the end and leaves only a footer item tagged with tab_type "rankings". All
     * items are then replaced inside beginUpdate/endUpdate, images are preloaded, the progress is
     * hidden and a NetworkStateEvent(false) is posted.
     */
    private void applyFirstPage(JsonObject value) {
        List<JsonObject> results = JsonListUtils.toLabelList(value, "data");

        for (int i = 0; i < results.size(); i++) {
            JsonObject result = results.get(i);
            JsonElement viewTypeInfo = JsonUtils.getJsonObject(value, "view_type_info");

            result.add("view_type_info", viewTypeInfo);
        }

        if (NullChecks.isListEmpty(results)) {
            isEndReached = true;

            JsonObject footerObj = new JsonObject();
            footerObj.addProperty("view_type", HomeSectionType.FOOTER.getLabel());
            footerObj.addProperty("tab_type", "rankings");

            results.add(footerObj);
        }

        currentView().beginUpdate();
        items.setAll(results);
        currentView().endUpdate();

        preloadImages(results);

        currentView().hideProgress();

        EventBus.post(new MainPresenterImpl.NetworkStateEvent(false));
    }

    /** Compares the cached page with a new one; stores the new page as the cache when forceCache is set. **/
    private boolean hasContentChanged(JsonObject page, boolean forceCache) {
        // The old cache is read before any overwrite, so the comparison is against the previously
        // stored page even when forceCache replaces it.
        String cacheStr = AppPreferences.getRankingsCache();

        if (forceCache) {
            AppPreferences.setRankingsCache(JsonUtils.getGson().toJson(page));
        }

        // No stored page counts as changed.
        if (NullChecks.isStringEmpty(cacheStr)) {
            return true;
        }

        boolean result = false;

        JsonObject cache = JsonUtils.getGson().fromJson(cacheStr, JsonObject.class);
        JsonArray cacheArray = JsonUtils.getJsonArray(cache, "data");
        JsonArray updateArray = JsonUtils.getJsonArray(page, "data");

        // is a size difference?
        if (cacheArray.size() != updateArray.size()) {
            return true;
        }

        // Sections are compared by position; the first view_type mismatch or differing
        // type-specific key ends the scan with true, and section types not listed below count as
        // unchanged. Example: both pages hold [PICTURE id "a", AWARDS group_pk "g"]; changing only
        // the AWARDS group_pk gives true, while changing any field other than id or group_pk gives
        // false.
        for (int i = 0; i < cacheArray.size(); i++) {
            JsonObject cacheItem = JsonUtils.getJsonObject(cacheArray, i);
            JsonObject updateItem = JsonUtils.getJsonObject(updateArray, i);
            String viewType1 = JsonUtils.getString(cacheItem, "view_type");
            String viewType2 = JsonUtils.getString(updateItem, "view_type");

            // is a viewtype difference?
            if (!viewType1.equals(viewType2)) {
                result = true;
                break;
            }

            // check viewtype contents
            if (viewType1.equals(HomeSectionType.PICTURE.getLabel())) {
                // is an id difference?
                if (!JsonUtils.getString(cacheItem, "id").equals(JsonUtils.getString(updateItem, "id"))) {
                    result = true;
                    break;
                }
            } else if (viewType1.equals(HomeSectionType.TOP_STREAMING_REQUEST.getLabel()) ||
                    viewType1.equals(HomeSectionType.TOP_SINGLE_STREAMING_REQUEST.getLabel())) {
                JsonArray dataArray1 = JsonUtils.getJsonArray(cacheItem, "data");
                JsonArray dataArray2 = JsonUtils.getJsonArray(updateItem, "data");

                // size differences?
                if (dataArray1.size() != dataArray2.size()) {
                    result = true;
                    break;
                }

                for (int di = 0; di < dataArray1.size(); di++) {
                    JsonObject data_a = JsonUtils.getJsonObject(dataArray1, di);
                    JsonObject data_b = JsonUtils.getJsonObject(dataArray2, di);

                    // is an id difference?
                    if (!JsonUtils.getString(data_a, "id").equals(JsonUtils.getString(data_b, "id"))) {
                        result = true;
                        break;
                    }
                }

                // The inner break only leaves the id loop, so this break is needed to stop the
                // outer scan once a difference is found.
                if (result) {
                    break;
                }
            } else if (viewType1.equals(HomeSectionType.RANKING.getLabel())) {
                JsonArray dataArray1 = JsonUtils.getJsonArray(cacheItem, "keytalk_data");
                JsonArray dataArray2 = JsonUtils.getJsonArray(updateItem, "keytalk_data");

                // size differences?
                if (dataArray1.size() != dataArray2.size()) {
                    result = true;
                    break;
                }

                for (int di = 0; di < dataArray1.size(); di++) {
                    // RANKING sections are compared by keytalk name only, using KeytalkModel
                    // objects built from each entry.
                    KeytalkModel keytalkModel_a = KeytalkModel.create(JsonUtils.getJsonObject(dataArray1, di));
                    KeytalkModel keytalkModel_b = KeytalkModel.create(JsonUtils.getJsonObject(dataArray2, di));

                    if (!keytalkModel_a.getKeytalkName().equals(keytalkModel_b.getKeytalkName())) {
                        result = true;
                        break;
                    }
                }

                if (result) {
                    break;
                }
            } else if (viewType1.equals(HomeSectionType.LUAC.getLabel())) {
                // LUAC sections keep their items one level deeper: the ids compared are those in
                // data[0].data on each side.
                JsonArray dataArray1 = JsonUtils.getJsonArray(cacheItem, "data");
                JsonObject obj_data_a = JsonUtils.getJsonObject(dataArray1, 0);
                JsonArray dataArray_a = JsonUtils.getJsonArray(obj_data_a, "data");

                JsonArray dataArray2 = JsonUtils.getJsonArray(updateItem, "data");
                JsonObject obj_data_b = JsonUtils.getJsonObject(dataArray2, 0);
                JsonArray dataArray_b = JsonUtils.getJsonArray(obj_data_b, "data");

                // size differences?
                if (dataArray_a.size() != dataArray_b.size()) {
                    result = true;
                    break;
                }

                for (int di = 0; di < dataArray_a.size(); di++) {
                    JsonObject data_a = JsonUtils.getJsonObject(dataArray_a, di);
                    JsonObject data_b = JsonUtils.getJsonObject(dataArray_b, di);

                    // is an id difference?
                    if (!JsonUtils.getString(data_a, "id").equals(JsonUtils.getString(data_b, "id"))) {
                        result = true;
                        break;
                    }
                }

                if (result) {
                    break;
                }
            } else if (viewType1.equals(HomeSectionType.AWARDS.getLabel())) {
                // is a group difference?
                if ((!JsonUtils.getString(cacheItem, "group_pk").equals(JsonUtils.getString(updateItem, "group_pk")))) {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Example: with 15 items shown and 23 buffered, it inserts 10 at index 15 and leaves 13; with
     * 4 buffered, it inserts all 4. An empty buffer inserts nothing and sets needsLoadMore, so
     * onNextPageLoaded flushes as soon as items arrive. Either way a fetch then starts if the
     * buffer is short.
     */
    private void flushPendingItems() {
        if (pendingItems.size() > 0) {
            int start = items.getItemCount();
            int count;

            if (pendingItems.size() >= 10) {
                count = 10;
                items.addAll(pendingItems.subList(0, 10));
                // Clearing the subList view removes those 10 elements from pendingItems itself.
                pendingItems.subList(0, 10).clear();
            } else {
                count = pendingItems.size();
                items.addAll(pendingItems);
                pendingItems.clear();
            }

            currentView().notifyItemRangeInserted(start, count);

            needsLoadMore = false;
        } else {
            needsLoadMore = true;
        }

        loadMoreIfNeeded();
    }

    /**
     * After onDestroy nulls view, callers get a new EmptyHomeRankingsView instead of null, so view
     * calls from late callbacks need no null check.
     */
    private HomeRankingsView currentView() {
        if (NullChecks.isPresent(view)) {
            return view;
        }

        // only return if view is currently null
        return new EmptyHomeRankingsView();
    }

    private HomeSectionType viewTypeOf(JsonObject value) {
        return HomeSectionType.fromLabel(JsonUtils.getString(value, "view_type"));
    }

    private void showLoadingState() {
        currentView().showLoadingIndicator();
    }

    /**
     * Keeps the buffer topped up: a fetch starts only when the end is not reached, no request is
     * in flight, and fewer than 10 items wait. Because onNextPageLoaded calls this again, pages
     * chain until at least 10 are buffered.
     */
    private void loadMoreIfNeeded() {
        if (!isEndReached && !isLoading && pendingItems.size() < 10) {
            fetchNextPage();
        }
    }

    @Override
    public void reloadList() {
        currentView().resetList();
    }

    @Override
    public void onDestroy() {
        // Handler callbacks and requests are cancelled before the references are nulled, and
        // disposables is cleared before it is set to null.
        handler.removeCallbacksAndMessages(null);
        disposables.clear();
        disposables = null;
        repository = null;
        handler = null;
        view = null;
        items = null;
    }

    @Override
    public void onTabReselected() {
        // Re-posts the current position with tab "rankings" as a ChartViewHolder.ValueEvent, the
        // same event that onPageSelected and RankingsRefreshRequest post.
        EventBus.post(new ChartViewHolder.ValueEvent(currentPosition, "rankings"));
    }

    @Override
    public void openMovieDetail(String category, String id, boolean isLiked, Class target) {
        List<String> temps = new ArrayList<>();

        temps.add(id);

        LikeStatusUtils.markLikedAndNotify(items.getAll(), temps, isLiked);
    }

    @Override
    public void openFilter() {
        EventBus.post(new ChartViewHolder.PositionEvent(currentPosition));
    }

    @Override
    public void openMovieList(JsonArray list, boolean isGrid, Class target) {
        List<String> temps = new ArrayList<>();

        // get List ids
        for (JsonElement item : list) {
            temps.add(JsonUtils.getString(item));
        }

        LikeStatusUtils.markLikedAndNotify(items.getAll(), temps, isGrid);
    }

    @Override
    public void openRankingsSettings() {
        EventBus.post(new RankingsSettingsRequest());
    }

    @Override
    public void onViewRefresh() {
        currentView().hideLoadingMore();
    }

    @Override
    public void onSelectionChanged(boolean isVisible, String type) {
        if (isVisible) {
            JsonObject item = items.get(currentPosition);
            String viewType = viewTypeOf(item).getLabel();

            MyScreenTracker.rankingsTab(viewType, currentPosition);

            checkLoginRequired();

            observeRxBus();

            EventBus.post(new MainPresenterImpl.ViewTypeEvent(type, item));
        } else {
            clearDisposable();
        }
    }

    public void checkLoginRequired() {
        if (!AppPreferences.isLoggedIn()) {
            currentView().showLoginRequired();
        }
    }

    /**
     * Runs on the computation thread. hasContentChanged also stores this page as the cache. When
     * the page differs, the scroll and the page replacement are posted to the main thread, the
     * replacement 1000 ms later; an unchanged page leaves the cached list on screen. Liked ids are
     * re-broadcast either way.
     */
    private void onFirstPageLoaded(JsonObject value) {
        // if content has changed, scroll to top and apply the new page after a delay
        if (hasContentChanged(value, true)) {
            handler.post(view::scrollToTop);

            handler.postDelayed(() -> applyDelayedPage(value), 1000);
        }

        if (JsonUtils.isNotEmpty(App.getInstance().getMemberLikedIdList())) {
            EventBus.post(new TypedValue2(App.getInstance().getMemberLikedIdList(), true, null));
        }
    }

    private void applyDelayedPage(JsonObject value) {
        applyFirstPage(value);
    }

    /**
     * Runs through doOnError before onNextPageError, rolling back the increment made in
     * fetchNextPage.
     */
    private void onFetchError(Throwable ex) {
        pageCounter.decrementAndGet();
    }

    /**
     * A non-empty page is buffered and preloaded, isLoading is cleared and another fetch may
     * start; a flush that earlier found the buffer empty completes now. An empty page marks the
     * end and buffers a footer, which appears with the next flush; isLoading stays set, and
     * isEndReached already stops fetching.
     */
    private void onNextPageLoaded(JsonObject value) {
        List<JsonObject> results = JsonListUtils.toLabelList(value, "data");

        for (int i = 0; i < results.size(); i++) {
            JsonObject result = results.get(i);
            JsonElement viewTypeInfo = JsonUtils.getJsonObject(value, "view_type_info");

            result.add("view_type_info", viewTypeInfo);
        }

        if (NullChecks.isListNotEmpty(results)) {
            pendingItems.addAll(results);

            preloadImages(results);

            isLoading = false;

            loadMoreIfNeeded();

            if (needsLoadMore) {
                flushPendingItems();
            }
        } else {
            isEndReached = true;

            JsonObject footerObj = new JsonObject();
            footerObj.addProperty("view_type", HomeSectionType.FOOTER.getLabel());
            footerObj.addProperty("tab_type", "rankings");

            results.add(footerObj);

            pendingItems.addAll(results);
        }
    }

    /**
     * Only clears isLoading; the next loadMoreIfNeeded call retries the page number that
     * onFetchError restored.
     */
    private void onNextPageError(Throwable ex) {
        timber.log.Timber.e(ex);

        isLoading = false;
    }

    /**
     * The change result is discarded; the call is made for its cache write, which happens only
     * when isInit is true (startup with no cache), not on filter or region reloads.
     */
    private void onRefreshLoaded(boolean isInit, JsonObject value) {
        hasContentChanged(value, isInit);
        applyFirstPage(value);

        loadMoreIfNeeded();
    }

    /**
     * The list stays empty, since reloadPage cleared it before the request.
     */
    private void onRefreshError(Throwable ex) {
        currentView().hideProgress();

        EventBus.post(new MainPresenterImpl.NetworkStateEvent(false));
    }

    /**
     * Dispatches on the event's class; the first matching branch wins and unmatched events are
     * ignored.
     */
    private void onBusEvent(Object busEvent) {
        if (busEvent instanceof RankingsRefreshRequest) {
            EventBus.post(new ChartViewHolder.ValueEvent(currentPosition, "rankings"));
        } else if (busEvent instanceof RankingsFilterRequest) {
            EventBus.post(new ChartViewHolder.PositionEvent(currentPosition));
        } else if (busEvent instanceof HomeVoiceMultiViewHolder.AboutEvent) {
            currentView().onActionRequested(3);
        } else if (busEvent instanceof HomeKeytalkConfigViewHolder.KeytalkAboutEvent) {
            currentView().onActionRequested(4);
        } else if (busEvent instanceof HomeTopStreamingRequestViewHolder.AboutEvent) {
            HomeTopStreamingRequestViewHolder.AboutEvent event = (HomeTopStreamingRequestViewHolder.AboutEvent) busEvent;

            // Streaming-request about events mark the view available only for a movie vertical;
            // any other vertical marks it unavailable.
            if (VerticalType.isMovieValue(event.getVertical())) {
                currentView().markAvailable();
            } else {
                currentView().markUnavailable();
            }
        } else if (busEvent instanceof HomeTopStreamingRequestSingleViewHolder.SingleAboutEvent) {
            HomeTopStreamingRequestSingleViewHolder.SingleAboutEvent event = (HomeTopStreamingRequestSingleViewHolder.SingleAboutEvent) busEvent;

            if (VerticalType.isMovieValue(event.getVertical())) {
                currentView().markAvailable();
            } else {
                currentView().markUnavailable();
            }
        } else if (busEvent instanceof HomeTasteRankingKeytalkView.KeytalkClickEvent) {
            HomeTasteRankingKeytalkView.KeytalkClickEvent event = (HomeTasteRankingKeytalkView.KeytalkClickEvent) busEvent;

            KeytalkModel keytalkModel = event.getKeytalk();
            String vertical = event.getVertical();

            // A single clicked keytalk is wrapped in a one-element list so both keytalk events use
            // the same showKeytalkSheet call.
            List<KeytalkModel> temps = new ArrayList<>();

            temps.add(keytalkModel);

            currentView().showKeytalkSheet(vertical, temps);
        } else if (busEvent instanceof HomeTasteExplorationViewHolder.KeytalkClickEvent) {
            HomeTasteExplorationViewHolder.KeytalkClickEvent event = (HomeTasteExplorationViewHolder.KeytalkClickEvent) busEvent;

            String vertical = event.getVertical();
            List<KeytalkModel> keytalks = event.getKeytalks();

            currentView().showKeytalkSheet(vertical, keytalks);
        } else if (busEvent instanceof FilterPresenterImpl.FilterAppliedEvent) {
            // Filter changes reload from page 0 with the new selections; passing false keeps the
            // filtered result from overwriting the cache.
            selectedFilterArray = FilterManager.getInstance().getSelectedDataArray("rankings");
            selectedKeytalkArray = FilterManager.getInstance().getSelectedKeytalkAllArray("rankings");

            reloadPage(false);
        } else if (busEvent instanceof HomeFooterViewHolder.FilterEvent) {
            HomeFooterViewHolder.FilterEvent event = (HomeFooterViewHolder.FilterEvent) busEvent;

            if ("rankings".equals(event.getFilter())) {
                reloadList();
            }
        } else if (busEvent instanceof SelectRegionPresenterImpl.RegionChangedEvent) {
            // Streaming service info is reset for the new region before the selections are reread,
            // so the reread arrays reflect that reset.
            FilterManager.getInstance().resetStreamingServiceInfoAfterChangeRegion();

            selectedFilterArray = FilterManager.getInstance().getSelectedDataArray("rankings");
            selectedKeytalkArray = FilterManager.getInstance().getSelectedKeytalkAllArray("rankings");
            reloadPage(false);
        } else if (busEvent instanceof MainPresenterImpl.RefreshHomeEvent) {
            // The size check skips tracking when currentPosition is past the end, e.g. while a
            // reload has cleared the list.
            if (App.getInstance().isScreenTrackable() &&
                    items.getItemCount() > currentPosition) {
                JsonObject item = items.get(currentPosition);
                String viewType = viewTypeOf(item).getLabel();

                MyScreenTracker.rankingsTab(viewType, currentPosition);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;

        if (App.getInstance().isScreenTrackable()) {
            JsonObject item = items.get(currentPosition);
            String viewType = viewTypeOf(item).getLabel();

            MyScreenTracker.rankingsTab(viewType, position);
        }

        if (currentPosition == 0) {
            currentView().resetScrollState();
        } else {
            currentView().showHeaderShadow();
        }

        if (currentPosition == items.getItemCount() - 1) {
            flushPendingItems();
        }

        JsonObject item = items.get(currentPosition);
        EventBus.post(new MainPresenterImpl.ViewTypeEvent("rankings", item));
        EventBus.post(new ChartViewHolder.ValueEvent(currentPosition, "rankings"));
    }

    /**
     * Marker events with no data, matched by class: openRankingsSettings posts settings requests,
     * and onBusEvent handles refresh and filter requests.
     */
    public static final class RankingsSettingsRequest {}

    public static final class RankingsRefreshRequest {}

    public static final class RankingsFilterRequest {}
}
