/*
 * Robolectric tests of customizing keytalks, run against the server rule. The main test signs in
 * and opens the configurator from Pick's long-press dialog, then rotates the activity and opens it
 * again on the new one. It picks a taste, opens and closes the weight sliders, and saves. It then
 * checks that "My keytalks" is first both in the cached keytalk_finder and in the Pick sheet, and
 * resets it from the dialog. Two shorter tests cover the home feed's configurator section signed
 * out (it opens the sign gate) and signed in (it opens the add sheet and saves on the server).
 */
package com.valrevo.maimovie.ui.main.fragment.pick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.JsonObject;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.Screens;
import com.valrevo.maimovie.StandInServerRule;
import com.valrevo.maimovie.api.KeytalkFinderApi;
import com.valrevo.maimovie.keytalk.KeytalkManager;
import com.valrevo.maimovie.ui.account.sign_gate.SignGateActivity;
import com.valrevo.maimovie.ui.main.MainActivity;
import com.valrevo.maimovie.ui.main.fragment.home_tab.sections.HomeSectionType;
import com.valrevo.maimovie.ui.main.fragment.keytalk_configurator.KeyTalkConfiguratorFragment;
import com.valrevo.maimovie.ui.main.fragment.keytalk_configurator_add.KeyTalkConfiguratorAddFragment;
import com.valrevo.maimovie.ui.view.BottomSheetLayout;
import com.valrevo.maimovie.ui.view.dialog.KeytalkCustomizeDialogFragment;
import com.valrevo.maimovie.util.JsonUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Customize a keytalk: long-press in Pick, the configurator's tastes and preview, save, and Pick reloads with the member's keytalk. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h900dp")
public class KeytalkCustomizeJobTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void customizedKeytalkIsSavedAndShownInPick() {
        MainActivity first = Screens.startMain();
        // Signing in comes first because the customization must save for a member.
        Screens.signIn(first, "custom@example.com");
        openConfigurator(first);
        // rotated with it open: the copy restored without its keytalk must not take the new one's taste picks
        MainActivity main = Screens.rotate(first);
        // Views from the rotated activity replace the earlier ones, so everything after this point
        // uses the configurator returned for main.
        View configurator = openConfigurator(main);
        View sheet = main.findViewById(R.id.bsl_main_bottom_sheet);
        // Pick is looked up so customizeDialog can search its child fragments later.
        PickFragment pick = Screens.sheet(main, PickFragment.class);
        ViewGroup tastes = configurator.findViewById(R.id.fl_keytalk_configurator_taste);
        TextView results = configurator.findViewById(R.id.tv_keytalk_configurator_result_count);
        // The wait needs taste chips and a count with a digit, so before holds the first real
        // count to compare with once a taste is picked.
        StandInServerRule.idleUntil(() -> tastes.getChildCount() > 0 && results.getText().toString().matches(".*\\d.*"));
        String before = results.getText().toString();
        assertTrue(((TextView) configurator.findViewById(R.id.tv_keytalk_configurator_taste_count)).getText().toString().endsWith(" tastes"));   // offered: none is selected yet

        // Taps the first text found in the first taste child.
        Screens.tapText(tastes, Screens.texts(tastes.getChildAt(0)).get(0));
        // Picking a taste must change the result count from the value in before.
        StandInServerRule.idleUntil(() -> !results.getText().toString().equals(before));
        // Weight opens the sliders of the picked taste, Close takes them off the screen
        RecyclerView weights = configurator.findViewById(R.id.rv_keytalk_configurator_weight_taste);
        assertFalse(Screens.shown(weights));
        Screens.finger(configurator.findViewById(R.id.iv_keytalk_configurator_weight_open));
        assertTrue(Screens.shownInFull(Screens.firstRow(weights).findViewById(R.id.sb_keytalk_configurator_weight_taste_weight)));
        Screens.finger(configurator.findViewById(R.id.iv_keytalk_configurator_weight_close));
        assertFalse(Screens.shown(weights));
        // Done saves the customization.
        Screens.tap(configurator.findViewById(R.id.tv_keytalk_configurator_done));
        // the save reloads the vertical's keytalk_finder into the cache that Pick builds its modules from
        StandInServerRule.idleUntil(() -> "My keytalks".equals(JsonUtils.getString(JsonUtils.getJsonObject(
                KeytalkManager.getJsonByKey("maimovie").getAsJsonArray("keytalk_filter"), 0), "title")));
        // Pick switches to TV and back to Movie before the test looks in the sheet for My
        // keytalks.
        Screens.tapText(sheet, "TV");
        Screens.tapText(sheet, "Movie");
        StandInServerRule.idleUntil(() -> Screens.findText(sheet, "My keytalks") != null);

