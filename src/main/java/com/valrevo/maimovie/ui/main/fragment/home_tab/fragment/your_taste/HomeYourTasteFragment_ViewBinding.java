/*
 * Wires the fragment's layout to its fields and routes seven clickable views to its handler
 * methods, then undoes both in unbind. The constructor must receive an inflated view tree that
 * contains every listed id with the expected widget type, or it throws before finishing. The
 * private view fields are the state shared by the two methods: the constructor fills them with
 * each view that got a listener, and unbind uses them to detach those listeners. unbind works once
 * per instance; a second call throws.
 */
package com.valrevo.maimovie.ui.main.fragment.home_tab.fragment.your_taste;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.card.MaterialCardView;
import com.valrevo.maimovie.R;

/**
 * Implements ButterKnife's Unbinder, so the fragment's bound view fields are meant to be used only
 * between construction and unbind.
 */
public class HomeYourTasteFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind, so a null value marks that the bindings have
   * already been released.
   */
  private HomeYourTasteFragment target;

  /**
   * Keeps the movie button so unbind can remove its click listener even after the fragment's own
   * field for that view has been nulled.
   */
  private View movieButtonView;

  private View tvShowButtonView;

  private View filterButtonView;

  /**
   * The four sign-in views are bound for clicks only and never stored on the fragment, so this and
   * the next three fields are the only references kept to them.
   */
  private View signUpView;

  private View signInFacebookView;

  private View signInGoogleView;

  private View signInEmailView;

  /**
   * Assigns every field before it returns, so a missing id or a wrong type leaves the fragment
   * partly bound and raises an exception during binding.
   */
  public HomeYourTasteFragment_ViewBinding(final HomeYourTasteFragment target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception message if the id is absent, and names
    // both the field and the handler that need this view.
    view = Utils.findRequiredView(source, R.id.tv_home_your_taste_movie_button, "field 'tv_home_your_taste_movie_button' and method 'onClickMovie'");
    // castView checks that the found view is a TextView and throws with the given description
    // otherwise, rather than failing later with a ClassCastException.
    target.tv_home_your_taste_movie_button = Utils.castView(view, R.id.tv_home_your_taste_movie_button, "field 'tv_home_your_taste_movie_button'", TextView.class);
    movieButtonView = view;
    // The debouncing listener drops repeat clicks that arrive before it re-enables itself, so a
    // fast double tap calls onClickMovie once. The anonymous class captures target, which is why
    // unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMovie();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_your_taste_tv_show_button, "field 'tv_home_your_taste_tv_show_button' and method 'onClickTvShow'");
    target.tv_home_your_taste_tv_show_button = Utils.castView(view, R.id.tv_home_your_taste_tv_show_button, "field 'tv_home_your_taste_tv_show_button'", TextView.class);
    tvShowButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTvShow();
      }
    });
    // Same pattern as the two text buttons, but the field is typed ImageView, so the layout
    // element for this id must be an ImageView or a subclass.
    view = Utils.findRequiredView(source, R.id.iv_home_your_taste_filter_button, "field 'iv_home_your_taste_filter_button' and method 'onClickFilterButton'");
    target.iv_home_your_taste_filter_button = Utils.castView(view, R.id.iv_home_your_taste_filter_button, "field 'iv_home_your_taste_filter_button'", ImageView.class);
    filterButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFilterButton();
      }
    });
    // From here on, views are bound as fields only: findRequiredViewAsType does the lookup and the
    // type check in one step, and no listener is attached.
    target.iv_home_your_taste_filter_badge = Utils.findRequiredViewAsType(source, R.id.iv_home_your_taste_filter_badge, "field 'iv_home_your_taste_filter_badge'", ImageView.class);
    target.sb_home_your_taste_weight = Utils.findRequiredViewAsType(source, R.id.sb_home_your_taste_weight, "field 'sb_home_your_taste_weight'", SeekBar.class);
    target.tv_home_your_taste_others_percentage = Utils.findRequiredViewAsType(source, R.id.tv_home_your_taste_others_percentage, "field 'tv_home_your_taste_others_percentage'", TextView.class);
    target.tv_home_your_taste_you_percentage = Utils.findRequiredViewAsType(source, R.id.tv_home_your_taste_you_percentage, "field 'tv_home_your_taste_you_percentage'", TextView.class);
    target.cv_home_your_taste_taste_weight_container = Utils.findRequiredViewAsType(source, R.id.cv_home_your_taste_taste_weight_container, "field 'cv_home_your_taste_taste_weight_container'", MaterialCardView.class);
    target.tv_home_your_taste_others_taste_percentage = Utils.findRequiredViewAsType(source, R.id.tv_home_your_taste_others_taste_percentage, "field 'tv_home_your_taste_others_taste_percentage'", TextView.class);
    target.tv_home_your_taste_you_taste_percentage = Utils.findRequiredViewAsType(source, R.id.tv_home_your_taste_you_taste_percentage, "field 'tv_home_your_taste_you_taste_percentage'", TextView.class);
    target.iv_home_your_taste_movie_new_badge = Utils.findRequiredViewAsType(source, R.id.iv_home_your_taste_movie_new_badge, "field 'iv_home_your_taste_movie_new_badge'", ImageView.class);
    target.iv_home_your_taste_tv_show_new_badge = Utils.findRequiredViewAsType(source, R.id.iv_home_your_taste_tv_show_new_badge, "field 'iv_home_your_taste_tv_show_new_badge'", ImageView.class);
    target.cl_home_your_taste_contents = Utils.findRequiredViewAsType(source, R.id.cl_home_your_taste_contents, "field 'cl_home_your_taste_contents'", ConstraintLayout.class);
    target.rv_home_your_taste_contents = Utils.findRequiredViewAsType(source, R.id.rv_home_your_taste_contents, "field 'rv_home_your_taste_contents'", RecyclerView.class);
    target.cl_home_your_taste_weight_container = Utils.findRequiredViewAsType(source, R.id.cl_home_your_taste_weight_container, "field 'cl_home_your_taste_weight_container'", ConstraintLayout.class);
    target.cl_home_your_taste_sign_in_container = Utils.findRequiredViewAsType(source, R.id.cl_home_your_taste_sign_in_container, "field 'cl_home_your_taste_sign_in_container'", ConstraintLayout.class);
    target.iv_home_your_taste_sign_in_contents_title = Utils.findRequiredViewAsType(source, R.id.iv_home_your_taste_sign_in_contents_title, "field 'iv_home_your_taste_sign_in_contents_title'", ImageView.class);
    target.iv_home_your_taste_sign_in_contents = Utils.findRequiredViewAsType(source, R.id.iv_home_your_taste_sign_in_contents, "field 'iv_home_your_taste_sign_in_contents'", ImageView.class);
    target.iv_home_your_taste_sign_in_ani_tail = Utils.findRequiredViewAsType(source, R.id.iv_home_your_taste_sign_in_ani_tail, "field 'iv_home_your_taste_sign_in_ani_tail'", ImageView.class);
    target.fl_home_your_taste_error_container = Utils.findRequiredViewAsType(source, R.id.fl_home_your_taste_error_container, "field 'fl_home_your_taste_error_container'", FrameLayout.class);
    // A method-only binding: the view is looked up so it can take a listener, but no fragment
    // field receives it.
    view = Utils.findRequiredView(source, R.id.tv_home_your_taste_sign_in_go_to_sign_up, "method 'onClickSignUp'");
    signUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSignUp();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_home_your_taste_sign_in_facebook, "method 'onClickSignByFacebook'");
    signInFacebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSignByFacebook();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_home_your_taste_sign_in_google, "method 'onClickSignByGoogle'");
    signInGoogleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSignByGoogle();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_home_your_taste_sign_in_email, "method 'onClickSignByEmail'");
    signInEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSignByEmail();
      }
    });
  }

  @Override
  public void unbind() {
    // Reads the field into a local first, so the checks and nulling below still have the fragment
    // after this.target is cleared.
    HomeYourTasteFragment target = this.target;
    // Guards against a second unbind, which would otherwise hit null view fields when it removes
    // the listeners.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fragment fields, so any later call fails the check above at once.
    this.target = null;

    // Nulling each bound field drops the fragment's references to the old view tree. Code in the
    // fragment that reads these fields after unbind gets null.
    target.tv_home_your_taste_movie_button = null;
    target.tv_home_your_taste_tv_show_button = null;
    target.iv_home_your_taste_filter_button = null;
    target.iv_home_your_taste_filter_badge = null;
    target.sb_home_your_taste_weight = null;
    target.tv_home_your_taste_others_percentage = null;
    target.tv_home_your_taste_you_percentage = null;
    target.cv_home_your_taste_taste_weight_container = null;
    target.tv_home_your_taste_others_taste_percentage = null;
    target.tv_home_your_taste_you_taste_percentage = null;
    target.iv_home_your_taste_movie_new_badge = null;
    target.iv_home_your_taste_tv_show_new_badge = null;
    target.cl_home_your_taste_contents = null;
    target.rv_home_your_taste_contents = null;
    target.cl_home_your_taste_weight_container = null;
    target.cl_home_your_taste_sign_in_container = null;
    target.iv_home_your_taste_sign_in_contents_title = null;
    target.iv_home_your_taste_sign_in_contents = null;
    target.iv_home_your_taste_sign_in_ani_tail = null;
    target.fl_home_your_taste_error_container = null;

    // Removing each listener drops the view's reference to the anonymous listener, and through it
    // to the captured fragment. Nulling the field afterwards drops this object's reference to the
    // view.
    movieButtonView.setOnClickListener(null);
    movieButtonView = null;
    tvShowButtonView.setOnClickListener(null);
    tvShowButtonView = null;
    filterButtonView.setOnClickListener(null);
    filterButtonView = null;
    signUpView.setOnClickListener(null);
    signUpView = null;
    signInFacebookView.setOnClickListener(null);
    signInFacebookView = null;
    signInGoogleView.setOnClickListener(null);
    signInGoogleView = null;
    signInEmailView.setOnClickListener(null);
    signInEmailView = null;
  }
}
