package com.valrevo.maimovie.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GetTokenResult;
import com.google.gson.JsonObject;
import com.valrevo.maimovie.StandInServerRule;
import com.valrevo.maimovie.storage.prefs.AppPreferences;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.HttpException;

@RunWith(RobolectricTestRunner.class)
public class MemberLikedApiTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void likesAreKeptPerMember() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.createUserWithEmailAndPassword("liker" + System.nanoTime() + "@example.com", "secret1");
        Task<GetTokenResult> token = auth.getCurrentUser().getIdToken(false);
        StandInServerRule.idleUntil(token::isComplete);
        AppPreferences.saveAppToken(token.getResult().getToken());
        String id = new FinderApi().searchByQuery("maimovie", "a", 0, 1).blockingGet()
                .getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString();

        new MemberLikedApi().postLike("maimovie", id, true).blockingGet();
        JsonObject ids = new MemberLikedApi().fetchLikedIdList("all").blockingGet();
        assertTrue(ids.getAsJsonArray("data").toString().contains("\"" + id + "\""));
        assertEquals(1, new MemberLikedApi().fetchLikedCount().blockingGet().getAsJsonObject("maimovie").get("count").getAsInt());

        new MemberLikedApi().postLike("maimovie", id, false).blockingGet();
        assertEquals(0, new MemberLikedApi().fetchLikedCount().blockingGet().getAsJsonObject("maimovie").get("count").getAsInt());
    }

    @Test
    public void likesNeedAMember() {
        AppPreferences.saveAppToken("");
        try {
            new MemberLikedApi().fetchLikedCount().blockingGet();
            fail("answered without a member");
        } catch (HttpException e) {
            assertEquals(401, e.code());
        }
    }
}
