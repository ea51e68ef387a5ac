/*
 * Butter Knife binding that assigns the title-box holder's single text view by id. The lookup
 * fails if the id is absent or is not a TextView. unbind nulls that field.
 */
package com.valrevo.maimovie.ui.filter.viewholder.title_box;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;

public class FilterTitleBoxViewHolder_ViewBinding implements Unbinder {
    private FilterTitleBoxViewHolder target;

    public FilterTitleBoxViewHolder_ViewBinding(FilterTitleBoxViewHolder target, View source) {
        this.target = target;

        target.tv_filter_title_box_title = Utils.findRequiredViewAsType(source, R.id.tv_filter_title_box_title, "field 'tv_filter_title_box_title'", TextView.class);
    }

    @Override
    public void unbind() {
        FilterTitleBoxViewHolder target = this.target;
        // A second unbind throws instead of being ignored, because target was already set to null
        // by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_filter_title_box_title = null;
    }
}
