/*
 * Dialog with a single retry button. A click dismisses the dialog and then calls the optional
 * RetryListener set through setRetryListener.
 */
package com.valrevo.maimovie.ui.view.dialog;

import butterknife.OnClick;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.BaseDialogFragment;
import com.valrevo.maimovie.util.NullChecks;

public class RetryDialogFragment extends BaseDialogFragment {
    /**
     * Optional callback. It stays null unless setRetryListener is called before the click, in
     * which case the retry click only closes the dialog.
     */
    private RetryListener retryListener;

    @OnClick void onRetryClick() {
        // dismiss runs before the listener. With no listener set, a click only calls dismiss.
        dismiss();
        if (NullChecks.isNotNull(retryListener)) {
            retryListener.onRetry();
        }
    }

    public void setRetryListener(RetryListener retryListener) {
        this.retryListener = retryListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dialog_retry;
    }

    @Override
    protected void releaseResources() {

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {

    }

    /**
     * Callback run after the retry dialog has been dismissed by its button.
     */
    public interface RetryListener {
        void onRetry();
    }
}
