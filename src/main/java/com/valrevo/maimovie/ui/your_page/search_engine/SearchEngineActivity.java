/*
 * Hosts a taste search screen with two tabs (your taste and crowd taste), a pick fragment in a
 * finder container, and a bottom sheet that holds a keytalk configurator. A presenter built in
 * initViews listens to app events and calls back through View2 to update the title, the count and
 * the selected tab, to open results, or to show and collapse the sheet. The sheet's state callback
 * keeps a dimming curtain in step with the sheet and removes the configurator once the sheet
 * settles collapsed. The activity's hash code is a session id shared with the pick fragment and
 * the presenter, so that only this screen's events act on it.
 */
package com.valrevo.maimovie.ui.your_page.search_engine;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.constant.VerticalType;
import com.valrevo.maimovie.base.BaseActivity;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.data.model.TasteModel;
import com.valrevo.maimovie.ui.main.fragment.keytalk_configurator.KeyTalkConfiguratorFragment;
import com.valrevo.maimovie.ui.main.fragment.pick.PickFragment;
import com.valrevo.maimovie.ui.result.ResultActivity;
import com.valrevo.maimovie.ui.view.BottomSheetLayout;
import com.valrevo.maimovie.ui.view.dialog.AboutDialogFragment;
import com.valrevo.maimovie.util.CountFormatter;
import com.valrevo.maimovie.utils.ga.MyTracker;

import java.util.List;

public class SearchEngineActivity extends BaseActivity implements SearchEngineContract.View2 {

  @BindView(R.id.tv_search_engine_menu_your_taste)
  TextView tv_search_engine_menu_your_taste;
  @BindView(R.id.tv_search_engine_menu_crowd_taste)
  TextView tv_search_engine_menu_crowd_taste;
  @BindView(R.id.iv_search_engine_menu_title)
  TextView iv_search_engine_menu_title;
  @BindView(R.id.iv_search_engine_keytalk_count)
  TextView iv_search_engine_keytalk_count;
  @BindView(R.id.fl_search_engine_keytalk_finder_container)
  FrameLayout fl_search_engine_keytalk_finder_container;
  @BindView(R.id.v_search_engine_bottom_sheet_curtain)
  View v_search_engine_bottom_sheet_curtain;
  @BindView(R.id.bsl_search_engine_bottom_sheet)
  BottomSheetLayout bsl_search_engine_bottom_sheet;

  private BottomSheetBehavior<BottomSheetLayout> bottomSheetBehavior;
  private SearchEngineContract presenter;
  /**
   * Fixed for the life of this instance. It is passed both to the presenter and to each pick
   * fragment so that events carrying it can be matched to this screen.
   */
  private final String sessionId = String.valueOf(this.hashCode());

  /**
   * Starts the presenter on the your-taste tab, because "keytalk" is the value attachView first
   * selects.
   */
  private SearchEngineArgs buildPresenterArgs() {
    return new SearchEngineArgs.Builder()
      .setCallback(this)
      .setSessionId(sessionId)
      .setTasteType("keytalk")
      .build();
  }

  /**
   * Does nothing when the sheet's container holds no fragment.
   */
  private void removeBottomSheetFragment() {
    Fragment fragment = getSupportFragmentManager().findFragmentById(bsl_search_engine_bottom_sheet.getContainerId());
    if (fragment != null) {
      FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
      fragmentTransaction.remove(fragment);
      fragmentTransaction.commit();
    }
  }

  private void setupBottomSheet() {
    bottomSheetBehavior = BottomSheetBehavior.from(bsl_search_engine_bottom_sheet);
    bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
      // Starts as hidden so the very first state change, for example to dragging or settling,
      // shows the curtain.
      int lastState = BottomSheetBehavior.STATE_HIDDEN;

      // Curtain shows once the sheet leaves collapsed/hidden; it is hidden and the content removed when the sheet settles collapsed.
      @Override
      public void onStateChanged(View bottomSheet, int newState) {
        // Example: expanding goes collapsed, settling, expanded, so the curtain shows when the
        // sheet leaves collapsed. Collapsing goes expanded, settling, collapsed, and only that
        // final settling-to-collapsed step hides the curtain and drops the fragment. A move to
        // collapsed from any other state leaves both untouched.
        if (lastState == BottomSheetBehavior.STATE_COLLAPSED || lastState == BottomSheetBehavior.STATE_HIDDEN) {
          showCurtain();
        } else if (lastState == BottomSheetBehavior.STATE_SETTLING) {
          if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
            hideCurtain();
            removeBottomSheetFragment();
          }
        }
        // Updated after the checks so each decision compares against the previous state.
        lastState = newState;
      }

