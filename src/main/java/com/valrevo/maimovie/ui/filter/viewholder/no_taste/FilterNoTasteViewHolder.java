/*
 * Shows the fixed "no taste" image for a filter row. setItem stores the filter and then always
 * sets the same drawable resource, so the filter's content never changes what is shown.
 */
package com.valrevo.maimovie.ui.filter.viewholder.no_taste;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.viewholder.DisposableViewHolder;
import com.valrevo.maimovie.ui.filter.model.Filter;

public class FilterNoTasteViewHolder extends DisposableViewHolder<Filter> {

    @BindView(R.id.iv_filter_no_taste)
    ImageView iv_filter_no_taste;

    private FilterNoTasteViewHolder(View itemView) {
        super(itemView);
    }

    public static FilterNoTasteViewHolder create(ViewGroup parent) {
        return new FilterNoTasteViewHolder(LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.viewholder_filter_no_taste, parent, false));
    }

    @Override
    public void setItem(Filter filter) {
        super.setItem(filter);
        bindNoTasteImage();
    }

    private void bindNoTasteImage() {
        // The image is given as a raw integer resource id rather than an R.drawable reference, so
        // changing the picture means changing this number.
        iv_filter_no_taste.setImageResource(2131231418);
    }

}
