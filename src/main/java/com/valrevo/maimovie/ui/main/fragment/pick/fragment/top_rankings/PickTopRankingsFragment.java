/*
 * Shows a ranked list of keytalks in a RecyclerView and serves as the View2 for
 * PickTopRankingsPresenterImpl. initViews reads back the arguments written by newInstance to build
 * one adapter and the presenter, and registers the presenter as a lifecycle observer.
 * initListeners then attaches that adapter and asks the presenter to load. The presenter fills the
 * shared adapter and calls back through notifyDataChanged, updateItemAt, scrollToPosition and the
 * loading methods. releaseResources detaches the adapter before releasing the presenter.
 */
package com.valrevo.maimovie.ui.main.fragment.pick.fragment.top_rankings;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.adapter.ItemEventListener;
import com.valrevo.maimovie.base.BaseFragment;
import com.valrevo.maimovie.cache.PendingResults;
import com.valrevo.maimovie.ui.main.fragment.pick.fragment.top_rankings.adapter.PickTopRankingsAdapter;
import com.valrevo.maimovie.ui.view.LoadingView;
import com.valrevo.maimovie.util.NullChecks;

public class PickTopRankingsFragment extends BaseFragment implements PickTopRankingsPresenter.View2 {

   /**
    * Typed as ItemEventListener so that row refresh calls go through that interface.
    */
   private ItemEventListener listAdapter;

   private PickTopRankingsPresenter presenter;

   private PickTopRankingsAdapter adapter;

   @BindView(R.id.ct_pick_top_rankings_loading_view)
   LoadingView ct_pick_top_rankings_loading_view;

   @BindView(R.id.rv_pick_top_rankings)
   RecyclerView rv_pick_top_rankings;

   /**
    * The four strings go into the arguments Bundle under fixed keys. buildPresenterConfig reads
    * them back with the same keys, so a key must be renamed in both places at once.
    */
   public static PickTopRankingsFragment newInstance(String requestHashCode, String title, String vertical, String type) {
      final PickTopRankingsFragment fragment = new PickTopRankingsFragment();
      final Bundle bundle = new Bundle();
      bundle.putString("pick_request_activity_hash_code", requestHashCode);
      bundle.putString("taste_ranking_title", title);
      bundle.putString("taste_ranking_vertical", vertical);
      bundle.putString("taste_ranking_type", type);
      fragment.setArguments(bundle);
      return fragment;
   }

   /**
    * Throws IllegalArgumentException when getArguments() is null. The new adapter is stored in both fields,
    * so listAdapter and adapter are always the same object.
    */
   private PickTopRankingsPresenterArgs buildPresenterConfig() {
      if (NullChecks.isNull(this.getArguments())) throw new IllegalArgumentException("arguments is wrong.");
      this.listAdapter = this.adapter = new PickTopRankingsAdapter(getArguments().getString("pick_request_activity_hash_code"));
      // The request hash code is passed to both the adapter and the presenter. Both use it to
      // match footer rows and bus events to this list. The keytalks come from
      // PendingResults.drainKeytalks and are matched against the loaded rankings.
      return new PickTopRankingsPresenterArgs.Builder()
      .setView(this)
      .setRequestHashCode(getArguments().getString("pick_request_activity_hash_code"))
      .setAdapter(this.adapter)
      .setTitle(getArguments().getString("taste_ranking_title"))
      .setVertical(getArguments().getString("taste_ranking_vertical"))
      .setType(getArguments().getString("taste_ranking_type"))
      .setKeytalks(PendingResults.drainKeytalks())
      .build();
   }

   private void clearRecyclerView() {
      this.rv_pick_top_rankings.setAdapter(null);
   }

   private void setupRecyclerView() {
      // this.adapter is assigned only in buildPresenterConfig, so initViews must have run before
      // this point or a null adapter is attached.
      this.rv_pick_top_rankings.setAdapter(this.adapter);
      this.rv_pick_top_rankings.setItemAnimator(null);
      // When getContext() is null only the divider setup is skipped. The adapter and the null item
      // animator are already in place.
      if (NullChecks.isAbsent(this.getContext())) return;
      // The space decoration adds a gap of the dimen's pixel size between rows and skips the gap
      // after the last row.
      final lib.recycler.decoration.RecyclerDecorationHelper.Builder decoration = lib.recycler.decoration.RecyclerDecorationHelper.with(this.getContext());
      decoration.asSpace();
      decoration.hideLastDivider();
      decoration.size(this.getResources().getDimensionPixelSize(R.dimen.pick_top_rankings_recyclerview_divider_height));
      decoration.build().attachTo(this.rv_pick_top_rankings);
   }

   @Override
   public void updateItemAt(int position) {
      this.listAdapter.onItemChanged(position);
   }

   @Override
   public void hideLoading() {
      this.ct_pick_top_rankings_loading_view.stop();
      this.ct_pick_top_rankings_loading_view.setVisibility(View.GONE);
   }

   @Override
   public void showLoading() {
      this.ct_pick_top_rankings_loading_view.applyLightTheme();
      this.ct_pick_top_rankings_loading_view.setVisibility(View.VISIBLE);
      this.ct_pick_top_rankings_loading_view.start();
   }

   /**
    * Detaching the adapter first means the list stops binding rows before the presenter drops its
    * view and adapter references.
    */
   @Override
   protected void releaseResources() {
      this.clearRecyclerView();
      this.presenter.release();
   }

   @Override
   public void notifyDataChanged() {
      this.listAdapter.onDataSetChanged();
   }

   @Override
   protected int getLayoutId() {
      return R.layout.fragment_pick_top_rankings;
   }

   @Override
   protected void initViews() {
      // The presenter must exist before initListeners calls loadData on it.
      this.presenter = new PickTopRankingsPresenterImpl(this.buildPresenterConfig());
      this.getLifecycle().addObserver(this.presenter);
   }

   @Override
   protected void initListeners() {
      this.setupRecyclerView();
      // The list is attached first, so the presenter's notifyDataChanged after loading reaches an
      // adapter that is already on screen.
      this.presenter.loadData();
   }

   @Override
   public void scrollToPosition(int position) {
      try {
         // If the layout manager is not a LinearLayoutManager, the cast throws and the catch below
         // only logs it. A missing layout manager makes the call do nothing.
         final LinearLayoutManager layoutManager = (LinearLayoutManager)rv_pick_top_rankings.getLayoutManager();
         if (NullChecks.isAbsent(layoutManager)) return;
         // An ongoing fling is stopped first so it cannot carry the list past the requested row.
         // Offset 0 then pins that row to the top edge. When a title is set, row 0 is the header.
         rv_pick_top_rankings.stopScroll();
         layoutManager.scrollToPositionWithOffset(position, 0);
      } catch (Exception e) {
         timber.log.Timber.e(e);
      }
   }

}
