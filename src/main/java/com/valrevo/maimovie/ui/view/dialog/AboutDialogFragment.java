package com.valrevo.maimovie.ui.view.dialog;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.BaseDialogFragment;

/**
 * Explains one feature of the app. The type picks the text: the string resources
 * "about_title_&lt;type&gt;" and "about_message_&lt;type&gt;", with the general "about_title" and
 * "about_message" for a type that has none. Callers use the types 1, 2, 4, 5 (streaming
 * statistics), 6 (adult content), 10 (AI keytalk guide), 20 to 24 (Your Page and its sections),
 * 30 (search history), 41 (the app) and 42 (taste search), and home tab positions.
 */
public class AboutDialogFragment extends BaseDialogFragment {
    private static final String KEY_TYPE = "about_type";

    @BindView(R.id.tv_about_title)
    TextView tv_about_title;
    @BindView(R.id.tv_about_message)
    TextView tv_about_message;

    /**
     * Only one about dialog is open at a time: a request while one is shown is dropped.
     */
    public static void showAboutDialog(FragmentManager fm, int type) {
        if (fm.findFragmentByTag(AboutDialogFragment.class.getSimpleName()) != null) {
            return;
        }
        AboutDialogFragment dialog = new AboutDialogFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_TYPE, type);
        dialog.setArguments(args);
        dialog.setCancelable(true);
        dialog.showFragment(fm);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dialog_about;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initListeners() {
        int type = getArguments() != null ? getArguments().getInt(KEY_TYPE) : 0;
        tv_about_title.setText(aboutText("about_title", type));
        tv_about_message.setText(aboutText("about_message", type));
    }

    @OnClick
    void onClickOk() {
        dismiss();
    }

    private String aboutText(String name, int type) {
        int id = getResources().getIdentifier(name + "_" + type, "string", requireContext().getPackageName());
        return getString(id != 0 ? id : getResources().getIdentifier(name, "string", requireContext().getPackageName()));
    }

    @Override
    protected void releaseResources() {
    }
}
