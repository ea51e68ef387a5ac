/*
 * Lets the user change their display name. initViews builds a presenter around this activity
 * through EditProfileModule, registers it as a lifecycle observer and asks it to load the current
 * name. The presenter sends the name back through showName and controls the save button through
 * setSaveDisabled. Each text change is forwarded to the presenter. Tapping the button passes a
 * non-empty name to saveName, and the presenter then drives the loading dialog and calls
 * closeScreen when done. releaseResources detaches the presenter so it stops pointing at this
 * activity.
 */
package com.valrevo.maimovie.ui.account.edit_profile;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.android.material.textfield.TextInputEditText;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.BaseActivity;
import com.valrevo.maimovie.util.LoadingDialogHelper;
import com.valrevo.maimovie.util.NullChecks;

public class EditProfileActivity extends BaseActivity implements EditProfilePresenter.EditProfileView {

    @BindView(R.id.tiet_edit_profile_name)
    TextInputEditText tiet_edit_profile_name;
    @BindView(R.id.tv_edit_profile_edit_button)
    TextView          tv_edit_profile_edit_button;

    private EditProfilePresenter presenter;

    /**
     * The module carries only this activity, as the view the presenter will call back into.
     */
    private EditProfileModule createModule() {
        EditProfileModule.Builder builder = new EditProfileModule.Builder();
        builder.setView(this);
        return builder.build();
    }

    /**
     * CLEAR_TOP with SINGLE_TOP means that if an instance is already in the task, the activities
     * above it are finished and that instance is reused rather than a second one being created.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, EditProfileActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    public void closeScreen() {
        finish();
    }

    @Override
    public void hideLoading() {
        LoadingDialogHelper.dismissLoading();
    }

    @Override
    public void setSaveDisabled(boolean isDisabled) {
        if (isDisabled) {
            tv_edit_profile_edit_button.setBackgroundResource(R.drawable.bg_corners_radius_4_gray);
            tv_edit_profile_edit_button.setEnabled(false);
        } else {
            tv_edit_profile_edit_button.setBackgroundResource(R.drawable.bg_corners_radius_4_purple);
            tv_edit_profile_edit_button.setEnabled(true);
        }
    }

    @Override
    public void showLoading() {
        LoadingDialogHelper.showLoading(this);
    }

    @Override
    protected void releaseResources() {
        presenter.detachView();
    }

    @Override
    protected void initViews() {
        // The presenter must exist before loadProfile runs and before any text change reaches
        // onTextChanged, because both call it with no null check.
        presenter = new EditProfilePresenterImpl(createModule());
        getLifecycle().addObserver(presenter);
        presenter.loadProfile();
    }

    @Override
    public void showName(String name) {
        tiet_edit_profile_name.setText(name);
    }

    @OnClick
    public void onClickEdit() {
        String name = tiet_edit_profile_name.getText().toString();
        // This is a second guard besides the disabled button: an empty field is never sent to the
        // presenter.
        if (NullChecks.isStringNotEmpty(name)) {
            presenter.saveName(name);
        }
    }

    @OnTextChanged
    void onTextChanged(CharSequence text) {
        presenter.onNameChanged(text.toString());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_profile;
    }
}
