/*
 * Drives the sign-in screen through a refused attempt and then an accepted one. It checks what a
 * valid session leaves behind: the signed-in email, the app token in the server URL's cookie, and
 * the email filled in when the screen opens again.
 */
package com.valrevo.maimovie.ui.account;

import static com.valrevo.maimovie.StandInServerRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.webkit.CookieManager;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.auth.AuthManager;
import com.valrevo.maimovie.ui.account.sign_in.SignInActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInJobTest extends AccountTestBase {

    @Test
    public void wrongPasswordThenRightOneSignsInAndOffersTheEmailNextTime() {
        String email = newEmail("signin");
        // The password given here is the one the second attempt types, and "wrong12" differs from
        // it, so the first attempt must be refused.
        account(email, "secret1");
        SignInActivity activity = open(SignInActivity.class, SignInActivity::launch);
        TextView cont = activity.findViewById(R.id.tv_sign_in_continue);

        // An address with nothing after the @ fails the email check, and the layout reports it by
        // showing the invalid-email message as its hint.
        type(activity, R.id.tiet_sign_in_email, "signin@");
        assertEquals(activity.getString(R.string.account_email_invalid_message),
                ((TextInputLayout) activity.findViewById(R.id.til_sign_in_email)).getHint().toString());
        type(activity, R.id.tiet_sign_in_email, email);
        // Continue stays off with a valid email and an empty password, and turns on once a
        // six-character password is typed.
        assertFalse(cont.isEnabled());
        type(activity, R.id.tiet_sign_in_password, "wrong12");
        assertTrue(cont.isEnabled());
        click(activity, R.id.tv_sign_in_continue);

        // idleUntil keeps running the looper until the toast with the unable-to-login text
        // appears; the refused attempt must leave no valid session.
        idleUntil(() -> activity.getString(R.string.alert_unable_to_login).equals(toastText()));
        assertFalse(AuthManager.isSessionValid());

        type(activity, R.id.tiet_sign_in_password, "secret1");
        click(activity, R.id.tv_sign_in_continue);
        // The screen finishing marks a successful sign-in, so the session checks run only after
        // it.
        idleUntil(activity::isFinishing);
        assertTrue(AuthManager.isSessionValid());
        assertEquals(email, AuthManager.getInstance().getUserInfo().getU_email());
        assertTrue(CookieManager.getInstance().getCookie(activity.getString(R.string.server_url)).contains("app_token=" + AuthManager.getInstance().getAppToken()));

        // A freshly opened screen whose email field already holds the address shows that the last
        // signed-in email was kept and offered.
        SignInActivity again = open(SignInActivity.class, SignInActivity::launch);
        assertEquals(email, ((TextView) again.findViewById(R.id.tiet_sign_in_email)).getText().toString());
    }
}
