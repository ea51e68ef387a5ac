/*
 * Binds the holder's view fields to the views with matching ids in an inflated item layout, and
 * routes clicks on the shuffle button to onClickSuffle. unbind reverses this by clearing every
 * field and the click listener, and it can succeed only once per binding.
 */
package com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.taste_exploration;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.ui.view.custom_view.KeytalkView;

public class HomeTasteExplorationViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. unbind sets it to null, which is how a second unbind is detected.
   */
  private HomeTasteExplorationViewHolder target;

  /**
   * Kept only so that unbind can remove its click listener.
   */
  private View shuffleButton;

  public HomeTasteExplorationViewHolder_ViewBinding(final HomeTasteExplorationViewHolder target,
      View source) {
    this.target = target;

    // The findRequiredView variants throw when the layout lacks a view or the view has the wrong
    // type, so layout ids and field types must match.
    View view;
    target.tv_home_taste_exploration_vertical_badge = Utils.findRequiredViewAsType(source, R.id.tv_home_taste_exploration_vertical_badge, "field 'tv_home_taste_exploration_vertical_badge'", TextView.class);
    target.tv_home_taste_exploration_module_name = Utils.findRequiredViewAsType(source, R.id.tv_home_taste_exploration_module_name, "field 'tv_home_taste_exploration_module_name'", TextView.class);
    target.tv_home_taste_exploration_title = Utils.findRequiredViewAsType(source, R.id.tv_home_taste_exploration_title, "field 'tv_home_taste_exploration_title'", TextView.class);
    target.ct_home_taste_exploration_keytalk = Utils.findRequiredViewAsType(source, R.id.ct_home_taste_exploration_keytalk, "field 'ct_home_taste_exploration_keytalk'", KeytalkView.class);
    target.rv_home_taste_exploration_contents = Utils.findRequiredViewAsType(source, R.id.rv_home_taste_exploration_contents, "field 'rv_home_taste_exploration_contents'", RecyclerView.class);
    target.iv_home_taste_exploration_wave_ani = Utils.findRequiredViewAsType(source, R.id.iv_home_taste_exploration_wave_ani, "field 'iv_home_taste_exploration_wave_ani'", ImageView.class);
    target.iv_home_taste_exploration_ani_tap = Utils.findRequiredViewAsType(source, R.id.iv_home_taste_exploration_ani_tap, "field 'iv_home_taste_exploration_ani_tap'", ImageView.class);
    target.iv_home_taste_exploration_heart_ani = Utils.findRequiredViewAsType(source, R.id.iv_home_taste_exploration_heart_ani, "field 'iv_home_taste_exploration_heart_ani'", ImageView.class);
    target.iv_home_taste_exploration_heart_ani_tail = Utils.findRequiredViewAsType(source, R.id.iv_home_taste_exploration_heart_ani_tail, "field 'iv_home_taste_exploration_heart_ani_tail'", ImageView.class);
    target.v_home_taste_exploration_ani_circle_big = Utils.findRequiredView(source, R.id.v_home_taste_exploration_ani_circle_big, "field 'v_home_taste_exploration_ani_circle_big'");
    target.v_home_taste_exploration_ani_circle_small = Utils.findRequiredView(source, R.id.v_home_taste_exploration_ani_circle_small, "field 'v_home_taste_exploration_ani_circle_small'");
    view = Utils.findRequiredView(source, R.id.iv_home_taste_exploration_shuffle_button, "method 'onClickSuffle'");
    shuffleButton = view;
    // DebouncingOnClickListener drops clicks that arrive before its posted re-enable runs, so a
    // quick double tap triggers a single shuffle.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSuffle();
      }
    });
  }

  @Override
  public void unbind() {
    // A second call throws IllegalStateException. Afterwards the holder's view fields are null and
    // must not be used.
    HomeTasteExplorationViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_home_taste_exploration_vertical_badge = null;
    target.tv_home_taste_exploration_module_name = null;
    target.tv_home_taste_exploration_title = null;
    target.ct_home_taste_exploration_keytalk = null;
    target.rv_home_taste_exploration_contents = null;
    target.iv_home_taste_exploration_wave_ani = null;
    target.iv_home_taste_exploration_ani_tap = null;
    target.iv_home_taste_exploration_heart_ani = null;
    target.iv_home_taste_exploration_heart_ani_tail = null;
    target.v_home_taste_exploration_ani_circle_big = null;
    target.v_home_taste_exploration_ani_circle_small = null;

    // Removing the listener drops the button's reference to the holder.
    shuffleButton.setOnClickListener(null);
    shuffleButton = null;
  }
}
