/*
 * Binds the rank row's number text, keytalk view and description text from the source view, and
 * clears them again on unbind.
 */
package com.valrevo.maimovie.ui.main.fragment.pick.fragment.keytalk_finder.viewholder.keytalk_module.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.ui.view.custom_view.KeytalkView;

public class AwardRankKeytalkView_ViewBinding implements Unbinder {
  private AwardRankKeytalkView target;

  /**
   * Each lookup fails at once if its id is missing or has the wrong type.
   */
  public AwardRankKeytalkView_ViewBinding(AwardRankKeytalkView target, View source) {
    this.target = target;

    target.tv_award_rank_keytalk_number = Utils.findRequiredViewAsType(source, R.id.tv_award_rank_keytalk_number, "field 'tv_award_rank_keytalk_number'", TextView.class);
    target.view_award_rank_keytalk = Utils.findRequiredViewAsType(source, R.id.view_award_rank_keytalk, "field 'view_award_rank_keytalk'", KeytalkView.class);
    target.tv_award_rank_keytalk_desc = Utils.findRequiredViewAsType(source, R.id.tv_award_rank_keytalk_desc, "field 'tv_award_rank_keytalk_desc'", TextView.class);
  }

  @Override
  public void unbind() {
    AwardRankKeytalkView target = this.target;
    // A second unbind throws, since the first one nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_award_rank_keytalk_number = null;
    target.view_award_rank_keytalk = null;
    target.tv_award_rank_keytalk_desc = null;
  }
}
