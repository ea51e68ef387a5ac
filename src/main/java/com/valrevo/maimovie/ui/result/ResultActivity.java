/*
 * Runs the search result screen. It builds a ResultPresenter from intent extras, from keytalks
 * parked in PendingResults and from four adapters, then carries out the presenter's ResultView
 * calls by toggling views, refreshing lists and swapping fragments. Results appear in one of two
 * RecyclerViews, grid or linear, chosen by showSortMode; both page through the same
 * presenter.loadMore and share one scroll-up button. Two stacked bottom sheets host fragments: the
 * main sheet holds VoiceFragment or PickFragment and the upper one holds
 * KeyTalkConfiguratorFragment, and each sheet's callback shows a curtain when the sheet leaves
 * rest and removes the fragment when it settles back. initViews must create the presenter before
 * setupRecyclers, because buildPresenterConfig is what creates the adapters that setupRecyclers
 * attaches.
 */
package com.valrevo.maimovie.ui.result;

import android.animation.AnimatorSet;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.BaseActivity;
import com.valrevo.maimovie.base.adapter.ItemEventListener;
import com.valrevo.maimovie.constant.VerticalType;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.data.model.TasteModel;
import com.valrevo.maimovie.cache.LoadingFlags;
import com.valrevo.maimovie.cache.PendingResults;
import com.valrevo.maimovie.ui.main.MainActivity;
import com.valrevo.maimovie.ui.main.fragment.keytalk_configurator.KeyTalkConfiguratorFragment;
import com.valrevo.maimovie.ui.main.fragment.pick.PickFragment;
import com.valrevo.maimovie.ui.main.fragment.voice.VoiceFragment;
import com.valrevo.maimovie.ui.result.adapter.ResultContentGridAdapter;
import com.valrevo.maimovie.ui.result.adapter.ResultContentLinearAdapter;
import com.valrevo.maimovie.ui.result.adapter.ResultSelectedKeytalkAdapter;
import com.valrevo.maimovie.ui.result.adapter.ResultSortAdapter;
import com.valrevo.maimovie.ui.result.decoration.ResultContentGridItemDecoration;
import com.valrevo.maimovie.ui.result.decoration.ResultContentLinearItemDecoration;
import com.valrevo.maimovie.ui.view.BottomSheetLayout;
import com.valrevo.maimovie.ui.view.InterceptTouchConstraintLayout;
import com.valrevo.maimovie.ui.view.InterceptTouchFrameLayout;
import com.valrevo.maimovie.ui.view.InterceptTouchLinearLayout;
import com.valrevo.maimovie.ui.view.LoadingView;
import com.valrevo.maimovie.ui.view.TitleBar;
import com.valrevo.maimovie.ui.view.bottom_bar.BottomBarAdd;
import com.valrevo.maimovie.ui.view.custom_view.KeytalkView;
import com.valrevo.maimovie.ui.view.dialog.PickTutorialCompleteDialogFragment;
import com.valrevo.maimovie.utils.ga.MyScreenTracker;
import com.valrevo.maimovie.utils.ga.MyTracker;
import com.valrevo.maimovie.util.AnimationUtils;
import com.valrevo.maimovie.util.CountFormatter;
import com.valrevo.maimovie.util.DisplayUtils;
import com.valrevo.maimovie.util.EndlessScrollListener;
import com.valrevo.maimovie.util.KeyThrottle;
import com.nex3z.flowlayout.FlowLayout;

import logging.core.Logger;
import lib.recycler.decoration.RecyclerDecorationHelper;

import java.util.List;
import java.util.Map;

import static com.valrevo.maimovie.util.NullChecks.isPresent;

/**
 * Most screen decisions live in the presenter; this class applies its view calls and forwards
 * clicks, list ends and bottom bar taps to it, while sheet states and the back key are handled
 * here directly.
 */
public class ResultActivity extends BaseActivity implements ResultPresenter.ResultView {
    /**
     * Its progress is reset to 0 in setVoiceAvailable and setLoadMoreVisible, which also edit the
     * top margin of the option bar in both its collapse and expand constraint sets;
     * ResultScrollHelper also receives it.
     */
    @BindView(R.id.ml_result_root)
    MotionLayout ml_result_root;

    /**
     * Shown only when setupCollapse receives true; its touch intercept is switched with the other
     * three InterceptTouch containers.
     */
    @BindView(R.id.fl_result_collapse_voice)
    InterceptTouchFrameLayout fl_result_collapse_voice;
    @BindView(R.id.tv_result_collapse_voice)
    TextView tv_result_collapse_voice;
    /**
     * Shared by the grid and linear lists; whichever list scrolled last decides its visibility,
     * and scrollContentsToTop hides it.
     */
    @BindView(R.id.iv_result_scroll_up_button)
    ImageView iv_result_scroll_up_button;

    @BindView(R.id.iv_result_empty)
    ImageView iv_result_empty;

    /**
     * Made visible by showStreamingPrompt and hidden on its first touch-down or click.
     */
    @BindView(R.id.fl_result_coach_mark_pick_container)
    FrameLayout fl_result_coach_mark_pick_container;
    @BindView(R.id.iv_result_coach_mark_pick)
    ImageView iv_result_coach_mark_pick;

    /**
     * Made visible by showTasteSetup and hidden on its first touch-down or click.
     */
    @BindView(R.id.fl_result_coach_mark_voice_container)
    FrameLayout fl_result_coach_mark_voice_container;
    @BindView(R.id.iv_result_coach_mark_voice)
    ImageView iv_result_coach_mark_voice;

