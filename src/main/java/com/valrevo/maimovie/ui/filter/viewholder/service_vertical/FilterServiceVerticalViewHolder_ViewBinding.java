/*
 * Assigns FilterServiceVerticalViewHolder's title TextView and RecyclerView fields by looking up
 * their ids in the inflated view, and sets both to null on unbind. Either lookup fails in the
 * constructor if its view is missing or has the wrong type. unbind works once: it clears target
 * before nulling the holder's fields, so a repeated call throws IllegalStateException.
 */
package com.valrevo.maimovie.ui.filter.viewholder.service_vertical;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;

public class FilterServiceVerticalViewHolder_ViewBinding implements Unbinder {
  private FilterServiceVerticalViewHolder target;

  public FilterServiceVerticalViewHolder_ViewBinding(FilterServiceVerticalViewHolder target,
      View source) {
    this.target = target;

    target.tv_filter_service_vertical_title = Utils.findRequiredViewAsType(source, R.id.tv_filter_service_vertical_title, "field 'tv_filter_service_vertical_title'", TextView.class);
    target.rv_filter_service_vertical = Utils.findRequiredViewAsType(source, R.id.rv_filter_service_vertical, "field 'rv_filter_service_vertical'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FilterServiceVerticalViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_filter_service_vertical_title = null;
    target.rv_filter_service_vertical = null;
  }
}
