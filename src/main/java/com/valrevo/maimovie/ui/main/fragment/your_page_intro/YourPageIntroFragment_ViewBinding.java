/*
 * Finds the fragment's title bar and three image views in the inflated layout and stores them in
 * its fields. It also attaches debouncing click listeners that call the fragment's four click
 * handlers, and keeps those four clickable views so unbind can remove their listeners later.
 * unbind clears every reference and may run only once; a second call throws.
 */
package com.valrevo.maimovie.ui.main.fragment.your_page_intro;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.ui.view.TitleBar;

public class YourPageIntroFragment_ViewBinding implements Unbinder {
  /**
   * This becomes null after unbind, which is how a repeated unbind is detected.
   */
  private YourPageIntroFragment target;

  private View viewFacebook;

  private View viewGoogle;

  private View viewEmail;

  private View viewSignUp;

  public YourPageIntroFragment_ViewBinding(final YourPageIntroFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view has another type, and its
    // error message includes the quoted description.
    target.ct_your_page_intro_title_bar = Utils.findRequiredViewAsType(source, R.id.ct_your_page_intro_title_bar, "field 'ct_your_page_intro_title_bar'", TitleBar.class);
    target.iv_your_page_intro_contents_title = Utils.findRequiredViewAsType(source, R.id.iv_your_page_intro_contents_title, "field 'iv_your_page_intro_contents_title'", ImageView.class);
    target.iv_your_page_intro_contents = Utils.findRequiredViewAsType(source, R.id.iv_your_page_intro_contents, "field 'iv_your_page_intro_contents'", ImageView.class);
    target.iv_your_page_intro_ani_tail = Utils.findRequiredViewAsType(source, R.id.iv_your_page_intro_ani_tail, "field 'iv_your_page_intro_ani_tail'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_your_page_intro_facebook, "method 'onClickSignByFacebook'");
    viewFacebook = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a double tap does not start
    // two sign-in flows.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSignByFacebook();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_your_page_intro_google, "method 'onClickSignByGoogle'");
    viewGoogle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSignByGoogle();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_your_page_intro_email, "method 'onClickSignByEmail'");
    viewEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSignByEmail();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_your_page_intro_go_to_sign_up, "method 'onClickSignUp'");
    viewSignUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSignUp();
      }
    });
  }

  @Override
  public void unbind() {
    YourPageIntroFragment target = this.target;
    // A second call throws here instead of failing later on the already-cleared view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting these to null makes the fragment's null checks in showCurrentContents and the
    // tail-animation methods return early.
    target.ct_your_page_intro_title_bar = null;
    target.iv_your_page_intro_contents_title = null;
    target.iv_your_page_intro_contents = null;
    target.iv_your_page_intro_ani_tail = null;

    // Removing the listeners stops clicks from reaching the fragment after unbind.
    viewFacebook.setOnClickListener(null);
    viewFacebook = null;
    viewGoogle.setOnClickListener(null);
    viewGoogle = null;
    viewEmail.setOnClickListener(null);
    viewEmail = null;
    viewSignUp.setOnClickListener(null);
    viewSignUp = null;
  }
}
