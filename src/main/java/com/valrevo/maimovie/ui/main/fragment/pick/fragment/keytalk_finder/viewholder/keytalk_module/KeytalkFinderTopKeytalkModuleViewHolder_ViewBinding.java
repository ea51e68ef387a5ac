/*
 * Wires a keytalk module view holder to its layout: it finds a title text, a flow layout of
 * keytalks and three image buttons inside the source view, and sends each button's debounced click
 * to the holder's matching onClick method. The constructor looks up each view by resource id and
 * keeps the three clickable views, so unbind can later detach their listeners. unbind clears every
 * field it set on the holder and on itself, and the cleared target makes a second call throw.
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

public class KeytalkFinderTopKeytalkModuleViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind. A null here means the bindings are already
   * cleared.
   */
  private KeytalkFinderTopKeytalkModuleViewHolder target;

  /**
   * The about button is held apart from the holder's field so unbind can still remove its listener
   * after the holder's fields are nulled.
   */
  private View viewAbout;

  private View viewAboutDialog;

  private View viewMore;

  public KeytalkFinderTopKeytalkModuleViewHolder_ViewBinding(
      final KeytalkFinderTopKeytalkModuleViewHolder target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at once if the id is missing or the view has another type. The
    // quoted text names the field in that error.
    target.tv_keytalk_finder_top_keytalk_module_title = Utils.findRequiredViewAsType(source, R.id.tv_keytalk_finder_top_keytalk_module_title, "field 'tv_keytalk_finder_top_keytalk_module_title'", TextView.class);
    target.fl_keytalk_finder_top_keytalk_module_keytalks = Utils.findRequiredViewAsType(source, R.id.fl_keytalk_finder_top_keytalk_module_keytalks, "field 'fl_keytalk_finder_top_keytalk_module_keytalks'", FlowLayout.class);
    // The view is fetched untyped and then cast, because the same View object also takes the click
    // listener and is stored in viewAbout.
    view = Utils.findRequiredView(source, R.id.iv_keytalk_finder_top_keytalk_module_about, "field 'iv_keytalk_finder_top_keytalk_module_about' and method 'onClickAbout'");
    target.iv_keytalk_finder_top_keytalk_module_about = Utils.castView(view, R.id.iv_keytalk_finder_top_keytalk_module_about, "field 'iv_keytalk_finder_top_keytalk_module_about'", ImageView.class);
    viewAbout = view;
    // The anonymous listener captures the final target, so it must be removed in unbind.
    // Debouncing drops repeated taps that come in before the first is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked_view) {
        target.onClickAbout();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_keytalk_finder_top_keytalk_module_about_dialog, "field 'iv_keytalk_finder_top_keytalk_module_about_dialog' and method 'onClickAboutDialog'");
    target.iv_keytalk_finder_top_keytalk_module_about_dialog = Utils.castView(view, R.id.iv_keytalk_finder_top_keytalk_module_about_dialog, "field 'iv_keytalk_finder_top_keytalk_module_about_dialog'", ImageView.class);
    viewAboutDialog = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked_view) {
        target.onClickAboutDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_keytalk_finder_top_keytalk_module_more, "field 'iv_keytalk_finder_top_keytalk_module_more' and method 'onClickMore'");
    target.iv_keytalk_finder_top_keytalk_module_more = Utils.castView(view, R.id.iv_keytalk_finder_top_keytalk_module_more, "field 'iv_keytalk_finder_top_keytalk_module_more'", ImageView.class);
    viewMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked_view) {
        target.onClickMore();
      }
    });
  }

  @Override
  public void unbind() {
    KeytalkFinderTopKeytalkModuleViewHolder target = this.target;
    // Guards against a double unbind. The target is read into a local before the field is nulled
    // so the clearing below still reaches the holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_keytalk_finder_top_keytalk_module_title = null;
    target.fl_keytalk_finder_top_keytalk_module_keytalks = null;
    target.iv_keytalk_finder_top_keytalk_module_about = null;
    target.iv_keytalk_finder_top_keytalk_module_about_dialog = null;
    target.iv_keytalk_finder_top_keytalk_module_more = null;

    // Listeners are removed before the view references are dropped, so the views no longer hold
    // the anonymous listeners that point at the holder.
    viewAbout.setOnClickListener(null);
    viewAbout = null;
    viewAboutDialog.setOnClickListener(null);
    viewAboutDialog = null;
    viewMore.setOnClickListener(null);
    viewMore = null;
  }
}