    @BindView(R.id.ct_result_title_bar)
    TitleBar ct_result_title_bar;
    
    @BindView(R.id.rv_result_selected_keytalk)
    RecyclerView rv_result_selected_keytalk;

    /**
     * One of the four containers whose intercept flag follows the scroll state reported by
     * ResultScrollHelper.
     */
    @BindView(R.id.fl_result_selected_keytalk_container)
    InterceptTouchFrameLayout fl_result_selected_keytalk_container;

    @BindView(R.id.ll_result_suggestion_container)
    InterceptTouchLinearLayout ll_result_suggestion_container;
    @BindView(R.id.fl_result_suggestion_keytalk_list)
    FlowLayout fl_result_suggestion_keytalk_list;
    @BindView(R.id.v_result_suggestion_bottom_line)
    View v_result_suggestion_bottom_line;
    @BindView(R.id.iv_result_suggestion_arrow_button)
    ImageView iv_result_suggestion_arrow_button;

    @BindView(R.id.cl_result_option_collapse)
    InterceptTouchConstraintLayout cl_result_option_collapse;
    @BindView(R.id.tv_result_option_count)
    TextView tv_result_option_count;
    @BindView(R.id.iv_result_option_grid_button)
    ImageView iv_result_option_grid_button;
    @BindView(R.id.iv_result_option_list_button)
    ImageView iv_result_option_list_button;
    @BindView(R.id.rv_result_option_sort)
    RecyclerView rv_result_option_sort;
    
    @BindView(R.id.rv_result_content_linear)
    RecyclerView rv_result_content_linear;
    @BindView(R.id.rv_result_content_grid)
    RecyclerView rv_result_content_grid;

    @BindView(R.id.bsl_result_bottom_sheet)
    BottomSheetLayout bsl_result_bottom_sheet;
    /**
     * Assigned in setupMainSheet during initViews; curtain clicks, back presses, collapseMainSheet
     * and releaseResources all dereference it.
     */
    private BottomSheetBehavior mainSheetBehavior;
    @BindView(R.id.v_result_bottom_sheet_curtain)
    View v_result_bottom_sheet_curtain;

    @BindView(R.id.bsl_result_bottom_sheet_upper)
    BottomSheetLayout bsl_result_bottom_sheet_upper;
    /**
     * Assigned in setupUpperSheet; it is checked before the main sheet in onBackPressed, so the
     * upper sheet always closes first.
     */
    private BottomSheetBehavior upperSheetBehavior;
    @BindView(R.id.v_result_upper_bottom_sheet_curtain)
    View v_result_upper_bottom_sheet_curtain;

    @BindView(R.id.ct_result_loading_view)
    LoadingView ct_result_loading_view;
    @BindView(R.id.ct_result_bottombar_add)
    BottomBarAdd ct_result_bottombar_add;

    /**
     * Each adapter is kept twice, as the RecyclerView adapter and as an ItemEventListener
     * refresher, and buildPresenterConfig also hands the same object to the presenter as a store,
     * so presenter data and notifications meet in one instance.
     */
    private ResultSelectedKeytalkAdapter selectedKeytalkAdapter;
    private ItemEventListener selectedKeytalkRefresher;
    private ResultSortAdapter optionSortAdapter;
    private ItemEventListener optionSortRefresher;
    private ResultContentGridAdapter gridContentAdapter;
    private ItemEventListener gridContentRefresher;
    private ResultContentLinearAdapter linearContentAdapter;
    private ItemEventListener linearContentRefresher;
    private ResultPresenter presenter;
    /**
     * Fixed at construction from this instance's hash code; the same string is the presenter's
     * event key and is passed to VoiceFragment and PickFragment, so all three share one
     * identifier.
     */
    private final String instanceTag = String.valueOf(hashCode());

    /**
     * Starts false, so the first arrow tap expands the suggestion list.
     */
    private boolean isSuggestionExpanded;
    /**
     * Holds whichever coach mark animation started last; both hide methods cancel this single
     * field, so hiding either coach mark stops the most recent animation.
     */
    private AnimatorSet coachMarkAnimator;
    /**
     * Created in setupContentLayout and released and set to null in releaseResources.
     */
    private ResultScrollHelper sheetController;

    // 1: grid, 2: linear
    private int viewType = 1;

    /**
     * Opens the screen with only the vertical and the voice text; no keytalks are stored in
     * PendingResults by this entry point.
     */
    public static void start(Context context, String vertical, String voiceText) {
        // KeyThrottle is keyed on the class name, so all three starters share one throttle; when
        // tryAcquire refuses, the call returns without starting anything.
        if (!KeyThrottle.tryAcquire(ResultActivity.class.getName())) return;

        Intent intent = new Intent(context, ResultActivity.class);
        // With CLEAR_TOP and SINGLE_TOP together, an instance already in the task is kept,
        // activities above it are cleared, and it receives onNewIntent instead of a new instance
        // being created.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("vertical", vertical);
        intent.putExtra("voice_text", voiceText);
        context.startActivity(intent);
    }

