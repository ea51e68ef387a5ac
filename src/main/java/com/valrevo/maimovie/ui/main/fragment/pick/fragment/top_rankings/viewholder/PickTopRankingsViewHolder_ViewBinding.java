/*
 * Wires the ranking row holder to its layout for ButterKnife. The constructor looks up each of the
 * seven views by id in the source view and stores them in the holder's fields. Six are cast to
 * their declared types, and the clicker is kept as a plain View. unbind nulls the same seven
 * fields and drops the target.
 */
package com.valrevo.maimovie.ui.main.fragment.pick.fragment.top_rankings.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.ui.view.custom_view.KeytalkView;

public class PickTopRankingsViewHolder_ViewBinding implements Unbinder {
  private PickTopRankingsViewHolder target;

  public PickTopRankingsViewHolder_ViewBinding(PickTopRankingsViewHolder target, View source) {
    this.target = target;

    // Each lookup is required. A missing id, or a view of the wrong type, makes the lookup throw
    // with the quoted field name in its message, so the layout ids and field types must stay in
    // step.
    this.target.tv_viewholder_pick_top_rankings_index = Utils.findRequiredViewAsType(source,
        R.id.tv_viewholder_pick_top_rankings_index, "field 'tv_viewholder_pick_top_rankings_index'", TextView.class);
    this.target.ct_viewholder_pick_top_rankings_keytalk_view = Utils.findRequiredViewAsType(source,
        R.id.ct_viewholder_pick_top_rankings_keytalk_view, "field 'ct_viewholder_pick_top_rankings_keytalk_view'", KeytalkView.class);
    this.target.tv_viewholder_pick_top_rankings_desc = Utils.findRequiredViewAsType(source,
        R.id.tv_viewholder_pick_top_rankings_desc, "field 'tv_viewholder_pick_top_rankings_desc'", TextView.class);
    this.target.iv_viewholder_pick_top_rankings_rank = Utils.findRequiredViewAsType(source,
        R.id.iv_viewholder_pick_top_rankings_rank, "field 'iv_viewholder_pick_top_rankings_rank'", ImageView.class);
    this.target.tv_viewholder_pick_top_rankings_rank = Utils.findRequiredViewAsType(source,
        R.id.tv_viewholder_pick_top_rankings_rank, "field 'tv_viewholder_pick_top_rankings_rank'", TextView.class);
    this.target.iv_viewholder_pick_top_rankings_chart = Utils.findRequiredViewAsType(source,
        R.id.iv_viewholder_pick_top_rankings_chart, "field 'iv_viewholder_pick_top_rankings_chart'", ImageView.class);
    // The clicker is only ever used for its click listener, so it is fetched without a type cast.
    this.target.v_viewholder_pick_top_rankings_clicker = Utils.findRequiredView(source,
        R.id.v_viewholder_pick_top_rankings_clicker, "field 'v_viewholder_pick_top_rankings_clicker'");
  }

  @Override
  public void unbind() {
    PickTopRankingsViewHolder target = this.target;
    // target is set to null on the first unbind, so any later call throws here.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // After these fields are cleared, the holder keeps no view references; binding again needs a
    // new binding object.
    target.tv_viewholder_pick_top_rankings_index = null;
    target.ct_viewholder_pick_top_rankings_keytalk_view = null;
    target.tv_viewholder_pick_top_rankings_desc = null;
    target.iv_viewholder_pick_top_rankings_rank = null;
    target.tv_viewholder_pick_top_rankings_rank = null;
    target.iv_viewholder_pick_top_rankings_chart = null;
    target.v_viewholder_pick_top_rankings_clicker = null;
  }
}
