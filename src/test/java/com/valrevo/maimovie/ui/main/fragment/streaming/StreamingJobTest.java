/*
 * Drives the where-to-watch sheet from a home card's Play button and checks it against the
 * streaming data fetched directly through ModuleApi for the same title. The sheet's "main_data"
 * argument supplies the title id. That id's br_data gives the expected rows through expectedRows,
 * while rows reads the shown rows from the sheet's RecyclerView in the same "name:free|paid" form.
 * pickCountry switches the region through the region dialog. The single test runs in a fixed
 * order: the US list with its availability percentage, then South Korea, then back to the US to
 * tap a service first without and then with a browser that can open its web_url.
 */
package com.valrevo.maimovie.ui.main.fragment.streaming;

import static com.valrevo.maimovie.StandInServerRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.Screens;
import com.valrevo.maimovie.StandInServerRule;
import com.valrevo.maimovie.api.ModuleApi;
import com.valrevo.maimovie.ui.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Where to watch (JOBS.md job 10): a home card's Play button, the services per country, a service's page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class StreamingJobTest {
    /**
     * The test's own ModuleApi call is compared with what the sheet shows, so both must be
     * answered by this rule's server with the same data.
     */
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /** "name:free|paid" of the service rows shown. */
    private static List<String> rows(RecyclerView list) {
        // Settling first lets the adapter bind its children. Only attached children are read, so
        // rows laid out below the screen would be missed; the tall h1200dp qualifier gives the
        // list room.
        Screens.settle();
        List<String> out = new ArrayList<>();
        // Screens.shown(list) is checked on every pass, so a hidden list yields an empty result,
        // which equals the expectation for a country with no services.
        for (int i = 0; Screens.shown(list) && i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_streaming_item_ott_name);
            // A child without a name view is skipped. A row counts as free only while its free
            // play panel is shown, otherwise as paid.
            if (name != null) out.add(name.getText() + (Screens.shown(list.getChildAt(i).findViewById(R.id.ll_streaming_item_free_play_panel)) ? ":free" : ":paid"));
        }
        return out;
    }

    /**
     * is_free of 1 gives ":free" and any other number ":paid", so {"title":"X","is_free":0}
     * becomes "X:paid". The order follows the JSON array, and assertEquals on the lists checks
     * that order too.
     */
    private static List<String> expectedRows(JsonObject br, String country) {
        List<String> out = new ArrayList<>();
        // A country code missing from country_services makes getAsJsonArray return null, and the
        // loop then throws a NullPointerException.
        for (JsonElement e : br.getAsJsonObject("country_services").getAsJsonArray(country)) {
            out.add(e.getAsJsonObject().get("title").getAsString() + (e.getAsJsonObject().get("is_free").getAsInt() == 1 ? ":free" : ":paid"));
        }
        return out;
    }

    /**
     * Clicks every dialog item whose text equals name. With no match nothing is clicked and the
     * region stays as it was.
     */
    private static void pickCountry(View root, String name) {
        Screens.tap(root.findViewById(R.id.ll_streaming_select_region_button));
        // The region dialog is taken to be the latest dialog shown, so no other dialog may open
        // between the tap and this line.
        ListView countries = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < countries.getCount(); i++) {
            if (name.equals(countries.getItemAtPosition(i))) countries.performItemClick(null, i, i);
        }
    }

    @Test
    public void playListsServicesOfCountryAndAServiceOpensItsPage() {
        MainActivity main = Screens.startMain();
        Screens.tap(main.findViewById(R.id.tv_home_picture_play_button));
        StreamingFragment sheet = Screens.sheet(main, StreamingFragment.class);
        String id = JsonParser.parseString(sheet.getArguments().getString("main_data")).getAsJsonObject().get("id").getAsString();
        JsonObject br = new ModuleApi().fetchStreamingService(id).blockingGet().getAsJsonObject("br_data");
        View root = sheet.getView();
        RecyclerView list = root.findViewById(R.id.rv_streaming_services);
        // The region label reaching "United States" is the signal that the sheet has loaded before
        // anything is read.
        idleUntil(() -> "United States".contentEquals(((TextView) root.findViewById(R.id.tv_streaming_region)).getText()));

        assertEquals(expectedRows(br, "US"), rows(list));
        // The availability value carries a percent sign, so a value such as "85%" becomes 85 and
        // is then formatted into the progress text the list must contain.
        int availability = Integer.parseInt(br.getAsJsonObject("availabilty").get("US").getAsString().replace("%", ""));
        assertTrue(Screens.texts(list).contains(main.getString(R.string.main_streaming_view_item_progress_content_format_d, availability)));

        pickCountry(root, "South Korea");
        assertEquals("South Korea", ((TextView) root.findViewById(R.id.tv_streaming_region)).getText().toString());
        assertEquals(expectedRows(br, "KR"), rows(list));
        assertEquals(expectedRows(br, "KR").isEmpty(), Screens.shown(root.findViewById(R.id.cl_streaming_empty_container)));
        // This assertion holds only while the server has no KR services, and then the empty
        // message must be fully on screen with no "Available" text anywhere in the sheet.
        assertTrue(expectedRows(br, "KR").isEmpty() && Screens.shownInFull(root.findViewById(R.id.tv_streaming_empty_desc)) && !Screens.texts(root).contains("Available"));   // none there: the message alone, no "Available"

        // back in the United States, a service opens its web_url in Chrome; without Chrome a toast says so
        pickCountry(root, "United States");
        // No browser is registered yet, so tapping the first US service can only produce the
        // toast.
        Screens.tap(list.getChildAt(0));
        assertEquals(main.getString(R.string.url_starter_not_pound_web_browser_toast), ShadowToast.getTextOfLatestToast());
        String webUrl = br.getAsJsonObject("country_services").getAsJsonArray("US").get(0).getAsJsonObject().get("web_url").getAsString();
        // Installing the package alone is not enough; a ResolveInfo is also added for exactly the
        // VIEW intent on this webUrl so that the second tap finds an activity to start.
        PackageInfo chrome = new PackageInfo();
        chrome.packageName = "com.android.chrome";
        shadowOf(main.getPackageManager()).installPackage(chrome);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = chrome.packageName;
        browser.activityInfo.name = "Main";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl)), browser);
        Screens.tap(list.getChildAt(0));
        // The started intent must carry the first US service's web_url as its data.
        assertEquals(webUrl, shadowOf(main).getNextStartedActivity().getDataString());
    }
}
