/*
 * Presents recommended titles under one tab per vertical (persons excluded), each tab with its own
 * streaming-service filter chips, paged results and cached state. start adds the tabs, builds
 * chips for the default movie vertical, requests user-score flags and listens for item clicks, but
 * fetches no titles. onTabSelected sets the request filters and either replays cached titles or
 * fetches page 0; after that, loadMore fetches later pages while the last page held at least 10
 * items. Per-vertical state lives in maps keyed by vertical value, and currentVertical picks the
 * entry that responses, toggles and resets touch.
 */
package com.valrevo.maimovie.ui.your_page.recommended.fragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valrevo.maimovie.App;
import com.valrevo.maimovie.base.adapter.ListModel;
import com.valrevo.maimovie.base.presenter.DisposableBasePresenter;
import com.valrevo.maimovie.constant.VerticalType;
import com.valrevo.maimovie.api.AnalysisUpdateApi;
import com.valrevo.maimovie.api.MainContentApi;
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.ui.your_page.recommended.fragment.adapter.RecommendedAdapterContract;
import com.valrevo.maimovie.ui.your_page.recommended.fragment.viewholder.RecommendedMovieViewHolder;
import com.valrevo.maimovie.util.JsonUtils;
import com.valrevo.maimovie.util.NullChecks;
import com.valrevo.maimovie.util.RegionUtils;
import com.valrevo.maimovie.util.RxSchedulers;
import com.valrevo.maimovie.utils.ga.MyTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RecommendedPresenterImpl extends DisposableBasePresenter implements RecommendedPresenter {

    private RecommendedView view;
    private RecommendedAdapterContract adapter;
    private MainContentApi recommendedRepository;
    private AnalysisUpdateApi keytalkRepository;
    /**
     * Titles received per vertical, in arrival order. An empty list records a vertical that
     * returned nothing, so returning to that tab shows the empty state without another request.
     */
    private Map<String, List<JsonObject>> loadedMovies = new HashMap<>();
    /**
     * Taken from the args. It picks the page size, decides which click events this instance
     * tracks, and is sent with every tracking call.
     */
    private int type;
    /**
     * Empty until the first onTabSelected, which rebuilds it as one object naming the pattern key
     * and the vertical. Every later page request for that tab reuses it.
     */
    private JsonArray requestFilters;
    /**
     * Filter chips per vertical, built once from app config; their selection flags survive tab
     * switches because the cached models are kept.
     */
    private Map<String, List<KeytalkModel>> keytalkCache = new HashMap<>();
    // a page of at least 10 items means more pages may follow
    private Map<String, Boolean> hasMoreMap = new HashMap<>();
    /**
     * Next page index to request per vertical: 1 after page 0 succeeds, then one more after each
     * later page.
     */
    private Map<String, Integer> pageIndexMap = new HashMap<>();
    /**
     * Vertical of the selected tab. A pending request compares its own vertical with this and
     * drops its response if the tab has changed since it was sent.
     */
    private String currentVertical;
    private int pageSize;

    /**
     * Holds the current vertical's chips; its selected entries are the keytalks passed to the
     * adapter and to tracking.
     */
    private ListModel<KeytalkModel> keytalkSelectionList;

    public RecommendedPresenterImpl(RecommendedPresenterArgs args) {
        requestFilters = new JsonArray();
        this.view = args.getView();
        this.adapter = args.getAdapter();
        this.keytalkSelectionList = args.getKeytalkAdapter();
        this.type = args.getType();
        recommendedRepository = new MainContentApi();
        keytalkRepository = new AnalysisUpdateApi();
        // For example, type 1 requests pages of size 0, while type 2 requests pages of 100.
        if (this.type == 1) {
            pageSize = 0;
        } else {
            pageSize = 100;
        }
        currentVertical = VerticalType.VERTICAL_MOVIE.value;
    }

    @Override
    public void start() {
        // loadServiceFilters relies on currentVertical, which the constructor already set to
        // movie.
        addVerticalTabs();
        loadServiceFilters();
        loadUserScores();
        subscribeItemClicks();
    }

    @Override
    public void loadMore() {
        loadNextPage();
    }

    private void addVerticalTabs() {
        // tabIndex counts only added tabs, so for every value after persons it falls one behind
        // that value's position in getAllValues.
        int tabIndex = 0;
        for (int i = 0; i < VerticalType.getAllValues().size(); i ++) {
            String vertical = VerticalType.getAllValues().get(i);
            if (vertical.equals(VerticalType.VERTICAL_PERSONS.value)) {
                continue;
            }
            String label = VerticalType.getLabel(vertical);
            this.view.addTab(label, tabIndex);
            tabIndex ++;
        }
    }

    @Override
    public void onStreamingServiceToggled(KeytalkModel model, int position) {
        // The matching entry in the list model takes the toggled chip's flag. The whole list is
        // then redrawn with the new selected keytalks, not just the changed rows.
        int index = indexOfKeytalk(model);
        this.keytalkSelectionList.get(index).setSelect(model.isSelect());

        adapter.setVertical(currentVertical);
        adapter.setMovies(getSelectedKeytalks());
        view.refreshList();
        MyTracker.click_yourpage_recommended_streaming_service(model, currentVertical, this.type);
    }

    @Override
    public void trackScroll(int depth) {
        // Depth 0 is not reported here; trackScrollToTop reports it.
        if (depth == 0) {
            return;
        }
        MyTracker.scroll_yourpage_recommended_list(getSelectedKeytalks(), depth, currentVertical, type);
    }

    @Override
    public void trackScrollToTop() {
        MyTracker.scroll_yourpage_recommended_list(getSelectedKeytalks(), 0, currentVertical, type);
    }

    @Override
    public void onTabSelected(int position) {
        // position is used directly as an index into getAllValues.
        currentVertical = VerticalType.getAllValues().get(position);
        loadServiceFilters();

        JsonObject recommendedRequest = new JsonObject();
        recommendedRequest.addProperty("pattern_key_name", "maimovie`b_type");
        // Only movie maps to maimovie; every other vertical, TV included, maps to maimovie_tv.
        if (currentVertical.equals(VerticalType.VERTICAL_MOVIE.value)) {
            recommendedRequest.addProperty("vertical", "maimovie");
        } else {
            recommendedRequest.addProperty("vertical", "maimovie_tv");
        }
        // The array is replaced, not appended to, so later loadMore calls send only this tab's
        // vertical.
        requestFilters = new JsonArray();
        requestFilters.add(recommendedRequest);

        // A vertical already loaded is shown from cache with no request. Otherwise page 0 is
        // fetched.
        if (this.loadedMovies.containsKey(currentVertical)) {
            if (this.loadedMovies.get(currentVertical).size() > 0) {
                List<JsonObject> movies = this.loadedMovies.get(currentVertical);
                adapter.setAll(movies);
                adapter.setVertical(currentVertical);
                adapter.setMovies(getSelectedKeytalks());
                view.refreshList();
                view.showContent();
                // Scroll-to-top is tracked on a cache replay only when the view reports that the
                // first page is not shown.
                if (!view.isFirstPageShown()) {
                    trackScrollToTop();
                }
            } else {
                view.showEmptyState(currentVertical);
            }
        } else {
            loadFirstPage();
        }
    }

    @Override
    public void onFindMoviesToLikeClicked() {
        List<KeytalkModel> keytalks = new ArrayList<>();
        // Default keytalks come from app config, one KeytalkModel per JSON element, and do not
        // touch the filter chips.
        for (JsonElement keytalk : App.getInstance().getAppConfig().getYour_taste_default_keytalk()) {
            keytalks.add(KeytalkModel.create(JsonUtils.getJsonObject(keytalk)));
        }
        view.showDefaultKeytalks(currentVertical, keytalks);
        // Type 1 is reported as Crowd Taste and every other type as Your Taste.
        MyTracker.click_yourpage_recommended_find_movies_to_like(type == 1 ? "Crowd Taste" : "Your Taste", currentVertical, type);
    }

    @Override
    public void onResetSelection() {
        // Clears the selection in every cached vertical, not only the current one.
        // loadServiceFilters then refills the list model from the cleared cache before the adapter
        // gets the now empty selection.
        Set<String> keys = keytalkCache.keySet();
        for (String vertical : keys) {
            List<KeytalkModel> keytalks = keytalkCache.get(vertical);
            if (NullChecks.isListEmpty(keytalks)) {
                continue;
            }
            for (int i = 0; i < keytalks.size(); i ++) {
                KeytalkModel keytalk = keytalks.get(i);
                keytalk.setSelect(false);
            }
        }
        loadServiceFilters();
        adapter.setVertical(currentVertical);
        adapter.setMovies(getSelectedKeytalks());
        view.refreshList();
    }

    @Override
    public void detach() {
        // Drops the view, adapters and APIs; the maps and caches stay filled.
        view = null;
        adapter = null;
        keytalkSelectionList = null;
        recommendedRepository = null;
        keytalkRepository = null;
    }

    /**
     * Returns the first entry whose name contains the given name as a substring, so a name "ab"
     * matches an entry named "abc". If nothing contains it, it falls back to the list model's own
     * indexOf.
     */
    public int indexOfKeytalk(KeytalkModel model) {
        for (int i = 0; i < keytalkSelectionList.size(); i ++) {
            if (keytalkSelectionList.get(i).getKeytalkName().contains(model.getKeytalkName())) {
                return i;
            }
        }
        return keytalkSelectionList.indexOf(model);
    }

    /**
     * On the first visit to a vertical, chips are read from app config along the path
     * country_service, current country code, vertical, filter_streaming_service_info, and cached.
     * A missing array yields an empty list, which is cached too. With no app config nothing is
     * cached, so the next call reads the config again.
     */
    private void loadServiceFilters() {
        List<KeytalkModel> serviceFilters = new ArrayList<>();
        if (keytalkCache.containsKey(currentVertical)) {
            serviceFilters.addAll(keytalkCache.get(currentVertical));
        } else {
            if (NullChecks.isNotNull(App.getInstance().getAppConfig())) {
                JsonObject jsonObject = JsonUtils.getJsonObject(App.getInstance().getAppConfig().getCountry_service(), RegionUtils.getCurrentCountryCode());
                jsonObject = JsonUtils.getJsonObject(jsonObject, currentVertical);
                JsonArray serviceInfoJsonArray = JsonUtils.getJsonArray(jsonObject, "filter_streaming_service_info");
                serviceInfoJsonArray = serviceInfoJsonArray == null ? new JsonArray() : serviceInfoJsonArray;
                for (JsonElement keytalk : serviceInfoJsonArray) {
                    JsonObject keytalkObject = JsonUtils.getJsonObject(keytalk);
                    KeytalkModel keytalkModel = KeytalkModel.create(keytalkObject);
                    serviceFilters.add(keytalkModel);
                }
                keytalkCache.put(currentVertical, serviceFilters);
            }
        }
        // An empty chip list clears the list model and switches the view to its no-service state
        // instead.
        if (serviceFilters.size() > 0) {
            keytalkSelectionList.setAll(serviceFilters);
            view.showFilterList();
            view.showServiceFilters();
        } else {
            keytalkSelectionList.clear();
            view.showFilterList();
            view.showNoServiceFilters();
        }
    }

    /**
     * Adds a later page under the current tab. Each title gets the response's view_type_info
     * copied onto it. count is read before addAll, so with 20 rows shown and 12 arriving the view
     * gets insertItems(20, 12), and hasMore stays true; a page of 9 would end paging.
     */
    private void appendMovies(JsonObject responseData) {
        List<JsonObject> movies = new ArrayList<>();
        JsonArray dataArray = JsonUtils.getJsonArray(responseData, "data");
        for (JsonElement jsonElement : dataArray) {
            JsonObject movie = JsonUtils.getJsonObject(jsonElement);
            movie.add("view_type_info", JsonUtils.getJsonObject(responseData, "view_type_info"));
            movies.add(movie);
        }
        hasMoreMap.put(currentVertical, movies.size() >= 10);
        if (movies.size() > 0) {
            int count = this.adapter.size();
            adapter.addAll(movies);
            adapter.setVertical(currentVertical);
            adapter.setMovies(getSelectedKeytalks());
            view.insertItems(count, movies.size());
        }
        // A new list is built and stored, so the cached list for this vertical grows even when the
        // page is empty.
        List<JsonObject> currentMovies = new ArrayList<>();
        if (this.loadedMovies.containsKey(currentVertical)) {
            currentMovies.addAll(loadedMovies.get(currentVertical));
        }
        currentMovies.addAll(movies);
        loadedMovies.put(currentVertical, currentMovies);
    }

    /**
     * Replaces the list with page 0. Titles get view_type_info as in appendMovies; an empty page
     * shows the empty state and is still stored, so revisiting the tab shows the empty state
     * without a new request.
     */
    private void setMovies(JsonObject responseData) {
        List<JsonObject> movies = new ArrayList<>();
        JsonArray dataArray = JsonUtils.getJsonArray(responseData, "data");
        for (JsonElement jsonElement : dataArray) {
            JsonObject movie = JsonUtils.getJsonObject(jsonElement);
            movie.add("view_type_info", JsonUtils.getJsonObject(responseData, "view_type_info"));
            movies.add(movie);
        }
        hasMoreMap.put(currentVertical, movies.size() >= 10);
        if (movies.size() > 0) {
            adapter.setAll(movies);
            adapter.setVertical(currentVertical);
            adapter.setMovies(getSelectedKeytalks());
            view.refreshList();
            view.showContent();
            trackScrollToTop();
        } else {
            view.showEmptyState(currentVertical);
        }
        loadedMovies.put(currentVertical, movies);
    }

    private void subscribeItemClicks() {
        // The subscription joins this presenter's disposables, and events of any other class are
        // ignored.
        addDisposable(EventBus.getEvents()
                .subscribe(o -> onItemClicked(o)));
    }

    private void onItemClicked(Object event) {
        if (event instanceof RecommendedMovieViewHolder.MovieClickEvent) {
            RecommendedMovieViewHolder.MovieClickEvent movieClickEvent = (RecommendedMovieViewHolder.MovieClickEvent) event;
            // Only events whose section index equals this presenter's type are tracked, so each
            // type tracks just its own items.
            int type = movieClickEvent.getSectionIndex();
            if (type == this.type) {
                MyTracker.click_yourpage_recommended_movie_item(((RecommendedMovieViewHolder.MovieClickEvent) event).getMovie(), getSelectedKeytalks(), ((RecommendedMovieViewHolder.MovieClickEvent) event).getSectionIndex(), ((RecommendedMovieViewHolder.MovieClickEvent) event).getSourceIndex(), type);
            }
        } else if (event instanceof RecommendedMovieViewHolder.MovieLikeEvent) {
            RecommendedMovieViewHolder.MovieLikeEvent movieLikeEvent = (RecommendedMovieViewHolder.MovieLikeEvent) event;
            // Same section-index check as for click events, applied to like events.
            int type = movieLikeEvent.getSectionIndex();
            if (type == this.type) {
                MyTracker.click_yourpage_recommended_movie_like(((RecommendedMovieViewHolder.MovieLikeEvent) event).getMovie(), getSelectedKeytalks(), ((RecommendedMovieViewHolder.MovieLikeEvent) event).getSectionIndex(), ((RecommendedMovieViewHolder.MovieLikeEvent) event).getSourceIndex(), type);
            }
        }
    }

    private void loadUserScores() {
        // Requested with two empty strings. The result is handled on the main thread; an error is
        // only logged, which leaves both score sections as they were.
        addDisposable(keytalkRepository.requestAnalysisUpdate("", "")
                .subscribeOn(RxSchedulers.computationScheduler())
                .observeOn(RxSchedulers.mainThreadScheduler())
                .subscribe(response -> {
                            applyUserScores(response);
                        },
                        throwable -> timber.log.Timber.e(throwable)));
    }

    private List<KeytalkModel> getSelectedKeytalks() {
        List<KeytalkModel> selectedList = new ArrayList<>();
        for (KeytalkModel keytalk : keytalkSelectionList.getAll()) {
            if (keytalk.isSelect()) {
                selectedList.add(keytalk);
            }
        }
        return selectedList;
    }

    private void applyUserScores(JsonObject response) {
        // Each vertical's flags are read from the response object keyed by that vertical's value.
        VerticalType[] types = new VerticalType[]{VerticalType.VERTICAL_MOVIE, VerticalType.VERTICAL_TV};
        for (VerticalType type : types) {
            JsonObject userScores = JsonUtils.getJsonObject(response, type.value);
            boolean hasUserScoreData = JsonUtils.getBoolean(userScores, "user_score_data");
            if (type.isMovie()) {
                if (hasUserScoreData) {
                    view.showMovieUserScore();
                } else {
                    view.hideMovieUserScore();
                }
            } else if (type.isTv()) {
                if (hasUserScoreData) {
                    view.showTvUserScore();
                } else {
                    view.hideTvUserScore();
                }
            }
        }
    }

    private void loadNextPage() {
        // Does nothing until a page-0 response for this vertical has stored hasMore. Whenever that
        // key exists, the page index was already stored in the same success path, so the unboxing
        // get below has a value.
        if (hasMoreMap.containsKey(currentVertical) && hasMoreMap.get(currentVertical)) {
            final String vertical = currentVertical;
            int pageIndex = pageIndexMap.get(currentVertical);
            final int pageIndexFinal = pageIndex;
            addDisposable(recommendedRepository.fetchMainContentWeighted(pageIndex, requestFilters, pageSize, 0)
                    .subscribeOn(RxSchedulers.computationScheduler())
                    .observeOn(RxSchedulers.mainThreadScheduler())
                    .filter(response -> vertical.equals(currentVertical))
                    .doOnSuccess(response -> {
                        initPageAfterLoad(pageIndexFinal, response);
                    })
                    .subscribe(response -> {
                                appendMovies(response);
                            },
                            throwable -> timber.log.Timber.e(throwable)));
        }
    }

    private void loadFirstPage() {
        final String vertical = currentVertical;
        // Always requests page 0 with this tab's filters and the page size chosen in the
        // constructor.
        addDisposable(recommendedRepository.fetchMainContentWeighted(0, requestFilters, pageSize, 0)
                .subscribeOn(RxSchedulers.computationScheduler())
                .observeOn(RxSchedulers.mainThreadScheduler())
                .doOnSubscribe(disposable -> showLoadingState(disposable))
                .doOnEvent((response, throwable) -> handleLoadError(response, throwable))
                .filter(response -> vertical.equals(currentVertical))
                .doOnSuccess(response -> {
                    // Runs before setMovies, so pageIndexMap holds 1 by the time hasMoreMap is set
                    // and loadMore can read it.
                    advancePageAfterLoad(0, response);
                })
                .subscribe(response -> {
                            setMovies(response);
                        },
                        throwable -> timber.log.Timber.e(throwable)));
    }

    private void showLoadingState(io.reactivex.disposables.Disposable d) {
        view.showLoading();
    }

    private void handleLoadError(JsonObject s, Throwable t) {
        view.hideLoading();
    }

    private void advancePageAfterLoad(int pageIndex, JsonObject response) {
        // After page 0 succeeds the next request asks for page 1; the response is not read here.
        pageIndexMap.put(currentVertical, pageIndex + 1);
    }

    private void initPageAfterLoad(int pageIndex, JsonObject response) {
        // After page n succeeds the next request asks for page n + 1; like advancePageAfterLoad,
        // it ignores the response.
        pageIndexMap.put(currentVertical, pageIndex + 1);
    }
}
