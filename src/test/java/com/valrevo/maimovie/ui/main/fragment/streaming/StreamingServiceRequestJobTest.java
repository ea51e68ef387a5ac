/*
 * Exercises the service request button on the where-to-watch sheet through sign-in, the chip
 * dialog, submission and rotation. Signed out, the button starts SignGateActivity. After
 * Screens.signIn the same button hosts StreamingServiceRequestDialogFragment, whose chips are
 * checked against the app config's streaming_service_info for the title's vertical, less the
 * services the title already lists in the US, followed by a select-all chip. Submitting replaces
 * the dialog with StreamingServiceAlertedDialogFragment. A final open and rotation checks that the
 * request dialog is not hosted after the activity is recreated.
 */
package com.valrevo.maimovie.ui.main.fragment.streaming;

import static com.valrevo.maimovie.StandInServerRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valrevo.maimovie.App;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.Screens;
import com.valrevo.maimovie.StandInServerRule;
import com.valrevo.maimovie.api.ModuleApi;
import com.valrevo.maimovie.ui.account.sign_gate.SignGateActivity;
import com.valrevo.maimovie.ui.main.MainActivity;
import com.valrevo.maimovie.ui.view.dialog.StreamingServiceAlertedDialogFragment;
import com.valrevo.maimovie.ui.view.dialog.StreamingServiceRequestDialogFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Requesting a streaming service for a title (JOBS.md job 11) from its where-to-watch sheet. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class StreamingServiceRequestJobTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void signedOutOpensTheSignGateSignedInSendsTheChosenServices() {
        MainActivity main = Screens.startMain();
        Screens.tap(main.findViewById(R.id.tv_home_picture_play_button));
        StreamingFragment sheet = Screens.sheet(main, StreamingFragment.class);
        JsonObject title = JsonParser.parseString(sheet.getArguments().getString("main_data")).getAsJsonObject();
        View request = sheet.getView().findViewById(R.id.ll_streaming_registration_request_button);
        // A non-empty region label shows the sheet has its data before the button is tapped.
        idleUntil(() -> ((TextView) sheet.getView().findViewById(R.id.tv_streaming_region)).getText().length() > 0);

        // The first tap happens while signed out, so it must lead to the sign gate and not to the
        // dialog.
        Screens.tap(request);
        Screens.started(main, SignGateActivity.class);
        Screens.signIn(main, "requester@example.com");

        // the chips: the config's services for the vertical that the title isn't listed on, then "Select all"
        Screens.tap(request);
        StreamingServiceRequestDialogFragment dialog = Screens.hosted(main, StreamingServiceRequestDialogFragment.class);
        ViewGroup chips = dialog.getView().findViewById(R.id.fl_streaming_service_request_streaming_meta_keytalk);
        List<String> listed = new ArrayList<>();
        // The titles the US list already shows for this title, read from the same ModuleApi data
        // the sheet uses.
        JsonObject br = new ModuleApi().fetchStreamingService(title.get("id").getAsString()).blockingGet().getAsJsonObject("br_data");
        for (JsonElement e : br.getAsJsonObject("country_services").getAsJsonArray("US")) listed.add(e.getAsJsonObject().get("title").getAsString());
        List<String> expected = new ArrayList<>();
        // Config entries for the title's vertical, kept in config order. A name already in listed
        // is dropped, so with config services A, B, C and listed B the chips must read A, C, then
        // "Select all".
        for (JsonElement e : App.getInstance().getAppConfig().getStreaming_service_info().getAsJsonObject(title.get("vertical").getAsString()).getAsJsonArray("data")) {
            String name = e.getAsJsonObject().get("name").getAsString();
            if (!listed.contains(name)) expected.add(name);
        }
        expected.add(main.getString(R.string.all_select_all));
        List<String> names = new ArrayList<>();
        // Every chip, the select-all one included, is expected to have the unselected label view;
        // a chip without it would throw here.
        for (int i = 0; i < chips.getChildCount(); i++) names.add(((TextView) chips.getChildAt(i).findViewById(R.id.tv_keytalk_name_unselected)).getText().toString());
        assertEquals(expected, names);

        TextView submit = dialog.getView().findViewById(R.id.tv_streaming_service_request_submit);
        assertTrue(Screens.reads(Screens.findText(dialog.getView(), "Reset")));   // on the dialog's panel
        // Submit starts disabled because nothing is selected yet.
        assertFalse(submit.isEnabled());
        Screens.tap(chips.getChildAt(0).findViewById(R.id.ll_keytalk_unselected));
        assertTrue(submit.isEnabled() && Screens.reads(submit));
        // The last chip is "Select all". Tapping it must leave every chip, itself included, in its
        // selected state.
        Screens.tap(chips.getChildAt(chips.getChildCount() - 1).findViewById(R.id.ll_keytalk_unselected));
        for (int i = 0; i < chips.getChildCount(); i++) assertTrue(Screens.shown(chips.getChildAt(i).findViewById(R.id.ll_keytalk_selected)));

        Screens.tap(submit);
        // Submitting completes asynchronously, so the test waits until the alerted dialog is
        // hosted before checking it.
        idleUntil(() -> Screens.hosted(main, StreamingServiceAlertedDialogFragment.class) != null);
        assertTrue(Screens.reads(Screens.hosted(main, StreamingServiceAlertedDialogFragment.class).getView().findViewById(R.id.tv_streaming_service_alerted_registration_complete_ok)));
        // By the time the confirmation is hosted, the request dialog must be gone.
        assertNull(Screens.hosted(main, StreamingServiceRequestDialogFragment.class));
        Screens.tapText(Screens.hosted(main, StreamingServiceAlertedDialogFragment.class).getView(), "Got it");
        assertNull(Screens.hosted(main, StreamingServiceAlertedDialogFragment.class));

        // rotated while open, the dialog restored without its hand-off closes
        Screens.tap(request);
        assertNotNull(Screens.hosted(main, StreamingServiceRequestDialogFragment.class));
        // Screens.rotate returns the recreated activity, and the request dialog restored there
        // must close rather than stay hosted.
        assertNull(Screens.hosted(Screens.rotate(main), StreamingServiceRequestDialogFragment.class));
    }
}
