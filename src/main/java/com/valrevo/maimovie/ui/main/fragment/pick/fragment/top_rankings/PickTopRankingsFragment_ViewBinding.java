package com.valrevo.maimovie.ui.main.fragment.pick.fragment.top_rankings;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.ui.view.LoadingView;

/**
 * Looks up the fragment's RecyclerView and LoadingView by id and stores them in its
 * package-visible fields. findRequiredViewAsType is used, so a missing or wrongly typed view fails
 * at bind time. unbind nulls those fields and its own target reference. A second call finds the
 * target already null and throws IllegalStateException.
 */
public class PickTopRankingsFragment_ViewBinding implements Unbinder {
  private PickTopRankingsFragment target;

  public PickTopRankingsFragment_ViewBinding(PickTopRankingsFragment target, View source) {
    this.target = target;
    target.rv_pick_top_rankings = Utils.<RecyclerView>findRequiredViewAsType(source, R.id.rv_pick_top_rankings, "field 'rv_pick_top_rankings'", RecyclerView.class);
    target.ct_pick_top_rankings_loading_view = Utils.<LoadingView>findRequiredViewAsType(source, R.id.ct_pick_top_rankings_loading_view, "field 'ct_pick_top_rankings_loading_view'", LoadingView.class);
  }

  @Override
  public void unbind() {
    PickTopRankingsFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;
      target.rv_pick_top_rankings = null;
      target.ct_pick_top_rankings_loading_view = null;
    }
  }
}
