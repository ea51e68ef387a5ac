/*
 * Drives the search screen from user input and from events on the app-wide EventBus, which it
 * subscribes to when constructed. A SearchState field records which panel is showing (recent
 * keywords, auto-complete, results), so a panel is switched to only when the state changes.
 * submitSearch saves the keyword to the recent list and posts a SearchKeywordEvent. onSearchSubmit
 * instead runs a VoiceApi query, held in one Disposable that detachView and onDestroy cancel.
 */
package com.valrevo.maimovie.ui.main.fragment.search;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.presenter.DisposableBasePresenter;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.api.VoiceApi;
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.storage.prefs.AppPreferences;
import com.valrevo.maimovie.ui.bridge.model.BridgeItem;
import com.valrevo.maimovie.ui.main.MainPresenterImpl;
import com.valrevo.maimovie.ui.main.fragment.search.category.viewholder.SearchCategoryViewHolder;
import com.valrevo.maimovie.ui.main.fragment.search.recently_keywords.viewholder.SearchRecentlyKeywordsViewHolder;
import com.valrevo.maimovie.ui.main.fragment.search.result.SearchResultPresenterImpl;
import com.valrevo.maimovie.ui.main.fragment.search.sub_category.SearchSubCategoryPresenterImpl;
import com.valrevo.maimovie.util.JsonListUtils;
import com.valrevo.maimovie.util.JsonUtils;
import com.valrevo.maimovie.util.NullChecks;
import com.valrevo.maimovie.util.ResultMapper;
import com.valrevo.maimovie.util.RxSchedulers;
import com.valrevo.maimovie.utils.ga.MyTracker;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SearchPresenterImpl extends DisposableBasePresenter implements SearchPresenter {

    private VoiceApi repository;
    private SearchPresenter.SearchView view;
    private Disposable disposable;
    private SearchState searchState = SearchState.SEARCH_CATEGORY;
    /**
     * One-shot flag, set when a recent keyword is tapped, so that the next non-empty text change
     * does not switch to the auto-complete panel; onSearchTextChanged clears it.
     */
    private boolean skipAutoComplete = false;

    SearchPresenterImpl(SearchPresenter.SearchView view) {
        this.view = view;
        this.repository = new VoiceApi();
        subscribeEvents();
    }

    // Appends a new keyword to the stored list, keeping at most ten entries and dropping the oldest
    private void saveRecentKeyword(String keyword) {
        String json = AppPreferences.getRecentKeywords();

        List<String> list;
        // An empty stored string means no list has been saved yet, so a one-element list is
        // started.
        if (json.isEmpty()) {
            list = new ArrayList<>();
            list.add(keyword);
        } else {
            Type type = new com.google.gson.reflect.TypeToken<ArrayList<String>>() {
            }.getType();
            list = JsonUtils.getGson().fromJson(json, type);

            // A keyword already in the list is neither added again nor moved, so it keeps its
            // position.
            if (!list.contains(keyword)) {
                list.add(keyword);
                // With ten stored keywords, adding an eleventh gives size 11, so index 0, the
                // earliest added, is removed and ten remain.
                if (list.size() >= 11) {
                    list.remove(0);
                }
            }
        }

        AppPreferences.setRecentKeywords(JsonUtils.getGson().toJson(list));
    }

    private void setSearchState(SearchState searchState) {
        this.searchState = searchState;
    }

    @Override
    public void openSearch() {
        EventBus.post(new MainPresenterImpl.ShowProfileEvent(null));
    }

    @Override
    public void onSearchSubmit(String keyword) {
        search(keyword);
    }

    @Override
    public void onSearchFocusChanged(boolean focus, boolean empty) {
        if (focus) {
            view.showCancelButton();
            if (empty) {
                view.hideClearButton();
                setSearchState(SearchState.SEARCH_RECENTLY_KEYWORDS);
                view.showRecentKeywords();
            } else {
                view.showClearButton();
            }
        } else {
            view.hideKeyboard();
        }
    }

    @Override
    public void onStart() {
        // NO-OP
    }

    @Override
    public void onStop() {
        // NO-OP
    }

    @Override
    public void detachView() {
        // A voice request still in flight is cancelled so its result does not reach the paused
        // screen; its progress is hidden with it.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            view.hideProgress();
        }
    }

    /**
     * Cancels any running voice request and drops the view and API; any later call that reaches
     * the view would find it null.
     */
    @Override
    public void onDestroy() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        view = null;
        repository = null;
        disposable = null;
    }

    /**
     * Runs on the main thread because search observes on the main scheduler; progress is hidden
     * only after the results are handed to the view.
     */
    private void handleSearchResult(String keyword, JsonObject json) {
        List<BridgeItem> items = ResultMapper.toBridgeItems(json);
        view.showBridgeResults(keyword, items);
        view.hideProgress();
    }

    private void handleEvent(Object event) {
        if (event instanceof MainPresenterImpl.HideLoadingEvent) {
            view.showHome();
        } else if (event instanceof SearchCategoryViewHolder.CategoryClickEvent) {
            SearchCategoryViewHolder.CategoryClickEvent categoryClickEvent = (SearchCategoryViewHolder.CategoryClickEvent) event;
            String category = categoryClickEvent.getCategory();
            String name = categoryClickEvent.getName();
            JsonArray jsonArray = categoryClickEvent.getData();
            view.showSubCategory(category, name, JsonListUtils.toLabelList(jsonArray));
            view.hideSubCategory();
        } else if (event instanceof SearchSubCategoryPresenterImpl.BackEvent) {
            view.closeSubCategory();
        } else if (event instanceof SearchRecentlyKeywordsViewHolder.KeywordClickEvent) {
            String keyword = ((SearchRecentlyKeywordsViewHolder.KeywordClickEvent) event).getKeyword();
            // Set before the text is written so that, if writing it triggers onSearchTextChanged,
            // that call leaves the panel alone and submitSearch moves straight to results.
            skipAutoComplete = true;
            view.setSearchKeyword(keyword);
            submitSearch(keyword);
        } else if (event instanceof KeytalkResultEvent) {
            String keyword = ((KeytalkResultEvent) event).getKeyword();
            List<KeytalkModel> models = ((KeytalkResultEvent) event).getModels();
            view.showKeytalkResults(keyword, models);
        } else if (event instanceof ClearEvent) {
            view.showEmptyView();
        }
    }

    /**
     * The error is only printed; hiding the progress is the only visible change, and the screen
     * keeps its current panel.
     */
    private void handleError(Throwable error) {
        error.printStackTrace();
        view.hideProgress();
    }

    private void search(String keyword) {
        view.showProgress();

        // A request still running for an earlier keyword is cancelled so its result cannot replace
        // the newer one.
        if (disposable != null && !disposable.isDisposed()){
            disposable.dispose();
        }
        disposable = repository.requestVoice(keyword)
                .subscribeOn(RxSchedulers.computationScheduler())
                .observeOn(RxSchedulers.mainThreadScheduler())
                .subscribe(json -> handleSearchResult(keyword, json), this::handleError);
    }

    /**
     * Does nothing unless the keyword passes the non-empty check. The results tab is shown only
     * when the state was not already SEARCH_RESULT, so a repeated submit just refreshes the title
     * and posts a new SearchKeywordEvent.
     */
    @Override
    public void submitSearch(String keyword) {
        if (NullChecks.isStringNotEmpty(keyword)) {
            MyTracker.click_search_input_search(keyword);
            saveRecentKeyword(keyword);
            view.hideEmptyView();
            view.hideKeyboard();
            view.showTasteSearchButton();
            view.setTitle(R.string.search_title_results);
            if (searchState != SearchState.SEARCH_RESULT) {
                setSearchState(SearchState.SEARCH_RESULT);
                view.showResultsTab();
            }
            EventBus.post(new SearchResultPresenterImpl.SearchKeywordEvent(keyword));
        }
    }

    @Override
    public void onSearchCancel() {
        view.hideKeyboard();
    }

    /**
     * Expects non-null text, and each panel switch happens only on a state change. For example,
     * tapping the recent keyword "abc" sets skipAutoComplete. The resulting change to "abc" skips
     * auto-complete and clears the flag, and typing one more letter then opens it.
     */
    @Override
    public void onSearchTextChanged(String text) {
        view.hideTasteSearchButton();
        view.setTitle(R.string.search_title);
        if (text.isEmpty()) {
            view.hideClearButton();
            view.hideEmptyView();
            if (searchState != SearchState.SEARCH_RECENTLY_KEYWORDS) {
                setSearchState(SearchState.SEARCH_RECENTLY_KEYWORDS);
                view.showRecentKeywords();
            }
        } else {
            view.showClearButton();
            view.hideEmptyView();
            if (!skipAutoComplete && searchState != SearchState.SEARCH_AUTO_COMPLETE) {
                setSearchState(SearchState.SEARCH_AUTO_COMPLETE);
                view.showAutoComplete();
            }
            skipAutoComplete = false;
        }
        // Posted for every change, including empty ones and ones where the switch was skipped, so
        // the auto-complete presenter can search or hide its sections.
        EventBus.post(new SearchTextEvent(text));
    }

    @Override
    public void onSearchOpened() {
        EventBus.post(new MainPresenterImpl.ShowHomeTabEvent());
    }

    private void subscribeEvents() {
        // Bus events are moved to the main thread before handleEvent touches the view.
        addDisposable(EventBus.getEvents()
                .observeOn(RxSchedulers.mainThreadScheduler())
                .subscribe(this::handleEvent));
    }

    public static final class ClearEvent {

    }

    public static final class KeytalkResultEvent {

        private String keyword;
        private List<KeytalkModel> models;

        public KeytalkResultEvent(String keyword, List<KeytalkModel> models) {
            this.keyword = keyword;
            this.models = models;
        }

        public List<KeytalkModel> getModels() {
            return models;
        }

        public String getKeyword() {
            return keyword;
        }
    }

    public static final class SearchTextEvent {

        String text;

        public SearchTextEvent(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }

}
