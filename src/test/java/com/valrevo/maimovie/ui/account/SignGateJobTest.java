package com.valrevo.maimovie.ui.account;

import static com.valrevo.maimovie.StandInServerRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.api.MemberApi;
import com.valrevo.maimovie.auth.AuthManager;
import com.valrevo.maimovie.testing.ShadowFirebaseInstanceId;
import com.valrevo.maimovie.ui.account.sign_gate.SignGateActivity;
import com.valrevo.maimovie.ui.account.sign_in.SignInActivity;
import com.valrevo.maimovie.ui.account.sign_up.SignUpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class SignGateJobTest extends AccountTestBase {

    private SignGateActivity openGate() {
        return open(SignGateActivity.class, SignGateActivity::startFromContext);
    }

    @Test
    public void cancelledGoogleShowsTheErrorThenGoogleSignsInAndSendsThePushToken() {
        SignGateActivity gate = openGate();
        ShadowActivity shadow = shadowOf(gate);
        click(gate, R.id.iv_sign_gate_google);
        Intent google = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(google, Activity.RESULT_CANCELED, null);
        assertEquals(gate.getString(R.string.alert_unable_to_login), toastText());

        click(gate, R.id.iv_sign_gate_google);
        google = shadow.getNextStartedActivityForResult().intent;
        String claims = "{\"sub\":\"g" + System.nanoTime() + "\",\"email\":\"g" + System.nanoTime()
                + "@example.com\",\"name\":\"Gina\",\"picture\":\"" + gate.getString(R.string.server_url) + "img/g.png\"}";
        String idToken = "e30." + Base64.encodeToString(claims.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING) + ".";
        GoogleSignInAccount account = GoogleSignInAccount.zaa("1", idToken, "gina@example.com", "Gina",
                null, null, null, Long.MAX_VALUE / 2, "1", new HashSet<>());
        Intent data = new Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
        shadow.receiveResult(google, Activity.RESULT_OK, data);
        idleUntil(gate::isFinishing);

        assertTrue(AuthManager.isSessionValid());
        assertEquals("Gina", AuthManager.getInstance().getUserInfo().getU_name());
        assertEquals(ShadowFirebaseInstanceId.TOKEN, new MemberApi().getMemberInfo().blockingGet().getU_noti_token());
    }

    @Test
    public void emailAndSignUpNowOpenTheirScreens() {
        SignGateActivity gate = openGate();
        click(gate, R.id.iv_sign_gate_email);
        next(gate, SignInActivity.class);
        click(gate, R.id.tv_sign_gate_go_to_sign_up);
        next(gate, SignUpActivity.class);
    }
}
