/*
 * Shows the user's past searches in two tabs, one for picks and one for voice queries, and lets
 * the user select and delete entries. The activity only draws state: clicks go to
 * SearchHistoryPresenter, and the presenter calls back through the SearchHistoryView methods to
 * switch tabs, toggle edit mode, update counts and open result screens. Both adapters are created
 * once, given to the presenter as its pick and voice history, and kept here as ItemEventListener
 * refreshers that tell the RecyclerView about data changes. initViews builds the presenter before
 * any listener is wired and requests the first load last.
 */
package com.valrevo.maimovie.ui.your_page.search_history;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.BaseActivity;
import com.valrevo.maimovie.base.adapter.ItemEventListener;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.ui.bridge.BridgeActivity;
import com.valrevo.maimovie.ui.bridge.model.BridgeItem;
import com.valrevo.maimovie.ui.main.MainActivity;
import com.valrevo.maimovie.ui.result.ResultActivity;
import com.valrevo.maimovie.ui.view.TitleBar;
import com.valrevo.maimovie.ui.view.dialog.AboutDialogFragment;
import com.valrevo.maimovie.ui.your_page.search_history.adapter.SearchHistoryPickAdapter;
import com.valrevo.maimovie.ui.your_page.search_history.adapter.SearchHistoryVoiceAdapter;
import com.valrevo.maimovie.util.CountFormatter;
import com.valrevo.maimovie.util.DebouncedClickListener;
import com.valrevo.maimovie.util.EndlessScrollListener;
import com.valrevo.maimovie.util.LoadingDialogHelper;
import com.valrevo.maimovie.util.SpanBuilder;
import com.valrevo.maimovie.utils.ga.MyScreenTracker;
import com.valrevo.maimovie.utils.ga.MyTracker;

import lib.recycler.decoration.RecyclerDecorationHelper;

import java.util.List;

