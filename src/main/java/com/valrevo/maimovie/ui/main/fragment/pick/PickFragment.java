/*
 * A Fragment that runs a keytalk picking screen in one of seven modes, chosen by the mode string
 * each static factory stores in its arguments Bundle. initViews builds a PickPresenterImpl from
 * those arguments through createPresenterParams, and initListeners wires the tab bar, two
 * RecyclerViews and the click handlers, then calls presenter.refreshPicks. From then on the
 * presenter drives the screen through the PickView callbacks. These switch between header layouts,
 * add a child fragment into fl_pick_fragment_container, notify the two adapters, rebuild tabs and
 * badges, and restyle the result button. After each tab selection, tab clicks are switched off for
 * a short timer held in tabLoadDisposable, and releaseResources cancels that timer and detaches
 * the adapters.
 */
package com.valrevo.maimovie.ui.main.fragment.pick;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.cache.PendingResults;
import com.valrevo.maimovie.constant.VerticalType;
import com.valrevo.maimovie.core.base.adapter.BaseRecyclerAdapter;
import com.valrevo.maimovie.base.BaseFragment;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.ui.main.fragment.pick.fragment.keytalk_finder.KeytalkFinderFragment;
import com.valrevo.maimovie.ui.main.fragment.pick.fragment.keytalk_finder.selected_adapter.SelectedKeytalkAdapter;
import com.valrevo.maimovie.ui.main.fragment.pick.fragment.keytalk_finder.weight_adapter.KeytalkWeightAdapter;
import com.valrevo.maimovie.ui.main.fragment.pick.fragment.top_rankings.PickTopRankingsFragment;
import com.valrevo.maimovie.ui.view.CustomTabView;
import com.valrevo.maimovie.ui.view.LoadingView;
import com.valrevo.maimovie.ui.view.dialog.AboutDialogFragment;
import com.valrevo.maimovie.ui.view.dialog.KeytalkCustomizeDialogFragment;
import com.valrevo.maimovie.util.AnimationUtils;
import com.valrevo.maimovie.util.CountFormatter;
import com.valrevo.maimovie.util.DebouncedClickListener;
import com.valrevo.maimovie.util.DisplayUtils;
import com.valrevo.maimovie.util.KeyThrottle;
import com.valrevo.maimovie.util.NullChecks;
import com.valrevo.maimovie.util.RxSchedulers;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class PickFragment extends BaseFragment implements PickPresenter.PickView {

    /**
     * Bundle keys for the factory arguments. All values are Strings, and any key a factory did not
     * set reads back as null through getString.
     */
    private static final String KEY_REQUEST_ACTIVITY_HASH_CODE = "pick_request_activity_hash_code";
    private static final String KEY_INITIAL_UI_TYPE = "pick_initial_ui_type";
    private static final String KEY_SEARCH_ENGINE_TYPE = "pick_search_engine_type";
    private static final String KEY_VERTICAL = "pick_vertical";
    private static final String KEY_ID = "pick_id";
    private static final String KEY_MOVE_TO_MODULE_TITLE = "pick_move_to_module_title";
    private static final String KEY_TOP_RANKINGS_TITLE = "pick_top_rankings_title";
    private static final String KEY_TOP_RANKINGS_TYPE = "pick_top_rankings_type";

    /**
     * Mode values stored under KEY_INITIAL_UI_TYPE. Checks compare with equals against
     * INITIAL_UI_TYPE_SEARCH_ENGINE only, so every other value, including an unknown one, takes
     * the non-search branches.
     */
    private static final String INITIAL_UI_TYPE_ADD_KEYTALK_FINDER = "INITIAL_UI_TYPE_ADD_KEYTALK_FINDER";
    private static final String INITIAL_UI_TYPE_AWARD_KEYTALK_FINDER = "INITIAL_UI_TYPE_AWARD_KEYTALK_FINDER";
    private static final String INITIAL_UI_TYPE_DEFAULT = "INITIAL_UI_TYPE_DEFAULT";
    private static final String INITIAL_UI_TYPE_PROFILE_KEYTALK_FINDER = "INITIAL_UI_TYPE_PROFILE_KEYTALK_FINDER";
    private static final String INITIAL_UI_TYPE_SEARCH_ENGINE = "INITIAL_UI_TYPE_SEARCH_ENGINE";
    private static final String INITIAL_UI_TYPE_TOP_RANKINGS = "INITIAL_UI_TYPE_TOP_RANKINGS";
    private static final String INITIAL_UI_TYPE_VERTICAL_KEYTALK_FINDER = "INITIAL_UI_TYPE_VERTICAL_KEYTALK_FINDER";
    /**
     * Throttle key shared by the four factories that call KeyThrottle.tryAcquire, so those calls
     * are all counted under the single name of this class.
     */
    private static final String KEYTALK_FINDER_CLASS = PickFragment.class.getName();

    /**
     * Injected by ButterKnife from whichever layout getLayoutId returned, so both fragment_pick
     * and fragment_pick_dark have to provide each of these ids.
     */
    @BindView(R.id.ct_pick_loading)
    LoadingView ct_pick_loading;

    @BindView(R.id.fl_pick_action_bar)
    View fl_pick_action_bar;

    @BindView(R.id.ll_pick_sub_title_container)
    View ll_pick_sub_title_container;

    @BindView(R.id.iv_pick_sub_back)
    ImageView iv_pick_sub_back;

    @BindView(R.id.tv_pick_sub_title)
    TextView tv_pick_sub_title;

    @BindView(R.id.ll_pick_title_container)
    View ll_pick_title_container;

    @BindView(R.id.tl_pick_vertical)
    TabLayout tl_pick_vertical;

    @BindView(R.id.ll_pick_weight_container)
    LinearLayout ll_pick_weight_container;

    @BindView(R.id.iv_pick_weight_open)
    ImageView iv_pick_weight_open;

    @BindView(R.id.iv_pick_weight_close)
    ImageView iv_pick_weight_close;

    @BindView(R.id.tv_pick_selected_keytalk_hint)
    TextView tv_pick_selected_keytalk_hint;

    @BindView(R.id.rv_pick_selected_keytalk)
    RecyclerView rv_pick_selected_keytalk;

    @BindView(R.id.rv_pick_weight_keytalk)
    RecyclerView rv_pick_weight_keytalk;

    @BindView(R.id.fl_pick_selected_keytalk_container)
    FrameLayout fl_pick_selected_keytalk_container;

    @BindView(R.id.iv_pick_refresh)
    ImageView iv_pick_refresh;

    @BindView(R.id.fl_pick_coach_mark_result_container)
    FrameLayout fl_pick_coach_mark_result_container;

    @BindView(R.id.iv_pick_coach_mark_result)
    ImageView iv_pick_coach_mark_result;

    @BindView(R.id.fl_pick_result)
    FrameLayout fl_pick_result;

    @BindView(R.id.iv_pick_about)
    ImageView iv_pick_about;

    @BindView(R.id.iv_pick_about_sub_title)
    ImageView iv_pick_about_sub_title;

    @BindView(R.id.tv_pick_result)
    TextView tv_pick_result;

    /**
     * Created in initViews and dereferenced by initListeners, the click handlers, the tab listener
     * and releaseResources, so none of them may run before initViews.
     */
    private PickPresenter presenter;

    /**
     * selectedAdapter and selectedItemListener hold the same object, as do weightAdapter and
     * weightItemListener. The typed fields serve setAdapter, setDarkMode and getItemCount, and the
     * BaseRecyclerAdapter fields serve the notify calls.
     */
    private SelectedKeytalkAdapter selectedAdapter;
    private KeytalkWeightAdapter weightAdapter;
    private BaseRecyclerAdapter selectedItemListener;
    private BaseRecyclerAdapter weightItemListener;
    /**
     * Assigned only in showOpenAnimation and cancelled in hideSelection. It is not reset to null
     * afterwards.
     */
    private AnimatorSet coachMarkAnimator;
    /**
     * Pending timer that turns tab clicks back on. It is replaced on each tab selection and
     * disposed in releaseResources.
     */
    private Disposable tabLoadDisposable;

    /**
     * Passed as the onStart hook of the slide-in in hideWeightPicker. The button becomes visible
     * as the animation begins, so the animation is what reveals it.
     */
    private void onResultAnimationStart(Animator animator) {
        fl_pick_result.setVisibility(View.VISIBLE);
    }

    private void onRefreshClick(View view) {
        presenter.showResults();
    }

    /**
     * Clicking the result button hides the results through the presenter and also hides the coach
     * mark overlay and its pulse.
     */
    private void onResultClick(View view) {
        presenter.hideResults();
        hideSelection();
    }

    /**
     * Runs on the main thread when the timer from scheduleTabLoad completes.
     */
    private void enableTabClicks() {
        setTabsClickable(true);
    }

    /**
     * Returns null when KeyThrottle refuses the acquire, so callers must handle a null fragment.
     * Default mode stores only the hash and the mode string.
     */
    public static PickFragment newInstance(String requestActivityHashCode) {
        if (!KeyThrottle.tryAcquire(KEYTALK_FINDER_CLASS)) {
            return null;
        }

        PickFragment keytalkFinderFragment = new PickFragment();
        Bundle args = new Bundle();
        args.putString(KEY_REQUEST_ACTIVITY_HASH_CODE, requestActivityHashCode);
        args.putString(KEY_INITIAL_UI_TYPE, INITIAL_UI_TYPE_DEFAULT);
        keytalkFinderFragment.setArguments(args);
        return keytalkFinderFragment;
    }

    /**
     * The keytalk map is not put in the Bundle. It is handed over through PendingResults, and
     * createPresenterParams reads it back when the view is built. A refused throttle returns null
     * before the map is stored.
     */
    public static PickFragment newInstance(String requestActivityHashCode, Map<String, List<KeytalkModel>> keytalks) {
        if (!KeyThrottle.tryAcquire(KEYTALK_FINDER_CLASS)) {
            return null;
        }

        PendingResults.setKeytalkMap(keytalks);
        PickFragment keytalkFinderFragment = new PickFragment();
        Bundle args = new Bundle();
        args.putString(KEY_REQUEST_ACTIVITY_HASH_CODE, requestActivityHashCode);
        args.putString(KEY_INITIAL_UI_TYPE, INITIAL_UI_TYPE_ADD_KEYTALK_FINDER);
        keytalkFinderFragment.setArguments(args);
        return keytalkFinderFragment;
    }

    /**
     * Award mode. This factory does not consult KeyThrottle, so it always returns a fragment.
     */
    public static PickFragment newInstance(String requestActivityHashCode, String vertical, String id) {
        PickFragment keytalkFinderFragment = new PickFragment();
        Bundle args = new Bundle();
        args.putString(KEY_REQUEST_ACTIVITY_HASH_CODE, requestActivityHashCode);
        args.putString(KEY_INITIAL_UI_TYPE, INITIAL_UI_TYPE_AWARD_KEYTALK_FINDER);
        args.putString(KEY_VERTICAL, vertical);
        args.putString(KEY_ID, id);
        keytalkFinderFragment.setArguments(args);
        return keytalkFinderFragment;
    }

    /**
     * Profile mode, carrying vertical, id and the module title. It is not throttled.
     */
    public static PickFragment newInstance(String requestActivityHashCode, String vertical, String id, String moveToModuleTitle) {
        PickFragment keytalkFinderFragment = new PickFragment();
        Bundle args = new Bundle();
        args.putString(KEY_REQUEST_ACTIVITY_HASH_CODE, requestActivityHashCode);
        args.putString(KEY_INITIAL_UI_TYPE, INITIAL_UI_TYPE_PROFILE_KEYTALK_FINDER);
        args.putString(KEY_VERTICAL, vertical);
        args.putString(KEY_ID, id);
        args.putString(KEY_MOVE_TO_MODULE_TITLE, moveToModuleTitle);
        keytalkFinderFragment.setArguments(args);
        return keytalkFinderFragment;
    }

    /**
     * Search-engine mode. It is told apart from the default newInstance(String) only by its second
     * argument, and it is not throttled.
     */
    public static PickFragment newInstance(String requestActivityHashCode, String searchEngineType) {
        PickFragment keytalkFinderFragment = new PickFragment();
        Bundle args = new Bundle();
        args.putString(KEY_REQUEST_ACTIVITY_HASH_CODE, requestActivityHashCode);
        args.putString(KEY_INITIAL_UI_TYPE, INITIAL_UI_TYPE_SEARCH_ENGINE);
        args.putString(KEY_SEARCH_ENGINE_TYPE, searchEngineType);
        keytalkFinderFragment.setArguments(args);
        return keytalkFinderFragment;
    }

    /**
     * Top-rankings mode, throttled like the default factory. title and type reach the presenter as
     * topRankingsTitle and topRankingsType.
     */
    public static PickFragment newInstanceWithOptions(String requestActivityHashCode, String vertical, String title, String type) {
        if (!KeyThrottle.tryAcquire(KEYTALK_FINDER_CLASS)) {
            return null;
        }

        PickFragment keytalkFinderFragment = new PickFragment();
        Bundle args = new Bundle();
        args.putString(KEY_REQUEST_ACTIVITY_HASH_CODE, requestActivityHashCode);
        args.putString(KEY_INITIAL_UI_TYPE, INITIAL_UI_TYPE_TOP_RANKINGS);
        args.putString(KEY_VERTICAL, vertical);
        args.putString(KEY_TOP_RANKINGS_TITLE, title);
        args.putString(KEY_TOP_RANKINGS_TYPE, type);
        keytalkFinderFragment.setArguments(args);
        return keytalkFinderFragment;
    }

    /**
     * Same handover as newInstance(String, Map). The map is stored only after the throttle has
     * accepted.
     */
    public static PickFragment newInstance(String requestActivityHashCode, String vertical, Map<String, List<KeytalkModel>> keytalks, String moveToModuleTitle) {
        if (!KeyThrottle.tryAcquire(KEYTALK_FINDER_CLASS)) {
            return null;
        }

        PendingResults.setKeytalkMap(keytalks);
        PickFragment keytalkFinderFragment = new PickFragment();
        Bundle args = new Bundle();
        args.putString(KEY_REQUEST_ACTIVITY_HASH_CODE, requestActivityHashCode);
        // No KEY_ID is stored here, so the presenter receives a null id in this mode.
        args.putString(KEY_INITIAL_UI_TYPE, INITIAL_UI_TYPE_VERTICAL_KEYTALK_FINDER);
        args.putString(KEY_VERTICAL, vertical);
        args.putString(KEY_MOVE_TO_MODULE_TITLE, moveToModuleTitle);
        keytalkFinderFragment.setArguments(args);
        return keytalkFinderFragment;
    }

    /**
     * Throws IllegalArgumentException when getArguments() is null. It also creates both adapters, which
     * setupSelectedList and setupWeightList later attach. The presenter and these adapters must
     * exist before initListeners runs, because it dereferences them.
     */
    private KeytalkFinderParams createPresenterParams() {
        if (NullChecks.isNull(getArguments())) {
            throw new IllegalArgumentException("arguments is wrong.");
        }

        // Both adapters get the same request hash the presenter receives, and the presenter is
        // given the adapters themselves as its keytalk and pending-keytalk holders.
        selectedAdapter = new SelectedKeytalkAdapter(getArguments().getString(KEY_REQUEST_ACTIVITY_HASH_CODE));
        selectedItemListener = selectedAdapter;

        weightAdapter = new KeytalkWeightAdapter(getArguments().getString(KEY_REQUEST_ACTIVITY_HASH_CODE));
        weightItemListener = weightAdapter;

        // Every optional key is read regardless of mode. In default mode, for example, id,
        // vertical, search engine type, both top-rankings values and the module title all reach
        // the builder as null.
        KeytalkFinderParams.KeytalkFinderParamsBuilder builder = new KeytalkFinderParams.KeytalkFinderParamsBuilder();
        builder.setView(this);
        builder.setRequestActivityHash(getArguments().getString(KEY_REQUEST_ACTIVITY_HASH_CODE));
        builder.setKeytalks(selectedAdapter);
        builder.setPendingKeytalks(weightAdapter);
        builder.setInitialUiType(getArguments().getString(KEY_INITIAL_UI_TYPE));
        // This is the only place the map stored by newInstance(String, Map) or
        // newInstance(String, String, Map, String) is read back. Modes that never stored one get whatever
        // PendingResults returns.
        builder.setModulesByTitle(PendingResults.drainKeytalkMap());
        builder.setId(getArguments().getString(KEY_ID));
        builder.setSearchEngineType(getArguments().getString(KEY_SEARCH_ENGINE_TYPE));
        builder.setTopRankingsTitle(getArguments().getString(KEY_TOP_RANKINGS_TITLE));
        builder.setTopRankingsType(getArguments().getString(KEY_TOP_RANKINGS_TYPE));
        builder.setVertical(getArguments().getString(KEY_VERTICAL));
        builder.setMoveToModuleTitle(getArguments().getString(KEY_MOVE_TO_MODULE_TITLE));
        return builder.build();
    }

    /**
     * Detaches both adapters from their RecyclerViews during releaseResources.
     */
    private void clearAdapters() {
        rv_pick_selected_keytalk.setAdapter(null);
        rv_pick_weight_keytalk.setAdapter(null);
    }

    /**
     * Disposes the pending tab-unlock timer if one exists and is still live. Calling it again, or
     * before any timer was scheduled, does nothing.
     */
    private void disposeTabLoad() {
        if (NullChecks.isPresent(tabLoadDisposable) && !tabLoadDisposable.isDisposed()) {
            tabLoadDisposable.dispose();
        }
    }

    @Override
    public void dismissDialog() {
        // The scroll is posted to the list's message queue instead of run here, so it executes
        // after this callback returns. It reads the adapter's item count at that later moment.
        rv_pick_selected_keytalk.post(this::scrollToLastSelected);
    }

    @Override
    public void hideAwardDialog() {
        ll_pick_weight_container.setVisibility(View.GONE);
    }

    @Override
    public void showWeightPicker() {
        ll_pick_weight_container.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptyState() {
        // Shows the hint text and hides the weight-open button, the reverse of hideSortPanel.
        // showTopRankingsHeader also calls it to reveal the hint.
        tv_pick_selected_keytalk_hint.setVisibility(View.VISIBLE);
        iv_pick_weight_open.setVisibility(View.GONE);
    }

    @Override
    public void hideKeytalkList() {
        // Full refresh of the weight list.
        weightItemListener.notifyDataSetChanged();
    }

    /**
     * The container is null-checked. cancelAnimatorSet still receives coachMarkAnimator, which stays null
     * until showOpenAnimation has started a pulse.
     */
    @Override
    public void hideSelection() {
        if (NullChecks.isPresent(fl_pick_coach_mark_result_container)) {
            fl_pick_coach_mark_result_container.setVisibility(View.GONE);
        }
        AnimationUtils.cancelAnimatorSet(coachMarkAnimator);
    }

    @Override
    public void hideSortPanel() {
        tv_pick_selected_keytalk_hint.setVisibility(View.GONE);
        iv_pick_weight_open.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideWeightPicker() {
        // Re-enables the result button and resets its text. The 150 ms SlideInUp plays only while
        // the button is not already VISIBLE, so repeated calls do not replay the animation.
        fl_pick_result.setEnabled(true);
        tv_pick_result.setText(R.string.pick_result_default);
        if (fl_pick_result.getVisibility() != View.VISIBLE) {
            YoYo.with(Techniques.SlideInUp)
                    .duration(150)
                    .onStart(this::onResultAnimationStart)
                    .playOn(fl_pick_result);
        }
    }

    /**
     * Hides the action bar, both title rows and the tab bar.
     */
    private void hideHeaderAndTabs() {
        fl_pick_action_bar.setVisibility(View.GONE);
        ll_pick_title_container.setVisibility(View.GONE);
        ll_pick_sub_title_container.setVisibility(View.GONE);
        tl_pick_vertical.setVisibility(View.GONE);
    }

    @Override
    protected void initListeners() {
        // The order matters: the tab listener and both adapters are in place, and dark mode is
        // applied, before refreshPicks lets the presenter start calling back into these views.
        setupTabListener();
        setupSelectedList();
        setupWeightList();
        setupClickListeners();
        setupSearchEngineMode();
        presenter.refreshPicks();
    }

    @Override
    protected void initViews() {
        // The presenter is registered as a lifecycle observer of this fragment, so it receives the
        // fragment's lifecycle events.
        presenter = new PickPresenterImpl(createPresenterParams());
        getLifecycle().addObserver(presenter);
    }

    @Override
    public void onJsonEvent(JsonArray jsonEvent, boolean isNewEvent, Class clazz) {
        // The event payload, flag and class are not used here. Any event simply asks the presenter
        // for its empty view.
        presenter.showEmptyView();
    }

    private void hideHeaderNoTabs() {
        fl_pick_action_bar.setVisibility(View.GONE);
        ll_pick_title_container.setVisibility(View.GONE);
        ll_pick_sub_title_container.setVisibility(View.GONE);
        tl_pick_vertical.setVisibility(View.GONE);
    }

    /**
     * Throws IllegalArgumentException when getArguments() is null. The search-engine mode gets the dark
     * layout; every other mode gets the default one.
     */
    @Override
    protected int getLayoutId() {
        if (NullChecks.isNull(getArguments())) {
            throw new IllegalArgumentException("arguments is wrong.");
        }

        if (INITIAL_UI_TYPE_SEARCH_ENGINE.equals(getArguments().getString(KEY_INITIAL_UI_TYPE))) {
            return R.layout.fragment_pick_dark;
        } else {
            return R.layout.fragment_pick;
        }
    }

    @Override
    public void showItemCount(int count) {
        // The count is passed to the weight adapter as the position of one inserted item.
        weightItemListener.notifyItemInserted(count);
    }

    @Override
    public void showAwardDialog(String selectedType, String requestActivityHashCode, String vertical, String id) {
        // Switches to the top-rankings header, then adds the rankings child. commitNow applies the
        // add before the method returns, and add keeps any fragment already in the container.
        showTopRankingsHeader();
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.add(R.id.fl_pick_fragment_container, PickTopRankingsFragment.newInstance(selectedType, requestActivityHashCode, vertical, id));
        ft.commitNow();
    }

    @Override
    public void clearResults() {
        // Full refresh of the selected list.
        selectedItemListener.notifyDataSetChanged();
    }

    @Override
    public void showCount(int count) {
        // The count is used as a tab index. Selecting a tab other than the current one fires
        // onTabSelected, which locks tabs and forwards the tab's tag to presenter.selectTab.
        TabLayout.Tab tab = tl_pick_vertical.getTabAt(count);
        tl_pick_vertical.selectTab(tab);
    }

    @Override
    public void showEmptyState() {
        // Posted like dismissDialog, so the jump to position 0 happens after this callback
        // returns.
        rv_pick_selected_keytalk.post(this::scrollToTop);
    }

    @Override
    public void scrollToPosition(int position) {
        // Despite the name, this only notifies the selected adapter that the item at position was
        // removed.
        selectedItemListener.notifyItemRemoved(position);
    }

    @Override
    public void selectItem(int position) {
        // Opens the about dialog in the child fragment manager, passing the position along.
        AboutDialogFragment.showAboutDialog(getChildFragmentManager(), position);
    }

    @Override
    public void hideProgress() {
        // Starts and shows the loading view, themed dark in search-engine mode and light
        // otherwise. It reads getArguments without a check because getLayoutId has already
        // required them.
        if (INITIAL_UI_TYPE_SEARCH_ENGINE.equals(getArguments().getString(KEY_INITIAL_UI_TYPE))) {
            ct_pick_loading.applyDarkTheme();
        } else {
            ct_pick_loading.applyLightTheme();
        }
        ct_pick_loading.setMessage(getString(R.string.pick_loading_message));
        ct_pick_loading.setMessageDesc(getString(R.string.pick_loading_message_desc));
        ct_pick_loading.start();
        ct_pick_loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideCoachMarkItems() {
        // Removes every tab, and their tags with them. showTabAt has to be called again to rebuild
        // the bar.
        tl_pick_vertical.removeAllTabs();
    }

    @Override
    public void scrollToModule(int index) {
        // A positive index enables the purple button with a formatted count: 3 becomes the
        // pick_result_format_s text filled with CountFormatter.formatCount(3). Zero or a negative
        // index disables the button, turns it grey and shows pick_result_no.
        if (index > 0) {
            fl_pick_result.setEnabled(true);
            fl_pick_result.setBackgroundColor(getResources().getColor(R.color.color_FF7950F2, null));
            tv_pick_result.setText(String.format(getString(R.string.pick_result_format_s), CountFormatter.formatCount(index)));
        } else {
            fl_pick_result.setEnabled(false);
            fl_pick_result.setBackgroundColor(getResources().getColor(R.color.color_FFCED4DA, null));
            tv_pick_result.setText(R.string.pick_result_no);
        }
    }

    @Override
    public void showCoachMarkItems() {
        // Hides the selected-keytalk container. showRefresh makes it visible again.
        fl_pick_selected_keytalk_container.setVisibility(View.GONE);
    }

    @Override
    public void showKeytalkDetail(String requestActivityHashCode, String requestModuleHashCode, KeytalkModel model) {
        KeytalkCustomizeDialogFragment.showKeytalkCustomize(getChildFragmentManager(), requestActivityHashCode, requestModuleHashCode, model);
    }

    @Override
    public void showKeytalkList(String selectedLabel, String requestActivityHashCode, List<KeytalkModel> keytalks) {
        showSubTitleHeader();
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.add(R.id.fl_pick_fragment_container, KeytalkFinderFragment.newAddInstance(selectedLabel, requestActivityHashCode, keytalks));
        ft.commitNow();
    }

    @Override
    public void showOpenAnimation() {
        // Does nothing when either view is null. The returned AnimatorSet is kept so that
        // hideSelection can cancel it.
        if (NullChecks.isPresent(fl_pick_coach_mark_result_container) && NullChecks.isPresent(iv_pick_coach_mark_result)) {
            fl_pick_coach_mark_result_container.setVisibility(View.VISIBLE);
            coachMarkAnimator = AnimationUtils.playFloatAnimation(iv_pick_coach_mark_result);
        }
    }

    @Override
    public void showPickedIndex(int index) {
        // Notifies the weight adapter that the item at index was removed.
        weightItemListener.notifyItemRemoved(index);
    }

    /**
     * Sub-title header with the fixed string and the tabs visible. Both visibilities checked on
     * the last line were just set to VISIBLE, so the sub-title about icon is shown.
     */
    private void showSubTitleHeader() {
        fl_pick_action_bar.setVisibility(View.VISIBLE);
        ll_pick_title_container.setVisibility(View.GONE);
        ll_pick_sub_title_container.setVisibility(View.VISIBLE);
        iv_pick_sub_back.setVisibility(View.GONE);
        tv_pick_sub_title.setText(R.string.pick_sub_title);
        tv_pick_sub_title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
        tl_pick_vertical.setVisibility(View.VISIBLE);
        iv_pick_about_sub_title.setVisibility(ll_pick_sub_title_container.getVisibility() == View.VISIBLE && tl_pick_vertical.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
    }

    /**
     * Same as showSubTitleHeader with caller-supplied text, but the tabs are GONE. The condition
     * on the last line is therefore false and the about icon is hidden.
     */
    private void showSubTitleHeaderWithText(String text) {
        fl_pick_action_bar.setVisibility(View.VISIBLE);
        ll_pick_title_container.setVisibility(View.GONE);
        ll_pick_sub_title_container.setVisibility(View.VISIBLE);
        iv_pick_sub_back.setVisibility(View.GONE);
        tv_pick_sub_title.setText(text);
        tv_pick_sub_title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
        tl_pick_vertical.setVisibility(View.GONE);
        iv_pick_about_sub_title.setVisibility(ll_pick_sub_title_container.getVisibility() == View.VISIBLE && tl_pick_vertical.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
    }

    /**
     * Leaves only the tab bar visible and clears the sub-title text.
     */
    private void showTabsOnlyHeader() {
        fl_pick_action_bar.setVisibility(View.GONE);
        ll_pick_title_container.setVisibility(View.GONE);
        ll_pick_sub_title_container.setVisibility(View.GONE);
        iv_pick_sub_back.setVisibility(View.GONE);
        tv_pick_sub_title.setText("");
        tl_pick_vertical.setVisibility(View.VISIBLE);
    }

    /**
     * Hides every header part and the tabs, then shows the hint through hideEmptyState before
     * replacing its text with the top-rankings hint.
     */
    private void showTopRankingsHeader() {
        fl_pick_action_bar.setVisibility(View.GONE);
        ll_pick_title_container.setVisibility(View.GONE);
        ll_pick_sub_title_container.setVisibility(View.GONE);
        iv_pick_sub_back.setVisibility(View.GONE);
        tv_pick_sub_title.setText("");
        tl_pick_vertical.setVisibility(View.GONE);
        hideEmptyState();
        tv_pick_selected_keytalk_hint.setText(getString(R.string.pick_top_rankings_hint));
    }

    /**
     * Main title header with tabs. The back arrow and about icon are left as they were.
     */
    private void showTitleHeader() {
        fl_pick_action_bar.setVisibility(View.VISIBLE);
        ll_pick_title_container.setVisibility(View.VISIBLE);
        ll_pick_sub_title_container.setVisibility(View.GONE);
        tl_pick_vertical.setVisibility(View.VISIBLE);
        tv_pick_sub_title.setText("");
    }

    /**
     * Every handler is wrapped in DebouncedClickListener. Both about icons lead to
     * presenter.showCoachMark.
     */
    private void setupClickListeners() {
        iv_pick_about.setOnClickListener(new DebouncedClickListener(this::onAboutClick));
        iv_pick_about_sub_title.setOnClickListener(new DebouncedClickListener(this::onSubTitleAboutClick));
        iv_pick_sub_back.setOnClickListener(new DebouncedClickListener(this::onSubBackClick));
        iv_pick_weight_open.setOnClickListener(new DebouncedClickListener(this::onWeightOpenClick));
        iv_pick_weight_close.setOnClickListener(new DebouncedClickListener(this::onWeightCloseClick));
        iv_pick_refresh.setOnClickListener(new DebouncedClickListener(this::onRefreshClick));
        fl_pick_result.setOnClickListener(new DebouncedClickListener(this::onResultClick));
    }

    private void setupTabListener() {
        tl_pick_vertical.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {}

            // Tabs whose getTag() is null are ignored. Otherwise getTag() is cast to Integer for selectTab,
            // and a non-Integer value there would throw ClassCastException.
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (NullChecks.isAbsent(tab.getTag())) {
                    return;
                }

                // Tabs are locked before the presenter handles the selection, so further taps are
                // ignored until the timer re-enables them.
                scheduleTabLoad();
                presenter.selectTab((Integer) tab.getTag());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {}
        });
    }

    private void setupSelectedList() {
        rv_pick_selected_keytalk.setAdapter(selectedAdapter);

        // The selected list always gets its adapter. The spacing decoration (12 dp) is added only
        // when getContext() is non-null.
        if (NullChecks.isAbsent(getContext())) {
            return;
        }

        // A 12 dp space decoration, converted to pixels, is attached to the selected list only.
        lib.recycler.decoration.RecyclerDecorationHelper.Builder builder = lib.recycler.decoration.RecyclerDecorationHelper.with(getContext());
        builder.asSpace();
        builder.size(DisplayUtils.dpToPx(12.0F));
        builder.build().attachTo(rv_pick_selected_keytalk);
    }

    /**
     * In search-engine mode the selected adapter is switched to dark mode after it has been
     * attached.
     */
    private void setupSearchEngineMode() {
        if (INITIAL_UI_TYPE_SEARCH_ENGINE.equals(getArguments().getString(KEY_INITIAL_UI_TYPE))) {
            selectedAdapter.setDarkMode(true);
        }
    }

    private void setupWeightList() {
        rv_pick_weight_keytalk.setAdapter(weightAdapter);
    }

    /**
     * Cancels any earlier timer so only one unlock is pending, and disables every current tab.
     * Tabs unlock after 150 ms on Android P and later, and after 200 ms before that. A second
     * programmatic selection 100 ms into the wait restarts the full delay.
     */
    private void scheduleTabLoad() {
        disposeTabLoad();
        setTabsClickable(false);
        long tabLoadDelay = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? 150L : 200L;
        // The timer runs on the computation scheduler, but completion is observed on the main
        // thread because enableTabClicks touches views.
        tabLoadDisposable = io.reactivex.Completable
                .timer(tabLoadDelay, TimeUnit.MILLISECONDS)
                .subscribeOn(RxSchedulers.computationScheduler())
                .observeOn(RxSchedulers.mainThreadScheduler())
                .subscribe(this::enableTabClicks);
    }

    @Override
    public void setSelectedTab(int position) {
        // Despite the name, this notifies the selected adapter of an insertion at position.
        selectedItemListener.notifyItemInserted(position);
    }

    @Override
    public void showSearchEngine(String selectedCategory, String vertical, List<KeytalkModel> keytalks, String moveToModuleTitle) {
        // The header text is the label VerticalType gives for vertical. With the tabs hidden, the
        // about icon is hidden too.
        showSubTitleHeaderWithText(VerticalType.getLabel(vertical));
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.add(R.id.fl_pick_fragment_container, KeytalkFinderFragment.newAddInstanceWithTitle(selectedCategory, vertical, keytalks, moveToModuleTitle));
        ft.commitNow();
    }

    @Override
    public void showProfile(String vertical, String requestActivityHashCode, String id) {
        showTitleHeader();
        // Removes whatever child currently sits in the container. commit, unlike the commitNow
        // used elsewhere here, only schedules the removal.
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.fl_pick_fragment_container);

        if (NullChecks.isPresent(fragment)) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(fragment);
            ft.commit();
        }
    }

    @Override
    public void showProgress() {
        // Stops and hides the loading view started in hideProgress.
        ct_pick_loading.stop();
        ct_pick_loading.setVisibility(View.GONE);
    }

    @Override
    public void showRefresh() {
        // Shows the selected-keytalk container again after showCoachMarkItems hid it.
        fl_pick_selected_keytalk_container.setVisibility(View.VISIBLE);
    }

    @Override
    public void showResult(String vertical, String requestActivityHashCode) {
        showTitleHeader();
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // The default child is started with a new, empty keytalk list.
        ft.add(R.id.fl_pick_fragment_container, KeytalkFinderFragment.newDefaultInstance(vertical, requestActivityHashCode, new ArrayList<KeytalkModel>()));
        ft.commitNow();
    }

    @Override
    public void showSearchResult(String selectedCategory, String requestHash, String searchQuery) {
        // Only the tab bar stays visible above the search-result child.
        showTabsOnlyHeader();
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.add(R.id.fl_pick_fragment_container, KeytalkFinderFragment.newSearchEngineInstance(selectedCategory, requestHash, searchQuery));
        ft.commitNow();
    }

    @Override
    public void showTabAt(String tabTitle, int tabPosition) {
        // Tabs are styled dark in search-engine mode. The tag holds the logical tabPosition, which
        // onTabSelected and updateModules read back, not the tab's index in the bar.
        boolean isSearchEngineMode = INITIAL_UI_TYPE_SEARCH_ENGINE.equals(getArguments().getString(KEY_INITIAL_UI_TYPE));
        Integer iconResId = 2131231255;
        TabLayout.Tab tab = isSearchEngineMode
                ? CustomTabView.createDarkVerticalTab(tl_pick_vertical, tabTitle, iconResId)
                : CustomTabView.createVerticalTab(tl_pick_vertical, tabTitle, iconResId);
        tab.setTag(tabPosition);
        tl_pick_vertical.addTab(tab);

        // Layout is re-evaluated on every add: up to 4 tabs fill the width, and adding a fifth
        // switches to scrollable, centred tabs.
        if (tl_pick_vertical.getTabCount() > 4) {
            tl_pick_vertical.setTabMode(TabLayout.MODE_SCROLLABLE);
            tl_pick_vertical.setTabGravity(TabLayout.GRAVITY_CENTER);
        } else {
            tl_pick_vertical.setTabMode(TabLayout.MODE_FIXED);
            tl_pick_vertical.setTabGravity(TabLayout.GRAVITY_FILL);
        }
    }

    @Override
    public void showSelectedKeytalks(String vertical, String requestActivityHashCode, String moveToModuleTitle) {
        // Hides the header and the tabs before adding the profile-mode child.
        hideHeaderNoTabs();
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.add(R.id.fl_pick_fragment_container, KeytalkFinderFragment.newProfileInstance(vertical, requestActivityHashCode, moveToModuleTitle));
        ft.commitNow();
    }

    @Override
    public void showSortPanel() {
        // Disables the result button, resets its colour and text, and hides it. A later
        // hideWeightPicker then slides it back in.
        fl_pick_result.setEnabled(false);
        fl_pick_result.setBackgroundColor(getResources().getColor(R.color.color_FF7950F2, null));
        tv_pick_result.setText(R.string.pick_result_default);
        fl_pick_result.setVisibility(View.GONE);
    }

    @Override
    public void showTitle(String selectedCategory, String requestActivityHashCode) {
        // Hides the header and the tabs before adding the award child.
        hideHeaderAndTabs();
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.add(R.id.fl_pick_fragment_container, KeytalkFinderFragment.newAwardInstance(selectedCategory, requestActivityHashCode));
        ft.commitNow();
    }

    @Override
    public void updateModules(Map<String, Boolean> badgeVisibilityMap) {
        // Every tab's badge is rewritten, so a tab whose key is absent from the map loses any
        // badge it showed.
        int tabCount = tl_pick_vertical.getTabCount();
        for (int i = 0; i < tabCount; i++) {
            TabLayout.Tab tab = tl_pick_vertical.getTabAt(i);

            if (tab == null) {
                continue;
            }

            // A tab with a null getTag() is treated as position 0. The position indexes
            // VerticalType.getAllValues(), so it must be below that list's size.
            int tabPosition = tab.getTag() != null ? (Integer) tab.getTag() : 0;
            String modulePosition = (String) VerticalType.getAllValues().get(tabPosition);
            boolean showBadge;

            // A tag of 2, for example, looks up the third VerticalType value. If the map holds
            // that value with true the badge shows, and any missing key means no badge.
            if (badgeVisibilityMap.containsKey(modulePosition)) {
                showBadge = badgeVisibilityMap.get(modulePosition);
            } else {
                showBadge = false;
            }

            View tabView = tab.getCustomView();

            // Only tabs whose custom view is a CustomTabView carry a badge, and others are
            // skipped.
            if (tabView instanceof CustomTabView) {
                ((CustomTabView) tabView).setVisibleBadge(showBadge);
            }
        }
    }

    private void scrollToLastSelected() {
        // An empty adapter gives -1, and in that case no scroll happens.
        int lastPosition = selectedAdapter.getItemCount() - 1;

        if (lastPosition >= 0) {
            rv_pick_selected_keytalk.smoothScrollToPosition(lastPosition);
        }
    }

    private void scrollToTop() {
        rv_pick_selected_keytalk.scrollToPosition(0);
    }

    private void onAboutClick(View view) {
        presenter.showCoachMark();
    }

    private void onSubTitleAboutClick(View view) {
        presenter.showCoachMark();
    }

    private void onSubBackClick(View view) {
        // Calls showLoading and then hideCoachMark on the presenter, in that order.
        presenter.showLoading();
        presenter.hideCoachMark();
    }

    private void onWeightOpenClick(View view) {
        // The weight-open button calls presenter.hideLoading.
        presenter.hideLoading();
    }

    private void onWeightCloseClick(View view) {
        // The weight-close button, like the back arrow, calls hideCoachMark.
        presenter.hideCoachMark();
    }

    private void setTabsClickable(boolean clickable) {
        // Skipped when the tab bar is null. Only tabs present at the time of the call are changed,
        // so a tab added later keeps its own clickable state.
        if (NullChecks.isPresent(tl_pick_vertical)) {
            for (int i = 0; i < tl_pick_vertical.getTabCount(); ++i) {
                tl_pick_vertical.getTabAt(i).view.setClickable(clickable);
            }
        }
    }

    @Override
    protected void releaseResources() {
        // The timer is disposed first so enableTabClicks cannot run afterwards. The adapters are
        // then detached and the presenter's loadPicks is called last.
        disposeTabLoad();
        clearAdapters();
        presenter.loadPicks();
    }
}
