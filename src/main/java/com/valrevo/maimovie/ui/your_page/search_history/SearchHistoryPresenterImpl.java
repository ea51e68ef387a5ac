/*
 * Runs a two-tab history screen, picked searches and voice queries, by fetching pages from the
 * history API into the two shared list models and telling the view what to show. reload() fetches
 * the first page of both lists together and rebuilds all screen state. loadMore() appends the next
 * page for the active tab, and every successful delete re-runs the full load. Item selection and
 * search-again requests arrive through the event bus subscribed in the constructor, so
 * selectedItems also changes outside direct calls. After detach() the view, lists and APIs are
 * null.
 */
package com.valrevo.maimovie.ui.your_page.search_history;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valrevo.maimovie.base.adapter.ListModel;
import com.valrevo.maimovie.base.presenter.DisposableBasePresenter;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.api.HistoryApi;
import com.valrevo.maimovie.api.VoiceApi;
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.ui.bridge.model.BridgeItem;
import com.valrevo.maimovie.ui.your_page.search_history.model.SearchHistoryItem;
import com.valrevo.maimovie.ui.your_page.search_history.viewholder.SearchHistoryPickViewHolder;
import com.valrevo.maimovie.ui.your_page.search_history.viewholder.SearchHistoryVoiceViewHolder;
import com.valrevo.maimovie.util.ResultMapper;
import com.valrevo.maimovie.utils.ga.MyTracker;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static com.valrevo.maimovie.util.JsonUtils.getInt;
import static com.valrevo.maimovie.util.JsonUtils.getJsonArray;
import static com.valrevo.maimovie.util.JsonUtils.getJsonObject;
import static com.valrevo.maimovie.util.JsonUtils.getString;
import static com.valrevo.maimovie.util.JsonUtils.isNotEmpty;
import static com.valrevo.maimovie.util.RxSchedulers.computationScheduler;
import static com.valrevo.maimovie.util.RxSchedulers.mainThreadScheduler;

public class SearchHistoryPresenterImpl extends DisposableBasePresenter implements SearchHistoryPresenter {

    private SearchHistoryView view;
    private HistoryApi historyRepository;
    private VoiceApi voiceRepository;
    /**
     * Set only to "VIEW_TYPE_PICK" or "VIEW_TYPE_VOICE" by the tab handlers; it decides which
     * list, total and API call the shared handlers use, and any value other than the pick one is
     * treated as voice.
     */
    private String viewType = "VIEW_TYPE_PICK";
    /**
     * Server-reported totals from the last full load, not the number of items loaded so far; they
     * drive the count, the empty state and leaving edit mode.
     */
    private int voiceTotal;
    private int pickTotal;
    public boolean editMode;
    private ListModel<SearchHistoryItem> pickHistory;
    private ListModel<SearchHistoryItem> voiceHistory;

    /**
     * Zero-based numbers of the last page requested, recreated at 0 by loadHistory, so loadMore
     * depends on a reload having run first.
     */
    private AtomicInteger pickPage;
    private AtomicInteger voicePage;

    /**
     * Items checked on the screen, in the order they were toggled; every refreshView empties it,
     * so a tab switch carries no selection across.
     */
    private List<SearchHistoryItem> selectedItems = new ArrayList<>();

    /**
     * Subscribes to the event bus immediately, so select and search-again events can reach this
     * presenter before the first reload.
     */
    SearchHistoryPresenterImpl(final PresenterDependencies dependencies) {
        this.view = dependencies.getView();
        this.pickHistory = dependencies.getPickHistory();
        this.voiceHistory = dependencies.getVoiceHistory();

        historyRepository = new HistoryApi();
        voiceRepository = new VoiceApi();

        subscribeEvents();
    }

    private void onSelectedVoicesDeleteError(Throwable error) {
        timber.log.Timber.e(error);
        view.hideLoading();
    }

    /**
     * Undoes the increment made by loadMorePicks so the next loadMore asks for the same page
     * again; e.g. a failing page 2 leaves the counter at 1.
     */
    private void onPickPageError(Throwable error) {
        pickPage.decrementAndGet();
    }

    /**
     * Appends one page to the end of the pick list and reports the inserted range; e.g. with 40
     * items held and 20 returned, start is 40 and count 20. A missing or empty list adds and
     * notifies nothing.
     */
    private void onPickPageLoaded(final JsonObject response) {
        JsonObject data = getJsonObject(response, "data");
        if(isNotEmpty(data, "search_list")) {
            JsonArray searchList = getJsonArray(data, "search_list");
            int start = pickHistory.size();
            for(JsonElement item : searchList) {
                pickHistory.add(SearchHistoryItem.of(getJsonObject(item)));
            }
            view.notifyPickItemsInserted(start, searchList.size());
        }
    }

