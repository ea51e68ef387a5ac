/*
 * Connects the header holder to its layout for ButterKnife. The constructor looks up the required
 * title TextView in the source view and assigns it to the holder's field. unbind clears that field
 * and the target reference.
 */
package com.valrevo.maimovie.ui.main.fragment.pick.fragment.top_rankings.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;

public class PickTopRankingsHeaderViewHolder_ViewBinding implements Unbinder {
  private PickTopRankingsHeaderViewHolder target;

  public PickTopRankingsHeaderViewHolder_ViewBinding(
      PickTopRankingsHeaderViewHolder target, View source) {
    this.target = target;

    this.target.tv_viewholder_pick_top_rankings_title = Utils.findRequiredViewAsType(source,
        R.id.tv_viewholder_pick_top_rankings_title,
        "field 'tv_viewholder_pick_top_rankings_title'", TextView.class);
  }

  @Override
  public void unbind() {
    PickTopRankingsHeaderViewHolder target = this.target;
    // The first unbind sets target to null, so a second call always takes this branch and throws;
    // each binding can be released only once.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tv_viewholder_pick_top_rankings_title = null;
  }
}
