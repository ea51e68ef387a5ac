/*
 * Drives the result screen from three kinds of shared ListModel state: keytalkStore holds the
 * query chips, filterStore holds the filter rows built from the data manager's groups, and
 * resultStore and cacheStore hold two copies of the result rows. Rows come either from a keytalk
 * search through FinderApi (loadMode 3) or from a sentence prediction through PredictorApi
 * (loadMode 4). Each reload resets the page counter and endReached, and loadMore pages the source
 * that last returned data. Bus events whose id matches eventKey feed voice results and picks back
 * in. Once onDestroy has nulled the view, stores and APIs, no other method may be called.
 */
package com.valrevo.maimovie.ui.result;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valrevo.maimovie.App;
import com.valrevo.maimovie.base.adapter.ListModel;
import com.valrevo.maimovie.base.presenter.DisposableBasePresenter;
import com.valrevo.maimovie.api.FinderApi;
import com.valrevo.maimovie.api.PredictorApi;
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.cache.LoadingFlags;
import com.valrevo.maimovie.storage.prefs.AppPreferences;
import com.valrevo.maimovie.util.JsonUtils;
import com.valrevo.maimovie.util.NullChecks;
import com.valrevo.maimovie.util.RxSchedulers;
import com.valrevo.maimovie.ui.main.fragment.keytalk_configurator.KeyTalkConfiguratorPresenterImpl;
import com.valrevo.maimovie.ui.main.fragment.pick.PickPresenterImpl;
import com.valrevo.maimovie.ui.main.fragment.voice.VoicePresenterImpl;
import com.valrevo.maimovie.ui.view.dialog.KeytalkCustomizeDialogFragment;
import com.valrevo.maimovie.utils.ga.MyTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.disposables.Disposable;

public class ResultPresenterImpl extends DisposableBasePresenter implements ResultPresenter {
    private ListModel<KeytalkModel> keytalkStore;
    /**
     * Filter rows from loadFilterList. Clicking an ordinary row clears every other selected row
     * except the one named "free". The "free" row is never sent in a search query.
     */
    private ListModel<KeytalkModel> filterStore;
    /**
     * resultStore and cacheStore always get the same rows together, so their sizes stay equal; the
     * linear-list notifications follow resultStore and the grid/nested ones follow cacheStore.
     */
    private ListModel<JsonObject> resultStore;
    private ListModel<JsonObject> cacheStore;
    private String eventKey;
    private String voiceText;
    private String searchQuery;
    private ResultView view;
    private List<KeytalkModel> initialSelection;
    private FinderApi repository;
    private PredictorApi voiceRepository;
    /**
     * Starts at 1; it is only echoed back to the view and never sent with a search request.
     */
    private int sortMode = 1;
    /**
     * Zero-based page index. Each reload recreates it at 0, each next-page request increments it
     * first, and a failed page decrements it again so that page is asked for once more. loadMore
     * relies on a reload having created it.
     */
    private AtomicInteger pageCounter;
    /**
     * Set when a response brings fewer than PAGE_LIMIT rows (for example 13 of 20), which stops
     * loadMore until the next reload clears it.
     */
    private boolean endReached = false;
    private static final int PAGE_LIMIT = 20;
    /**
     * Stays -1 until a response has data. loadMore pages the keytalk search only for 3; any other
     * value, including -1, pages the voice prediction.
     */
    private int loadMode = -1;
    private boolean promptsShown = false;

    /**
     * The bus subscription starts here, so matching events can arrive even before onViewReady.
     */
    public ResultPresenterImpl(ResultPresenterArgs args) {
        view = args.getView();
        keytalkStore = args.getKeytalkStore();
        filterStore = args.getFilterStore();
        resultStore = args.getResultStore();
        cacheStore = args.getCacheStore();
        eventKey = args.getEventKey();
        searchQuery = args.getSearchQuery();
        voiceText = args.getVoiceText();
        initialSelection = args.getInitialSelection();
        repository = new FinderApi();
        voiceRepository = new PredictorApi();
        subscribeToBus();
    }

