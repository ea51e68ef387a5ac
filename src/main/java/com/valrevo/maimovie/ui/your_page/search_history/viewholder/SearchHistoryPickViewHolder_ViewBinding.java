/*
 * Attaches and detaches the six views that SearchHistoryPickViewHolder marks with @BindView. The
 * constructor looks up each one by its resource id in the given source view, checks its type, and
 * assigns it to the holder's field. unbind later nulls those same fields. One instance serves one
 * holder, and unbind works only once, because it clears its own target reference.
 */
package com.valrevo.maimovie.ui.your_page.search_history.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;
import com.nex3z.flowlayout.FlowLayout;

public class SearchHistoryPickViewHolder_ViewBinding implements Unbinder {
    private SearchHistoryPickViewHolder target;

    /**
     * Every lookup is required. A missing view or one of the wrong class makes
     * Utils.findRequiredViewAsType fail, and the quoted field name is used in the error message.
     * The field names here must match the ones in the holder.
     */
    public SearchHistoryPickViewHolder_ViewBinding(SearchHistoryPickViewHolder target, View source) {
        this.target = target;

        target.iv_viewholder_search_history_pick_selected_background = Utils.findRequiredViewAsType(source, R.id.iv_viewholder_search_history_pick_selected_background, "field 'iv_viewholder_search_history_pick_selected_background'", ImageView.class);
        target.iv_viewholder_search_history_pick_select = Utils.findRequiredViewAsType(source, R.id.iv_viewholder_search_history_pick_select, "field 'iv_viewholder_search_history_pick_select'", ImageView.class);
        target.tv_viewholder_search_history_pick_vertical = Utils.findRequiredViewAsType(source, R.id.tv_viewholder_search_history_pick_vertical, "field 'tv_viewholder_search_history_pick_vertical'", TextView.class);
        target.tv_viewholder_search_history_pick_date = Utils.findRequiredViewAsType(source, R.id.tv_viewholder_search_history_pick_date, "field 'tv_viewholder_search_history_pick_date'", TextView.class);
        target.fl_viewholder_search_history_pick_keytalk = Utils.findRequiredViewAsType(source, R.id.fl_viewholder_search_history_pick_keytalk, "field 'fl_viewholder_search_history_pick_keytalk'", FlowLayout.class);
        target.tv_viewholder_search_history_pick_search = Utils.findRequiredViewAsType(source, R.id.tv_viewholder_search_history_pick_search, "field 'tv_viewholder_search_history_pick_search'", TextView.class);
    }

    /**
     * Taking the target into a local and clearing this.target before nulling the fields makes a
     * second call throw IllegalStateException instead of silently running twice.
     */
    @Override
    public void unbind() {
        SearchHistoryPickViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_viewholder_search_history_pick_selected_background = null;
        target.iv_viewholder_search_history_pick_select = null;
        target.tv_viewholder_search_history_pick_vertical = null;
        target.tv_viewholder_search_history_pick_date = null;
        target.fl_viewholder_search_history_pick_keytalk = null;
        target.tv_viewholder_search_history_pick_search = null;
    }
}
