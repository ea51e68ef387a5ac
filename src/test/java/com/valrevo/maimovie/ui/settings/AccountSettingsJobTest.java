/*
 * Exercises the three account screens reached from Settings while signed in, each as a full flow
 * against the test server and Firebase Auth. Each test starts through settingsSignedIn, so
 * Settings is already open when the sign-in happens on the main screen. The flows check the form's
 * enabling rules and the incorrect-password dialog. They then check the result where it is stored:
 * the server's member record or Firebase Auth, not only the labels on screen.
 */
package com.valrevo.maimovie.ui.settings;

import static com.valrevo.maimovie.StandInServerRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.Screens;
import com.valrevo.maimovie.api.MemberApi;
import com.valrevo.maimovie.auth.AuthManager;
import com.valrevo.maimovie.storage.prefs.AppPreferences;
import com.valrevo.maimovie.ui.account.AccountTestBase;
import com.valrevo.maimovie.ui.account.delete_account.DeleteAccountActivity;
import com.valrevo.maimovie.ui.account.edit_password.EditPasswordActivity;
import com.valrevo.maimovie.ui.account.edit_profile.EditProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Edit profile name, change password and delete account, each opened from Settings when signed in. */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsJobTest extends AccountTestBase {

    /**
     * Opens Settings before signing in, so the screen is already running when the session changes;
     * main is inherited from the base class.
     */
    private SettingsActivity settingsSignedIn(String email) {
        SettingsActivity settings = open(SettingsActivity.class, SettingsActivity::start);
        Screens.signIn(main, email);
        return settings;
    }

    @Test
    public void editProfileNameSavesTheNonEmptyName() {
        SettingsActivity settings = settingsSignedIn(newEmail("edit"));
        click(settings, R.id.tv_settings_signin_info_edit_button);
        EditProfileActivity edit = next(settings, EditProfileActivity.class);
        TextView save = edit.findViewById(R.id.tv_edit_profile_edit_button);
        // An empty name must disable the save button, and typing a name must enable it again, so
        // both directions of the rule are covered.
        type(edit, R.id.tiet_edit_profile_name, "");
        assertFalse(save.isEnabled());
        type(edit, R.id.tiet_edit_profile_name, "Neo");
        assertTrue(save.isEnabled());
        click(edit, R.id.tv_edit_profile_edit_button);
        // Waiting on isFinishing holds the test until the edit screen closes after the save,
        // before the label and the server are read.
        idleUntil(edit::isFinishing);
        assertEquals("Neo", ((TextView) settings.findViewById(R.id.tv_settings_signin_info_name)).getText().toString());
        // The blocking read from the server shows that the save reached the member record, not
        // only the Settings label.
        assertEquals("Neo", new MemberApi().getMemberInfo().blockingGet().getU_name());
    }

    @Test
    public void changePasswordRefusesMismatchAndWrongCurrentThenTheNewOneSignsIn() {
        String email = newEmail("pw");
        SettingsActivity settings = settingsSignedIn(email);
        click(settings, R.id.tv_settings_change_password_button);
        EditPasswordActivity edit = next(settings, EditPasswordActivity.class);
        TextView change = edit.findViewById(R.id.tv_edit_password_change_button);
        type(edit, R.id.tiet_edit_password_current_password, "wrong12");
        type(edit, R.id.tiet_edit_password_password, "newpass1");
        // The two new passwords differ, so the confirm field's hint shows the mismatch message and
        // the change button stays disabled.
        type(edit, R.id.tiet_edit_password_password_confirm, "newpass2");
        assertEquals(edit.getString(R.string.account_password_not_same_message),
                ((TextInputLayout) edit.findViewById(R.id.til_edit_password_password_confirm)).getHint().toString());
        assertFalse(change.isEnabled());
        // Now the new passwords match but the current one is wrong, so the click goes through and
        // is answered with the incorrect-password dialog.
        type(edit, R.id.tiet_edit_password_password_confirm, "newpass1");
        click(edit, R.id.tv_edit_password_change_button);
        assertEquals(edit.getString(R.string.alert_incorrect_password), dialogMessage());
        // The dialog is dismissed before the retry, so the next step starts with no dialog on
        // screen.
        ShadowDialog.getLatestDialog().dismiss();

        type(edit, R.id.tiet_edit_password_current_password, "secret1");
        click(edit, R.id.tv_edit_password_change_button);
        idleUntil(edit::isFinishing);
        // The old password must now be refused and the new one accepted, which shows that the
        // change reached Firebase Auth.
        assertFalse(FirebaseAuth.getInstance().signInWithEmailAndPassword(email, "secret1").isSuccessful());
        assertTrue(FirebaseAuth.getInstance().signInWithEmailAndPassword(email, "newpass1").isSuccessful());
    }

    @Test
    public void deleteAccountRefusesAWrongPasswordThenDeletesMemberAndAccount() {
        String email = newEmail("delete");
        SettingsActivity settings = settingsSignedIn(email);
        // Gives the member a distinctive name on the server, so the last check can tell whether
        // the member record outlived the deletion.
        new MemberApi().updateMember(nameBody("Doomed")).blockingGet();
        // The token is kept before deleting because the session ends afterwards; it is restored
        // below to ask the server about the same member.
        String token = AppPreferences.getAppToken();
        click(settings, R.id.tv_settings_account_delete_button);
        DeleteAccountActivity delete = next(settings, DeleteAccountActivity.class);
        type(delete, R.id.tiet_delete_account_password, "wrong12");
        click(delete, R.id.tv_delete_account_delete_button);
        assertEquals(delete.getString(R.string.alert_incorrect_password), dialogMessage());
        ShadowDialog.getLatestDialog().dismiss();

        type(delete, R.id.tiet_delete_account_password, "secret1");
        click(delete, R.id.tv_delete_account_delete_button);
        // A successful deletion ends in a signed-out session, so the wait is on the session
        // turning invalid.
        idleUntil(() -> !AuthManager.isSessionValid());
        assertEquals("Your account and all your data have been deleted.", dialogMessage());   // said once it is done
        assertFalse(FirebaseAuth.getInstance().signInWithEmailAndPassword(email, "secret1").isSuccessful());
        AppPreferences.saveAppToken(token);   // the server has forgotten the member: the old token gets a fresh one
        // A name other than Doomed means the earlier member record is gone on the server, not just
        // signed out of.
        assertFalse("Doomed".equals(new MemberApi().getMemberInfo().blockingGet().getU_name()));
    }

    /**
     * Builds the JSON body for updateMember with only displayName set.
     */
    private static com.google.gson.JsonObject nameBody(String name) {
        com.google.gson.JsonObject body = new com.google.gson.JsonObject();
        body.addProperty("displayName", name);
        return body;
    }
}
