// Stand-in for com.google.android.gms.analytics.Tracker (play-services-analytics, impl not served): keeps the
// tracker-wide parameters and logs each sent hit (tag "GAv4") instead of sending it.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class Tracker {

    private static final String TAG = "GAv4";

    private final Map<String, String> params = new HashMap<>();

    Tracker(String trackingId) {
        params.put("&tid", trackingId);
    }

    public void set(String key, String value) {
        if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
    }

    public String get(String key) {
        return params.get(key);
    }

    public void setTitle(String title) {
        set("&dt", title);
    }

    public void setLocation(String location) {
        set("&dl", location);
    }

    /** Hit parameters override the tracker's; "&t" (hit type) must be present. */
    public void send(Map<String, String> hit) {
        Map<String, String> merged = new TreeMap<>(params);
        merged.putAll(hit);
        if (merged.get("&t") == null) {
            Log.w(TAG, "Missing hit type (&t) parameter, hit dropped");
            return;
        }
        Log.i(TAG, "hit " + merged);
    }
}
