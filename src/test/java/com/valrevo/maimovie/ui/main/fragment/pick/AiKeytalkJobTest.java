package com.valrevo.maimovie.ui.main.fragment.pick;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.StandInServerRule;
import com.valrevo.maimovie.api.FinderApi;
import com.valrevo.maimovie.api.ModuleApi;
import com.valrevo.maimovie.ui.main.MainActivity;
import com.valrevo.maimovie.ui.pick_for_profile.PickForProfileActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


/** A title's AI keytalks from the web bridge: PickForProfileActivity (profile mode, ai_keytalk). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h900dp")
public class AiKeytalkJobTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    private static JsonObject aTitle() {
        return new FinderApi().searchByQuery("maimovie", "a", 0, 1).blockingGet().getAsJsonArray("data").get(0).getAsJsonObject();
    }

    @Test
    public void profileFinderShowsTheTitlesKeytalkCount() {
        MainActivity main = PickScreens.startMain();
        JsonObject title = aTitle();
        int total = new ModuleApi().fetchAiKeytalk(title.get("id").getAsString()).blockingGet().getAsJsonObject("br_data").get("total").getAsInt();
        JsonObject config = new JsonObject();
        for (String key : new String[]{"id", "vertical", "title", "image"}) config.add(key, title.get(key));
        config.addProperty("category", "Mood");

        PickForProfileActivity.launch(main, config);
        Intent next = shadowOf(main).getNextStartedActivity();
        PickForProfileActivity profile = Robolectric.buildActivity(PickForProfileActivity.class, next).setup().get();
        TextView description = profile.findViewById(R.id.tv_pick_for_profile_description);
        StandInServerRule.idleUntil(() -> description.getText().toString().contains(String.valueOf(total)));
        assertEquals(title.get("title").getAsString(), ((TextView) profile.findViewById(R.id.tv_pick_for_profile_title)).getText().toString());
    }
}
