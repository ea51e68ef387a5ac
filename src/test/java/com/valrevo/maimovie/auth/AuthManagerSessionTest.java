/*
 * Checks the session rule against the Firebase auth that AccountTestBase sets up. A session counts
 * as expired until a signed-in user exists and the app token has been stored, and signing out
 * clears both. The test drives this through FirebaseAuth calls, waits on the looper for the auth
 * listener, and reads the email back from the token's payload.
 */
package com.valrevo.maimovie.auth;

import static com.valrevo.maimovie.StandInServerRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.google.firebase.auth.FirebaseAuth;
import com.valrevo.maimovie.Screens;
import com.valrevo.maimovie.storage.prefs.AppPreferences;
import com.valrevo.maimovie.ui.account.AccountTestBase;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

/** The session rule: valid only with an app token and a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class AuthManagerSessionTest extends AccountTestBase {

    @Test
    public void sessionNeedsBothAnAppTokenAndAUser() throws Exception {
        assertTrue(AuthManager.isSessionExpired());
        AppPreferences.saveAppToken("left-over");          // a token without a user
        assertTrue(AuthManager.isSessionExpired());
        // Clears the left-over token so the next checks rest only on what the sign-up stores.
        AppPreferences.saveAppToken("");

        String email = newEmail("session");
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "secret1");
        idleUntil(AuthManager::isSessionValid);              // the auth listener stored the token
        assertFalse(AuthManager.isSessionExpired());
        assertEquals(email, claims(AuthManager.getInstance().getAppToken()).getString("email"));

        FirebaseAuth.getInstance().signOut();
        // settle lets the sign-out listener run before the token is read, so the empty token below
        // is the one it wrote.
        Screens.settle();
        assertTrue(AuthManager.isSessionExpired());
        assertEquals("", AppPreferences.getAppToken());
    }

    private static JSONObject claims(String token) {
        try {
            // Decodes the middle dot-separated segment as URL-safe Base64 with no padding and
            // parses it as JSON; a token without a dot throws ArrayIndexOutOfBoundsException, and
            // bad JSON becomes an AssertionError so the test fails.
            return new JSONObject(new String(Base64.decode(token.split("\\.")[1], Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING),
                StandardCharsets.UTF_8));
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
    }
}
