/*
 * Feeds a hand-built voice answer to ResultMapper.toBridgeItems. It checks that the cards follow
 * result_vertical_rank even though voice_filter lists maimovie first. It also checks that each
 * card gathers only its own vertical's keytalks, from voice_filter and voice_meta.
 */
package com.valrevo.maimovie.ui.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valrevo.maimovie.ui.bridge.model.BridgeItem;
import com.valrevo.maimovie.util.ResultMapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The bridge's cards come in the voice answer's result_vertical_rank order, each with its own keytalks. */
@RunWith(RobolectricTestRunner.class)
public class BridgeRankOrderTest {
    @Test
    public void cardsFollowTheRankNotTheVerticalOrder() {
        // The answer ranks maimovie_tv first, maimovie_persons second and maimovie third;
        // maimovie_persons has no entry in either voice_filter or voice_meta.
        JsonObject answer = JsonParser.parseString("{\"result_vertical_rank\":["
                + "{\"tcc_id\":\"maimovie_tv\",\"rank\":1},{\"tcc_id\":\"maimovie_persons\",\"rank\":2},{\"tcc_id\":\"maimovie\",\"rank\":3}],"
                + "\"voice_filter\":[{\"key\":\"maimovie\",\"value\":[{\"name\":\"Dark\",\"kf_type\":\"filter\"}]},"
                + "{\"key\":\"maimovie_tv\",\"value\":[{\"name\":\"Witty\",\"kf_type\":\"filter\"}]}],"
                + "\"voice_meta\":[{\"key\":\"maimovie_tv\",\"value\":[{\"name\":\"Drama\",\"kf_type\":\"meta\"}]}]}").getAsJsonObject();
        List<BridgeItem> cards = ResultMapper.toBridgeItems(answer);

        assertEquals(3, cards.size());
        assertEquals("maimovie_tv", cards.get(0).getVertical());
        assertEquals("maimovie_persons", cards.get(1).getVertical());
        assertEquals("maimovie", cards.get(2).getVertical());
        // For maimovie_tv the filter keytalk Witty comes before the meta keytalk Drama, so filter
        // keytalks are placed ahead of meta ones.
        assertEquals("Witty", cards.get(0).getKeytalks().get(0).getKeytalkName());
        assertEquals("Drama", cards.get(0).getKeytalks().get(1).getKeytalkName());
        // a card without keytalks is filled by the predictor from the voice text
        assertTrue(cards.get(1).getKeytalks().isEmpty());
        assertEquals("Dark", cards.get(2).getKeytalks().get(0).getKeytalkName());
    }
}
