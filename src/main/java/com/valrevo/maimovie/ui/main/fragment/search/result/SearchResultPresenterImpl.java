/*
 * Runs the search for the results screen and pages through movie, TV show and person results. A
 * SearchKeywordEvent on the app event bus starts search, which queries all three collections for
 * the first page at once, combines the answers and hands them to onSearchResults to replace the
 * lists and show or hide each section. Later loadMore calls fetch one more page of one collection
 * for the last successful query and append it. The three lists are the fragment's adapters, so the
 * presenter edits the data and then calls View2 to redraw.
 */
package com.valrevo.maimovie.ui.main.fragment.search.result;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.base.adapter.ListModel;
import com.valrevo.maimovie.base.presenter.DisposableBasePresenter;
import com.valrevo.maimovie.api.FinderApi;
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.ui.main.fragment.search.SearchPresenterImpl;
import com.valrevo.maimovie.util.JsonListUtils;
import com.valrevo.maimovie.util.JsonUtils;
import com.valrevo.maimovie.util.RxSchedulers;
import com.valrevo.maimovie.utils.ga.MyTrackerAppsFlyer;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Presenter for `SearchResultFragment`
 */
public class SearchResultPresenterImpl extends DisposableBasePresenter implements SearchResultPresenter {

    private SearchResultPresenter.View2 view;

    /**
     * Source of the search requests; set to null by release.
     */
    private FinderApi resultCache;

    // Make sure to deallocate the subscription
    private Disposable searchSubscription;

    private ListModel<JsonObject> movieResults;
    private ListModel<JsonObject> tvShowResults;
    private ListModel<JsonObject> personResults;

    /**
     * Index of the last page requested per collection; search resets each to 0 and each loadMore
     * pre-increments it.
     */
    private AtomicInteger movieNextPage = new AtomicInteger(0);
    private AtomicInteger tvShowNextPage = new AtomicInteger(0);
    private AtomicInteger personNextPage = new AtomicInteger(0);

    /**
     * Query of the last search that succeeded; the loadMore requests reuse it.
     */
    private String lastQuery = "";


    SearchResultPresenterImpl(PresenterDependencies dependencies) {
        view = dependencies.getView();
        movieResults = dependencies.getMovieSource();
        tvShowResults = dependencies.getTvShowSource();
        personResults = dependencies.getPersonSource();

        view = dependencies.getView();
        resultCache = new FinderApi();

        // Subscribes to the event bus here, so keyword events are handled as soon as the presenter
        // exists, before start is called.
        observeSearchKeywords();
    }


    @Override
    public void start() {
    }


    /** Private Methods */
    private void search(String query) {
        MyTrackerAppsFlyer.af_keyword_search_completion();
        view.showLoading();

        movieNextPage.set(0);
        tvShowNextPage.set(0);
        personNextPage.set(0);

        // A new query cancels the one still in flight, so an older, slower response cannot
        // overwrite newer results.
        if (searchSubscription != null && !searchSubscription.isDisposed()) {
            searchSubscription.dispose();
        }

        // zip waits for all three requests and fails as a whole if any one fails, which then goes
        // to onSearchError; doOnSuccess runs on the main thread after observeOn and before
        // onSearchResults.
        searchSubscription = Single.zip(
                resultCache.searchByQuery("maimovie", query, movieNextPage.get(), 10),
                resultCache.searchByQuery("maimovie_tv", query, tvShowNextPage.get(), 10),
                resultCache.searchByQuery("maimovie_persons", query, personNextPage.get(), 10),
                (s1, s2, s3) -> {
                    JsonObject json = new JsonObject();
                    json.add("maimovie", s1);
                    json.add("maimovie_tv", s2);
                    json.add("maimovie_persons", s3);
                    return json;
                })
                .subscribeOn(RxSchedulers.computationScheduler()).observeOn(RxSchedulers.mainThreadScheduler())
                .doOnSuccess(json -> saveQuery(query, json))
                .subscribe(this::onSearchResults, this::onSearchError);
    }

    private void fetchMoreMovies() {
        // incrementAndGet runs when this method is called, before the request, so the page
        // advances at once and the doOnError step undoes it on failure. For example, after a
        // search the counter is 0 and this requests page 1; if that fails it drops back to 0 and
        // the next scroll asks for page 1 again.
        addDisposable(
                resultCache.searchByQuery("maimovie", lastQuery, movieNextPage.incrementAndGet(), 10)
                .doOnError(error -> decrementMoviePage(error))
                .subscribeOn(RxSchedulers.computationScheduler())
                .observeOn(RxSchedulers.mainThreadScheduler())
                .subscribe(this::onMoviesLoaded, Throwable::printStackTrace)
        );
    }

    private void fetchMorePersons() {
        addDisposable(
                resultCache.searchByQuery("maimovie_persons", lastQuery, personNextPage.incrementAndGet(), 10)
                .doOnError(error -> decrementPersonPage(error))
                .subscribeOn(RxSchedulers.computationScheduler())
                .observeOn(RxSchedulers.mainThreadScheduler())
                .subscribe(this::onPersonsLoaded, Throwable::printStackTrace)
        );
    }

