/*
 * ButterKnife binder for the image-text item holder. The constructor looks up the thumbnail and
 * title views by id in the inflated layout and assigns them to the holder's fields, and unbind
 * clears those fields. findRequiredViewAsType throws if a view is missing or has the wrong type. A
 * second unbind throws IllegalStateException because target is already null.
 */
package com.valrevo.maimovie.ui.filter.viewholder.image_text;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;

public class FilterImageTextItemViewHolder_ViewBinding implements Unbinder {
  private FilterImageTextItemViewHolder target;

  public FilterImageTextItemViewHolder_ViewBinding(FilterImageTextItemViewHolder target,
      View source) {
    this.target = target;

    target.iv_filter_image_text_thumb = Utils.findRequiredViewAsType(source, R.id.iv_filter_image_text_thumb, "field 'iv_filter_image_text_thumb'", ImageView.class);
    target.tv_filter_image_text_title = Utils.findRequiredViewAsType(source, R.id.tv_filter_image_text_title, "field 'tv_filter_image_text_title'", TextView.class);
  }

  @Override
  public void unbind() {
    FilterImageTextItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_filter_image_text_thumb = null;
    target.tv_filter_image_text_title = null;
  }
}
