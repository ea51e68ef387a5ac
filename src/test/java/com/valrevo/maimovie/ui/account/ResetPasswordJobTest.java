/*
 * Drives the reset-password screen opened from SignInActivity's forgot-password link. An account
 * is first made and signed out. The button then stays off for a malformed address, an unknown
 * address brings the invalid-email alert, a known one replaces the form with the completion view,
 * and a tap on back to sign in finishes the screen.
 */
package com.valrevo.maimovie.ui.account;

import static com.valrevo.maimovie.StandInServerRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.Screens;
import com.valrevo.maimovie.ui.account.reset_password.ResetPasswordActivity;
import com.valrevo.maimovie.ui.account.sign_in.SignInActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ResetPasswordJobTest extends AccountTestBase {

    @Test
    public void unknownEmailGetsTheInvalidEmailAlertAndAKnownOneCompletesThenBackLeaves() {
        String email = newEmail("reset");
        // The account must exist on the server before the known-address step can complete.
        account(email, "secret1");
        SignInActivity signIn = open(SignInActivity.class, SignInActivity::launch);
        click(signIn, R.id.tv_sign_in_forgot_password);
        ResetPasswordActivity reset = next(signIn, ResetPasswordActivity.class);
        TextView button = reset.findViewById(R.id.tv_reset_password_reset_button);
        assertEquals("Back to sign in", ((TextView) reset.findViewById(R.id.tv_reset_password_back_sign_in_button)).getText().toString());

        // An address cut short after the @ must leave the button disabled.
        type(reset, R.id.tiet_reset_password_email, "reset@");
        assertFalse(button.isEnabled());
        type(reset, R.id.tiet_reset_password_email, newEmail("unknown"));
        assertTrue(button.isEnabled());
        // The server does not know this address, so the reset must answer with the invalid-email
        // alert rather than completing.
        click(reset, R.id.tv_reset_password_reset_button);
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals(reset.getString(R.string.alert_invalid_email),
                ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        alert.dismiss();

        type(reset, R.id.tiet_reset_password_email, email);
        click(reset, R.id.tv_reset_password_reset_button);
        // The completion container replaces the form, so the form must be hidden once the
        // completion shows.
        idleUntil(() -> reset.findViewById(R.id.ll_reset_password_complete_container).isShown());
        assertFalse(reset.findViewById(R.id.ll_reset_password_container).isShown());
        // The back button is pressed with finger rather than click, and isFinishing is checked at
        // once with no looper wait.
        Screens.finger(reset.findViewById(R.id.tv_reset_password_back_sign_in_button));
        assertTrue(reset.isFinishing());
    }
}
