/*
 * Connects and releases the five views used by SearchHistoryVoiceViewHolder. The constructor finds
 * each view by id in the source view, checks its class, and assigns it to the matching holder
 * field. unbind nulls those fields and drops the target, so each binding can be released only
 * once.
 */
package com.valrevo.maimovie.ui.your_page.search_history.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;

public class SearchHistoryVoiceViewHolder_ViewBinding implements Unbinder {
    private SearchHistoryVoiceViewHolder target;

    /**
     * Each view is required: Utils.findRequiredViewAsType fails when an id is absent or the view
     * has another class, and it names the quoted field in its error.
     */
    public SearchHistoryVoiceViewHolder_ViewBinding(SearchHistoryVoiceViewHolder target, View source) {
        this.target = target;

        target.iv_viewholder_search_history_voice_selected_background = Utils.findRequiredViewAsType(source, R.id.iv_viewholder_search_history_voice_selected_background, "field 'iv_viewholder_search_history_voice_selected_background'", ImageView.class);
        target.iv_viewholder_search_history_voice_select = Utils.findRequiredViewAsType(source, R.id.iv_viewholder_search_history_voice_select, "field 'iv_viewholder_search_history_voice_select'", ImageView.class);
        target.tv_viewholder_search_history_voice_date = Utils.findRequiredViewAsType(source, R.id.tv_viewholder_search_history_voice_date, "field 'tv_viewholder_search_history_voice_date'", TextView.class);
        target.tv_viewholder_search_history_voice = Utils.findRequiredViewAsType(source, R.id.tv_viewholder_search_history_voice, "field 'tv_viewholder_search_history_voice'", TextView.class);
        target.tv_viewholder_search_history_voice_search = Utils.findRequiredViewAsType(source, R.id.tv_viewholder_search_history_voice_search, "field 'tv_viewholder_search_history_voice_search'", TextView.class);
    }

    /**
     * Clearing this.target first means a repeated call finds null and throws
     * IllegalStateException. The holder's fields are nulled only on the first call.
     */
    @Override
    public void unbind() {
        SearchHistoryVoiceViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_viewholder_search_history_voice_selected_background = null;
        target.iv_viewholder_search_history_voice_select = null;
        target.tv_viewholder_search_history_voice_date = null;
        target.tv_viewholder_search_history_voice = null;
        target.tv_viewholder_search_history_voice_search = null;
    }
}
