/*
 * ButterKnife binder for the image-text section holder. The constructor finds the weight button,
 * title and nested RecyclerView by id and assigns them to the holder, and unbind sets all three
 * back to null. findRequiredViewAsType throws when an id is missing from the layout or its view
 * has another type. target is cleared before the fields, so a second unbind throws
 * IllegalStateException.
 */
package com.valrevo.maimovie.ui.filter.viewholder.image_text;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;

public class FilterImageTextViewHolder_ViewBinding implements Unbinder {
  private FilterImageTextViewHolder target;

  public FilterImageTextViewHolder_ViewBinding(FilterImageTextViewHolder target,
      View source) {
    this.target = target;

    target.iv_filter_image_text_weight_button = Utils.findRequiredViewAsType(source, R.id.iv_filter_image_text_weight_button, "field 'iv_filter_image_text_weight_button'", ImageView.class);
    target.tv_filter_image_text_title = Utils.findRequiredViewAsType(source, R.id.tv_filter_image_text_title, "field 'tv_filter_image_text_title'", TextView.class);
    target.rv_filter_image_text = Utils.findRequiredViewAsType(source, R.id.rv_filter_image_text, "field 'rv_filter_image_text'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FilterImageTextViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_filter_image_text_weight_button = null;
    target.tv_filter_image_text_title = null;
    target.rv_filter_image_text = null;
  }
}
