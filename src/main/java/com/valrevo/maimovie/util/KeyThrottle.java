/*
 * Allows one acquisition per string key per 1000 ms of elapsed realtime, tracked in a static map
 * shared by all callers and never pruned.
 */
package com.valrevo.maimovie.util;

import android.os.SystemClock;

import java.util.HashMap;

public class KeyThrottle {

    private static final HashMap<String, Long> clickTimes = new HashMap<>();

    public static boolean tryAcquire(String key){

        // A new key starts at time 0, so its first call passes.
        if ( !clickTimes.containsKey(key) ) clickTimes.put(key, 0L);

        long time = clickTimes.get(key);

        if ( SystemClock.elapsedRealtime() - time < 1000 ){

            return false;

        }

        clickTimes.remove(key);
        clickTimes.put(key, SystemClock.elapsedRealtime());

        return true;

    }

}
