package com.valrevo.maimovie;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.google.android.gms.common.GoogleApiAvailability;
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.util.KeyThrottle;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Map;

/**
 * The App as Robolectric starts it in the tests (it uses "Test" + the manifest's application
 * class when there is one): on a phone that has a WebView and an up-to-date Google Play services,
 * which MainActivity's onResume checks (FeatureGate, GooglePlayServiceHelper) look for. Each test
 * is a new process: static state that Robolectric's shared class loader would carry over
 * (KeyThrottle's click times, the event bus and its subscribers, ButterKnife's click debounce)
 * starts anew.
 */
public class TestApp extends App {
    @Override
    public void onCreate() {
        PackageInfo webView = new PackageInfo();
        webView.packageName = "com.google.android.webview";
        webView.versionName = "120.0";
        ShadowWebView.setCurrentWebViewPackage(webView);

        PackageInfo gms = new PackageInfo();
        gms.packageName = GoogleApiAvailability.GOOGLE_PLAY_SERVICES_PACKAGE;
        gms.versionCode = GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE;
        gms.applicationInfo = new ApplicationInfo();
        gms.applicationInfo.packageName = gms.packageName;
        gms.applicationInfo.enabled = true;
        shadowOf(getPackageManager()).installPackage(gms);

        try {
            Field clickTimes = KeyThrottle.class.getDeclaredField("clickTimes");
            clickTimes.setAccessible(true);
            ((Map<?, ?>) clickTimes.get(null)).clear();
            Field bus = EventBus.class.getDeclaredField("bus");
            bus.setAccessible(true);
            Constructor<?> subject = bus.getType().getDeclaredConstructor();
            subject.setAccessible(true);
            bus.set(null, subject.newInstance());
            Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
            clicks.setAccessible(true);
            clicks.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }

        super.onCreate();
    }
}
