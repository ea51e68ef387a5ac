package com.valrevo.maimovie.ui.view.dialog;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.BaseDialogFragment;

/**
 * An error the user has to act on: the message and a single button labelled done. The dialog
 * cannot be cancelled; the button closes it and then runs the listener.
 */
public class CommonErrorDialogFragment extends BaseDialogFragment {
    private static final String KEY_MESSAGE = "error_message";
    private static final String KEY_DONE = "error_done";

    @BindView(R.id.tv_common_error_message)
    TextView tv_common_error_message;
    @BindView(R.id.tv_common_error_done)
    TextView tv_common_error_done;

    private OnDoneListener onDoneListener;

    public static void showCommonError(FragmentManager fm, String message, String done, OnDoneListener listener) {
        CommonErrorDialogFragment dialog = new CommonErrorDialogFragment();
        Bundle args = new Bundle();
        args.putString(KEY_MESSAGE, message);
        args.putString(KEY_DONE, done);
        dialog.setArguments(args);
        // The listener is kept on the instance; it is not restored after the process is recreated.
        dialog.onDoneListener = listener;
        dialog.setCancelable(false);
        dialog.showFragment(fm);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dialog_common_error;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initListeners() {
        Bundle args = getArguments();
        tv_common_error_message.setText(args != null ? args.getString(KEY_MESSAGE) : null);
        tv_common_error_done.setText(args != null ? args.getString(KEY_DONE) : null);
    }

    @OnClick
    void onClickDone() {
        dismiss();
        if (onDoneListener != null) {
            onDoneListener.onDone();
        }
    }

    @Override
    protected void releaseResources() {
    }

    public interface OnDoneListener {
        void onDone();
    }
}
