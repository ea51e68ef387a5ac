/*
 * Checks two rules of keytalk finding against one fixed finder JSON: the order KeytalkManager
 * gives a module's keytalks under each sort value, and how the weight view holder maps the weight
 * bounds onto a SeekBar and back onto the keytalk. The JSON holds one Mood module with three
 * keytalks whose factor_order, default_order and name each give a different order, so each sort
 * shows up in the result. The weight test rewrites two keytalks in that JSON so they carry weights
 * of their own, binds a real view holder under Robolectric, and then moves its bar past both ends.
 */
package com.valrevo.maimovie.ui.main.fragment.pick;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.data.model.KeytalkModuleModel;
import com.valrevo.maimovie.data.model.KeytalkSortModel;
import com.valrevo.maimovie.keytalk.KeytalkManager;
import com.valrevo.maimovie.ui.main.fragment.pick.fragment.keytalk_finder.viewholder.weight_keytalk.KeytalkFinderWeightKeytalkViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The rules Pick rests on: the four keytalk sorts and the weight picker's bounds. */
@RunWith(RobolectricTestRunner.class)
public class PickRulesTest {
    /**
     * Unquoted keys and single quotes are accepted by Gson's lenient parser; factor_order gives
     * gamma, beta, Alpha, default_order gives Alpha, gamma, beta, and the names give a third
     * order.
     */
    private static final String FINDER = "{keytalk_filter_weight:{default:3,max:5,min:1,range:1,weight:3},"
            + "keytalk_filter:[{title:'Mood',type:'filter',data:["
            + "{name:'beta',factor_order:2,default_order:3},"
            + "{name:'Alpha',factor_order:3,default_order:1},"
            + "{name:'gamma',factor_order:1,default_order:2}]}]}";

    /**
     * Builds the sorted modules for one sort value and returns the first module's keytalk names in
     * order; the manager is fetched under a key built from the sort value, so each sort asks for
     * it under a different key.
     */
    private static List<String> names(String sortValue) {
        KeytalkManager manager = KeytalkManager.getInstance("rules-" + sortValue);
        JsonObject json = JsonParser.parseString(FINDER).getAsJsonObject();
        List<KeytalkModuleModel> modules = manager.buildSortedModules("maimovie", json, sortValue);
        List<String> names = new ArrayList<>();
        for (KeytalkModel k : modules.get(0).getKeytalkModels()) names.add(k.getKeytalkName());
        return names;
    }

    /**
     * Expected orders: factor_order ascending (gamma 1, beta 2, Alpha 3), default_order ascending
     * (Alpha 1, gamma 2, beta 3), and by name, where "Alpha" comes first under plain or case-blind
     * comparison alike; the fourth sort yields the first order again.
     */
    @Test
    public void sortsOrderByFactorOrderDefaultOrderAndName() {
        assertEquals(List.of("gamma", "beta", "Alpha"), names(KeytalkSortModel.SORT_VALUE_LIST[0]));
        assertEquals(List.of("Alpha", "gamma", "beta"), names(KeytalkSortModel.SORT_VALUE_LIST[1]));
        assertEquals(List.of("Alpha", "beta", "gamma"), names(KeytalkSortModel.SORT_VALUE_LIST[2]));
        assertEquals(List.of("gamma", "beta", "Alpha"), names(KeytalkSortModel.SORT_VALUE_LIST[3]));
    }

    /** The weight picker runs from option.weight min to max and writes the picked weight into the keytalk. */
    @Test
    public void weightPickerStaysWithinOptionWeight() {
        KeytalkManager manager = KeytalkManager.getInstance("rules-weight");
        // The replacements turn beta and gamma into keytalk entries with weights 3 and 2.5, while
        // Alpha keeps its plain name.
        List<KeytalkModuleModel> modules = manager.buildSortedModules("maimovie",
                JsonParser.parseString(FINDER.replace("name:'beta'", "keytalk:[{keytalk:'beta',weight:3}]")
                        .replace("name:'gamma'", "keytalk:[{keytalk:'gamma',weight:2.5}]")).getAsJsonObject(),
                KeytalkSortModel.DEFAULT_SORT_VALUE);
        // Under the default sort, beta is expected at index 1, which the next line checks before
        // the bar is tested.
        KeytalkModel beta = modules.get(0).getKeytalkModels().get(1);
        assertEquals("beta", beta.getKeytalkName());

        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        KeytalkFinderWeightKeytalkViewHolder holder = KeytalkFinderWeightKeytalkViewHolder.create(parent);
        holder.bind(beta, "pick");
        SeekBar bar = holder.itemView.findViewById(R.id.sb_keytalk_finder_weight_keytalk_weight);
        assertEquals("1", ((TextView) holder.itemView.findViewById(R.id.tv_keytalk_finder_weight_keytalk_weight_min)).getText().toString());
        assertEquals("5", ((TextView) holder.itemView.findViewById(R.id.tv_keytalk_finder_weight_keytalk_weight_max)).getText().toString());
        // With min 1, max 5 and range 1 the bar has (5 - 1) / 1 = 4 steps, and beta's weight 3
        // sits at step (3 - 1) / 1 = 2.
        assertEquals(4, bar.getMax());
        assertEquals(2, bar.getProgress());

        // SeekBar clamps 99 to its max of 4, so the weight becomes 1 + 4 = 5, and it is written
        // into the modified keytalk JSON as well.
        bar.setProgress(99);
        assertEquals(5f, beta.getWeight(), 0f);
        assertEquals(5, beta.getModifiedKeytalkObject().get("weight").getAsInt());
        // -3 clamps to step 0, which gives the minimum weight of 1.
        bar.setProgress(-3);
        assertEquals(1f, beta.getWeight(), 0f);

        // the holder rebound to another keytalk keeps that keytalk's own weight
        KeytalkModel gamma = modules.get(0).getKeytalkModels().stream().filter(k -> "gamma".equals(k.getKeytalkName())).findFirst().get();
        // Binding gamma after the bar was left at step 0 must neither write weight 1 into gamma
        // nor round 2.5 to a step.
        holder.bind(gamma, "pick");
        assertEquals(2.5f, gamma.getWeight(), 0f);
    }
}
