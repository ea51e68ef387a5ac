/*
 * Connects SearchRecentlyKeywordsViewHolder to its inflated row: the constructor looks up the
 * keyword TextView and the clear button and routes clear clicks to onClickRecentKeywordsClear, and
 * unbind undoes both.
 */
package com.valrevo.maimovie.ui.main.fragment.search.recently_keywords.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;

public class SearchRecentlyKeywordsViewHolder_ViewBinding implements Unbinder {
    private SearchRecentlyKeywordsViewHolder target;

    private View clearButtonView;

    public SearchRecentlyKeywordsViewHolder_ViewBinding(final SearchRecentlyKeywordsViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the layout lacks this id or the view is not a TextView,
        // so a renamed layout id fails at bind time.
        target.tv_search_recently_keywords_item_name = Utils.findRequiredViewAsType(source, R.id.tv_search_recently_keywords_item_name, "field 'tv_search_recently_keywords_item_name'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_search_recently_keywords_item_clear_button, "method 'onClickRecentKeywordsClear'");
        clearButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickRecentKeywordsClear();
            }
        });
    }

    @Override
    public void unbind() {
        SearchRecentlyKeywordsViewHolder target = this.target;
        // A second unbind fails fast instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_search_recently_keywords_item_name = null;

        // Removing the listener lets go of the anonymous listener, which captured the old target.
        clearButtonView.setOnClickListener(null);
        clearButtonView = null;
    }
}
