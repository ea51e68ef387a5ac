/*
 * Turns search text posted on the EventBus into auto-complete suggestions. Each SearchTextEvent
 * with text starts a FinderApi request and cancels the previous one. The response is split into
 * movie, TV show and person lists, which go into the list models supplied through
 * AutoCompleteDependencies, while the view shows, hides and sizes each section. Empty text hides
 * all three sections.
 */
package com.valrevo.maimovie.ui.main.fragment.search.auto_complete;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.base.adapter.ListModel;
import com.valrevo.maimovie.base.presenter.DisposableBasePresenter;
import com.valrevo.maimovie.api.FinderApi;
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.ui.main.fragment.search.SearchPresenterImpl;
import com.valrevo.maimovie.util.JsonListUtils;
import com.valrevo.maimovie.util.JsonUtils;
import com.valrevo.maimovie.util.RxSchedulers;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class SearchAutoCompletePresenterImpl extends DisposableBasePresenter implements SearchAutoCompletePresenter {

    private SearchAutoCompleteView view;
    private Disposable disposable;
    private ListModel<JsonObject> movieSource, tvSource, personSource;
    private FinderApi parser;

    SearchAutoCompletePresenterImpl(AutoCompleteDependencies dependencies) {
        this.view = dependencies.getView();
        this.movieSource = dependencies.getMovieSource();
        this.tvSource = dependencies.getTvSource();
        this.personSource = dependencies.getPersonSource();
        this.parser = new FinderApi();
        subscribeEvents();
    }


    @Override
    public void onStart() {
        // NO-OP
    }

    @Override
    public void onDestroy() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        view = null;
        movieSource = null;
        tvSource = null;
        personSource = null;
        parser = null;
        disposable = null;
    }

    /**
     * Each section follows the same rule, traced here for movies. With 5 results the section is
     * shown with span min(3, 5) = 3 and all 5 are loaded. With 12 results only the first 9 are
     * loaded, and 2 results give span 2. With 0 results the section is hidden and an empty list is
     * loaded, which clears the previous suggestions.
     */
    private void handleResponse(JsonObject response) {
        List<JsonObject> movieList = JsonListUtils.toLabelList(JsonUtils.getJsonObject(response, "maimovie"), "data");
        if (movieList.isEmpty()) {
            view.hideMovies();
        } else {
            view.showMovies();
            view.setMovieSpan(Math.min(3, movieList.size()));
        }
        movieSource.setAll(movieList.subList(0, Math.min(9, movieList.size())));

        List<JsonObject> tvList = JsonListUtils.toLabelList(JsonUtils.getJsonObject(response, "maimovie_tv"), "data");
        if (tvList.isEmpty()) {
            view.hideTvShows();
        } else {
            view.showTvShows();
            view.setTvShowSpan(Math.min(3, tvList.size()));
        }
        tvSource.setAll(tvList.subList(0, Math.min(9, tvList.size())));

        List<JsonObject> personList = JsonListUtils.toLabelList(JsonUtils.getJsonObject(response, "maimovie_persons"), "data");
        if (personList.isEmpty()) {
            view.hidePeople();
        } else {
            view.showPeople();
            view.setPeopleSpan(Math.min(3, personList.size()));
        }
        personSource.setAll(personList.subList(0, Math.min(9, personList.size())));

        // Runs after all three lists are set, so every grid starts at its first item.
        view.resetScroll();
    }

    private void handleEvent(Object event) {
        if (event instanceof SearchPresenterImpl.SearchTextEvent) {
            String text = ((SearchPresenterImpl.SearchTextEvent) event).getText();
            // Empty text hides the sections but leaves the list models untouched.
            if (text.isEmpty()) {
                view.hideMovies();
                view.hideTvShows();
                view.hidePeople();
            } else {
                search(text);
            }
        }

    }

    /**
     * A still-running request for earlier text is cancelled so an older response cannot overwrite
     * newer suggestions; errors are only printed.
     */
    private void search(String keyword) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        disposable = parser.requestAutoComplete(keyword)
                .subscribeOn(RxSchedulers.computationScheduler())
                .observeOn(RxSchedulers.mainThreadScheduler())
                .subscribe(this::handleResponse, Throwable::printStackTrace);
    }

    private void subscribeEvents() {
        // Unlike the main search presenter, this subscription adds no observeOn, so handleEvent
        // runs on whichever thread the bus delivers on.
        addDisposable(EventBus.getEvents()
                .subscribe(this::handleEvent));
    }
}
