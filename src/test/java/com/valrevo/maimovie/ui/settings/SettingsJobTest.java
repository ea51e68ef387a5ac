/*
 * Walks Settings through one long scenario. Signed out, it offers sign-in and sign-up. Signed in,
 * it shows the account panel and opens each account screen, the notice sheet, the system
 * notification settings, a mail chooser and the company page; finally it logs out. Launches are
 * checked through Robolectric's shadow activity, whose getNextStartedActivity removes each
 * recorded intent as it returns it, so each click is paired with one read in order. Step order
 * matters: signing in changes which panels show, and logging out comes last.
 */
package com.valrevo.maimovie.ui.settings;

import static com.valrevo.maimovie.StandInServerRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.Screens;
import com.valrevo.maimovie.auth.AuthManager;
import com.valrevo.maimovie.constant.WebLink;
import com.valrevo.maimovie.ui.account.AccountTestBase;
import com.valrevo.maimovie.ui.account.delete_account.DeleteAccountActivity;
import com.valrevo.maimovie.ui.account.edit_password.EditPasswordActivity;
import com.valrevo.maimovie.ui.account.edit_profile.EditProfileActivity;
import com.valrevo.maimovie.ui.account.sign_in.SignInActivity;
import com.valrevo.maimovie.ui.account.sign_up.SignUpActivity;
import com.valrevo.maimovie.ui.select_region.SelectRegionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest extends AccountTestBase {

    @Test
    public void signedOutOffersSignInThenSignedInPanelMenusAndLogOut() {
        SettingsActivity settings = open(SettingsActivity.class, SettingsActivity::start);
        // Signed out, neither the account panel nor the curtain may be shown; because of the ||,
        // either one being visible fails the check.
        assertFalse(settings.findViewById(R.id.ll_settings_signin_info_panel).isShown() || settings.findViewById(R.id.view_settings_curtain).isShown());
        click(settings, R.id.tv_settings_sign_in_button);
        next(settings, SignInActivity.class);
        click(settings, R.id.tv_settings_create_account_button);
        next(settings, SignUpActivity.class);

        String email = newEmail("settings");
        // The sign-in runs through main while Settings stays open, so the checks below see whether
        // Settings updates its panels after a sign-in.
        Screens.signIn(main, email);
        assertTrue(settings.findViewById(R.id.ll_settings_signin_info_panel).isShown() && !settings.findViewById(R.id.tv_settings_sign_in_button).isShown());
        assertEquals(email, ((TextView) settings.findViewById(R.id.tv_settings_signin_info_email)).getText().toString());
        assertTrue(settings.findViewById(R.id.ll_settings_change_password_button_panel).isShown());
        // Both labels are joined with a slash, so one comparison checks the edit and delete button
        // texts together.
        assertEquals("Edit profile / Delete account", ((TextView) settings.findViewById(R.id.tv_settings_signin_info_edit_button)).getText()
                + " / " + ((TextView) settings.findViewById(R.id.tv_settings_account_delete_button)).getText());
        // Each row of opens holds one button id and pairs with the entry of screens at the same
        // index, so the four clicks must start these four screens in this order.
        int[][] opens = {{R.id.tv_settings_signin_info_edit_button}, {R.id.tv_settings_change_password_button},
                {R.id.tv_settings_account_delete_button}, {R.id.tv_settings_select_region_button}};
        Class<?>[] screens = {EditProfileActivity.class, EditPasswordActivity.class, DeleteAccountActivity.class, SelectRegionActivity.class};
        for (int i = 0; i < screens.length; i++) {
            click(settings, opens[i][0]);
            // Class names are compared because the recorded intent names its target by component,
            // not by Class object.
            assertEquals(screens[i].getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        }

        click(settings, R.id.tv_settings_notice_button);
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(settings.findViewById(R.id.bsl_settings_webview)).getState());
        // Takes the last fragment in the manager's list and expects its web_url argument to be the
        // notice link.
        Fragment page = settings.getSupportFragmentManager().getFragments().get(settings.getSupportFragmentManager().getFragments().size() - 1);
        assertEquals(WebLink.NOTICE.getUrl(), page.getArguments().getString("web_url"));
        // Back must take the sheet out of the expanded state; any other state passes.
        settings.onBackPressed();
        assertNotEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(settings.findViewById(R.id.bsl_settings_webview)).getState());

        TextView notifications = settings.findViewById(R.id.sw_settings_notification);   // the switch says what it turns
        // contentEquals compares the switch's CharSequence text with the plain string, so a styled
        // text still matches.
        assertTrue("Notifications".contentEquals(notifications.getText()) && Screens.reads(notifications));
        Screens.finger(notifications);
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(settings).getNextStartedActivity().getAction());
        click(settings, R.id.tv_settings_contact_us_button);
        // Contact us starts a chooser for a result, and the actual ACTION_SEND intent travels
        // inside it as EXTRA_INTENT.
        Intent chooser = shadowOf(settings).getNextStartedActivityForResult().intent;
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(settings.getString(R.string.settings_contact_us_message_email), send.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        // A browser package and a ResolveInfo for the company URL are registered with the shadow
        // package manager, so the VIEW intent for that URL resolves to an activity.
        PackageInfo chrome = new PackageInfo();
        chrome.packageName = "com.android.chrome";
        chrome.applicationInfo = new ApplicationInfo();
        chrome.applicationInfo.packageName = chrome.packageName;
        shadowOf(settings.getPackageManager()).installPackage(chrome);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = chrome.packageName;
        browser.activityInfo.name = "Main";
        Uri company = Uri.parse(WebLink.COMPANY.getUrl());
        shadowOf(settings.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, company), browser);
        click(settings, R.id.tv_settings_company_info_button);
        // Only the data URI of the started intent is compared, so any target component is
        // accepted.
        assertEquals(company, shadowOf(settings).getNextStartedActivity().getData());

        click(settings, R.id.tv_settings_log_out_button);
        assertEquals(settings.getString(R.string.settings_log_out_message), dialogMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button confirms the log-out; the wait ends when the signed-out panel shows,
        // and by then the session must be invalid.
        idleUntil(() -> settings.findViewById(R.id.ll_settings_no_signin_panel).isShown());
        assertFalse(AuthManager.isSessionValid());
    }
}