    /**
     * The suggestion is selected. If a chip with the same name exists, that chip is selected
     * instead of adding the suggestion; otherwise the suggestion is appended. The view then
     * scrolls to the last chip, which is the new one only in the append case. Results reload with
     * the loading indicator, and the suggestions are fetched again.
     */
    @Override
    public void onSuggestionSelected(KeytalkModel keytalk) {
        keytalk.setSelect(true);
        MyTracker.click_search_keytalk_result_keytalk_suggestion(searchQuery, keytalk);
        boolean isFound = false;
        for (int i = 0; i < keytalkStore.size(); i++) {
            if (keytalkStore.get(i).getKeytalkName().equals(keytalk.getKeytalkName())) {
                keytalkStore.get(i).setSelect(true);
                isFound = true;
                view.notifyKeytalkChanged();
                break;
            }
        }
        if (!isFound) {
            keytalkStore.add(keytalk);
            view.notifyKeytalkChanged();
        }
        view.scrollToPosition(keytalkStore.size() - 1);
        reloadSearch(true);
        loadFilterGroups();
    }

    @Override
    public void onDestroy() {
        view = null;
        keytalkStore = null;
        filterStore = null;
        resultStore = null;
        cacheStore = null;
        repository = null;
        voiceRepository = null;
    }

    /**
     * Rebuilds the filter rows, then picks the start path. Voice search runs when there is no
     * initial selection and there is voice text. Otherwise the initial selection is merged first.
     * If no chips remain, for example because both initial items A and B matched filter rows,
     * voice search runs with whatever voiceText holds, even when it is empty.
     */
    @Override
    public void onViewReady() {
        view.showSearchTitle(searchQuery);
        view.showVoiceText(voiceText);
        loadFilterList();
        if (NullChecks.isListEmpty(initialSelection)
                && NullChecks.isStringNotEmpty(voiceText)) {
            reloadVoiceSearch();
        } else {
            mergeInitialSelection();
            if (keytalkStore.size() > 0) {
                loadFilterGroups();
                reloadSearch(true);
            } else {
                reloadVoiceSearch();
            }
        }
        // Nothing in this class marks help as shown, so it is offered on every call while both
        // conditions hold.
        if (LoadingFlags.isLoading() && !AppPreferences.isHelpShown()) {
            view.showHelp();
        }
    }

    @Override
    public void onBackClick() {
        view.closeScreen();
    }

    /**
     * Only the view is updated; no reload is started, because the search requests do not carry
     * sortMode.
     */
    @Override
    public void setSortMode(int mode) {
        if (sortMode != mode) {
            sortMode = mode;
            view.showSortMode(sortMode);
        }
    }

    /**
     * Does nothing when the last page is already in; there is no guard against overlapping page
     * requests.
     */
    @Override
    public void loadMore() {
        if (endReached) return;
        if (loadMode == 3) {
            loadNextSearchPage();
        } else {
            loadNextVoicePage();
        }
    }

    /**
     * The "free" filter row is synced first. Voice search is used only when there is voice text
     * and no chip is selected; otherwise the keytalk search reloads without the loading indicator
     * (false) and the suggestions are refreshed.
     */
    @Override
    public void onKeytalkSelected(KeytalkModel keytalk) {
        MyTracker.click_search_keytalk_result_keytalk_selection(searchQuery, keytalk);
        onFreeToggled(keytalk);
        boolean hasSelection = false;
        for (KeytalkModel k : keytalkStore.getAll()) {
            if (k.isSelect()) {
                hasSelection = true;
                break;
            }
        }
        if (NullChecks.isStringNotEmpty(voiceText)
                && !hasSelection) {
            reloadVoiceSearch();
        } else {
            reloadSearch(false);
            loadFilterGroups();
        }
    }

    @Override
    public void onRetryClick() {
        view.showVoiceSheet();
    }

    @Override
    public void updateVoiceState() {
        view.scrollContentsToTop(NullChecks.isStringNotEmpty(voiceText));
    }