public class SearchHistoryActivity extends BaseActivity
    implements SearchHistoryPresenter.SearchHistoryView {
  @BindView(R.id.tb_search_history) TitleBar tb_search_history;
  @BindView(R.id.ll_search_history_menu_pick) View ll_search_history_menu_pick;
  @BindView(R.id.iv_search_history_menu_pick) ImageView iv_search_history_menu_pick;
  @BindView(R.id.tv_search_history_menu_pick) TextView tv_search_history_menu_pick;
  @BindView(R.id.ll_search_history_menu_voice) View ll_search_history_menu_voice;
  @BindView(R.id.iv_search_history_menu_voice) ImageView iv_search_history_menu_voice;
  @BindView(R.id.tv_search_history_menu_voice) TextView tv_search_history_menu_voice;
  @BindView(R.id.tv_search_history_total_count) TextView tv_search_history_total_count;
  @BindView(R.id.rv_search_history) RecyclerView rv_search_history;
  @BindView(R.id.ll_search_history_empty) View ll_search_history_empty;
  @BindView(R.id.iv_search_history_empty) ImageView iv_search_history_empty;
  @BindView(R.id.tv_search_history_empty_button) TextView tv_search_history_empty_button;
  @BindView(R.id.tv_search_history_delete) TextView tv_search_history_delete;
  @BindView(R.id.ll_search_history_about) LinearLayout ll_search_history_about;

  /**
   * Built in initViews and registered as a lifecycle observer; detached in releaseResources.
   */
  private SearchHistoryPresenter presenter;
  private SearchHistoryPickAdapter pickAdapter;
  private SearchHistoryVoiceAdapter voiceAdapter;

  /**
   * Same object as pickAdapter, held through its ItemEventListener type so row-change
   * notifications go straight to that adapter.
   */
  private ItemEventListener pickRefresher;
  private ItemEventListener voiceRefresher;

  /**
   * Runs before presenter.detach in releaseResources, so the list stops showing adapter rows
   * before the presenter is torn down.
   */
  private void clearRecyclerAdapter() {
    rv_search_history.setAdapter(null);
  }

  /**
   * Must run after createComponent, because pickAdapter is only assigned there; before that call
   * setAdapter would receive null. The pick tab is the list shown first.
   */
  private void setupRecyclerView() {
    rv_search_history.setAdapter(pickAdapter);
    RecyclerDecorationHelper.Builder decorationBuilder = RecyclerDecorationHelper.with(this);
    decorationBuilder.reset();
    decorationBuilder.build().attachTo(rv_search_history);

    EndlessScrollListener.Builder
        endlessScrollListenerBuilder = new EndlessScrollListener.Builder();
    // The layout manager is read once, here, so the scroll listener tracks whichever manager the
    // RecyclerView holds at this moment.
    endlessScrollListenerBuilder.setLayoutManager(rv_search_history.getLayoutManager());
    // Reaching the end of the list asks the presenter for the next page; the
    // notifyPickItemsInserted and notifyVoiceItemsInserted methods below are how this view shows
    // appended rows.
    endlessScrollListenerBuilder.setOnLoadMoreListener(this::onRefreshRequested);

    rv_search_history.addOnScrollListener(endlessScrollListenerBuilder.build());
  }

  private void setupTitleBarListeners() {
    tb_search_history.setEditButtonClickListener(this::onEditClicked);
    tb_search_history.setCancelButtonClickListener(this::onCancelClicked);
    tb_search_history.setDeleteAllButtonClickListener(this::showDeleteAllDialog);
  }

  private void setupMenuListeners() {
    ll_search_history_menu_pick.setOnClickListener(
        new DebouncedClickListener(this::onPickMenuClicked));
    ll_search_history_menu_voice.setOnClickListener(
        new DebouncedClickListener(this::onVoiceMenuClicked));
    tv_search_history_delete.setOnClickListener(new DebouncedClickListener(this::onDeleteClicked));
    ll_search_history_about.setOnClickListener(new DebouncedClickListener(this::onAboutClicked));
    tv_search_history_empty_button.setOnClickListener(
        new DebouncedClickListener(this::onEmptyButtonClicked));
  }

  public static void start(Context context) {
    Intent intent = new Intent(context, SearchHistoryActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//对于已运行的，其上的Activity全部销毁，重新建立
    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);//对于已运行的，若在栈顶，则使用它不需要重新建立，否则要重新建立
    context.startActivity(intent);
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_search_history;
  }

  /**
   * Deletion is requested before the dialog closes, so the presenter acts even if dismissal is
   * interrupted.
   */
  private void onDeleteAllConfirmed(DialogInterface dialog, int which) {
    presenter.onDeleteAllClicked();
    dialog.dismiss();
  }

  private void onRefreshRequested() {
    presenter.loadMore();
  }

  private void onEditClicked() {
    presenter.onEditClicked();
  }

  private void onCancelClicked() {
    presenter.cancelEdit();
  }

  /**
   * Only the positive button leads to deletion; the negative button, the back key or a tap outside
   * (cancelable is true) just close the dialog.
   */
  private void showDeleteAllDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle(R.string.search_history_delete_all_dialog_title);
    builder.setMessage(R.string.search_history_delete_all_dialog_message);

    AlertDialog.Builder dialogBuilder = builder.setPositiveButton(R.string.all_delete_all, (dialog, which) -> {
      onDeleteAllConfirmed(dialog, which);
    }).setNegativeButton(R.string.all_cancel, (dialog, which) -> {
      dialog.dismiss();
    });
    dialogBuilder.setCancelable(true);
    dialogBuilder.show();
  }

  /**
   * The presenter chooses the next screen, answering with showPickTasteDialog or
   * showVoiceTasteDialog.
   */
  private void onEmptyButtonClicked(View view) {
    presenter.onTasteClicked();
  }

  private void onPickMenuClicked(View view) {
    presenter.onPickTabClicked();
  }

  private void onVoiceMenuClicked(View view) {
    presenter.onVoiceTabClicked();
  }

  private void onDeleteClicked(View view) {
    presenter.onDeleteClicked();
  }

  private void onAboutClicked(View view) {
    // The tracking event is logged before the dialog opens.
    MyTracker.click_yourpage_history_about();
    AboutDialogFragment.showAboutDialog(getSupportFragmentManager(), 30);
  }

  /**
   * The chained assignments make each refresher the same instance as its adapter, and the
   * presenter receives those instances too, so the presenter, the list and the refreshers all act
   * on one object per tab.
   */
  private PresenterDependencies createComponent() {
    pickRefresher = pickAdapter = new SearchHistoryPickAdapter();
    voiceRefresher = voiceAdapter = new SearchHistoryVoiceAdapter();

    PresenterDependencies.PresenterDependenciesBuilder presenterDependenciesBuilder =
        new PresenterDependencies.PresenterDependenciesBuilder();
    presenterDependenciesBuilder.setView(this);
    presenterDependenciesBuilder.setPickHistory(pickAdapter);
    presenterDependenciesBuilder.setVoiceHistory(voiceAdapter);
    return presenterDependenciesBuilder.build();
  }

  /**
   * Any string other than the two cases leaves the tabs and the list unchanged. The selected tab
   * gets the highlight background and white text, and the other gets background 0, which removes
   * its background, and grey text.
   */
  @Override public void setViewType(String viewType) {
    switch (viewType) {
      case "VIEW_TYPE_PICK":
        ll_search_history_menu_pick.setBackgroundResource(R.drawable.bg_search_history_menu_selected);
        iv_search_history_menu_pick.setImageResource(R.drawable.icon_tap_pick_selected);
        tv_search_history_menu_pick.setTextColor(
            getResources().getColor(R.color.color_FFFFFFFF, null));

        ll_search_history_menu_voice.setBackgroundResource(0);
        iv_search_history_menu_voice.setImageResource(R.drawable.icon_tap_said);
        tv_search_history_menu_voice.setTextColor(
            getResources().getColor(R.color.color_FF868E96, null));

        // Swapping adapters and then calling onDataSetChanged redraws the rows for the newly
        // selected tab.
        rv_search_history.setAdapter(pickAdapter);
        pickRefresher.onDataSetChanged();
        break;
      case "VIEW_TYPE_VOICE":
        ll_search_history_menu_pick.setBackgroundResource(0);
        iv_search_history_menu_pick.setImageResource(R.drawable.icon_tap_pick);
        tv_search_history_menu_pick.setTextColor(
            getResources().getColor(R.color.color_FF868E96, null));

        ll_search_history_menu_voice.setBackgroundResource(R.drawable.bg_search_history_menu_selected);
        iv_search_history_menu_voice.setImageResource(R.drawable.icon_tap_said_selected);
        tv_search_history_menu_voice.setTextColor(
            getResources().getColor(R.color.color_FFFFFFFF, null));

        rv_search_history.setAdapter(voiceAdapter);
        voiceRefresher.onDataSetChanged();
        break;
    }
  }

  /**
   * Returns to normal mode; the edit button appears only when there are entries, so with
   * totalCount 0 edit mode cannot be entered, and with 5 it can.
   */
  @Override public void showTotal(int totalCount) {
    tb_search_history.setShowBack(true);
    tb_search_history.setShowEdit(totalCount > 0);
    tb_search_history.setShowCancel(false);
    tb_search_history.setShowDeleteAll(false);
    tv_search_history_delete.setVisibility(View.GONE);
  }

  /**
   * Mirror of showTotal: back and edit are hidden, cancel, delete-all and the bottom delete button
   * are shown.
   */
  @Override public void showEditMode() {
    tb_search_history.setShowBack(false);
    tb_search_history.setShowEdit(false);
    tb_search_history.setShowCancel(true);
    tb_search_history.setShowDeleteAll(true);
    tv_search_history_delete.setVisibility(View.VISIBLE);
  }

  /**
   * Inverse of showEmptyMessage.
   */
  @Override public void showContent() {
    tv_search_history_total_count.setVisibility(View.VISIBLE);
    ll_search_history_empty.setVisibility(View.GONE);
  }

  @Override public void showPickTasteDialog() {
    MainActivity.startPick(this);
  }

  @Override public void hideLoading() {
    LoadingDialogHelper.dismissLoading();
  }

  @Override public void showLoading() {
    LoadingDialogHelper.showLoading(this);
  }

  /**
   * start and count are passed through unchanged, so they must be positions in the voice adapter's
   * data.
   */
  @Override public void notifyVoiceItemsInserted(int start, int count) {
    voiceRefresher.onItemRangeInserted(start, count);
  }

  @Override protected void releaseResources() {
    clearRecyclerAdapter();
    presenter.detach();
  }

  /**
   * Order matters: createComponent inside the presenter constructor assigns the adapters that
   * setupRecyclerView uses, and reload runs after all listeners are wired so the first callbacks
   * find the views ready.
   */
  @Override protected void initViews() {
    presenter = new SearchHistoryPresenterImpl(createComponent());

    getLifecycle().addObserver(presenter);

    setupTitleBarListeners();
    setupRecyclerView();
    setupMenuListeners();
    MyScreenTracker.screen_view_yourpage_history();

    presenter.reload();
  }

  @Override public void showKeytalkList(String title, List<KeytalkModel> keytalks) {
    ResultActivity.startWithKeytalks(this, title, keytalks);
  }

  /**
   * Despite its name, this toggles the two tab buttons: when false both stop taking clicks and are
   * drawn at half opacity, so the user cannot switch tabs.
   */
  @Override public void setDeleteEnabled(boolean isEnabled) {
    ll_search_history_menu_pick.setEnabled(isEnabled);
    ll_search_history_menu_pick.setAlpha(isEnabled ? 1.0f : 0.5f);

    ll_search_history_menu_voice.setEnabled(isEnabled);
    ll_search_history_menu_voice.setAlpha(isEnabled ? 1.0f : 0.5f);
  }

  /**
   * For count 3 the button is enabled, turns the accent colour and shows the count format filled
   * with CountFormatter.formatCount(3); for 0 or less it is disabled, grey, and shows the plain
   * delete label.
   */
  @Override public void updateSelectedCount(int count) {
    if (count > 0) {
      tv_search_history_delete.setEnabled(true);
      tv_search_history_delete.setBackgroundResource(R.color.color_FF7950F2);
      tv_search_history_delete.setText(String.format(getString(
          R.string.search_history_delete_count_format_s), CountFormatter.formatCount(count)));
    } else {
      tv_search_history_delete.setEnabled(false);
      tv_search_history_delete.setBackgroundResource(R.color.color_FF868E96);
      tv_search_history_delete.setText(R.string.all_delete);
    }
  }

  @Override public void notifyPickItemsInserted(int start, int count) {
    pickRefresher.onItemRangeInserted(start, count);
  }

  /**
   * The same CountFormatter.formatCount(count) text is passed to addWord, so the bolded word matches
   * the number inside the sentence.
   */
  @Override public void showCount(int count) {
    // The count inside the sentence is rendered in bold
    SpanBuilder spanBuilder = new SpanBuilder();
    spanBuilder.setText(String.format(getString(
        R.string.search_history_result_count_format_s), CountFormatter.formatCount(count)));
    spanBuilder.addWord(CountFormatter.formatCount(count));
    spanBuilder.setTextStyle(Typeface.BOLD);
    tv_search_history_total_count.setText(spanBuilder.build());
  }

  /**
   * Both adapters get the same flag, so switching tabs during edit mode keeps rows selectable in
   * either list.
   */
  @Override public void setEditChecked(boolean isEdit) {
    pickAdapter.setSelectable(isEdit);
    voiceAdapter.setSelectable(isEdit);
  }

  @Override public void showVoiceTasteDialog() {
    MainActivity.startSay(this);
  }

  /**
   * INVISIBLE rather than GONE keeps the count line's space, so the layout below does not shift.
   * An unknown viewType still shows the empty panel, with whatever image and text it held before.
   */
  @Override public void showEmptyMessage(String viewType) {
    tv_search_history_total_count.setVisibility(View.INVISIBLE);
    ll_search_history_empty.setVisibility(View.VISIBLE);
    switch (viewType) {
      case "VIEW_TYPE_PICK":
        iv_search_history_empty.setImageResource(R.drawable.image_search_history_empty_pick);
        tv_search_history_empty_button.setText(getString(R.string.search_history_empty_pick));
        break;
      case "VIEW_TYPE_VOICE":
        iv_search_history_empty.setImageResource(R.drawable.image_search_history_empty_say);
        tv_search_history_empty_button.setText(getString(R.string.search_history_empty_say));
        break;
    }
  }

  @Override public void showVoiceResult(String title, List<BridgeItem> items) {
    BridgeActivity.start(this, title, items);
  }
}
