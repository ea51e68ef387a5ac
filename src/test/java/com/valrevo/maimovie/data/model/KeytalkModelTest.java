/*
 * Checks that KeytalkModel keeps weight edits in a modified copy of its keytalk JSON, leaving the
 * parsed object untouched, and that the weight reset brings the weight back to 1.
 */
package com.valrevo.maimovie.data.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

public class KeytalkModelTest {
    private static JsonObject keytalk(String option) {
        return JsonParser.parseString("{\"keytalk\":[{\"keytalk\":\"Heist\"}]" + option + "}").getAsJsonObject();
    }

    @Test
    public void weightEditsStayInTheWorkingCopy() {
        // The option holds default 3, range 2 to 8 and weight 5, while the keytalk itself has no
        // weight, so the default 3 is what gets reported.
        KeytalkModel model = KeytalkModel.create(keytalk(",\"option\":{\"weight\":{\"default\":3,\"min\":2,\"max\":8,\"weight\":5}}"));
        assertEquals(3f, model.getDefaultWeightIfWeightEmpty(), 0f);
        model.setWeight(7);
        assertEquals(7f, model.getWeight(), 0f);
        assertEquals(7f, model.getModifiedKeytalkObject().get("weight").getAsFloat(), 0f);
        assertFalse(model.getKeytalkObject().has("weight"));
        // the request object built from the original carries option.weight.weight
        assertEquals(5f, model.getKeytalkObjectWithWeightFromOrigin().get("weight").getAsFloat(), 0f);
        // Resets the modified value on the same model; the getter then reads 1, not the default 3.
        KeytalkModel.initModifiedValue(model);
        assertEquals(1f, model.getWeight(), 0f);
    }
}
