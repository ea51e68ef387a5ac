/*
 * Binds FilterKeytalkViewHolder's title TextView and FlowLayout from the inflated view by id, and
 * clears those references on unbind. The constructor fails through findRequiredViewAsType if
 * either view is missing or has the wrong type. unbind works only once: a second call finds target
 * null and throws IllegalStateException.
 */
package com.valrevo.maimovie.ui.filter.viewholder.keytalk;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;
import com.nex3z.flowlayout.FlowLayout;

public class FilterKeytalkViewHolder_ViewBinding implements Unbinder {
  private FilterKeytalkViewHolder target;

  public FilterKeytalkViewHolder_ViewBinding(FilterKeytalkViewHolder target, View source) {
    this.target = target;

    target.tv_filter_keytalk_title = Utils.findRequiredViewAsType(source, R.id.tv_filter_keytalk_title, "field 'tv_filter_keytalk_title'", TextView.class);
    target.fl_filter_keytalk_filters = Utils.findRequiredViewAsType(source, R.id.fl_filter_keytalk_filters, "field 'fl_filter_keytalk_filters'", FlowLayout.class);
  }

  @Override
  public void unbind() {
    FilterKeytalkViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_filter_keytalk_title = null;
    target.fl_filter_keytalk_filters = null;
  }
}
