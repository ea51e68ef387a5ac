/*
 * Connects WebProfileFragment's annotated fields and click methods to the inflated layout. The
 * constructor looks up each view by id, casts it to the field's type and stores it on the
 * fragment. It attaches debounced click listeners for like, more, scroll-to-top and share, keeping
 * those four views so unbind can detach their listeners later. unbind nulls every field and
 * listener, and it can succeed only once.
 */
package com.valrevo.maimovie.ui.main.fragment.web_profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.ui.view.CustomWebView;
import com.valrevo.maimovie.ui.view.TitleBar;

public class WebProfileFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to mark the bindings as cleared.
   */
  private WebProfileFragment target;

  /**
   * Kept only so unbind can remove the listeners; the share button has no fragment field, so
   * shareClickView is its only reference here.
   */
  private View likeClickView;
  private View moreClickView;
  private View scrollTopClickView;
  private View shareClickView;

  public WebProfileFragment_ViewBinding(final WebProfileFragment target, View view) {
    this.target = target;

    target.tb_profile = Utils.findRequiredViewAsType(view, R.id.tb_profile, "field 'tb_profile'", TitleBar.class);
    target.nsv_web_profile_contents = Utils.findRequiredViewAsType(view, R.id.nsv_web_profile_contents, "field 'nsv_web_profile_contents'", NestedScrollView.class);
    View view1;
    // The description names both the field and the method; it only appears in the exception that
    // the required lookup raises when the id is missing from the layout.
    view1 = Utils.findRequiredView(view, R.id.iv_web_profile_like_button, "field 'iv_web_profile_like_button' and method 'onClickLike'");
    target.iv_web_profile_like_button = Utils.castView(view1, R.id.iv_web_profile_like_button, "field 'iv_web_profile_like_button'", ImageView.class);
    likeClickView = view1;
    // The debouncing listener drops repeat clicks that arrive before it re-enables itself on the
    // main thread, so a double tap toggles the like once.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLike();
      }
    });
    target.tv_web_profile_vertical_badge = Utils.findRequiredViewAsType(view, R.id.tv_web_profile_vertical_badge, "field 'tv_web_profile_vertical_badge'", TextView.class);
    target.iv_web_profile_thumb = Utils.findRequiredViewAsType(view, R.id.iv_web_profile_thumb, "field 'iv_web_profile_thumb'", ImageView.class);
    target.tv_web_profile_title = Utils.findRequiredViewAsType(view, R.id.tv_web_profile_title, "field 'tv_web_profile_title'", TextView.class);
    target.tv_web_profile_desc = Utils.findRequiredViewAsType(view, R.id.tv_web_profile_desc, "field 'tv_web_profile_desc'", TextView.class);
    target.tv_web_profile_overview_desc = Utils.findRequiredViewAsType(view, R.id.tv_web_profile_overview_desc, "field 'tv_web_profile_overview_desc'", TextView.class);
    target.ll_web_profile_overview_info = Utils.findRequiredViewAsType(view, R.id.ll_web_profile_overview_info, "field 'll_web_profile_overview_info'", LinearLayout.class);
    view1 = Utils.findRequiredView(view, R.id.tv_web_profile_overview_more_button, "field 'tv_web_profile_overview_more_button' and method 'onClickMore'");
    target.tv_web_profile_overview_more_button = Utils.castView(view1, R.id.tv_web_profile_overview_more_button, "field 'tv_web_profile_overview_more_button'", TextView.class);
    moreClickView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMore();
      }
    });
    target.ll_web_profile_director = Utils.findRequiredViewAsType(view, R.id.ll_web_profile_director, "field 'll_web_profile_director'", LinearLayout.class);
    target.tv_web_profile_director = Utils.findRequiredViewAsType(view, R.id.tv_web_profile_director, "field 'tv_web_profile_director'", TextView.class);
    target.ll_web_profile_producer = Utils.findRequiredViewAsType(view, R.id.ll_web_profile_producer, "field 'll_web_profile_producer'", LinearLayout.class);
    target.tv_web_profile_producer = Utils.findRequiredViewAsType(view, R.id.tv_web_profile_producer, "field 'tv_web_profile_producer'", TextView.class);
    target.ll_web_profile_stars = Utils.findRequiredViewAsType(view, R.id.ll_web_profile_stars, "field 'll_web_profile_stars'", LinearLayout.class);
    target.tv_web_profile_stars = Utils.findRequiredViewAsType(view, R.id.tv_web_profile_stars, "field 'tv_web_profile_stars'", TextView.class);
    view1 = Utils.findRequiredView(view, R.id.iv_web_profile_top_button, "field 'iv_web_profile_top_button' and method 'onClickScrollToTop'");
    target.iv_web_profile_top_button = Utils.castView(view1, R.id.iv_web_profile_top_button, "field 'iv_web_profile_top_button'", ImageView.class);
    scrollTopClickView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickScrollToTop();
      }
    });
    target.ct_web_profile_web_view = Utils.findRequiredViewAsType(view, R.id.ct_web_profile_web_view, "field 'ct_web_profile_web_view'", CustomWebView.class);
    // Only a method is bound to the share button, so it is looked up without a cast and never
    // stored on the fragment.
    view1 = Utils.findRequiredView(view, R.id.iv_web_profile_share_button, "method 'onClickShare'");
    shareClickView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickShare();
      }
    });
    // Each lookup is required, so all three are non-null and the array has length 3, in keytalk_1
    // to keytalk_3 order. That order matches the presenter's slot indexes 0 to 2.
    target.ct_web_profile_keytalk = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(view, R.id.ct_web_profile_keytalk_1, "field 'ct_web_profile_keytalk'", ConstraintLayout.class), Utils.findRequiredViewAsType(view, R.id.ct_web_profile_keytalk_2, "field 'ct_web_profile_keytalk'", ConstraintLayout.class), Utils.findRequiredViewAsType(view, R.id.ct_web_profile_keytalk_3, "field 'ct_web_profile_keytalk'", ConstraintLayout.class));
  }

  @Override
  public void unbind() {
    WebProfileFragment target = this.target;
    // A second unbind fails fast instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, which is why its onLikeClick checks the
    // scroll view before using it.
    target.tb_profile = null;
    target.nsv_web_profile_contents = null;
    target.iv_web_profile_like_button = null;
    target.tv_web_profile_vertical_badge = null;
    target.iv_web_profile_thumb = null;
    target.tv_web_profile_title = null;
    target.tv_web_profile_desc = null;
    target.tv_web_profile_overview_desc = null;
    target.ll_web_profile_overview_info = null;
    target.tv_web_profile_overview_more_button = null;
    target.ll_web_profile_director = null;
    target.tv_web_profile_director = null;
    target.ll_web_profile_producer = null;
    target.tv_web_profile_producer = null;
    target.ll_web_profile_stars = null;
    target.tv_web_profile_stars = null;
    target.iv_web_profile_top_button = null;
    target.ct_web_profile_web_view = null;
    target.ct_web_profile_keytalk = null;

    // Removing the listeners drops the anonymous classes that hold target, so the views no longer
    // reference the fragment.
    likeClickView.setOnClickListener(null);
    likeClickView = null;
    moreClickView.setOnClickListener(null);
    moreClickView = null;
    scrollTopClickView.setOnClickListener(null);
    scrollTopClickView = null;
    shareClickView.setOnClickListener(null);
    shareClickView = null;
  }
}
