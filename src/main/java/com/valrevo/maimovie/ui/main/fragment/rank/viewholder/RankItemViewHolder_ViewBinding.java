/*
 * Finds the rank row's two TextViews and its KeytalkView by id and stores them in the holder's
 * fields. unbind nulls all three and the held target, and a second call throws
 * IllegalStateException.
 */
package com.valrevo.maimovie.ui.main.fragment.rank.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.ui.view.custom_view.KeytalkView;

public class RankItemViewHolder_ViewBinding implements Unbinder {
  private RankItemViewHolder target;

  public RankItemViewHolder_ViewBinding(RankItemViewHolder target, View source) {
    this.target = target;

    target.tv_rank_item_ranked = Utils.findRequiredViewAsType(source, R.id.tv_rank_item_ranked, "field 'tv_rank_item_ranked'", TextView.class);
    // Typed as KeytalkView, so the layout must use that class at this id or the lookup fails.
    target.ct_rank_item_keytalk = Utils.findRequiredViewAsType(source, R.id.ct_rank_item_keytalk, "field 'ct_rank_item_keytalk'", KeytalkView.class);
    target.tv_rank_item_more = Utils.findRequiredViewAsType(source, R.id.tv_rank_item_more, "field 'tv_rank_item_more'", TextView.class);
  }

  @Override
  public void unbind() {
    RankItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_rank_item_ranked = null;
    target.ct_rank_item_keytalk = null;
    target.tv_rank_item_more = null;
  }
}
