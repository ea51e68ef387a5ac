package com.valrevo.maimovie.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ProgressBar;

import java.lang.ref.WeakReference;

/**
 * One modal spinner for the whole app. showLoading replaces a spinner still on screen, and
 * dismissLoading is safe to call when none is shown.
 */
public class LoadingDialogHelper {
    private static WeakReference<Dialog> dialogRef;

    /**
     * The spinner needs the window of the activity behind the context; without one nothing is
     * shown.
     */
    public static void showLoading(Context context) {
        dismissLoading();
        Context base = context;
        while (base instanceof ContextWrapper && !(base instanceof Activity)) {
            base = ((ContextWrapper) base).getBaseContext();
        }
        Activity activity = base instanceof Activity ? (Activity) base : null;
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(new ProgressBar(activity));
        dialog.setCancelable(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialogRef = new WeakReference<>(dialog);
        dialog.show();
    }

    public static void dismissLoading() {
        Dialog dialog = dialogRef != null ? dialogRef.get() : null;
        dialogRef = null;
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // The activity's window is already gone.
            }
        }
    }
}
