/*
 * Hosts the rank list screen. newInstance packs the rank JSON into the arguments, and initViews
 * turns it back into an object and creates the adapter and the presenter. initListeners then wires
 * the list and the fast scroller before starting the presenter, which drives this fragment through
 * View2 callbacks for loading, title, about dialog and list refresh. The adapter is shared by the
 * RecyclerView and the presenter, and it is only created in createPresenterArgs, so initViews has
 * to run before initListeners. releaseResources hands teardown to the presenter.
 */
package com.valrevo.maimovie.ui.main.fragment.rank;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.futuremind.recyclerviewfastscroll.FastScroller;
import com.futuremind.recyclerviewfastscroll.viewprovider.ScrollerViewProvider;
import com.futuremind.recyclerviewfastscroll.viewprovider.ViewBehavior;
import com.futuremind.recyclerviewfastscroll.viewprovider.VisibilityAnimationManager;
import com.google.gson.JsonObject;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.adapter.ItemEventListener;
import com.valrevo.maimovie.base.BaseFragment;
import com.valrevo.maimovie.ui.main.fragment.rank.adapter.RankAdapter;
import com.valrevo.maimovie.ui.view.LoadingView;
import com.valrevo.maimovie.ui.view.dialog.AboutDialogFragment;
import com.valrevo.maimovie.util.JsonUtils;
import com.valrevo.maimovie.util.KeyThrottle;
import com.valrevo.maimovie.utils.ga.MyTracker;

public class RankFragment extends BaseFragment implements RankContract.View2 {
    @BindView(R.id.ct_rank_fast_scroller)
    FastScroller ct_rank_fast_scroller;
    @BindView(R.id.ct_rank_loading_view)
    LoadingView ct_rank_loading_view;
    @BindView(R.id.rv_rank_keytalk_rank)
    RecyclerView rv_rank_keytalk_rank;
    @BindView(R.id.tv_rank_title)
    TextView tv_rank_title;

    /**
     * The same RankAdapter object is kept under two types: as the RecyclerView adapter and as the
     * ItemEventListener used by refreshList.
     */
    private RankAdapter adapter;
    private ItemEventListener baseAdapter;
    private RankContract presenter;