    /**
     * Three kinds of filter row are told apart by name, and then the same reload choice as in
     * onKeytalkSelected is made.
     */
    @Override
    public void onKeytalkItemClick(KeytalkModel filter, int position) {
        boolean hasQuerySelection = false;
        // The streaming row is never left selected: it is cleared at once and only opens the
        // results screen with a reason.
        if (filter.getKeytalkName().equals("Filter by Streaming")) {
            filterStore.get(position).setSelect(false);
            view.deselectItemAt(position);
            view.openResults(searchQuery, buildSelectionMap(), "Streaming Service");
        } else if (filter.getKeytalkName().equals("free")) {
            // Index of an existing "free" chip, or -1 if there is none.
            int existingFreePosition = -1;
            for (int i = 0; i < keytalkStore.size(); i++) {
                if (keytalkStore.get(i).getKeytalkName().equals("free")) {
                    existingFreePosition = i;
                    break;
                }
            }
            // An existing chip copies the row's select flag; a new chip is added already selected,
            // whatever the row's flag was.
            if (existingFreePosition >= 0) {
                keytalkStore.get(existingFreePosition).setSelect(filter.isSelect());
                view.notifyKeytalkUpdated(existingFreePosition);
            } else {
                KeytalkModel free = KeytalkModel.copy(filter);
                free.setSelect(true);
                keytalkStore.add(free);
                view.notifyItemInserted(keytalkStore.size() - 1);
            }
        } else {
            // Ordinary rows act as a single choice. Every other selected row is cleared, except
            // "free", which can stay on alongside them.
            MyTracker.click_search_keytalk_result_sort(searchQuery, filter);
            for (int i = 0; i < filterStore.size(); i++) {
                if (i == position) continue;
                if (filterStore.get(i).isSelect()) {
                    if (filterStore.get(i).getKeytalkName().equals("free")) {
                        continue;
                    }
                    filterStore.get(i).setSelect(false);
                    view.deselectItemAt(i);
                }
            }
        }
        for (KeytalkModel k : keytalkStore.getAll()) {
            if (k.isSelect()) {
                hasQuerySelection = true;
                break;
            }
        }
        if (NullChecks.isStringNotEmpty(voiceText)
                && !hasQuerySelection) {
            reloadVoiceSearch();
        } else {
            reloadSearch(false);
            loadFilterGroups();
        }
    }

    /**
     * Only a keytalk named "free" has an effect: the free filter row takes its select flag.
     */
    public void onFreeToggled(KeytalkModel filter) {
        String name = filter.getKeytalkName();
        boolean isSelect = filter.isSelect();
        if (!name.equals("free")) return;
        setFreeSelected(isSelect);
    }

    @Override
    public void refreshArgs(ResultPresenterArgs args) {
        searchQuery = args.getSearchQuery();
        voiceText = args.getVoiceText();
        initialSelection = args.getInitialSelection();
        onViewReady();
    }

    /**
     * Passes no reason, unlike the streaming row, which passes "Streaming Service".
     */
    @Override
    public void openSelectedResults() {
        view.openResults(searchQuery, buildSelectionMap(), null);
    }

    /**
     * Events are handled on the main thread because every handler calls the view.
     */
    private void subscribeToBus() {
        addDisposable(EventBus.getEvents()
                .observeOn(RxSchedulers.mainThreadScheduler())
                .subscribe(this::onBusEvent));
    }

