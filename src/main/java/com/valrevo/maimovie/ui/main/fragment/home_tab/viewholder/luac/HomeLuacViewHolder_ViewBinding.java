/*
 * Looks up the home luac row's child views in the given root view, stores them in the holder's
 * fields, and wires the shuffle icon to the holder's onClickShuffle. The constructor does every
 * lookup at once, and each one throws if the id is absent or, for typed lookups, the view has the
 * wrong class. unbind undoes this: it clears the fields, detaches the click listener and drops the
 * holder, so it may run only once per binding.
 */
package com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.luac;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;

public class HomeLuacViewHolder_ViewBinding implements Unbinder {
  private HomeLuacViewHolder target;

  /**
   * Kept so unbind can remove the listener it set, since that anonymous listener holds the holder.
   */
  private View shuffleButton;

  public HomeLuacViewHolder_ViewBinding(final HomeLuacViewHolder target, View source) {
    this.target = target;

    View view;
    target.tv_home_luac_vertical_badge = Utils.findRequiredViewAsType(source, R.id.tv_home_luac_vertical_badge, "field 'tv_home_luac_vertical_badge'", TextView.class);
    target.tv_home_luac_module_name = Utils.findRequiredViewAsType(source, R.id.tv_home_luac_module_name, "field 'tv_home_luac_module_name'", TextView.class);
    target.tv_home_luac_title = Utils.findRequiredViewAsType(source, R.id.tv_home_luac_title, "field 'tv_home_luac_title'", TextView.class);
    target.rv_home_luac_keytalk = Utils.findRequiredViewAsType(source, R.id.rv_home_luac_keytalk, "field 'rv_home_luac_keytalk'", RecyclerView.class);
    target.rv_home_luac_movie_list = Utils.findRequiredViewAsType(source, R.id.rv_home_luac_movie_list, "field 'rv_home_luac_movie_list'", RecyclerView.class);
    // Looked up as a plain View with no type check, so any view class in the layout is accepted
    // here.
    target.pl_luac_placeholder = Utils.findRequiredView(source, R.id.pl_luac_placeholder, "field 'pl_luac_placeholder'");
    target.iv_home_luac_wave_ani = Utils.findRequiredViewAsType(source, R.id.iv_home_luac_wave_ani, "field 'iv_home_luac_wave_ani'", ImageView.class);
    target.iv_home_luac_ani_tap = Utils.findRequiredViewAsType(source, R.id.iv_home_luac_ani_tap, "field 'iv_home_luac_ani_tap'", ImageView.class);
    target.v_home_luac_ani_circle_big = Utils.findRequiredView(source, R.id.v_home_luac_ani_circle_big, "field 'v_home_luac_ani_circle_big'");
    target.v_home_luac_ani_circle_small = Utils.findRequiredView(source, R.id.v_home_luac_ani_circle_small, "field 'v_home_luac_ani_circle_small'");
    // The description string names the method the click calls and appears in the error message if
    // the id is missing.
    view = Utils.findRequiredView(source, R.id.iv_home_luac_shuffle_button, "method 'onClickShuffle'");
    shuffleButton = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the first
    // one, so a quick double tap calls onClickShuffle once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShuffle();
      }
    });
  }

  @Override
  public void unbind() {
    HomeLuacViewHolder target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_home_luac_vertical_badge = null;
    target.tv_home_luac_module_name = null;
    target.tv_home_luac_title = null;
    target.rv_home_luac_keytalk = null;
    target.rv_home_luac_movie_list = null;
    target.pl_luac_placeholder = null;
    target.iv_home_luac_wave_ani = null;
    target.iv_home_luac_ani_tap = null;
    target.v_home_luac_ani_circle_big = null;
    target.v_home_luac_ani_circle_small = null;

    // Removing the listener cuts the link from the view to the captured holder, so the holder can
    // be released while the view lives on.
    shuffleButton.setOnClickListener(null);
    shuffleButton = null;
  }
}
