/*
 * Covers voice search from the bottom bar's Say button, with Robolectric's ShadowSpeechRecognizer
 * standing in for real recognition. openSay starts MainActivity and opens the VoiceFragment sheet.
 * The hint text tells which state the sheet is in: the step-3 text while examples are offered, and
 * the step-1 text once listening. Tests feed results or errors to the latest recognizer and expect
 * BridgeActivity to start with the text in "bridge_voice_text". RECORD_AUDIO is granted either
 * before opening, so a recognizer exists at once, or afterwards through
 * onRequestPermissionsResult.
 */
package com.valrevo.maimovie.ui.main.fragment.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.Screens;
import com.valrevo.maimovie.StandInServerRule;
import com.valrevo.maimovie.recognizer.adapter.DisplayViewExampleAdapter;
import com.valrevo.maimovie.ui.bridge.BridgeActivity;
import com.valrevo.maimovie.ui.bridge.list.BridgeAdapter;
import com.valrevo.maimovie.ui.bridge.model.BridgeItem;
import com.valrevo.maimovie.ui.main.MainActivity;
import com.valrevo.maimovie.util.JsonUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Voice search: BottomBar Say -> VoiceFragment -> Android's speech recognizer -> VoiceApi -> BridgeActivity. */
@RunWith(RobolectricTestRunner.class)
public class VoiceJobTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * Returns the activity rather than the sheet because every test reads the sheet's views
     * through the activity's view tree.
     */
    private static MainActivity openSay() {
        MainActivity main = Screens.startMain();
        Screens.tap(main.findViewById(R.id.iv_bottom_bar_say));
        Screens.sheet(main, VoiceFragment.class);
        return main;
    }

    private static String hint(MainActivity main) {
        return ((TextView) main.findViewById(R.id.tv_display_speech_hint)).getText().toString();
    }

    @Test
    public void afterThePermissionASpokenQueryOpensTheBridge() {
        MainActivity main = openSay();
        // Without the permission the sheet must not have created any recognizer yet.
        assertNull(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        assertEquals(main.getString(R.string.recognizer_display_title_step_3), hint(main));   // the examples meanwhile
        // The last permission request must ask for RECORD_AUDIO first; its request code is reused
        // when answering it.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.RECORD_AUDIO, request.requestedPermissions[0]);
        // The grant is made at application level and the result is also delivered to the activity,
        // so that both permission checks and the result callback see it as granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Screens.settle();
        assertEquals(main.getString(R.string.recognizer_display_title_step_1), hint(main));

        Bundle results = new Bundle();
        // A single recognition candidate is enough for the sheet to search with it.
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Collections.singletonList("Sci-fi movies with time travel")));
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
        // The shown text wraps the result in curly quotes, while the extra passed on to
        // BridgeActivity carries it without them.
        assertEquals("\u201cSci-fi movies with time travel\u201d", ((TextView) main.findViewById(R.id.tv_display_speech_display)).getText().toString());
        assertEquals("Sci-fi movies with time travel", Screens.started(main, BridgeActivity.class).getStringExtra("bridge_voice_text"));
    }

    @Test
    public void aRecognizerErrorShowsItsMessageAndAnExampleStillSearches() {
        // Granting before the sheet opens lets it create a recognizer at once, so
        // getLatestSpeechRecognizer is not null on the next line.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MainActivity main = openSay();
        // ERROR_NO_MATCH returns the sheet to its examples, shown by the step-3 hint.
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
        Screens.settle();
        assertEquals(main.getString(R.string.recognizer_display_title_step_3), hint(main));

        // Tapping the recognizer view starts listening again, which puts the hint back to step 1.
        Screens.tap(main.findViewById(R.id.ct_voice_recognizer_view));
        assertEquals(main.getString(R.string.recognizer_display_title_step_1), hint(main));
        // An example row is still usable after the error and starts BridgeActivity with some voice
        // text.
        Screens.tap(Screens.firstRow(main.findViewById(R.id.rv_display_example)));
        assertNotNull(Screens.started(main, BridgeActivity.class).getStringExtra("bridge_voice_text"));
    }

    /** Each example the sheet offers (two at a time, drawn anew after each recognizer error), tapped, reaches titles. */
    @Test
    public void everyExampleTappedGivesTitles() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MainActivity main = openSay();
        Set<String> left = new HashSet<>();
        // These five strings are the examples expected to appear; each is removed from left once
        // it has been tapped and tested.
        for (int id : new int[]{R.string.voice_example_01, R.string.voice_example_02, R.string.voice_example_03, R.string.voice_example_04, R.string.voice_example_05}) {
            left.add(main.getString(id));
        }
        // Examples come two at a time, so the loop repeats the draw up to 100 rounds until all
        // five have been tried; anything still in left fails the final assertion, which prints
        // them.
        for (int i = 0; i < 100 && !left.isEmpty(); i++) {
            // An error on each round draws a fresh pair of examples.
            shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
            Screens.settle();
            RecyclerView rows = main.findViewById(R.id.rv_display_example);
            for (int r = 0; r < rows.getChildCount(); r++) {
                View row = rows.getChildAt(r);
                // The example's title is taken from the adapter by the row's adapter position
                // rather than from the row's text.
                String example = ((DisplayViewExampleAdapter) rows.getAdapter()).get(rows.getChildAdapterPosition(row)).get("title").getAsString();
                // An example that was already tried, or is not among the five, is skipped. A new
                // one is tapped, and the break ends the round, because the tap has opened the
                // bridge.
                if (!left.remove(example)) continue;
                Screens.tap(row);
                BridgeActivity bridge = Screens.open(main, BridgeActivity.class);
                List<BridgeItem> cards = ((BridgeAdapter) ((RecyclerView) bridge.findViewById(R.id.rv_bridge)).getAdapter()).getAll();
                // The cards list object is read again on each check, so the wait ends only when it
                // has entries and every card has its data.
                StandInServerRule.idleUntil(() -> !cards.isEmpty() && cards.stream().allMatch(c -> c.getData() != null));
                assertTrue(example, JsonUtils.getInt(cards.get(0).getData(), "total") > 0);
                break;
            }
            // Restarting the recognizer makes the next round's error fire on a listening sheet.
            Screens.tap(main.findViewById(R.id.ct_voice_recognizer_view));
        }
        assertTrue(left.toString(), left.isEmpty());
    }
}
