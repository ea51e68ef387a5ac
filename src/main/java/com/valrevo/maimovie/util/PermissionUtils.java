/*
 * Checks and requests the runtime permissions behind two features, the microphone and location,
 * each held in a fixed array that both the check and the request use. Requests go through
 * TedPermission, which reports the user's answer to the given listener. requestPermission asks for
 * no permission at all; it opens the store page for this package.
 */
package com.valrevo.maimovie.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

/**
 * Runtime permissions the app asks for: the microphone for voice search and the location for
 * nearby theaters.
 */
public class PermissionUtils {
    public static final String[] microphonePermissions = {Manifest.permission.RECORD_AUDIO};

    /**
     * Both fine and coarse location are listed, so hasPermissions on this array needs both to be
     * granted.
     */
    public static final String[] locationPermissions = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * Returns true only when every listed permission is granted. The first denied one ends the
     * loop, and an empty list gives true.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestMicrophonePermission(Context context, PermissionListener listener) {
        TedPermission.with(context)
                .setPermissionListener(listener)
                .setPermissions(microphonePermissions)
                .check();
    }

    public static void requestLocationPermission(Context context, PermissionListener listener) {
        TedPermission.with(context)
                .setPermissionListener(listener)
                .setPermissions(locationPermissions)
                .check();
    }

    /**
     * Opens the app's store page, where the newer version is installed.
     */
    public static void requestPermission(Activity activity) {
        GooglePlayServiceHelper.openStorePage(activity, activity.getPackageName());
    }
}
