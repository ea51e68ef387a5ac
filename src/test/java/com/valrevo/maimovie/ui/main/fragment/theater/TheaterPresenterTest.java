package com.valrevo.maimovie.ui.main.fragment.theater;

import static com.valrevo.maimovie.StandInServerRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.StandInServerRule;
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.ui.main.fragment.theater.adapter.TheaterAdapter;
import com.valrevo.maimovie.ui.main.fragment.theater.viewholder.TheaterTimeViewHolder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The rules of the theater search (JOBS.md job 12) against the stand-in server, through the
 * presenter: TheaterFragment itself can't open (its Color.parseColor("") literals throw).
 */
@RunWith(RobolectricTestRunner.class)
public class TheaterPresenterTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    private final List<String> calls = new ArrayList<>();
    private final TheaterAdapter cinemas = new TheaterAdapter();

    private TheaterPresenterImpl presenter(String seriesId) {
        JsonObject movie = new JsonObject();
        movie.addProperty("series_id", seriesId);
        TheaterContract.View2 view = (TheaterContract.View2) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{TheaterContract.View2.class}, (p, m, a) -> calls.add(m.getName() + (a == null ? "" : Arrays.toString(a))) ? null : null);
        TheaterPresenterImpl presenter = new TheaterPresenterImpl(new TheaterPresenterArgs.Builder().setView(view).setAdapter(cinemas).setMovie(movie).build());
        presenter.attachView();
        return presenter;
    }

    @Test
    public void unknownZipShowsLocationErrorAndKnownZipListsTheatersAndShowtimePicksReserveLink() {
        TheaterPresenterImpl presenter = presenter("m001");
        presenter.onZipCodeChanged("00000");
        idleUntil(() -> calls.contains("showLocationError"));

        calls.clear();
        presenter.onRadiusSelected(25);
        presenter.onZipCodeChanged("10001");
        idleUntil(() -> calls.contains("showCinemaList"));
        assertTrue(calls.toString(), calls.contains("showCurrentLocation[New York, NY]"));
        assertTrue(cinemas.getItemCount() > 0);
        assertTrue(calls.contains("showCinemaCount[" + cinemas.getItemCount() + "]"));

        EventBus.post(new TheaterTimeViewHolder.TheaterSelectionEvent(true, "http://127.0.0.1:8787/web/tickets/x", "Lantern Twin Cinema", "20:45"));
        assertEquals("showTimeSelected[http://127.0.0.1:8787/web/tickets/x]", calls.get(calls.size() - 1));
        EventBus.post(new TheaterTimeViewHolder.TheaterSelectionEvent(false, "http://127.0.0.1:8787/web/tickets/x", "Lantern Twin Cinema", "20:45"));
        assertEquals("hideTimeSelection", calls.get(calls.size() - 1));
    }
}
