/*
 * Wraps Google Play services' fused location client for one LocationCallback, and its only state
 * is the updating flag. startUpdates builds a high-accuracy request and raises the flag before the
 * request's outcome is known. A failure, a cancellation or a thrown SecurityException clears the
 * flag and reaches the optional listeners. stopUpdates clears it and removes the callback. Fixes
 * are delivered on the main looper.
 */
package com.valrevo.maimovie.helper.location;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.Priority;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;

/**
 * Delivers location updates from the FusedLocationProviderClient to one LocationCallback.
 * startUpdates requests them, stopUpdates removes them; a failed or canceled request reaches the
 * listeners set here and leaves the helper not updating.
 */
public class LocationHelper {

    /**
     * Desired gap between fixes is 10 seconds. The provider may deliver sooner, but never more
     * often than the 5-second minimum below.
     */
    private static final long UPDATE_INTERVAL_MILLIS = 10_000L;
    private static final long FASTEST_UPDATE_INTERVAL_MILLIS = 5_000L;

    private final FusedLocationProviderClient client;
    private final LocationCallback callback;
    private OnFailureListener onFailureListener;
    private OnCanceledListener onCanceledListener;
    /**
     * True from the moment startUpdates sends a request until stopUpdates, a failure or a
     * cancellation. It guards both methods against repeated calls.
     */
    private boolean updating;

    public LocationHelper(Context context, LocationCallback callback) {
        this.client = LocationServices.getFusedLocationProviderClient(context);
        this.callback = callback;
    }

    public void setOnFailureListener(OnFailureListener onFailureListener) {
        this.onFailureListener = onFailureListener;
    }

    public void setOnCanceledListener(OnCanceledListener onCanceledListener) {
        this.onCanceledListener = onCanceledListener;
    }

    public boolean isUpdating() {
        return updating;
    }

    /**
     * Does nothing while updates are already requested. The caller must hold a location
     * permission; without it the failure listener gets the SecurityException.
     */
    public void startUpdates() {
        if (updating) {
            return;
        }
        LocationRequest request = new LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, UPDATE_INTERVAL_MILLIS)
                .setMinUpdateIntervalMillis(FASTEST_UPDATE_INTERVAL_MILLIS)
                .build();
        // Raised before the call, so a second startUpdates while the task is still pending returns
        // early instead of registering the callback twice.
        updating = true;
        try {
            client.requestLocationUpdates(request, callback, Looper.getMainLooper())
                    .addOnFailureListener(e -> {
                        updating = false;
                        if (onFailureListener != null) {
                            onFailureListener.onFailure(e);
                        }
                    })
                    .addOnCanceledListener(() -> {
                        updating = false;
                        if (onCanceledListener != null) {
                            onCanceledListener.onCanceled();
                        }
                    });
        } catch (SecurityException e) {
            // Clearing the flag here lets a later startUpdates retry once the permission has been
            // granted.
            updating = false;
            if (onFailureListener != null) {
                onFailureListener.onFailure(e);
            }
        }
    }

    public void stopUpdates() {
        // Skips removeLocationUpdates after a failed or canceled request, because the flag was
        // already cleared there.
        if (!updating) {
            return;
        }
        updating = false;
        client.removeLocationUpdates(callback);
    }
}
