/*
 * Runs the settings screen, which shows either a signed-out panel or a signed-in account panel, a
 * notification switch that mirrors the system setting, and rows that open other screens, a mail
 * chooser, a browser or an in-app web page. initViews builds the presenter from args that hold
 * this activity and two login helpers, registers it with the lifecycle, prepares the bottom sheet
 * and then asks the presenter to render the current session. From then on the presenter drives the
 * account panels through showSignedIn and showSignedOut. The bottom sheet and the curtain view
 * work as a pair: the curtain is visible whenever the sheet is raised above collapsed, and back
 * closes an expanded sheet before leaving the screen.
 */
package com.valrevo.maimovie.ui.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.auth.FacebookLoginHelper;
import com.valrevo.maimovie.auth.GoogleLoginHelper;
import com.valrevo.maimovie.base.BaseActivity;
import com.valrevo.maimovie.constant.WebLink;
import com.valrevo.maimovie.util.BrowserHelper;
import com.valrevo.maimovie.ui.account.delete_account.DeleteAccountActivity;
import com.valrevo.maimovie.ui.account.edit_password.EditPasswordActivity;
import com.valrevo.maimovie.ui.account.edit_profile.EditProfileActivity;
import com.valrevo.maimovie.ui.account.sign_in.SignInActivity;
import com.valrevo.maimovie.ui.account.sign_up.SignUpActivity;
import com.valrevo.maimovie.ui.select_region.SelectRegionActivity;
import com.valrevo.maimovie.ui.view.BottomSheetLayout;
import com.valrevo.maimovie.ui.web.WebFragment;
import com.valrevo.maimovie.utils.ga.MyTracker;

public class SettingsActivity extends BaseActivity implements SettingsPresenter.SettingsView {
    @BindView(R.id.ll_settings_no_signin_panel)
    LinearLayout ll_settings_no_signin_panel;
    @BindView(R.id.tv_settings_sign_in_button)
    TextView tv_settings_sign_in_button;
    @BindView(R.id.tv_settings_create_account_button)
    TextView tv_settings_create_account_button;

    @BindView(R.id.ll_settings_signin_info_panel)
    LinearLayout ll_settings_signin_info_panel;
    @BindView(R.id.tv_settings_signin_info_edit_button)
    TextView tv_settings_signin_info_edit_button;
    @BindView(R.id.sw_settings_notification)
    TextView tv_settings_signin_info_name, tv_settings_signin_info_email;
    @BindView(R.id.sw_settings_notification)
    SwitchCompat sw_settings_notification;

    @BindView(R.id.ll_settings_change_password_button_panel)
    LinearLayout ll_settings_change_password_button_panel;
    @BindView(R.id.ll_settings_log_out_button_panel)
    LinearLayout ll_settings_log_out_button_panel;

    @BindView(R.id.tv_settings_account_delete_button)
    TextView tv_settings_account_delete_button;
    @BindView(R.id.tv_settings_contact_us_button)
    TextView tv_settings_contact_us_button;

    @BindView(R.id.view_settings_curtain)
    View v_settings_curtain;
    @BindView(R.id.bsl_settings_webview)
    BottomSheetLayout bsl_settings_webview;

    private BottomSheetBehavior bottomSheetBehavior;
    private SettingsPresenter presenter;

    /**
     * Set just before the user is sent to the system notification settings. The next
     * updateNotificationSwitch then reports the switch's new state to the tracker once. It stays
     * false for every other resume.
     */
    private boolean awaitingNotificationSettings = false;

    /*
     **************************************** DISPLAY ****************************************
     */
    private void updateNotificationSwitch() {
        // 通知設定
        boolean notificationsEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled();
        // The switch only mirrors what the system reports. The real setting is changed outside the
        // app, so this runs on every resume rather than when the switch is tapped.
        sw_settings_notification.setChecked(notificationsEnabled);

        // The flag is cleared before logging, so only the first resume after
        // onClickNotificationSwitch is tracked. A later return from any other screen does not log
        // again.
        if (awaitingNotificationSettings) {
            awaitingNotificationSettings = false;
            MyTracker.click_setting_service_notification(notificationsEnabled);
        }
    }

    /**
     * Positive-button handler of the logout dialog. dialog and which are not used, and the
     * presenter decides which provider to sign out of.
     */
    private void onLogoutConfirmed(DialogInterface dialog, int which) {
        presenter.logout();
    }