    /**
     * Keytalks travel through PendingResults rather than as intent extras and are read back by
     * drainKeytalks in buildPresenterConfig for a new instance or in onNewIntent for an existing
     * one.
     */
    public static void startWithKeytalksAndVoice(Context context, String vertical, String voiceText, List<KeytalkModel> keytalks) {
        if (!KeyThrottle.tryAcquire(ResultActivity.class.getName())) return;

        // Stored before startActivity so the list is in place whichever of the two readers runs.
        PendingResults.setKeytalks(keytalks);
        Intent intent = new Intent(context, ResultActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("vertical", vertical);
        intent.putExtra("voice_text", voiceText);
        context.startActivity(intent);
    }

    /**
     * Adds no voice_text extra, so getStringExtra("voice_text") gives the presenter null on this
     * path.
     */
    public static void startWithKeytalks(Context context, String vertical, List<KeytalkModel> keytalks) {
        if (!KeyThrottle.tryAcquire(ResultActivity.class.getName())) return;

        PendingResults.setKeytalks(keytalks);
        Intent intent = new Intent(context, ResultActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("vertical", vertical);
        context.startActivity(intent);
    }

    /**
     * previousState starts at HIDDEN, so the first change away from rest shows the curtain. Trace:
     * COLLAPSED to DRAGGING shows it, DRAGGING to SETTLING does nothing, SETTLING to COLLAPSED
     * removes the sheet's fragment; a direct EXPANDED to COLLAPSED also removes it.
     */
    private BottomSheetBehavior.BottomSheetCallback mainSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        int previousState = BottomSheetBehavior.STATE_HIDDEN;

        @Override
        public void onSlide(View bottomSheet, float slideOffset) {
            // Offset 0 is the collapsed position, so the curtain goes away only when the sheet
            // reaches it; partial slides, including those toward hidden with negative offsets,
            // leave the curtain as it is.
            if (slideOffset == 0f) {
                hideMainCurtain();
            }
        }

        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            // leaving a resting state shows the curtain; coming back down drops the sheet's fragment
            if (previousState != BottomSheetBehavior.STATE_COLLAPSED &&
                    previousState != BottomSheetBehavior.STATE_HIDDEN) {
                if (previousState == BottomSheetBehavior.STATE_SETTLING &&
                        (newState == BottomSheetBehavior.STATE_COLLAPSED || newState == BottomSheetBehavior.STATE_HIDDEN) ||
                        previousState == BottomSheetBehavior.STATE_EXPANDED && newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    hideMainSheetFragment();
                }
            } else {
                showMainCurtain();
            }
            // Saved after the checks so each call compares against the state the sheet has just
            // left.
            previousState = newState;
        }
    };

    /**
     * Unlike the main sheet, only SETTLING to COLLAPSED removes the fragment here; a direct
     * EXPANDED to COLLAPSED or a settle to HIDDEN leaves the configurator fragment attached.
     */
    private BottomSheetBehavior.BottomSheetCallback upperSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        int previousState = BottomSheetBehavior.STATE_HIDDEN;

