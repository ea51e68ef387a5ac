/*
 * Shows a dialog after a streaming-service request with one of two pages. initListeners logs a
 * screen view and picks the page from whether notifications are enabled for the app. Page 0 offers
 * to open the app's settings screen; page 1 is a plain confirmation. The request id, service name
 * and models are set before showFragment and passed only to tracking calls. Every button ends by
 * dismissing.
 */
package com.valrevo.maimovie.ui.view.dialog;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentManager;

import butterknife.BindViews;
import butterknife.OnClick;

import com.facebook.FacebookSdk;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.BaseDialogFragment;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.utils.ga.MyScreenTracker;
import com.valrevo.maimovie.utils.ga.MyTracker;
import com.valrevo.maimovie.utils.ga.MyTrackerAppsFlyer;

import timber.log.Timber;

import java.util.List;

public class StreamingServiceAlertedDialogFragment extends BaseDialogFragment{

    /**
     * Index 0 is the request-complete page and index 1 the registration-complete page, matching
     * the order of the ids here; showPage relies on this order.
     */
    @BindViews({R.id.pl_streaming_service_alerted_request_complete, R.id.pl_streaming_service_alerted_registration_complete})
    ViewGroup[] alertedDialogViews;

    private String serviceName;
    private String requestId;

    private List<KeytalkModel> keytalkModels;

    /**
     * Opens the system details screen for this app, built as a package URI from the app's package
     * name. If no activity handles that, it logs the error and opens the general application
     * settings screen with the same data.
     */
    private void openAppSettings() {
        try {
            Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            i.setData(Uri.fromParts("package", requireContext().getPackageName(), null));
            startActivity(i);
        } catch (ActivityNotFoundException e) {
            Timber.e(e);
            Intent i = new Intent(Settings.ACTION_APPLICATION_SETTINGS);
            i.setData(Uri.fromParts("package", requireContext().getPackageName(), null));
            startActivity(i);
        }
    }

    /**
     * The request id, service name and models are stored on the instance before showFragment. They
     * are used only by the click tracking.
     */
    public static void showAlerted(FragmentManager fm, String requestId, String serviceName, List<KeytalkModel> keytalkModels) {
        StreamingServiceAlertedDialogFragment dialog = new StreamingServiceAlertedDialogFragment();
        dialog.setCancelable(true);
        dialog.setServiceName(serviceName);
        dialog.setRequestId(requestId);
        dialog.setKeytalkModels(keytalkModels);
        dialog.showFragment(fm);
    }

    /**
     * Hides both pages, then shows the one at pageIndex. Only 0 and 1 are valid; any other value
     * throws ArrayIndexOutOfBoundsException after the pages are already hidden.
     */
    private void showPage(int pageIndex) {
        for (ViewGroup v : alertedDialogViews) {
            v.setVisibility(View.GONE);
        }
        alertedDialogViews[pageIndex].setVisibility(View.VISIBLE);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dialog_streaming_service_alerted;
    }

    @OnClick void onClickDismiss() {
        dismiss();
    }

    @OnClick void onClickGetAlerted() {
        // Tracking runs first, then the settings screen opens, then dismiss runs.
        MyTracker.click_streaming_request_complete_get_alerted(requestId, serviceName, keytalkModels);
        openAppSettings();
        dismiss();
    }

    /**
     * Logs the confirmation with the service name and an AppsFlyer completion event, then closes.
     */
    @OnClick void onClickGotIt() {
        MyTracker.click_streaming_request_complete_got_it(serviceName);
        MyTrackerAppsFlyer.af_movie_request_completion();
        dismiss();
    }

    @Override
    protected void releaseResources() {
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initListeners() {
        MyScreenTracker.screen_view_streaming_request_alert_dialog();
        // Page 1 when notifications are already enabled, else page 0 which offers the settings screen
        boolean isNotificationEnabled = NotificationManagerCompat
                .from(FacebookSdk.getApplicationContext()).areNotificationsEnabled();
        // Notifications on gives 1, the registration-complete page; off gives 0, the page whose OK
        // button opens settings.
        showPage( isNotificationEnabled? 1: 0);
    }

    public void setKeytalkModels(List<KeytalkModel> keytalkModels) {
        this.keytalkModels = keytalkModels;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
}
