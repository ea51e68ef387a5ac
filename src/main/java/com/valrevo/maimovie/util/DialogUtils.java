/*
 * Shows a custom layout as a short toast across the top of the screen, filled with a title and a
 * message. A static weak reference to the last toast lets a new call or dismiss cancel the one
 * still showing.
 */
package com.valrevo.maimovie.util;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.valrevo.maimovie.R;

import java.lang.ref.WeakReference;

public class DialogUtils {
  /**
   * Being weak, the reference does not keep a toast alive; once it has been collected, dismiss
   * does nothing.
   */
  private static WeakReference<Toast> toastRef;

  public static void dismiss() {
    if (toastRef != null && toastRef.get() != null) {
      toastRef.get().cancel();
    }
  }

  public static void show(Activity activity, String title, String msg) {

    View layout = View.inflate(activity, R.layout.layout_custom_toast, null);

    TextView tvTitle = layout.findViewById(R.id.tv_custom_toast_title);
    tvTitle.setText(title);

    TextView tvMsg = layout.findViewById(R.id.tv_custom_toast_message);
    tvMsg.setText(msg);

    // The previous toast is cancelled before the new one replaces the reference, so toasts never
    // stack.
    dismiss();

    toastRef = new WeakReference<>(new Toast(activity));
    // From here on, the local variable holds a strong reference while the toast is set up.
    Toast toast = toastRef.get();
    toast.setGravity(Gravity.FILL_HORIZONTAL | Gravity.TOP, 0, 0);

    toast.setDuration(Toast.LENGTH_SHORT);
    toast.setView(layout);
    toast.show();
  }

  public static void showAlert(Fragment fragment, String title, String msg) {
    // The fragment must be attached, because its activity serves as the inflation and toast
    // context.
    Activity activity = fragment.getActivity();
    show(activity, title, msg);
  }
}