    private void fetchMoreTvShows() {
        addDisposable(
                resultCache.searchByQuery("maimovie_tv", lastQuery, tvShowNextPage.incrementAndGet(), 10)
                .doOnError(error -> decrementTvShowPage(error))
                .subscribeOn(RxSchedulers.computationScheduler())
                .observeOn(RxSchedulers.mainThreadScheduler())
                .subscribe(this::onTvShowsLoaded, Throwable::printStackTrace)
        );
    }


    /** Rx */
    private void observeSearchKeywords() {
        // The subscription joins the presenter's disposable pool; onKeywordEvent ignores any event
        // type other than SearchKeywordEvent.
        addDisposable(
                EventBus.getEvents()
                .subscribe(this::onKeywordEvent)
        );
    }


    /** Rx Callbacks */
    private void decrementMoviePage(Throwable error) {
        movieNextPage.decrementAndGet();
    }

    private void decrementPersonPage(Throwable error) {
        personNextPage.decrementAndGet();
    }

    private void decrementTvShowPage(Throwable error) {
        tvShowNextPage.decrementAndGet();
    }


    /** Event Callbacks */
    private void onKeywordEvent(Object event) {
        if (event instanceof SearchKeywordEvent) {
            String keyword = ((SearchKeywordEvent) event).getKeyword();
            this.search(keyword);
        }
    }


    /** Rx Responses */
    private void saveQuery(String query, JsonObject response) {
        // Called only on success, so a failed search keeps the previous query for paging while the
        // page counters are already reset to 0.
        lastQuery = query;
    }

    private void onSearchError(Throwable error) {
        error.printStackTrace();

        view.hideLoading();
    }

    private void onMoviesLoaded(JsonObject l) {
        // An empty page is not added and triggers no redraw, so reaching the end leaves the list
        // unchanged; the counter still keeps the advanced page number.
        List<JsonObject> items = JsonListUtils.toLabelList(l, "data");
        if (!items.isEmpty()) {
            movieResults.addAll(items);
            view.refreshMovies();
        }
    }

    private void onPersonsLoaded(JsonObject l) {
        List<JsonObject> items = JsonListUtils.toLabelList(l, "data");
        if (!items.isEmpty()) {
            personResults.addAll(items);
            view.refreshPersons();
        }
    }

    /**
     * Sections are shown or hidden by whether their list is empty, then every list is replaced
     * with setAll, even an empty one, so leftover pages from the previous query are dropped.
     */
    private void onSearchResults(JsonObject l) {
        List<JsonObject> movieItems = JsonListUtils.toLabelList(JsonUtils.getJsonObject(l, "maimovie"), "data");
        if (movieItems.isEmpty()) {
            view.hideMovies();
        } else {
            view.showMovies();
        }
        movieResults.setAll(movieItems);

        List<JsonObject> tvShowItems = JsonListUtils.toLabelList(JsonUtils.getJsonObject(l, "maimovie_tv"), "data");
        if (tvShowItems.isEmpty()) {
            view.hideTvShows();
        } else {
            view.showTvShows();
        }
        tvShowResults.setAll(tvShowItems);

        List<JsonObject> personItems = JsonListUtils.toLabelList(JsonUtils.getJsonObject(l, "maimovie_persons"), "data");
        if (personItems.isEmpty()) {
            view.hidePersons();
        } else {
            view.showPersons();
        }
        personResults.setAll(personItems);

        // resetResults comes after all three setAll calls, so its redraw sees every replaced list.
        view.resetResults();
        view.hideLoading();

        // Post an event when all three result lists are empty
        if (movieItems.isEmpty() && tvShowItems.isEmpty() && personItems.isEmpty()) {
            EventBus.post(new SearchPresenterImpl.ClearEvent());
        }
    }

    private void onTvShowsLoaded(JsonObject l) {
        List<JsonObject> items = JsonListUtils.toLabelList(l, "data");
        if (!items.isEmpty()) {
            tvShowResults.addAll(items);
            view.refreshTvShows();
        }
    }


    @Override
    public void release() {
        // Release the subscription
        if (searchSubscription != null && !searchSubscription.isDisposed()) {
            searchSubscription.dispose();
        }

        view = null;
        movieResults = null;
        tvShowResults = null;
        personResults = null;
        resultCache = null;

        searchSubscription = null;
    }

    @Override
    public void loadMoreMovies() {
        fetchMoreMovies();
    }

    @Override
    public void loadMoreTvShows() {
        fetchMoreTvShows();
    }

    @Override
    public void loadMorePersons() {
        fetchMorePersons();
    }


    /** Events */
    public static final class SearchKeywordEvent {

        String keyword;


        public SearchKeywordEvent(String keyword) {
            this.keyword = keyword;
        }


        public String getKeyword() {
            return keyword;
        }
    }
}
