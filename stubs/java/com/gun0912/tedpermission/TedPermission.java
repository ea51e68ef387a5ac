// Stand-in for com.gun0912.tedpermission.TedPermission (TedPermission, not served): checks permissions with
// ContextCompat.checkSelfPermission and asks for the missing ones through the hosting activity's result registry
// (which calls ActivityCompat.requestPermissions); reports all granted or the list still denied.
package com.gun0912.tedpermission;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class TedPermission {

    private static final AtomicInteger REQUEST_IDS = new AtomicInteger();

    private TedPermission() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    private static List<String> denied(Context context, List<String> permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    public static class Builder {

        private final Context context;
        private PermissionListener listener;
        private List<String> permissions = new ArrayList<>();

        Builder(Context context) {
            this.context = context;
        }

        public Builder setPermissionListener(PermissionListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setPermissions(String... permissions) {
            this.permissions = Arrays.asList(permissions);
            return this;
        }

        public void check() {
            if (listener == null) {
                throw new IllegalArgumentException("You must setPermissionListener() on TedPermission");
            }
            if (permissions.isEmpty()) {
                throw new IllegalArgumentException("You must setPermissions() on TedPermission");
            }
            List<String> missing = denied(context, permissions);
            if (missing.isEmpty()) {
                listener.onPermissionGranted();
                return;
            }
            // When no ComponentActivity is found by unwrapping the context, the missing
            // permissions are reported as denied at once. TedPermission itself starts its own
            // activity from any context to ask.
            ComponentActivity activity = findActivity(context);
            if (activity == null) {
                listener.onPermissionDenied(missing);
                return;
            }
            final ActivityResultLauncher<?>[] launcher = new ActivityResultLauncher<?>[1];
            // No rationale or denied dialog is ever shown here, whereas TedPermission shows them
            // when messages are set.
            ActivityResultLauncher<String[]> request = activity.getActivityResultRegistry().register(
                    "TedPermission#" + REQUEST_IDS.incrementAndGet(),
                    new ActivityResultContracts.RequestMultiplePermissions(),
                    result -> {
                        launcher[0].unregister();
                        List<String> stillDenied = denied(context, permissions);
                        if (stillDenied.isEmpty()) {
                            listener.onPermissionGranted();
                        } else {
                            listener.onPermissionDenied(stillDenied);
                        }
                    });
            launcher[0] = request;
            request.launch(missing.toArray(new String[0]));
        }

        private static ComponentActivity findActivity(Context context) {
            while (context instanceof ContextWrapper) {
                if (context instanceof ComponentActivity) {
                    return (ComponentActivity) context;
                }
                context = ((ContextWrapper) context).getBaseContext();
            }
            return null;
        }
    }
}