    private void onVoicePageError(Throwable error) {
        voicePage.decrementAndGet();
    }

    /**
     * Same append as for picks, but for the voice list and its notify call.
     */
    private void onVoicePageLoaded(final JsonObject response) {
        JsonObject data = getJsonObject(response, "data");
        if(isNotEmpty(data, "voice_list")) {
            JsonArray voiceList = getJsonArray(data, "voice_list");
            int start = voiceHistory.size();
            for(JsonElement item : voiceList) {
                voiceHistory.add(SearchHistoryItem.of(getJsonObject(item)));
            }
            view.notifyVoiceItemsInserted(start, voiceList.size());
        }
    }

    // Runs on both success and failure of the voice request.
    private void onVoiceRequestError(JsonObject response, Throwable error) {
        view.hideLoading();
    }

    /**
     * Hiding the loader is left to the doOnEvent handler in requestVoice, which runs before this.
     */
    private void onVoiceRequestSuccess(final String voiceText, final JsonObject response) {
        List<BridgeItem> items = ResultMapper.toBridgeItems(response);

        view.showVoiceResult(voiceText, items);
    }

    /**
     * Dispatches bus events by type. Select events update the selection, pick search-again shows
     * the stored keytalks without a request, and voice search-again re-sends the spoken text.
     * Other event types are ignored.
     */
    private void onEventReceived(final Object event) {
        if (event instanceof SearchHistoryPickViewHolder.SelectPickEvent) {
            onItemToggled(((SearchHistoryPickViewHolder.SelectPickEvent) event).getItem());
        } else if(event instanceof SearchHistoryPickViewHolder.SearchAgainPickEvent) {
            SearchHistoryPickViewHolder.SearchAgainPickEvent e = (SearchHistoryPickViewHolder.SearchAgainPickEvent) event;
            String vn = e.getVerticalName();
            List<KeytalkModel> keytalkList = e.getKeytalks();
            view.showKeytalkList(vn, keytalkList);
        } else if(event instanceof SearchHistoryVoiceViewHolder.SelectVoiceEvent) {
            onItemToggled(((SearchHistoryVoiceViewHolder.SelectVoiceEvent) event).getItem());
        } else if(event instanceof SearchHistoryVoiceViewHolder.SearchAgainVoiceEvent) {
            requestVoice(((SearchHistoryVoiceViewHolder.SearchAgainVoiceEvent) event).getVoiceText());
        }
    }

    /**
     * Restarts paging at 0 and fetches 20 picks and 20 voices in parallel. zip waits for both and
     * wraps them under pickHistory and voiceHistory in one object, so onHistoryLoaded runs once.
     * If either request fails, onHistoryError runs instead and neither list changes.
     */
    private void loadHistory() {
        view.showLoading();

        pickPage = new AtomicInteger(0);
        voicePage = new AtomicInteger(0);

        addDisposable(
                Single.zip(
                historyRepository.fetchSearchList(pickPage.get(), 20)
                        .subscribeOn(computationScheduler()),
                historyRepository.fetchVoiceList(voicePage.get(), 20)
                        .subscribeOn(computationScheduler()),
                (pickHistoryResponse, voiceHistoryResponse) -> {
                    JsonObject historyResponse = new JsonObject();
                    historyResponse.add("pickHistory", pickHistoryResponse);
                    historyResponse.add("voiceHistory", voiceHistoryResponse);
                    return historyResponse;
                })
                .subscribeOn(computationScheduler())
                .observeOn(mainThreadScheduler())
                .subscribe(response -> onHistoryLoaded(response)
                        , error -> onHistoryError(error))
        );
    }

    private void deleteAllPicks() {
        view.showLoading();
        addDisposable(historyRepository.deleteAllSearchHistory()
                .subscribeOn(computationScheduler())
                .observeOn(mainThreadScheduler())
                .subscribe(response -> onPickDeleted(response)
                        , error -> onPickDeleteError(error)));
    }

    private void deleteAllVoices() {
        view.showLoading();
        addDisposable(historyRepository.deleteAllVoiceHistory()
                .subscribeOn(computationScheduler())
                .observeOn(mainThreadScheduler())
                .subscribe(response -> onAllVoicesDeleted(response)
                        , error -> onAllVoicesDeleteError(error)));
    }

    /**
     * Sends the sl_pk of every selected item; with nothing selected no request is made and the
     * loader is not shown.
     */
    private void deleteSelectedPicks() {
        if(selectedItems.size() > 0) {
            view.showLoading();
            JsonArray slPkList = new JsonArray();
            for (final SearchHistoryItem item : selectedItems) {
                slPkList.add(getString(item.getJson(), "sl_pk"));
            }
            addDisposable(historyRepository.deleteSearchHistory(slPkList)
                    .subscribeOn(computationScheduler())
                    .observeOn(mainThreadScheduler())
                    .subscribe(response -> onSelectedPicksDeleted(response)
                            , error -> onSelectedPicksDeleteError(error)));
        }
    }