        @Override
        public void onSlide(View bottomSheet, float slideOffset) {
            if (slideOffset == 0f) {
                hideUpperCurtain();
            }
        }

        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            // leaving a resting state shows the curtain; settling to collapsed drops the sheet's fragment
            if (previousState != BottomSheetBehavior.STATE_COLLAPSED &&
                    previousState != BottomSheetBehavior.STATE_HIDDEN) {
                if (previousState == BottomSheetBehavior.STATE_SETTLING &&
                        newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    hideUpperSheetFragment();
                }
            } else {
                showUpperCurtain();
            }
            previousState = newState;
        }
    };

    private void setupMainSheet() {
        // BottomSheetBehavior.from throws IllegalArgumentException unless the view's layout params
        // carry a BottomSheetBehavior, so the layout must declare one on this sheet.
        mainSheetBehavior = BottomSheetBehavior.from(bsl_result_bottom_sheet);
        mainSheetBehavior.addBottomSheetCallback(mainSheetCallback);
    }

    private void setupUpperSheet() {
        upperSheetBehavior = BottomSheetBehavior.from(bsl_result_bottom_sheet_upper);
        upperSheetBehavior.addBottomSheetCallback(upperSheetCallback);
    }

    /**
     * The pick and say buttons first take any active drag away from the content lists and then
     * hand off to the presenter; home only reports a back click.
     */
    private void setupBottomBar() {
        ct_result_bottombar_add.setOnBottomBarAddButtonClickListener(new BottomBarAdd.OnBottomBarAddButtonClickListener() {
            @Override
            public void onAddPickClicked() {
                MyTracker.click_result_bottombar_button_pick();
                clearScrollListeners();
                presenter.openSelectedResults();
            }

            @Override
            public void onHomeClicked() {
                MyTracker.click_result_bottombar_button_home();
                presenter.onBackClick();
            }

            @Override
            public void onAddSayClicked() {
                MyTracker.click_result_bottombar_button_say();
                clearScrollListeners();
                presenter.onRetryClick();
            }
        });
    }

    @OnClick
    public void onClickBottomSheetCurtain() {
        // Taps on the curtain while the sheet is dragging or settling are ignored; only a fully
        // expanded sheet collapses.
        if (mainSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            collapseMainSheet();
        }
    }

    @OnClick
    public void onClickUpperBottomSheetCurtain() {
        if (upperSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            collapseUpperSheet();
        }
    }

    @OnClick
    public void onClickSuggestionArrow() {
        if (isSuggestionExpanded) {
            collapseSuggestion();
        } else {
            expandSuggestion();
        }
    }

    private void collapseSuggestion() {
        isSuggestionExpanded = false;
        // One row hides every suggestion that wraps past the first line; expandSuggestion allows
        // up to 20 rows.
        fl_result_suggestion_keytalk_list.setMaxRows(1);
        iv_result_suggestion_arrow_button.setImageResource(R.drawable.icon_keytalkresult_arrow_down);
        v_result_suggestion_bottom_line.setVisibility(View.GONE);
    }

    private void expandSuggestion() {
        isSuggestionExpanded = true;
        fl_result_suggestion_keytalk_list.setMaxRows(20);
        iv_result_suggestion_arrow_button.setImageResource(R.drawable.icon_keytalkresult_arrow_up);
        v_result_suggestion_bottom_line.setVisibility(View.VISIBLE);
    }

    @OnClick
    void onClickCoachMarkPick() {
        hideCoachMarkPick();
    }

    @OnClick
    void onClickCoachMarkVoice() {
        hideCoachMarkVoice();
    }

    /**
     * Hides the coach mark on the first touch-down; returning false leaves the event unconsumed,
     * so it continues to the view's normal touch handling.
     */
    private boolean onCoachMarkPickTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            hideCoachMarkPick();
        }
        return false;
    }

    private boolean onCoachMarkVoiceTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            hideCoachMarkVoice();
        }
        return false;
    }

    /**
     * Called while ResultScrollHelper reports scrolling as active; enableIntercepts restores the
     * same four containers when it reports idle.
     */
    private void disableIntercepts() {
        fl_result_collapse_voice.setEnableIntercept(false);
        fl_result_selected_keytalk_container.setEnableIntercept(false);
        ll_result_suggestion_container.setEnableIntercept(false);
        cl_result_option_collapse.setEnableIntercept(false);
    }

    private void enableIntercepts() {
        fl_result_collapse_voice.setEnableIntercept(true);
        fl_result_selected_keytalk_container.setEnableIntercept(true);
        ll_result_suggestion_container.setEnableIntercept(true);
        cl_result_option_collapse.setEnableIntercept(true);
    }

    private void setupCoachMarkTouch() {
        fl_result_coach_mark_pick_container.setOnTouchListener(this::onCoachMarkPickTouch);
        fl_result_coach_mark_voice_container.setOnTouchListener(this::onCoachMarkVoiceTouch);
    }

    private void setupContentLayout() {
        // The helper receives the MotionLayout and both content lists and reports activity through
        // the listener below, which turns the header intercepts off during scrolling and back on
        // when idle.
        sheetController = new ResultScrollHelper(ml_result_root,
                rv_result_content_linear,
                rv_result_content_grid);
        sheetController.setListener(new ResultScrollHelper.ScrollStateListener() {
            @Override
            public void onIdle() {
                enableIntercepts();
            }

            @Override
            public void onActive() {
                disableIntercepts();
            }
        });
    }

    /**
     * Shows the option bar, shows or hides the voice strip by the flag, then defers scrolling to
     * the top.
     */
    private void setupCollapse(boolean shouldAnnotate) {
        cl_result_option_collapse.setVisibility(View.VISIBLE);
        fl_result_collapse_voice.setVisibility(shouldAnnotate ? View.VISIBLE : View.GONE);
        // post runs the restore on a later turn of the main thread, after the visibility changes
        // above have been queued.
        cl_result_option_collapse.post(() -> restoreCollapseVoice(shouldAnnotate));
    }

    private void restoreCollapseVoice(boolean shouldAnimate) {
        // The view may be gone by the time the posted work runs, so the restore is skipped in that
        // case.
        if (!isPresent(cl_result_option_collapse)) return;

        if (shouldAnimate) {
            // The animated path posts once more, on the voice strip, before scrolling; both paths
            // end in scrollContentsToTop.
            fl_result_collapse_voice.post(() -> scrollToTopWithVoice());
        } else {
            scrollContentsToTop(false);
        }
    }

    private void scrollToTopWithVoice() {
        if (!isPresent(fl_result_collapse_voice)) return;

        scrollContentsToTop(true);
    }

    /**
     * Detaches both sheet callbacks and all four adapters, releases the scroll helper, and only
     * then lets the presenter tear down.
     */
    @Override
    protected void releaseResources() {
        mainSheetBehavior.removeBottomSheetCallback(mainSheetCallback);
        upperSheetBehavior.removeBottomSheetCallback(upperSheetCallback);
        rv_result_selected_keytalk.setAdapter(null);
        rv_result_option_sort.setAdapter(null);
        rv_result_content_linear.setAdapter(null);
        rv_result_content_grid.setAdapter(null);
        sheetController.release();
        sheetController = null;

        presenter.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_result;
    }

    @Override
    protected void initViews() {
        // Must come first: building the presenter's arguments creates all four adapters that
        // setupRecyclers attaches.
        presenter = new ResultPresenterImpl(buildPresenterConfig());
        // Registers the presenter for this activity's lifecycle events.
        getLifecycle().addObserver(presenter);
        setupMainSheet();
        setupUpperSheet();
        setupBottomBar();
        setupRecyclers();
        setupCoachMarkTouch();
        setupContentLayout();

        // The screen view is tracked only when LoadingFlags reports no loading in progress.
        if (!LoadingFlags.isLoading()) {
            MyScreenTracker.screen_view_search_keytalk_result();
        }
        // Runs after all wiring above, so any view call the presenter makes from here finds
        // sheets, adapters and listeners in place.
        presenter.onViewReady();
    }

    /**
     * Beyond building the arguments, this assigns all eight adapter and refresher fields as a side
     * effect; nothing else in the class creates them.
     */
    private ResultPresenterArgs buildPresenterConfig() {
        this.selectedKeytalkAdapter = new ResultSelectedKeytalkAdapter(this::onSelectedKeytalkClick);
        this.selectedKeytalkRefresher = selectedKeytalkAdapter;

        this.optionSortAdapter = new ResultSortAdapter(this::onSortKeytalkClick);
        this.optionSortRefresher = optionSortAdapter;

        this.linearContentAdapter = new ResultContentLinearAdapter();
        this.linearContentRefresher = linearContentAdapter;
        this.gridContentAdapter = new ResultContentGridAdapter();
        this.gridContentRefresher = gridContentAdapter;

        ResultPresenterArgs.ResultPresenterArgsBuilder builder = new ResultPresenterArgs.ResultPresenterArgsBuilder();
        builder.setView(this);
        builder.setKeytalkStore(selectedKeytalkAdapter);
        builder.setFilterStore(optionSortAdapter);
        // The linear adapter is the result store and the grid adapter the cache store; each is
        // also the refresher for its own list.
        builder.setResultStore(linearContentAdapter);
        builder.setCacheStore(gridContentAdapter);
        builder.setEventKey(instanceTag);
        builder.setSearchQuery(getIntent().getStringExtra("vertical"));
        builder.setVoiceText(getIntent().getStringExtra("voice_text"));
        // Keytalks left by startWithKeytalks or startWithKeytalksAndVoice become the presenter's
        // initial selection.
        builder.setInitialSelection(PendingResults.drainKeytalks());
        return builder.build();
    }

    private void setupRecyclers() {
        rv_result_selected_keytalk.setAdapter(selectedKeytalkAdapter);
        RecyclerDecorationHelper.Builder selectedKeytalkDecorationBuilder = RecyclerDecorationHelper.with(this);
        selectedKeytalkDecorationBuilder.reset();
        // getDimension returns pixels as a float; the cast drops the fraction before it reaches
        // the decoration.
        selectedKeytalkDecorationBuilder.size((int) getResources().getDimension(R.dimen.dp_8));
        selectedKeytalkDecorationBuilder.build().attachTo(rv_result_selected_keytalk);

        rv_result_option_sort.setAdapter(optionSortAdapter);
        RecyclerDecorationHelper.Builder optionSortDecorationBuilder = RecyclerDecorationHelper.with(this);
        optionSortDecorationBuilder.reset();
        // Only the sort row disables edge spacing; the selected keytalk row keeps it.
        optionSortDecorationBuilder.disableEdges();
        optionSortDecorationBuilder.size((int) getResources().getDimension(R.dimen.dp_8));
        optionSortDecorationBuilder.build().attachTo(rv_result_option_sort);

        rv_result_content_linear.addItemDecoration(new ResultContentLinearItemDecoration());
        rv_result_content_linear.setAdapter(linearContentAdapter);
        // Each content list gets its own endless listener, but both end in presenter.loadMore, so
        // the presenter is not told which list reached its end.
        EndlessScrollListener.Builder linearEndlessBuilder = new EndlessScrollListener.Builder();
        linearEndlessBuilder.setLayoutManager(rv_result_content_linear.getLayoutManager());
        linearEndlessBuilder.setListener(this::onLinearContentsEnd);
        rv_result_content_linear.addOnScrollListener(linearEndlessBuilder.build());
        rv_result_content_linear.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Assumes a LinearLayoutManager on this list; any other manager would make this
                // cast throw.
                LinearLayoutManager layoutManager = (LinearLayoutManager) rv_result_content_linear.getLayoutManager();
                int position = layoutManager.findFirstVisibleItemPosition();
                // The button appears once the first visible item index is 3 or more, e.g. position
                // 3 shows it and position 2 hides it.
                if (position > 2) {
                    iv_result_scroll_up_button.setVisibility(View.VISIBLE);
                } else {
                    iv_result_scroll_up_button.setVisibility(View.GONE);
                }
            }
        });

        rv_result_content_grid.addItemDecoration(new ResultContentGridItemDecoration());
        rv_result_content_grid.setAdapter(gridContentAdapter);
        EndlessScrollListener.Builder gridEndlessBuilder = new EndlessScrollListener.Builder();
        gridEndlessBuilder.setLayoutManager(rv_result_content_grid.getLayoutManager());
        gridEndlessBuilder.setListener(this::onGridContentsEnd);
        rv_result_content_grid.addOnScrollListener(gridEndlessBuilder.build());
        rv_result_content_grid.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                GridLayoutManager layoutManager = (GridLayoutManager) rv_result_content_grid.getLayoutManager();
                int position = layoutManager.findFirstVisibleItemPosition();
                // Grid rows hold several items, so the threshold is higher: the button shows from
                // index 9 and hides at 8 or below.
                if (position > 8) {
                    iv_result_scroll_up_button.setVisibility(View.VISIBLE);
                } else {
                    iv_result_scroll_up_button.setVisibility(View.GONE);
                }
            }
        });
    }

    private void onSelectedKeytalkClick(View view, KeytalkModel model) {
        presenter.onKeytalkSelected(model);
    }

    private void onSortKeytalkClick(View view, KeytalkModel model, int pos) {
        presenter.onKeytalkItemClick(model, pos);
    }

    /**
     * The view and selected state from the chip are dropped; only the model reaches the presenter.
     */
    private void onKeytalkClick(KeytalkModel model, View view, boolean selected) {
        presenter.onSuggestionSelected(model);
    }

    private void onLinearContentsEnd() {
        presenter.loadMore();
    }

    private void onGridContentsEnd() {
        presenter.loadMore();
    }

    @Override
    public void showSearchTitle(String vertical) {
        ct_result_title_bar.setTitle(VerticalType.getLabel(vertical));
    }

    /**
     * Layout for results with suggestions: the option bar sits 74dp down and the suggestion and
     * sort rows are shown, while setLoadMoreVisible applies the same steps with margin 0 and those
     * rows hidden.
     */
    @Override
    public void setVoiceAvailable(boolean shouldAnnotate) {
        ml_result_root.setProgress(0);
        iv_result_empty.setVisibility(View.GONE);
        fl_result_selected_keytalk_container.setVisibility(View.VISIBLE);
        // The margin is written into both constraint sets so the option bar keeps the same offset
        // whichever state the MotionLayout is in.
        ml_result_root
                .getConstraintSet(R.id.collapse)
                .setMargin(R.id.cl_result_option_collapse, ConstraintSet.TOP, DisplayUtils.dpToPx(74.0f));
        ml_result_root
                .getConstraintSet(R.id.expand)
                .setMargin(R.id.cl_result_option_collapse, ConstraintSet.TOP, DisplayUtils.dpToPx(74.0f));
        ll_result_suggestion_container.setVisibility(View.VISIBLE);
        rv_result_option_sort.setVisibility(View.VISIBLE);
        // Only the visible content list fades in, linear checked first; if neither is visible, no
        // fade runs.
        if (rv_result_content_linear.getVisibility() == View.VISIBLE) {
            rv_result_content_linear.setAlpha(0);
            YoYo.with(Techniques.FadeIn).duration(1000).playOn(rv_result_content_linear);
        } else if (rv_result_content_grid.getVisibility() == View.VISIBLE) {
            rv_result_content_grid.setAlpha(0);
            YoYo.with(Techniques.FadeIn).duration(1000).playOn(rv_result_content_grid);
        }
        setupCollapse(shouldAnnotate);
    }

    @Override
    public void showVoiceSheet() {
        // Returns early when a VoiceFragment already fills the main sheet, so repeated calls do
        // not replace it.
        if (getSupportFragmentManager().findFragmentById(bsl_result_bottom_sheet.getContainerId()) instanceof VoiceFragment) {
            return;
        }
        VoiceFragment fragment = VoiceFragment.newInstance(instanceTag);
        if (fragment == null) return;

        // Voice uses the non-full sheet mode, while PickFragment and the configurator use full
        // mode.
        bsl_result_bottom_sheet.setFullMode(false);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(bsl_result_bottom_sheet.getContainerId(), fragment);
        // runOnCommit expands the sheet only once the fragment is attached; commitNow makes that
        // happen before this method returns.
        transaction.runOnCommit(this::expandMainSheet);
        transaction.commitNow();
    }

    @Override
    public void openResults(String groupAnchorId, Map<String, List<KeytalkModel>> moduleKeytalkModelMap, String defaultScrollModuleId) {
        // Same guard as showVoiceSheet, keyed on PickFragment, so a voice sheet is replaced by a
        // pick sheet but not the reverse of the same type.
        if (getSupportFragmentManager().findFragmentById(bsl_result_bottom_sheet.getContainerId()) instanceof PickFragment) {
            return;
        }
        PickFragment fragment = PickFragment.newInstance(instanceTag, groupAnchorId, moduleKeytalkModelMap, defaultScrollModuleId);
        if (fragment == null) return;

        bsl_result_bottom_sheet.setFullMode(true);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(bsl_result_bottom_sheet.getContainerId(), fragment);
        transaction.runOnCommit(this::expandMainSheet);
        transaction.commitNow();
    }

    @Override
    public void notifyKeytalkChanged() {
        selectedKeytalkRefresher.onDataSetChanged();
    }

    @Override
    public void notifyKeytalkUpdated(int position) {
        selectedKeytalkRefresher.onItemChanged(position);
    }

    @Override
    public void showHelp() {
        PickTutorialCompleteDialogFragment.show(getSupportFragmentManager());
    }

    @Override
    public void showEmpty() {
        iv_result_empty.setVisibility(View.VISIBLE);
        fl_result_selected_keytalk_container.setVisibility(View.VISIBLE);
        ll_result_suggestion_container.setVisibility(View.GONE);
        rv_result_option_sort.setVisibility(View.GONE);
    }

    @Override
    public void setTotalCount(int count) {
        tv_result_option_count.setText(String.format(getString(R.string.keytalk_result_count_format_d), count));
    }

    @Override
    public void closeScreen() {
        // Goes to the home screen through MainActivity rather than finishing this activity.
        MainActivity.startHome(this);
    }

    @Override
    public void scrollSortTo(int position) {
        // Scrolls only with a LinearLayoutManager; offset 0 aligns the chosen item with the start
        // edge.
        RecyclerView.LayoutManager layoutManager = rv_result_option_sort.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, 0);
        }
    }

    @Override
    public void showKeytalkSettings(String moduleName, KeytalkModel keytalk, List<TasteModel> tastes) {
        // Uses the upper sheet, so the configurator can open above a fragment already in the main
        // sheet.
        if (getSupportFragmentManager().findFragmentById(bsl_result_bottom_sheet_upper.getContainerId()) instanceof KeyTalkConfiguratorFragment) {
            return;
        }
        KeyTalkConfiguratorFragment fragment = KeyTalkConfiguratorFragment.newInstance(moduleName, keytalk, tastes);
        if (fragment == null) return;

        bsl_result_bottom_sheet_upper.setFullMode(true);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(bsl_result_bottom_sheet_upper.getContainerId(), fragment);
        transaction.runOnCommit(this::expandUpperSheet);
        transaction.commitNow();
    }

    public void expandMainSheet() {
        mainSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    public void expandUpperSheet() {
        upperSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    public void showMainCurtain() {
        v_result_bottom_sheet_curtain.setVisibility(View.VISIBLE);
    }

    public void showUpperCurtain() {
        v_result_upper_bottom_sheet_curtain.setVisibility(View.VISIBLE);
    }

    public void hideMainCurtain() {
        v_result_bottom_sheet_curtain.setVisibility(View.GONE);
    }

    public void hideUpperCurtain() {
        v_result_upper_bottom_sheet_curtain.setVisibility(View.GONE);
    }

    private void hideMainSheetFragment() {
        // Called from the sheet callbacks; commitNow removes the fragment before the callback
        // returns, and an empty container is left as is.
        Fragment fragment = getSupportFragmentManager().findFragmentById(bsl_result_bottom_sheet.getContainerId());
        if (fragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.remove(fragment);
            transaction.commitNow();
        }
    }

    private void hideUpperSheetFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(bsl_result_bottom_sheet_upper.getContainerId());
        if (fragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.remove(fragment);
            transaction.commitNow();
        }
    }

    private void clearScrollListeners() {
        int scrollStateGrid = rv_result_content_grid.getScrollState();
        int scrollStateLinear = rv_result_content_linear.getScrollState();
        // Only lists in the dragging state get the one-shot listener; a list that is flinging or
        // idle is left alone.
        if (scrollStateGrid == RecyclerView.SCROLL_STATE_DRAGGING || scrollStateLinear == RecyclerView.SCROLL_STATE_DRAGGING) {
            // Installed only while a list is being dragged. Returning true from
            // onInterceptTouchEvent takes the ongoing gesture away from the list's own scrolling,
            // so a drag does not continue under the sheet that opens next. Each listener then
            // passes itself to removeOnItemTouchListener, so it acts on a single event.
            rv_result_content_grid.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
                @Override
                public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                    rv_result_content_grid.removeOnItemTouchListener(this);
                    return true;
                }
            });
            rv_result_content_linear.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
                @Override
                public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                    rv_result_content_linear.removeOnItemTouchListener(this);
                    return true;
                }
            });
        }
    }

    @Override
    public void hideLoading() {
        ct_result_loading_view.setVisibility(View.GONE);
        ct_result_loading_view.stop();
    }

    @Override
    public void showLoading() {
        ct_result_loading_view.setVisibility(View.VISIBLE);
        ct_result_loading_view.start();
    }

    @Override
    public void showKeytalkList(List<KeytalkModel> keytalks) {
        // The fade starts before the old chips are removed, so the new chips appear under the
        // running animation.
        YoYo.with(Techniques.FadeIn)
                .duration(600)
                .playOn(fl_result_suggestion_keytalk_list);

        fl_result_suggestion_keytalk_list.removeAllViews();
        for (int idx = 0; idx < keytalks.size(); idx++) {
            KeytalkModel model = keytalks.get(idx);
            // The chip style is chosen by index: 0 to 1 give 1030, 2 to 3 give 1031, 4 to 5 give
            // 1032, and 6 or more give 1033; this local shadows the viewType field.
            int viewType = idx > 5
                    ? 1033
                    : idx > 3
                    ? 1032
                    : idx > 1
                    ? 1031
                    : 1030;
            KeytalkView view = KeytalkView.create(fl_result_suggestion_keytalk_list, viewType);
            view.setSelect(false);
            view.setName(model.getKeytalkName());
            // Each chip captures its own model, so a tap reports that keytalk to the presenter as
            // a suggestion.
            view.setOnClickListener((view1, selected) -> onKeytalkClick(model, view1, selected));
            fl_result_suggestion_keytalk_list.addView(view);
        }
    }

    @Override
    public void scrollToPosition(int position) {
        // Moves the selected keytalk row, not the content lists.
        rv_result_selected_keytalk.smoothScrollToPosition(position);
    }

    @Override
    public void notifyItemInserted(int position) {
        selectedKeytalkRefresher.onItemInserted(position);
    }

    @Override
    public void collapseMainSheet() {
        mainSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    @Override
    public void collapseUpperSheet() {
        upperSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    @Override
    public void notifyLinearResultsChanged() {
        linearContentRefresher.onDataSetChanged();
    }

    @Override
    public void notifyGridResultsChanged() {
        gridContentRefresher.onDataSetChanged();
    }

    @Override
    public void notifySortOptionsChanged() {
        optionSortRefresher.onDataSetChanged();
    }

    @Override
    public void showTasteSetup() {
        if (!isPresent(fl_result_coach_mark_voice_container) ||
                !isPresent(iv_result_coach_mark_voice)) return;

        fl_result_coach_mark_voice_container.setVisibility(View.VISIBLE);
        coachMarkAnimator = AnimationUtils.playFloatAnimation(iv_result_coach_mark_voice);
    }

    @Override
    public void showStreamingPrompt() {
        if (!isPresent(fl_result_coach_mark_pick_container) ||
                !isPresent(iv_result_coach_mark_pick)) return;

        fl_result_coach_mark_pick_container.setVisibility(View.VISIBLE);
        coachMarkAnimator = AnimationUtils.playFloatAnimation(iv_result_coach_mark_pick);
    }

    @Override
    public void showSortMode(int mode) {
        // The only place viewType changes, so the grid and list clicks compare against the mode
        // last applied here.
        this.viewType = mode;
        // INVISIBLE keeps the hidden list's size in the layout. Any mode other than 1 or 2 makes
        // both lists invisible while still marking the grid button selected.
        rv_result_content_linear.setVisibility(mode == 2 ? View.VISIBLE : View.INVISIBLE);
        rv_result_content_grid.setVisibility(mode == 1 ? View.VISIBLE : View.INVISIBLE);

        if (mode == 2) {
            iv_result_option_grid_button.setSelected(false);
            iv_result_option_list_button.setSelected(true);
        } else {
            iv_result_option_grid_button.setSelected(true);
            iv_result_option_list_button.setSelected(false);
        }
    }

    @Override
    public void deselectItemAt(int position) {
        optionSortRefresher.onItemChanged(position);
    }

    @Override
    public void showVoiceText(String text) {
        tv_result_collapse_voice.setText(CountFormatter.quote(text));
    }

    @Override
    public void setLoadMoreVisible(boolean shouldAnnotate, boolean shouldSelect) {
        ml_result_root.setProgress(0);
        iv_result_empty.setVisibility(View.GONE);
        ll_result_suggestion_container.setVisibility(View.GONE);
        ml_result_root
                .getConstraintSet(R.id.collapse)
                .setMargin(R.id.cl_result_option_collapse, ConstraintSet.TOP, 0);
        ml_result_root
                .getConstraintSet(R.id.expand)
                .setMargin(R.id.cl_result_option_collapse, ConstraintSet.TOP, 0);
        rv_result_option_sort.setVisibility(View.GONE);
        if (rv_result_content_linear.getVisibility() == View.VISIBLE) {
            rv_result_content_linear.setAlpha(0);
            YoYo.with(Techniques.FadeIn).duration(1000).playOn(rv_result_content_linear);
        } else if (rv_result_content_grid.getVisibility() == View.VISIBLE) {
            rv_result_content_grid.setAlpha(0);
            YoYo.with(Techniques.FadeIn).duration(1000).playOn(rv_result_content_grid);
        }
        if (shouldSelect) {
            fl_result_selected_keytalk_container.setVisibility(View.VISIBLE);
        } else {
            fl_result_selected_keytalk_container.setVisibility(View.GONE);
        }
        setupCollapse(shouldAnnotate);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Reached when a starter finds this instance already on top; only the vertical and pending
        // keytalks are passed on, and the voice_text extra is not read here.
        super.onNewIntent(intent);
        String vertical = intent.getStringExtra("vertical");
        ResultPresenterArgs.ResultPresenterArgsBuilder builder = new ResultPresenterArgs.ResultPresenterArgsBuilder();
        builder.setSearchQuery(vertical);
        builder.setInitialSelection(PendingResults.drainKeytalks());
        // The presenter keeps running and receives new arguments instead of being rebuilt.
        presenter.refreshArgs(builder.build());
    }

    @Override
    public void notifyItemsAppended(int offset, int length) {
        // Range inserts on the linear list for appended pages.
        linearContentRefresher.onItemRangeInserted(offset, length);
    }

    @Override
    public void notifyNestedItemsAppended(int offset, int length) {
        // Same append for the grid adapter.
        gridContentRefresher.onItemRangeInserted(offset, length);
    }

    @Override
    public void scrollContentsToTop(boolean withVoice) {
        // Both lists are reset to position 0 whichever is visible; any exception is logged through
        // Logger instead of propagating.
        try {
            iv_result_scroll_up_button.setVisibility(View.GONE);
            rv_result_content_linear.scrollToPosition(0);
            rv_result_content_grid.scrollToPosition(0);
        } catch (Exception e) {
            Logger.d(e);
        }
    }

    @Override
    public void onBackPressed() {
        // The back key closes the upper sheet first, then the main sheet, and leaves the screen
        // only when neither is expanded.
        if (upperSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            collapseUpperSheet();
        } else if (mainSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            collapseMainSheet();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick
    public void onClickScrollUp() {
        // Does not scroll by itself; the presenter decides what the button does.
        presenter.updateVoiceState();
    }

    @OnClick
    public void onClickLinearContents() {
        // Clicking the mode already shown does nothing and is not tracked.
        if (viewType == 2) {
            return;
        }
        MyTracker.click_search_keytalk_result_view_type("full");
        // The layout switches only when the presenter calls showSortMode back.
        presenter.setSortMode(2);
    }

    @OnClick
    public void onClickGridContents() {
        if (viewType == 1) {
            return;
        }
        MyTracker.click_search_keytalk_result_view_type("grid");
        presenter.setSortMode(1);
    }

    public void hideCoachMarkPick() {
        // The animator is cancelled even when the container is absent.
        if (isPresent(fl_result_coach_mark_pick_container)) {
            fl_result_coach_mark_pick_container.setVisibility(View.GONE);
        }
        AnimationUtils.cancelAnimatorSet(coachMarkAnimator);
    }

    public void hideCoachMarkVoice() {
        if (isPresent(fl_result_coach_mark_voice_container)) {
            fl_result_coach_mark_voice_container.setVisibility(View.GONE);
        }
        AnimationUtils.cancelAnimatorSet(coachMarkAnimator);
    }
}