      @Override
      public void onSlide(View bottomSheet, float slideOffset) {
      }
    });
  }

  /**
   * With both flags, an existing instance in the task is brought forward and the activities above
   * it are cleared, instead of a second search screen being stacked.
   */
  public static void start(Context context) {
    Intent starter = new Intent(context, SearchEngineActivity.class);
    starter.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    starter.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    context.startActivity(starter);
  }

  @OnClick
  void onClickAbout() {
    MyTracker.click_yourpage_taste_search_about();
    AboutDialogFragment.showAboutDialog(getSupportFragmentManager(), 20);
  }

  /**
   * Taps while the sheet is dragging, settling or collapsed are ignored.
   */
  @OnClick
  void onClickCurtain() {
    if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
      collapseBottomSheet();
    }
  }

  @OnClick
  void onClickMenuCrowdTaste() {
    MyTracker.click_yourpage_taste_search_tab("Crowd Taste");
    presenter.showCrowdTaste();
  }

  @OnClick
  void onClickMenuYourTaste() {
    MyTracker.click_yourpage_taste_search_tab("Your Taste");
    presenter.showYourTaste();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_search_engine;
  }

  @Override
  protected void releaseResources() {
    presenter.detachView();
  }

  @Override
  protected void initViews() {
    // Order matters. The presenter subscribes to events as it is built, and the sheet behaviour is
    // set up before attachView. attachView runs last because it immediately sets the title and
    // commits the pick fragment into the bound views.
    presenter = new SearchEnginePresenterImpl(buildPresenterArgs());
    getLifecycle().addObserver(presenter);
    setupBottomSheet();
    presenter.attachView();
  }

  @Override
  public void collapseBottomSheet() {
    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
  }

  public void expandBottomSheet() {
    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
  }

  public void hideCurtain() {
    v_search_engine_bottom_sheet_curtain.setVisibility(View.GONE);
  }

  @Override
  public void openResult(String tasteType, List<KeytalkModel> keytalks) {
    ResultActivity.startWithKeytalks(this, tasteType, keytalks);
  }

  /**
   * Taste types other than the two tab values leave the title unchanged. The category becomes a
   * plural label inside the tab's format string.
   */
  @Override
  public void setMenuTitle(String tasteType, String category) {
    switch (tasteType) {
      case "keytalk":
        String label = VerticalType.getPluralLabel(category);
        iv_search_engine_menu_title.setText(String.format(getString(R.string.search_engine_menu_your_taste_title_format_s), label));
        break;
      case "crowd_keytalk":
        label = VerticalType.getPluralLabel(category);
        iv_search_engine_menu_title.setText(String.format(getString(R.string.search_engine_menu_crowd_taste_title_format_s), label));
        break;
      default:
        break;
    }
  }

  @Override
  public void showKeytalkCount(int displayCount) {
    iv_search_engine_keytalk_count.setText(
      String.format(
        getResources().getString(R.string.search_engine_title_dec_format_s),
        CountFormatter.formatCount(displayCount)));
  }

  public void showCurtain() {
    v_search_engine_bottom_sheet_curtain.setVisibility(View.VISIBLE);
  }

  @Override
  public void showInitialCount() {
    iv_search_engine_keytalk_count.setText(R.string.search_engine_title_init);
  }

  /**
   * Replacing rather than adding keeps one pick fragment in the container; each call builds a new
   * one and removes the previous fragment.
   */
  public void showPickFragment(String tasteType) {
    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
    fragmentTransaction.replace(fl_search_engine_keytalk_finder_container.getId(), PickFragment.newInstance(sessionId, tasteType));
    fragmentTransaction.commit();
  }

  /**
   * The selected tab gets the highlight background and the selected text colour. The other tab
   * loses its background (resource 0) and gets the unselected colour. Unknown types change nothing
   * and show no fragment.
   */
  @Override
  public void onMenuChanged(String tasteType) {
    switch (tasteType) {
      case "keytalk":
        tv_search_engine_menu_your_taste.setBackgroundResource(R.drawable.bg_search_history_menu_selected);
        tv_search_engine_menu_your_taste.setTextColor(getResources().getColor(R.color.color_FFFFFFFF, null));
        tv_search_engine_menu_crowd_taste.setBackgroundResource(0);
        tv_search_engine_menu_crowd_taste.setTextColor(getResources().getColor(R.color.color_FF868E96, null));
        showPickFragment(tasteType);
        break;
      case "crowd_keytalk":
        tv_search_engine_menu_your_taste.setBackgroundResource(0);
        tv_search_engine_menu_your_taste.setTextColor(getResources().getColor(R.color.color_FF868E96, null));
        tv_search_engine_menu_crowd_taste.setBackgroundResource(R.drawable.bg_search_history_menu_selected);
        tv_search_engine_menu_crowd_taste.setTextColor(getResources().getColor(R.color.color_FFFFFFFF, null));
        showPickFragment(tasteType);
        break;
      default:
        break;
    }
  }

  /**
   * Nothing happens if newInstance returns null. Otherwise full mode is set and the configurator
   * replaces the sheet's content. The sheet is expanded only once the transaction has committed,
   * so it opens with the fragment already in place, and the expand then shows the curtain through
   * the state callback.
   */
  @Override
  public void showConfigurator(String selectedContent, KeytalkModel defaultKeytalk, List<TasteModel> history) {
    KeyTalkConfiguratorFragment fragment = KeyTalkConfiguratorFragment.newInstance(selectedContent, defaultKeytalk, history);
    if (fragment == null) return;
    bsl_search_engine_bottom_sheet.setFullMode(true);
    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
    fragmentTransaction.replace(bsl_search_engine_bottom_sheet.getContainerId(), fragment);
    fragmentTransaction.runOnCommit(this::expandBottomSheet);
    fragmentTransaction.commit();
  }
}