    private void onBusEvent(Object event) {
        // Ranked voice results: the query becomes the voice text, and the ranked keytalks for the
        // current searchQuery are merged in as chips before a keytalk search with the loading
        // indicator.
        if (event instanceof VoicePresenterImpl.VoiceRankedResultsEvent && eventKey.equals(((VoicePresenterImpl.VoiceRankedResultsEvent) event).getRequestId())) {
            voiceText = ((VoicePresenterImpl.VoiceRankedResultsEvent) event).getQuery();
            view.collapseMainSheet();
            view.showVoiceText(voiceText);
            mergeSelectedKeytalks(((VoicePresenterImpl.VoiceRankedResultsEvent) event).getRankMap().get(searchQuery));
            reloadSearch(true);
            loadFilterGroups();
        } else if (event instanceof PickPresenterImpl.CombiSubmitEvent && eventKey.equals(((PickPresenterImpl.CombiSubmitEvent) event).getPickId())) {
            view.collapseMainSheet();
            List<KeytalkModel> spickList = ((PickPresenterImpl.CombiSubmitEvent) event).getKeytalks();
            boolean isFreeChecked = false;
            for (KeytalkModel key : spickList) {
                if (key.getKeytalkName().equals("free")) {
                    isFreeChecked = true;
                    break;
                }
            }
            setFreeSelected(isFreeChecked);
            replaceSelectedKeytalks(spickList);
            reloadSearch(true);
            loadFilterGroups();
        } else if (event instanceof VoicePresenterImpl.VoiceResultsEvent && eventKey.equals(((VoicePresenterImpl.VoiceResultsEvent) event).getRequestId())) {
            voiceText = ((VoicePresenterImpl.VoiceResultsEvent) event).getQuery();
            view.collapseMainSheet();
            view.showVoiceText(voiceText);
            mergeSelectedKeytalks(new ArrayList<>());
            if (NullChecks.isListEmpty(keytalkStore.getAll())) {
                reloadVoiceSearch();
            } else {
                reloadSearch(true);
                loadFilterGroups();
            }
        } else if (event instanceof KeyTalkConfiguratorPresenterImpl.KeytalkSavedEvent) {
            // This event is not checked against eventKey, so every presenter collapses its upper
            // sheet.
            view.collapseUpperSheet();
        } else if (event instanceof KeytalkCustomizeDialogFragment.KeytalkCustomizeRequest) {
            // Opens the keytalk settings with an empty taste list.
            if (eventKey.equals(((KeytalkCustomizeDialogFragment.KeytalkCustomizeRequest) event).getHashCode())) {
                String streamingName = ((KeytalkCustomizeDialogFragment.KeytalkCustomizeRequest) event).getVertical();
                KeytalkModel currentKeytalk = ((KeytalkCustomizeDialogFragment.KeytalkCustomizeRequest) event).getModel();
                view.showKeytalkSettings(streamingName, currentKeytalk, new ArrayList<>());
            }
        }
    }

    /**
     * Requests page 0 of the keytalk search. reloadTotal only decides whether the loading
     * indicator is shown on subscribe; doOnEvent hides it after both success and error. Errors are
     * only printed, and endReached stays false.
     */
    private void reloadSearch(boolean reloadTotal) {
        pageCounter = new AtomicInteger(0);
        endReached = false;
        addDisposable(repository.searchByKeytalk(searchQuery, collectQueryKeytalks(), pageCounter.get(), PAGE_LIMIT)
                .subscribeOn(RxSchedulers.computationScheduler())
                .observeOn(RxSchedulers.mainThreadScheduler())
                .doOnSubscribe(b -> onSearchStart(reloadTotal, b))
                .doOnEvent(this::onSearchFinished)
                .subscribe(this::handleSearchResponse, Throwable::printStackTrace));
    }

    private void onSearchStart(boolean reloadTotal, Disposable b) {
        if (reloadTotal) {
            view.showLoading();
        }
    }

    private void onSearchFinished(JsonObject response, Throwable throwable) {
        view.hideLoading();
    }

    /**
     * The total is set even when there is no data. With no data, both stores keep their earlier
     * rows, showEmpty is called, and the 0 < 20 check sets endReached.
     */
    private void handleSearchResponse(JsonObject response) {
        int total = JsonUtils.getInt(response, "total");
        view.setTotalCount(total);
        List<JsonObject> list = new ArrayList<>();
        boolean isEmpty = true;
        if (JsonUtils.isNotEmpty(response, "data")) {
            loadMode = 3;
            for (JsonElement e : JsonUtils.getJsonArray(response, "data")) {
                list.add(JsonUtils.getJsonObject(e));
            }
            resultStore.setAll(list);
            view.notifyLinearResultsChanged();
            cacheStore.setAll(list);
            isEmpty = false;
            view.notifyGridResultsChanged();
            boolean isVoiceEnabled = NullChecks.isStringNotEmpty(voiceText);
            if (isVoiceEnabled) {
                view.showVoiceText(voiceText);
            }
            view.showSortMode(sortMode);
            view.scrollContentsToTop(isVoiceEnabled);
            view.setVoiceAvailable(isVoiceEnabled);
            maybeShowPrompts();
        }
        if (isEmpty) {
            view.showEmpty();
        }
        // A full page of exactly 20 leaves endReached false, so one more page is requested even if
        // it turns out empty.
        if (list.size() < PAGE_LIMIT) {
            endReached = true;
        }
    }

