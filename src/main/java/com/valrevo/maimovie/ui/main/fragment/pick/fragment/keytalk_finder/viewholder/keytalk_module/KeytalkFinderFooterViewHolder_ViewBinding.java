/*
 * Connects KeytalkFinderFooterViewHolder to its layout by attaching debouncing click listeners to
 * three required views. The scroll-top image calls onClickFooterScrollTop, while both the logo and
 * the logo arrow call onClickFooterLogo. unbind detaches all three listeners and throws if called
 * a second time.
 */
package com.valrevo.maimovie.ui.main.fragment.pick.fragment.keytalk_finder.viewholder.keytalk_module;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;

public class KeytalkFinderFooterViewHolder_ViewBinding implements Unbinder {
  private KeytalkFinderFooterViewHolder target;

  private View viewScrollTop;

  private View viewLogo;

  /**
   * Kept so unbind can detach the second listener that also leads to onClickFooterLogo.
   */
  private View viewLogoArrow;

  public KeytalkFinderFooterViewHolder_ViewBinding(final KeytalkFinderFooterViewHolder target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_keytalk_finder_footer_scroll_top, "method 'onClickFooterScrollTop'");
    viewScrollTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFooterScrollTop();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_keytalk_finder_footer_logo, "method 'onClickFooterLogo'");
    viewLogo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFooterLogo();
      }
    });
    // This second logo target lets a tap on the arrow behave the same as a tap on the logo.
    view = Utils.findRequiredView(source, R.id.iv_keytalk_finder_footer_logo_arrow, "method 'onClickFooterLogo'");
    viewLogoArrow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFooterLogo();
      }
    });
  }

  @Override
  public void unbind() {
    KeytalkFinderFooterViewHolder target = this.target;
    // target is nulled on the first call, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewScrollTop.setOnClickListener(null);
    viewScrollTop = null;
    viewLogo.setOnClickListener(null);
    viewLogo = null;
    viewLogoArrow.setOnClickListener(null);
    viewLogoArrow = null;
  }
}
