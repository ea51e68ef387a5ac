/*
 * Shows a plain heading row in the filter list, taking the text from the Filter's name. The view
 * is inflated from its own layout, and the text view field is filled by the companion binding
 * class.
 */
package com.valrevo.maimovie.ui.filter.viewholder.title_box;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.viewholder.BaseViewHolder;
import com.valrevo.maimovie.ui.filter.model.Filter;

public class FilterTitleBoxViewHolder extends BaseViewHolder<Filter> {

    @BindView(R.id.tv_filter_title_box_title)
    TextView tv_filter_title_box_title;

    private FilterTitleBoxViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Inflating with attachToRoot false uses the parent's layout params without adding the view,
     * leaving attachment to the list that owns the holder.
     */
    public static FilterTitleBoxViewHolder create(ViewGroup parent) {
        return new FilterTitleBoxViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.viewholder_filter_title_box, parent, false));
    }

    private void setTitle(String title) {
        tv_filter_title_box_title.setText(title);
    }

    @Override
    public void setItem(Filter item) {
        // this.item is read below, so super.setItem must run before setTitle.
        super.setItem(item);

        setTitle(this.item.getName());
    }
}
