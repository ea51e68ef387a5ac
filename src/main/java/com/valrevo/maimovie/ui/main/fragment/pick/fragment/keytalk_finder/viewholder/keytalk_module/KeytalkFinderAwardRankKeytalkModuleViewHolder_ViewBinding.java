/*
 * Connects KeytalkFinderAwardRankKeytalkModuleViewHolder to its layout. The constructor looks up
 * the title, flow layout and arrow views by id and assigns them to the holder's fields. It also
 * routes clicks on the arrow to onClickMore through a debouncing listener. unbind nulls those
 * fields and detaches the listener, and it throws if called a second time.
 */
package com.valrevo.maimovie.ui.main.fragment.pick.fragment.keytalk_finder.viewholder.keytalk_module;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;
import com.nex3z.flowlayout.FlowLayout;

public class KeytalkFinderAwardRankKeytalkModuleViewHolder_ViewBinding implements Unbinder {
  private KeytalkFinderAwardRankKeytalkModuleViewHolder target;

  /**
   * Kept so unbind can remove the click listener from the same arrow view.
   */
  private View viewMore;

  public KeytalkFinderAwardRankKeytalkModuleViewHolder_ViewBinding(final KeytalkFinderAwardRankKeytalkModuleViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.tv_keytalk_finder_award_rank_keytalk_module_title = Utils.findRequiredViewAsType(source, R.id.tv_keytalk_finder_award_rank_keytalk_module_title, "field 'tv_keytalk_finder_award_rank_keytalk_module_title'", TextView.class);
    target.fl_keytalk_finder_award_rank_keytalk_module_keytalks = Utils.findRequiredViewAsType(source, R.id.fl_keytalk_finder_award_rank_keytalk_module_keytalks, "field 'fl_keytalk_finder_award_rank_keytalk_module_keytalks'", FlowLayout.class);
    // The arrow is looked up once and then used both as the holder's field and as the click
    // target.
    view = Utils.findRequiredView(source, R.id.iv_keytalk_finder_award_rank_keytalk_module_more, "field 'iv_keytalk_finder_award_rank_keytalk_module_more' and method 'onClickMore'");
    target.iv_keytalk_finder_award_rank_keytalk_module_more = Utils.castView(view, R.id.iv_keytalk_finder_award_rank_keytalk_module_more, "field 'iv_keytalk_finder_award_rank_keytalk_module_more'", ImageView.class);
    viewMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMore();
      }
    });
  }

  @Override
  public void unbind() {
    KeytalkFinderAwardRankKeytalkModuleViewHolder target = this.target;
    // target is nulled on the first call, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_keytalk_finder_award_rank_keytalk_module_title = null;
    target.fl_keytalk_finder_award_rank_keytalk_module_keytalks = null;
    target.iv_keytalk_finder_award_rank_keytalk_module_more = null;

    viewMore.setOnClickListener(null);
    viewMore = null;
  }
}
