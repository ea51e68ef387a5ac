package com.valrevo.maimovie.ui.main.fragment.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.speech.SpeechRecognizer;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.Screens;
import com.valrevo.maimovie.StandInServerRule;
import com.valrevo.maimovie.ui.bridge.BridgeActivity;
import com.valrevo.maimovie.ui.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.util.ArrayList;
import java.util.Collections;

/** Voice search: BottomBar Say -> VoiceFragment -> Android's speech recognizer -> VoiceApi -> BridgeActivity. */
@RunWith(RobolectricTestRunner.class)
public class VoiceJobTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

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
        assertNull(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        assertEquals(main.getString(R.string.recognizer_display_title_step_3), hint(main));   // the examples meanwhile
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.RECORD_AUDIO, request.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Screens.settle();
        assertEquals(main.getString(R.string.recognizer_display_title_step_1), hint(main));

        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Collections.singletonList("Sci-fi movies with time travel")));
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
        assertEquals("\u201cSci-fi movies with time travel\u201d", ((TextView) main.findViewById(R.id.tv_display_speech_display)).getText().toString());
        assertEquals("Sci-fi movies with time travel", Screens.started(main, BridgeActivity.class).getStringExtra("bridge_voice_text"));
    }

    @Test
    public void aRecognizerErrorShowsItsMessageAndAnExampleStillSearches() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MainActivity main = openSay();
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
        Screens.settle();
        assertEquals(main.getString(R.string.recognizer_display_title_step_3), hint(main));

        Screens.tap(main.findViewById(R.id.ct_voice_recognizer_view));
        assertEquals(main.getString(R.string.recognizer_display_title_step_1), hint(main));
        Screens.tap(Screens.firstRow(main.findViewById(R.id.rv_display_example)));
        assertNotNull(Screens.started(main, BridgeActivity.class).getStringExtra("bridge_voice_text"));
    }
}
