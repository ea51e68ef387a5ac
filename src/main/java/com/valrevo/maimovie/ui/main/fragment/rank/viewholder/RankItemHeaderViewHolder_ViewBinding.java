/*
 * Looks up the header holder's two TextViews by id in the inflated row and stores them in its
 * fields. unbind nulls those fields and the held target, so a second unbind throws
 * IllegalStateException.
 */
package com.valrevo.maimovie.ui.main.fragment.rank.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;

public class RankItemHeaderViewHolder_ViewBinding implements Unbinder {
  private RankItemHeaderViewHolder target;

  /**
   * findRequiredViewAsType fails when the id is missing from the layout or the view has another
   * type, and the quoted text names the field in that error.
   */
  public RankItemHeaderViewHolder_ViewBinding(RankItemHeaderViewHolder target, View source) {
    this.target = target;

    target.tv_rank_item_header_message = Utils.findRequiredViewAsType(source, R.id.tv_rank_item_header_message, "field 'tv_rank_item_header_message'", TextView.class);
    target.tv_rank_item_header_keytalk_count = Utils.findRequiredViewAsType(source, R.id.tv_rank_item_header_keytalk_count, "field 'tv_rank_item_header_keytalk_count'", TextView.class);
  }

  @Override
  public void unbind() {
    RankItemHeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_rank_item_header_message = null;
    target.tv_rank_item_header_keytalk_count = null;
  }
}
