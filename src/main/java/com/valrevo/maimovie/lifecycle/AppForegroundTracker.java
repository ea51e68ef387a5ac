/*
 * Counts started activities and tells one static listener when the app comes back to the
 * foreground, when a further activity starts while it is visible, and when it goes to the
 * background. register installs the single tracker once per process. setListener may be called at
 * any time, and a null listener simply silences the events. A stop caused by a configuration
 * change does not count as going to the background.
 */
package com.valrevo.maimovie.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class AppForegroundTracker implements Application.ActivityLifecycleCallbacks {

    public interface ForegroundListener {
        void onForeground();
        void onReturnedToForeground();
        void onBackground();
    }

    public enum ForegroundState {
        BACKGROUND,
        RETURNED_TO_FOREGROUND,
        FOREGROUND
    }

    private static AppForegroundTracker instance;
    private static ForegroundListener listener;

    /**
     * Net number of started but not yet stopped activities; 0 means none is visible.
     */
    private int startedCount = 0;
    /**
     * Set at each stop. When an activity stops for a configuration change, the count briefly
     * reaches 0, and its restart at count 1 is not reported. Example: A starts (1, returned), B
     * starts (2, foreground), A stops (1), B stops (0, background).
     */
    private boolean changingConfigurations = false;

    private AppForegroundTracker() {
    }

    public static void register(Application application) {
        if (instance == null) {
            instance = new AppForegroundTracker();
            application.registerActivityLifecycleCallbacks(instance);
        }
    }

    public static void setListener(ForegroundListener l) {
        listener = l;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;

        if (startedCount == 1 && !changingConfigurations) {
            // App returned to the foreground from background
            ForegroundState state = ForegroundState.RETURNED_TO_FOREGROUND;
            if (listener != null) {
                listener.onReturnedToForeground();
            }
        } else if (startedCount > 1) {
            // Another activity started while the app is already in the foreground
            ForegroundState state = ForegroundState.FOREGROUND;
            if (listener != null) {
                listener.onForeground();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
        changingConfigurations = activity.isChangingConfigurations();

        if (startedCount == 0 && !changingConfigurations) { // ==0 means app is in the background
            ForegroundState state = ForegroundState.BACKGROUND;
            if (listener != null) {
                listener.onBackground();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // No-op
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // No-op
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // No-op        
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // No-op
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // No-op
    }
}
