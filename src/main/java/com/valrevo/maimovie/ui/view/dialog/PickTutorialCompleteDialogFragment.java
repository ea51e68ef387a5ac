/*
 * Shows the closing dialog of the pick tutorial. show logs a screen view and opens a
 * non-cancelable dialog. initViews records the tutorial as complete in AppPreferences and clears
 * LoadingFlags, and the see-results button logs two events and dismisses.
 */
package com.valrevo.maimovie.ui.view.dialog;

import androidx.fragment.app.FragmentManager;

import butterknife.OnClick;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.BaseDialogFragment;
import com.valrevo.maimovie.cache.LoadingFlags;
import com.valrevo.maimovie.storage.prefs.AppPreferences;
import com.valrevo.maimovie.utils.ga.MyScreenTracker;
import com.valrevo.maimovie.utils.ga.MyTracker;

public class PickTutorialCompleteDialogFragment extends BaseDialogFragment{

    public static void show(FragmentManager fm) {
        MyScreenTracker.screen_view_bottom_bar_coach_mark_complete();
        PickTutorialCompleteDialogFragment dialog = new PickTutorialCompleteDialogFragment();
        // Not cancelable, so back press does not close it; the see-results button is the way out
        // offered to the user.
        dialog.setCancelable(false);
        dialog.showFragment(fm);
    }

    @Override
    protected void initViews() {
        // Completion is stored as soon as the views are set up, so it is recorded even if the
        // dialog is closed some other way than the button.
        AppPreferences.setPickTutorialComplete(true);
        LoadingFlags.setLoading(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dialog_pick_tutorial_complete;
    }

    @Override
    protected void releaseResources() {

    }

    @Override
    protected void initListeners() {

    }

    @OnClick
    void onClickSeeResults() {
        // Logs the click and the results screen view, then calls dismiss.
        MyTracker.click_bottombar_coachmark_complete();
        MyScreenTracker.screen_view_search_keytalk_result();
        dismiss();
    }
}
