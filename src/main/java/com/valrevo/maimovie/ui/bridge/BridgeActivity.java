/*
 * Shows a list of per-vertical result cards with two stacked bottom sheets over it. The lower
 * sheet holds either a pick fragment or a voice fragment, and the upper sheet holds a keytalk
 * configurator. initViews builds a presenter from a params object and registers it as a lifecycle
 * observer, then wires the bottom bar, the list and both sheets before calling load. The params
 * carry this view, a shared adapter, the voice-text extra and the items handed over through
 * PendingResults. From then on, the presenter drives the screen through the BridgeView methods,
 * and bottom-bar taps go to the presenter before anything changes. Each sheet's callback toggles
 * its curtain and removes the hosted fragment once the sheet closes, and releaseResources detaches
 * both callbacks and the adapter before releasing the presenter.
 */
package com.valrevo.maimovie.ui.bridge;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.BaseActivity;
import com.valrevo.maimovie.base.adapter.ItemEventListener;
import com.valrevo.maimovie.cache.PendingResults;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.data.model.TasteModel;
import com.valrevo.maimovie.ui.bridge.list.BridgeAdapter;
import com.valrevo.maimovie.ui.bridge.model.BridgeItem;
import com.valrevo.maimovie.util.CountFormatter;
import com.valrevo.maimovie.util.DisplayUtils;
import com.valrevo.maimovie.util.KeyThrottle;
import com.valrevo.maimovie.util.NullChecks;
import com.valrevo.maimovie.ui.main.MainActivity;
import com.valrevo.maimovie.ui.main.fragment.keytalk_configurator.KeyTalkConfiguratorFragment;
import com.valrevo.maimovie.ui.main.fragment.pick.PickFragment;
import com.valrevo.maimovie.ui.main.fragment.voice.VoiceFragment;
import com.valrevo.maimovie.ui.result.ResultActivity;
import com.valrevo.maimovie.ui.view.BottomSheetLayout;
import com.valrevo.maimovie.ui.view.bottom_bar.BottomBarAdd;
import com.valrevo.maimovie.ui.web.WebActivity;
import com.valrevo.maimovie.utils.ga.MyScreenTracker;

import java.util.List;
import java.util.Map;

public class BridgeActivity extends BaseActivity implements BridgePresenter.BridgeView {
    private BridgePresenter presenter;
    /**
     * Points to the same BridgeAdapter object as bridgeAdapter; both are assigned together in
     * buildPresenterParams. This reference is used only for row and data-set change notifications,
     * while the presenter fills the data through the ListModel side.
     */
    private ItemEventListener listAdapter;
    private BridgeAdapter bridgeAdapter;
    /**
     * Identifies this screen instance. It is passed to the presenter as its tag and to
     * PickFragment and VoiceFragment, so the presenter can accept only the events whose id equals
     * it.
     */
    private final String instanceTag = String.valueOf(hashCode());
    @BindView(R.id.ct_bridge_bottom_bar_add)
    BottomBarAdd ct_bridge_bottom_bar_add;
    @BindView(R.id.tv_bridge_voice)
    TextView tv_bridge_voice;
    @BindView(R.id.rv_bridge)
    RecyclerView rv_bridge;
    @BindView(R.id.v_bridge_bottom_sheet_curtain)
    View v_bridge_bottom_sheet_curtain;
    @BindView(R.id.bsl_bridge_bottom_sheet)
    BottomSheetLayout bsl_bridge_bottom_sheet;
    @BindView(R.id.v_bridge_upper_bottom_sheet_curtain)
    View v_bridge_upper_bottom_sheet_curtain;
    @BindView(R.id.bsl_bridge_upper_bottom_sheet)
    BottomSheetLayout bsl_bridge_upper_bottom_sheet;
    /**
     * Both behaviors are assigned only in initViews, so back presses, curtain clicks, the collapse
     * and expand methods and releaseResources all depend on initViews having run first.
     */
    private BottomSheetBehavior bottomSheetBehavior;
    private BottomSheetBehavior upperBottomSheetBehavior;

