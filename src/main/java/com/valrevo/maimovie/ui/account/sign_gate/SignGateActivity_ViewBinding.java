/*
 * Binds the sign-gate layout to SignGateActivity. The constructor looks up each required view by
 * id, assigns six of them to the activity's fields, and gives four views debouncing click
 * listeners that call the matching click handlers. Those four views are kept so unbind can detach
 * their listeners. unbind clears the activity's fields as well as its own references.
 */
package com.valrevo.maimovie.ui.account.sign_gate;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.ui.view.TitleBar;

public class SignGateActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here marks bindings that have already been cleared.
   */
  private SignGateActivity target;

  private View viewSignUp;

  private View viewFacebook;

  private View viewGoogle;

  private View viewEmail;

  public SignGateActivity_ViewBinding(SignGateActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, so every id bound here must
    // exist in it.
    target.v_sign_gate_background_animation = Utils.findRequiredView(source, R.id.v_sign_gate_background_animation, "field 'v_sign_gate_background_animation'");
    target.cl_sign_gate_root = Utils.findRequiredView(source, R.id.cl_sign_gate_root, "field 'cl_sign_gate_root'");
    target.ct_sign_gate_title_bar = Utils.findRequiredViewAsType(source, R.id.ct_sign_gate_title_bar, "field 'ct_sign_gate_title_bar'", TitleBar.class);
    target.iv_sign_gate_contents_title = Utils.findRequiredViewAsType(source, R.id.iv_sign_gate_contents_title, "field 'iv_sign_gate_contents_title'", ImageView.class);
    target.iv_sign_gate_contents = Utils.findRequiredViewAsType(source, R.id.iv_sign_gate_contents, "field 'iv_sign_gate_contents'", ImageView.class);
    target.iv_sign_gate_ani_tail = Utils.findRequiredViewAsType(source, R.id.iv_sign_gate_ani_tail, "field 'iv_sign_gate_ani_tail'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_sign_gate_go_to_sign_up, "method 'onClickSignUp'");
    viewSignUp = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been dispatched,
    // so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSignUp();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sign_gate_facebook, "method 'onClickSignByFacebook'");
    viewFacebook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSignByFacebook();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sign_gate_google, "method 'onClickSignByGoogle'");
    viewGoogle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSignByGoogle();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sign_gate_email, "method 'onClickSignByEmail'");
    viewEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSignByEmail();
      }
    });
  }

  @Override
  public void unbind() {
    SignGateActivity target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's null checks on these views turn late callbacks into no-ops.
    target.v_sign_gate_background_animation = null;
    target.cl_sign_gate_root = null;
    target.ct_sign_gate_title_bar = null;
    target.iv_sign_gate_contents_title = null;
    target.iv_sign_gate_contents = null;
    target.iv_sign_gate_ani_tail = null;

    viewSignUp.setOnClickListener(null);
    viewSignUp = null;
    viewFacebook.setOnClickListener(null);
    viewFacebook = null;
    viewGoogle.setOnClickListener(null);
    viewGoogle = null;
    viewEmail.setOnClickListener(null);
    viewEmail = null;
  }
}