    /**
     * Same as deleteSelectedPicks but keyed by vl_pk and sent to the voice delete endpoint.
     */
    private void deleteSelectedVoices() {
        if(selectedItems.size() > 0) {
            view.showLoading();
            JsonArray vlPkList = new JsonArray();
            for (final SearchHistoryItem item : selectedItems) {
                vlPkList.add(getString(item.getJson(), "vl_pk"));
            }
            addDisposable(historyRepository.deleteVoiceHistory(vlPkList)
                    .subscribeOn(computationScheduler())
                    .observeOn(mainThreadScheduler())
                    .subscribe(response -> onSelectedVoicesDeleted(response)
                            , error -> onSelectedVoicesDeleteError(error)));
        }
    }

    /**
     * Increments the page before requesting it; on failure doOnError rolls the counter back, and
     * the subscriber then logs the error.
     */
    private void loadMorePicks() {
        addDisposable(historyRepository.fetchSearchList(pickPage.incrementAndGet(), 20)
                .doOnError(error -> onPickPageError(error))
                .subscribeOn(computationScheduler())
                .observeOn(mainThreadScheduler())
                .subscribe(response -> onPickPageLoaded(response)
                , timber.log.Timber::e
                ));
    }

    private void loadMoreVoices() {
        addDisposable(historyRepository.fetchVoiceList(voicePage.incrementAndGet(), 20)
                .doOnError(error -> onVoicePageError(error))
                .subscribeOn(computationScheduler())
                .observeOn(mainThreadScheduler())
                .subscribe(response -> onVoicePageLoaded(response)
                , timber.log.Timber::e
                ));

    }

    /**
     * doOnEvent fires on both outcomes, so the loader is hidden before success is handled or the
     * error is logged.
     */
    private void requestVoice(final String voiceText) {
        view.showLoading();
        addDisposable(voiceRepository.requestVoice(voiceText)
                .subscribeOn(computationScheduler())
                .observeOn(mainThreadScheduler())
                .doOnEvent((response, throwable) -> onVoiceRequestError(response, throwable))
                .subscribe(response -> onVoiceRequestSuccess(voiceText, response)
                        , timber.log.Timber::e));
    }

    /**
     * Reads the flag the view holder already set: true adds the item, false removes it, and the
     * view gets the new count.
     */
    private void onItemToggled(final SearchHistoryItem item) {
        if(item.isSelected())
            selectedItems.add(item);
        else
            selectedItems.remove(item);

        refreshSelectedCount();
    }

    private void subscribeEvents() {
        addDisposable(EventBus.getEvents()
                .subscribe(event -> onEventReceived(event)));
    }

    /**
     * Unchecks every item on both tabs, not only the active one, then reports a count of 0.
     */
    private void clearSelection() {
        for(SearchHistoryItem item : pickHistory.getAll()) {
            item.setSelected(false);
        }

        for(SearchHistoryItem item : voiceHistory.getAll()) {
            item.setSelected(false);
        }

        selectedItems.clear();
        refreshSelectedCount();
    }

    private void refreshSelectedCount() {
        view.updateSelectedCount(selectedItems.size());
    }

    private void refreshTotalCount() {
        view.showCount(currentTotal());
    }

    private void refreshEditState() {
        if(editMode) {
            view.showEditMode();
        } else {
            view.showTotal(currentTotal());
        }
    }

    /**
     * Pushes the whole screen state to the view. Because it calls clearSelection, entering or
     * leaving edit mode and switching tabs all drop any checked items.
     */
    private void refreshView() {
        view.setViewType(viewType);
        view.setEditChecked(editMode);
        view.setDeleteEnabled(!editMode);
        refreshEditState();
        refreshTotalCount();
        clearSelection();
        refreshEmptyState();
    }

    private int currentTotal() {
        if("VIEW_TYPE_PICK".equals(viewType))
            return pickTotal;
        else
            return voiceTotal;
    }

    private void refreshEmptyState() {
        if(currentTotal() > 0) {
            view.showContent();
        } else {
            view.showEmptyMessage(viewType);
        }
    }