    /**
     * Runs later, from the runnable posted by scrollToPosition. By that time the binding may have
     * set rv_bridge to null, hence the presence check.
     */
    private void scrollRecyclerTo(int index) {
        if (NullChecks.isPresent(rv_bridge)) {
            rv_bridge.smoothScrollToPosition(index);
        }
    }

    /**
     * Creates the one adapter shared by the list and the presenter. The items come from
     * PendingResults, where start stored them, rather than from the intent; only the query text
     * travels as an extra, under the same key that start writes.
     */
    private BridgeParams buildPresenterParams() {
        listAdapter = bridgeAdapter = new BridgeAdapter();
        BridgeParams.BridgeParamsBuilder builder = new BridgeParams.BridgeParamsBuilder();
        builder.setView(this);
        builder.setTag(instanceTag);
        builder.setAdapter(bridgeAdapter);
        builder.setVoiceText(getIntent().getStringExtra("bridge_voice_text"));
        builder.setItems(PendingResults.drainBridgeItems());
        return builder.build();
    }

    private void clearRecyclerAdapter() {
        rv_bridge.setAdapter(null);
    }

    /**
     * Uses commitNow so the container is already empty when this returns, and a following show
     * call's findFragmentById does not see the removed fragment.
     */
    private void removeBottomSheetFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(bsl_bridge_bottom_sheet.getContainerId());
        if (fragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.remove(fragment);
            transaction.commitNow();
        }
    }

    private void removeUpperBottomSheetFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(bsl_bridge_upper_bottom_sheet.getContainerId());
        if (fragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.remove(fragment);
            transaction.commitNow();
        }
    }

    /**
     * Every bottom-bar button only forwards to the presenter, which decides whether to open the
     * pick sheet, go home or open the voice sheet.
     */
    private void setupBottomBarListeners() {
        ct_bridge_bottom_bar_add.setOnBottomBarAddButtonClickListener(new BottomBarAdd.OnBottomBarAddButtonClickListener() {
            @Override
            public void onAddPickClicked() {
                presenter.onPickClicked();
            }

            @Override
            public void onHomeClicked() {
                presenter.onHomeClicked();
            }

            @Override
            public void onAddSayClicked() {
                presenter.onVoiceRequested();
            }
        });
    }

    private void setupBottomSheet() {
        bottomSheetBehavior = BottomSheetBehavior.from(bsl_bridge_bottom_sheet);
        bottomSheetBehavior.addBottomSheetCallback(bottomSheetCallback);
    }

    // Shows the curtain once the sheet leaves its resting state and drops the sheet's fragment once it settles closed.
    private BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        // Starts as HIDDEN, so the first state change of any kind counts as leaving the resting
        // state and shows the curtain.
        int lastState = BottomSheetBehavior.STATE_HIDDEN;

        @Override
        public void onSlide(View bottomSheet, float slideOffset) {
            // Offset 0 is the collapsed position, so the curtain disappears as soon as the sheet
            // slides back down to it, even before the state settles.
            if (slideOffset == 0) {
                hideBottomSheetCurtain();
            }
        }

        // The decision rests on the previous state. Expanding from collapsed goes COLLAPSED to
        // SETTLING, which shows the curtain, then SETTLING to EXPANDED, which does nothing.
        // Collapsing goes EXPANDED to SETTLING, which does nothing, then SETTLING to COLLAPSED,
        // which removes the fragment. A direct jump from EXPANDED to COLLAPSED also removes it.
        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            if (lastState == BottomSheetBehavior.STATE_COLLAPSED || lastState == BottomSheetBehavior.STATE_HIDDEN) {
                showBottomSheetCurtain();
            } else if (lastState == BottomSheetBehavior.STATE_SETTLING && (newState == BottomSheetBehavior.STATE_COLLAPSED || newState == BottomSheetBehavior.STATE_HIDDEN)
                    || lastState == BottomSheetBehavior.STATE_EXPANDED && newState == BottomSheetBehavior.STATE_COLLAPSED) {
                removeBottomSheetFragment();
            }
            lastState = newState;
        }
    };

    /**
     * Adds 6dp space decorations between rows but not after the last row, using the library's
     * builder; the adapter is set before the decoration is attached.
     */
    private void setupRecyclerView() {
        rv_bridge.setAdapter(bridgeAdapter);
        lib.recycler.decoration.RecyclerDecorationHelper.Builder builder = lib.recycler.decoration.RecyclerDecorationHelper.with(this);
        builder.asSpace();
        builder.hideLastDivider();
        builder.size(DisplayUtils.dpToPx(6.0F));
        builder.color(Color.parseColor("#343A40"));
        builder.build().attachTo(rv_bridge);
    }

    private void setupUpperBottomSheet() {
        upperBottomSheetBehavior = BottomSheetBehavior.from(bsl_bridge_upper_bottom_sheet);
        upperBottomSheetBehavior.addBottomSheetCallback(upperBottomSheetCallback);
    }

    /**
     * Returns without launching when KeyThrottle refuses the key formed from this class name. The
     * items are stored before the intent is sent, so buildPresenterParams can pick them up. With
     * CLEAR_TOP and SINGLE_TOP together, an existing instance in the task is reused with the
     * activities above it cleared, rather than a new instance being created.
     */
    public static void start(Context context, String query, List<BridgeItem> items) {
        if (!KeyThrottle.tryAcquire(BridgeActivity.class.getName())) return;
        PendingResults.setBridgeItems(items);
        Intent starter = new Intent(context, BridgeActivity.class);
        starter.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        starter.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        starter.putExtra("bridge_voice_text", query);
        context.startActivity(starter);
    }

    @Override
    public void openWebPage(String url) {
        WebActivity.startWithUrl(this, url);
    }

    @Override
    public void openMainScreen() {
        MainActivity.startHome(this);
    }

    @Override
    public void notifyItemChanged(int position) {
        listAdapter.onItemChanged(position);
    }

    @Override
    public void openResultPage(String vertical, String voiceText) {
        ResultActivity.start(this, vertical, voiceText);
    }


    /**
     * Detaches the sheet callbacks first so no further sheet events reach this activity, and drops
     * the RecyclerView's adapter reference. Only then does it release the presenter, which nulls
     * its own view and adapter.
     */
    @Override
    protected void releaseResources() {
        bottomSheetBehavior.removeBottomSheetCallback(bottomSheetCallback);
        upperBottomSheetBehavior.removeBottomSheetCallback(upperBottomSheetCallback);
        clearRecyclerAdapter();
        presenter.release();
    }

    /**
     * Forces a full redraw after the presenter has replaced the whole item list with setAll.
     */
    @Override
    public void clearItems() {
        listAdapter.onDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bridge;
    }

    /**
     * The presenter must exist before the bottom-bar listeners can forward to it. load comes last
     * so the adapter is already attached to the RecyclerView when the presenter pushes items and
     * redraws rows.
     */
    @Override
    protected void initViews() {
        presenter = new BridgePresenterImpl(buildPresenterParams());
        getLifecycle().addObserver(presenter);
        setupBottomBarListeners();
        setupRecyclerView();
        setupBottomSheet();
        setupUpperBottomSheet();

        MyScreenTracker.screen_view_bridge();

        presenter.load();
    }

    @Override
    public void collapseBottomSheet() {
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    @Override
    public void openResultPageWithKeytalks(String vertical, String voiceText, List<KeytalkModel> keytalks) {
        ResultActivity.startWithKeytalksAndVoice(this, vertical, voiceText, keytalks);
    }

    /**
     * Does nothing if a configurator is already showing or newInstance returns null. The replace
     * is committed synchronously, and runOnCommit expands the upper sheet only after the new
     * fragment is in place.
     */
    @Override
    public void showKeyTalkConfigurator(String vertical, KeytalkModel keytalkModel, List<TasteModel> myTastes) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(bsl_bridge_upper_bottom_sheet.getContainerId());
        if (fragment instanceof KeyTalkConfiguratorFragment) return;
        fragment = KeyTalkConfiguratorFragment.newInstance(vertical, keytalkModel, myTastes);
        if (fragment == null) return;
        bsl_bridge_upper_bottom_sheet.setFullMode(true);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(bsl_bridge_upper_bottom_sheet.getContainerId(), fragment);
        transaction.runOnCommit(this::expandUpperSheet);
        transaction.commitNow();
    }

    @Override
    public void showVoiceText(String query) {
        tv_bridge_voice.setVisibility(View.VISIBLE);
        tv_bridge_voice.setText(CountFormatter.quote(query));
    }

    /**
     * Follows the same pattern as the configurator, but in the lower sheet. The pick fragment gets
     * the instance tag so its submit event can be matched back here, and the sheet uses full mode.
     */
    @Override
    public void showPickSheet(Map<String, List<KeytalkModel>> selectedMap) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(bsl_bridge_bottom_sheet.getContainerId());
        if (fragment instanceof PickFragment) return;
        fragment = PickFragment.newInstance(instanceTag, selectedMap);
        if (fragment == null) return;
        bsl_bridge_bottom_sheet.setFullMode(true);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(bsl_bridge_bottom_sheet.getContainerId(), fragment);
        transaction.runOnCommit(this::expandBottomSheet);
        transaction.commitNow();
    }

    /**
     * Checks the upper sheet first because it sits above the lower one. A back press closes one
     * expanded sheet at a time and leaves the screen only when neither sheet is expanded.
     */
    @Override
    public void onBackPressed() {
        if (upperBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            collapseUpperSheet();
        } else if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            collapseBottomSheet();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void collapseUpperSheet() {
        upperBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    /**
     * Posts the scroll so it runs after the adapter changes made just before it in the same pass
     * have been processed.
     */
    @Override
    public void scrollToPosition(int position) {
        rv_bridge.post(() -> scrollRecyclerTo(position));
    }

    /**
     * Wired to the lower curtain by the view binding. A click collapses the sheet only when it is
     * fully expanded; clicks while the sheet is settling or dragging are ignored.
     */
    @OnClick
    void onClickCurtain() {
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            collapseBottomSheet();
        }
    }

    public void expandBottomSheet() {
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Unlike the pick sheet, the voice sheet turns full mode off before its fragment replaces the
     * current one and the sheet expands.
     */
    @Override
    public void showVoiceSheet() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(bsl_bridge_bottom_sheet.getContainerId());
        if (fragment instanceof VoiceFragment) return;
        fragment = VoiceFragment.newInstance(instanceTag);
        if (fragment == null) return;
        bsl_bridge_bottom_sheet.setFullMode(false);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(bsl_bridge_bottom_sheet.getContainerId(), fragment);
        transaction.runOnCommit(this::expandBottomSheet);
        transaction.commitNow();
    }

    public void showBottomSheetCurtain() {
        v_bridge_bottom_sheet_curtain.setVisibility(View.VISIBLE);
    }

    public void hideBottomSheetCurtain() {
        v_bridge_bottom_sheet_curtain.setVisibility(View.GONE);
    }

    /**
     * Wired to the upper curtain by the view binding, and behaves like onClickCurtain for the
     * upper sheet.
     */
    @OnClick
    void onClickUpperCurtain() {
        if (upperBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            collapseUpperSheet();
        }
    }

    public void expandUpperSheet() {
        upperBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Shows and hides the curtain the same way as the lower callback. However, it removes the
     * configurator only on a SETTLING to COLLAPSED change; reaching HIDDEN, or going straight from
     * EXPANDED to COLLAPSED, leaves the fragment in place.
     */
    private BottomSheetBehavior.BottomSheetCallback upperBottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        int lastState = BottomSheetBehavior.STATE_HIDDEN;

        @Override
        public void onSlide(View bottomSheet, float slideOffset) {
            if (slideOffset == 0) {
                hideUpperSheetCurtain();
            }
        }

        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            if (lastState == BottomSheetBehavior.STATE_COLLAPSED || lastState == BottomSheetBehavior.STATE_HIDDEN) {
                showUpperSheetCurtain();
            } else if (lastState == BottomSheetBehavior.STATE_SETTLING && newState == BottomSheetBehavior.STATE_COLLAPSED) {
                removeUpperBottomSheetFragment();
            }
            lastState = newState;
        }
    };

    public void showUpperSheetCurtain() {
        v_bridge_upper_bottom_sheet_curtain.setVisibility(View.VISIBLE);
    }

    public void hideUpperSheetCurtain() {
        v_bridge_upper_bottom_sheet_curtain.setVisibility(View.GONE);
    }
}