        // a customized keytalk's long-press offers Reset, which drops it on the server
        longPress(Screens.findText(sheet, "Heartwarming"));
        // The dialog is polled because customizeDialog stays null until its view exists.
        StandInServerRule.idleUntil(() -> customizeDialog(pick) != null);
        Screens.tap(customizeDialog(pick).getView().findViewById(R.id.tv_keytalk_customize_reset));
        // The server's finder is fetched again on each poll, so the wait ends only once its first
        // filter title is something other than My keytalks.
        StandInServerRule.idleUntil(() -> !"My keytalks".equals(new KeytalkFinderApi().fetchFinder("maimovie").blockingGet()
                .getAsJsonArray("keytalk_filter").get(0).getAsJsonObject().get("title").getAsString()));
    }

    /** Pick's Mood keytalk Heartwarming, long-pressed, then Customize: the configurator in the upper sheet. */
    private static View openConfigurator(MainActivity main) {
        Screens.tap(main.findViewById(R.id.iv_bottom_bar_pick));
        View sheet = main.findViewById(R.id.bsl_main_bottom_sheet);
        Screens.tapText(sheet, "Mood");
        StandInServerRule.idleUntil(() -> Screens.findText(sheet, "Heartwarming") != null);
        longPress(Screens.findText(sheet, "Heartwarming"));

        PickFragment pick = Screens.sheet(main, PickFragment.class);
        StandInServerRule.idleUntil(() -> customizeDialog(pick) != null);
        Screens.tap(customizeDialog(pick).getView().findViewById(R.id.tv_keytalk_customize_customize));
        // The configurator opens in the upper bottom sheet, so the wait polls that sheet's
        // container until a KeyTalkConfiguratorFragment is found there.
        int upper = ((BottomSheetLayout) main.findViewById(R.id.bsl_main_bottom_sheet_upper)).getContainerId();
        StandInServerRule.idleUntil(() -> main.getSupportFragmentManager().findFragmentById(upper) instanceof KeyTalkConfiguratorFragment);
        return main.getSupportFragmentManager().findFragmentById(upper).getView();
    }

    /**
     * Found text is often a child of the chip, so the loop climbs parents to the first view that
     * accepts long-clicks, then settles so the dialog can be added.
     */
    private static void longPress(View chip) {
        while (!chip.isLongClickable()) chip = (View) chip.getParent();
        chip.performLongClick();
        Screens.settle();
    }

    /** Signed out, the home feed's keytalk configurator section sends the user to the sign gate instead of saving. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void signedOutCustomizeOpensTheSignGate() {
        // Signing out before the activity starts makes the section behave as signed out from the
        // first frame.
        FirebaseAuth.getInstance().signOut();
        MainActivity main = Screens.startMain();
        View section = Screens.homeSection(main, HomeSectionType.KEYTALKS_CONFIG);
        // Both the add and about buttons must be fully visible before the add button is tapped.
        assertTrue(Screens.shownInFull(section.findViewById(R.id.tv_home_keytalk_config_add_button)) && Screens.shownInFull(section.findViewById(R.id.iv_home_keytalk_config_about_button)));
        Screens.tap(section.findViewById(R.id.tv_home_keytalk_config_add_button));
        // The test passes only if main started the sign gate.
        Screens.started(main, SignGateActivity.class);
    }

    /** Signed in, the section's Add saves the keytalk on the server and opens the add sheet with it. */
    @Test
    public void signedInAddSavesAndOpensTheAddSheet() {
        MainActivity main = Screens.startMain();
        Screens.signIn(main, "add@example.com");
        View section = Screens.homeSection(main, HomeSectionType.KEYTALKS_CONFIG);
        // The first text of the section's keytalk view is kept so it can be found again in the add
        // sheet and in the server's saved filter.
        String keytalk = Screens.texts(section.findViewById(R.id.ct_home_keytalk_config_keytalk_view)).get(0);
        Screens.tap(section.findViewById(R.id.tv_home_keytalk_config_add_button));

        KeyTalkConfiguratorAddFragment add = Screens.sheet(main, KeyTalkConfiguratorAddFragment.class);
        assertNotNull(Screens.findText(add.getView(), keytalk));
        // The vertical comes from the add sheet's arguments, so the fetch queries the vertical the
        // sheet was opened for.
        String vertical = add.getArguments().getString("keytalk_configurator_add_vertical");
        JsonObject mine = new KeytalkFinderApi().fetchFinder(vertical).blockingGet()
                .getAsJsonArray("keytalk_filter").get(0).getAsJsonObject();
        // The saved keytalk becomes the first filter, titled My keytalks, and its JSON must
        // contain the remembered keytalk text.
        assertEquals("My keytalks", mine.get("title").getAsString());
        assertTrue(mine.toString().contains(keytalk));
        Screens.rotate(main);   // rotated with the sheet open: the add sheet restored without its hand-off must not crash
    }

    /**
     * Returns the first KeytalkCustomizeDialogFragment among Pick's child fragments that already
     * has a view, or null, which lets callers poll it inside idleUntil.
     */
    private static KeytalkCustomizeDialogFragment customizeDialog(Fragment pick) {
        for (Fragment f : pick.getChildFragmentManager().getFragments()) {
            if (f instanceof KeytalkCustomizeDialogFragment && f.getView() != null) return (KeytalkCustomizeDialogFragment) f;
        }
        return null;
    }
}
