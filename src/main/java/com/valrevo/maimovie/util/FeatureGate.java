/*
 * Static flags record whether a WebView provider is present and whether its settings page has been
 * opened. webViewInstalled starts true, so it reports true until updateWebViewStatus runs.
 * settingsOpened turns true only when openWebViewStore launches the settings page, and clearState
 * resets both flags.
 */
package com.valrevo.maimovie.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.webkit.WebViewCompat;

public class FeatureGate {

  private static boolean webViewInstalled = true;
  private static boolean settingsOpened;

  public static boolean isSupported() {
    return settingsOpened;
  }

  public static boolean isWebViewAvailable() {
    return webViewInstalled;
  }

  public static void checkVersion(Context c) {
    updateWebViewStatus(c);
  }

  public static void clearState() {
    settingsOpened = false;
    webViewInstalled = true;
  }

  public static void updateWebViewStatus(Context c) {
    webViewInstalled = WebViewCompat.getCurrentWebViewPackage(c) != null;
  }

  public static void openWebViewStore(Context c) {
    if (!webViewInstalled) {
      Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
      Uri uri = Uri.fromParts("package", "com.google.android.webview", null);
      intent.setData(uri);
      // The flag is needed because c may be a non-Activity context.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      c.startActivity(intent);
      // Set only after the settings page is launched; isSupported reports this flag.
      settingsOpened = true;
    }
  }
}
