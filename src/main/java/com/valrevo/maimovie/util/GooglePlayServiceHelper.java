package com.valrevo.maimovie.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import com.google.android.gms.common.GoogleApiAvailability;

/**
 * State of the Google Play services app on the device, read from the package manager, and the
 * screens that fix it (store page to update, app settings to enable).
 */
public class GooglePlayServiceHelper {

    private static final String GMS_PACKAGE = GoogleApiAvailability.GOOGLE_PLAY_SERVICES_PACKAGE;

    public enum Status {
        SUCCESS,
        SERVICE_MISSING,
        SERVICE_DISABLED,
        SERVICE_VERSIOM_UPDATE_REQUIRED
    }

    @SuppressWarnings("deprecation")
    public static Status getStatus(Context context) {
        PackageInfo info;
        try {
            info = context.getPackageManager().getPackageInfo(GMS_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return Status.SERVICE_MISSING;
        }
        if (info.applicationInfo != null && !info.applicationInfo.enabled) {
            return Status.SERVICE_DISABLED;
        }
        if (info.versionCode < GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE) {
            return Status.SERVICE_VERSIOM_UPDATE_REQUIRED;
        }
        return Status.SUCCESS;
    }

    public static void openUpdate(Activity activity) {
        openStorePage(activity, GMS_PACKAGE);
    }

    /** The store page of the package, in the store app or else in the browser. */
    public static void openStorePage(Activity activity, String packageName) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    public static void openSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", GMS_PACKAGE, null));
        activity.startActivity(intent);
    }
}
