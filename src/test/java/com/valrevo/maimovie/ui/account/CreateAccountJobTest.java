/*
 * Drives the email sign-up flow from SignUpActivity through CreateAccountActivity against
 * StandInServerRule's server. The test types into fields and taps views, and waits on the looper
 * with idleUntil after each step that goes to the server. It checks the password hints and the
 * continue button's enabled state, the terms link colour and sheet, and that the account is made
 * with its name. It then checks that the same email is refused on a later sign-up.
 */
package com.valrevo.maimovie.ui.account;

import static com.valrevo.maimovie.StandInServerRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.api.MemberApi;
import com.valrevo.maimovie.auth.AuthManager;
import com.valrevo.maimovie.constant.WebLink;
import com.valrevo.maimovie.ui.account.create_account.CreateAccountActivity;
import com.valrevo.maimovie.ui.account.sign_up.SignUpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CreateAccountJobTest extends AccountTestBase {

    /** The WebView inside a CustomWebView. */
    private static WebView webView(View v) {
        if (v instanceof WebView) return (WebView) v;
        // Depth-first search over the children that returns the first WebView found, or null; the
        // loop only runs while v is a ViewGroup.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = webView(((ViewGroup) v).getChildAt(i));
            if (w != null) return w;
        }
        return null;
    }

    private String hint(CreateAccountActivity a, int id) {
        // The form's rule messages appear as the layout's hint, so the hint text is what the
        // asserts compare.
        return ((TextInputLayout) a.findViewById(id)).getHint().toString();
    }

    @Test
    public void formRulesBlockUntilValidThenTheAccountIsMadeAndItsEmailIsTakenAfterwards() {
        String email = newEmail("create");
        SignUpActivity signUp = open(SignUpActivity.class, SignUpActivity::start);
        // Both social buttons must have been laid out with a height, not merely exist.
        assertTrue(signUp.findViewById(R.id.fl_sign_up_google).getHeight() > 0 && signUp.findViewById(R.id.fl_sign_up_facebook).getHeight() > 0);
        type(signUp, R.id.tiet_sign_up_email, email);
        click(signUp, R.id.tv_sign_up_next);
        // Pressing next checks the email with the server first, so the test waits until an
        // activity has been started.
        idleUntil(() -> shadowOf(signUp).peekNextStartedActivity() != null);
        CreateAccountActivity form = next(signUp, CreateAccountActivity.class);
        TextView submit = form.findViewById(R.id.tv_create_account_continue);

        // "12345" gets the invalid-password hint while "secret1" passes; a differing confirmation
        // gets the not-same hint.
        type(form, R.id.tiet_create_account_password, "12345");
        assertEquals(form.getString(R.string.account_password_invalid_message), hint(form, R.id.til_create_account_password));
        type(form, R.id.tiet_create_account_password, "secret1");
        type(form, R.id.tiet_create_account_password_confirm, "secret2");
        assertEquals(form.getString(R.string.account_password_not_same_message), hint(form, R.id.til_create_account_password_confirm));
        type(form, R.id.tiet_create_account_password_confirm, "secret1");
        // The first tap ticks the terms, yet the button stays off because the name is still empty.
        click(form, R.id.tv_create_account_terms_and_privacy);
        assertFalse(submit.isEnabled());                       // no name yet
        // With the button off, its text colour must differ from the background bitmap's pixel at
        // (8, 8), so the off state can be seen.
        assertNotEquals(submit.getCurrentTextColor(), ((BitmapDrawable) submit.getBackground()).getBitmap().getPixel(8, 8));
        type(form, R.id.tiet_create_account_name, "Cara");
        assertTrue(submit.isEnabled());
        click(form, R.id.tv_create_account_terms_and_privacy);  // terms unticked again
        assertFalse(submit.isEnabled());
        click(form, R.id.tv_create_account_terms_and_privacy);

        TextView terms = form.findViewById(R.id.tv_create_account_terms_and_privacy);
        // The first clickable span in the terms text is the link; its drawn colour must be more
        // than 0.4 brighter in luminance than the view's background colour.
        ClickableSpan termsLink = ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class)[0];
        TextPaint link = new TextPaint();
        termsLink.updateDrawState(link);
        assertTrue(Color.luminance(link.getColor()) - Color.luminance(((ColorDrawable) terms.getBackground()).getColor()) > 0.4);
        // Opening the link must show the bottom sheet and load the terms URL into the WebView
        // found inside wv_create_account.
        termsLink.onClick(terms);
        assertNotEquals(BottomSheetBehavior.STATE_HIDDEN, BottomSheetBehavior.from(form.findViewById(R.id.ll_create_account_bottom_sheet)).getState());
        assertEquals(WebLink.TERMS.getUrl(), shadowOf(webView(form.findViewById(R.id.wv_create_account))).getLastLoadedUrl());

        click(form, R.id.tv_create_account_continue);
        // Continue makes the account on the server; the form finishes once that is done and the
        // session is valid.
        idleUntil(form::isFinishing);
        assertTrue(AuthManager.isSessionValid());
        assertEquals("Cara", new MemberApi().getMemberInfo().blockingGet().getU_name());

        // After signing out, the same address at the sign-up step must get the already-exists
        // alert instead of a new form.
        FirebaseAuth.getInstance().signOut();
        SignUpActivity again = open(SignUpActivity.class, SignUpActivity::start);
        type(again, R.id.tiet_sign_up_email, email);
        click(again, R.id.tv_sign_up_next);
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(again.getString(R.string.alert_email_already_exists),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }
}
