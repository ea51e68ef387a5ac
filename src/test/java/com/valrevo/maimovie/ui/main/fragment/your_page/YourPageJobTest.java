/*
 * Tests the Your Page tab of MainActivity for signed-out and signed-in members. Signed out, the
 * tab shows YourPageIntroFragment. Signing in through Screens.signIn, through Google, or through
 * the intro's second provider swaps in YourPageFragment; both fragments are looked up by their
 * class-named tags. Further checks cover the page's loading label, the WebView's URL, the title
 * bar buttons, badges cleared once their page opens, and a header that collapses as the WebView
 * scrolls. memberShown checks the shown name, the member's stored notification token and the
 * closed loading dialog; findWebView locates the WebView inside its container.
 */
package com.valrevo.maimovie.ui.main.fragment.your_page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.firebase.auth.FirebaseAuth;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.Screens;
import com.valrevo.maimovie.StandInServerRule;
import com.valrevo.maimovie.api.MemberApi;
import com.valrevo.maimovie.constant.WebLink;
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.storage.prefs.AppPreferences;
import com.valrevo.maimovie.testing.ShadowFirebaseInstanceId;
import com.valrevo.maimovie.ui.account.SignGateJobTest;
import com.valrevo.maimovie.ui.main.MainPresenterImpl;
import com.valrevo.maimovie.ui.your_page.recommended.RecommendedActivity;
import com.valrevo.maimovie.ui.main.MainActivity;
import com.valrevo.maimovie.ui.main.fragment.your_page_intro.YourPageIntroFragment;
import com.valrevo.maimovie.ui.settings.SettingsActivity;
import com.valrevo.maimovie.ui.your_page.liked.LikedActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class YourPageJobTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void signedOutIntroThenSignedInYourPage() {
        // Signing out first makes the tab start at the intro whatever an earlier test left signed
        // in.
        FirebaseAuth.getInstance().signOut();
        MainActivity main = Screens.startMain();
        Screens.tap(main.findViewById(R.id.ll_bottom_bar_yourpage_button));
        // The cast throws if the fragment under this tag is not the intro.
        YourPageIntroFragment intro = (YourPageIntroFragment) main.getSupportFragmentManager().findFragmentByTag("YourPageIntroFragment");
        Screens.tap(intro.getView().findViewById(R.id.iv_titlebar_settings));
        Screens.started(main, SettingsActivity.class);

        // The name shown afterwards is the part of the sign-in address before the @, as the later
        // assertion on the user name expects.
        Screens.signIn(main, "page@example.com");
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("YourPageFragment") instanceof YourPageFragment);
        // The loading label lives inside the loading container, so it is looked up there rather
        // than across the whole activity.
        TextView analyzing = main.findViewById(R.id.ct_your_page_loading_view).findViewById(R.id.tv_loading_message);   // reads on the dark
        assertTrue(Screens.shown(analyzing) && "AI is currently analyzing your movie taste".contentEquals(analyzing.getText()) && Screens.reads(analyzing));
        assertEquals("page", ((TextView) main.findViewById(R.id.tv_your_page_user_name)).getText().toString());
        View web = main.findViewById(R.id.ct_your_page_web_view);
        WebView page = findWebView(web);
        // The WebView must have loaded the YOURPAGE link.
        assertEquals(WebLink.YOURPAGE.getUrl(), shadowOf(page).getLastLoadedUrl());
        View yourPage = main.getSupportFragmentManager().findFragmentByTag("YourPageFragment").getView();
        Screens.tap(yourPage.findViewById(R.id.iv_titlebar_settings));
        Screens.started(main, SettingsActivity.class);
        TextView about = yourPage.findViewById(R.id.tv_titlebar_about);
        // The title bar's background must be a ColorDrawable, or the cast throws. The About text
        // colour must differ from that background.
        assertNotEquals(((ColorDrawable) yourPage.findViewById(R.id.ct_your_page_title_bar).getBackground()).getColor(), about.getCurrentTextColor());
        Screens.tap(about);
        // The About dialog is hosted by YourPageFragment's child fragment manager, so the
        // activity's own manager would not find it.
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("YourPageFragment").getChildFragmentManager()
                .findFragmentByTag("AboutDialogFragment"));
        Screens.tap(main.findViewById(R.id.ll_your_page_liked_button));
        Screens.open(main, LikedActivity.class);
    }

    @Test
    @Config(shadows = ShadowFirebaseInstanceId.class, instrumentedPackages = "com.google.firebase.iid")
    public void googleThenFacebookFromTheIntroShowTheMember() throws Exception {
        FirebaseAuth.getInstance().signOut();
        MainActivity main = Screens.startMain();
        ShadowActivity shadow = shadowOf(main);
        Screens.tap(main.findViewById(R.id.ll_bottom_bar_yourpage_button));
        Screens.tap(main.findViewById(R.id.iv_your_page_intro_google));
        // The intent the Google button started for a result is captured so that the result is
        // delivered against that same request.
        Intent google = shadow.getNextStartedActivityForResult().intent;
        // The account carries the token providerToken makes for "Gina", which is the name later
        // expected on the page.
        GoogleSignInAccount account = GoogleSignInAccount.zaa("1", SignGateJobTest.providerToken(main, "Gina"), null, null,
                null, null, null, Long.MAX_VALUE / 2, "1", new HashSet<>());
        // The sign-in account and a success status go back under the extra keys the Google sign-in
        // result uses.
        shadow.receiveResult(google, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS));
        memberShown(main, "Gina");

        FirebaseAuth.getInstance().signOut();
        // After signing out, the test waits for the intro to return before tapping its second
        // button.
        StandInServerRule.idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("YourPageIntroFragment") != null);
        Screens.tap(main.findViewById(R.id.iv_your_page_intro_facebook));
        Intent facebook = shadow.getNextStartedActivityForResult().intent;
        // facebookResult builds the provider's result from the captured request and a token made
        // for "Fiona".
        shadow.receiveResult(facebook, Activity.RESULT_OK, SignGateJobTest.facebookResult(facebook, SignGateJobTest.providerToken(main, "Fiona")));
        memberShown(main, "Fiona");
    }

    private static void memberShown(MainActivity main, String name) {
        // The wait ends only when YourPageFragment is present and shows the expected name, since
        // the swap and the name load separately.
        StandInServerRule.idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("YourPageFragment") != null
                && name.equals(((TextView) main.findViewById(R.id.tv_your_page_user_name)).getText().toString()));
        // The member record fetched straight from the API must hold the shadowed instance ID
        // token, which shows that sign-in registered it.
        assertEquals(ShadowFirebaseInstanceId.TOKEN, new MemberApi().getMemberInfo().blockingGet().getU_noti_token());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());   // the intro's loading dialog came and went
    }

    @Test
    public void badgesShowUntilTheirPageIsOpened() {
        // Signs in without opening the tab first.
        MainActivity main = Screens.startMain();
        Screens.signIn(main, "badges@example.com");
        // A ToggleLoadingEvent is posted and the test then idles before both badges are expected
        // to be visible.
        EventBus.post(new MainPresenterImpl.ToggleLoadingEvent(true));
        StandInServerRule.idleFor(200);
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_your_page_recommended_badge).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_your_page_taste_search_badge).getVisibility());

        // Opening Recommended must clear only its own badge, both on screen and in AppPreferences;
        // the taste search badge flag stays set.
        Screens.tap(main.findViewById(R.id.ll_your_page_recommended_button));

        Screens.open(main, RecommendedActivity.class);
        assertEquals(View.GONE, main.findViewById(R.id.iv_your_page_recommended_badge).getVisibility());
        assertFalse(AppPreferences.isRecommendedBadgeShown());
        assertTrue(AppPreferences.isTasteSearchBadgeShown());
    }

    /**
     * Searches depth-first and returns the first WebView found, or null when the container holds
     * none.
     */
    private static WebView findWebView(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                WebView w = findWebView(((android.view.ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theHeaderSlidesAwayWhileThePageIsReadDown() {
        MainActivity main = Screens.startMain();
        Screens.signIn(main, "reader@example.com");
        View header = main.findViewById(R.id.ct_your_page_collapse), web = main.findViewById(R.id.ct_your_page_web_view);
        WebView page = findWebView(web);
        // The page-finished callback is called directly on the WebView's client because no real
        // page loads under the test.
        for (int i = 0; i < 2; i++) shadowOf(page).getWebViewClient().onPageFinished(page, WebLink.YOURPAGE.getUrl());   // the page, then its script
        StandInServerRule.idleFor(300);
        View name = main.findViewById(R.id.tv_your_page_user_name), history = main.findViewById(R.id.ll_your_page_search_history_button);
        assertTrue(Screens.shownInFull(name) && Screens.shownInFull(history) && Screens.shown(web) && web.getHeight() > 0);
        // The WebView's height with the header fully open is the baseline for both scroll checks.
        int height = web.getHeight();

        // Scrolling 100 pixels past the header's height guarantees the scroll covers the whole
        // header.
        page.scrollTo(0, header.getHeight() + 100);   // down the page: the header with the name and the buttons slides away, the page takes its room
        StandInServerRule.idleFor(500);
        // With the header gone the name and history buttons are hidden, and the WebView has grown
        // into the freed room.
        assertTrue(!Screens.shown(name) && !Screens.shown(history) && web.getHeight() > height);
        page.scrollTo(0, 0);                          // back up: it comes back
        StandInServerRule.idleFor(500);
        // Back at the top the WebView must return to exactly its baseline height, not merely close
        // to it.
        assertTrue(Screens.shownInFull(name) && Screens.shownInFull(history) && web.getHeight() == height);
    }
}
