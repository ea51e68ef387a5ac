/*
 * Opens the theater sheet from the first Crowd Taste card that shows a Theater button and walks
 * its ZIP search through an empty field, an invalid ZIP, a ZIP with theaters, one without, and the
 * invalid ZIP again. theaterButton pages the feed and uses the recursive shownView to find a shown
 * button of either card layout. The test depends on its order: a date is chosen before searching,
 * a showtime is picked before the reserve panel shows, and the invalid ZIP comes last to check
 * that it hides the previous city line.
 */
package com.valrevo.maimovie.ui.main.fragment.theater;

import static com.valrevo.maimovie.StandInServerRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.Screens;
import com.valrevo.maimovie.StandInServerRule;
import com.valrevo.maimovie.ui.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Theaters (JOBS.md job 12) from a home card's Theater button: ZIP messages, theaters, a showtime. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TheaterJobTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /** The Theater button of the first card in the Crowd Taste feed that shows one (a title now playing). */
    private static View theaterButton(MainActivity main) {
        // Pages are switched without smooth scrolling and settled so that the page's card is bound
        // before its views are searched.
        ViewPager2 feed = main.findViewById(R.id.vp_home_crowd_taste);
        for (int page = 0; page < feed.getAdapter().getItemCount(); page++) {
            feed.setCurrentItem(page, false);
            Screens.settle();
            // Either card layout may carry the button, so both ids are searched.
            View button = shownView(feed, R.id.tv_home_picture_theater_button, R.id.tv_home_movie_theater_button);
            if (button != null) return button;
        }
        // Fails the test when no page of the feed shows a Theater button.
        throw new AssertionError("no title now playing in the feed");
    }

    /**
     * Depth-first and pre-order: root itself is returned when its id is one of ids and it is
     * shown, before its children are searched. A matching but hidden view is passed over, and the
     * search goes on into its children. Returns null when nothing matches.
     */
    private static View shownView(View root, int... ids) {
        for (int id : ids) if (root.getId() == id && Screens.shown(root)) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = shownView(((ViewGroup) root).getChildAt(i), ids);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void zipFindsTheatersAndAShowtimeEnablesReserve() {
        MainActivity main = Screens.startMain();
        Screens.tap(theaterButton(main));
        View root = Screens.sheet(main, TheaterFragment.class).getView();
        TextView zip = root.findViewById(R.id.et_theater_location_zipcode);
        View search = root.findViewById(R.id.cv_theater_location_update_button);
        // The radius header starts at the 5-mile value of its format string.
        assertEquals(main.getString(R.string.theater_mile_format_d, 5), ((TextView) root.findViewById(R.id.tv_theater_radius_header_date)).getText().toString());
        TextView message = root.findViewById(R.id.tv_theater_location_header_message);
        assertFalse(message.isShown());   // nothing typed yet: no invalid-ZIP message

        // tomorrow, so that every showtime is still available; with no location and no ZIP yet: no place
        Screens.tap(root.findViewById(R.id.rb_theater_date_2));
        // With no location and no ZIP, the header message is filled once the date is chosen;
        // waiting for it keeps the later searches from racing that load.
        idleUntil(() -> message.getText().length() > 0);

        Screens.tap(search);
        // The prompt for an empty ZIP is shown in the toast's custom view, so the view's texts are
        // read rather than the toast's plain text.
        assertTrue(Screens.texts(ShadowToast.getLatestToast().getView()).contains(main.getString(R.string.alert_enter_your_zip_code)));

        // The test expects this ZIP to be rejected with the invalid-ZIP message in the header.
        zip.setText("00000");
        Screens.tap(search);
        idleUntil(message::isShown);
        assertEquals(main.getString(R.string.theater_invalid_zip_code_msg), message.getText().toString());

        // The test expects this ZIP to list "Lantern Twin Cinema" first, with a 20:45 showtime and
        // New York as the current city.
        zip.setText("10001");
        Screens.tap(search);
        RecyclerView cinemas = root.findViewById(R.id.rv_theater_cinema_body);
        View first = Screens.firstRow(cinemas);
        assertEquals("Lantern Twin Cinema", ((TextView) first.findViewById(R.id.tv_theater_theater_name)).getText().toString());
        assertTrue(Screens.texts(first).contains("20:45"));
        assertTrue(((TextView) root.findViewById(R.id.tv_theater_location_current_city)).getText().toString().contains("New York"));

        View reserve = root.findViewById(R.id.ll_theater_bottom_buttons);
        // The reserve panel stays hidden until a showtime is chosen.
        assertFalse(reserve.isShown());
        Screens.finger(Screens.findText(first, "20:45"));
        assertTrue(Screens.shownInFull(reserve));
        Screens.finger(root.findViewById(R.id.tv_theater_reserve_button));
        // No browser is registered in this test, so reserving ends in the no-browser toast.
        assertEquals(main.getString(R.string.url_starter_not_pound_web_browser_toast), ShadowToast.getTextOfLatestToast());

        zip.setText("98101");   // no theater near Seattle shows the title: New York's list goes
        Screens.tap(search);
        idleUntil(() -> Screens.findText(root, "No theaters found nearby.") != null);
        // The theater list from the previous search must be hidden, not left showing.
        assertFalse(cinemas.isShown());
        TextView city = root.findViewById(R.id.tv_theater_location_current_city);
        assertTrue(city.isShown() && city.getText().toString().contains("Seattle"));

        zip.setText("00000");   // an invalid ZIP: its message takes the previous city's place
        Screens.tap(search);
        idleUntil(message::isShown);
        // The city line from the earlier search must be hidden once the invalid-ZIP message is
        // shown.
        assertFalse(city.isShown());
    }
}
