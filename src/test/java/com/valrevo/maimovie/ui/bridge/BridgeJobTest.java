/*
 * Checks the bridge screen that a voice search opens. The say helper grants the microphone
 * permission, taps the launcher's Say button and feeds the recognised words to the speech
 * recognizer shadow. Each test then waits until every card's data has loaded. One test compares
 * card order and contents with the rank VoiceApi returns for the same words, then exercises a
 * keytalk chip and the More link. The other checks, on a phone-sized screen, that the last card's
 * More is not covered by either bottom sheet and opens its results.
 */
package com.valrevo.maimovie.ui.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.Screens;
import com.valrevo.maimovie.StandInServerRule;
import com.valrevo.maimovie.api.VoiceApi;
import com.valrevo.maimovie.cache.PendingResults;
import com.valrevo.maimovie.constant.VerticalType;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.ui.bridge.list.BridgeAdapter;
import com.valrevo.maimovie.ui.bridge.model.BridgeItem;
import com.valrevo.maimovie.ui.main.MainActivity;
import com.valrevo.maimovie.ui.main.fragment.voice.VoiceFragment;
import com.valrevo.maimovie.ui.result.ResultActivity;
import com.valrevo.maimovie.util.JsonUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The bridge after a voice search: one card per vertical in the answer's rank order. */
@RunWith(RobolectricTestRunner.class)
public class BridgeJobTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * The same text is both said and sent straight to VoiceApi, so the expected rank and the shown
     * cards come from one query.
     */
    private static final String VOICE = "dark time travel stories";

    /** From the launcher, Say with the words recognised: the bridge it opens. */
    private static BridgeActivity say(String words) {
        // The permission is granted before the launcher starts, so it is already held when Say is
        // tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MainActivity main = Screens.startMain();
        Screens.tap(main.findViewById(R.id.iv_bottom_bar_say));
        Screens.sheet(main, VoiceFragment.class);
        Bundle said = new Bundle();
        said.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Collections.singletonList(words)));
        // Triggering results on the latest recognizer plays the part of the user finishing
        // speaking; the words go in RESULTS_RECOGNITION as a one-element list.
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(said);
        return Screens.open(main, BridgeActivity.class);
    }

    @Test
    public void cardsFollowTheRankChipsReloadTheirCardAndMoreOpensTheResults() {
        BridgeActivity bridge = say(VOICE);
        RecyclerView rv = bridge.findViewById(R.id.rv_bridge);
        List<BridgeItem> cards = ((BridgeAdapter) rv.getAdapter()).getAll();
        // Cards fill their data after they appear, so nothing is read until no card's data is
        // null.
        StandInServerRule.idleUntil(() -> cards.stream().allMatch(c -> c.getData() != null));
        // The voice text is shown wrapped in curly double quotes.
        assertEquals("\u201c" + VOICE + "\u201d", ((TextView) bridge.findViewById(R.id.tv_bridge_voice)).getText().toString());

        List<String> ranked = new ArrayList<>();
        // The expected order comes from calling VoiceApi directly and blocking for its answer;
        // each rank entry's tcc_id names a vertical.
        for (JsonElement r : new VoiceApi().requestVoice(VOICE).blockingGet().getAsJsonArray("result_vertical_rank")) {
            ranked.add(JsonUtils.getString(r, "tcc_id"));
        }
        List<String> shown = new ArrayList<>();
        for (BridgeItem card : cards) {
            shown.add(card.getVertical());
            // No card's data array may hold more than 15 items.
            assertTrue(JsonUtils.getJsonArray(card.getData(), "data").size() <= 15);
        }
        assertEquals(ranked, shown);

        // the first card shows its title, chips and items
        View first = Screens.firstRow(rv);
        assertEquals(VerticalType.getLabel(ranked.get(0)), ((TextView) first.findViewById(R.id.tv_bridge_title)).getText().toString());
        RecyclerView chips = first.findViewById(R.id.rv_bridge_keytalks);
        int before = JsonUtils.getInt(cards.get(0).getData(), "total");
        // The contents list shows the total capped at 15: a total of 40 would show 15 rows, and a
        // total of 0 shows none.
        assertEquals(Math.min(15, before), ((RecyclerView) first.findViewById(R.id.rv_bridge_contents)).getAdapter().getItemCount());
        ImageView none = first.findViewById(R.id.iv_bridge_empty);   // no movie has both keytalks: the card says so
        // For this query the first card's total is zero, so its empty-state image must be fully on
        // screen and be a bitmap.
        assertTrue(before == 0 && Screens.shownInFull(none) && none.getDrawable() instanceof BitmapDrawable);

        // deselecting a chip reloads that card with fewer keytalks
        Screens.tap(Screens.firstRow(chips).findViewById(R.id.ll_keytalk_selected));
        StandInServerRule.idleUntil(() -> cards.get(0).getData() != null);
        assertFalse(cards.get(0).getKeytalks().get(0).isSelect());
        // With one keytalk fewer the match can only widen, so the reloaded total must be strictly
        // above the earlier zero.
        assertTrue(JsonUtils.getInt(cards.get(0).getData(), "total") > before);
        ImageView poster = Screens.firstRow(Screens.firstRow(rv).findViewById(R.id.rv_bridge_contents)).findViewById(R.id.iv_bridge_content_thumb);
        StandInServerRule.idleUntil(() -> poster.getDrawable() != null);   // the stand-in's poster arrived
        assertTrue(Screens.shownInFull(poster));

        // "more" opens the results with the card's selected keytalks and the voice text
        Screens.tap(Screens.firstRow(rv).findViewById(R.id.tv_bridge_more));
        Intent more = Screens.started(bridge, ResultActivity.class);
        assertEquals(ranked.get(0), more.getStringExtra("vertical"));
        assertEquals(VOICE, more.getStringExtra("voice_text"));
        // The keytalks handed to the results screen are read from PendingResults. Because the
        // first chip was deselected, one fewer is passed, and the first one passed is the card's
        // second keytalk.
        List<KeytalkModel> passed = PendingResults.drainKeytalks();
        assertEquals(cards.get(0).getKeytalks().size() - 1, passed.size());
        assertEquals(cards.get(0).getKeytalks().get(1).getKeytalkName(), passed.get(0).getKeytalkName());
    }

    /** On a phone no empty sheet lies over the end of the list: a finger on the last card's More opens its results. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aFingerOnTheLastCardsMoreOpensItsResults() {
        BridgeActivity bridge = say("funny movies");
        RecyclerView rv = bridge.findViewById(R.id.rv_bridge);
        List<BridgeItem> cards = ((BridgeAdapter) rv.getAdapter()).getAll();
        StandInServerRule.idleUntil(() -> cards.stream().allMatch(c -> c.getData() != null));
        int last = cards.size() - 1;
        // After scrolling, the view holder is waited for because the last row is laid out only
        // after the looper runs.
        rv.scrollToPosition(last);
        StandInServerRule.idleUntil(() -> rv.findViewHolderForAdapterPosition(last) != null);
        View more = rv.findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.tv_bridge_more);
        Rect seen = new Rect(), sheet = new Rect();
        assertTrue(more.getGlobalVisibleRect(seen));
        // For each of the two bottom sheets, if any part of it is visible it must not overlap the
        // visible rectangle of More.
        for (int id : new int[] {R.id.bsl_bridge_bottom_sheet, R.id.bsl_bridge_upper_bottom_sheet}) {
            assertFalse("a closed sheet over More", bridge.findViewById(id).getGlobalVisibleRect(sheet) && Rect.intersects(sheet, seen));
        }
        // The touch goes through finger rather than a click, and the ResultActivity it starts must
        // carry the last card's vertical.
        Screens.finger(more);
        assertEquals(cards.get(last).getVertical(), Screens.started(bridge, ResultActivity.class).getStringExtra("vertical"));
        PendingResults.drainKeytalks();
    }
}