    /**
     * Each list is cleared and refilled only when its response carries data; otherwise its old
     * items stay. A total changes only when the response includes it.
     */
    private void onHistoryLoaded(final JsonObject response) {
        JsonObject pickHistoryResponse = getJsonObject(response, "pickHistory");
        JsonObject voiceHistoryResponse = getJsonObject(response, "voiceHistory");

        if(isNotEmpty(voiceHistoryResponse, "data")) {
            voiceHistory.clear();
            JsonObject data = getJsonObject(voiceHistoryResponse, "data");
            if(isNotEmpty(data, "total")) {
                voiceTotal = getInt(data, "total");
            }
            if (isNotEmpty(data, "voice_list")) {
                JsonArray voiceList = getJsonArray(data, "voice_list");
                for (JsonElement item : voiceList) {
                    voiceHistory.add(SearchHistoryItem.of(getJsonObject(item)));
                }
            }
        }

        if(isNotEmpty(pickHistoryResponse, "data")) {
            pickHistory.clear();
            JsonObject data = getJsonObject(pickHistoryResponse, "data");
            if(isNotEmpty(data, "total")) {
                pickTotal = getInt(data, "total");
            }
            if (isNotEmpty(data, "search_list")) {
                JsonArray searchList = getJsonArray(data, "search_list");
                for (JsonElement item : searchList) {
                    pickHistory.add(SearchHistoryItem.of(getJsonObject(item)));
                }
            }
        }
        // Leaves edit mode when the active tab ends up empty, e.g. after deleting all items, so
        // the screen is not left editing an empty list.
        if(currentTotal() == 0) {
            editMode = false;
        }
        refreshView();
        view.hideLoading();
    }

    private void onHistoryError(final Throwable error) {
        timber.log.Timber.e(error);
        view.hideLoading();
    }

    /**
     * Every successful delete reloads both tabs from page 0 instead of removing items locally,
     * which also refreshes both totals.
     */
    private void onPickDeleted(final JsonObject response) {
        loadHistory();
    }

    private void onPickDeleteError(final Throwable error) {
        timber.log.Timber.e(error);
        view.hideLoading();
    }

    private void onAllVoicesDeleted(final JsonObject response) {
        loadHistory();
    }

    private void onAllVoicesDeleteError(final Throwable error) {
        timber.log.Timber.e(error);
        view.hideLoading();
    }

    private void onSelectedPicksDeleted(final JsonObject response) {
        loadHistory();
    }

    private void onSelectedPicksDeleteError(final Throwable error) {
        timber.log.Timber.e(error);
        view.hideLoading();
    }

    private void onSelectedVoicesDeleted(final JsonObject response) {
        loadHistory();
    }

    @Override
    public void onEditClicked() {
        // The tracker receives true for the pick tab and false for the voice tab.
        MyTracker.click_yourpage_history_edit("VIEW_TYPE_PICK".equals(viewType));
        editMode = true;
        refreshView();
    }

    @Override
    public void onPickTabClicked() {
        // The click is always logged, but the view refreshes only when the tab changes, so tapping
        // the active tab keeps the current selection.
        MyTracker.click_yourpage_history_tab("picked");
        if(!viewType.equals("VIEW_TYPE_PICK")) {
            viewType = "VIEW_TYPE_PICK";
            refreshView();
        }
    }

    @Override
    public void onVoiceTabClicked() {
        MyTracker.click_yourpage_history_tab("said");
        if(!viewType.equals("VIEW_TYPE_VOICE")) {
            viewType = "VIEW_TYPE_VOICE";
            refreshView();
        }
    }

    @Override
    public void onTasteClicked() {
        MyTracker.click_yourpage_history_pick_your_movie_taste("VIEW_TYPE_PICK".equals(viewType));
        if("VIEW_TYPE_PICK".equals(viewType)) {
            view.showPickTasteDialog();
        } else {
            view.showVoiceTasteDialog();
        }
    }

    @Override
    public void onDeleteAllClicked() {
        // Only the active tab's history is deleted.
        if("VIEW_TYPE_PICK".equals(viewType)) {
            deleteAllPicks();
        } else {
            deleteAllVoices();
        }

        // Logged after the request starts; viewType has not changed, so it records the tab active
        // at click time.
        MyTracker.click_yourpage_history_delete_all("VIEW_TYPE_PICK".equals(viewType));

    }

    @Override
    public void onDeleteClicked() {
        // Deletes the selected items using the keys of the active tab, so the selection is
        // expected to hold that tab's items, which refreshView's clearing on tab switch maintains.
        if("VIEW_TYPE_PICK".equals(viewType)) {
            deleteSelectedPicks();
        } else {
            deleteSelectedVoices();
        }
        MyTracker.click_yourpage_history_delete("VIEW_TYPE_PICK".equals(viewType));
    }

    @Override
    public void cancelEdit() {
        editMode = false;
        refreshView();
    }

    @Override
    public void detach() {
        view = null;
        pickHistory = null;
        voiceHistory = null;

        historyRepository = null;
        voiceRepository = null;
    }

    @Override
    public void reload() {
        loadHistory();
    }

    @Override
    public void loadMore() {
        if("VIEW_TYPE_PICK".equals(viewType)) {
            loadMorePicks();
        } else {
            loadMoreVoices();
        }
    }
}
