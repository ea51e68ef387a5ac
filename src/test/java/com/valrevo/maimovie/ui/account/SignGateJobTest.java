/*
 * Drives SignGateActivity through its Google, Facebook and email choices. Provider screens are not
 * run: the test takes the intent the gate started for a result and feeds back a result built here,
 * with providerToken giving a token whose payload names the user and facebookResult building the
 * LoginClient result by reflection. Each sign-in is checked through AuthManager and MemberApi,
 * including the push token from ShadowFirebaseInstanceId. A like handed to the gate before sign-in
 * must reach the liked list afterwards.
 */
package com.valrevo.maimovie.ui.account;

import static com.valrevo.maimovie.StandInServerRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.util.Base64;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.Screens;
import com.valrevo.maimovie.api.MemberApi;
import com.valrevo.maimovie.api.MemberLikedApi;
import com.valrevo.maimovie.auth.AuthManager;
import com.valrevo.maimovie.testing.ShadowFirebaseInstanceId;
import com.valrevo.maimovie.ui.account.sign_gate.SignGateActivity;
import com.valrevo.maimovie.ui.account.sign_in.SignInActivity;
import com.valrevo.maimovie.ui.account.sign_up.SignUpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SignGateJobTest extends AccountTestBase {

    private SignGateActivity openGate() {
        // Opens the gate with no pending like, through AccountTestBase.open from MainActivity.
        return open(SignGateActivity.class, SignGateActivity::startFromContext);
    }

    @Test
    public void cancelledGoogleShowsTheErrorThenGoogleSignsInAndSendsThePushToken() {
        SignGateActivity gate = openGate();
        ShadowActivity shadow = shadowOf(gate);
        click(gate, R.id.iv_sign_gate_google);
        Intent google = shadow.getNextStartedActivityForResult().intent;
        // A cancelled result with no data must show the unable-to-login toast and leave the gate
        // open for a second try.
        shadow.receiveResult(google, Activity.RESULT_CANCELED, null);
        assertEquals(gate.getString(R.string.alert_unable_to_login), toastText());

        click(gate, R.id.iv_sign_gate_google);
        google = shadow.getNextStartedActivityForResult().intent;
        // The account is built with GoogleSignInAccount.zaa, with its ID token from providerToken
        // for the name Gina and its expiry at Long.MAX_VALUE / 2, far in the future.
        GoogleSignInAccount account = GoogleSignInAccount.zaa("1", providerToken(gate, "Gina"), "gina@example.com", "Gina",
                null, null, null, Long.MAX_VALUE / 2, "1", new HashSet<>());
        Intent data = new Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
        // The gate reads the account and success status from the googleSignInAccount and
        // googleSignInStatus extras of this result.
        shadow.receiveResult(google, Activity.RESULT_OK, data);
        idleUntil(gate::isFinishing);

        assertTrue(AuthManager.isSessionValid());
        assertEquals("Gina", AuthManager.getInstance().getUserInfo().getU_name());
        // The member record on the server must hold the token ShadowFirebaseInstanceId returns,
        // which shows that sign-in also sent the push token.
        assertEquals(ShadowFirebaseInstanceId.TOKEN, new MemberApi().getMemberInfo().blockingGet().getU_noti_token());
    }

    /** A provider's token that says who its user is, as the provider's servers would (the auth stand-in reads it). */
    public static String providerToken(Activity a, String name) {
        // Adding System.nanoTime to the name makes sub and email different on each call, so every
        // call is a new user; the picture URL is built from server_url.
        String claims = "{\"sub\":\"" + name + System.nanoTime() + "\",\"email\":\"" + name + System.nanoTime()
                + "@example.com\",\"name\":\"" + name + "\",\"picture\":\"" + a.getString(R.string.server_url) + "img/g.png\"}";
        // The token has three dot-separated parts: a fixed first part, the claims in URL-safe
        // Base64 with no padding, and an empty last part.
        return "e30." + Base64.encodeToString(claims.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING) + ".";
    }

    /** What FacebookActivity hands back for the login request it was started with: the token, or an error without one. */
    @SuppressWarnings("unchecked")
    public static Intent facebookResult(Intent started, String token) throws Exception {
        // The request is read from the started intent's LoginFragment bundle, so the result
        // answers the login the gate began.
        Object request = started.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        Class<?> requestType = Class.forName("com.facebook.login.LoginClient$Request");
        // getPermissions is called through reflection with setAccessible, and the token result
        // copies the request's permissions.
        Method permissions = requestType.getDeclaredMethod("getPermissions");
        permissions.setAccessible(true);
        Class<?> resultType = Class.forName("com.facebook.login.LoginClient$Result");
        // A non-null token selects createTokenResult with an AccessToken built from it; null
        // selects createErrorResult with the message "Login failed".
        Method create = token != null ? resultType.getDeclaredMethod("createTokenResult", requestType, AccessToken.class)
                : resultType.getDeclaredMethod("createErrorResult", requestType, String.class, String.class);
        create.setAccessible(true);
        Object result = token != null ? create.invoke(null, request, new AccessToken(token, FacebookSdk.getApplicationId(),
                "42", (Collection<String>) permissions.invoke(request), null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null))
                : create.invoke(null, request, "Login failed", null);
        // The parcelled result is returned under the LoginFragment result key.
        return new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) result);
    }

    /**
     * Polls up to 500 times, each pass moving the main looper on 20 ms and sleeping 20 ms of real
     * time, so about 10 seconds at most; it fails the test if the condition is still false.
     */
    private static void frameByFrameUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void failedFacebookShowsTheErrorThenItsTokenSignsInAndAppliesThePendingLike() throws Exception {
        // The like id m001 in maimovie is handed to the gate before sign-in and must be applied
        // once a user exists.
        SignGateActivity.startWithLikeId(main, "maimovie", "m001");
        SignGateActivity gate = next(main, SignGateActivity.class);
        ShadowActivity shadow = shadowOf(gate);
        click(gate, R.id.iv_sign_gate_facebook);
        Intent facebook = shadow.getNextStartedActivityForResult().intent;
        // A RESULT_OK that carries an error result, not a cancel, is the failure here; the toast
        // must show and no session may be made.
        shadow.receiveResult(facebook, Activity.RESULT_OK, facebookResult(facebook, null));
        idleUntil(() -> gate.getString(R.string.alert_unable_to_login).equals(toastText()));
        assertFalse(AuthManager.isSessionValid());

        click(gate, R.id.iv_sign_gate_facebook);
        facebook = shadow.getNextStartedActivityForResult().intent;
        // The applied like starts the Your Page button's attention loop (it runs until Your Page opens or the
        // screen goes): with free-running frames the looper would never be idle, so frames run only as time passes.
        ShadowChoreographer.setPaused(true);
        // The token result carries a providerToken for Fiona, whose name the session's user info
        // must then show.
        shadow.receiveResult(facebook, Activity.RESULT_OK, facebookResult(facebook, providerToken(gate, "Fiona")));
        frameByFrameUntil(gate::isFinishing);
        assertTrue(AuthManager.isSessionValid());
        assertEquals("Fiona", AuthManager.getInstance().getUserInfo().getU_name());
        assertEquals(ShadowFirebaseInstanceId.TOKEN, new MemberApi().getMemberInfo().blockingGet().getU_noti_token());
        // The like may land after the gate finishes, so the whole liked list is polled frame by
        // frame until it holds "m001".
        frameByFrameUntil(() -> new MemberLikedApi().fetchLikedIdList("all").blockingGet().getAsJsonArray("data").toString().contains("\"m001\""));
    }

    @Test
    public void emailAndSignUpNowOpenTheirScreens() {
        SignGateActivity gate = openGate();
        // texts gathers the text shown under the decor view, and all three choice labels must be
        // among it.
        assertTrue(Screens.texts(gate.getWindow().getDecorView()).containsAll(Arrays.asList("Continue with Facebook", "Continue with Google", "Continue with email")));
        click(gate, R.id.iv_sign_gate_email);
        // Both screens are opened from the same gate, so the gate stays open after starting
        // sign-in.
        next(gate, SignInActivity.class);
        click(gate, R.id.tv_sign_gate_go_to_sign_up);
        next(gate, SignUpActivity.class);
    }
}
