/*
 * Shows an app-update prompt with close, not-now and update actions. Each action logs a tracker
 * click, posts DismissEvent or UpdateEvent on EventBus for receivers elsewhere, and dismisses.
 * show() creates a new instance on every call.
 */
package com.valrevo.maimovie.ui.view.dialog;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import butterknife.OnClick;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.BaseDialogFragment;
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.utils.ga.MyTracker;

public class UpdateDialogFragment extends BaseDialogFragment {
    @OnClick
    void onClickClose(View view) {
        // The close icon and the not-now button share this handler; the view id picks the tracker
        // event.
        if (view.getId() == R.id.ivClose) {
            MyTracker.click_update_dialog_close();
        }else  {
            MyTracker.click_update_dialog_not_now();
        }
        // Both close paths post the same DismissEvent.
        EventBus.post(new DismissEvent());
        dismiss();
    }

    @OnClick
    void onClickUpdate() {
        MyTracker.click_update_dialog_update();
        EventBus.post(new UpdateEvent());
        dismiss();
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void releaseResources() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dialog_update;
    }

    @Override
    protected void initListeners() {

    }
    public static void show(FragmentActivity activity) {
        UpdateDialogFragment u = new UpdateDialogFragment();
        u.setCancelable(true);
        u.showFragment(activity.getSupportFragmentManager());
    }

    /**
     * Marker events that carry no data.
     */
    public static final class DismissEvent {

    }

    public static final class UpdateEvent {

    }
}