    /**
     * incrementAndGet makes the first call after a reload ask for page 1. doOnError rolls the
     * counter back before the error is printed. No loading indicator is shown for later pages.
     */
    private void loadNextSearchPage() {
        addDisposable(repository.searchByKeytalk(searchQuery, collectQueryKeytalks(), pageCounter.incrementAndGet(), PAGE_LIMIT)
                .doOnError(this::onKeytalkPageError)
                .subscribeOn(RxSchedulers.computationScheduler())
                .observeOn(RxSchedulers.mainThreadScheduler())
                .subscribe(this::handleKeytalkPage, Throwable::printStackTrace));
    }

    private void onKeytalkPageError(Throwable throwable) {
        pageCounter.decrementAndGet();
    }

    /**
     * Both stores are appended with the same start index, oldSize taken from resultStore; that is
     * correct only because the two stores always stay the same length.
     */
    private void handleKeytalkPage(JsonObject response) {
        List<JsonObject> appendedList = new ArrayList<>();
        if (JsonUtils.isNotEmpty(response, "data")) {
            for (JsonElement e : JsonUtils.getJsonArray(response, "data")) {
                appendedList.add(JsonUtils.getJsonObject(e));
            }
            int oldSize = resultStore.size();
            resultStore.addAll(appendedList);
            view.notifyItemsAppended(oldSize, appendedList.size());
            cacheStore.addAll(appendedList);
            view.notifyNestedItemsAppended(oldSize, appendedList.size());
        }
        if (appendedList.size() < PAGE_LIMIT) {
            endReached = true;
        }
    }

    /**
     * Same paging and rollback as loadNextSearchPage, but against the sentence prediction for the
     * current voice text.
     */
    private void loadNextVoicePage() {
        addDisposable(voiceRepository.predictSentence(searchQuery, voiceText, pageCounter.incrementAndGet(), PAGE_LIMIT)
                .doOnError(this::onVoicePageError)
                .subscribeOn(RxSchedulers.computationScheduler())
                .observeOn(RxSchedulers.mainThreadScheduler())
                .subscribe(this::handleVoicePage, Throwable::printStackTrace));
    }

    private void onVoicePageError(Throwable t) {
        pageCounter.decrementAndGet();
    }

    private void handleVoicePage(JsonObject response) {
        List<JsonObject> appendedList = new ArrayList<>();
        if (JsonUtils.isNotEmpty(response, "data")) {
            for (JsonElement e : JsonUtils.getJsonArray(response, "data")) {
                appendedList.add(JsonUtils.getJsonObject(e));
            }
            int oldSize = resultStore.size();
            resultStore.addAll(appendedList);
            view.notifyItemsAppended(oldSize, appendedList.size());
            cacheStore.addAll(appendedList);
            view.notifyNestedItemsAppended(oldSize, appendedList.size());
        }
        if (appendedList.size() < PAGE_LIMIT) {
            endReached = true;
        }
    }

    /**
     * Unlike reloadSearch, this always shows the loading indicator.
     */
    private void reloadVoiceSearch() {
        pageCounter = new AtomicInteger(0);
        endReached = false;
        addDisposable(voiceRepository.predictSentence(searchQuery, voiceText, pageCounter.get(), PAGE_LIMIT)
                .subscribeOn(RxSchedulers.computationScheduler())
                .observeOn(RxSchedulers.mainThreadScheduler())
                .doOnSubscribe(this::onVoiceStart)
                .doOnEvent(this::onVoiceFinished)
                .subscribe(this::handleVoiceResponse, Throwable::printStackTrace));
    }

    private void onVoiceStart(Disposable d) {
        view.showLoading();
    }

    private void onVoiceFinished(JsonObject jsonElements, Throwable throwable) {
        view.hideLoading();
    }

    /**
     * Follows handleSearchResponse, but sets loadMode 4 and calls setLoadMoreVisible with the
     * voice flag and whether any chips exist, in place of setVoiceAvailable.
     */
    private void handleVoiceResponse(JsonObject response) {
        int total = JsonUtils.getInt(response, "total");
        view.setTotalCount(total);
        List<JsonObject> list = new ArrayList<>();
        boolean isEmpty = true;
        if (JsonUtils.isNotEmpty(response, "data")) {
            loadMode = 4;
            for (JsonElement e : JsonUtils.getJsonArray(response, "data")) {
                list.add(JsonUtils.getJsonObject(e));
            }
            resultStore.setAll(list);
            view.notifyLinearResultsChanged();
            cacheStore.setAll(list);
            isEmpty = false;
            view.notifyGridResultsChanged();
            boolean isVoiceEnabled = NullChecks.isStringNotEmpty(voiceText);
            if (isVoiceEnabled) {
                view.showVoiceText(voiceText);
            }
            view.showSortMode(sortMode);
            view.scrollContentsToTop(isVoiceEnabled);
            view.setLoadMoreVisible(isVoiceEnabled, keytalkStore.size() > 0);
            maybeShowPrompts();
        }
        if (isEmpty) {
            view.showEmpty();
        }
        if (list.size() < PAGE_LIMIT) {
            endReached = true;
        }
    }