    /**
     * Both helpers are built with this activity (the Facebook one needs it for its LoginManager,
     * or log out skips the Facebook sign-out), so a new set of args is made for each presenter.
     */
    private SettingsPresenterArgs createPresenterArgs() {
        SettingsPresenterArgs.SettingsPresenterArgsBuilder builder = new SettingsPresenterArgs.SettingsPresenterArgsBuilder();
        builder.setView(this);
        builder.setFacebookSession(new FacebookLoginHelper(this));
        builder.setGoogleSession(new GoogleLoginHelper(this));
        return builder.build();
    }

    private void setupBottomSheet() {
        // A peek height of 0 combined with hideable means the sheet never shows a collapsed strip.
        // It is either hidden or expanded by showWebPage.
        bottomSheetBehavior = BottomSheetBehavior.from(bsl_settings_webview);
        bottomSheetBehavior.setPeekHeight(0);
        bottomSheetBehavior.setHideable(true);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        // slideOffset is above 0 only between collapsed and expanded, so the curtain covers the
        // screen while any part of the page is raised. It goes away once the sheet is down.
        // onStateChanged is not needed for this.
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                if (slideOffset > 0) {
                    showCurtain();
                } else {
                    hideCurtain();
                }
            }

            @Override
            public void onStateChanged(View bottomSheet, int newState) {
            }
        });
    }

    /*
     **************************************** PUBLIC FUNC ****************************************
     */
    public static void start(Context context) {
        // Together, CLEAR_TOP and SINGLE_TOP reuse an existing SettingsActivity in the task,
        // finishing anything above it, instead of stacking a second copy.
        Intent intent = new Intent(context, SettingsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    public void showSignedOut() {
        // Sets the same views as showSignedIn, but the other way round. A view added to one method
        // needs a matching line in the other.
        ll_settings_signin_info_panel.setVisibility(View.GONE);
        ll_settings_no_signin_panel.setVisibility(View.VISIBLE);
        ll_settings_change_password_button_panel.setVisibility(View.GONE);
        ll_settings_log_out_button_panel.setVisibility(View.GONE);
        tv_settings_account_delete_button.setVisibility(View.GONE);
    }

    /*
     **************************************** LIFECYCLE ****************************************
     */

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    protected void releaseResources() {
        // Lets the presenter drop its view and helpers. This relies on initViews having created
        // the presenter.
        presenter.onDestroy();
    }

    @Override
    protected void initViews() {
        // presenter.onStart renders immediately through showSignedIn or showSignedOut, so the
        // bound views must already exist. The presenter's constructor has already subscribed to
        // login, logout and profile events by then.
        presenter = new SettingsPresenterImpl(createPresenterArgs());
        getLifecycle().addObserver(presenter);

        // Must run before any showWebPage or onBackPressed, both of which use bottomSheetBehavior.
        setupBottomSheet();

        presenter.onStart();
    }

    public void hideCurtain() {
        v_settings_curtain.setVisibility(View.GONE);
    }

    public void showCurtain() {
        v_settings_curtain.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 800 is the request code passed by onClickContactUs. Any other result is left to super.
        if (requestCode != 800) {
            return;
        }

        // Three cases: OK shows a success toast. Canceled with data shows a failure dialog.
        // Canceled with null data, as when the chooser is simply backed out of, shows nothing.
        if (resultCode == RESULT_OK) {
            Toast.makeText(this, getString(R.string.settings_contact_us_email_success), Toast.LENGTH_SHORT).show();
        } else if (resultCode == RESULT_CANCELED && data != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.alert_failed_contact_us)
                    .setPositiveButton(R.string.all_ok, (dialog, id) -> dialog.dismiss())
                    .show();
        }
    }

    @Override
    public void onBackPressed() {
        // Only the fully expanded state is intercepted. A hidden sheet, or one that is mid-drag,
        // falls through to the default back handling.
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        } else {
            super.onBackPressed();
        }
    }

    /*
     **************************************** ACTION ****************************************
     */
    @OnClick
    void onClickChangePassword() {
        EditPasswordActivity.start(this);
    }

    @OnClick
    void onClickCompany() {
        MyTracker.click_setting_service_menu("company information");
        // Company info opens outside the app through BrowserHelper. Notice, privacy and terms open
        // in the in-app bottom sheet.
        BrowserHelper.openUrl(this, WebLink.COMPANY.getUrl());
    }

    @OnClick
    void onClickContactUs() {
        MyTracker.click_setting_get_in_touch();
        // A send intent addressed to the mail address in the string resources, wrapped in a
        // chooser. Its result returns to onActivityResult under code 800.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(getString(R.string.settings_contact_us_message_type));
        intent.putExtra(Intent.EXTRA_EMAIL,
                new String[]{getString(R.string.settings_contact_us_message_email)});
        startActivityForResult(Intent.createChooser(intent, getString(R.string.settings_contact_us_message_title)), 800);
    }

    @OnClick
    void onClickCreateAccount() {
        MyTracker.click_setting_create_account();
        SignUpActivity.start(this);
    }

    @OnClick
    void onClickDeleteAccount() {
        DeleteAccountActivity.start(this);
    }

    @OnClick
    void onClickEdit() {
        EditProfileActivity.start(this);
    }

    @OnClick
    void onClickLogout() {
        // Cancel only dismisses. Confirm reaches presenter.logout through onLogoutConfirmed. This
        // method never switches the panels itself; that happens when the presenter handles the
        // resulting events.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.settings_log_out_message))
                .setNegativeButton(R.string.all_cancel, (dialog, id) -> dialog.dismiss())
                .setPositiveButton(R.string.settings_log_out, (dialog, id) -> onLogoutConfirmed(dialog, id))
                .show();
    }

    @OnClick
    void onClickNotice() {
        MyTracker.click_setting_service_menu("notice");
        showWebPage(WebLink.NOTICE.getUrl());
    }

    @OnClick
    void onClickNotificationSwitch() {
        // Set before leaving, so the resume on return logs the outcome.
        awaitingNotificationSettings = true;

        // Both branches open this app's notification settings page as a new task. On Android O and
        // above, a channel id extra is added as well.
        Intent detailsIntent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ?
                new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName())
                        .putExtra(Settings.EXTRA_CHANNEL_ID, "channel_id") :
                new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
        startActivity(detailsIntent);
    }

    @OnClick
    void onClickPrivacy() {
        MyTracker.click_setting_service_menu("privacy policy");
        showWebPage(WebLink.PRIVACY.getUrl());
    }

    @OnClick
    void onClickSelectRegion() {
        SelectRegionActivity.start(this);
    }

    @OnClick
    void onClickSignIn() {
        MyTracker.click_setting_sign_in();
        SignInActivity.launch(this);
    }

    @OnClick
    void onClickTerms() {
        MyTracker.click_setting_service_menu("terms of service");
        showWebPage(WebLink.TERMS.getUrl());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The notification state is refreshed first, then the presenter is told. Its onResume is
        // currently empty.
        updateNotificationSwitch();
        presenter.onResume();
    }

    @Override
    public void showSignedIn(String name, String email, boolean passwordLogin) {
        ll_settings_no_signin_panel.setVisibility(View.GONE);
        ll_settings_signin_info_panel.setVisibility(View.VISIBLE);
        tv_settings_signin_info_edit_button.setVisibility(View.VISIBLE);
        tv_settings_signin_info_name.setText(name);
        tv_settings_signin_info_email.setText(email);
        // Change password is offered only when the session came from a password login. Social
        // logins hide it.
        ll_settings_change_password_button_panel.setVisibility(passwordLogin ? View.VISIBLE : View.GONE);
        ll_settings_log_out_button_panel.setVisibility(View.VISIBLE);
        tv_settings_account_delete_button.setVisibility(View.VISIBLE);
    }

    public void showWebPage(String url) {
        WebFragment fragment = WebFragment.newInstance(url);
        // When WebFragment.newInstance returns null, nothing opens and the sheet keeps its current
        // state.
        if (fragment == null) {
            return;
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace keeps at most one page fragment in the sheet's container, so opening terms after
        // notice swaps the page.
        transaction.replace(bsl_settings_webview.getContainerId(), fragment);
        // commitAllowingStateLoss lets the commit go through even after the state is saved. The
        // cost is that the fragment may be missing after a restore.
        transaction.commitAllowingStateLoss();
        // Expanding the sheet drives onSlide above 0, which shows the curtain.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }
}
