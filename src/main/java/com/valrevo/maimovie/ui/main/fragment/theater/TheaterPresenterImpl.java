/*
 * Drives the theater search screen. Four BehaviorSubjects hold the latest location, zip code, date
 * and radius; once attachView subscribes, each later change combines them into a SearchParams and
 * fetches nearby theaters for the movie. Responses become a cinema list for the list model, or
 * location and error states for the view. Separately, the constructor listens on the event bus for
 * showtime selections, and onReserveClicked later sends those values to tracking. The view and
 * list model are used until detachView clears them.
 */
package com.valrevo.maimovie.ui.main.fragment.theater;

import android.location.Location;
import android.util.Pair;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valrevo.maimovie.base.adapter.ListModel;
import com.valrevo.maimovie.base.presenter.DisposableBasePresenter;
import com.valrevo.maimovie.api.TheaterApi;
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.util.DateUtils;
import com.valrevo.maimovie.util.JsonUtils;
import com.valrevo.maimovie.util.NullChecks;
import com.valrevo.maimovie.util.RxSchedulers;
import com.valrevo.maimovie.ui.main.fragment.theater.viewholder.TheaterTimeViewHolder;
import com.valrevo.maimovie.utils.ga.MyScreenTracker;
import com.valrevo.maimovie.utils.ga.MyTracker;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TheaterPresenterImpl extends DisposableBasePresenter implements TheaterContract {
    /**
     * Snapshot of the four search inputs, built by combineLatest each time any one of them
     * changes.
     */
    static class SearchParams {
        public Pair<Double, Double> location;
        public String zipCode;
        public Date date;
        public int radius;

        public SearchParams(Pair<Double, Double> location, String zipCode, Date date, int radius) {
            this.location = location;
            this.zipCode = zipCode;
            this.date = date;
            this.radius = radius;
        }
    }

    public static final class TheaterResponse {
        private JsonObject json;

        public TheaterResponse() {
        }


        public JsonObject getJson() {
            return json;
        }
    }

    private TheaterApi repository;

    private TheaterContract.View2 view;
    private ListModel<JsonObject> cinemaAdapter;

    /**
     * Starts at (999, 999) so the combined stream can emit before any device location arrives. A
     * zip-only search sends these coordinates to findTheaters until onLocationUpdated replaces
     * them.
     */
    private BehaviorSubject<Pair<Double, Double>> locationSubject = BehaviorSubject
            .createDefault(new Pair(999d, 999d));
    private BehaviorSubject<String> zipCodeSubject = BehaviorSubject.createDefault("");
    private BehaviorSubject<Date> dateSubject = BehaviorSubject.createDefault(new Date());
    private BehaviorSubject<Integer> radiusSubject = BehaviorSubject.createDefault(10);

    private JsonObject movie;

    /**
     * Set only by onTimeSelected, from the event's theater name and local time, and read only by
     * onReserveClicked. Both stay null until a showtime is selected, and they keep their values
     * when it is deselected.
     */
    private String selectedShowtimeId;
    private String selectedCinemaId;

    private String currentCity;
    private String currentState;

    /**
     * Kept alongside zipCodeSubject, for reserve tracking only.
     */
    private String zipCode;

    TheaterPresenterImpl(TheaterPresenterArgs args) {
        this.view = args.getView();
        this.cinemaAdapter = args.getAdapter();
        this.movie = args.getMovie();
        this.repository = new TheaterApi();

        // Subscribed here rather than in attachView, so selection events are handled for the
        // presenter's whole life.
        subscribeToTimeSelections();
    }

    @Override
    public void onReserveClicked() {
        MyTracker.click_theater_reserve_now(movie, selectedShowtimeId, selectedCinemaId, zipCode, currentCity, currentState);
    }

    @Override
    public void onZipCodeChanged(String zipcode) {
        zipCode = zipcode;
        // Starts a new search only if attachView has subscribed; before that, the value is stored
        // and used by the next combined emission.
        zipCodeSubject.onNext(zipcode);
        view.setUpdateLoading(true);
        view.setCurrentLocationSelected(false);
    }

    private void onCinemasError(Throwable throwable) {
        view.hideLoading();
        view.showError();
    }

    private void handleCinemaResponse(JsonObject json) {
        // There are three outcomes. A false result, or an empty city or state, shows a location
        // error. A city and state with total 0 stops loading. A total above 0 fills the list
        // model. The count shown is the list size, not total, so a response with total 12 but 10
        // entries shows 10.
        if (JsonUtils.getBoolean(json, "result")) {
            String city = JsonUtils.getString(json, "current_post_office_city");
            String state = JsonUtils.getString(json, "current_post_office_state");
            int total = JsonUtils.getInt(json, "total");

            List<JsonObject> cinemaList = new ArrayList<>();

            for (JsonElement element : JsonUtils.getJsonArray(json, "theater_list")) {
                cinemaList.add(JsonUtils.getJsonObject(element));
            }

            if (NullChecks.isStringNotEmpty(city) &&
                    NullChecks.isStringNotEmpty(state)) {
                view.clearLocation();
                view.showCurrentLocation(city, state);
                currentCity = city;
                currentState = state;
                // City and state aren't empty.
                if (total > 0) {
                    cinemaAdapter.setAll(cinemaList);

                    view.clearCinemas();
                    view.showCinemaCount(cinemaList.size());
                    view.showCinemaList();
                } else {
                    view.hideLoading();
                }
            } else {
                // No city or state was returned
                view.showLocationError();
                view.hideLoading();
            }
        } else {
            // The response's result was false
            view.showLocationError();
            view.hideLoading();
        }
    }

    private void onSearchParams(Object o) {
        SearchParams searchParams = (SearchParams) o;

        fetchCinemas(
                searchParams.location, searchParams.zipCode,
                searchParams.date, searchParams.radius);
    }

    private void onSearchInputsError(Throwable throwable) {
        view.showError();
    }

    /**
     * Runs through doOnEvent, so it fires on both success and failure, before the subscribe
     * callbacks.
     */
    private void onRequestFinished(JsonObject result, Throwable throwable) {
        view.resetLoadingState();
    }

    private void onTimeSelected(Object o) {
        TheaterTimeViewHolder.TheaterSelectionEvent event =
                (TheaterTimeViewHolder.TheaterSelectionEvent) o;

        if (event.isSelected()) {
            view.showTimeSelected(event.getHref());
            this.selectedCinemaId = event.getTheaterName();
            this.selectedShowtimeId = event.getLocalTime();
        } else {
            view.hideTimeSelection();
        }
    }

    /**
     * The date is sent as year-month-day text, and the pair's first and second values are the
     * latitude and longitude set by onLocationUpdated. The request runs on the computation
     * scheduler and its results arrive on the main thread; the subscription is registered through
     * addDisposable.
     */
    private void fetchCinemas(Pair<Double, Double> location, String zipCode, Date date, int radius) {
        view.showLoading();

        addDisposable(
                repository.findTheaters(
                        JsonUtils.getString(movie, "series_id"),
                        DateUtils.formatDateEnglish(date, "yyyy-MM-dd"),
                        radius, zipCode,
                        location.first, location.second)
                        .subscribeOn(RxSchedulers.computationScheduler())
                        .observeOn(RxSchedulers.mainThreadScheduler())
                        .doOnEvent((json, throwable) -> onRequestFinished(json, throwable))
                        .subscribe(this::handleCinemaResponse, this::onCinemasError)
        );
    }

    private void subscribeToTimeSelections() {
        addDisposable(EventBus.getEvents()
                .filter(o -> o instanceof TheaterTimeViewHolder.TheaterSelectionEvent)
                .subscribe(this::onTimeSelected, Throwable::printStackTrace));
    }

    @Override
    public void onLocationUpdated(Location location) {
        locationSubject.onNext(new Pair<>(
                location.getLatitude(),
                location.getLongitude()));
        view.setUpdateLoading(false);
        view.setCurrentLocationSelected(true);
    }

    @Override
    public void onRadiusSelected(int radius) {
        radiusSubject.onNext(radius);
    }

    @Override
    public void onDateSelected(Date date) {
        dateSubject.onNext(date);
    }

    @Override
    public void loadMovieHeader() {
        String title = JsonUtils.getString(movie, "title");
        String image = JsonUtils.getString(movie, "image");

        view.showMovieHeader(title, image);
    }

    @Override
    public void detachView() {
        // Clears the references passed in at construction; attachView does not restore them.
        this.view = null;
        this.cinemaAdapter = null;
    }

    @Override
    public void attachView() {
        MyScreenTracker.screen_view_theater();
        // Each call adds another subscription. Every subject replays its current value, so the
        // first combined emission is just the existing inputs; skip(1) drops it, and a search runs
        // only when an input changes after attaching. Example: attach, then pick radius 25, and
        // one request goes out with radius 25 plus the stored date, zip code and location.
        addDisposable(
                Observable.combineLatest(locationSubject, zipCodeSubject,
                        dateSubject, radiusSubject,
                        SearchParams::new)
                        .skip(1L)
                        .subscribe(this::onSearchParams, this::onSearchInputsError));
    }

    @Override
    public void onMovieProfileClicked() {
        MyTracker.click_theater_movie_profile(movie);
        view.openMovieProfile(JsonUtils.getString(movie, "url"));
    }
}