    /**
     * Returns null when KeyThrottle refuses this class name's key, so callers must check the
     * result; otherwise the JSON is stored as a string under main_data and parsed back in
     * createPresenterArgs.
     */
    public static RankFragment newInstance(JsonObject rankData) {
        if (!KeyThrottle.tryAcquire(RankFragment.class.getName())) {
            return null;
        }
        RankFragment fragment = new RankFragment();
        Bundle args = new Bundle();
        args.putString("main_data", rankData.toString());
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Restores the rank JSON from the main_data argument, or uses an empty JsonObject when there
     * are no arguments, and creates the adapter that both the list and the presenter use.
     */
    private RankPresenterArgs createPresenterArgs() {
        JsonObject rankData = new JsonObject();
        if (getArguments() != null) {
            rankData = JsonUtils.getGson().fromJson(getArguments().getString("main_data"), JsonObject.class);
        }
        adapter = new RankAdapter();
        baseAdapter = adapter;
        return new RankPresenterArgs.Builder()
                .setView(this)
                .setData(rankData)
                .setAdapter(adapter)
                .build();
    }

    /**
     * Relies on adapter having been set by createPresenterArgs; otherwise the list would be given
     * a null adapter.
     */
    private void setupRankList() {
        rv_rank_keytalk_rank.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_rank_keytalk_rank.setAdapter(adapter);
        // The scroller is attached after the adapter is set, because section titles come from
        // RankAdapter.getSectionTitle.
        ct_rank_fast_scroller.setRecyclerView(rv_rank_keytalk_rank);
        ct_rank_fast_scroller.setViewProvider(new ScrollerViewProvider() {
            private ImageView thumbView;
            private TextView bubbleView;

            @Override
            public View provideHandleView(ViewGroup viewGroup) {
                thumbView = (ImageView) View.inflate(getContext(), R.layout.layout_fast_scroller_thumb, null);
                return thumbView;
            }

            @Override
            public View provideBubbleView(ViewGroup viewGroup) {
                bubbleView = (TextView) View.inflate(getContext(), R.layout.layout_fast_scroller_bubble, null);
                return bubbleView;
            }

            // Returns the bubble view itself, so the section title is written straight onto it; it
            // is null until provideBubbleView has run.
            @Override
            public TextView provideBubbleTextView() {
                return bubbleView;
            }

            // thumbView and bubbleView are only set once provideHandleView and provideBubbleView have run, so this must not be
            // called earlier. The result is half the thumb minus half the bubble, measured by
            // height in one branch and by width in the other. Example: a thumb of 40 and a bubble
            // of 60 give 20 - 30 = -10.
            @Override
            public int getBubbleOffset() {
                float top;
                int topMargin;
                if (getScroller().isVertical()) {
                    top = thumbView.getHeight() / 2.0F;
                    topMargin = bubbleView.getHeight();
                } else {
                    top = thumbView.getWidth() / 2.0F;
                    topMargin = bubbleView.getWidth();
                }

                return (int) (top - ((float) topMargin / 2f));
            }

            @Override
            protected ViewBehavior provideHandleBehavior() {
                // The thumb is wrapped in RankFastScrollHandler, which skips its onHandleGrabbed() call while
                // flagged hidden. The bubble uses the stock handler.
                VisibilityAnimationManager.AbsBuilder<VisibilityAnimationManager> builder = new VisibilityAnimationManager.Builder(thumbView);
                builder.withHideDelay(1000);
                VisibilityAnimationManager config = builder.build();
                return new RankFastScrollHandler(config);
            }

            @Override
            protected ViewBehavior provideBubbleBehavior() {
                // The bubble hides with no delay, while the thumb built above waits 1000 before
                // hiding.
                VisibilityAnimationManager.AbsBuilder<VisibilityAnimationManager> builder = new VisibilityAnimationManager.Builder(bubbleView);
                builder.withHideDelay(0);
                VisibilityAnimationManager config = builder.build();
                return new com.futuremind.recyclerviewfastscroll.viewprovider.DefaultBubbleBehavior(config);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rank;
    }

    @Override
    protected void releaseResources() {
        presenter.release();
    }

    @Override
    protected void initViews() {
        // Registers the presenter with this fragment's lifecycle, which it can observe because
        // RankContract extends LifecycleObserver.
        presenter = new RankPresenterImpl(createPresenterArgs());
        getLifecycle().addObserver(presenter);
    }

    @Override
    protected void initListeners() {
        setupRankList();
        // start shows the title and begins the fetch, so the list and scroller must be wired first
        // to receive the result.
        presenter.start();
    }

    /**
     * Wired to the about button by RankFragment_ViewBinding; logs the click, then lets the
     * presenter pick the dialog from the vertical.
     */
    @OnClick
    void onClickAbout() {
        MyTracker.click_rank_about();
        presenter.onAboutClicked();
    }

    @Override
    public void showLoading() {
        ct_rank_loading_view.applyLightTheme();
        ct_rank_loading_view.start();
        ct_rank_loading_view.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        ct_rank_loading_view.stop();
        ct_rank_loading_view.setVisibility(View.GONE);
    }

    @Override
    public void showTitle(String title) {
        tv_rank_title.setText(title);
    }

    @Override
    public void showVerticalAbout() {
        // Passes 1, the value used when the presenter finds a movie vertical; showHorizontalAbout
        // passes 2.
        AboutDialogFragment.showAboutDialog(getChildFragmentManager(), 1);
    }

    @Override
    public void showHorizontalAbout() {
        AboutDialogFragment.showAboutDialog(getChildFragmentManager(), 2);
    }

    @Override
    public void refreshList() {
        // Notifies through the adapter's ItemEventListener type after the presenter has replaced
        // the adapter's items.
        baseAdapter.onDataSetChanged();
    }
}