    /**
     * Suggestions are based only on the selected chips, not on selected filter rows. The response
     * goes to the view and is not stored.
     */
    private void loadFilterGroups() {
        addDisposable(repository.searchKeytalkFirstPage(searchQuery, getSelectedKeytalks())
                .subscribeOn(RxSchedulers.computationScheduler())
                .observeOn(RxSchedulers.mainThreadScheduler())
                .subscribe(this::handleKeytalkListResponse, Throwable::printStackTrace));
    }

    /**
     * An initial item that equals a filter row is not added as a chip. Of the matched rows, only
     * the one with the highest index stays selected: matches at rows 2 and 5 leave only row 5
     * selected. The chips are replaced by the unmatched items. With no matches, the filter
     * selection is left as it was.
     */
    private void mergeInitialSelection() {
        List<KeytalkModel> list = new ArrayList<>();
        int lastSuggestion = -1;
        for (KeytalkModel item : initialSelection) {
            boolean isAlreadySelected = false;
            for (int i = 0; i < filterStore.size(); i++) {
                if (filterStore.get(i).equal(item)) {
                    isAlreadySelected = true;
                    if (lastSuggestion < i) {
                        lastSuggestion = i;
                    }
                    break;
                }
            }
            if (!isAlreadySelected) {
                list.add(item);
            }
        }
        keytalkStore.setAll(list);
        view.notifyKeytalkChanged();
        if (lastSuggestion >= 0 && lastSuggestion < filterStore.size()) {
            for (int i = 0; i < filterStore.size(); i++) {
                filterStore.get(i).setSelect(i == lastSuggestion);
            }
            view.notifySortOptionsChanged();
            view.scrollSortTo(lastSuggestion);
        }
    }

    /**
     * Each keytalk gets its index in the response array as its position.
     */
    private void handleKeytalkListResponse(JsonObject response) {
        List<KeytalkModel> keytalks = new ArrayList<>();
        JsonArray array = JsonUtils.getJsonArray(response, "data");
        for (int i = 0; i < array.size(); i++) {
            keytalks.add(KeytalkModel.create(JsonUtils.getJsonObject(array, i), 0, i));
        }
        view.showKeytalkList(keytalks);
    }

    /**
     * Guarantees a "Filter by Streaming" group at index 0; one is built with a single keytalk of
     * that name if the data manager has none. The group named "Filter by Free Content" is renamed
     * "free", the name every other method matches on.
     */
    private void loadFilterList() {
        List<JsonObject> groups = App.getDataManager().getFilterGroups(searchQuery);
        boolean isStreaming = false;
        for (JsonObject json : groups) {
            String type = JsonUtils.getString(json, "name");
            if (type.equals("Filter by Streaming")) {
                isStreaming = true;
                break;
            }
        }
        if (!isStreaming) {
            JsonObject streaming = new JsonObject();
            streaming.addProperty("keytalk", "Filter by Streaming");
            JsonArray keytalkArray = new JsonArray();
            keytalkArray.add(streaming);
            JsonObject payload = new JsonObject();
            payload.add("keytalk", keytalkArray);
            payload.addProperty("name", "Filter by Streaming");
            payload.addProperty("kf_type", "meta");
            payload.addProperty("kf_image", "");
            groups.add(0, payload);
        }
        List<KeytalkModel> list = new ArrayList<>();
        for (int i = 0; i < groups.size(); i++) {
            KeytalkModel model1 = KeytalkModel.create(groups.get(i), 0, i);
            if (model1.getKeytalkName().equals("Filter by Free Content")) {
                model1.setKeytalkName("free");
            }
            list.add(model1);
        }
        filterStore.setAll(list);
        view.notifySortOptionsChanged();
    }

