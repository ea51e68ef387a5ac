/*
 * Connects HomeTopStreamingRequestViewHolder's six @BindView fields to views in the inflated
 * layout, and sends about-button clicks to onClickAbout through a debouncing listener. unbind
 * clears the fields and the listener and throws if called twice.
 */
package com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.top_streaming_request;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;

public class HomeTopStreamingRequestViewHolder_ViewBinding implements Unbinder {

  /**
   * Non-null until unbind. Its null value marks the binding as already cleared.
   */
  private HomeTopStreamingRequestViewHolder target;

  /**
   * Held only so unbind can remove the click listener.
   */
  private View aboutButton;

  public HomeTopStreamingRequestViewHolder_ViewBinding(HomeTopStreamingRequestViewHolder target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, so the shared layout
    // must contain all six views.
    target.iv_home_top_streaming_request_title_background = Utils.findRequiredViewAsType(source, R.id.iv_home_top_streaming_request_title_background, "field 'iv_home_top_streaming_request_title_background'", ImageView.class);
    target.tv_home_top_streaming_request_vertical_badge = Utils.findRequiredViewAsType(source, R.id.tv_home_top_streaming_request_vertical_badge, "field 'tv_home_top_streaming_request_vertical_badge'", TextView.class);
    target.tv_home_top_streaming_request_module_name = Utils.findRequiredViewAsType(source, R.id.tv_home_top_streaming_request_module_name, "field 'tv_home_top_streaming_request_module_name'", TextView.class);
    target.tv_home_top_streaming_request_title = Utils.findRequiredViewAsType(source, R.id.tv_home_top_streaming_request_title, "field 'tv_home_top_streaming_request_title'", TextView.class);
    target.tv_home_top_streaming_request_title_bold = Utils.findRequiredViewAsType(source, R.id.tv_home_top_streaming_request_title_bold, "field 'tv_home_top_streaming_request_title_bold'", TextView.class);
    target.rv_home_top_streaming_request_content = Utils.findRequiredViewAsType(source, R.id.rv_home_top_streaming_request_content, "field 'rv_home_top_streaming_request_content'", RecyclerView.class);
    // Looked up only to attach the click handler; the holder keeps no field for this button.
    view = Utils.findRequiredView(source, R.id.iv_home_top_streaming_request_about_button, "method 'onClickAbout'");
    aboutButton = view;
    // Clicks arriving too soon after a handled one are dropped before reaching onClickAbout.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.onClickAbout();
      }
    });
  }

  @Override
  public void unbind() {
    HomeTopStreamingRequestViewHolder target = this.target;
    // Guards against a second unbind, which would otherwise null fields on a holder it no longer
    // owns.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_home_top_streaming_request_title_background = null;
    target.tv_home_top_streaming_request_vertical_badge = null;
    target.tv_home_top_streaming_request_module_name = null;
    target.tv_home_top_streaming_request_title = null;
    target.tv_home_top_streaming_request_title_bold = null;
    target.rv_home_top_streaming_request_content = null;

    // Detaching the listener stops the button from calling back into the cleared holder.
    aboutButton.setOnClickListener(null);
    aboutButton = null;
  }
}
