package com.valrevo.maimovie.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions the app asks for: the microphone for voice search and the location for
 * nearby theaters.
 */
public class PermissionUtils {
    private static final int REQUEST_CODE_PERMISSIONS = 1001;

    public static final String[] microphonePermissions = {Manifest.permission.RECORD_AUDIO};

    public static final String[] locationPermissions = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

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
     * Asks the activity for those of the app's permissions (microphone, location) not yet granted;
     * nothing is asked when all are granted.
     */
    public static void requestPermission(Activity activity) {
        List<String> missing = new ArrayList<>();
        for (String[] group : new String[][]{microphonePermissions, locationPermissions}) {
            for (String permission : group) {
                if (!hasPermissions(activity, permission)) {
                    missing.add(permission);
                }
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE_PERMISSIONS);
        }
    }
}