    /**
     * Sets every row named "free". If there are several, freePosition ends on the last one, and
     * only that row's view is notified, whether select is true or false.
     */
    private void setFreeSelected(boolean select) {
        int freePosition = -1;
        for (int i = 0; i < filterStore.size(); i++) {
            if (filterStore.get(i).getKeytalkName().equals("free")) {
                filterStore.get(i).setSelect(select);
                freePosition = i;
            }
        }
        if (freePosition != -1) {
            view.deselectItemAt(freePosition);
        }
    }

    /**
     * The picked keytalks become the chips with their own select flags, unlike
     * mergeSelectedKeytalks, which keeps only the selected chips.
     */
    private void replaceSelectedKeytalks(List<KeytalkModel> selected) {
        keytalkStore.getAll().clear();
        keytalkStore.getAll().addAll(selected);
        view.notifyKeytalkChanged();
    }

    /**
     * Keeps the selected chips, then appends the suggestions whose names are not already present:
     * chips [A selected, C unselected] and suggestions [A, B] give [A, B]. Matching entries are
     * removed from the caller's list itself. The break after remove is required, because going on
     * with the loop after removing would throw a ConcurrentModificationException.
     */
    private void mergeSelectedKeytalks(List<KeytalkModel> suggestions) {
        List<KeytalkModel> selectedKeytalks = getSelectedKeytalks();
        keytalkStore.getAll().clear();
        keytalkStore.getAll().addAll(selectedKeytalks);
        if (NullChecks.isListNotEmpty(suggestions)) {
            for (KeytalkModel existing : selectedKeytalks) {
                for (KeytalkModel suggestion : suggestions) {
                    if (existing.getKeytalkName().equals(suggestion.getKeytalkName())) {
                        suggestions.remove(suggestion);
                        break;
                    }
                }
            }
        }
        if (NullChecks.isListNotEmpty(suggestions)) {
            keytalkStore.getAll().addAll(suggestions);
        }
        view.notifyKeytalkChanged();
    }

    /**
     * The map holds one entry, keyed by searchQuery, with copies of the selected chips; filter
     * rows are left out.
     */
    private Map<String, List<KeytalkModel>> buildSelectionMap() {
        Map<String, List<KeytalkModel>> selected = new HashMap<>();
        List<KeytalkModel> selectedKeytalks = new ArrayList<>();
        for (KeytalkModel k : keytalkStore.getAll()) {
            if (k.isSelect()) {
                selectedKeytalks.add(KeytalkModel.copy(k));
            }
        }
        selected.put(searchQuery, selectedKeytalks);
        return selected;
    }

    /**
     * Returns the chip objects themselves, so callers that change them change the store.
     */
    private List<KeytalkModel> getSelectedKeytalks() {
        List<KeytalkModel> selectedKeytalks = new ArrayList<>();
        for (KeytalkModel k : keytalkStore.getAll()) {
            if (k.isSelect()) {
                selectedKeytalks.add(k);
            }
        }
        return selectedKeytalks;
    }

    /**
     * The search query sends selected chips first, then selected filter rows; "free" is left out
     * because it exists only as a chip.
     */
    private List<KeytalkModel> collectQueryKeytalks() {
        List<KeytalkModel> list = new ArrayList<>(getSelectedKeytalks());
        for (KeytalkModel filter : filterStore.getAll()) {
            if (filter.isSelect() && !filter.getKeytalkName().equals("free")) {
                list.add(filter);
            }
        }
        return list;
    }

    /**
     * Advances the stored onboarding steps by one, at most once per presenter.
     */
    private void maybeShowPrompts() {
        // On a fresh install, the first presenter with results only records the welcome flag; a
        // later presenter's first results show the streaming prompt, and one after that shows the
        // taste setup.
        if (promptsShown) return;
        promptsShown = true;

        if (!AppPreferences.isWelcomeShown()) {
            AppPreferences.setWelcomeShown(true);
        } else if (!AppPreferences.isStreamingPromptShown()) {
            AppPreferences.setStreamingPromptShown(true);
            view.showStreamingPrompt();
        } else if (!AppPreferences.isTasteSetupShown()) {
            AppPreferences.setTasteSetupShown(true);
            view.showTasteSetup();
        }
    }
}
