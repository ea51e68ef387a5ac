/*
 * Opens a URL in whatever activity handles ACTION_VIEW, but only after checking that the Chrome
 * package is installed. Without Chrome it shows a toast and stops. With Chrome installed but no
 * activity resolving the intent, it shows a dialog whose button opens Chrome's app details
 * settings.
 */
package com.valrevo.maimovie.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

import com.valrevo.maimovie.R;

public class BrowserHelper {
  private static boolean canResolve(Intent intent, PackageManager pm) {
    return intent.resolveActivity(pm) != null;
  }

  private static boolean isChromeInstalled(Context context) {
    PackageManager pm = context.getPackageManager();
    boolean isInstalled;
    try {
      // A NameNotFoundException means the package is not installed, and it is turned into false.
      isInstalled = pm.getPackageInfo("com.android.chrome",
          PackageManager.GET_ACTIVITIES) != null;
    } catch (PackageManager.NameNotFoundException e) {
      isInstalled = false;
    }
    return isInstalled;
  }

  private static void showNoBrowserDialog(Context context) {
    new AlertDialog.Builder(context).setMessage(
        R.string.url_starter_unable_web_browser_msg)
        .setNegativeButton(R.string.url_starter_submit_btn, (dialog, which) -> {
          dialog.dismiss();
          openChromeSettings(context);
        })
        .create()
        .show();
  }

  /**
   * No FLAG_ACTIVITY_NEW_TASK is added, so the context passed in should be an Activity.
   */
  private static void openChromeSettings(Context context) {
    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
    Uri uri = Uri.fromParts("package", "com.android.chrome", null);
    intent.setData(uri);
    context.startActivity(intent);
  }

  public static void openUrl(Context context, String url) {
    if (!isChromeInstalled(context)) {
      Toast.makeText(context, R.string.url_starter_not_pound_web_browser_toast, Toast.LENGTH_LONG)
          .show();
      return;
    }
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    // resolveActivity returns null when no installed activity can handle this view intent for the
    // URL.
    if (!canResolve(intent, context.getPackageManager())) {
      showNoBrowserDialog(context);
    } else {
      context.startActivity(intent);
    }
  }
}
